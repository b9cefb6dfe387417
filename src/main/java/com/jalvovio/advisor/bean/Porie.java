/*
 * Holds one product or order record as thirteen public string fields, each also reachable through
 * a plain getter and setter. Because the fields are public, direct access and the accessors touch
 * the same storage, and either can be used. No field is parsed or checked, and toString joins all
 * thirteen in declaration order for logging or display.
 */
package com.jalvovio.advisor.bean;

public class Porie {
	/**
	 * Identifiers such as user, product_id and order_id are strings, so leading zeros or
	 * non-numeric ids survive unchanged.
	 */
	public  String user;
	public  String product_id;
	public  String commerce_product_title;
	public  String order_id;
	/**
	 * commerce_total is only text; nothing here sums products or checks it, it simply returns
	 * whatever was set.
	 */
	public  String commerce_total;
	public  String field_products_type;
	public  String field_expected_annual;//预期年化
	public  String field_deadline;//产品期限
	public  String field_proce;//估价
	public  String field_start_amount;//起投金额
	/**
	 * The two product time fields are independent; nothing ties field_product_time_1 to
	 * field_product_time or checks their order.
	 */
	public  String field_product_time;
	public  String field_product_time_1;
	public  String field_recommend_category;//推荐级别
	public String getUser() {
		return user;
	}
	public void setUser(String user) {
		this.user = user;
	}
	public String getProduct_id() {
		return product_id;
	}
	public void setProduct_id(String product_id) {
		this.product_id = product_id;
	}
	public String getCommerce_product_title() {
		return commerce_product_title;
	}
	public void setCommerce_product_title(String commerce_product_title) {
		this.commerce_product_title = commerce_product_title;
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
	public String getField_products_type() {
		return field_products_type;
	}
	public void setField_products_type(String field_products_type) {
		this.field_products_type = field_products_type;
	}
	public String getField_expected_annual() {
		return field_expected_annual;
	}
	public void setField_expected_annual(String field_expected_annual) {
		this.field_expected_annual = field_expected_annual;
	}
	public String getField_deadline() {
		return field_deadline;
	}
	public void setField_deadline(String field_deadline) {
		this.field_deadline = field_deadline;
	}
	public String getField_proce() {
		return field_proce;
	}
	public void setField_proce(String field_proce) {
		this.field_proce = field_proce;
	}
	public String getField_start_amount() {
		return field_start_amount;
	}
	public void setField_start_amount(String field_start_amount) {
		this.field_start_amount = field_start_amount;
	}
	public String getField_product_time() {
		return field_product_time;
	}
	public void setField_product_time(String field_product_time) {
		this.field_product_time = field_product_time;
	}
	public String getField_product_time_1() {
		return field_product_time_1;
	}
	public void setField_product_time_1(String field_product_time_1) {
		this.field_product_time_1 = field_product_time_1;
	}
	public String getField_recommend_category() {
		return field_recommend_category;
	}
	public void setField_recommend_category(String field_recommend_category) {
		this.field_recommend_category = field_recommend_category;
	}
	/**
	 * Builds the text by plain concatenation, so an unset field prints as "null": a fresh instance
	 * with only user set to "a" yields "Porie [user=a, product_id=null, ..." through to
	 * "field_recommend_category=null]".
	 */
	@Override
	public String toString() {
		return "Porie [user=" + user + ", product_id=" + product_id
				+ ", commerce_product_title=" + commerce_product_title
				+ ", order_id=" + order_id + ", commerce_total="
				+ commerce_total + ", field_products_type="
				+ field_products_type + ", field_expected_annual="
				+ field_expected_annual + ", field_deadline=" + field_deadline
				+ ", field_proce=" + field_proce + ", field_start_amount="
				+ field_start_amount + ", field_product_time="
				+ field_product_time + ", field_product_time_1="
				+ field_product_time_1 + ", field_recommend_category="
				+ field_recommend_category + "]";
	}
	
	
}
