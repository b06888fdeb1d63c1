/*
 * Builds the pet fusion dialog. build() lays out the main and secondary pet cards side by side,
 * then a column of info rows and a warning line, all inside rightBack from the base dialog. The
 * success rate is kept twice: as the chengGongLv label text and as the integer jilu, which jia and
 * jian move one point per call. On confirm, setButtonListener decides the outcome locally and
 * posts it with the cost to the server as "rongHeOver". Only a zero "mess" reply deducts the used
 * items and coins and reports success through the callback. build() must run before the other
 * methods, since it creates chengGongLv and sets jilu.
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
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

public class RongHeDialog extends ShouLanBaseDialog {

	Label chengGongLv;
	JSONObject zhuChongJson;
	JSONObject fuChongJson;
	FuHuaDiaLog.ShouLanInterface  rongHeInterface;
	/**
	 * Integer form of the success percentage shown in chengGongLv; it can rise past 100 while the
	 * label stays at "100%".
	 */
	int jilu;
	
	public RongHeDialog()
	{
		super(2);
	}

	public RongHeDialog(JSONObject zhuChongJson,JSONObject fuChongJson,FuHuaDiaLog.ShouLanInterface  rongHeInterface){
		super(2);
		this.zhuChongJson = zhuChongJson;
		this.fuChongJson = fuChongJson;
		this.rongHeInterface = rongHeInterface;
	}
	
	public void build(){
		
		super.build();
		
		try {
			// Element 1 of the array for the main pet's quality becomes the coin cost text.
			// setButtonListener later parses this text as an int for "mcoin" and for the local
			// coin deduction, so it must stay a plain number.
			xuyaoshibi.setText(Tools.getRongheLev(zhuChongJson.getInt("quality"))[1]+"");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		
		VerticalGroup ver = getVer(zhuChongJson);
		VerticalGroup rightVer = getVer(fuChongJson);
		HorizontalGroup horizontalGroup = new HorizontalGroup();
		horizontalGroup.setMargin(50);
		horizontalGroup.addActor(ver);
		horizontalGroup.addActor(rightVer);
		
		// Runs after both cards are added, so the group width is final, and centres the pair in
		// rightBack: with rightBack 500 wide and the group 300 wide, x = 100.
		horizontalGroup.setPosition((rightBack.getWidth()-horizontalGroup.getWidth())/2, 250);
		rightBack.addActor(horizontalGroup);
		
		VerticalGroup infoVer = new VerticalGroup();
		infoVer.setMargin(5);
		infoVer.setGravity(VerticalGroup.LEFT);
		
		try {
			chengGongLv = new Label(Tools.chengGongLv[zhuChongJson.getInt("quality")], Assets.skin);
			// Drops the last character of the rate text, the percent sign that jia and jian also
			// append, so "30%" gives 30. If the quality read fails, chengGongLv stays null and
			// jilu stays 0.
			jilu = Integer.valueOf(chengGongLv.getText().toString().substring(0,chengGongLv.getText().toString().length()-1));
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		
		try {
			 infoVer.addActor(getHor("当前融合的主宠:", new Label(zhuChongJson.getString("name1"),Assets.skin)));
			 infoVer.addActor(getHor("当前融合的副宠:", new Label(fuChongJson.getString("name1"),Assets.skin)));
			 infoVer.addActor(getHor("融合成功率:", chengGongLv));
			 infoVer.addActor(getHor("融合成功后生成:", new Label(zhuChongJson.getString("name1")+"蛋",Assets.skin)));
			 // The resulting grade is the pingjie entry one above the main pet's quality.
			 infoVer.addActor(getHor("融合后品级:", new Label(" "+Tools.pingjie[zhuChongJson.getInt("quality")+1],Assets.skin)));
		
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		infoVer.setPosition(30,85);
		rightBack.addActor(infoVer);
		
		Label tishi = new Label("提示:当融合失败时,所用参与融合的宠物和物品都会消失.",Assets.skin);
		tishi.setColor(Color.GREEN);
		tishi.setWidth(350);
		tishi.setWrap(true);
		tishi.setPosition(infoVer.getX(),20);
		rightBack.addActor(tishi);
	}
	/**
	 * Builds one pet card: the pet icon, set from the JSON as a PET entry, sits above a nine-patch
	 * box holding the "编号" label taken from "name". A failed read leaves the box empty.
	 */
	public VerticalGroup  getVer(JSONObject chongwuJson)
	{
			VerticalGroup ver = new VerticalGroup();
			
			NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("575"),70,70,15,15);
			
			Division group = new Division(nine);
			
			GoodsDiv zhuchong = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
			zhuchong.setEquipment(chongwuJson, GoodsDiv.PET);
			
			try {
				Label name = new Label("编号: "+chongwuJson.getString("name"), Assets.skin);
				name.setColor(0.33f, 0.8f, 1, 1);
				group.add(name);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			
			ver.addActor( zhuchong);
			ver.addActor(group);
			return ver;
	}
	@Override
	public void setButtonListener() {
		
		try {
			JSONObject obj = new JSONObject();
			obj.put("zhuChongId", zhuChongJson.getInt("id"));
			obj.put("fuChongId", fuChongJson.getInt("id"));
			obj.put("number", Integer.valueOf(useNum.getText().toString()));
			obj.put("mcoin", Integer.valueOf(xuyaoshibi.getText().toString()));
			// The fusion roll happens here on the client, from the main pet's quality and the item
			// count in useNum. The server only receives the outcome as "isSuccess".
			boolean isSuccess = Tools.getIsSuccess(zhuChongJson.getInt("quality"), Integer.valueOf(useNum.getText().toString()));
			obj.put("isSuccess", isSuccess);
			//如果成功,传蛋
			if(isSuccess)
			{
				// Only a successful roll adds the egg to create: the main pet's pet_id, and a
				// quality one grade higher.
				obj.put("equip", zhuChongJson.getInt("pet_id"));
				obj.put("type", zhuChongJson.getInt("quality")+1);
			}
			
			JSONObject info = (JSONObject)BaseGame.getIntance().getController().post("rongHeOver", obj);
			
			// Everything after the post, including hiding the dialog and the local deductions,
			// runs only when a callback was given.
			if(rongHeInterface != null)
			{
				// A zero "mess" means the server accepted the request, even when the roll itself
				// failed. success() then gets isSuccess, and the used items and coin cost are
				// subtracted locally to match.
				if(info.getInt("mess")==0)
				{
					//成功
					hide();
					rongHeInterface.success(isSuccess);
					Tools.rongheshuijing-=Integer.valueOf(useNum.getText().toString());
					
					Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin()-Integer.valueOf(xuyaoshibi.getText().toString()));
					
				}
				else
				{
					//失败
					hide();
					rongHeInterface.fail("融合失败!");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	
		
	}
	
	
	@Override
	public void jia(int num)
	{
		// The num argument is not used; each call adds one point. The label is capped at "100%"
		// but jilu keeps counting. From 99, one call shows "100%" with jilu 100, and a second
		// still shows "100%" with jilu 101.
		if(jilu>=100)
		{
			chengGongLv.setText("100%");
		}
		else
		{
			chengGongLv.setText((jilu+1)+"%");
		}
		
		jilu++;
	}
	
	@Override
	public void jian(int num)
	{
		
		// Mirror of jia: while jilu is above 100 the label stays "100%". From 101, one call shows
		// "100%" and leaves jilu at 100, and the next shows "99%".
		if(jilu>100)
		{
			chengGongLv.setText("100%");
		}
		else
		{
			chengGongLv.setText((jilu-1)+"%");
		}
		jilu--;
	}
	
	
}
