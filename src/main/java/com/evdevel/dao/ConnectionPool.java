package com.evdevel.dao;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.LinkedList;

/**
 * 数据库连接池: 归还的连接留给下次使用, 没有空闲连接时新建一个。
 */
public class ConnectionPool {
	private String url;
	private LinkedList<Connection> free = new LinkedList<Connection>();

	public ConnectionPool(String driver, String url) throws ClassNotFoundException {
		Class.forName(driver);
		this.url = url;
	}

	public synchronized Connection getConnection() throws SQLException {
		if (free.isEmpty()) {
			return DriverManager.getConnection(url);
		}
		return free.removeFirst();
	}

	public synchronized void returnConnection(Connection conn) {
		if (conn != null) {
			free.addFirst(conn);
		}
	}
}
