/*
 * Game root that records itself in a static field when constructed, and mutes volume and effects
 * if music is off. initFirstScreen builds a ClientNetService from the SQLite driver, URL and
 * service class set, then shows MenuScreen and starts the server connection. setMusic picks a
 * looping track by screen type. send and post go through the controller that initFirstScreen
 * creates, while select reads the local database directly.
 */
package com.garrafen.sqzj;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.refect.utils.ClassFind;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.base.BaseScreen;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.network.ClientNetService;
import com.garrafen.sqzj.screen.CoreScreen;
import com.garrafen.sqzj.screen.MenuScreen;
import com.garrafen.sqzj.utils.Singleton;

import java.util.Set;

public class Game extends BaseGame {

	/**
	 * Set by each constructor call, so it holds the most recently built Game and is null before
	 * any.
	 */
	private static Game intance;
	private boolean ismusiced = true;
	public static Game getIntance(){
		return getIntance_2();
	}
	public Game(KeyBoardInterface keyBoardInterface, boolean ismusiced) {
		super(keyBoardInterface);
		intance = this;
		this.ismusiced = ismusiced;
		if(ismusiced == false){
			setVolume(0);
			setEffect(0);
		}
	}
	
	public static Game getIntance_2() {
		return intance;
	}


	@Override
	public void initFirstScreen() {
		// The controller is created here, so send and post depend on this method having run.
		controller = new ClientNetService(getSqliteDriver(), getSqliteUrl(), getClassSet());
		change(new MenuScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_MENU, true);
		// 在后台线程中连接服务器
		startThread(new Runnable() {
			@Override
			public void run() {
				controller.connect("");
			}
		});
	}
	
	
	public String getSqliteDriver() {
		return "org.sqlite.JDBC";
	}
	public String getSqliteUrl() {
		return "jdbc:sqlite:sqzj_server.sqlite";
	}
	/**
	 * The classes ClassFind returns for this package name become the service set handed to
	 * ClientNetService.
	 */
	public Set<Class<?>> getClassSet() {
		return ClassFind.getClasses("com.evdevel.sqzj.service");
	}
	
	@Override
	public void setMusic(BaseScreen baseScreen, boolean ischange) {
		// Does nothing unless ischange is true; otherwise it stops any playing track and picks
		// MenuScreen menu music, one of four CoreScreen tracks by Singleton's sound index, or home
		// music for any other screen.
		if (ischange) {
			if (curMusic != null && curMusic.isPlaying()) {
				curMusic.stop();
			}
			if (baseScreen instanceof MenuScreen) {
				curMusic = PubAssets.menu_music;
			} else if (baseScreen instanceof CoreScreen) {
				//战斗音乐
				switch (Singleton.getIntance().getSoundIndex()) {

				case 0:
					curMusic = PubAssets.z1_music;
					break;
				case 1:
					curMusic = PubAssets.z2_music;
					break;
				case 2:
					curMusic = PubAssets.z3_music;
					break;
				case 3:
					curMusic = PubAssets.z4_music;
					break;
				// For a sound index outside 0-3, curMusic keeps the previous track, which was
				// stopped above and is then played again below; if it was null, nothing plays.
				default:
					break;
				}
			} else {
				curMusic = PubAssets.home_music;
			}
			if (curMusic != null) {

				// Volume is applied before play, so the track starts at the game's current level.
				curMusic.setVolume(getVolume());
				curMusic.play();
				curMusic.setLooping(true);
			}
		}
	}
	
	
	
	/**
	 * The shorter overloads default isReturn to true, and the url-only form sends an empty
	 * JSONObject.
	 */
	public boolean send(String url, Object obj){
		return send(url,obj,true);
	}
	public boolean send(String url){
		return send(url,new JSONObject(),true);
	}
	public boolean send(String url, Object obj, boolean isReturn) {
		return controller.send(url,obj,isReturn);
	}
	
	public Object post(String url, Object obj) {
		return controller.post(url, obj);
	}
	/**
	 * Queries the local database named by Constant.SQLITENAME through SqliteHelper, not the JDBC
	 * URL given to the controller.
	 */
	public JSONArray select(String sql ){
		return SqliteHelper.getDatabase(Constant.SQLITENAME).select(sql);
	}

}
