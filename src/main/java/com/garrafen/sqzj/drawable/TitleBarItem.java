/*
 * A selectable tab made of two stacked background layers, one for the unselected look and one for
 * the selected look. Each layer holds its own copy of the same label, image or text button.
 * setSelected shows one layer and hides the other, and isSelected reports the last value set.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;

public class TitleBarItem extends Division {
	private Division selected;
	private Division noSelected;
	private boolean isSelected;

	/**
	 * Item初始化
	 * 
	 * @param name
	 * @param atlasRegions
	 */
	public TitleBarItem(String name, TextureAtlas.AtlasRegion... atlasRegions) {
		// Needs at least two regions. Index 0 is the unselected background and also sets the item
		// size, and index 1 is the selected background; fewer regions throw
		// ArrayIndexOutOfBoundsException.
		setSize(atlasRegions[0].getRegionWidth(),
				atlasRegions[0].getRegionHeight());
		noSelected = new Division(atlasRegions[0]);
		selected = new Division(atlasRegions[1]);
		Label noSelectedLabel = new Label(name, Assets.skin);
		noSelectedLabel.setFontScale(0.8f);
		Label selectedLabel = new Label(name, Assets.skin);
		selectedLabel.setFontScale(0.8f);
		noSelected.add(noSelectedLabel);
		selected.add(selectedLabel);
		addActor(noSelected);
		// The selected layer is added last, so it draws on top; until setSelected is called both
		// layers are visible.
		addActor(selected);

	}

	/**
	 * Uses the same two-layer scheme with an image of name on each layer, moved down by padTop; tr
	 * needs at least two regions.
	 */
	public TitleBarItem(TextureAtlas.AtlasRegion name, float padTop, TextureRegion... tr) {
		setSize(tr[0].getRegionWidth(),
				tr[0].getRegionHeight());
		noSelected = new Division(tr[0]);
		selected = new Division(tr[1]);
		
		Image noSelectedImage = new Image(name);
		Image selectedImage = new Image(name);
		noSelected.add(noSelectedImage).padTop(padTop);
		selected.add(selectedImage).padTop(padTop);
		addActor(noSelected);
		addActor(selected);

	}
	
	/**
	 * Variant that puts a TextButton built from the shared skin on each layer instead of a label.
	 */
	public TitleBarItem(String name, float padTop, TextureRegion... tr) {
		setSize(tr[0].getRegionWidth(),
				tr[0].getRegionHeight());
		noSelected = new Division(tr[0]);
		selected = new Division(tr[1]);
		
		TextButton noSelectedButton = new TextButton(name, Assets.skin);
		TextButton selectedButton = new TextButton(name, Assets.skin);
		noSelected.add(noSelectedButton).padTop(padTop);
		selected.add(selectedButton).padTop(padTop);
		addActor(noSelected);
		addActor(selected);
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
		if (this.isSelected) {
			selected.setVisible(true);
			noSelected.setVisible(false);
		} else {
			selected.setVisible(false);
			noSelected.setVisible(true);
		}
	}

	public boolean isSelected() {
		return isSelected;
	}

}
