/*
 * Login form: a background panel holds two label images in a left column and two text fields, a
 * login name and a masked password, in a right column, plus enter, reset and back buttons. Enter
 * passes a Runnable to the game's startThread, and that Runnable calls Login.login with the
 * fields' text and the listener stored by setloginListener. Reset empties both fields and back
 * hides the dialog.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.login.Login;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.MenuAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.interfaces.SingleClickListener;

public class LoginDialog extends BaseDialog
{
	private Login.ILogin iLogin;
	private EditView loginNameEv,pwdEv;
	
	@Override
	public void build()
	{
		Division layout = new Division(MenuAssets.loginBack);
		Image title = new Image(MenuAssets.loginFont);
		// Centred horizontally, 350 up from the panel's bottom.
		title.setPosition((layout.getWidth()-title.getWidth())/2,350);
		layout.addActor(title);
		add(layout);
		
		// Same y and margin as group2 at x 260, so the labels and the fields form two side-by-side
		// columns.
		VerticalGroup group1 = new VerticalGroup();
		group1.setMargin(20);
		group1.setPosition(80, 190);
		group1.addActor(new Title(PubAssets.button[4][0], MenuAssets.zhuanghao[0]));
		group1.addActor(new Title(PubAssets.button[4][0], MenuAssets.zhuanghao[1]));
		layout.addActor(group1);
		
		VerticalGroup group2 = new VerticalGroup();
		group2.setMargin(20);
		group2.setPosition(260, 190);
		loginNameEv = new EditView("", Assets.skin,Game.getIntance_2().keyBoardInterface);
		loginNameEv.setSize(300, 45);
		loginNameEv.setHint("请输入登陆名!");
		group2.addActor(loginNameEv);
		
		pwdEv = new EditView("", Assets.skin,Game.getIntance_2().keyBoardInterface);
		pwdEv.setSize(300, 45);
		pwdEv.setHint("请输入登陆密码!");
		// With password mode on, each typed character is displayed as '*'.
		pwdEv.setPasswordCharacter('*');
		pwdEv.setPasswordMode(true);
		group2.addActor(pwdEv);
		layout.addActor(group2);
		
		ImageButton buttonEnter = new ImageButton(new TextureRegionDrawable(MenuAssets.enter[0]), new TextureRegionDrawable(MenuAssets.enter[1]));
		buttonEnter.setPosition(580, 180);
		layout.addActor(buttonEnter);
		
		CustomButton reset = new CustomButton(0,PubAssets.reset);
		reset.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Clears only the text; the hints set above remain.
				loginNameEv.setText("");
				pwdEv.setText("");
			}
		});
		CustomButton back = new CustomButton(0,PubAssets.back);
		back.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		reset.setPosition(200, 70);
		back.setPosition(460, 70);
		layout.addActor(reset);
		layout.addActor(back);
		
		buttonEnter.addListener(new SingleClickListener() {
			public void onClicked(InputEvent event, float x, float y) {
				Game.getIntance_2().startThread(new Runnable() {
					public void run() {
						// The field text is read when the Runnable runs, not at click time, and
						// iLogin is whatever setloginListener last stored, or null if it was never
						// called.
						Login.login(loginNameEv.getText(), pwdEv.getText(), iLogin);
					}
				});
			}
		});
	}
	
	/**
	 * The listener is read only when the login Runnable runs, so it can be set at any time before
	 * enter is pressed.
	 */
	public void setloginListener(Login.ILogin iLogin) {
		this.iLogin=iLogin;
	}
	
	
}
