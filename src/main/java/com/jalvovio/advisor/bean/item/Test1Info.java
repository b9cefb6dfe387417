package com.jalvovio.advisor.bean.item;

/**
 * Typed form of the same contact fields. contact_name uses Test2Info, which reads "given". Every
 * other field uses Test22Info.
 */
public class Test1Info {

	public Test2Info contact_name;
	public String contact_id;
	public Test22Info field_sex;
	public Test22Info field_address;
	public Test22Info field_company;
	public Test22Info field_mobile;
	public Test22Info field_tags;
	public Test22Info field_remarks;
	public Test22Info field_email;
	public Test22Info field_telephone;
	public Test22Info field_avatar;
	public String uuid;

	@Override
	public String toString() {
		// Null members print as "null". A member whose und is null throws NullPointerException
		// from its own toString.
		return "Test1Info [contact_name=" + contact_name + ", contact_id=" + contact_id + ", field_sex=" + field_sex
				+ ", field_address=" + field_address + ", field_company=" + field_company + ", field_mobile="
				+ field_mobile + ", field_tags=" + field_tags + ", field_remarks=" + field_remarks + ", field_email="
				+ field_email + ", field_telephone=" + field_telephone + ", field_avatar=" + field_avatar + ", uuid="
				+ uuid + "]";
	}

}
