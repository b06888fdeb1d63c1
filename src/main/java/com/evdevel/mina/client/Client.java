/*
 * Dispatches messages without an id to objects registered at runtime. regist scans an object's
 * public @Request methods, inherited ones included. findMethodInstance then collects every match
 * for a do value across all registered objects, in registration order.
 */
package com.evdevel.mina.client;

import com.evdevel.anotation.Request;
import com.evdevel.refect.MethodInstance;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 没有 id 的消息交给已注册对象 (界面) 上 @Request(do) 的方法。
 * regist/unregist 在界面线程, findMethodInstance 在读消息的线程, 所以都加锁。
 */
public class Client extends BaseClient {
	private Map<Object, List<MethodInstance>> regists = new LinkedHashMap<Object, List<MethodInstance>>();

	public Client(String driver, String dburl, Set<Class<?>> classes) {
		super(driver, dburl, classes);
	}

	@Override
	public synchronized List<MethodInstance> findMethodInstance(String url) {
		List<MethodInstance> list = new ArrayList<MethodInstance>();
		for (List<MethodInstance> instances : regists.values()) {
			for (MethodInstance instance : instances) {
				// Every matching method is kept, so one do can reach several registered objects;
				// no match gives an empty list.
				if (instance.getMethod().getAnnotation(Request.class).value().equals(url)) {
					list.add(instance);
				}
			}
		}
		return list;
	}

	public synchronized void regist(Object obj) {
		if (obj == null) {
			return;
		}
		List<MethodInstance> instances = new ArrayList<MethodInstance>();
		for (Method method : obj.getClass().getMethods()) {
			if (method.isAnnotationPresent(Request.class)) {
				instances.add(new MethodInstance(obj, method));
			}
		}
		// Registering the same object again replaces its method list instead of adding a second
		// one.
		regists.put(obj, instances);
	}

	public synchronized void unregist(Object obj) {
		regists.remove(obj);
	}
}
