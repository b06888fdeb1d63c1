/*
 * Keeps global game state in one shared instance: the pause flag, the current level and section,
 * two float audio settings, the player's pets and the current level's enemy pets, user and task
 * records, a mail count and a JiangLi object. setCurMap derives both soundIndex and map from the
 * level index, so those two values follow whichever level was set last.
 */
package com.garrafen.sqzj.utils;

import com.garrafen.sqzj.entity.DailyTaskInfo;
import com.garrafen.sqzj.entity.JiangLi;
import com.garrafen.sqzj.entity.MainTaskInfo;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.entity.TaskInfo;
import com.garrafen.sqzj.entity.UserInfo;

import java.util.List;

/**
 * 单例静态类，用来存放全局静态的数据
 *
 */
public class Singleton {
	/**
	 * Created eagerly when the class loads, so every getIntance call returns this same object.
	 */
	private static final Singleton singleton = new Singleton();
	private boolean pause;//游戏暂停
	private int curMapIndex;
	private int curSection;
	private int map;
	private float lastMusic;
	private float lastSound;
	private int soundIndex;
	/**
	 * Public, so it can also be read or replaced directly, bypassing the getter and setter.
	 */
	public List<Pet> ownPets;
	private List<Pet> enemyPets;//当前关卡的敌方宠物
	private UserInfo userInfo;
	private TaskInfo taskInfo;
	private MainTaskInfo mainTaskInfo;
	private DailyTaskInfo dailyTaskInfo;
	/**
	 * Public with a getter but no setter, so callers write it directly.
	 */
	public int mailsCount;
	JiangLi jiangli;
	
	public JiangLi getJiangli() {
		return jiangli;
	}
	public void setJiangli(JiangLi jiangli) {
		this.jiangli = jiangli;
	}
	public UserInfo getUserInfo() {
		return userInfo;
	}
	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}
	public int getMailsCount() {
		return mailsCount;
	}
	public TaskInfo getTaskInfo() {
		return taskInfo;
	}
	public void setTaskInfo(TaskInfo taskInfo) {
		this.taskInfo = taskInfo;
	}
	public MainTaskInfo getMainTaskInfo() {
		return mainTaskInfo;
	}
	public void setMainTaskInfo(MainTaskInfo mainTaskInfo) {
		this.mainTaskInfo = mainTaskInfo;
	}
	public DailyTaskInfo getDailyTaskInfo() {
		return dailyTaskInfo;
	}
	public void setDailyTaskInfo(DailyTaskInfo dailyTaskInfo) {
		this.dailyTaskInfo = dailyTaskInfo;
	}
	public static Singleton getIntance(){
		if(singleton == null){
			return new Singleton();
		}
		return singleton;
	}
	public boolean isPause() {
		return pause;
	}
	public void setPause(boolean pause) {
		this.pause = pause;
	}
	/**
	 * Returns the level index passed to setCurMap; getMap returns the map number derived from it.
	 */
	public int getCurMap() {
		return curMapIndex;
	}
	public void setCurMap(int curMap) {
		this.curMapIndex = curMap;
		// Banded by level: 0–2 gives 0, 3–5 gives 1, 6–9 gives 2, 10–13 gives 3. For example,
		// curMap 7 yields soundIndex 2. A negative index also gives 0, while 14 or more leaves
		// soundIndex unchanged.
		if(curMap<3)
			soundIndex = 0;
		else if(curMap<6)
			soundIndex = 1;
		else if(curMap<10)
			soundIndex = 2;
		else if(curMap<14)
			soundIndex = 3;
		// Several levels share one map: levels 1, 3, 6, 8 and 9 all give map 1. An index outside
		// 0–13 keeps the previous map.
		switch(curMap){
		case 0: map = 0;	break;
		case 1: map = 1;	break;
		case 2: map = 2;	break;
		case 3: map = 1;	break;
		case 4: map = 3;	break;
		case 5: map = 2;	break;
		case 6: map = 1;	break;
		case 7: map = 3;	break;
		case 8: map = 1;	break;
		case 9: map = 1;	break;
		case 10:map = 4;	break;
		case 11:map = 6;	break;
		case 12:map = 2;	break;
		case 13:map = 5;	break;
		}
	}
	public int getCurSection() {
		return curSection;
	}
	public void setCurSection(int curSection) {
		this.curSection = curSection;
	}
	public int getMap() {
		return map;
	}
	public List<Pet> getOwnPets() {
		return ownPets;
	}
	public void setOwnPets(List<Pet> ownPets) {
		this.ownPets = ownPets;
	}
	public List<Pet> getEnemyPets() {
		return enemyPets;
	}
	public void setEnemyPets(List<Pet> enemyPets) {
		this.enemyPets = enemyPets;
	}
	public float getLastMusic() {
		return lastMusic;
	}
	public void setLastMusic(float lastMusic) {
		this.lastMusic = lastMusic;
	}
	public float getLastSound() {
		return lastSound;
	}
	public void setLastSound(float lastSound) {
		this.lastSound = lastSound;
	}
	public int getSoundIndex() {
		return soundIndex;
	}
	/**
	 * Overrides the value derived in setCurMap until setCurMap is called again.
	 */
	public void setSoundIndex(int soundIndex) {
		this.soundIndex = soundIndex;
	}
	
}
