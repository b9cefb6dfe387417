/*
 * Holds a single public string, given, read and written directly.
 */
package com.jalvovio.advisor.bean;

public class NameGiven {
	public String  given;

}
