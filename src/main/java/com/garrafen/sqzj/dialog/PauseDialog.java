/*
 * Pause overlay. show saves the current pause flag and the music and effect levels, mutes both and
 * forces the game paused. hide restores the saved levels and puts the pause flag back to what it
 * was before show. The saved values live in fields, so each show must be followed by one hide
 * before the next show; a second show would save the muted levels of 0. The back image closes the
 * dialog, and setBackground always uses a nine-patch of Assets.transition.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Singleton;

/**
 * 暂停对话框：显示时静音并暂停游戏，关闭时恢复音量和原来的暂停状态。
 *
 * */
public class PauseDialog extends BaseDialog {
	/**
	 * Pause flag as it was before show forced it to true; hide writes it back.
	 */
	private boolean tempPause;
	/**
	 * Music and effect levels saved by show, restored by hide.
	 */
	private float volume;
	private float effect;
	/**
	 * True between show and hide, so other code can check whether the pause overlay is up.
	 */
	public boolean isShow;
	@Override
	public void build() {
		super.build();
		
		Image pause = new Image(Assets.pause);
		add(pause);
		Image back = new Image(Assets.back);
		back.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				PauseDialog.this.hide();
				
			}
		});
		// Absolute position inside the dialog; it is added with addActor rather than as a table
		// cell, so table layout does not move it.
		back.setPosition(700,10);
		addActor(back);
	}
	@Override
	public void setBackground(Drawable background) {
		//忽略传入的背景，始终使用transition九宫格作为背景
		super.setBackground(new NinePatchDrawable(new NinePatch(Assets.transition)));
	}
	@Override
	public Dialog show(Stage stage) {
		// Must be read before setPause(true) below, or the saved flag would always be true.
		tempPause = Singleton.getIntance().isPause();
		volume=BaseGame.getIntance().getVolume();
		effect=BaseGame.getIntance().getEffect();
		BaseGame.getIntance().setVolume(0);
		BaseGame.getIntance().setEffect(0);
		Singleton.getIntance().setPause(true);
		isShow=true;
		return super.show(stage);
	}
	@Override
	public void hide() {
		super.hide();
		isShow=false;
		// Both branches restore the same levels and differ only in the pause flag; a game already
		// paused when the dialog opened stays paused after it closes.
		if(tempPause){
			BaseGame.getIntance().setVolume(volume);
			BaseGame.getIntance().setEffect(effect);
			Singleton.getIntance().setPause(true);
		}else{
			BaseGame.getIntance().setVolume(volume);
			BaseGame.getIntance().setEffect(effect);
			Singleton.getIntance().setPause(false);
		}
	}
}
