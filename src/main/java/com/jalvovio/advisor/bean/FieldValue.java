/*
 * Holds a single public string, value, read and written directly.
 */
package com.jalvovio.advisor.bean;

public class FieldValue {
	public String value;
	
}
