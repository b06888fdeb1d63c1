/*
 * Converts a message's param, or one key of it, into the type of a handler parameter, as
 * Server.invoke does for @Param and @SrcParam.
 */
package com.evdevel.json;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import java.lang.reflect.Type;

/**
 * 把消息的 param 转成处理方法的参数类型。
 */
public class JsonCovert {

	/**
	 * @param type 参数类型
	 * @param param 消息的 param
	 * @param name param 对象中的键名, 为 null 时转换整个 param
	 * @return 键不存在或为 null 时, int 得 0, 其余得 null
	 */
	public static Object covert(Type type, Object param, String name) throws JSONException {
		JSONObject jo;
		// A whole param is wrapped as {"param": value} so the same key-based getters apply; e.g.
		// param "abc" with type String gives "abc".
		if (name == null) {
			name = "param";
			jo = new JSONObject().put(name, param);
		} else if (param instanceof JSONObject) {
			jo = (JSONObject) param;
		} else {
			// A param that is not an object has no keys, so any named lookup falls into the
			// missing case below.
			jo = new JSONObject();
		}
		if (jo.isNull(name)) {
			return type == int.class ? Integer.valueOf(0) : null;
		}
		if (type == int.class || type == Integer.class) {
			return jo.getInt(name);
		} else if (type == String.class) {
			return jo.getString(name);
		} else if (type == JSONArray.class) {
			return jo.getJSONArray(name);
		} else if (type == JSONObject.class) {
			return jo.getJSONObject(name);
		}
		// Any other type gets the stored value without conversion.
		return jo.get(name);
	}
}
