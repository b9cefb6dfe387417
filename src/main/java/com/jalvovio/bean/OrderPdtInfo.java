/*
 * Holds one product line of an order, with all four values, quantity included, kept as strings
 * fixed by the constructor.
 */
package com.jalvovio.bean;

/**
 * 订单中的产品条目：订单 id、产品 id、类型、份数
 */
public class OrderPdtInfo {
	private String order_id;
	private String pdt_id;
	private String type;
	private String quantity;

	/**
	 * All four parameters are Strings, so the compiler does not check their order.
	 */
	public OrderPdtInfo(String order_id, String pdt_id, String type, String quantity) {
		this.order_id = order_id;
		this.pdt_id = pdt_id;
		this.type = type;
		this.quantity = quantity;
	}

	public String getOrder_id() {
		return order_id;
	}

	public String getPdt_id() {
		return pdt_id;
	}

	public String getType() {
		return type;
	}

	public String getQuantity() {
		return quantity;
	}
}
