/*
 * Mutable record of one friend entry: user_id, nickname, profession, exp and progress, plus win
 * and lose counts, petCount, zhanli and rank. The fields are public and the setters check nothing,
 * so any int, including a negative one, and a null nickname are accepted.
 */
package com.garrafen.sqzj.entity;

public class Friend {
	public int user_id;
	public String user_nickname;
	public int user_profession;//职业
	public int user_exp; //经验
	public int user_progress; //副本等级
	
	/**
	 * user_win and user_lose are separate counters; no total or ratio is kept, so callers must
	 * work out any win rate themselves.
	 */
	public int user_win;
	public int user_lose;
	public int petCount;
	public int zhanli;
	/**
	 * rank is not derived from zhanli or any other field here; callers must set it.
	 */
	public int rank;

	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}
	public int getZhanli() {
		return zhanli;
	}
	public void setZhanli(int zhanli) {
		this.zhanli = zhanli;
	}
	public int getPetCount() {
		return petCount;
	}
	public void setPetCount(int petCount) {
		this.petCount = petCount;
	}
	public int getUser_win() {
		return user_win;
	}
	public void setUser_win(int user_win) {
		this.user_win = user_win;
	}
	public int getUser_lose() {
		return user_lose;
	}
	public void setUser_lose(int user_lose) {
		this.user_lose = user_lose;
	}
	public int getUser_progress() {
		return user_progress;
	}
	public void setUser_progress(int user_progress) {
		this.user_progress = user_progress;
	}
	public int getUser_exp() {
		return user_exp;
	}
	public void setUser_exp(int user_exp) {
		this.user_exp = user_exp;
	}
	public int getUser_profession() {
		return user_profession;
	}
	public void setUser_profession(int user_profession) {
		this.user_profession = user_profession;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	
	
}
