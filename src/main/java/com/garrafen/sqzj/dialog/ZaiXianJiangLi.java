/*
 * Runs the online-time reward dialog on top of JiangLiBaseDialog, using GameScreen.shijian plus
 * GameScreen.zaixian_shijian as the current online time. Tools.getZaiXianJiangli turns that time
 * into an array whose element 0 is compared with the user's claimed count (getLeiji_jiangli) and
 * whose element 1 is shown as minutes in the waiting text. build sets the initial claim state and
 * labels, act refreshes them every frame, and lingQu posts the claim and reports success through
 * the LingQu callback.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

public class ZaiXianJiangLi extends JiangLiBaseDialog{
	Label bottomLeftLabel;
	LingQu lingqu;
	public ZaiXianJiangLi(LingQu lingqu){
		super(0);
		this.lingqu=lingqu;
	}
	@Override
	public void build() {
		super.build();
		HorizontalGroup hor = new HorizontalGroup();
		hor.setMargin(100);
		// The claim label shows only when element 0 exceeds the claimed count; with element 0 at 2
		// and one claim made it is visible, otherwise the button is greyed.
		if(Tools.getZaiXianJiangli(GameScreen.shijian+GameScreen.zaixian_shijian)[0]>Singleton.getIntance().getUserInfo().getLeiji_jiangli()){
			lingQuLabel.setVisible(true);
		}else{
			lingQuLabel.setVisible(false);
			lingquButton.setColor(Color.GRAY);
		}
		// A claimed count of exactly 5 replaces the minutes text with a fixed all-claimed message.
		if(Singleton.getIntance().getUserInfo().getLeiji_jiangli()==5){
			bottomLeftLabel=new Label("在线礼包领取完毕",Assets.skin);
		}else{
			bottomLeftLabel = new Label("在线"+Tools.getZaiXianJiangli(GameScreen.shijian+GameScreen.zaixian_shijian)[1]+"分钟后可领取: ",
					Assets.skin);
		}
		bottomLeftLabel.setWidth(200);
		bottomLeftLabel.setAlignment(Align.center);
		bottomLeftLabel.setColor(color);
		hor.addActor(bottomLeftLabel);
		GoodsDiv goods = new GoodsDiv(HomeAssets.itemBox);
		try {
			// The bottom slot and the inherited top slot both show the same "lvgift" image.
			goods.setEquipment(new JSONObject().put("image", "lvgift"), GoodsDiv.DAOJU);
			topGoods.setEquipment(new JSONObject().put("image", "lvgift"), GoodsDiv.DAOJU);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		hor.addActor(goods);
		Label bottomRightLabel = new Label("不要离开哦~~~",
				Assets.skin);
		bottomRightLabel.setWidth(200);
		bottomRightLabel.setColor(color);
		hor.addActor(bottomRightLabel);
		// Centres the row horizontally in gameLayout at a fixed height of 100.
		hor.setPosition((gameLayout.getWidth() - hor.getWidth()) / 2f,
				100);
		gameLayout.addActor(hor);
	}
	@Override
	public void lingQu() {
		try {
			// Claiming does nothing unless build or act has made the label visible.
			if(lingQuLabel.isVisible()){
				if(Singleton.getIntance().getUserInfo().getLeiji_jiangli()<5){
					JSONObject obj = new JSONObject();
					int equip=0;
					// Claimed counts 0 to 4 map to item ids 116 to 120, so a count of 2 requests
					// 118; any other value leaves equip at 0 and the request is skipped.
					if(Singleton.getIntance().getUserInfo().getLeiji_jiangli()==0){
						equip=116;
					}else if(Singleton.getIntance().getUserInfo().getLeiji_jiangli()==1){
						equip=117;
					}else if(Singleton.getIntance().getUserInfo().getLeiji_jiangli()==2){
						equip=118;
					}else if(Singleton.getIntance().getUserInfo().getLeiji_jiangli()==3){
						equip=119;
					}else if(Singleton.getIntance().getUserInfo().getLeiji_jiangli()==4){
						equip=120;
					}
					if(equip!=0){	
						obj.put("equip",equip);
						obj.put("type",0);
						JSONObject res = (JSONObject) BaseGame.getIntance().getController()
								.post("lingQuLiBao", obj);
						// Only a mess value of 0 hides the dialog and calls zaixianLingQu; any
						// other value leaves the dialog open with no message.
						if (res.getInt("mess") == 0) {
							hide();
							lingqu.zaixianLingQu();
						} 
					}
				}else{
					 BaseGame.getIntance().getListener().showToast("恭喜你已经领到所有的在线奖励礼包了!");
				}
				
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	@Override
	public void act(float delta) {
		super.act(delta);
		topLeftLabel.setText("当前在线时间\n"
				+ Tools.getTime(GameScreen.shijian+GameScreen.zaixian_shijian));
		// act only ever turns availability on, restoring the white button and refreshed minutes;
		// it never hides the label again.
		if(Tools.getZaiXianJiangli(GameScreen.shijian+GameScreen.zaixian_shijian)[0]>Singleton.getIntance().getUserInfo().getLeiji_jiangli()){
			lingQuLabel.setVisible(true);
			lingquButton.setColor(Color.WHITE);
			 bottomLeftLabel.setText("在线"+Tools.getZaiXianJiangli(GameScreen.shijian+GameScreen.zaixian_shijian)[1]+"分钟后可领取: ");
		}
	}
	/**
	 * Callbacks a reward dialog uses after a successful claim; this class calls only
	 * zaixianLingQu.
	 */
	public  interface LingQu{
		public void shengjiLingQu();
		public void chongzhiLingQu();
		public void tiaozhanLiangQu();
		public void bossLingQu();
		public void zaixianLingQu();
	}
}
