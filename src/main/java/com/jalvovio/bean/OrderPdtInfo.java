package com.jalvovio.bean;

/**
 * 订单中的产品 (HttpPostDate.setPdtCart)。
 */
public class OrderPdtInfo {
	private String order_id;
	private String pdt_id;
	private String type;
	private String quantity;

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
