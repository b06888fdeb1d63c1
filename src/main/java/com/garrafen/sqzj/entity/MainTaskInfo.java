/*
 * Holds one player's main-task row in public fields whose names match exactly the keys of the
 * main_task object in the login reply.
 */
package com.garrafen.sqzj.entity;

/**
 * maintask表的一行。start_time大于end_time表示当前任务进行中，否则已完成。
 */
public class MainTaskInfo {

	public int user_id;
	public int current_task;
	public long start_time;
	public long end_time;

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getCurrent_task() {
		return current_task;
	}
	public void setCurrent_task(int current_task) {
		this.current_task = current_task;
	}
	public long getStart_time() {
		return start_time;
	}
	public void setStart_time(long start_time) {
		this.start_time = start_time;
	}
	public long getEnd_time() {
		return end_time;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
}
