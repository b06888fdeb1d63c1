package com.garrafen.sqzj.emums;

/**
 * 状态变化类型
 *
 */
public enum ChangeType {
	
	/**
	 * 改变
	 */
	CHANGE,
	
	/**
	 * 压入
	 */
	PUSH,
	
	/**
	 * 弹出
	 */
	POP

}
