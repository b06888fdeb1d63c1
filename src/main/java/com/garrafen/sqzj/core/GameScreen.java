/*
 * Base screen that owns two stages drawn every frame: a background stage and a game stage holding
 * a full-size Table centered in it. create builds both stages, calls the subclass's build
 * directly, then hands loadData to a thread started through Game, so loadData may run after build
 * returns and off the render thread. render also advances online-time counters that are static and
 * so shared by all screens.
 */
package com.garrafen.sqzj.core;

import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseScreen;

/**
 * 
 * 游戏页面
 *
 */
public abstract class GameScreen implements BaseScreen {
	public static long shijian;//先前游戏的在线时间
	public static long zaixian_shijian = 0;//本次游戏的在线时间
	/**
	 * While true, render recomputes zaixian_shijian from startTime on each frame.
	 */
	public static boolean isjishi = false;
	public static long startTime = 0;
	
	private Stage backStage;
	protected Stage gameStage;	
	public Table gameLayout;
	
	public GameScreen() {
		super();
	}
	@Override
	public Stage getBackStage()
	{
		return backStage;
	}
	/**
	 * 初始化UI
	 */
	@Override
	public void create() {
		
		Image backgroud = setBackgroud();		
		//自带背景
		backStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT, false);
		// setBackgroud returns null unless a subclass overrides it, leaving the background stage
		// empty.
		if (backgroud != null) {
			backStage.addActor(backgroud);
		}
		
		gameStage = new Stage(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT,false);	
		
		gameLayout = new Table();
		gameLayout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		gameLayout.setPosition((gameStage.getWidth()-gameLayout.getWidth())/2, (gameStage.getHeight()-gameLayout.getHeight())/2);
		gameStage.addActor(gameLayout);			
		
		build();
		//调用loadData(loadData的优先级低一些，可以在创建UI完成后执行)
		Game.getIntance_2().startThread(new Runnable() {

			@Override
			public void run() {
				loadData();
			}
		});
		System.out.println("这次在线时间:"+zaixian_shijian);
		System.out.println("上次在线时间"+shijian);
	}
	
	protected Image setBackgroud() {
		return null;
	}
    /**
     * 构建UI
     */
	protected abstract void build();
	/**
	 * 加载数据
	 */
	protected abstract void loadData();

	@Override
	public void render(float delta) {
		// The background stage is drawn first so the game stage appears over it.
		backStage.act(delta);
		backStage.draw();
		gameStage.act(delta);
		gameStage.draw();
		if(isjishi){
			long currTime = System.currentTimeMillis();
			zaixian_shijian = currTime - startTime;
			// 12*3600*1000 is twelve hours in milliseconds; once earlier plus current time passes
			// it, the current time is added into shijian, the counter resets and timing stops.
			if(shijian+zaixian_shijian>12*3600*1000){
				isjishi = false;
				shijian = shijian+zaixian_shijian;//累计在线时间
				zaixian_shijian = 0;
			}
		}
		
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		System.out.println("screenShow");
	}

	@Override
	public void hide() {
		System.out.println("screenHide");
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	System.out.println("dispose");
	}
	@Override
	public Stage getGameStage() {
		return gameStage;
	}

}
