/*
 * Wraps an und JSON array whose first element supplies the value returned by getUnd.
 */
package com.jalvovio.advisor.bean;

import java.util.List;

import com.google.gson.JsonArray;
import com.jalvovio.advisor.bean.item.ValueInfo;
import com.jalvovio.util.JsonTools;

public class ValueFieldInfo {
	public JsonArray und;

	public String getUnd(){
		List<ValueInfo> list=JsonTools.jSONObjArray(und, ValueInfo.class);
		// Elements after the first are ignored; an empty array makes get(0) throw.
		return list.get(0).getValue();
	}

	public void setUnd(JsonArray und) {
		this.und = und;
	}
	
}
