/*
 * Checked exception that signals a post timed out waiting for its reply.
 */
package com.evdevel.Exception;

/**
 * post 等待回执超时。
 */
public class TimeroutException extends Exception {
	private static final long serialVersionUID = 1L;
}
