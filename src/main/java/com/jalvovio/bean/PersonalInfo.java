/*
 * uid is an int, so it is 0 when absent, and CsLoginActivity still accepts 0 as a successful
 * login.
 */
package com.jalvovio.bean;

/**
 * 登录回复中的用户。
 */
public class PersonalInfo {
	private int uid;
	private String created;// 注册时间
	private String uuid;

	public int getUid() {
		return uid;
	}

	public String getCreated() {
		return created;
	}

	public String getUuid() {
		return uuid;
	}
}
