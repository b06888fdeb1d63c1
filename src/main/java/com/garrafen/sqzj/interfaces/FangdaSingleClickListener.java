/*
 * Click listener that acts only on the first touch pointer and gives a pressed Image a small zoom.
 * touchDown plays the click sound for every pointer, then for pointer 0 centres the origin and
 * adds 0.1 to the scale. touchUp takes the same 0.1 away, so a matched press and release restore
 * the size. clicked is final: it drops other pointers and passes pointer 0 to the abstract
 * onClicked.
 */
package com.garrafen.sqzj.interfaces;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garrafen.sqzj.assets.PubAssets;

public abstract class FangdaSingleClickListener extends ClickListener{

	@Override
	public final void clicked(InputEvent event, float x, float y) {
		if(event.getPointer()!=0){
			return;
		}
		onClicked(event, x, y);
	}

	public abstract void onClicked(InputEvent event, float x, float y);
	// 重写触摸事件的方法
	@Override
	public boolean touchDown(InputEvent event, float x, float y, int pointer,
			int button) {
		// 处理多点触碰
		PubAssets.soundPool.play(PubAssets.click_sound);
		if (event.getPointer() == 0) {
			Actor actor = event.getListenerActor();
			if (actor instanceof Image) {
				actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
				if (actor.getScaleX() < 0) {
					// Keeps a mirrored, negative scale negative while growing its size, e.g. -1.0
					// becomes -1.1, and grows Y on its own so the image is not turned upside down.
					actor.setScale((Math.abs(actor.getScaleX()) + 0.1f) * -1, actor.getScaleY() + 0.1f);
				} else {
					actor.setScale(actor.getScaleX() + 0.1f);
				}
				
			}
		}
		// Calling super keeps ClickListener's press tracking, which clicked relies on.
		return super.touchDown(event, x, y, pointer, button);
	}

	@Override
	public void touchUp(InputEvent event, float x, float y, int pointer,
			int button) {

		if (event.getPointer() == 0) {
			Actor actor = event.getListenerActor();
			if (actor instanceof Image) {
				actor.setOrigin(actor.getWidth() / 2f, actor.getHeight() / 2f);
				if (actor.getScaleX() < 0) {
					actor.setScale((Math.abs(actor.getScaleX()) - 0.1f) * -1, actor.getScaleY() - 0.1f);
				} else {
					actor.setScale(actor.getScaleX() - 0.1f);
				}
			}
		}
		super.touchUp(event, x, y, pointer, button);
	}
}
