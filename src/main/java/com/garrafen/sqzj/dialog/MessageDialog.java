/*
 * A small confirm dialog with a message and one or two buttons, built only through the make
 * factories. Each factory picks text buttons or image buttons and passes them to init. init wires
 * every button to hide the dialog first and then call the listener set for its side, if any. show
 * and hide keep isShow in step so callers can ask whether the dialog is open.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.interfaces.SingleClickListener;

public class MessageDialog extends BaseDialog {
	/**
	 * Optional callbacks; they may be set after construction because the button handlers read them
	 * at click time.
	 */
	private SingleClickListener leftClickListener, rightClickListener;
	private boolean isShow;
	
	private MessageDialog(String left, String right, String msg) {
		init(new TextButton(left, Assets.skin, "toggle"),
				new TextButton(right, Assets.skin, "toggle"), msg);
	}
	
	private MessageDialog(TextureAtlas.AtlasRegion left, TextureAtlas.AtlasRegion right, String msg) {
		init(new CustomButton(0, left), new CustomButton(0, right), msg);
	}
	
	private MessageDialog(TextureAtlas.AtlasRegion left, String msg) {
		init(new CustomButton(0, left), null, msg);
	}
	
	public static MessageDialog make(String left, String right, String msg) {
		return new MessageDialog(left, right, msg);
	}
	
	public static MessageDialog make(TextureAtlas.AtlasRegion left, TextureAtlas.AtlasRegion right, String msg) {
		return new MessageDialog(left, right, msg);
	}
	
	/**
	 * Single-button form; init receives null for the right side.
	 */
	public static MessageDialog make(TextureAtlas.AtlasRegion left, String msg) {
		return new MessageDialog(left, msg);
	}
	
	/**
	 * Either button may be null, but not both, since the layout code then puts the other one alone
	 * in the button row.
	 */
	public void init(Button leftButton, Button rightButton, String msg) {
		Table layout = new Table();
		layout.setBackground(PubAssets.jvchiRegion);
		layout.setSize(layout.getPrefWidth(), layout.getPrefWidth());
		add(layout);
		
		Label content = new Label(msg, Assets.skin, "toggle");
		content.setPosition((layout.getWidth() - content.getWidth()) / 2,
				(layout.getHeight() - content.getHeight()) / 2 + 40);
		
		if(leftButton != null) {
			leftButton.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// Hides before the callback, so a callback that shows another dialog runs
					// after this one is closed.
					hide();
					if(leftClickListener != null) {
						leftClickListener.clicked(event, x, y);
					}
				}
			});
		}
		
		if(rightButton != null) {
			rightButton.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					hide();
					if(rightClickListener != null) {
						rightClickListener.clicked(event, x, y);
					}
				}
			});
		}
		
		Division buttons = new Division();
		if(leftButton == null) {
			buttons.add(rightButton);
		} else if(rightButton == null) {
			buttons.add(leftButton);
		} else {
			// With two buttons, each gets 30 px of padding on its inner side, leaving them 60 px
			// apart.
			buttons.add(leftButton).padRight(30);
			buttons.add(rightButton).padLeft(30);
		}
		
		// The message spans two columns above the button row.
		layout.add(content).colspan(2).padTop(40).padBottom(40).row();
		layout.add(buttons);
	}

	public void setLeftClickListener(SingleClickListener leftClickListener) {
		this.leftClickListener = leftClickListener;
	}

	public void setRightClickListener(SingleClickListener rightClickListener) {
		this.rightClickListener = rightClickListener;
	}
	
	@Override
	public Dialog show(Stage stage) {
		isShow = true;
		return super.show(stage);
	}
	
	@Override
	public void hide() {
		isShow = false;
		super.hide();
	}
	
	public boolean isShow() {
		return isShow;
	}
}
