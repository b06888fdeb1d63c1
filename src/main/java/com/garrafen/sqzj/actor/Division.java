/*
 * Table subclass whose constructors set a nine-patch or image background and start the actor at
 * that background's size. The four size overrides report at least the current width and height, so
 * a parent Table lays it out no smaller than set, even when all content was placed with addActor
 * and there are no cells.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 带背景的Table。用add()添加的元素按单元格布局，用addActor()添加的元素保持自己的位置。
 */
public class Division extends Table {

	public Division() {
	}

	/**
	 * 九宫格背景，大小先为九宫格大小，调用者可再设置
	 */
	public Division(NinePatch ninePatch) {
		setBackground(new NinePatchDrawable(ninePatch));
		setSize(ninePatch.getTotalWidth(), ninePatch.getTotalHeight());
	}

	/**
	 * 图片背景，大小为图片大小
	 */
	public Division(TextureRegion region) {
		setBackground(new TextureRegionDrawable(region));
		setSize(region.getRegionWidth(), region.getRegionHeight());
	}

	/**
	 * 放进别的Table时不小于已设置的大小，只用addActor()的Division也有大小
	 */
	@Override
	public float getPrefWidth() {
		// Example: after setSize(200, 80), with cells that want only 120 wide, the preferred width
		// is 200.
		return Math.max(super.getPrefWidth(), getWidth());
	}

	@Override
	public float getPrefHeight() {
		return Math.max(super.getPrefHeight(), getHeight());
	}

	@Override
	public float getMinWidth() {
		return Math.max(super.getMinWidth(), getWidth());
	}

	@Override
	public float getMinHeight() {
		return Math.max(super.getMinHeight(), getHeight());
	}
}
