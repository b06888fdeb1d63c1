package com.garrafen.sqzj.interfaces;

/**
 * 排序接口
 */
public interface Orderable {

	/**
	 * 获取排序参照的Y值
	 * @return
	 */
	float getOrderY();
}
