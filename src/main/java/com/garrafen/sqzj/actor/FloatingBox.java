/*
 * Hidden tooltip group: a HorizontalGroup with a nine-patch background at 0.8 alpha holds a
 * centered, wrapping 300x70 label. show sets the label text from the JSON "desc" value, sizes the
 * group to the background and makes it visible; hidden hides it again.
 */
package com.garrafen.sqzj.actor;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.drawable.HorizontalGroup;

public class FloatingBox extends Group {
	private HorizontalGroup division;
	private Label desc;
	private float x,y;
	public FloatingBox(float x, float y) {
		this.x = x;
		this.y = y;
		setPosition(x, y);
		
		// 15-pixel borders on each side keep the corners unstretched when the background is
		// resized.
		NinePatch ninePatch = new NinePatch(FightAssets.atlas_core.findRegion("193"), 15, 15, 15, 15);
		ninePatch.getColor().a = 0.8f;
		division = new HorizontalGroup();
		division.setBackground(new NinePatchDrawable(ninePatch));
		
		
		desc = new Label("", Assets.skin);
		desc.setSize(300, 70);
		// 居中对齐
		desc.setAlignment(Align.center);
		desc.setOrigin(desc.getWidth()/2, desc.getHeight()/2);
		desc.setWrap(true);
		// The background becomes 260x78: 40 narrower and 8 taller than the label.
		division.setSize(desc.getWidth() - 40, desc.getHeight() + 8);
		division.addActor(desc);
		
		addActor(division);
		
		setVisible(false);
		
		
	}
	
	public void show(JSONObject obj){
		System.out.println("show");
		try {
			// If getString throws JSONException, the label keeps its previous text and the box is
			// still shown.
			desc.setText(obj.getString("desc"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		setSize(division.getWidth(), division.getHeight());
		
		setVisible(true);
	}
	
	public void hidden(){
		setVisible(false);
	}

}
