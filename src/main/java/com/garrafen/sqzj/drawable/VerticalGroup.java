/*
 * Stacks its children in a vertical column and sizes itself to fit them. layout runs on
 * addActor(Actor), on each successful removeActor, and on setWidth and setHeight. It places the
 * first child on top and later ones beneath it, separated by margin and aligned by the gravity bit
 * flags. The group also draws an optional background behind the children, and its drawChildren
 * adds culling and a per-child offset path for groups that are not transformed. Changes to margin,
 * gravity, wrapcontent and offy only take effect at the next layout.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.SnapshotArray;

public class VerticalGroup extends Group {
	Rectangle cullingArea;

	/**
	 * Centers the children horizontally.
	 */
	static public final int CENTER = 1;
	/** Aligns the children to the left edge. */
	static public final int LEFT = 1 << 1;
	/** Aligns the children to the right edge. */
	static public final int RIGHT = 1 << 2;
	/** Aligns the children to the top edge. */
	static public final int TOP = 1 << 3;
	/** Aligns the children to the bottom. */
	static public final int BOTTOM = 1 << 4;

	/**
	 * Holds an OR of the flags above. Combinations without their own case in layout, such as LEFT
	 * alone or BOTTOM | LEFT, fall to the default branch, which puts children on the left edge and
	 * stacks them up from offy.
	 */
	protected int gravity = CENTER;
	/**
	 * Y axis between the children
	 */
	protected float margin = 5;
	/*
	 * 容器是否是wrap_content 模式
	 * 如果是wrap_content 模式
	 * 则它的大小只由子元素大小决定、不会铺满父view
	 * 默认是false （match_parent）
	 */
	private boolean wrapcontent=false;
	/*
	 * 边角偏离顶点
	 * 适应多变盒子模型 的修正参数 
	 */
	private float offy=0;

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}
	
	/**
	 * Adds the child without running layout, and isNormal is not read, so layout or a size setter
	 * must be called afterwards to position the child.
	 */
	public void addActor(Actor actor,boolean isNormal) {
		super.addActor(actor);
	}

	@Override
	public boolean removeActor(Actor actor) {
		boolean hasRemoved;
		if (super.removeActor(actor)) {
			layout();
			hasRemoved = true;
		} else {
			hasRemoved = false;
		}
		return hasRemoved;
	}

	public void layout() {
		// An empty group returns early and keeps its current size.
		Array<Actor> children = this.getChildren();
		if (children.size == 0)
			return;
		float max_width;
		float max_height;
		float w = getWidth();
		float h = getHeight();

		// Without wrapcontent, max_width starts at the current width, so the group can only grow.
		// max_height becomes offy plus all child heights plus one margin between each pair. For
		// heights 20 and 30, margin 5 and offy 0, that is 0 + 25 + 35 - 5 = 55.
		max_width = wrapcontent ? 0 : w;
		max_height = offy;
		float y;
		for (Actor actor : children) {
			if (actor.getWidth() > max_width) {
				max_width = actor.getWidth();
			}
			max_height += actor.getHeight() + margin;

		}
		max_height -= margin;
		if (!wrapcontent) {
			w = Math.max(max_width, w);
			h = Math.max(max_height, h);
		}else{
			w = max_width;
			h=max_height;
		}

		// Calls the super setters directly because the overridden setWidth and setHeight call
		// layout again and would recurse.
		super.setWidth(w);
		super.setHeight(h);
		y = offy;
		Actor actor;
		// Children are placed bottom-up from the last index, so the first added child ends at the
		// top. For CENTER with h 100 and the 55 above, y starts at 22.5. The 30-high last child
		// sits at 22.5, and the first child sits at 57.5 and reaches 77.5.
		switch (gravity) {
		case CENTER:
			y = (h - max_height) / 2;
			for (int i = children.size - 1; i > -1; i--) {
				actor = children.get(i);
				actor.setX((w - actor.getWidth()) / 2);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case CENTER | LEFT:
			y = (h - max_height) / 2;
			for (int i = children.size - 1; i > -1; i--) {
				actor = children.get(i);
				actor.setX(0);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		// These cases start y at offy, so offy becomes a gap under the bottom child.
		case RIGHT:
		case BOTTOM | RIGHT:
			for (int i = children.size - 1; i > -1; i--) {
				actor = children.get(i);
				actor.setX(max_width - actor.getWidth());
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case CENTER | RIGHT:
			y = (h - max_height) / 2;
			for (int i = children.size - 1; i > -1; i--) {
				actor = children.get(i);
				actor.setX(max_width - actor.getWidth());
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		// TOP cases start at h - max_height, so the column's top edge ends offy below the group's
		// top.
		case TOP:
		case TOP | LEFT:
			y = (h - max_height);
			for (int i = children.size - 1; i > -1; i--) {
				actor = children.get(i);
				actor.setX(0);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case TOP | CENTER:
			y = (h - max_height);
			for (int i = children.size - 1; i > -1; i--) {
				actor = children.get(i);
				actor.setX((w - actor.getWidth()) / 2);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case TOP | RIGHT:
			y = (h - max_height);
			for (int i = children.size - 1; i > -1; i--) {
				actor = children.get(i);
				actor.setX(max_width - actor.getWidth());
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		case BOTTOM | CENTER:
			for (int i = children.size - 1; i > -1; i--) {
				actor = children.get(i);
				actor.setX((w - actor.getWidth()) / 2);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		default:
			for (int i = children.size - 1; i > -1; i--) {
				actor = children.get(i);
				actor.setX(0);
				actor.setY(y);
				y += actor.getHeight() + margin;
			}
			break;
		}

	}

	private Drawable background;

	/**
	 * Paints the background over the group's bounds, tinted with the group color and with alpha
	 * times parentAlpha, before the children are drawn.
	 */
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (background != null) {
			Color color = getColor();
			batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
			background.draw(batch, getX(), getY(), getWidth(), getHeight());
		}
		super.draw(batch, parentAlpha);
	}

	@Override
	public void setWidth(float width) {
		// Relayout can change the size again. Without wrapcontent the group grows to fit its
		// content, and with wrapcontent the size is reset to the content size, so a width set here
		// may not stick.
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

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public int getGravity() {
		return gravity;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	protected void drawChildren(SpriteBatch batch, float parentAlpha) {
		parentAlpha *= getColor().a;
		SnapshotArray<Actor> children = getChildren();
		// begin returns a snapshot, so children added or removed during drawing do not disturb
		// this loop, and end releases it. Null or hidden children are skipped.
		Actor[] actors = children.begin();
		Rectangle cullingArea = this.cullingArea;
		if (cullingArea != null) {
			// Draw only children marked for rendering within the culling area.
			float cullLeft = cullingArea.x;
			float cullRight = cullLeft + cullingArea.width;
			float cullBottom = cullingArea.y;
			float cullTop = cullBottom + cullingArea.height;
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible()) {
						continue;
					}
					float cx = child.getX(), cy = child.getY();
					// Draws a child only when its rectangle, in group coordinates, overlaps the
					// culling rectangle; touching edges count as overlap.
					if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft
							&& cy + child.getHeight() >= cullBottom) {
						child.draw(batch, parentAlpha);
					}
				}
				// Flushes the child sprites queued under this group's transform before returning.
				batch.flush();
			} else {
				// Without a transform, the group's own position is zeroed while each child is
				// shifted by it, so each child is drawn at the group offset plus its own position.
				// Both positions are put back afterwards.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible()) {
						continue;
					}
					float cx = child.getX(), cy = child.getY();
					if (cx <= cullRight && cy <= cullTop && cx + child.getWidth() >= cullLeft
							&& cy + child.getHeight() >= cullBottom) {
						child.setX(cx + offsetX);
						child.setY(cy + offsetY);
						child.draw(batch, parentAlpha);

						// Restore position for next child.
						child.setX(cx);
						child.setY(cy);
					}
				}

				// Restore group transform.
				setX(offsetX);
				setY(offsetY);
			}

		} else {
			// No culling, draw all children.
			if (isTransform()) {
				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible()) {
						continue;
					}
					child.draw(batch, parentAlpha);
				}
				batch.flush();
			} else {
				// No transform for this group, offset each child.
				float offsetX = getX(), offsetY = getY();
				setX(0);
				setY(0);

				for (int i = 0, n = children.size; i < n; i++) {
					Actor child = actors[i];
					if (child == null || !child.isVisible()) {
						continue;
					}
					float cx = child.getX(), cy = child.getY();
					child.setX(cx + offsetX);
					child.setY(cy + offsetY);
					child.draw(batch, parentAlpha);

					// Restore position for next child
					child.setX(cx);
					child.setY(cy);
				}

				// Restore group position.
				setX(offsetX);
				setY(offsetY);
			}
		}
		children.end();
	}

	public void setCullingArea(Rectangle cullingArea) {
		// Stores the rectangle both in Group and in this class's field, which drawChildren reads.
		// drawChildren compares it with child positions, so it is in the group's local
		// coordinates.
		super.setCullingArea(cullingArea);
		this.cullingArea = cullingArea;
	}

	public boolean isWrapcontent() {
		return wrapcontent;
	}

	public void setWrapcontent(boolean wrapcontent) {
		// Takes effect at the next layout, which this setter does not trigger.
		this.wrapcontent = wrapcontent;
	}

	public float getOffy() {
		return offy;
	}

	public void setOffy(float offy) {
		this.offy = offy;
	}
}
