/*
 * Adapts an Android SQLite database, fetched by name from AssetsDatabaseManager, to the Database
 * interface, returning query results as JSON arrays of rows.
 */
package com.garrafen.sqzj.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.sqlite.android.AssetsDatabaseManager;
import com.evdevel.sqlite.interfaces.Database;

public class AndroidSqlite extends Database{
	private SQLiteDatabase session;
	
	public AndroidSqlite(String databasename) {
		super(databasename);
		session = AssetsDatabaseManager.getManager().getDatabase(databasename);
	}

	@Override
	public JSONArray select(String sql, String... selectionArgs) {
		// Each row becomes a JSONObject keyed by column name with every value read through
		// getString, so numbers come back as text; an empty result is already after the last row,
		// giving an empty array.
		Cursor cur=session.rawQuery(sql, selectionArgs);
		JSONArray array=new JSONArray();
		cur.moveToFirst();
		while(!cur.isAfterLast()){
			int count=cur.getColumnCount();
			JSONObject jsonObject=new JSONObject();
			for (int i = 0; i < count; i++) {
				String s=cur.getColumnName(i);
				try {
					jsonObject.put(s, cur.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			array.put(jsonObject);
			cur.moveToNext();
		}
		cur.close();
		return array;
	}
	
	@Override
	public void close() {
		if(session!=null)
			session.close();
		
	}

}
