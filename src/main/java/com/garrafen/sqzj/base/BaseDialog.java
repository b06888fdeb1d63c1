/*
 * Full-screen scene2d dialog with a translucent green background. It empties itself on
 * construction and on hide, and calls build on every show, so subclasses rebuild their content
 * each time it is shown.
 */
package com.garrafen.sqzj.base;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Window;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.garrafen.sqzj.assets.Assets;

public class BaseDialog extends Dialog{

	public BaseDialog() {
		// Reads Assets.bitmapFont and Assets.transition, so both must be set before any dialog is
		// created.
		super("", new Window.WindowStyle(Assets.bitmapFont, Color.BLUE,
				getBackgroud()));
		init();
	}

	/**
	 * 初始化该窗口基础属性
	 * */
	public void init() {
		setFillParent(true);
		clear();
	}
	
	/**
	 * 构建窗子内部内容
	 * */
	public void build() {
		
	}
	
	/**
	 * 
	 * 窗子背景
	 * */
	public static Drawable getBackgroud(){
		Sprite sprite = new Sprite(Assets.transition);
		sprite.setColor(new Color(0, 1, 0, 0.8f));
		// Sized to the 800x480 screen constants rather than the 960x540 base, and a new Sprite is
		// made on every call.
		sprite.setSize(BaseConstant.SCREEN_WIDTH, BaseConstant.SCREEN_HEIGHT);

		return new SpriteDrawable(sprite);
	}
	
	@Override
	public Dialog show(Stage stage) {
		build();
		return super.show(stage);
	}
	
	@Override
	public void hide() { 
		this.clear();  
		super.hide(); 
	}
}
