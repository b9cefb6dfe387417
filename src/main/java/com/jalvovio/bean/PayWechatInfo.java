/*
 * Holds the parameters for one WeChat or UnionPay order request, set once in the constructor with
 * no setters; amount is a string in fen.
 */
package com.jalvovio.bean;

/**
 * 第三方支付（微信 / 银联）下单信息：渠道、金额（分）、标题、订单号、openId、订单 id、用户 id、类型、平台
 */
public class PayWechatInfo {
	private String channel;
	private String amount;
	private String subject;
	private String orderNo;
	private String openId;
	private String orderId;
	private int uId;
	private String code;
	private String platform;

	/**
	 * Eight String parameters surround the single int uId, so only a misplaced int fails to
	 * compile; keep the declared order.
	 */
	public PayWechatInfo(String channel, String amount, String subject, String orderNo, String openId,
			String orderId, int uId, String code, String platform) {
		this.channel = channel;
		this.amount = amount;
		this.subject = subject;
		this.orderNo = orderNo;
		this.openId = openId;
		this.orderId = orderId;
		this.uId = uId;
		this.code = code;
		this.platform = platform;
	}

	public String getChannel() {
		return channel;
	}

	public String getAmount() {
		return amount;
	}

	public String getSubject() {
		return subject;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getOpenId() {
		return openId;
	}

	public String getOrderId() {
		return orderId;
	}

	public int getuId() {
		return uId;
	}
}
