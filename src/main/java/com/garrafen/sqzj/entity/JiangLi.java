/*
 * Mutable holder of one user's challenge_num, boss, jingji, challenge_boss_num, win and rank
 * values. The fields are public and the getters and setters store and return them unchanged.
 */
package com.garrafen.sqzj.entity;

public class JiangLi {

	public int user_id;
	/**
	 * challenge_num and challenge_boss_num are separate fields; changing one leaves the other as
	 * it was.
	 */
	public int challenge_num;
	public int boss;
	public int jingji;
	
	public int challenge_boss_num; //挑战Boss次数
	/**
	 * win and rank are plain ints set by callers; nothing here links them.
	 */
	public int win;
	public int rank;
	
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
	public int getChallenge_boss_num() {
		return challenge_boss_num;
	}
	public void setChallenge_boss_num(int challenge_boss_num) {
		this.challenge_boss_num = challenge_boss_num;
	}
	public int getWin() {
		return win;
	}
	public void setWin(int win) {
		this.win = win;
	}
	public int getJingji() {
		return jingji;
	}
	public void setJingji(int jingji) {
		this.jingji = jingji;
	}
	public int getBoss() {
		return boss;
	}
	public void setBoss(int boss) {
		this.boss = boss;
	}
	public int getRank() {
		return rank;
	}
	public void setRank(int rank) {
		this.rank = rank;
	}

}
