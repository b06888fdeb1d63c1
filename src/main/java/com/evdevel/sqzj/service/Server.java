/*
 * Runs the game server inside the client's process. The first connect builds everything once: the
 * ConnectionPool, the tables, the map from do to handler and the energy timer. Each connect then
 * creates a linked session pair and a daemon thread that passes every message on its server end to
 * messageReceived, which finds the handler; invoke then builds the handler's arguments from its
 * parameter annotations. When the session closes, the thread runs each @SessionClose method and
 * ends.
 */
package com.evdevel.sqzj.service;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Init;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SessionClose;
import com.evdevel.anotation.SrcParam;
import com.evdevel.dao.ConnectionPool;
import com.evdevel.json.JsonCovert;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.net.IoSession;
import com.evdevel.refect.MethodInstance;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 进程内的服务端。connect 返回一对会话的客户端一端, 服务端一端由一个线程按顺序读消息
 * {do, param, id}, 交给 @Service 类中 @Request(do) 的方法; 另有一个定时线程给在线玩家恢复体力。
 */
public class Server {
	private String driver;
	private String dburl;
	private Set<Class<?>> classes;

	/**
	 * Null until init finishes, so it also marks whether the server has started.
	 */
	private Map<String, MethodInstance> requests;
	private List<MethodInstance> sessionCloses;

	public Server(String driver, String dburl, Set<Class<?>> classes) {
		this.driver = driver;
		this.dburl = dburl;
		this.classes = classes;
	}

