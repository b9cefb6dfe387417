package com.jalvovio.advisor.bean;

/**
 * One und element: {"value": ...}.
 */
public class TestGen3Info {
	public String value;

	public String getValue() {
		return value;
	}
}
