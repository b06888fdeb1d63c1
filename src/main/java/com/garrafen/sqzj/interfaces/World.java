package com.garrafen.sqzj.interfaces;

import com.garrafen.sqzj.gameactors.PetActor;

/**
 * @Description: 世界
 */
public interface World {
	/**
	 * nums is varargs, so one call can pass several numbers for the same pet.
	 */
	public void dropBlood(PetActor pet,boolean isCrit,String... nums);

	/**
	 * 显示回血
	 * @param pet 宠物
	 * @param leixing 类型 
	 * @param isJingzheng
	 */
	public void showhuixue(PetActor pet,String leixing,boolean isJingzheng);

	/**
	 * 播放技能名称动画
	 * @param pet
	 * @param skillName
	 */
	public void showSkillName(PetActor pet,String skillName);

}
