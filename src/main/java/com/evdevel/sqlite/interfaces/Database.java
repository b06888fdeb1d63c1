/*
 * Base for database back ends: select returns rows as JSON, and close releases the database.
 */
package com.evdevel.sqlite.interfaces;

import atg.taglib.json.util.JSONArray;

public abstract class Database {
	public Database(String databasename){
		
	}
	public abstract JSONArray select(String sql, String... args);
	
	public abstract void close();

}
