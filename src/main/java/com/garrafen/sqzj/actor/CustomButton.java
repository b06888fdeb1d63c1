/*
 * Button whose up, down and disabled backgrounds come from PubAssets.button[type] or from given
 * regions, with an untouchable label image on top. The two-image constructor centers two images
 * and hides the second, and toggle swaps which one shows. setBackGround restyles the current main
 * image.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.garrafen.sqzj.assets.PubAssets;

public class CustomButton extends Button {
	private Image image;
	private Image image1;     //另一个图标  默认是看不见的
	public boolean isNormal = true;
	//type背景类型，
	public CustomButton(int type, AtlasRegion font) {
		// The image is added with add, so the button's table layout places it; the two-image form
		// below uses addActor and positions the images by hand instead.
		super(getButtonStyle(new TextureRegionDrawable(PubAssets.button[type][0]), new TextureRegionDrawable(PubAssets.button[type][1]), new TextureRegionDrawable(PubAssets.button[type][2])));
		image = new Image(font);
		// Touchable.disabled stops the image from catching touches, so they reach the button.
		image.setTouchable(Touchable.disabled);
		image.setScaling(Scaling.fit);
		add(image);
	}
	
	//type背景类型，
		public CustomButton(int type, AtlasRegion font1,AtlasRegion font2) {
			super(new ButtonStyle(new TextureRegionDrawable(PubAssets.button[type][0]), new TextureRegionDrawable(PubAssets.button[type][1]), new TextureRegionDrawable(PubAssets.button[type][2])));
			image = new Image(font1);
			image1 = new Image(font2);
			// Centering uses the size the Button constructor derives from the style's drawables.
			image.setPosition((getWidth()-image.getWidth())/2, (getHeight()-image.getHeight())/2);
			image1.setPosition((getWidth()-image1.getWidth())/2, (getHeight()-image1.getHeight())/2);
			image.setTouchable(Touchable.disabled);
			image1.setTouchable(Touchable.disabled);
			image.setScaling(Scaling.fit);
			image1.setScaling(Scaling.fit);
			image1.setVisible(false);
			addActor(image);
			addActor(image1);
		}

	public CustomButton(AtlasRegion up, AtlasRegion down, AtlasRegion font) {
		// The down region doubles as the disabled background.
		super(new ButtonStyle(new TextureRegionDrawable(up), new TextureRegionDrawable(down), new TextureRegionDrawable(down)));
		image = new Image(font);
		image.setTouchable(Touchable.disabled);
		image.setScaling(Scaling.fit);
		add(image);
	}
	
	public void setBackGround(AtlasRegion font) {
		image.setDrawable(new TextureRegionDrawable(font));
		
	}
	
	private static ButtonStyle getButtonStyle(TextureRegionDrawable up, TextureRegionDrawable down, TextureRegionDrawable disable) {
		ButtonStyle buttonStyle = new ButtonStyle();
		buttonStyle.up = up;
		buttonStyle.down = down;
		buttonStyle.disabled = disable;
		return buttonStyle;
	}
	
	/**
	 * image1 is set only by the two-image constructor or setImage1; isNormal true shows image,
	 * false shows image1.
	 */
	public void toggle(boolean isNormal){
		this.isNormal = isNormal;
		if(isNormal){
			image1.setVisible(false);
			image.setVisible(true);
		}else {
			image.setVisible(false);
			image1.setVisible(true);
		}
	}

	public Image getImage() {
		return image;
	}

	/**
	 * Only swaps the field: the actor already added stays in the button and the new one is not
	 * added, yet toggle and setBackGround act on the new one.
	 */
	public void setImage(Image image) {
		this.image = image;
	}

	public Image getImage1() {
		return image1;
	}

	public void setImage1(Image image1) {
		this.image1 = image1;
	}
	
	
}
