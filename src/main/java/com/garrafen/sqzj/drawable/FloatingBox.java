/*
 * Shows a pet's name, level and grade in a hidden 180x120 box with a translucent nine-patch
 * background. The constructor builds three rows, each an icon followed by a label, stacks them
 * left-aligned and adds them to the division. show fills the labels from a JSON object and makes
 * the box visible, and hidden hides it again.
 */
package com.garrafen.sqzj.drawable;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.utils.Tools;

public class FloatingBox extends Group {

	private Label name;
	private Label lev;
	private Label pinji;
	private Division division;
	private Label desc;

	public FloatingBox(float positionX, float positionY) {
		setSize(180, 120);
		setPosition(positionX, positionY);
		// The nine-patch is tinted white at 0.8 alpha, so the box is slightly see-through.
		NinePatch nine = new NinePatch(Assets.transition, new Color(1f, 1f, 1f, 0.8f));
		division = new Division(nine);
		division.setSize(180, 120);
		
		VerticalGroup ver = new VerticalGroup();
		ver.setGravity(VerticalGroup.LEFT);
				
		name = new Label("绿暴龙", Assets.skin,"toggle1");
		lev = new Label("40", Assets.skin);
		pinji = new Label("B", Assets.skin);
		
		ver.addActor(getHor(HomeAssets.petNameFont, name));
		ver.addActor(getHor(HomeAssets.petLevFont, lev));
		ver.addActor(getHor(HomeAssets.petPinJiFont, pinji));
		
		// Centring uses the vertical group's size at this point, after the three rows are added.
		ver.setPosition(
				(division.getWidth() - ver.getWidth()) / 2f,
				(division.getHeight() - ver.getHeight()) / 2f);
		
		division.add(ver).left();

		addActor(division);
		
		// The box starts hidden and appears only once show is called.
		setVisible(false);
	}

	/**
	 * Builds one row with the icon first and the label to its right.
	 */
	HorizontalGroup getHor(TextureRegion textureRegion,Label label){
		HorizontalGroup hor=new HorizontalGroup();
		Image image=new Image(textureRegion);
		hor.addActor(image);
		hor.addActor(label);
		return hor;
	}
	
	/**
	 * Reads keys name1, exp and quality. The level comes from Tools.getLevel on exp, and quality
	 * indexes Tools.pingjie, so it must be within that array's range. On a JSONException the trace
	 * is printed, labels already set keep their new text, and the box is still shown.
	 */
	public void show(JSONObject json) {
		try {
			name.setText(json.getString("name1"));
			System.out.println(json.getInt("exp"));
			lev.setText("Lv:"+Tools.getLevel(json.getInt("exp")));
			pinji.setText(Tools.pingjie[json.getInt("quality")]);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Resizes the group to the division so its bounds match the visible box.
		setSize(division.getWidth(), division.getHeight());
		setVisible(true);
	}

	public void hidden() {
		setVisible(false);
	}


}
