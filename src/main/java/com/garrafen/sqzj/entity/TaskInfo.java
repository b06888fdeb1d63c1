/*
 * Holds one user's task counters as public int fields, each with a getter and setter pair. Because
 * the fields are public, callers can also read or write them directly without the accessors. Each
 * value starts at zero until set, and no method here checks or changes a value beyond plain
 * assignment.
 */
package com.garrafen.sqzj.entity;

public class TaskInfo {

	public int user_id;
	public int zhuxian;
	public int first_login;
	public int continuous_login;
	public int duanlianpet;
	public int win_count;
	public int challenge_num;

	public int getChallenge_num() {
		return challenge_num;
	}

	public void setChallenge_num(int challenge_num) {
		this.challenge_num = challenge_num;
	}

	public int getUser_id() {
		return user_id;
	}

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getZhuxian() {
		return zhuxian;
	}

	public void setZhuxian(int zhuxian) {
		this.zhuxian = zhuxian;
	}

	public int getFirst_login() {
		return first_login;
	}

	public void setFirst_login(int first_login) {
		this.first_login = first_login;
	}

	public int getContinuous_login() {
		return continuous_login;
	}

	public void setContinuous_login(int continuous_login) {
		this.continuous_login = continuous_login;
	}

	public int getDuanlianpet() {
		return duanlianpet;
	}

	public void setDuanlianpet(int duanlianpet) {
		this.duanlianpet = duanlianpet;
	}

	public int getWin_count() {
		return win_count;
	}

	public void setWin_count(int win_count) {
		this.win_count = win_count;
	}

}
