package com.jalvovio.advisor.bean;

import java.util.List;

import com.google.gson.JsonArray;
import com.jalvovio.advisor.bean.item.Test3Info;
import com.jalvovio.util.JsonTools;

public class TestGen22Info {
	public JsonArray und;

	/**
	 * Only the first element is read. An empty und array makes get(0) throw.
	 */
	public String getUnd(){
		List<Test3Info> list=JsonTools.jSONObjArray(und, Test3Info.class);
		return list.get(0).getValue();
	}

	public void setUnd(JsonArray und) {
		this.und = und;
	}
	
}
