/*
 * Sends replies over one session. Every response overload goes through send, which writes a JSON
 * text with "do" set to the key and "param" set to the value. After setId has been called, the
 * text also carries an "id" field. Attributes are read from and written to the session directly.
 */
package com.evdevel.mina.handler;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.net.IoSession;

public class HRequset {
	public static final int TYPE_SEND = 0;
	public static final int TYPE_POST = 1;

	private IoSession session;
	private String id;

	public HRequset(IoSession session) {
		this.session = session;
	}

	public void close() {
		session.close();
	}

	public void setId(String id) {
		this.id = id;
	}

	public void response(String key, String value) {
		send(key, value);
	}

	/**
	 * Any exception from building or writing the JSON is printed and not rethrown, so the caller
	 * carries on as if the reply went out.
	 */
	private void send(String key, Object value) {
		JSONObject tosend = new JSONObject();
		try {
			tosend.put("do", key);
			// While id is null the field is left out, which gives a plain message rather than an
			// id-tagged reply.
			if (id != null) {
				tosend.put("id", id);
			}
			tosend.put("param", value);
			session.write(tosend.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void response(String key, Number value) {
		send(key, value);
	}

	public void response(String key, JSONObject jo) {
		send(key, jo);
	}

	public void response(String key, JSONArray jr) {
		send(key, jr);
	}

	public void response(String key, boolean value) {
		send(key, value);
	}

	public void removeAttribute(String key) {

	}

	public IoSession getSession() {
		return session;
	}

	public void setAttribute(Object key, Object value) {
		session.setAttribute(key, value);
	}

	public Object getAttribute(Object key) {
		return session.getAttribute(key);
	}
}
