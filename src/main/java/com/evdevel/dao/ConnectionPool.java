/*
 * Hands out JDBC connections in last-in, first-out order: a returned connection goes to the front
 * of the free list and is reused first, and a new one is opened only when the list is empty. Both
 * methods are synchronized, so service threads can share one pool.
 */
package com.evdevel.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

import org.sqlite.Function;

/**
 * 数据库连接池: 归还的连接留给下次使用, 没有空闲连接时新建一个。
 */
public class ConnectionPool {
	private String url;
	private LinkedList<Connection> free = new LinkedList<Connection>();

	public ConnectionPool(String driver, String url) throws ClassNotFoundException {
		// Loads the driver class so DriverManager can resolve url.
		Class.forName(driver);
		this.url = url;
	}

	public synchronized Connection getConnection() throws SQLException {
		if (free.isEmpty()) {
			Connection conn = DriverManager.getConnection(url);
			// SQLite 没有 SQL 语句里用到的 MySQL 函数 now() 和 rand()
			Function.create(conn, "now", new Function() {
				@Override
				protected void xFunc() throws SQLException {
					result(System.currentTimeMillis());
				}
			});
			Function.create(conn, "rand", new Function() {
				@Override
				protected void xFunc() throws SQLException {
					result(Math.random());
				}
			});
			return conn;
		}
		return free.removeFirst();
	}

	public synchronized void returnConnection(Connection conn) {
		// Null is ignored, so a finally block can return a connection whose opening failed.
		if (conn != null) {
			free.addFirst(conn);
		}
	}
}
