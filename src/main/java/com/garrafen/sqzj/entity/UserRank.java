/*
 * Carries one ranking entry as public fields with getters and setters. Only setWinning alters its
 * input, appending a percent suffix before storing it.
 */
package com.garrafen.sqzj.entity;

public class UserRank {
    public int getUser_exp() {
		return user_exp;
	}
	public void setUser_exp(int user_exp) {
		this.user_exp = user_exp;
	}
	public int getZhanli() {
		return zhanli;
	}
	public void setZhanli(int zhanli) {
		this.zhanli = zhanli;
	}
	public int zhanli;
	public String getWinning() {
		return winning;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	/**
	 * Stores the argument plus " %", so "55" becomes "55 %" and a null argument becomes "null %".
	 * Passing a value already read from getWinning adds a second suffix, and writing the public
	 * field directly skips the suffix.
	 */
	public void setWinning(String winning) {
		this.winning = winning+" %";
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public String user_nickname;
    public int getUser_pk() {
        return user_pk;
    }
    public void setUser_pk(int user_pk) {
        this.user_pk = user_pk;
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
	public int user_id;
	public int user_pk;
    public int user_win;
    public int user_lose;
    public String winning;
    public int user_exp;
}
