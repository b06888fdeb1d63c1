/*
 * Lays out its children in a grid of equal cells, each as large as the largest child plus a
 * margin. Layout runs again on every add, successful remove and width or height change. The group
 * grows to fit the grid, and the grid is centred in it. Cells fill row by row from the top, left
 * to right. An optional background is tinted with the group colour and drawn under the children.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Array;

public class GridGroup extends Group {

	/**
	 * Gap between cells; setMargin does not re-layout, so the new value applies at the next add,
	 * remove or resize.
	 */
	protected float margin = 5;
	/**
	 * Must be positive, since layout divides by it and a zero column count throws
	 * ArithmeticException.
	 */
	private int column = 2;
	private Drawable background;

	public GridGroup(int column) {
		this.column = column;
	}

	/**
	 * This constructor keeps the default of 2 columns and sizes the group to the background
	 * region.
	 */
	public GridGroup(TextureRegion textureRegion) {
		background = new TextureRegionDrawable(textureRegion);
		setSize(textureRegion.getRegionWidth(), textureRegion.getRegionHeight());
	}

	public int getColumn() {
		return column;
	}

	public void setColumn(int column) {
		this.column = column;
	}

	public GridGroup() {
		this(2);
	}

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}

	@Override
	public boolean removeActor(Actor actor) {
		if (super.removeActor(actor)) {
			layout();
			return true;
		}
		return false;
	}

	public void layout() {
		Array<Actor> array = getChildren();
		if (array.size == 0) {
			return;
		}
		float parentWidth = getWidth(), parentHeight = getHeight();
		int rows = 0;
		// Rounds up: 5 children in 2 columns give 3 rows.
		if (array.size % column == 0) {
			rows = array.size / column;
		} else {
			rows = array.size / column + 1;
		}
		// 计算
		float maxWidth = 0, maxHeight = 0, divisionWidth, divisionHeight;
		for (Actor actor : array) {
			if (actor.getWidth() > maxWidth) {
				maxWidth = actor.getWidth();
			}
			if (actor.getHeight() > maxHeight) {
				maxHeight = actor.getHeight();
			}
		}
		divisionWidth = margin + maxWidth;
		divisionHeight = margin + maxHeight;
		// Example: largest child 50x40, margin 5, 2 columns and 3 rows give a grid of 55*2-5 = 105
		// by 45*3-5 = 130.
		float dwidth = (margin + maxWidth) * column - margin, dheight = (margin + maxHeight)
				* rows - margin;
		parentWidth = Math.max(dwidth, parentWidth);
		parentHeight = Math.max(dheight, parentHeight);
		// Calls super's setters because the overridden setWidth and setHeight would call layout
		// again.
		super.setWidth(parentWidth);
		super.setHeight(parentHeight);

		// Rows fill from the top down, starting at the top of the centred grid.
		float offx = (parentWidth - dwidth) / 2, offy = (parentHeight - dheight) / 2, x_now = offx, y_now = offy
				+ divisionHeight * rows;
		for (int r = 0; r < rows; r++) {
			y_now -= divisionHeight;
			for (int c = 0; c < column; c++) {
				int index = r * column + c;
				// Stops when the last row is only partly filled.
				if (index >= array.size)
					return;
				Actor actor = array.get(index);
				x_now = offx + c * divisionWidth;
				actor.setPosition(x_now, y_now);
			}
		}

	}

	@Override
	public void draw(SpriteBatch batch, float alpha) {
		if (background != null) {
			Color color = getColor();
			// The batch colour combines the group colour with the parent alpha for the background;
			// children then draw through super.draw.
			batch.setColor(color.r, color.g, color.b, color.a * alpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, alpha);
	}

	@Override
	public void setWidth(float width) {
		super.setWidth(width);
		layout();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}

	public void setMargin(float margin) {
		this.margin = margin;
	}

	public float getMargin() {
		return margin;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}
}
