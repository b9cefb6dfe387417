/*
 * Plain holder for payment order parameters, filled through setters only. Its fields are
 * package-private and have no getters, so BaseHelper in the same package reads them directly. Any
 * field left null or set to "" is left out of both the signed string and the JSON.
 */
package com.jalvovio.util;

/** 连连支付订单参数（由 BaseHelper 排序、签名和序列化）。 */
public class PayOrder {

	/**
	 * Field names match the parameter keys that BaseHelper.toMap writes out.
	 */
	String busi_partner;
	String no_order;
	String dt_order;
	String name_goods;
	String user_id;
	String notify_url;
	String sign_type;
	String valid_order;
	String money_order;
	String flag_modify;
	String risk_item;
	String oid_partner;
	/**
	 * Excluded from BaseHelper.sortParam but included in toJSONString, so the usual order is to
	 * fill every other field, sign sortParam's output, then call setSign before serializing.
	 */
	String sign;

	public void setBusi_partner(String busi_partner) {
		this.busi_partner = busi_partner;
	}

	public void setNo_order(String no_order) {
		this.no_order = no_order;
	}

	public void setDt_order(String dt_order) {
		this.dt_order = dt_order;
	}

	public void setName_goods(String name_goods) {
		this.name_goods = name_goods;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setNotify_url(String notify_url) {
		this.notify_url = notify_url;
	}

	public void setSign_type(String sign_type) {
		this.sign_type = sign_type;
	}

	public void setValid_order(String valid_order) {
		this.valid_order = valid_order;
	}

	public void setMoney_order(String money_order) {
		this.money_order = money_order;
	}

	public void setFlag_modify(String flag_modify) {
		this.flag_modify = flag_modify;
	}

	public void setRisk_item(String risk_item) {
		this.risk_item = risk_item;
	}

	public void setOid_partner(String oid_partner) {
		this.oid_partner = oid_partner;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
