/*
 * Registration dialog with three labelled fields for login name, password and repeated password,
 * plus confirm and back buttons. Confirm builds two newly initialised Pet objects, puts their JSON
 * under pet1 and pet2, and on a worker thread passes the three field texts, that object and the
 * listener from setiRegistLIstener to Login.Regist. The listener is read when the worker runs, so
 * it must be set before confirm is pressed. Back only hides the dialog.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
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
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.interfaces.SingleClickListener;

/**
 * @功  能   注册窗口
 */
public class RegistDialog extends BaseDialog {
	/**
	 * Login name, password and repeated password; read only when the confirm worker runs.
	 */
	private EditView loginNameEv,pwdEv,pwdReEv;
	private Login.IRegist iRegist;
	/**
	 * Callback handed to Login.Regist; null until this is called.
	 */
	public void setiRegistLIstener(Login.IRegist iRegistListener){
		this.iRegist=iRegistListener;
	}
	@Override
	public void build() {
		Division layout=new Division(MenuAssets.loginBack);
		Image title=new Image(MenuAssets.registFont);
		// Centred across the background's width at a fixed height of 350.
		title.setPosition((layout.getWidth()-title.getWidth())/2,350);
		layout.addActor(title);
		this.add(layout);
		
		// Left column of label images from zhuanghao[0], [1] and [2], one per edit field in mid,
		// using the same margin so the rows line up.
		VerticalGroup left=new VerticalGroup();
		left.setMargin(20);
		left.setPosition(160,140);
		left.addActor(new Title(PubAssets.button[4][0],MenuAssets.zhuanghao[0]));
		left.addActor(new Title(PubAssets.button[4][0],MenuAssets.zhuanghao[1]));
		left.addActor(new Title(PubAssets.button[4][0],MenuAssets.zhuanghao[2]));
		layout.addActor(left);
		
		VerticalGroup mid=new VerticalGroup();
		mid.setMargin(20);
		// Starts 3 units above the label column so each field sits level with its label.
		mid.setPosition(320,143);
		loginNameEv=new EditView("",Assets.skin,Game.getIntance_2().keyBoardInterface);
		loginNameEv.setSize(300, 45);
		loginNameEv.setHint("请输入登陆名!");
		mid.addActor(loginNameEv);
		pwdEv=new EditView("",Assets.skin,Game.getIntance_2().keyBoardInterface);
		pwdEv.setSize(300, 45);
		pwdEv.setHint("请输入登陆密码!");
		// Password fields show '*' for each character; getText still returns the typed text.
		pwdEv.setPasswordCharacter('*');
		pwdEv.setPasswordMode(true);
		mid.addActor(pwdEv);
		pwdReEv=new EditView("", Assets.skin, Game.getIntance_2().keyBoardInterface);
		pwdReEv.setPasswordCharacter('*');
		pwdReEv.setPasswordMode(true);
		pwdReEv.setSize(300, 45);
		pwdReEv.setHint("重复密码不能超10字符!");
		mid.addActor(pwdReEv);
		layout.addActor(mid);
		final CustomButton sure=new CustomButton(0, PubAssets.sure);
		CustomButton back=new CustomButton(0, PubAssets.back);
		back.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				RegistDialog.this.hide();
			}
		});
		sure.setPosition(200,70);
		back.setPosition(460,70);
		layout.addActor(sure);
		layout.addActor(back);
		sure.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Registration runs on a separate thread, not on the thread that delivers the
				// click.
				Game.getIntance_2().startThread(new Runnable() {
					@Override
					public void run() {
						// Two pets are built with the same arguments, and each one's petJsonObject
						// goes into the request.
						Pet pet1=new Pet();
						pet1.initAttribute(1, null, 0);
						Pet pet2=new Pet();
						pet2.initAttribute(1, null, 0);
						JSONObject obj=new JSONObject();
						try {
							obj.put("pet1", pet1.petJsonObject);
							obj.put("pet2", pet2.petJsonObject);
							// Only reached if both puts succeed; a JSONException skips
							// registration and is only printed.
							Login.Regist(loginNameEv.getText(), pwdEv.getText(), pwdReEv.getText(),obj,iRegist);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		
	}
}
