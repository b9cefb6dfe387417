/*
 * Carries the reply's mail string, readable directly or through getMail.
 */
package com.jalvovio.advisor.bean;

/**
 * 申请产品详情（发到邮箱）的回复
 */
public class DetailsApplyInfos {
	public String mail;

	public String getMail() {
		return mail;
	}
}
