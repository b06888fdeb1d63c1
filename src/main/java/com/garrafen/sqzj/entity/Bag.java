/*
 * Mutable record of one bag entry: its id, user_id, an equip value and count, plus isfuhua,
 * end_time and fuhua_weizhi. Each field has one getter and one setter, and the setters store
 * whatever they are given without checks.
 */
package com.garrafen.sqzj.entity;

public class Bag {
	/**
	 * Fields are protected, so subclasses can read and write them directly without going through
	 * the setters.
	 */
	protected int id;
	protected int user_id;
	protected int equip;
	protected int count;
	
	protected int isfuhua;//是否孵化
	/**
	 * The only long field; every other field is an int.
	 */
	protected long end_time;
	protected int fuhua_weizhi;
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public int getEquip() {
		return equip;
	}
	public void setEquip(int equip) {
		this.equip = equip;
	}
	public int getCount() {
		return count;
	}
	public void setCount(int count) {
		this.count = count;
	}
	public int getIsfuhua() {
		return isfuhua;
	}
	public void setIsfuhua(int isfuhua) {
		this.isfuhua = isfuhua;
	}
	public long getEnd_time() {
		return end_time;
	}
	public void setEnd_time(long end_time) {
		this.end_time = end_time;
	}
	public int getFuhua_weizhi() {
		return fuhua_weizhi;
	}
	public void setFuhua_weizhi(int fuhua_weizhi) {
		this.fuhua_weizhi = fuhua_weizhi;
	}
	
	
}
