/*
 * Draws a content drawable inside an optional nine-patch border as one group, with its own
 * children drawn on top. The constructors chain: the size constructor applies the style's extra
 * width and height and builds the border drawable, and the NinePatch or TextureRegion constructors
 * then set the content drawable. At draw time the content goes first, then the border over it,
 * then the children.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class DivisionDrawable extends Group {

	private DivisionDrawableStyle style;
	/**
	 * drawable is the content and stays null for the size-only constructor; ninePatchDrawable is
	 * the border and exists only when a style is given.
	 */
	private Drawable drawable, ninePatchDrawable;

	/**
	 * offx and offy are the total extra width and height the border adds around the content, not
	 * per side.
	 */
	static public class DivisionDrawableStyle {
		public NinePatch border;
		public float offx, offy;

		public DivisionDrawableStyle(NinePatch border, float lborder, float bborder) {
			this.border = border;
			offx = lborder;
			offy = bborder;
		}

	}

	/**
	 * Example: width 100, height 50 and a style with offx 20, offy 10 give a 120x60 group; draw
	 * then places the content at (x+10, y+5) with size 100x50.
	 */
	public DivisionDrawable(float width, float height,
			DivisionDrawableStyle style) {
		this.style = style;
		if (style != null) {
			ninePatchDrawable = new NinePatchDrawable(style.border);
			setSize(style.offx + width, style.offy + height);
		} else {
			setSize(width, height);
		}
	}

	public DivisionDrawable(NinePatch patch, float width, float height) {
		this(patch, width, height, null);
	}

	public DivisionDrawable(NinePatch patch, float width, float height,
			DivisionDrawableStyle style) {
		this(width, height, style);
		drawable = new NinePatchDrawable(patch);
	}

	public DivisionDrawable(TextureRegion region) {
		this(region, null);
	}

	public DivisionDrawable(TextureRegion region, DivisionDrawableStyle style) {
		// The content keeps the region's pixel size, and any border is added around it.
		this(region.getRegionWidth(), region.getRegionHeight(), style);
		drawable = new TextureRegionDrawable(region);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Without a style the content drawable is stretched to the group's full size; with one it
		// is inset by offx and offy, half on each side, inside the border.
		if (drawable != null) {
			if (style == null) {
				drawable.draw(batch, getX(), getY(), getWidth(), getHeight());
			} else {
				if (drawable != null) {
					drawable.draw(batch, getX() + style.offx / 2, getY()
							+ style.offy / 2, getWidth() - style.offx, getHeight()
							- style.offy);
				}
			}
		}
		if (ninePatchDrawable != null) {
			// Drawn after the content so the border frames it rather than being covered.
			ninePatchDrawable.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		// Children are drawn last, over both content and border.
		super.draw(batch, parentAlpha);
	}

}
