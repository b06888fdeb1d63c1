/*
 * Wraps one JSON object, stored by setObj and read by getObjInfo.
 */
package com.garrafen.sqzj.entity;

import atg.taglib.json.util.JSONObject;

public class Shop {
	
	JSONObject objInfo;

	public JSONObject getObjInfo() {
		return objInfo;
	}

	public void setObj(JSONObject obj) {
		this.objInfo = obj;
	}

}
