/*
 * Wraps a Gson array and returns the value of its first element after JsonTools converts the array
 * to ValueInfo objects.
 */
package com.jalvovio.advisor.bean.item;

import com.google.gson.JsonArray;
import com.jalvovio.util.JsonTools;

public class ValueFieldInfo {
	public JsonArray und;

	public String getUnd() {
		return JsonTools.jSONObjArray(und, ValueInfo.class).get(0).getValue();
	}

	public void setUnd(JsonArray und) {
		this.und = und;
	}

	@Override
	public String toString() {
		return "ValueFieldInfo [und=" + und.toString() + "]";
	}
}
