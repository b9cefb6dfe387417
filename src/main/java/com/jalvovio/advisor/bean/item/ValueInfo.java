package com.jalvovio.advisor.bean.item;

/**
 * Holds the "value" taken from an und element.
 */
public class ValueInfo {

	public String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
