/*
 * Stacks a font image centred over a background image, in a group sized to the background region.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class Title extends Group{

	public Title(TextureAtlas.AtlasRegion background,TextureAtlas.AtlasRegion font){
		setSize(background.getRegionWidth(), background.getRegionHeight());



		Image bg = new Image(background);
		Image ft = new Image(font);

		addActor(bg);
		ft.setPosition((bg.getWidth()-ft.getWidth())/2, (bg.getHeight()-ft.getHeight())/2);
		addActor(ft);

	}
}
