/*
 * Reward icon that can paint two looping animations around its image. The constructor adds the
 * image as the only child and sizes the actor to it. draw advances one shared clock and paints the
 * current frame of both animations before the child; setShow turns this on or off, and it starts
 * off.
 */
package com.garrafen.sqzj.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.HomeAssets;

public class JiangLiTuBiao extends Division {
	TextureRegion currtexture1;
	TextureRegion currtexture2;
	/**
	 * stateTime advances only while isShow is true, so the animation resumes where it stopped.
	 */
	float stateTime;
	boolean isShow=false;
	Animation animation1;
	Animation animation2;

	public JiangLiTuBiao(TextureRegion texture) {
		Image tuBiaoImage = new Image(texture);
		setSize(tuBiaoImage.getWidth(), tuBiaoImage.getHeight());
		addActor(tuBiaoImage);
		animation1 = new Animation(0.26f, HomeAssets.tubiaos1);
		animation2 = new Animation(0.26f, HomeAssets.tubiaos2);
		animation1.setPlayMode(Animation.LOOP);
		animation2.setPlayMode(Animation.LOOP);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isShow) {
			// Each draw adds the real delta plus 0.01 s; at 60 fps that is 0.0167 + 0.01 ≈ 0.027,
			// so a 0.26 s frame lasts about 10 draws.
			stateTime += Gdx.graphics.getDeltaTime()+0.01f;
			currtexture1 = animation1.getKeyFrame(stateTime, true);
			currtexture2 = animation2.getKeyFrame(stateTime, true);
			// Both frames are drawn at 100x100, offset by (-10, -20) from the icon, before
			// super.draw so the icon appears on top.
			batch.draw(currtexture1, getX()-10, getY()-20, 100, 100);
			batch.draw(currtexture2, getX()-10, getY()-20, 100, 100);

		}
		super.draw(batch, parentAlpha);
	}

	public void setShow(boolean isShow) {
		this.isShow = isShow;
	}

}
