/*
 * Adding 60 items leaves the newest 50 in order: items 0 to 9 are dropped, so index 0 holds 10 and
 * index 49 holds 59.
 */
package com.evdevel.sqzj.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ChatContainerTest {

	@Test
	public void keepsOnlyTheNewestFiftyLines() {
		ChatContainer<Integer> chat = new ChatContainer<Integer>();
		for (int i = 0; i < 60; i++) {
			chat.add(i);
		}
		assertEquals(50, chat.getCount());
		assertEquals(Integer.valueOf(10), chat.getAllItems().get(0));
		assertEquals(Integer.valueOf(59), chat.getAllItems().get(49));
	}
}