	/**
	 * @return 客户端一端, 启动失败时为 null
	 */
	public synchronized IoSession connect() {
		try {
			// connect is synchronized, so concurrent first calls run init only once; if init
			// throws, requests stays null and the next connect tries again.
			if (requests == null) {
				init();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		// The client end is created first, and the server end links itself to it, completing the
		// pair.
		final IoSession client = new IoSession(null);
		final IoSession session = new IoSession(client);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				while (true) {
					Object message;
					try {
						message = session.nextMessage();
					} catch (Exception e) {
						// nextMessage throws once the session is closed or the thread is
						// interrupted, which ends the loop.
						break;
					}
					messageReceived(session, message);
				}
				for (MethodInstance instance : sessionCloses) {
					// Close handlers get a new request without an id and a null param, so their
					// @Param arguments come out as 0 or null.
					invoke(instance, new HRequset(session), null);
				}
			}
		}, "server");
		// A daemon thread, so an open session does not keep the process alive.
		thread.setDaemon(true);
		thread.start();
		return client;
	}

	/**
	 * 填入 @Init 的连接池, 为每个 @Service 类建一个实例, 登记它自己声明的 @Request 和 @SessionClose 方法。
	 */
	private void init() throws Exception {
		ConnectionPool pool = new ConnectionPool(driver, dburl);
		createTables(pool);
		Map<String, MethodInstance> requests = new HashMap<String, MethodInstance>();
		sessionCloses = new ArrayList<MethodInstance>();
		for (Class<?> clazz : classes) {
			if (!clazz.isAnnotationPresent(Service.class)) {
				continue;
			}
			for (Field field : clazz.getDeclaredFields()) {
				// Only a static field of exactly type ConnectionPool is filled; setAccessible lets
				// private fields be set.
				if (field.isAnnotationPresent(Init.class) && Modifier.isStatic(field.getModifiers())
						&& field.getType() == ConnectionPool.class) {
					field.setAccessible(true);
					field.set(null, pool);
				}
			}
			// The service class needs a public no-argument constructor.
			Object service = clazz.newInstance();
			// Only declared methods count, so inherited handlers are not registered; a repeated do
			// value overwrites the earlier one, and a method with both annotations counts only as
			// @Request.
			for (Method method : clazz.getDeclaredMethods()) {
				if (method.isAnnotationPresent(Request.class)) {
					requests.put(method.getAnnotation(Request.class).value(), new MethodInstance(service, method));
				} else if (method.isAnnotationPresent(SessionClose.class)) {
					sessionCloses.add(new MethodInstance(service, method));
				}
			}
		}
		// Assigned last, so a failure above leaves requests null.
		this.requests = requests;
		//体力每30分钟恢复一点, 守护线程随服务端所在的进程结束
		final LoginService loginService = new LoginService();
		// The first run comes one TILI_PERIOD after startup, on the Timer thread, at the same time
		// as the session threads.
		new Timer("tili", true).schedule(new TimerTask() {

			@Override
			public void run() {
				loginService.recoverEnergy();
			}
		}, LoginService.TILI_PERIOD, LoginService.TILI_PERIOD);
	}

	/**
	 * 数据库是新的 (还没有表) 时执行 sqzj_server.sql 建表。
	 */
	private void createTables(ConnectionPool pool) throws Exception {
		Connection conn = pool.getConnection();
		try {
			Statement stat = conn.createStatement();
			// An empty sqlite_master means no tables exist yet; the script is read as one string
			// and run in a single executeUpdate.
			if (stat.executeQuery("select count(*) from sqlite_master").getInt(1) == 0) {
				stat.executeUpdate(new Scanner(Server.class.getResourceAsStream("/sqzj_server.sql"), "UTF-8")
						.useDelimiter("\\A").next());
			}
			stat.close();
		} finally {
			// The connection goes back to the pool even when the script fails.
			pool.returnConnection(conn);
		}
	}

	/**
	 * 每条消息一个新的 HRequset, 带 id 的消息的回复都带上这个 id。处理方法不存在或出错时,
	 * 带 id 的消息仍回复一个空对象, 等待回执的 post 不会一直等下去。
	 */
	private void messageReceived(IoSession session, Object message) {
		HRequset hReq = new HRequset(session);
		try {
			// A message is JSON text such as {"do":"login","param":{...},"id":"7"}; one without
			// "do" throws here and gets no reply.
			JSONObject jo = new JSONObject(message.toString());
			String url = jo.getString("do");
			if (jo.has("id")) {
				hReq.setId(jo.getString("id"));
			}
			MethodInstance instance = requests.get(url);
			if (instance == null) {
				System.err.println("Server: no @Request(\"" + url + "\")");
			}
			// invoke runs only when a handler exists, and a message without an id never gets this
			// fallback reply.
			if ((instance == null || !invoke(instance, hReq, jo.opt("param"))) && jo.has("id")) {
				hReq.response(url, new JSONObject());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 参数: HRequset 类型或 @HReq 得 hReq, @Param(name) 得 param 中 name 的值, @SrcParam 得整个 param,
	 * 都按参数类型转换。
	 * 
	 * @return 是否正常执行完
	 */
	private boolean invoke(MethodInstance instance, HRequset hReq, Object param) {
		Method method = instance.getMethod();
		Class<?>[] types = method.getParameterTypes();
		Annotation[][] annotations = method.getParameterAnnotations();
		Object[] args = new Object[types.length];
		try {
			for (int i = 0; i < types.length; i++) {
				// Only the first annotation on each parameter is considered.
				Annotation annotation = annotations[i].length > 0 ? annotations[i][0] : null;
				// A parameter of type HRequset gets hReq even without @HReq.
				if (annotation instanceof HReq || types[i] == HRequset.class) {
					args[i] = hReq;
				} else if (annotation instanceof Param) {
					args[i] = JsonCovert.covert(types[i], param, ((Param) annotation).value());
				} else if (annotation instanceof SrcParam) {
					// A parameter matching none of these stays null; if it is primitive,
					// instance.invoke then throws and false is returned.
					args[i] = JsonCovert.covert(types[i], param, null);
				}
			}
			// The return value is ignored, since handlers reply through hReq themselves;
			// exceptions thrown inside a handler arrive wrapped and are caught below.
			instance.invoke(args);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
