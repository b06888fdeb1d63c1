/*
 * Chooses the database back end from the static isandroid flag, which must be set before
 * getDatabase is called; it is false by default.
 */
package com.evdevel.sqlite.interfaces;

import com.evdevel.sqlite.Desktop.DesktopSqlite;
import com.garrafen.sqzj.sqlite.AndroidSqlite;

public class SqliteHelper {
	public static boolean isandroid=false;
	
	public static Database getDatabase(String databasename){
		return isandroid ? new AndroidSqlite(databasename) : new DesktopSqlite(databasename);
	}
}
