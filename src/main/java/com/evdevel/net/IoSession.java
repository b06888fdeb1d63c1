/*
 * Lets the client and the in-process server exchange string messages through two linked blocking
 * queues, with one shared close marker and a per-session attribute map.
 */
package com.evdevel.net;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 进程内会话的一端。两端各有一个收件队列: write 放进对端的队列, nextMessage 取自己的。
 * close 关闭两端, 之后 nextMessage 不再阻塞, 而是抛出异常。
 */
public class IoSession {
	/**
	 * Compared by identity, so no real message can be mistaken for it.
	 */
	private static final Object CLOSED = new Object();

	private final BlockingQueue<Object> messages = new LinkedBlockingQueue<Object>();
	private final Map<Object, Object> attributes = Collections.synchronizedMap(new HashMap<Object, Object>());
	private IoSession other;

	/**
	 * @param other 对端, 为 null 时先建一端, 再以它为对端建另一端
	 */
	public IoSession(IoSession other) {
		if (other != null) {
			// Linking both directions completes the pair with the second constructor call; write
			// and close both need a paired session.
			this.other = other;
			other.other = this;
		}
	}

	/**
	 * 阻塞到下一条消息。会话关闭后抛出 IOException。
	 */
	public Object nextMessage() throws IOException, InterruptedException {
		// take blocks until a message or CLOSED arrives; messages queued before close are still
		// returned first, in order.
		Object message = messages.take();
		if (message == CLOSED) {
			// 以后的调用同样报告关闭
			messages.add(CLOSED);
			throw new IOException("session closed");
		}
		return message;
	}

	public void write(String message) {
		other.messages.add(message);
	}

	public void close() {
		messages.add(CLOSED);
		// Putting the marker on both ends wakes a reader blocked on either side.
		other.messages.add(CLOSED);
	}

	public Object getAttribute(Object key) {
		return attributes.get(key);
	}

	public void setAttribute(Object key, Object value) {
		attributes.put(key, value);
	}
}
