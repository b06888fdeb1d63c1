package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class ImageBackButton extends Group {
	private Image image1;
	private Image image2;
	private Image backImage;
	public ImageBackButton(AtlasRegion back,AtlasRegion up,AtlasRegion down) {
		backImage = new Image(back);
		setSize(backImage.getWidth(),backImage.getHeight());
		addActor(backImage);
		image1 = new Image(up);
		image2 = new Image(down);
		image1.setPosition((getWidth()-image1.getWidth())/2, (getHeight()-image1.getHeight())/2);
		image2.setPosition((getWidth()-image2.getWidth())/2, (getHeight()-image2.getHeight())/2);
		addActor(image1);
		addActor(image2);
		image2.setVisible(false);
	}
	
	@Override
	public boolean addListener(EventListener listener) {
		// Listeners go to image2, so they fire only while it is visible, that is, in the enabled
		// state.
		return image2.addListener(listener);
	}

	/**
	 * Same as setEnble(true).
	 */
	public void setEnble(){
		image1.setVisible(false);
		image2.setVisible(true);
	}
	
	public void setEnble(boolean isEnble) {
		if (isEnble) {
			image1.setVisible(false);
			image2.setVisible(true);
		} else {
			image1.setVisible(true);
			image2.setVisible(false);
		}
	}

	public void setBack(AtlasRegion back) {
		backImage.setDrawable(new TextureRegionDrawable(back));
		
	}
	
	@Override
	public void setName(String name) {
		// The name goes to image2, so lookups by name find it instead of this group.
		image2.setName(name);
		
	}

}
