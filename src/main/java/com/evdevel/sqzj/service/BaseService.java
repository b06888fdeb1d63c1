/*
 * Shared database layer for the services. Every method borrows a connection from the static pool,
 * runs one raw SQL string, closes the statement and result set, and returns the connection in a
 * finally block so that a failure does not keep it. Read methods turn rows into JSON with every
 * column as a string. Errors are printed rather than thrown, so callers get false, -1, 0 or an
 * empty or partial result instead of an exception. It also keeps the user-id-to-session map that
 * sessionClose trims.
 */
package com.evdevel.sqzj.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Init;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SessionClose;
import com.evdevel.dao.ConnectionPool;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.sqzj.util.JDBCUtil;
import com.garrafen.sqzj.entity.ChatRoom;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;

@Service
public class BaseService {

	/**
	 * Static so that the static helpers and every subclass instance share one pool; it must be set
	 * before any query runs.
	 */
	@Init
	public static ConnectionPool pool;
	/**
	 * 聊天内容保存
	 */
	@Init
	static ChatContainer<ChatRoom> chatinfos = new ChatContainer<ChatRoom>();
	/**
	 * Keyed by user_id; an entry is dropped when that user's session closes.
	 */
	@Init
	public static Map<Integer, HRequset> idHRequestMapping = new HashMap<Integer, HRequset>();
	@SessionClose
	public void sessionClose(HRequset hReq)
	{
		
		System.out.println("BaseService.sessionClose()");
		JSONObject user;
		try {
			user = (JSONObject) hReq.getAttribute("curuser");
			// a session that closes before any login has no user
			if (user != null) {
				int user_id = user.getInt("user_id");
				idHRequestMapping.remove(user_id);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 执行更新,删除语句。不带事务
	 * 
	 * @param sql
	 * @return
	 */
	public boolean set(String sql) {
		System.err.println(sql);
		Connection conn = null;
		Statement stat = null;
		// set never reads results; it returns false only when the statement throws SQLException.
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			stat.execute(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return true;
	}

	/**
	 * 执行获取id的插入语句
	 * 
	 * @param sql
	 * @return
	 */
	public int insert(String sql) {
		System.err.println(sql);
		Connection conn = null;
		Statement stat = null;
		int r = -1;
		try {
			
			
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			stat.execute(sql);
			// last_insert_rowid() is per connection, so it must run on the same connection as the
			// insert, before that connection goes back to the pool.
			ResultSet rs = JDBCUtil.getResultSet(stat, "select last_insert_rowid()");

			ResultSetMetaData data = rs.getMetaData();
			if (rs.next()) {// 判断数据集是否有结果 若有则进行循环将数据显示
				int count = data.getColumnCount();// 共有多少列
				// Every column is read, so r ends as the last column's integer; this query returns
				// a single column.
				for (int i = 0; i < count; i++) {
					data.getColumnName(i + 1);
					r = rs.getInt(i + 1);
				}
				return r;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		// -1 is returned when the insert or the id lookup fails.
		return r;
	}


	


	/**
	 * 获取数据库查询结果并进行包装返回json
	 * 
	 * @param sql
	 * @return
	 */
	public static JSONArray get(String sql) {
		System.err.println(sql);
		JSONArray arrays = new JSONArray();
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);

			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {// 判断数据集是否有结果 若有则进行循环将数据显示
				JSONObject obj = new JSONObject();
				int count = data.getColumnCount();// 共有多少列
				for (int i = 0; i < count; i++) {
					String name = data.getColumnName(i + 1);
					String object = rs.getString(i + 1);
					// SQL NULL becomes an empty string, so callers cannot tell NULL from an empty
					// value.
					if (object == null) {
						object = "";
					}
					obj.put(name, object);
				}
				arrays.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);

		}

		return arrays;
	}

	/**
	 * 获取数据库查询结果并进行包装返回json
	 * 
	 * @param sql
	 * @return {keyname:[]}
	 */

	public JSONObject getWithKeyValue(String sql, String keyname, boolean keepkayname) {
		System.err.println(sql);
		// Groups rows by the value of column keyname. For rows {t:"a",x:"1"}, {t:"a",x:"2"} and
		// {t:"b",x:"3"} with keyname "t", the result is {"a":[two rows],"b":[one row]}, and with
		// keepkayname false each row loses its "t" entry.
		JSONObject arrays = new JSONObject();
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);

			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {// 判断数据集是否有结果 若有则进行循环将数据显示
				JSONObject obj = new JSONObject();
				int count = data.getColumnCount();// 共有多少列
				for (int i = 0; i < count; i++) {
					String name = data.getColumnName(i + 1);
					String object = rs.getString(i + 1);
					if (object == null) {
						object = "";
					}
					obj.put(name, object);
				}

				JSONArray array;
				// 从根据keyname找json{集合 ，如果没有，则创建新的集合放到json中，有则存，
				if (arrays.has(obj.getString(keyname))) {
					array = arrays.getJSONArray(obj.getString(keyname));
				} else {
					array = new JSONArray();
					arrays.put(obj.getString(keyname), array);
				}
				if (!keepkayname) {
					// The key is removed only after it has been used to pick the group.
					obj.remove(keyname);
				}
				array.add(obj);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}

		return arrays;
	}

	/**
	 * 获取数据库查询结果并进行包装返回json
	 * 
	 * @param sql
	 * @return
	 */
	public static JSONObject getUniqueResult(String sql) {
		System.err.println(sql);
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		JSONObject obj = new JSONObject();
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);

			ResultSetMetaData data = rs.getMetaData();
			// Only the first row is used; with no rows, or on error, the empty object is returned.
			if (rs.next()) {// 判断数据集是否有结果 若有则进行循环将数据显示
				int count = data.getColumnCount();// 共有多少列
				for (int i = 0; i < count; i++) {
					String name = data.getColumnName(i + 1);
					String object = rs.getString(i + 1);
					if (object == null) {
						object = "";
					}
					obj.put(name, object);
				}
				return obj;
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}

		return obj;
	}

	/**
	 * The query must name its count column rowCount, as in "select count(*) rowCount ..."; 0 is
	 * returned when no row comes back or the query fails.
	 */
	public static Integer getCount(String sql) {
		Connection conn = null;
		Statement stat = null;
		ResultSet rs = null;
		Integer count = 0;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			rs = JDBCUtil.getResultSet(stat, sql);
			if (rs.next()) {// 判断数据集是否有结果
				count = rs.getInt("rowCount");
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}

		return count;
	}

	/**
	 * Static form of set with the same result contract, usable from static code.
	 */
	public static boolean set(String sql,boolean flag) {
		System.err.println(sql);
		Connection conn = null;
		Statement stat = null;
		try {
			conn = pool.getConnection();
			stat = JDBCUtil.getStatement(conn);
			stat.execute(sql);
			System.err.println(sql);
		} catch (SQLException e) {
			e.printStackTrace();
			return false;
		} finally {
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
		return true;
	}

}
