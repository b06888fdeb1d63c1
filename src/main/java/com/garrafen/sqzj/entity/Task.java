/*
 * Task row kept exactly as read, with no parsing done here. Whoever reads it must split the packed
 * strings in task_start, task_end and rewards, and must check dialog for "-1" to recognize a daily
 * task.
 */
package com.garrafen.sqzj.entity;

/**
 * task表的一行（主线1-22，每日100-103）。字段与表的列同名，由Tools.getObjectByMap填充。
 */
public class Task {

	public int id;
	public String name;
	public String desc;
	/** 剧情对话，"-1"表示每日任务 */
	public String dialog;
	/** 对话头像：0玩家，1、2为NPC */
	public int role;
	/** "地图,章节,关卡,场景" */
	public String task_start;
	/** 完成地点，含"通关" */
	public String task_end;
	/** 奖励道具 "道具idX数量" */
	public String rewards;
	/**
	 * Plain amounts given on completion, unlike rewards, which packs item ids and counts into
	 * text.
	 */
	public int expRewards;
	public int goldRewards;

	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getDialog() {
		return dialog;
	}
	public void setDialog(String dialog) {
		this.dialog = dialog;
	}
	public int getRole() {
		return role;
	}
	public void setRole(int role) {
		this.role = role;
	}
	public void setTask_start(String task_start) {
		this.task_start = task_start;
	}
	public String getTask_end() {
		return task_end;
	}
	public void setTask_end(String task_end) {
		this.task_end = task_end;
	}
	public String getRewards() {
		return rewards;
	}
	public void setRewards(String rewards) {
		this.rewards = rewards;
	}
	public int getExpRewards() {
		return expRewards;
	}
	public void setExpRewards(int expRewards) {
		this.expRewards = expRewards;
	}
	public int getGoldRewards() {
		return goldRewards;
	}
	public void setGoldRewards(int goldRewards) {
		this.goldRewards = goldRewards;
	}
}
