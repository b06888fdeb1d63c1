/*
 * Dialog that shows an account name and password passed in by the caller, with an enter button
 * that logs in with them. The constructor only stores the two strings and the callback, and build
 * reads them when it creates the labels. A click on enter calls Login.login on a thread started
 * through Game.getIntance_2().startThread, passing the stored iLogin, so the click handler returns
 * at once.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.login.Login;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.MenuAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.interfaces.SingleClickListener;

/**
 * @功能 显示快速注册的账号和密码，并可直接登录的对话框
 * 
 *
 */
public class QuickRegistViewDialog extends BaseDialog {
	Table layout;
	ImageButton enter;
	Label nameLabel,pwdLabel;
	SingleClickListener listener=new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			Game.getIntance_2().getListener().showToast("功能暂未开放");
		}
	};
	String name,pwd;
	Login.ILogin iLogin;
	/**
	 * Stores only; nothing is built here, so name and pwd must be set before build runs for the
	 * labels to show them.
	 */
	public QuickRegistViewDialog(String name, String pwd,Login.ILogin ilogin) {
		this.name=name;
		this.pwd=pwd;
		this.iLogin=ilogin;
	}
	@Override
	public void build() {
		layout = new Table();
		layout.setBackground(PubAssets.jvchiRegion);
		layout.setSize(800, 400);
		// The cell takes the table's own 800 by 400 size, because a plain Table has no preferred
		// size from the absolutely placed children below.
		add(layout).size(layout.getWidth(), layout.getHeight());
		
		// Labels are placed by setPosition inside layout rather than as table cells, so the
		// coordinates are fixed pixels.
		nameLabel=new Label("用户名:"+name, Assets.skin, "toggle");
		layout.addActor(nameLabel);
		nameLabel.setPosition(180, 230);
		
		pwdLabel=new Label("密  码:"+pwd, Assets.skin, "toggle");
		layout.addActor(pwdLabel);
		pwdLabel.setPosition(180, 160);
		
		// enter[0] is the up image and enter[1] the pressed image.
		enter=new ImageButton(new TextureRegionDrawable(MenuAssets.enter[0]),new TextureRegionDrawable(MenuAssets.enter[1]));
		enter.setPosition(500, 150);
		layout.addActor(enter);
		enter.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// The login call runs on a separate thread, not on the thread that delivers the
				// click.
				Game.getIntance_2().startThread(new Runnable() {
					@Override
					public void run() {
						// Reads name and pwd from the fields when the thread runs, the same values
						// shown in the labels.
						Login.login(name,pwd,iLogin);
					}
				});
			}
		});
	}

}
