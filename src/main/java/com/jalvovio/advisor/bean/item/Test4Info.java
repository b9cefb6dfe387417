package com.jalvovio.advisor.bean.item;

/**
 * Holds the "given" value taken from the first und element.
 */
public class Test4Info {

	public String given;

	public String getGiven() {
		return given;
	}

	public void setGiven(String given) {
		this.given = given;
	}

	
}
