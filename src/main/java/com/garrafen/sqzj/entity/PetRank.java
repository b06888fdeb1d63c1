/*
 * One row of the pet ranking, held in public fields; only nickname and pet_id have getters, so the
 * other values are read through the fields directly.
 */
package com.garrafen.sqzj.entity;

/**
 * 宠物排行的一行
 */
public class PetRank {

	public int user_id;
	public int user_exp;
	public String user_nickname;
	public int zhanli;
	public int pet_id;
	public int exp;
	public int quality;

	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public void setUser_exp(int user_exp) {
		this.user_exp = user_exp;
	}
	public String getUser_nickname() {
		return user_nickname;
	}
	public void setUser_nickname(String user_nickname) {
		this.user_nickname = user_nickname;
	}
	public void setZhanli(int zhanli) {
		this.zhanli = zhanli;
	}
	public int getPet_id() {
		return pet_id;
	}
	public void setPet_id(int pet_id) {
		this.pet_id = pet_id;
	}
	public void setExp(int exp) {
		this.exp = exp;
	}
	public void setQuality(int quality) {
		this.quality = quality;
	}
}
