/*
 * Callbacks for a countdown that either times out or is cancelled.
 */
package com.garrafen.sqzj.interfaces;

/**
 * 倒计时
 */
public interface TimerInterface {



	void onTimerout();



	void onCancel();
}
