package com.jalvovio.advisor.bean.item;

/**
 * One und element: {"value": ...}.
 */
public class Test3Info {

	public String value;

	public String getValue() {
		return value;
	}
}
