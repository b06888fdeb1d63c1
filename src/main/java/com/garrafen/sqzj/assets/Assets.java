/*
 * Routes each asset lifecycle call to one of four LoadObjectAssets groups, picked by the inherited
 * stated value. Whenever stated is STATED_PUB, the menu group's load, texture and init steps also
 * run, so entering the pub state prepares the menu too.
 */
package com.garrafen.sqzj.assets;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.garrafen.sqzj.base.BaseAssets;

import java.util.HashMap;
import java.util.Map;

public class Assets extends BaseAssets{

	public static Texture pause,
	transition,back,wait;
	// 加载图集
	public static TextureAtlas loadAtlas;


	public static Texture white;
	public static Skin skin;
	public static BitmapFont bitmapFont, font;
	/**
	 * Keyed by the STATED_* constants and filled once in the constructor. A stated value outside
	 * 0..3 makes get return null, so every call below would throw NullPointerException.
	 */
	private Map<Integer, LoadObjectAssets> statedAssets=new HashMap<Integer, LoadObjectAssets>();
	public static final int STATED_PUB=0,STATED_MENU=1,STATED_FIGHT=2,STATED_HOME=3;
	
	public Assets(){
		statedAssets.put(STATED_PUB, new PubAssets(assetManager));
		statedAssets.put(STATED_MENU, new MenuAssets(assetManager));
		statedAssets.put(STATED_FIGHT, new FightAssets(assetManager));
		statedAssets.put(STATED_HOME, new HomeAssets(assetManager));
	}

	@Override
	public void loadAssets() {
		statedAssets.get(stated).loadAssets();
		if(stated!=STATED_PUB){
			return;
		}else{
			statedAssets.get(STATED_MENU).loadAssets();
		}

	}
	
	@Override
	public void unloadAssets() {
		statedAssets.get(stated).unloadAssets();
		
	}

	@Override
	public void unloadAllAssets(){
		// Releases all four groups whatever stated is, unlike unloadAssets, which releases only
		// the current group.
		statedAssets.get(STATED_PUB).unloadAssets();
		statedAssets.get(STATED_MENU).unloadAssets();
		statedAssets.get(STATED_FIGHT).unloadAssets();
		statedAssets.get(STATED_HOME).unloadAssets();
	}

	@Override
	protected void loadTextures() {
		statedAssets.get(stated).loadTextures();
		if(stated!=STATED_PUB){
			return;
		}else{
			statedAssets.get(STATED_MENU).loadTextures();
		}
		
	}

	@Override
	protected void loadSound() {
		// The current group's loadSound is never called here. Only the menu group loads sound, and
		// only while stated is STATED_PUB.
		if(stated!=STATED_PUB){
			return;
		}else{
			statedAssets.get(STATED_MENU).loadSound();
		}		
	}

	@Override
	protected void init() {
		statedAssets.get(stated).init();
		if(stated!=STATED_PUB){
			return;
		}else{
			statedAssets.get(STATED_MENU).init();
		}
		
	}
}
