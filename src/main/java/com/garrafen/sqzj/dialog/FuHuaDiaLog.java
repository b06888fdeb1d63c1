/*
 * Hatching dialog: shows one item taken from a JSON object, the minutes its hatch takes and the
 * coin cost, and on confirm posts a "fuHua" request to the controller. build must run first, since
 * it creates shiJian and sets jilu. jia and jian then shift jilu by 60 minutes per step, and
 * setButtonListener sends jilu as the end time. On a reply with mess 0 it updates Tools and the
 * user's coin balance and calls the ShouLanInterface callback with the slot and an end time in
 * epoch milliseconds.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

public class FuHuaDiaLog extends ShouLanBaseDialog {
	Label shiJian;
	JSONObject obj = null;
	/**
	 * Counts jia steps not yet undone, so jian can never take it below zero or raise jilu above
	 * its starting value.
	 */
	int shuliang =0;
	ShouLanInterface fuHuaInterface;
	int weizhi;
	
	public interface ShouLanInterface{
		void success(boolean use);
		void fail(String message);
		void success(int weizhi,long end_time,boolean use);
	}
	
	public FuHuaDiaLog() {
		super(0);
	}
	
	public FuHuaDiaLog(int weizhi, JSONObject obj, ShouLanInterface fuHuaInterface) {
		super(0);
		this.obj = obj;
		this.fuHuaInterface = fuHuaInterface;
		this.weizhi = weizhi;
	}

	@Override
	public void build() {
		super.build();
		try {
			// Index 1 of getFuHuaShijian for the item's quality becomes the xuyaoshibi text.
			// setButtonListener later parses that text as an integer cost.
			xuyaoshibi.setText(""+Tools.getFuHuaShijian(obj.getInt("quality"))[1]);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		GoodsDiv goods = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
		goods.setEquipment(obj,GoodsDiv.DAOJU);
		VerticalGroup ver = new VerticalGroup();
		NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("575"), 70, 70, 15, 15);
		Division group = new Division(nine);
		try {
			Label name = new Label(obj.getString("name"),Assets.skin);
			name.setColor(0.33f, 0.8f, 1f, 1f);
			group.add(name);
			ver.addActor(goods);
			ver.addActor(group);
			ver.setPosition((rightBack.getWidth()-ver.getWidth())/2,250);
			rightBack.addActor(ver);
			shiJian = new Label(" "+Tools.getFuHuaShijian(obj.getInt("quality"))[2]+" 分钟",Assets.skin);
			// Index 2 is both the shown minutes and the starting jilu, cast to int.
			jilu = (int)Tools.getFuHuaShijian(obj.getInt("quality"))[2];
			VerticalGroup infoVer = new VerticalGroup();
			infoVer.setMargin(10);
			infoVer.setGravity(VerticalGroup.LEFT);
			System.out.println(obj);
			String pinjie;
			// Equip codes 106, 107 and 108 get an empty pinjie. All others index Tools.pingjie by
			// quality, so quality must be a valid index.
			if(obj.getInt("equip") == 106||obj.getInt("equip") == 107||obj.getInt("equip") == 108){
				pinjie = "";
			}else{
				pinjie = Tools.pingjie[obj.getInt("quality")];
			}
			infoVer.addActor(getHor("当前孵化目标:", new Label(" "+obj.getString("name"),Assets.skin)));
			infoVer.addActor(getHor("品级为:", new Label(" "+pinjie,Assets.skin)));
			infoVer.addActor(getHor("需要孵化时间为:", shiJian));
			infoVer.setPosition((rightBack.getWidth()-infoVer.getWidth())/2,100);
			rightBack.addActor(infoVer);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setButtonListener() {
		// This local obj holds the request body and shadows the field, so the item's data is read
		// through this.obj.
		JSONObject obj = new JSONObject();
			// When the cost exceeds the balance, only a toast is shown and the dialog stays open.
			if(Integer.valueOf(xuyaoshibi.getText().toString()) <= Singleton.getIntance().getUserInfo().getUser_mcoin()){
				try {
					System.out.println(this.obj);
					obj.put("id", this.obj.getInt("id"));
					obj.put("equip", this.obj.getInt("equip"));
					// end_time is sent as a count of minutes, while the callback gets an absolute
					// timestamp.
					obj.put("end_time", jilu);
					// The slot is sent one-based, while callbacks get the zero-based weizhi.
					obj.put("fuhua_weizhi", weizhi+1);
					obj.put("number", Integer.valueOf(useNum.getText().toString()));
					obj.put("mcoin", Integer.valueOf(xuyaoshibi.getText().toString()));
					JSONObject info = (JSONObject) BaseGame.getIntance().getController().post("fuHua", obj);
					// With no callback set, the request is still posted, but Tools and the coin
					// balance are left unchanged.
					if(fuHuaInterface != null){
						if(info.getInt("mess") == 0){
							Tools.newId = info.getInt("newId");
							System.out.println("Tools.newId"+Tools.newId);
							Tools.fuhuaxiang -= Integer.valueOf(useNum.getText().toString());
							Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin()-Integer.valueOf(xuyaoshibi.getText().toString()));
							// use is false only when useNum reads 0.
							if(Integer.valueOf(useNum.getText().toString()) == 0){
								// For example, jilu 120 gives now plus 7,200,000 ms. A jilu pushed
								// to zero or below by jia gives an end time at or before now.
								fuHuaInterface.success(weizhi,System.currentTimeMillis()+1000*60*jilu,false);
							}else{
								fuHuaInterface.success(weizhi,System.currentTimeMillis()+1000*60*jilu,true);
							}
						}else{
							fuHuaInterface.fail("孵化失败!");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// hide runs after success, after failure and after a JSONException alike.
				hide();
			}else{
				BaseGame.getIntance().getListener().showToast("石币余额不足!");
			}
	}
	int jilu; 
	// Each added item shortens the hatching time by 60 minutes.
	@Override
	public void jia(int num) {
		// jilu has no floor; only the label is clamped. For example, 90 minutes after two steps
		// gives jilu -30 while the label shows 0.
		jilu = jilu - 60;
		if(jilu <= 0){
			this.shiJian.setText(" 0 分钟");
		}else{
			this.shiJian.setText(" " +this.jilu+" 分钟");
		}
		shuliang++;
	}
	@Override
	public void jian(int num) {
		if(shuliang>0){
			jilu = jilu + 60;
			if(jilu <= 0){
				this.shiJian.setText(" 0 分钟");
			}else{
				this.shiJian.setText(" "+this.jilu+ " 分钟");
			}
			shuliang--;
		}
	}

}
