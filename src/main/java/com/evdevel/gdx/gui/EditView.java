/*
 * A text field that can send its on-screen keyboard requests to a platform implementation, and
 * that shows hint text while it is empty.
 */
package com.evdevel.gdx.gui;

import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;

/**
 * 输入框，点击时弹出平台键盘
 */
public class EditView extends TextField {

	public EditView(String text, Skin skin, KeyBoardInterface keyBoardInterface) {
		super(text, skin);
		// 没有平台键盘时使用libGDX默认的屏幕键盘
		if (keyBoardInterface != null) {
			// Replaces TextField's keyboard, so focus changes call this implementation's show.
			setOnscreenKeyboard(keyBoardInterface);
		}
	}

	/**
	 * 设置没有输入内容时显示的提示文字
	 */
	public void setHint(String hint) {
		setMessageText(hint);
	}
}
