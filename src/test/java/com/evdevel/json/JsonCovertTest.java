/*
 * Pins down JsonCovert.covert(type, param, name). With a name, it reads that key of a JSONObject
 * and converts the value to the type. A missing key yields 0 for int and null for other types.
 * With a null name, the whole param is converted, and text that is not a number fails.
 */
package com.evdevel.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import org.junit.Test;

public class JsonCovertTest {

	@Test
	public void namedValueTakesTheDeclaredType() throws Exception {
		JSONObject param = new JSONObject("{\"id\":\"12\",\"pet_id\":3,\"code\":0,\"chuzhan\":[5,1],\"user\":{\"user_id\":\"5\"}}");
		// rows from the services carry numbers as text
		assertEquals(12, JsonCovert.covert(int.class, param, "id"));
		// Integer is converted like int when the key exists, but stays null when the key is
		// missing.
		assertEquals(0, JsonCovert.covert(Integer.class, param, "code"));
		assertEquals("3", JsonCovert.covert(String.class, param, "pet_id"));
		assertEquals(5, ((JSONArray) JsonCovert.covert(JSONArray.class, param, "chuzhan")).getInt(0));
		assertEquals("5", ((JSONObject) JsonCovert.covert(JSONObject.class, param, "user")).getString("user_id"));
	}

	@Test
	public void missingValueIsZeroForIntElseNull() throws Exception {
		JSONObject param = new JSONObject();
		assertEquals(0, JsonCovert.covert(int.class, param, "role"));
		assertNull(JsonCovert.covert(Integer.class, param, "code"));
		assertNull(JsonCovert.covert(String.class, param, "nickname"));
		// a param that is no object has no named values
		assertEquals(0, JsonCovert.covert(int.class, "", "role"));
	}

	@Test
	public void wholeParamWithoutName() throws Exception {
		// A Long and numeric text both become the int 7.
		assertEquals(7, JsonCovert.covert(int.class, 7L, null));
		assertEquals(7, JsonCovert.covert(int.class, "7", null));
		JSONArray ids = new JSONArray().put(3);
		// The array comes back as the same object, not a copy.
		assertSame(ids, JsonCovert.covert(JSONArray.class, ids, null));
	}

	@Test(expected = JSONException.class)
	public void textIsNoInt() throws Exception {
		JsonCovert.covert(int.class, new JSONObject().put("role", "abc"), "role");
	}
}
