/*
 * Mutable holder of one user's fuben, jjc, haoyou and duanlian counters, keyed by user_id. The
 * fields are public, so callers may skip the getters and setters, and no value is checked.
 */
package com.garrafen.sqzj.entity;

public class DailyTaskInfo {

	public int user_id;
	public int fuben;
	public int jjc;
	public int haoyou;
	public int duanlian;
	
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}

	public int getFuben() {
		return fuben;
	}
	public void setFuben(int fuben) {
		this.fuben = fuben;
	}
	public int getJjc() {
		return jjc;
	}
	public void setJjc(int jjc) {
		this.jjc = jjc;
	}
	public int getHaoyou() {
		return haoyou;
	}
	public void setHaoyou(int haoyou) {
		this.haoyou = haoyou;
	}
	public int getDuanlian() {
		return duanlian;
	}
	public void setDuanlian(int duanlian) {
		this.duanlian = duanlian;
	}
	
}
