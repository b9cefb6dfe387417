/*
 * Carries a single given-name string with plain get and set access.
 */
package com.jalvovio.advisor.bean.item;

public class GivenInfo {

	public String given;

	public String getGiven() {
		return given;
	}

	public void setGiven(String given) {
		this.given = given;
	}

	
}
