/*
 * Runs raw SQL queries on the SQLite database that AssetsDatabaseManager returns for the given
 * name. Each cursor row becomes a JSONObject keyed by column name, with every value read as a
 * string. The rows come back as a JSONArray in cursor order.
 */
package com.evdevel.sqlite.android;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.sqlite.interfaces.Database;

public class AndroidSqlite extends Database {
	private SQLiteDatabase session;
	public AndroidSqlite(String databasename) {
		super(databasename);
		session = AssetsDatabaseManager.getManager().getDatabase(databasename);

	}

	@Override
	public JSONArray select(String sql, String... args) {
		Cursor cur = session.rawQuery(sql, args);
		JSONArray array = new JSONArray();
		// On an empty result the cursor is already after the last row, so the loop never runs and
		// an empty array is returned.
		cur.moveToFirst();
		while (!cur.isAfterLast()) {
			int count = cur.getColumnCount();
			JSONObject object = new JSONObject();
			for(int i=0;i<count;i++){
				String name = cur.getColumnName(i);
				try {
					object.put(name, cur.getString(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			array.put(object);
			cur.moveToNext();
		}
		cur.close();
		return array;
	}

	@Override
	public void close() {
		if (session != null) {
			session.close();
		}
	}

}
