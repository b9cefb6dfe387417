/*
 * Holds a single public string, uuid, with no accessors.
 */
package com.jalvovio.advisor.bean;

public class UuidInfo {
	public String uuid;
	
}
