/*
 * Checks how JsonTools maps JSON text onto the app's beans. Objects go through jsonObj, and arrays
 * through jsonArray, getNewsFromJSon and jsonObjArray. Malformed input or JSON of the wrong shape
 * gives null.
 */
package com.jalvovio.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.jalvovio.advisor.bean.ADNewsInfo;
import com.jalvovio.advisor.bean.item.ContactInfo;
import com.jalvovio.bean.PersonTokenInfo;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JsonToolsTest {

	@Test
	public void parsesObjectsIntoBeans() {
		PersonTokenInfo login = JsonTools.jsonObj("{\"sessid\":\"s1\",\"session_name\":\"SESSab\",\"token\":\"tok\","
				+ "\"user\":{\"uid\":12,\"created\":\"1466000000\",\"uuid\":\"u-1\"}}", PersonTokenInfo.class);
		assertEquals("s1", login.getSessid());
		assertEquals("SESSab", login.getSession_name());
		assertEquals("tok", login.getToken());
		assertEquals(12, login.getUser().getUid());
		// created keeps the string it had in the JSON and is not turned into a number.
		assertEquals("1466000000", login.getUser().getCreated());

		// nested {"und":[{"value":...}]} fields are read through jSONObjArray
		ContactInfo contact = JsonTools.jsonObj("{\"contact_id\":\"3\",\"field_sex\":{\"und\":[{\"value\":\"男\"}]},"
				+ "\"contact_name\":{\"und\":[{\"given\":\"张三\"}]}}", ContactInfo.class);
		// getUnd returns the inner text: the value entry for field_sex and the given entry for
		// contact_name.
		assertEquals("男", contact.field_sex.getUnd());
		assertEquals("张三", contact.contact_name.getUnd());

		// Text that does not parse gives null instead of an exception, so callers must check for
		// null.
		assertNull(JsonTools.jsonObj("not json {", PersonTokenInfo.class));
	}

	@Test
	public void parsesArraysIntoBeans() throws Exception {
		String news = "[{\"node_title\":\"标题一\",\"field_date\":\"1466000000\"},{\"node_title\":\"标题二\"}]";
		// The second item has no field_date and the list still holds both items.
		List<ADNewsInfo> list = JsonTools.jsonArray(news, ADNewsInfo.class);
		assertEquals(2, list.size());
		assertEquals("标题一", list.get(0).getNode_title());
		assertEquals("1466000000", list.get(0).getField_date());
		assertEquals("标题二", JsonTools.getNewsFromJSon(news).get(1).getNode_title());
		assertEquals("标题二", JsonTools.jsonObjArray(new JSONArray(news), ADNewsInfo.class).get(1).getNode_title());

		// an object, text, an empty or missing body gives null, not an exception
		assertNull(JsonTools.jsonArray("{\"result\":\"2\"}", ADNewsInfo.class));
		assertNull(JsonTools.jsonArray("与服务器连接失败", ADNewsInfo.class));
		assertNull(JsonTools.jsonArray("", ADNewsInfo.class));
		assertNull(JsonTools.getNewsFromJSon(null));
	}
}
