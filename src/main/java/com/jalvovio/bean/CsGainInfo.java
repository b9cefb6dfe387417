/*
 * Holds one earned-income record of an investment product as plain string fields with accessors,
 * plus a card map built from the JSON text in field_tabs. Apart from the accessors, getMapForCard
 * is the only method with logic. It parses field_tabs with Gson on every call, keeps the result in
 * mapForCard and, as a side effect, fills agreements from the map's "协议" entry. getAgreements
 * therefore sees that entry only after getMapForCard has run.
 */
package com.jalvovio.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*          我的理财 -- 已收益详情          */
public class CsGainInfo implements Serializable {
	private String field_shortcode; // 理财产品的详情信息
	private String product_id; // 理财产品的id
	private String title; // 理财产品的名称
	private String order_id; // 历史受理号
	private String commerce_total; // 交易金额
	private String field_txn_time; // 交易时间
	private String field_zcgl_expected_earnings; // 已收益
	private String redemption_amount; // 赎回本金
	private String field_expected_annual; // 预期年化
	private String field_expe_date; // 收益日期
	private String field_order_number;
	private String order_status;
	private String transaction_status_1;
	private String transaction_status_2;
	private String field_institutions_time;
	private String field_payment_method;
	private String field_products_type;
	private String field_tabs;
	private String field_tips;
	/**
	 * Raw map holding either what setMapForCard was given or the object parsed from field_tabs;
	 * getMapForCard puts an empty HashMap here if it is still null.
	 */
	private Map mapForCard;
	/**
	 * Set directly, or overwritten by getMapForCard when the "协议" entry is a map. Its entries keep
	 * the types Gson produced, such as Double for a JSON number, whatever the String type argument
	 * says.
	 */
	private Map<String, String> agreements;

	public String getField_shortcode() {
		return field_shortcode;
	}

	public void setField_shortcode(String field_shortcode) {
		this.field_shortcode = field_shortcode;
	}

	public Map<String, String> getAgreements() {
		return agreements;
	}

	public void setAgreements(Map<String, String> agreements) {
		this.agreements = agreements;
	}

	/**
	 * Never returns null. Example: field_tabs {"协议":{"k":"v"}} becomes mapForCard, and agreements
	 * becomes {k=v}. With field_tabs null and no map set before, it returns a new empty map and
	 * leaves agreements as it was.
	 */
	public Map getMapForCard() {
		Object object = null;
		if (getField_tabs() != null) {
			// A fresh Gson parse runs on each call, so a map passed to setMapForCard is replaced
			// whenever field_tabs holds a JSON object.
			try {
				object = new Gson().fromJson(getField_tabs(), Object.class);
			} catch (JsonSyntaxException e) {
				// Malformed JSON is only logged; object stays null and the previous mapForCard is
				// kept.
				e.printStackTrace();
			}
			// A JSON array, string or number parses to a non-Map value and is ignored, leaving
			// mapForCard unchanged.
			if (object instanceof Map) {
				setMapForCard(((Map) object));
			}
		}
		if (mapForCard == null) {
			mapForCard = new HashMap();
		}
		// agreements changes only when this entry is itself a map; a missing or non-map entry
		// keeps the old value.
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

	public String getField_products_type() {
		return field_products_type;
	}

	public void setField_products_type(String field_products_type) {
		this.field_products_type = field_products_type;
	}

	public String getRedemption_amount() {
		return redemption_amount;
	}

	public void setRedemption_amount(String redemption_amount) {
		this.redemption_amount = redemption_amount;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCommerce_total() {
		return commerce_total;
	}

	public void setCommerce_total(String commerce_total) {
		this.commerce_total = commerce_total;
	}

	public String getField_txn_time() {
		return field_txn_time;
	}

	public void setField_txn_time(String field_txn_time) {
		this.field_txn_time = field_txn_time;
	}

	public String getField_zcgl_expected_earnings() {
		return field_zcgl_expected_earnings;
	}

	public void setField_zcgl_expected_earnings(String field_zcgl_expected_earnings) {
		this.field_zcgl_expected_earnings = field_zcgl_expected_earnings;
	}

	public String getField_expected_annual() {
		return field_expected_annual;
	}

	public void setField_expected_annual(String field_expected_annual) {
		this.field_expected_annual = field_expected_annual;
	}

	public String getField_expe_date() {
		return field_expe_date;
	}

	public void setField_expe_date(String field_expe_date) {
		this.field_expe_date = field_expe_date;
	}

	public String getField_order_number() {
		return field_order_number;
	}

	public void setField_order_number(String field_order_number) {
		this.field_order_number = field_order_number;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getTransaction_status_1() {
		return transaction_status_1;
	}

	public void setTransaction_status_1(String transaction_status_1) {
		this.transaction_status_1 = transaction_status_1;
	}

	public String getTransaction_status_2() {
		return transaction_status_2;
	}

	public void setTransaction_status_2(String transaction_status_2) {
		this.transaction_status_2 = transaction_status_2;
	}

	public String getField_institutions_time() {
		return field_institutions_time;
	}

	public void setField_institutions_time(String field_institutions_time) {
		this.field_institutions_time = field_institutions_time;
	}

	public String getField_payment_method() {
		return field_payment_method;
	}

	public void setField_payment_method(String field_payment_method) {
		this.field_payment_method = field_payment_method;
	}

	@Override
	public String toString() {
		// Leaves out field_shortcode, field_tabs, field_tips, mapForCard and agreements, so
		// printing a record never triggers the JSON parse.
		return "CsGainInfo [product_id=" + product_id + ", title=" + title + ", order_id=" + order_id
				+ ", commerce_total=" + commerce_total + ", field_txn_time=" + field_txn_time
				+ ", field_zcgl_expected_earnings=" + field_zcgl_expected_earnings + ", redemption_amount="
				+ redemption_amount + ", field_expected_annual=" + field_expected_annual + ", field_expe_date="
				+ field_expe_date + ", field_order_number=" + field_order_number + ", order_status=" + order_status
				+ ", transaction_status_1=" + transaction_status_1 + ", transaction_status_2=" + transaction_status_2
				+ ", field_institutions_time=" + field_institutions_time + ", field_payment_method="
				+ field_payment_method + ", field_products_type=" + field_products_type + "]";
	}

}
