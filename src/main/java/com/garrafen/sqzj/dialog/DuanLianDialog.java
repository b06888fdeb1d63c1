/*
 * Dialog for sending a pet to training, built on a base dialog that supplies the coin label
 * xuyaoshibi, the count field useNum and the panel rightBack. build reads the pet's JSON (exp,
 * name, name1) and fills the panel using Tools.getDuanLian on the pet's level and an extra-item
 * count: index 0 gives the expected exp, 1 the coin cost and 3 the minutes. jia and jian take a
 * new count and recompute minutes and exp. The confirm handler posts a "duanLian" request, then
 * reports through both callbacks and updates cached coins and the Tools.moguixunlian counter.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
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

public class DuanLianDialog extends ShouLanBaseDialog{

	Label jingYan;
	int shuliang = 0; 
	/**
	 * Pet record passed in; its id, exp, quality, name and name1 are read.
	 */
	JSONObject obj;
	FuHuaDiaLog.ShouLanInterface duanlianInterface;
	DuanLianInterface duanlian;
	/**
	 * Zero-based slot, sent to the server as weizhi + 1.
	 */
	int weizhi;
	Label shiJian;
	
	
	/**
	 * Leaves obj, weizhi and both callbacks unset, while build and the handlers read obj.
	 */
	public DuanLianDialog(){
		super(1);
	}
	
	public DuanLianDialog(int weizhi,JSONObject obj,FuHuaDiaLog.ShouLanInterface duanlianInterface,DuanLianInterface duanlian) {
		super(1);
		this.obj = obj;
		this.duanlianInterface = duanlianInterface;
		this.duanlian = duanlian;
		this.weizhi = weizhi;
	}

	public void build(){
		super.build();
		try {
			// The cost shown here is computed for zero extra items.
			xuyaoshibi.setText(""+Tools.getDuanLian(Tools.getLevel(obj.getInt("exp")), 0)[1]);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		
		VerticalGroup ver = new VerticalGroup();
		
		NinePatch nine=new NinePatch(HomeAssets.atlas_home.findRegion("575"),70,70,15,15);
		Division group=new Division(nine);
		GoodsDiv goods = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
		goods.setEquipment(obj,GoodsDiv.PET);
		
		try {
			Label name = new Label("编号: "+obj.getString("name"), Assets.skin);
			name.setColor(0.33f,0.8f,1,1);
			group.add(name);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ver.addActor(goods);
		ver.addActor(group);
		ver.setPosition((rightBack.getWidth()-ver.getWidth())/2, 250);
		rightBack.addActor(ver);
		
		VerticalGroup infoVer = new VerticalGroup();
		infoVer.setMargin(10);
		infoVer.setGravity(VerticalGroup.LEFT);
		try {
			// The confirm handler parses the minutes back out of this text, so it must stay a
			// number followed by a two-character unit.
			shiJian = new Label("60 分钟", Assets.skin);
			jingYan = new Label(Tools.getDuanLian(Tools.getLevel(obj.getInt("exp")), 0)[0]+"", Assets.skin);
			infoVer.addActor(getHor("当前锻炼目标:", new Label(obj.getString("name1"),Assets.skin)));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		infoVer.addActor(getHor("可以锻炼的时间:", shiJian));
		infoVer.addActor(getHor("预计获得经验值:", jingYan));
		infoVer.setPosition(30, 140);
		rightBack.addActor(infoVer);
		
		Label tishi = new Label("提示:当中断锻炼时,将不会得到任何经验,并且附加物品也会消失.", Assets.skin);
		tishi.setColor(Color.GREEN);
		tishi.setWidth(350);
		tishi.setWrap(true);
		tishi.setPosition(30, 60);
		rightBack.addActor(tishi);
	}

	@Override
	public void setButtonListener() {
		// Coins are checked against the displayed cost, so that label must hold a plain integer or
		// valueOf throws.
		if(Integer.valueOf(xuyaoshibi.getText().toString())<=Singleton.getIntance().getUserInfo().getUser_mcoin()){
			try {
				// Drops the last two characters and trims. For example "75分钟" gives "75", and "60
				// 分钟" gives "60 ", which trims to 60.
				int time = Integer.valueOf(shiJian.getText().toString().substring(0, shiJian.getText().toString().length()-2).trim());
				// This local obj is the request and shadows the pet field, which is reached as
				// this.obj.
				JSONObject obj = new JSONObject();
				obj.put("id", this.obj.getInt("id"));
				obj.put("end_time", time);
				obj.put("duanlian_weizhi", weizhi+1);
				obj.put("number", Integer.valueOf(useNum.getText().toString()));
				obj.put("mcoin", Integer.valueOf(xuyaoshibi.getText().toString()));
				obj.put("exp", Integer.valueOf(jingYan.getText().toString()));
				JSONObject info = (JSONObject) BaseGame.getIntance().getController().post("duanLian", obj);
				if(duanlianInterface!=null){
					// Only a mess of 0 counts as success; any other value goes to fail.
					if(info.getInt("mess")==0){
						// success gets index 2 of getDuanLian for the pet's quality, with a count
						// of 0 or the chosen count, plus whether any items were used.
						if(Integer.valueOf(useNum.getText().toString())==0){
							duanlianInterface.success(weizhi, Tools.getDuanLian(this.obj.getInt("quality"), 0)[2],false);
						}else{
							duanlianInterface.success(weizhi, Tools.getDuanLian(this.obj.getInt("quality"), obj.getInt("number"))[2],true);
						}
						duanlian.setJingYan(Integer.valueOf(jingYan.getText().toString()));
						// The item counter loses the count used, and the cached balance loses the
						// displayed cost. A count of 0 changes only the balance.
						Tools.moguixunlian -= Integer.valueOf(useNum.getText().toString());
						Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin()-Integer.valueOf(xuyaoshibi.getText().toString()));
					}else{
						duanlianInterface.fail("锻炼失败!");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Runs even after a JSON error; only the low-balance branch keeps the dialog open.
			this.hide();
		}else{
			BaseGame.getIntance().getListener().showToast("石币余额不足!");
		}
	}
	

	@Override
	public void jia(int num) {
		try {
			// Above 24 the count is reset to "24", and time and exp keep the values for 24.
			if(num<=24) {
				// Both labels come from the same getDuanLian call repeated, indices 3 and 0, for
				// the pet's level and this count.
				shiJian.setText(Tools.getDuanLian(Tools.getLevel(obj.getInt("exp")), num)[3]+"分钟");
				jingYan.setText(""+Tools.getDuanLian(Tools.getLevel(obj.getInt("exp")), num)[0]);
			}else {
				useNum.setText("24");
				BaseGame.getIntance().getListener().showToast("魔鬼训练最多使用24个");
			}
		}catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void jian(int num) {
		try {
			// No upper bound is checked here; the count is used as given.
			shiJian.setText(Tools.getDuanLian(Tools.getLevel(obj.getInt("exp")), num)[3]+"分钟");
			jingYan.setText(""+Tools.getDuanLian(Tools.getLevel(obj.getInt("exp")), num)[0]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Callback that receives the expected exp after the server accepts the training.
	 */
	public interface DuanLianInterface{
		void setJingYan(int jingYan);
	}
}
