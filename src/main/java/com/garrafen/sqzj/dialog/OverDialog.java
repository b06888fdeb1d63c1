/*
 * A result popup that shows a background, an optional centred image and one button, and plays a
 * sound each time it is shown. The flag picks the background region and whether an extra picture
 * is added. It also chooses between the icon and item atlases for the middle image named by the
 * JSON's image key. The button hides the dialog and then calls the listener set through
 * setLingQuListener.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.interfaces.SingleClickListener;

public class OverDialog extends BaseDialog{
	/**
	 * Holds the atlas region name under the image key; null gives an empty middle image.
	 */
	JSONObject middleImageRegion;
	boolean isFuhua;

	public OverDialog(boolean isFuhua,JSONObject middleImageRegion) {
		this.isFuhua = isFuhua;
		this.middleImageRegion=middleImageRegion;
	}
	SingleClickListener singleListener;
	@Override
	public Dialog show(Stage stage) {
		PubAssets.soundPool.play(PubAssets.ronghe_sound);
		return super.show(stage);
	}
	@Override
	public void build() {
		Table div=new Table();
		Image bg;
		if (isFuhua) {
			bg=new Image(HomeAssets.atlas_home.findRegion("102"));
		}else {
			bg=new Image(HomeAssets.atlas_home.findRegion("101"));
		}
		div.setSize(bg.getWidth(), bg.getHeight());
		div.setPosition((BaseGame.getIntance().getBaseScreen().getGameStage().getWidth()-div.getWidth())/2, (BaseGame.getIntance().getBaseScreen().getGameStage().getHeight()-div.getHeight())/2);
		addActor(div);
		div.addActor(bg);
		// Extra picture, centred horizontally 60 px above the bottom, added only when the flag is
		// false.
		if (!isFuhua) {
			Image wo=new Image(HomeAssets.atlas_home.findRegion("309"));
			wo.setPosition((div.getWidth()-wo.getWidth())/2, 60);
			div.addActor(wo);
		}
		Image middleImage=null;
		if (middleImageRegion!=null) {
			try {
				if (isFuhua) {
					middleImage=new Image(PubAssets.atlas_icon.findRegion(middleImageRegion.getString("image")));
				}else {
					middleImage=new Image(PubAssets.atlas_item.findRegion(middleImageRegion.getString("image")));
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			middleImage=new Image();
		}
		middleImage.setPosition((div.getWidth()-middleImage.getWidth())/2, (div.getHeight()-middleImage.getHeight())/2);
		div.addActor(middleImage);
		CustomButton button=new CustomButton(1, HomeAssets.atlas_home.findRegion("103"));
		button.addListener(listener);
		// Centred on the panel's bottom edge.
		button.setPosition((div.getWidth()-button.getWidth())/2, 0);
		div.addActor(button);
	}
	
	SingleClickListener listener=new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Closes first, then forwards the click to the listener, if one was set.
			hide();
			if(singleListener != null) {
				singleListener.clicked(event, x, y);
			}
		}
	};
	
	public void setLingQuListener(SingleClickListener singleListener) {
		this.singleListener = singleListener;
	}
	
	
	
}
