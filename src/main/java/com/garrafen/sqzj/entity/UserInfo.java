/*
 * Holds one user's record as public int, long and String fields, each paired with a plain getter
 * and setter, so callers can go through either the accessors or the fields directly. setQian is
 * the only member with logic: it deducts an amount from one of two balances, chosen by a type
 * code. No accessor checks or changes its value.
 */
package com.garrafen.sqzj.entity;

/**
 * Fields are declared between the accessors rather than grouped together. Java does not depend on
 * declaration order here, so any field can be moved without effect. A new instance has every
 * number at 0 and every String null until set.
 */
public class UserInfo {
	public int chongzhi;
	public int chongzhi_jiangli;
	
	public int getChongzhi() {
		return chongzhi;
	}
	public void setChongzhi(int chongzhi) {
		this.chongzhi = chongzhi;
	}
	public int getChongzhi_jiangli() {
		return chongzhi_jiangli;
	}
	public void setChongzhi_jiangli(int chongzhi_jiangli) {
		this.chongzhi_jiangli = chongzhi_jiangli;
	}
	public long getLast_login() {
		return last_login;
	}
	public void setLast_login(long last_login) {
		this.last_login = last_login;
	}
	
	public String getUser_password() {
		return user_password;
	}
	/**
	 * The password is stored exactly as passed, with no hashing or trimming, and getUser_password
	 * returns that same reference.
	 */
	public void setUser_password(String user_password) {
		this.user_password = user_password;
	}
	/**
	 * last_login, last_update and leiji_shijian are long and can hold values outside int range;
	 * every other numeric field is int.
	 */
	public long last_login;
	public String user_password;
	
	public long getLast_update() {
		return last_update;
	}
	public void setLast_update(long last_update) {
		this.last_update = last_update;
	}
	public long last_update;
	
	public long getLeiji_shijian() {
		return leiji_shijian;
	}
	public void setLeiji_shijian(long leiji_shijian) {
		this.leiji_shijian = leiji_shijian;
	}
	public int getLeiji_jiangli() {
		return leiji_jiangli;
	}
	public void setLeiji_jiangli(int leiji_jiangli) {
		this.leiji_jiangli = leiji_jiangli;
	}
	public long leiji_shijian;
	public int leiji_jiangli;
	public int shengji_jiangli;
	public int getShengji_jiangli() {
		return shengji_jiangli;
	}
	public void setShengji_jiangli(int shengji_jiangli) {
		this.shengji_jiangli = shengji_jiangli;
	}
	public int getDuanlianwei() {
		return duanlianwei;
	}
	public void setDuanlianwei(int duanlianwei) {
		this.duanlianwei = duanlianwei;
	}
	public int getFuhuawei() {
		return fuhuawei;
	}
	public void setFuhuawei(int fuhuawei) {
		this.fuhuawei = fuhuawei;
	}
	public int duanlianwei;
	public int fuhuawei;
	public int user_win;
	public int user_lose;
	public int user_isteach;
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
	public int getUser_isteach() {
		return user_isteach;
	}
	public void setUser_isteach(int user_isteach) {
		this.user_isteach = user_isteach;
	}
	public int getUser_mcoin() {
		return user_mcoin;
	}
	public void setUser_mcoin(int user_mcoin) {
		this.user_mcoin = user_mcoin;
	}
	public int getUser_hcoin() {
		return user_hcoin;
	}
	public void setUser_hcoin(int user_hcoin) {
		this.user_hcoin = user_hcoin;
	}
	public int getUser_energy() {
		return user_energy;
	}
	public void setUser_energy(int user_energy) {
		this.user_energy = user_energy;
	}
	public int getUser_exp() {
		return user_exp;
	}
	public void setUser_exp(int user_exp) {
		this.user_exp = user_exp;
	}

	public int getUser_first() {
		return user_first;
	}
	public void setUser_first(int user_first) {
		this.user_first = user_first;
	}
	public int getUser_profession() {
		return user_profession;
	}
	public void setUser_profession(int user_profession) {
		this.user_profession = user_profession;
	}
	public int user_mcoin;
	public int user_hcoin;
	public int user_energy;
	public int user_exp;
	public int user_first;
	public int user_profession;
	public String getUser_nickname() {
		return user_nickname;
	}
	public String getUser_loginname() {
		return user_loginname;
	}
	public void setUser_loginname(String user_loginname) {
		this.user_loginname = user_loginname;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public String user_nickname;
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String user_loginname;
	public int user_id;
	
	/**
	 * Subtracts money from user_mcoin only when type is exactly 0, and from user_hcoin for any
	 * other type, including negative codes. For example, with user_mcoin at 100, setQian(0, 30)
	 * leaves 70, while setQian(2, 30) lowers user_hcoin instead. There is no lower bound, so a
	 * balance can go below zero. A negative money adds to the balance, and int arithmetic wraps on
	 * overflow.
	 */
	public void setQian(int type ,int money){
		if(type==0)
			user_mcoin-=money;
		else
			user_hcoin-=money;
	}
	public int getUser_progress() {
		return user_progress;
	}
	public void setUser_progress(int user_progress) {
		this.user_progress = user_progress;
	}
	public int user_progress;
}
