/*
 * Builds a 340x80 shop card for each Shop item. The item's icon comes from a GoodsDiv set up as
 * DAOJU. Its name is centred at the top and its price label is centred 5 above the bottom. All
 * parts are placed by hand with addActor rather than by table cells.
 */
package com.evdevel.sqzj.adapter;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.entity.Shop;

public class ShopAdapter extends Adapter<Shop> {

	@Override
	public Actor getView(int position) {
		Division back = new Division(new NinePatch(HomeAssets.atlas_home.findRegion("70"), 20, 20, 20, 20));
		back.setSize(340f, 80f);
		back.setTouchable(Touchable.enabled);
		back.setTouchable(Touchable.enabled);
		Shop shop = getItem(position);
		try {
			JSONObject obj = shop.getObjInfo();
			GoodsDiv div = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
			div.setEquipment(obj,GoodsDiv.DAOJU);
			back.addActor(div);

			Label nicknameLabel = new Label(obj.getString("name"), Assets.skin, "toggle");
			// Centring arithmetic: on the 340-wide card, a label with a preferred width of 100
			// lands at x = 120. Its y is 80 minus its height minus 5.
			nicknameLabel.setPosition((back.getWidth() - nicknameLabel.getPrefWidth()) / 2, back.getHeight()
					- nicknameLabel.getPrefHeight() - 5);
			back.addActor(nicknameLabel);

			Label jiaQian = null;

			// A price of -1 marks that currency as not offered. When both prices are set, the
			// hcoin label below replaces the mcoin one.
			if (obj.getInt("mcoin") != -1) {
				jiaQian = new Label("石币价:" + obj.getInt("mcoin"), Assets.skin, "toggle1");
			}
			if (obj.getInt("hcoin") != -1) {
				jiaQian = new Label("贝壳价:" + obj.getInt("hcoin"), Assets.skin, "toggle1");
			}

			jiaQian.setPosition((back.getWidth() - jiaQian.getPrefWidth()) / 2, 5);
			back.addActor(jiaQian);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return back;
	}
}
