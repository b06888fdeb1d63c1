/*
 * A desktop Database backed by one SQLite JDBC connection, which the constructor opens and seeds
 * from a bundled SQL script on first use. select returns rows as JSON objects of strings, and
 * close releases the connection.
 */
package com.evdevel.sqlite.Desktop;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.sqlite.interfaces.Database;

import java.io.File;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Scanner;

/**
 * 桌面版数据库: 工作目录下的 SQLite 文件(桌面版在 assets 目录里运行)。
 * 文件不存在时,先执行 classpath 中同名的 .sql 脚本建库(sqzj.db -> sqzj.sql)。
 */
public class DesktopSqlite extends Database {
	private Connection session;

	public DesktopSqlite(String databasename) {
		super(databasename);
		// Checked before connecting, because opening the JDBC URL creates the file, and after that
		// it would always exist.
		boolean isNew = !new File(databasename).exists();
		try {
			session = DriverManager.getConnection("jdbc:sqlite:" + databasename);
			if (isNew) {
				InputStream in = DesktopSqlite.class.getResourceAsStream("/" + databasename.replace(".db", ".sql"));
				// The \A delimiter makes the whole stream a single token, so the full script is
				// read at once.
				String script = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
				in.close();
				Statement stat = session.createStatement();
				stat.executeUpdate(script);
				stat.close();
			}
		} catch (Exception e) {
			// Failures are only logged and the object is still constructed; if the connection
			// failed, session stays null.
			e.printStackTrace();
		}
	}

	/**
	 * 每行一个 JSONObject,每一列都按字符串取出,以列名为键;没有行时返回空数组。
	 */
	@Override
	public JSONArray select(String sql, String... args) {
		JSONArray array = new JSONArray();
		try {
			PreparedStatement stat = session.prepareStatement(sql);
			for (int i = 0; i < args.length; i++) {
				// Every argument is bound as text, at positions counted from 1.
				stat.setString(i + 1, args[i]);
			}
			ResultSet rs = stat.executeQuery();
			int count = rs.getMetaData().getColumnCount();
			while (rs.next()) {
				JSONObject jsonObject = new JSONObject();
				for (int i = 1; i <= count; i++) {
					// Keys use the column label, so an "as" alias names the field.
					jsonObject.put(rs.getMetaData().getColumnLabel(i), rs.getString(i));
				}
				array.put(jsonObject);
			}
			rs.close();
			stat.close();
		} catch (SQLException e) {
			// On error, the rows read so far are returned.
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return array;
	}

	@Override
	public void close() {
		try {
			if (session != null)
				session.close();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

}
