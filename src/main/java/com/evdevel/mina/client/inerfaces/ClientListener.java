/*
 * Callbacks that report connecting, a failed connection and closing.
 */
package com.evdevel.mina.client.inerfaces;

/**
 * 连接状态的回调。
 */
public interface ClientListener {
	void showConnect();

	void onConnectFail();

	void showClose();
}
