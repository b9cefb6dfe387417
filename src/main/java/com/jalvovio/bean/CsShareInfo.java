/*
 * Holds invite-sharing data; a uid of "0" means the phone number serves as the invite code
 * instead.
 */
package com.jalvovio.bean;

/**
 * 邀请好友的分享信息
 */
public class CsShareInfo {
	private String url; // 邀请链接
	private String title; // 分享标题
	private String uid; // "0" 时以手机号作邀请码

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getUid() {
		return uid;
	}
}
