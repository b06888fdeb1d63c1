/*
 * Builds a default name from an id, e.g. 42 becomes "42".
 */
package com.evdevel.sqzj.util;

public class Tools {

	/**
	 * 新宠物的临时名字: 它的编号 (id)
	 */
	public static String getTempUserName(int id) {
		return String.valueOf(id);
	}
}
