/*
 * Receives billing messages on the Android main thread and only prints initialization results.
 */
package com.evdevel.MM;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程处理 IAPListener 发来的计费消息。
 */
public class IAPHandler extends Handler {

	public IAPHandler() {
		// Binding to the main looper runs handleMessage on the UI thread, whichever thread sends.
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		// 10000：初始化结束，obj 为结果说明
		if (msg.what == 10000) {
			System.out.println(msg.obj);
		}
	}
}
