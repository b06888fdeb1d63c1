/*
 * Base dialog that places its content inside a titled panel background and can give that panel a
 * click listener for closing.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.drawable.PanelBackgroud;

public class BaseUIDialog extends BaseDialog{
/**
 * 弹出框基类
 *
 */
	PanelBackgroud panelBackgroud;
	public BaseUIDialog(TextureRegion titleTexture,boolean isshut) {
		// The panel gets a listener only when isshut is true, and clicks go through shutCallback
		// so subclasses can override what closing does.
		panelBackgroud = new PanelBackgroud(titleTexture,isshut,isshut?new ClickListener(){
			@Override
			public void clicked(InputEvent event, float x, float y) {
				shutCallback();
			}
		}:null);
		add(panelBackgroud);
	}
	public void shutCallback(){
		hide();
	}
}
