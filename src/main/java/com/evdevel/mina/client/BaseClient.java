package com.evdevel.mina.client;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.SrcParam;
import com.evdevel.json.JsonCovert;
import com.evdevel.net.IoSession;
import com.evdevel.refect.MethodInstance;
import com.evdevel.sqzj.service.Server;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Client end of a JSON message channel. "do" names the handler, "param" carries the payload, and
 * "id" marks a reply to a post. One thread reads incoming messages and a second thread drains a
 * send queue.
 */
public abstract class BaseClient implements Runnable{
	/**
	 * These are static, so post ids and pending replies are shared by every client in the process.
	 */
	private static Long postid = 0L;
	private static Map<Long, Object> postMap = Collections.synchronizedMap(new HashMap<Long, Object>());
	/** How long post waits for its reply, as long as BaseGame.showConnect's progress. */
	private static final long TIMEROUT = 15 * 1000;

	private IoSession session;
	private boolean connect = false;

	private SendThread sendThread;
	private Thread cuThread;
	private Server server;

	public abstract List<MethodInstance> findMethodInstance(String url);

	public BaseClient(String driver, String dburl, Set<Class<?>> classes) {
		server = new Server(driver, dburl,classes);
		System.out.println(driver + "\n" + dburl);
	}

	/**
	 * Connects only once, and later calls return the current state. Both threads start only when
	 * server.connect() yields a session.
	 */
	public boolean connect(Object obj) {
		if (!connect) {
			session=server.connect();
			if (session != null) {
				connect = true;
				cuThread = new Thread(this);
				cuThread.start();
				sendThread = new SendThread();
				sendThread.start();
			}
		}
		return connect;
	}

	/**
	 * Blocking request. It sends one message tagged with a fresh id and returns the param of the
	 * reply that echoes that id. Returns null when not connected or when building or writing the
	 * message throws; throws TimeroutException when no reply comes within TIMEROUT.
	 */
	public Object post(String url, Object param) throws TimeroutException {
		Object result = null;
		if (connect) {
			boolean down = false;
			long _id = 0;
			long end = System.currentTimeMillis() + TIMEROUT;
			synchronized (postMap) {
				postid++;
				_id = postid;
			}
			// send once, then wait until the reply for this id arrives or TIMEROUT has passed
			do {
				if (down == false) {
					down = true;
					JSONObject jo = new JSONObject();
					try {
						jo.put("do", url);
						jo.put("param", param);
						jo.put("id", _id);
						// The id is registered before the write, so a reply arriving straight
						// after it is already recognised by messageReceived.
						postMap.put(_id, null);
						session.write(jo.toString());
					} catch (Exception e) {
						e.printStackTrace();
						return result;
					}
				}
				// messageReceived notifies once a reply is stored
				synchronized (postMap) {
					if (postMap.get(_id) == null) {
						long left = end - System.currentTimeMillis();
						if (left <= 0) {
							postMap.remove(_id);
							throw new TimeroutException();
						}
						try {
							postMap.wait(left);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				}
			} while (postMap.get(_id) == null);
			// Removing the entry keeps the map limited to ids still awaiting a reply.
			result = postMap.remove(_id);
		}
		return result;
	}

	/**
	 * Carries no id, so any answer is dispatched as an event, never returned here. Returns true
	 * only when the write completed.
	 */
	public boolean send(String url, Object param) {
		boolean down = false;
		if (connect) {
			JSONObject jo = new JSONObject();
			try {
				jo.put("do", url);
				jo.put("param", param);
				session.write(jo.toString());
				down = true;
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return down;
	}

	/**
	 * A message with "id" is a reply; its param is stored only if post registered that id. Other
	 * messages go to every handler found for "do", last to first. Failures are printed and
	 * swallowed.
	 */
	public void messageReceived(IoSession session, Object message)
			throws Exception {
		try {
			JSONObject jo = new JSONObject(message.toString());
			// 获取strEvent
			String method = jo.getString("do");
			// 获取请求参数集合
			Object param = jo.get("param");

			// 判断是否是回执方法
			if (jo.has("id")) {
				Long id = jo.getLong("id");
				synchronized (postMap) {
					if (postMap.containsKey(id)) {
						postMap.put(id, param);
						postMap.notifyAll();
					}
				}
			} else {
				// 寻找对应的操作方法
				List<MethodInstance> list = findMethodInstance(method);
				// 循环对应的方法
				if (list != null) {
					for (int i = list.size() - 1; i > -1; i--) {
						MethodInstance instance = list.get(i);
						instance.invoke(getParams(param, instance.getMethod()));
					}
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private Object[] getParams(Object list, Method method) {
		Annotation[][] mAnnotations = method.getParameterAnnotations();
		Object[] args = new Object[method.getParameterTypes().length];
		Class<?>[] paramTypes = method.getParameterTypes();
		try {
			for (int j = 0; j < paramTypes.length; j++) {
				Annotation[] annotations = mAnnotations[j];
				if (annotations.length > 0) {
					if (annotations[0] instanceof Param) {
						Param param = (Param) annotations[0];
						String name = param.value();
						Type type = paramTypes[j];
						args[j] = JsonCovert.covert(type, list, name);
					} else if (annotations[0] instanceof SrcParam) {
						args[j] = list;
					}
				}
			}
			return args;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return args;
	}

	@Override
	public void run() {
		// A message that fails is skipped; a failed read (the session closed) ends the loop.
		while (connect) {
			try {
				messageReceived(session, session.nextMessage());
			} catch (IOException e) {
				connect = false;
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Clearing connect ends the reader loop after its current message, and the send thread once woken.
	 */
	public boolean close() {
		session.close();
		connect = false;
		session = null;
		synchronized (sendThread.msgs) {
			sendThread.msgs.notify();
		}
		return true;
	}

	/**
	 * Outgoing strings are written in FIFO order by this thread.
	 */
	class SendThread extends Thread {
		private java.util.List<String> msgs = new ArrayList<String>();

		public void send(String msg) {
			synchronized (msgs) {
				msgs.add(msg);
				// Wakes run when it is waiting on an empty queue.
				msgs.notify();
			}
		}

		@Override
		public void run() {
			while (connect) {
				synchronized (msgs) {
					if (msgs.isEmpty()) {
						try {
							msgs.wait();
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					} else {
						String msg = msgs.remove(0);
						try {
							session.write(msg);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	}
}
