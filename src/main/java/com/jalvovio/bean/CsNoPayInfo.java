/*
 * Holds one unpaid order of an investment product, including its coupon details and deadline, as
 * string fields. Only commerce_total is read back through Utils.getParseMoney; the other getters
 * return values as stored. getMapForCard parses the JSON text in field_tabs with Gson, keeps the
 * result in mapForCard and copies a nested map under "协议" into agreements. agreements is therefore
 * filled from the tabs only after that call.
 */
package com.jalvovio.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jalvovio.util.Utils;

import java.util.HashMap;
import java.util.Map;

/*     我的理财 -- 待支付的界面     */
public class CsNoPayInfo {

	private String title; // 理财产品的名称
	private String commerce_total; // 待支付的金额
	private String created; // 待支付的时间
	private String order_id; // 交易id
	private String status; // 交易状态
	private String status2; // 余额支付
	private String field_voucher_img; // 代金券的张数
	private String field_products_type; // 理财产品的类型
	private String field_oli_money; // 优惠券选择的金额
	private String field_preferential_type; // 优惠券类型
	private String field_preferential_code; // 优惠券编号
	private String field_deadlines; // 理财产品的期限
	private String field_tabs;
	private String field_tips;
	/**
	 * Either set directly or taken from a JSON object in field_tabs; getMapForCard fills in an
	 * empty HashMap when it is null.
	 */
	private Map mapForCard;
	private Map<String, String> agreements;

	public Map<String, String> getAgreements() {
		return agreements;
	}

	public void setAgreements(Map<String, String> agreements) {
		this.agreements = agreements;
	}

	/**
	 * Always returns a map. Null tabs, malformed JSON or JSON that is not an object keep whatever
	 * map was already held. Example: tabs {"协议":{"k":"v"}} give mapForCard that object and
	 * agreements {k=v}.
	 */
	public Map getMapForCard() {
		Object object = null;
		if (getField_tabs() != null) {
			try {
				// Parsed again on every call, so a map given to setMapForCard does not survive
				// once field_tabs holds a JSON object.
				object = new Gson().fromJson(getField_tabs(), Object.class);
			} catch (JsonSyntaxException e) {
				// A syntax error is only printed; object stays null and neither map is replaced.
				e.printStackTrace();
			}
			if (object instanceof Map) {
				setMapForCard(((Map) object));
			}
		}
		if (mapForCard == null) {
			mapForCard = new HashMap();
		}
		// Only a nested map under this key updates agreements; its entries keep Gson's types, for
		// example Double for numbers.
		object = mapForCard.get("协议");
		if (object instanceof Map) {
			agreements = ((Map) object);
		}
		return mapForCard;
	}

	public void setMapForCard(Map mapForCard) {
		this.mapForCard = mapForCard;
	}

	public String getField_tabs() {
		return field_tabs;
	}

	public void setField_tabs(String field_tabs) {
		this.field_tabs = field_tabs;
	}

	public String getField_tips() {
		return field_tips;
	}

	public void setField_tips(String fiels_tips) {
		this.field_tips = fiels_tips;
	}

	public String getField_deadlines() {
		return field_deadlines;
	}

	public void setField_deadlines(String field_deadlines) {
		this.field_deadlines = field_deadlines;
	}

	public String getField_oli_money() {
		return field_oli_money;
	}

	public void setField_oli_money(String field_oli_money) {
		this.field_oli_money = field_oli_money;
	}

	public String getField_preferential_type() {
		return field_preferential_type;
	}

	public void setField_preferential_type(String field_preferential_type) {
		this.field_preferential_type = field_preferential_type;
	}

	public String getField_preferential_code() {
		return field_preferential_code;
	}

	public void setField_preferential_code(String field_preferential_code) {
		this.field_preferential_code = field_preferential_code;
	}

	public String getStatus2() {
		return status2;
	}

	public void setStatus2(String status2) {
		this.status2 = status2;
	}

	public String getField_voucher_img() {
		return field_voucher_img;
	}

	public void setField_voucher_img(String field_voucher_img) {
		this.field_voucher_img = field_voucher_img;
	}

	public String getField_products_type() {
		return field_products_type;
	}

	public void setField_products_type(String field_products_type) {
		this.field_products_type = field_products_type;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreated() {
		return created;
	}

	public void setCreated(String created) {
		this.created = created;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getCommerce_total() {
		// Formatted on each read; toString prints the unformatted value.
		return Utils.getParseMoney(commerce_total);
	}

	public void setCommerce_total(String commerce_total) {
		this.commerce_total = commerce_total;
	}

	@Override
	public String toString() {
		// Omits field_deadlines, field_tabs, field_tips, mapForCard and agreements, so it does not
		// trigger the tabs parse.
		return "CsNoPayInfo [title=" + title + ", commerce_total=" + commerce_total + ", created=" + created
				+ ", order_id=" + order_id + ", status=" + status + ", status2=" + status2 + ", field_voucher_img="
				+ field_voucher_img + ", field_products_type=" + field_products_type + ", field_oli_money="
				+ field_oli_money + ", field_preferential_type=" + field_preferential_type
				+ ", field_preferential_code=" + field_preferential_code + "]";
	}
}
