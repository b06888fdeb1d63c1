/*
 * Declares what the game asks of its host platform: saving and reading data, purchases answered
 * through a BuySuccessCallBack, toasts, pause, exit, sound playback and database access.
 */
package com.garrafen.sqzj.core;

import com.evdevel.sqlite.interfaces.Database;

/**
 * 与Android交互的桥
 *
 */
public interface BridgeListener {

	/**
	 * 设置数据
	 */
	void setInfo(String path,String savesSring);
	/**
	 * 取数据
	 */
	Object getInfo();
	/**
	 * 购买
	 */
	void buyItem(String itemName,BuySuccessCallBack b);

	public void mmPayBack();

	public void moregame();

	public void exitGame();

	public void showToast(String text);

	public void showPause();

	public void pause();

	//数据库
	void initDatabase();
	Database getDatabase(String databaseName);
	
	public void playSound(String key);
}
