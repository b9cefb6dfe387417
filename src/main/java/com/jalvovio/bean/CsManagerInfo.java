/*
 * Holds one entry of the user's investment list: order, amount, status, date and product details
 * as strings, plus trend_path and a card map. Apart from the accessors, getMapForCard is the only
 * logic. It parses the JSON text in field_tabs with Gson, keeps the resulting object in mapForCard
 * and, as a side effect, sets agreements from its "协议" entry. Callers should therefore call it
 * before relying on getAgreements for data from the tabs.
 */
package com.jalvovio.bean;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/*      我的理财      */
public class CsManagerInfo implements Serializable {
	private String title; // 理财产品的名称
	private String product_id; // 理财产品的id
	private String order_id; // 订单id
	private String commerce_order_commerce_line_item_status; // 理财产品-订单状态
	private String field_expected_annual; // 预期年化收益
	private String commerce_total; // 理财产品金额
	private String field_txn_time; // 交易时间
	private String field_order_number; // 订单号
	private String field_zcgl_expected_earnings; // 预期收益
	private String redemption_amount; // 赎回本金
	private String field_expe_date; // 预计到期日
	private String order_status; // 订单状态
	private String transaction_status; // 交易状态
	private String field_institutions_time; // 锁定中
	private String field_payment_method; // 交易方式
	private String field_products_type; // 产品类型
	private String field_shortcode; // 理财详情
	/**
	 * JSON text and the only input from which getMapForCard builds mapForCard, read through
	 * getField_tabs.
	 */
	private String field_tabs;
	private String field_tips;
	/**
	 * Holds the last parsed tabs object or a map given to setMapForCard; a later getMapForCard
	 * call overwrites it whenever field_tabs parses to a JSON object.
	 */
	private Map mapForCard;
	/**
	 * Replaced by getMapForCard only when the card map has a nested map under "协议". Values stay as
	 * Gson produced them, so a JSON number arrives as a Double despite the declared String type.
	 */
	private Map<String, String> agreements;
	private String trend_path;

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
	 * Never returns null: if nothing was parsed or set, a new empty HashMap is stored and
	 * returned. Each call re-reads field_tabs, so the result follows the current text rather than
	 * the first parse.
	 */
	public Map getMapForCard() {
		Object object = null;
		if (getField_tabs() != null) {
			// Parsing into Object.class yields a Map for a JSON object and a List, String, Double
			// or Boolean for other JSON values.
			try {
				object = new Gson().fromJson(getField_tabs(), Object.class);
			} catch (JsonSyntaxException e) {
				// Bad JSON is logged and swallowed; object stays null, so the earlier mapForCard
				// survives.
				e.printStackTrace();
			}
			if (object instanceof Map) {
				setMapForCard(((Map) object));
			}
		}
		if (mapForCard == null) {
			mapForCard = new HashMap();
		}
		// Example: tabs {"协议":{"k":"v"}} set agreements to {k=v}; tabs {"协议":"x"} or tabs with no
		// such key leave agreements unchanged.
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

	public String getTrend_path() {
		return trend_path;
	}

	public void setTrend_path(String trend_path) {
		this.trend_path = trend_path;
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

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getProduct_id() {
		return product_id;
	}

	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getCommerce_order_commerce_line_item_status() {
		return commerce_order_commerce_line_item_status;
	}

	public void setCommerce_order_commerce_line_item_status(String commerce_order_commerce_line_item_status) {
		this.commerce_order_commerce_line_item_status = commerce_order_commerce_line_item_status;
	}

	public String getField_expected_annual() {
		return field_expected_annual;
	}

	public void setField_expected_annual(String field_expected_annual) {
		this.field_expected_annual = field_expected_annual;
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

	public String getField_order_number() {
		return field_order_number;
	}

	public void setField_order_number(String field_order_number) {
		this.field_order_number = field_order_number;
	}

	public String getField_zcgl_expected_earnings() {
		return field_zcgl_expected_earnings;
	}

	public void setField_zcgl_expected_earnings(String field_zcgl_expected_earnings) {
		this.field_zcgl_expected_earnings = field_zcgl_expected_earnings;
	}

	public String getField_expe_date() {
		return field_expe_date;
	}

	public void setField_expe_date(String field_expe_date) {
		this.field_expe_date = field_expe_date;
	}

	public String getOrder_status() {
		return order_status;
	}

	public void setOrder_status(String order_status) {
		this.order_status = order_status;
	}

	public String getTransaction_status() {
		return transaction_status;
	}

	public void setTransaction_status(String transaction_status) {
		this.transaction_status = transaction_status;
	}

	@Override
	public String toString() {
		// Leaves out field_shortcode, field_tabs, field_tips, mapForCard and agreements, so it
		// does no parsing.
		return "CsManagerInfo [title=" + title + ", product_id=" + product_id + ", order_id=" + order_id
				+ ", commerce_order_commerce_line_item_status=" + commerce_order_commerce_line_item_status
				+ ", field_expected_annual=" + field_expected_annual + ", commerce_total=" + commerce_total
				+ ", field_txn_time=" + field_txn_time + ", field_order_number=" + field_order_number
				+ ", field_zcgl_expected_earnings=" + field_zcgl_expected_earnings + ", redemption_amount="
				+ redemption_amount + ", field_expe_date=" + field_expe_date + ", order_status=" + order_status
				+ ", transaction_status=" + transaction_status + ", field_institutions_time=" + field_institutions_time
				+ ", field_payment_method=" + field_payment_method + ", field_products_type=" + field_products_type
				+ ", trend_path=" + trend_path + "]";
	}

}
