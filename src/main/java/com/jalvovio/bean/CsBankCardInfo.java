/*
 * Only success is public and writable; the bank name, the limits in fen and the quirk code have
 * getters but no setters.
 */
package com.jalvovio.bean;

/**
 * 银行卡信息：银行名称、单笔限额、单日限额（分）、quirk（1 不支持，3 需开通移动证书版网银）；success "1" 成功、"2" 验证失败
 */
public class CsBankCardInfo {
	public String success;
	private String bank_name;
	private String quota_once;
	private String quota_day;
	private String quirk;

	public String getBank_name() {
		return bank_name;
	}

	public String getQuota_once() {
		return quota_once;
	}

	public String getQuota_day() {
		return quota_day;
	}

	public String getQuirk() {
		return quirk;
	}
}
