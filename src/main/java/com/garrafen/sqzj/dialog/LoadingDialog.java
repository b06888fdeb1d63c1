/*
 * Shows a spinning wait image while a task runs; state 0 means idle and 1 means shown, and a
 * second show while shown is ignored. With a positive timeout, each draw checks the elapsed time
 * and, once it is exceeded, calls onTimerout and closes. hide calls onCancel instead, while cancel
 * closes without any callback. Every state change happens under one static lock shared by all
 * instances.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.interfaces.TimerInterface;

public class LoadingDialog extends BaseDialog {
	private int state = 0;
	private static final Object LOCK = new Object();
	private TimerInterface timerInterface;
	private long timerout = 0;
	private long starttime = 0;

	@Override
	public void build() {
		Image jindu = new Image(Assets.wait);
		jindu.setOrigin(jindu.getWidth() / 2, jindu.getHeight() / 2);
		// One full turn per second, repeated forever.
		jindu.addAction(Actions.forever(Actions.rotateBy(360, 1)));
		add(jindu);
	}

	public void drawClose() {

	}

	@Override
	public void hide() {
		synchronized (LOCK) {
			super.hide();
			// onCancel fires only while still shown; after a timeout has reset state to 0, hide
			// calls no callback.
			if (state == 1) {
				state = 0;
				timerout = 0;
				starttime = 0;
				if (timerInterface != null) {
					timerInterface.onCancel();
				}
			}
			timerInterface = null;
		}
	}

	/**
	 * 取消弹出框，提供用于其它弹出框的时候，中断正在进行的弹出窗口
	 */
	public void cancel() {
		synchronized (LOCK) {
			super.hide();
			if (state == 1) {
				state = 0;
				timerout = 0;
				starttime = 0;
			}
			timerInterface = null;
		}
	}

	public void show(Stage stage, long timerout, TimerInterface callback) {
		synchronized (LOCK) {
			// Ignored while already shown, so the earlier call's callback and timeout stay in
			// effect.
			if (state == 0) {
				state = 1;
				this.timerout = timerout;
				this.starttime = System.currentTimeMillis();
				this.timerInterface = callback;
				super.show(stage);
			}
		}
	}

	@Override
	final public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		synchronized (LOCK) {
			if (state == 1 && timerout > 0 && starttime > 0) {
				long now = System.currentTimeMillis();
				// For example, with timerout 5000 and starttime 1000, this fires on the first
				// frame after 6000; super.hide bypasses the overridden hide, so onCancel is not
				// also called.
				if (now - starttime > timerout) {
					//旋转超时，回调
					if (timerInterface != null) {
						timerInterface.onTimerout();
					}
					timerInterface = null;
					state = 0;
					timerout = 0;
					starttime = 0;
					LoadingDialog.super.hide();
				}
			}
		}
	}

	@Override
	public Dialog show(Stage stage) {
		synchronized (LOCK) {
			Dialog dialog = null;
			if (state == 0) {
				state = 1;
				// A zero timeout disables the check in draw; the method returns null when already
				// shown.
				timerout = 0;
				starttime = System.currentTimeMillis();
				timerInterface = null;
				dialog = super.show(stage);
			}
			return dialog;
		}
	}
}
