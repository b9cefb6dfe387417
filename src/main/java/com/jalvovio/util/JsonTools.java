/*
 * Gson-based conversion of JSON text into beans or lists of beans, using one shared Gson instance.
 * The two parsing entry points return null on malformed input rather than throwing. jsonArray
 * parses the text as a Gson array and maps each element with jSONObjArray. jsonObjArray and
 * getNewsFromJSon both route through jsonArray.
 */
package com.jalvovio.util;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.jalvovio.advisor.bean.ADNewsInfo;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson 解析：json 的键即 bean 的字段名。解析失败时返回 null，不抛异常。
 */
public class JsonTools {

	private static final Gson gson = new Gson();

	// 解析一个对象
	public static <T> T jsonObj(String json, Class<T> cls) {
		try {
			// Gson returns null for null or empty input, and this catch turns malformed input into
			// null too.
			return gson.fromJson(json, cls);
		} catch (JsonParseException | IllegalStateException e) {
			return null;
		}
	}

	// 解析一个数组
	public static <T> List<T> jsonArray(String json, Class<T> cls) {
		try {
			// Text that is valid JSON but not an array throws IllegalStateException from
			// getAsJsonArray, which also yields null.
			return jSONObjArray(JsonParser.parseString(json).getAsJsonArray(), cls);
		} catch (JsonParseException | IllegalStateException | NullPointerException e) {
			return null;
		}
	}

	/**
	 * Called directly, an element that cannot map to cls throws; only calls through jsonArray turn
	 * that into null. An empty array gives an empty list, not null.
	 */
	public static <T> List<T> jSONObjArray(JsonArray array, Class<T> cls) {
		List<T> list = new ArrayList<T>();
		for (JsonElement element : array) {
			list.add(gson.fromJson(element, cls));
		}
		return list;
	}

	public static <T> List<T> jsonObjArray(JSONArray array, Class<T> cls) {
		// Converts an org.json array back to text and reparses it with Gson, so the same
		// null-on-failure rule applies.
		return jsonArray(array.toString(), cls);
	}

	// 解析资讯列表
	public static List<ADNewsInfo> getNewsFromJSon(String json) {
		return jsonArray(json, ADNewsInfo.class);
	}
}
