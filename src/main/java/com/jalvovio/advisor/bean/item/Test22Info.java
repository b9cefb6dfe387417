package com.jalvovio.advisor.bean.item;

import com.google.gson.JsonArray;
import com.jalvovio.util.JsonTools;

public class Test22Info {
	public JsonArray und;

	/**
	 * Only the first element of und is read. Any further elements are ignored.
	 */
	public String getUnd() {
		return ((Test3Info) JsonTools.jSONObjArray(und, Test3Info.class).get(0)).getValue();
	}

	public void setUnd(JsonArray und) {
		this.und = und;
	}

	@Override
	public String toString() {
		// Throws NullPointerException when und is null.
		return "Test22Info [und=" + und.toString() + "]";
	}
}
