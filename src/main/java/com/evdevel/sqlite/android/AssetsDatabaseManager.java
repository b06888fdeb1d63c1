/*
 * A process-wide singleton that caches read-only SQLiteDatabase handles by name. initManager
 * creates it, and getDatabase gets the file path from SqliteManager and opens or reopens the
 * database on demand.
 */
package com.evdevel.sqlite.android;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garrafen.sgmzMM.SqliteManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开随 assets 发布的数据库：第一次用到时由 SqliteManager 把它从 assets 复制出来，之后按名字共用一个连接。
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager;
	private Context context;
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	/** 在 getManager 之前调用 */
	public static void initManager(Context context) {
		// Keeps the application context, so the manager can outlive the activity that created it.
		manager = new AssetsDatabaseManager(context.getApplicationContext());
	}

	public static AssetsDatabaseManager getManager() {
		// Null until initManager has run.
		return manager;
	}

	public synchronized SQLiteDatabase getDatabase(String dbname) {
		SQLiteDatabase db = databases.get(dbname);
		// A cached handle that was closed elsewhere is reopened and replaces the stale entry.
		if (db == null || !db.isOpen()) {
			String path = SqliteManager.getDataBasePath(context, context.getPackageName(), dbname, dbname);
			db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
			databases.put(dbname, db);
		}
		return db;
	}
}
