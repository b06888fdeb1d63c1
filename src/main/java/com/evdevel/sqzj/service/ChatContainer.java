/*
 * Bounded chat history: add ignores null items and evicts the oldest entry once 50 are held, so
 * the list keeps the newest 50 in insertion order.
 */
package com.evdevel.sqzj.service;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天内容列表
 * 
 */
public class ChatContainer<E> {
	private int maxCount = 50;
	private List<E> list;

	public ChatContainer() {
		list = new ArrayList<E>();
	}

	public int getCount() {
		return list.size();
	}

	public void remove(E e) {
		list.remove(e);
	}

	public void remove(int index) {
		list.remove(index);
	}

	public void add(E e) {
		if (e != null) {
			if (getCount() >= maxCount) {
				remove(0);
			}
			
			list.add(e);
		}
	}

	public List<E> getAllItems() {
		return list;
	}
}
