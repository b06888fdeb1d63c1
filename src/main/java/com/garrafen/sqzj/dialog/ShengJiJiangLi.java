/*
 * Shows the level-up reward dialog on top of the shared reward layout from JiangLiBaseDialog.
 * build fills that layout with the player's current level, a label naming the next threshold and a
 * gift icon, and decides whether a claim is allowed. lingQu posts a claim request through the game
 * controller. On success it closes the dialog and reports back through the LingQu callback passed
 * to the constructor. lingQu reads the visibility of lingQuLabel, which build sets, so build must
 * run before any claim.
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
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

public class ShengJiJiangLi extends JiangLiBaseDialog {
	ZaiXianJiangLi.LingQu lingqu;
	public ShengJiJiangLi(ZaiXianJiangLi.LingQu lingqu){
		super(4);
		this.lingqu=lingqu;
	}
	public void build(){
		super.build();
		topLeftLabel.setText("当前等级 "+Tools.getLevel(Singleton.getIntance().getUserInfo().getUser_exp()));//当前等级。。。
		HorizontalGroup hor=new HorizontalGroup();
		hor.setMargin(100);
		// A claim is open only while the getShengJi value for the current experience exceeds the
		// stored shengji_jiangli value; otherwise the claim label is hidden and the button is
		// tinted gray.
		if(Tools.getShengJi(Singleton.getIntance().getUserInfo().getUser_exp())>Singleton.getIntance().getUserInfo().getShengji_jiangli()){
			lingQuLabel.setVisible(true);
		}else{
			lingQuLabel.setVisible(false);
			lingquButton.setColor(Color.GRAY);
		}
		Label bottomLeftLabel;
		int lev=Tools.getLevel(Singleton.getIntance().getUserInfo().getUser_exp());
		// Picks the next multiple of ten above the level: level 15 fails lev<10 and passes lev<20,
		// so the label names level 20, while level 50 and above gets the all-claimed text.
		if(lev<10){
			bottomLeftLabel=new Label("等级10可获取:",Assets.skin);
		}else if(lev<20){
			bottomLeftLabel=new Label("等级20可获取:",Assets.skin);
		}else if(lev<30){
			bottomLeftLabel=new Label("等级30可获取:",Assets.skin);
		}else if(lev<40){
			bottomLeftLabel=new Label("等级40可获取:",Assets.skin);
		}else if(lev<50){
			bottomLeftLabel=new Label("等级50可获取:",Assets.skin);
		}else{
			bottomLeftLabel=new Label("升级礼包已领取完毕:",Assets.skin);
		}
		bottomLeftLabel.setWidth(200);
		bottomLeftLabel.setAlignment(Align.center);
		bottomLeftLabel.setColor(color);
		
		hor.addActor(bottomLeftLabel);
		GoodsDiv goods=new GoodsDiv(HomeAssets.itemBox);
		// A JSON error here is only printed, and the dialog is still built without the gift image.
		try {
			goods.setEquipment(new JSONObject().put("image", "rgift"), GoodsDiv.DAOJU);
			topGoods.setEquipment(new JSONObject().put("image", "rgift"), GoodsDiv.DAOJU);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		hor.addActor(goods);
		
		Label bottomRightLabel=new Label("要努力练级哦~~~",Assets.skin);
		bottomRightLabel.setWidth(200);
		bottomRightLabel.setColor(color);
		hor.addActor(bottomRightLabel);
		hor.setPosition((gameLayout.getWidth()-hor.getWidth())/2, 100);
		gameLayout.addActor(hor);
	}
	@Override
	public void lingQu() {
		try {
			// A hidden label means build found nothing to claim, so the click does nothing.
			if (lingQuLabel.isVisible()) {
				JSONObject obj=new JSONObject();
				// The requested item id is the stored claim value plus 131, so a stored 0 requests
				// item 131.
				obj.put("equip", Singleton.getIntance().getUserInfo().getShengji_jiangli()+131);
				obj.put("type", 3);
				obj=(JSONObject) BaseGame.getIntance().getController().post("lingQuLiBao", obj);
				// Only a mess of 0 closes the dialog and notifies the callback; any other reply
				// leaves it open.
				if(obj.getInt("mess")==0){
					hide();
					lingqu.shengjiLingQu();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
