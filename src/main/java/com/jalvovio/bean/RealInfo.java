/*
 * Holds the verified real name and ID number as two read-only strings with no setters.
 */
package com.jalvovio.bean;

/**
 * 实名信息：真实姓名、身份证号
 */
public class RealInfo {
	private String field_userrealname;
	private String field_usercreditial;

	public String getField_userrealname() {
		return field_userrealname;
	}

	public String getField_usercreditial() {
		return field_usercreditial;
	}
}
