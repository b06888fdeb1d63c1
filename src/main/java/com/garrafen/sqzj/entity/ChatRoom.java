/*
 * Plain holder for one chat line; the fields are public, so the accessors are only one of two ways
 * to reach them.
 */
package com.garrafen.sqzj.entity;

/**
 * 一条聊天记录: 说话人昵称, 内容, 时间 (毫秒)。
 */
public class ChatRoom {
	public String name;
	public String content;
	public long time;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
