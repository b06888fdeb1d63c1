/*
 * Two-image toggle group: a background chosen by type and a tick image that is visible while
 * checked. A click flips isChecked and the tick, then calls checkOn or checkOff on the
 * CheckListener if one is set. setChecked changes the state silently.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.interfaces.SingleClickListener;

/** 类名：<br>
 * 类功能概述：选择框<br>
 */
public class CheckBox extends Group {
	private boolean isChecked;
	private CheckListener listener;
	private Image front;
	
	public boolean isChecked() {
		return isChecked;
	}

	/**
	 * Updates the state and tick visibility without notifying the listener, unlike a click.
	 */
	public void setChecked(boolean isChecked) {
		if(isChecked)
			front.setVisible(true);
		else
			front.setVisible(false);
		this.isChecked = isChecked;
	}

	public CheckListener getListener() {
		return listener;
	}

	public void setListener(CheckListener listener) {
		this.listener = listener;
	}

	/**
	 * 类型
	 * @param type 背景类型
	 */
	public CheckBox(int type) {
		// Type 1 uses HomeAssets.checkBox[0] and type 2 uses PubAssets.checkboxBack; the group
		// takes the background's size.
		Image back = null;
		switch (type) {
		case 1:
			back = new Image(HomeAssets.checkBox[0]);
			break;
		case 2:
			back = new Image(PubAssets.checkboxBack);
			break;
		default:
			break;
		}
		front = new Image(HomeAssets.checkBox[1]);
		
		setSize(back.getWidth(), back.getHeight());
		
		addActor(back);
		addActor(front);
		// Starts unchecked: the tick is hidden and isChecked defaults to false.
		front.setVisible(false);
		addListener(clickListener);
	}

	/**
	 * Field initializers run before the constructor body, so this listener already exists when the
	 * constructor registers it.
	 */
	SingleClickListener clickListener = new SingleClickListener(){
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if(isChecked){
				front.setVisible(false);
				isChecked = false;
				if(listener != null)
					listener.checkOff(CheckBox.this);
			}
			else{
				front.setVisible(true);
				isChecked = true;
				if(listener != null){
					listener.checkOn(CheckBox.this);
				}
			}
			
		}
	};
	
	/**
	 * After removal, clicks no longer toggle, and setChecked is the only way to change the state.
	 */
	public void clearListener() {
		removeListener(clickListener);
	}
	/**
	 * 获得单击的Image
	 * @return
	 */
	public Image getFront(){
		return this.front;
	}
	/**
	 *  类名：<br>
	 * 类功能概述：单选回调 <br>
	 */
	public static interface CheckListener{
		void checkOn(Actor checkBox);
		void checkOff(Actor checkBox);
	}
}
