/*
 * Keeps one contact's fields in two forms: raw Object values, usually nested maps and lists, and
 * display strings derived from them. Most getters build their string on the first call through
 * extStr, which reads the "value" of the first entry in the field's "und" list, and then cache it
 * in the matching ...Str field. getContact_nameStr instead reads "given" and recomputes on every
 * call. Extraction failures only print a stack trace.
 */
package com.jalvovio.advisor.bean.item;

import java.util.List;
import java.util.Map;

/**
 * 提交客户信息的实体类
 */
public class CustomerInfo {

	public String uuid; // 联系人唯一标识
	public String contact_id; // 联系人id

	/**
	 * Raw fields are declared as Object so they can hold whatever structure was parsed; only a Map
	 * with an "und" list is turned into text.
	 */
	public Object contact_name;
	public Object field_telephone;

	public Object field_sex;
	public String field_sexStr;

	public Object field_address;
	public String field_addressStr;

	public Object field_company;
	public String field_companyStr;

	public Object field_mobile;
	public String field_mobileStr;

	public Object field_tags;
	public String field_tagsStr;

	public Object field_remarks;
	public String field_remarksStr;

	public Object field_email;
	public String field_emailStr;

	public Object field_avatar;
	public String field_avatarStr;

	public String contact_nameStr;
	public String field_telephoneStr;

	public String getField_avatarStr() {
		if (field_avatarStr == null) {
			field_avatarStr = extStr(field_avatar);
		}
		return field_avatarStr;
	}

	/**
	 * Example: the Map {"und":[{"value":"A"}]} yields "A". A non-Map field, including null, or a
	 * shape that fails a cast or an index, returns a single space instead of throwing.
	 */
	private String extStr(Object field) {
		try {
			if (field instanceof Map) {
				Map tempMap1 = (Map) field;
				return (String) ((Map) ((List) tempMap1.get("und")).get(0)).get("value");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return " ";
	}

	/** 获取客户端展示的联系人姓名 */
	public String getContact_nameStr() {
		try {
			if (contact_name instanceof Map) {
				// Unlike the other getters this one is not cached: each call re-reads
				// contact_name, and if it is not a Map the previous contact_nameStr, possibly
				// null, is returned.
				contact_nameStr = (String) ((Map) ((List) ((Map) contact_name).get("und")).get(0)).get("given");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return contact_nameStr;
	}

	/** 获取客户端展示的性别 */
	public String getField_sexStr() {
		// The string is only computed while it is null, so a later change to field_sex is not
		// reflected, and a cached " " stays as well.
		if (field_sexStr == null) {
			field_sexStr = extStr(field_sex);
		}
		return field_sexStr;
	}

	/** 获取客户端展示的地址 */
	public String getField_addressStr() {
		if (field_addressStr == null) {
			field_addressStr = extStr(field_address);
		}
		return field_addressStr;
	}

	/** 获取客户端展示的公司 */
	public String getField_companyStr() {
		if (field_companyStr == null) {
			field_companyStr = extStr(field_company);
		}
		return field_companyStr;
	}

	/** 获取客户端展示的手机 */
	public String getField_mobileStr() {
		if (field_mobileStr == null) {
			field_mobileStr = extStr(field_mobile);
		}
		return field_mobileStr;
	}

	/** 获取客户端展示的标签 */
	public String getField_tagsStr() {
		if (field_tagsStr == null) {
			field_tagsStr = extStr(field_tags);
		}
		return field_tagsStr;
	}

	/** 获取客户端展示的备注 */
	public String getField_remarksStr() {
		if (field_remarksStr == null) {
			field_remarksStr = extStr(field_remarks);
		}
		return field_remarksStr;
	}

	/** 获取客户端展示的邮箱 */
	public String getField_emailStr() {
		if (field_emailStr == null) {
			field_emailStr = extStr(field_email);
		}
		return field_emailStr;
	}

	/** 获取客户端展示的电话 */
	public String getField_telephoneStr() {
		if (field_telephoneStr == null) {
			field_telephoneStr = extStr(field_telephone);
		}
		return field_telephoneStr;
	}

	public String getContact_id() {
		return contact_id;
	}

	public String getUuid() {
		return uuid;
	}

}
