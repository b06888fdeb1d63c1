/*
 * Full-screen loading display: the background, caption and bar frame are child images, and the bar
 * fill is a cropped atlas region drawn over them each frame. Callers push progress through update,
 * act steps a displayed percentage toward that target, and isFinish turns true once the display
 * reaches 100. Hiding the group resets this state so it can be shown again.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.base.BaseConstant;

public class Loading extends Group {
	private int nowPercent = 0;// 当前进度百分比

	private TextureAtlas.AtlasRegion qianImage;// 前景
	/**
	 * Uncropped region width, captured once in the constructor, because act later crops the same
	 * region object every frame.
	 */
	private float width;

	/**
	 * Polled by callers; set only in act and cleared only by setVisible(false).
	 */
	public boolean isFinish;
	private int toPercent = 0;// 目标百分比

	public Loading() {
		Image background = new Image(Assets.loadAtlas.findRegion("2"));
		background.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		addActor(background);

		Image loadingfont = new Image(Assets.loadAtlas.findRegion("303"));
		loadingfont.setPosition(400.0f, 70);
		addActor(loadingfont);

		Image backImage = new Image(Assets.loadAtlas.findRegion("304"));
		backImage.setPosition(240, 0);
		addActor(backImage);

		qianImage = Assets.loadAtlas.findRegion("302");
		width = qianImage.getRegionWidth();
	}

	/**
	 * 外部提供进度参数(0.0-1.0)更新进度条
	 * 
	 */
	public void update(float percent) {
		// Taking the max keeps the target from ever moving back. The cast truncates, so 0.257
		// becomes 25.
		toPercent = Math.max(toPercent, (int) (percent * 100));
	}

	@Override
	public void act(float delta) {
		// While hidden, nothing advances and the fill width is not updated.
		if (isVisible()) {
			super.act(delta);
			// Moves 1 per frame, or 5 once the target is 100, and stops at 100, e.g. 98 then 100.
			if (nowPercent < toPercent) {
				// 如果进度百分比加载完了就加快一下进度显示
				if (toPercent == 100) {
					nowPercent = Math.min(nowPercent + 5, 100);
				} else {
					nowPercent++;
				}
			}
			// Example: with a 400 px region and nowPercent 30, the fill is cropped to 120 px.
			qianImage.setRegionWidth((int) (width * nowPercent / 100.0f));
			if (nowPercent >= 100) {
				isFinish = true;
			}
		}
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		// 显示前景图片
		batch.draw(qianImage, 321, 45);
	}

	@Override
	public void setVisible(boolean visible) {
		if (!visible) {
			qianImage.setRegionWidth(0);
			nowPercent = 0;
			// The target restarts at 25 rather than 0, so on the next showing the bar moves toward
			// 25 before any update call.
			toPercent = 25;
			isFinish = false;
		}
		super.setVisible(visible);
	}

	public Action showAction(Runnable c) {
		// Fades to full alpha over 0.5 s, then runs the callback. The caller must add the returned
		// action to an actor.
		return Actions.sequence(Actions.alpha(1f, 0.5f), Actions.run(c));
	}
}
