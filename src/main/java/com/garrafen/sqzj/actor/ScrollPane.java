/*
 * Thin subclass that only passes its widget on to the libGDX ScrollPane constructor.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 项目中使用的滚动面板，即libGDX的ScrollPane
 */
public class ScrollPane extends com.badlogic.gdx.scenes.scene2d.ui.ScrollPane {

	public ScrollPane(Actor widget) {
		super(widget);
	}
}
