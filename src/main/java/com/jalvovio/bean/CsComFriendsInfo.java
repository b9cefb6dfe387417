/*
 * Holds four separate string lists, names and mobile numbers for the second and third user groups.
 * The setters keep the list reference they are given and the getters return that same list, so a
 * caller's later changes show through.
 */
package com.jalvovio.bean;

import java.util.List;

public class CsComFriendsInfo {
	private List<String> second; // 库二型用户的真实名字
	private List<String> secondMobile; // 库二型用户的手机号
	private List<String> third; // 库三型用户的真实名字
	private List<String> thirdMobile; // 库三型用户的手机号

	public void setSecond(List<String> second) {
		this.second = second;
	}

	public void setSecondMobile(List<String> secondMobile) {
		this.secondMobile = secondMobile;
	}

	public void setThird(List<String> third) {
		this.third = third;
	}

	public void setThirdMobile(List<String> thirdMobile) {
		this.thirdMobile = thirdMobile;
	}

	public List<String> getSecond() {
		return second;
	}

	public List<String> getSecondMobile() {
		return secondMobile;
	}

	public List<String> getThird() {
		return third;
	}

	public List<String> getThirdMobile() {
		return thirdMobile;
	}
}
