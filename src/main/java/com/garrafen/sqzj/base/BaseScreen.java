/*
 * Contract that BaseGame drives for each screen: create and resize once its assets have loaded,
 * render every frame, hide on a push, dispose on a change or pop, and input goes to the game stage
 * before the back stage.
 */
package com.garrafen.sqzj.base;

import com.badlogic.gdx.scenes.scene2d.Stage;

public  interface BaseScreen {

	/**完成切换初始化内容**/
	public abstract void create();

	/**全屏的交互事件**/
	public abstract Stage getBackStage();

	/**游戏布局的交互事件**/
	public abstract Stage getGameStage();

	/**画面渲染**/
	public abstract void render(float delta);

	/**画面重置**/
	public abstract void resize(int width, int height);

	/**画面显示**/
	public abstract void show();

	/**画面隐藏**/
	public abstract void hide();

	/***
	 * 暂停
	 */
	public abstract void pause();

	/***
	 * 恢复
	 */
	public abstract void resume();

	/**销毁画面**/
	public abstract void dispose();

}
