/*
 * Password-change dialog: an 800x400 panel with a title, a close button in its top-right corner,
 * four labeled rows and a confirm button. The first row shows the user's nickname in a field that
 * cannot be touched; the other three are masked password fields. Clicking confirm starts a
 * background thread that reads the fields and passes them, with the stored login name, to
 * Login.FixPwd. FixPwd reports back through the IFix callback given to the constructor.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.login.Login;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Singleton;

public class FixPwdDialog extends BaseDialog {
	/**
	 * Callback handed unchanged to Login.FixPwd; the dialog itself does not inspect the result.
	 */
	private Login.IFix iFix;
	Table layout;
	EditView nameEv, pwdEv, newPwdEv,newPwdEv2;
	/**
	 * Click handler that only shows a toast saying the feature is not yet open.
	 */
	SingleClickListener listener = new SingleClickListener() {

        @Override
        public void onClicked(InputEvent event, float x, float y) {
        	Game.getIntance_2().getListener().showToast("功能暂未开放");
        }
    };
	public FixPwdDialog(Login.IFix iFix) {
		this.iFix = iFix;
	}
	@Override
	public void build() {
		layout = new Table();
		layout.setBackground(PubAssets.jvchiRegion);
		layout.setSize(800, 400);
		add(layout).size(layout.getWidth(), layout.getHeight());
		
		/**
		 * 标题
		 */
		Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.atlas_home.findRegion("734"));
		title.setPosition(
				(layout.getWidth() - title.getWidth()) / 2,
				layout.getHeight() - title.getHeight());
		layout.addActor(title);
		/**
		 * 关闭按钮
		 */
		ImageButton close = new ImageButton(new TextureRegionDrawable(PubAssets.shut[0]),
				new TextureRegionDrawable(PubAssets.shut[1]));
		close.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		// Top-right corner: x = 800 - button width, y = 400 - button height.
		close.setPosition(layout.getWidth()-close.getWidth(), 
				layout.getHeight()-close.getHeight());
		layout.addActor(close);
		
		Label nameLabel = new Label("当前昵称",Assets.skin,"toggle");
		layout.addActor(nameLabel);
		// Labels sit at x 160, 60 px apart, from y 300 down to 120. Each edit field is placed at x
		// 300, 10 px below its label.
		nameLabel.setPosition(160, 300);
		Label pwdLabel = new Label("当前密码",Assets.skin,"toggle");
		layout.addActor(pwdLabel);
		pwdLabel.setPosition(160, 240);
		Label newpwdLabel = new Label("输入新密码",Assets.skin,"toggle");
		layout.addActor(newpwdLabel);
		newpwdLabel.setPosition(160, 180);
		Label newpwdLabel2 = new Label("重复新密码",Assets.skin,"toggle");
		layout.addActor(newpwdLabel2);
		newpwdLabel2.setPosition(160, 120);
		layout.addActor(nameLabel);
		layout.addActor(pwdLabel);
		layout.addActor(newpwdLabel);
		layout.addActor(newpwdLabel2);
		
		CustomButton btn_sure = new CustomButton(1,HomeAssets.atlas_home.findRegion("735"));//确定
		btn_sure.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
			}
		});
		layout.addActor(btn_sure);
		btn_sure.setPosition(layout.getWidth()/2-btn_sure.getWidth()/2, 40);
		btn_sure.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// A new thread is started on every click, so repeated clicks send separate
				// requests. The login name comes from the stored user info, not from the nickname
				// field.
				Thread thread = new Thread(new Runnable(){

					@Override
					public void run() {
						String strName = Singleton.getIntance().getUserInfo().user_loginname;			
						String strPwd = newPwdEv.getText().trim();
						String stroldpassword = pwdEv.getText().trim();
						String strPwd2 = newPwdEv2.getText().trim();
						JSONObject extraData = new JSONObject();
						try {
							// The old password is sent both as an argument and in extraData under
							// user_oldpassword. A JSON error here is only printed, and the request
							// is still sent.
							extraData.put("user_oldpassword", stroldpassword);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						Login.FixPwd(strName, stroldpassword, strPwd, strPwd2, extraData, iFix);	
					}
				});
				thread.start();
			}
		});
		
		
		nameEv=new EditView("", Assets.skin, Game.getIntance_2().keyBoardInterface);
		
		nameEv.setSize(300, 45);
		nameEv.setText(Singleton.getIntance().getUserInfo().user_nickname);
		// Filled from user_nickname and made untouchable, so it only displays the name.
		nameEv.setTouchable(Touchable.disabled);
		layout.addActor(nameEv);
		nameEv.setPosition(300, 290);
		
		pwdEv=new EditView("", Assets.skin, Game.getIntance_2().keyBoardInterface);
		pwdEv.setSize(300, 45);
		pwdEv.setHint("请输入当前密码!");
		// '*' is the mask character and password mode hides the typed text; both new-password
		// fields repeat this setup.
		pwdEv.setPasswordCharacter('*');
		pwdEv.setPasswordMode(true);
		layout.addActor(pwdEv);
		pwdEv.setPosition(300, 230);
		
		newPwdEv=new EditView("", Assets.skin, Game.getIntance_2().keyBoardInterface);
		newPwdEv.setSize(300, 45);
		newPwdEv.setHint("请输入新密码!");
		newPwdEv.setPasswordCharacter('*');
		newPwdEv.setPasswordMode(true);
		layout.addActor(newPwdEv);
		newPwdEv.setPosition(300, 170);
		
		newPwdEv2=new EditView("", Assets.skin, Game.getIntance_2().keyBoardInterface);
		newPwdEv2.setSize(300, 45);
		newPwdEv2.setHint("请重复输入新密码!");
		newPwdEv2.setPasswordCharacter('*');
		newPwdEv2.setPasswordMode(true);
		layout.addActor(newPwdEv2);
		newPwdEv2.setPosition(300, 110);
	}

}
