package com.jalvovio.advisor.bean.item;

import com.google.gson.JsonArray;
import com.jalvovio.util.JsonTools;

public class Test2Info {
	public JsonArray und;
	
	/**
	 * Same as Test22Info.getUnd, but returns "given" of the first element.
	 */
	public String getUnd(){
		return ((Test4Info) JsonTools.jSONObjArray(und, Test4Info.class).get(0)).getGiven();
	}

	@Override
	public String toString() {
		return "Test2Info [und=" + und.toString() + "]";
	}
	
}
