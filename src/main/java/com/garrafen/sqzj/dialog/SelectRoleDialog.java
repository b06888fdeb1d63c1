/*
 * Character-creation screen. On the left, a large preview of the chosen role drifts in a loop. On
 * the right sit a 2 by 2 grid of portraits, a nickname field, a random-name button and a confirm
 * button. Clicking a portrait moves the yellow frame and swaps the preview, and currentIndex is
 * the one shared selection state. Confirm rejects an empty name or one with sensitive words.
 * Otherwise it sends "registextra" with the role index, the nickname and the userName from
 * setUserName, which should be called before confirm is pressed.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.evdevel.gdx.gui.EditView;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.MenuAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.MinGanCi;
import com.garrafen.sqzj.utils.Tools;

public class SelectRoleDialog extends BaseDialog {

	private Table layout;
	private Image[] selectImages;
	private Image role;
	private int currentIndex;
	private EditView nickname;
	private String userName;
	public void build(){
		layout = new Table();
		layout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		add(layout)
		.size(layout.getWidth(), layout.getHeight());
		
		role = new Image(MenuAssets.role[0]);
		// The four 3-second moves (-10,10), (-10,-10), (10,-10) and (10,10) sum to zero. The
		// preview traces a diamond and is back at its start every 12 seconds.
		role.addAction(Actions.forever(Actions.sequence(Actions.moveBy(-10, 10,3),Actions.moveBy(-10, -10,3),Actions.moveBy(10,-10, 3),Actions.moveBy(10,10, 3))));
		
		role.setScaling(Scaling.fit);
		layout.add(role)
		.padTop(80)
		.size(505, 540);
		
		Table right = new Table();
		selectImages = new Image[4];
		
		for (int i = 0; i < 4; i++) {
			
			Group roleGroup = new Group();
			// The index is stored as the group name, so the click listener can recover which
			// portrait was clicked via Integer.valueOf.
			roleGroup.setName(""+i);
			Image roleback = new Image(PubAssets.roleback);
			Image roleImage = new Image(PubAssets.bigrole[i]);
			selectImages[i] = new Image(PubAssets.yellowSelectFrame);
			selectImages[i].setVisible(false);
			roleGroup.setSize(roleback.getWidth(), roleback.getHeight());
			roleImage.setPosition(8, 18);
			selectImages[i].setPosition(8, 18);
			roleGroup.addActor(roleImage);
			// Adding order sets drawing order: the portrait first, then the frame over it, then
			// roleback on top.
			roleGroup.addActor(selectImages[i]);
			roleGroup.addActor(roleback);
			roleGroup.setPosition(620, 260);
			right.add(roleGroup);
			// A row break after each odd index lays the portraits out as 0 and 1, then 2 and 3.
			if(i%2==1)
			{
				right.row();
			}
			roleGroup.addListener(new SingleClickListener() {
				
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					
					// The old frame is hidden before currentIndex changes, so only one frame is
					// visible at a time.
					selectImages[currentIndex].setVisible(false);
					currentIndex = Integer.valueOf(event.getListenerActor().getName());
					selectImages[currentIndex].setVisible(true);
					role.setDrawable(new TextureRegionDrawable(MenuAssets.role[currentIndex]));
				}
			});
		}
		
		// Starts with portrait 0 selected, matching the role[0] preview created above.
		selectImages[0].setVisible(true);
		currentIndex = 0;
		nickname = new EditView("",Assets.skin,Game.getIntance_2().keyBoardInterface);
		nickname.setSize(320, 60);
		nickname.setHint("请选择人物后输入名称");
		// colspan(2) lets the field span both portrait columns.
		right.add(nickname).size(320, 60).padTop(20).padBottom(40).colspan(2);
		right.row();
		
		CustomButton suijiname = new CustomButton(4, MenuAssets.shuijiname);
		suijiname.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				
				// currentIndex/2 groups the portraits in pairs: 0 and 1 pass 0, while 2 and 3 pass
				// 1.
				nickname.setText(Tools.getName(currentIndex/2));
			}
		});
		right.add(suijiname);
		
		
		CustomButton queren = new CustomButton(4, MenuAssets.queren);
		queren.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				
				String nicknameString = nickname.getText();
				if("".equals(nicknameString) || nicknameString ==null)
				{
					BaseGame.getIntance().getListener().showToast("名称不能为空!");
				}
				else if(MinGanCi.isMinGan(nicknameString))
				{
					BaseGame.getIntance().getListener().showToast("名称不能含有敏感词!");
				}
				else
				{
					
					JSONObject object = new JSONObject();
					// A failed put is only printed; the message is still sent with whatever fields
					// were set.
					try {
						object.put("role", currentIndex);
						object.put("nickname", nicknameString);
						object.put("userName", userName);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					Game.getIntance_2().send("registextra", object);
				}
			}
		});
		right.add(queren);
		
		layout.add(right);
	}

	/**
	 * Stored only for the "userName" field of the registration message.
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
