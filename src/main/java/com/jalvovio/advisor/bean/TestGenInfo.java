package com.jalvovio.advisor.bean;

import java.util.List;

import com.google.gson.JsonArray;
import com.jalvovio.util.JsonTools;

public class TestGenInfo {
	public JsonArray und;
	/**
	 * Only the first element is read. An empty und array makes get(0) throw.
	 */
	public String getUnd(){
		List<Test4GenInfo> list=JsonTools.jSONObjArray(und,Test4GenInfo.class);
		return list.get(0).getGiven();
	}
	
}
