/*
 * Mutable payment-status record with a getter and a setter for each field. A status of
 * checkout_payment means the order is paid, and field_query_id holds the payment serial number.
 */
package com.jalvovio.bean;

/**
 * 订单支付状态：订单 id、状态（checkout_payment 已支付）、订单号、支付流水号、交易时间
 */
public class OrderCheck {
	/**
	 * order_id is an int, unlike the string ids elsewhere, so it reads 0 when it was never set.
	 */
	private int order_id;
	private String status;
	private String field_order_number;
	private String field_query_id;
	private String field_txn_time;

	public int getOrder_id() {
		return order_id;
	}

	public void setOrder_id(int order_id) {
		this.order_id = order_id;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getField_order_number() {
		return field_order_number;
	}

	public void setField_order_number(String field_order_number) {
		this.field_order_number = field_order_number;
	}

	public String getField_query_id() {
		return field_query_id;
	}

	public void setField_query_id(String field_query_id) {
		this.field_query_id = field_query_id;
	}

	public String getField_txn_time() {
		return field_txn_time;
	}

	public void setField_txn_time(String field_txn_time) {
		this.field_txn_time = field_txn_time;
	}
}
