package com.jalvovio.bean;

/**
 * 下单/充值的订单信息，由 HttpPostDate.setOrderData 发出。金额单位为分。
 */
public class OrderInfo {
	private int uId;
	private String amount;
	private String subject;
	private String code;// 1 充值，2 支付
	private String channel;
	private String orderId;
	private String couponAmount;
	private String couponType;
	private String couponCode;
	private String couponSelected;
	private String cardNum;

	public OrderInfo(int uId, String amount, String subject, String code, String channel, String orderId,
			String couponAmount, String couponType, String couponCode, String couponSelected, String cardNum) {
		this.uId = uId;
		this.amount = amount;
		this.subject = subject;
		this.code = code;
		this.channel = channel;
		this.orderId = orderId;
		this.couponAmount = couponAmount;
		this.couponType = couponType;
		this.couponCode = couponCode;
		this.couponSelected = couponSelected;
		this.cardNum = cardNum;
	}

	public int getuId() {
		return uId;
	}

	public String getAmount() {
		return amount;
	}

	public String getSubject() {
		return subject;
	}

	public String getCode() {
		return code;
	}

	public String getChannel() {
		return channel;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getCouponAmount() {
		return couponAmount;
	}

	public String getCouponType() {
		return couponType;
	}

	public String getCouponCode() {
		return couponCode;
	}

	public String getCouponSelected() {
		return couponSelected;
	}

	public String getCardNum() {
		return cardNum;
	}
}
