/*
 * Pairs a target object with one of its methods, so a dispatcher can call it later with prepared
 * arguments.
 */
package com.evdevel.refect;

import java.lang.reflect.Method;

/**
 * 一个对象和它的一个方法。
 */
public class MethodInstance {
	private Object object;
	private Method method;

	public MethodInstance(Object object, Method method) {
		this.object = object;
		this.method = method;
	}

	public Method getMethod() {
		return method;
	}

	public Object invoke(Object[] args) throws Exception {
		// Reflection errors and exceptions thrown by the method propagate to the caller.
		return method.invoke(object, args);
	}
}
