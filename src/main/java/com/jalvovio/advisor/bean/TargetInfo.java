/*
 * Holds one target_id, which TargetFieldInfo.getUnd reads from the first und element.
 */
package com.jalvovio.advisor.bean;

public class TargetInfo {
	public String target_id;

	public String getTarget_id() {
		return target_id;
	}

	public void setTarget_id(String target_id) {
		this.target_id = target_id;
	}
	
}
