/*
 * ClickListener that plays the click sound on every press and passes only pointer 0's clicks to
 * onClicked.
 */
package com.garrafen.sqzj.interfaces;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garrafen.sqzj.assets.PubAssets;

/**
 * 单点点击监听：只响应第一个手指，按下时播放点击音效。
 */
public abstract class SingleClickListener extends ClickListener{

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		// 多点触碰时其他手指的点击不响应
		if(event.getPointer()!=0){
			return;
		}
		onClicked(event, x, y);
	}

	public abstract void onClicked(InputEvent event, float x, float y);

	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// The sound plays for any finger and any button, even when the press never becomes a
		// click.
		PubAssets.soundPool.play(PubAssets.click_sound);
		return super.touchDown(event, x, y, pointer, button);
	}
}
