/*
 * getUnd parses und into TargetInfo items and returns the first one's target_id, so und must hold
 * at least one.
 */
package com.jalvovio.advisor.bean;

import java.util.List;

import com.google.gson.JsonArray;
import com.jalvovio.util.JsonTools;

public class TargetFieldInfo {
	public JsonArray und;
	public String getUnd(){
		List<TargetInfo> list=JsonTools.jSONObjArray(und,TargetInfo.class);
		return list.get(0).getTarget_id();
	}
	
}
