/*
 * Login reply read by CsLoginActivity, which stores the token, sessid and session_name and
 * null-checks user before it reads the uid.
 */
package com.jalvovio.bean;

/**
 * 登录回复：会话 (sessid, session_name)、token 和用户。
 */
public class PersonTokenInfo {
	private String sessid;
	private String session_name;
	private String token;
	private PersonalInfo user;

	public String getSessid() {
		return sessid;
	}

	public String getSession_name() {
		return session_name;
	}

	public String getToken() {
		return token;
	}

	public PersonalInfo getUser() {
		return user;
	}
}
