/*
 * Mail row held in public fields; only some fields have accessors, so the others are read
 * directly.
 */
package com.garrafen.sqzj.entity;

/**
 * 邮件。isRead与数据库一样用0/1表示。
 */
public class Mail {

	public int id;
	public String user_nickname;
	public String zhuti;
	public String message;
	public int isRead;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public String getZhuti() {
		return zhuti;
	}
	public void setZhuti(String zhuti) {
		this.zhuti = zhuti;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	/**
	 * Any nonzero value counts as read, not only 1.
	 */
	public boolean isRead() {
		return isRead != 0;
	}
	public void setIsRead(int isRead) {
		this.isRead = isRead;
	}
}
