package com.jalvovio.advisor.bean;

public class Test4GenInfo {
	public String target_id;

	/**
	 * Despite the name, getGiven and setGiven read and write target_id.
	 */
	public String getGiven() {
		return target_id;
	}

	public void setGiven(String target_id) {
		this.target_id = target_id;
	}
	
}
