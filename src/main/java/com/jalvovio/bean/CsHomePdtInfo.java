/*
 * Carries one product shown on the home screen as string fields. It uses the same parsing as the
 * other beans here: getMapForCard turns the JSON text in field_tabs into mapForCard and copies a
 * map found under "协议" into agreements. field_agreement is a separate list that this parsing never
 * reads or writes.
 */
package com.jalvovio.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*         首页界面数据的bean对象          */
public class CsHomePdtInfo implements Serializable {
	/**
	 * Pins the serialization id, so Java serialization does not reject saved or sent instances
	 * merely because a computed id changed.
	 */
	private static final long serialVersionUID = 1L;
	private Map<String, String> agreements;
	private String product_id; // 产品id
	private String product_type; // 产品年利率
	private String product_money; // 产品金额
	private String product_start_money; // 产品起购金额
	private String price; // 提成比例
	private String end_time; // 到期时间
	private String product_deadlines;
	private String product_title; // 产品的名字
	private String intenttype; // 产品的投资类型
	private List<String> field_agreement;
	private String field_tabs;
	private String field_tips;
	/**
	 * Rebuilt from field_tabs on each getMapForCard call when the tabs hold a JSON object.
	 */
	private Map mapForCard;

	public Map<String, String> getAgreements() {
		return agreements;
	}

	public void setAgreements(Map<String, String> agreements) {
		this.agreements = agreements;
	}

	public void setField_tabs(String field_tabs) {
		this.field_tabs = field_tabs;
	}

	public String getField_tips() {
		return field_tips;
	}

	public void setField_tips(String field_tips) {
		this.field_tips = field_tips;
	}

	/**
	 * Returns a non-null map. A JSON object in field_tabs replaces the cached map. Null tabs,
	 * malformed JSON (logged and swallowed) or JSON that is not an object keep the earlier map,
	 * and an empty HashMap is used if none exists.
	 */
	public Map getMapForCard() {
		Object object = null;
		if (getField_tabs() != null) {
			try {
				object = new Gson().fromJson(getField_tabs(), Object.class);
			} catch (JsonSyntaxException e) {
				e.printStackTrace();
			}
			if (object instanceof Map) {
				setMapForCard(((Map) object));
			}
		}
		if (mapForCard == null) {
			mapForCard = new HashMap();
		}
		// Only a nested map under this key updates agreements; for example {"协议":{"k":"v"}} gives
		// {k=v}, and any other value leaves agreements untouched.
		object = mapForCard.get("协议");
		if (object instanceof Map) {
			agreements = ((Map) object);
		}
		return mapForCard;
	}

	public String getField_tabs() {
		return field_tabs;
	}

	public void setMapForCard(Map mapForCard) {
		this.mapForCard = mapForCard;
	}

	public List<String> getField_agreement() {
		return field_agreement;
	}

	public void setField_agreement(List<String> field_agreement) {
		this.field_agreement = field_agreement;
	}

	public String getProduct_deadlines() {
		return product_deadlines;
	}

	public void setProduct_deadlines(String product_deadlines) {
		this.product_deadlines = product_deadlines;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getProduct_type() {
		return product_type;
	}

	public void setProduct_type(String product_type) {
		this.product_type = product_type;
	}

	public String getProduct_money() {
		return product_money;
	}

	public void setProduct_money(String product_money) {
		this.product_money = product_money;
	}

	public String getProduct_start_money() {
		return product_start_money;
	}

	public void setProduct_start_money(String product_start_money) {
		this.product_start_money = product_start_money;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getProduct_title() {
		return product_title;
	}

	public void setProduct_title(String product_title) {
		this.product_title = product_title;
	}

	public String getIntenttype() {
		return intenttype;
	}

	public void setIntenttype(String intenttype) {
		this.intenttype = intenttype;
	}

	@Override
	public String toString() {
		// Omits agreements, product_deadlines, field_agreement, field_tabs, field_tips and
		// mapForCard.
		return "CsHomePdtInfo [product_id=" + product_id + ", product_type=" + product_type + ", product_money="
				+ product_money + ", product_start_money=" + product_start_money + ", price=" + price + ", end_time="
				+ end_time + ", product_title=" + product_title + ", intenttype=" + intenttype + "]";
	}
}
