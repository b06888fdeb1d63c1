/*
 * Image whose drawable is an AtlasSprite of the region, keeping the region's original size and
 * packing offsets.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;

public class IImage extends Image {

	public IImage(TextureAtlas.AtlasRegion region) {

		super(new SpriteDrawable(new TextureAtlas.AtlasSprite(region)));
	}

}
