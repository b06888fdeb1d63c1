package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ImageBackButton extends Group {
	private Image upImage;
	private Image downImage;
	private Image backImage;
	public ImageBackButton(AtlasRegion back,AtlasRegion up,AtlasRegion down) {
		backImage = new Image(back);
		setSize(backImage.getWidth(),backImage.getHeight());
		addActor(backImage);
		upImage = new Image(up);
		downImage = new Image(down);
		upImage.setPosition((getWidth()-upImage.getWidth())/2, (getHeight()-upImage.getHeight())/2);
		downImage.setPosition((getWidth()-downImage.getWidth())/2, (getHeight()-downImage.getHeight())/2);
		addActor(upImage);
		addActor(downImage);
		downImage.setVisible(false);
	}
	
	@Override
	public boolean addListener(EventListener listener) {
		// Listeners go to downImage, so they fire only while it is visible, that is, in the enabled
		// state.
		return downImage.addListener(listener);
	}

	/**
	 * Same as setEnble(true).
	 */
	public void setEnble(){
		upImage.setVisible(false);
		downImage.setVisible(true);
	}
	
	public void setEnble(boolean isEnble) {
		if (isEnble) {
			upImage.setVisible(false);
			downImage.setVisible(true);
		} else {
			upImage.setVisible(true);
			downImage.setVisible(false);
		}
	}

	public void setBack(AtlasRegion back) {
		backImage.setDrawable(new TextureRegionDrawable(back));
		
	}
	
	@Override
	public void setName(String name) {
		// The name goes to downImage, so lookups by name find it instead of this group.
		downImage.setName(name);
		
	}

}
