package com.jalvovio.advisor.bean.item;

import com.google.gson.JsonArray;
import com.jalvovio.util.JsonTools;

public class GivenFieldInfo {
	public JsonArray und;
	
	/**
	 * Same as ValueFieldInfo.getUnd, but returns "given" of the first element.
	 */
	public String getUnd(){
		return JsonTools.jSONObjArray(und, GivenInfo.class).get(0).getGiven();
	}

	@Override
	public String toString() {
		return "GivenFieldInfo [und=" + und.toString() + "]";
	}
	
}
