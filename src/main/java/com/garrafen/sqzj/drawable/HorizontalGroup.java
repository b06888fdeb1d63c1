/*
 * Group that lines its children up from left to right. layout sums their widths plus margins,
 * grows the group to fit, then places each child according to the gravity bits. Adding, removing
 * or resizing lays the group out again at once, while setMargin and setGravity wait for the next
 * of those calls. A background, if set, is drawn under the children.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.Array;

/**
 * VerticalGroup 的横向版本：子元素按添加顺序从左到右排列，添加、删除和改变大小时重新布局。
 */
public class HorizontalGroup extends Group {

	/** 居中 */
	static public final int CENTER = 1;
	/** 整行靠左 */
	static public final int LEFT = 1 << 1;
	/** 整行靠右 */
	static public final int RIGHT = 1 << 2;
	/** 子元素靠上 */
	static public final int TOP = 1 << 3;
	/** 子元素靠下 */
	static public final int BOTTOM = 1 << 4;

	protected int gravity = CENTER;
	/**
	 * X 轴上子元素之间的间距，可以为负
	 */
	protected float margin = 5;

	private Drawable background;

	@Override
	public void addActor(Actor actor) {
		super.addActor(actor);
		layout();
	}

	/**
	 * 添加但不布局，子元素保持自己设置的位置
	 */
	public void addActor(Actor actor, boolean isNormal) {
		super.addActor(actor);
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
		Array<Actor> children = this.getChildren();
		if (children.size == 0)
			return;
		// 内容宽度为子元素宽度之和加上中间的间距，高度为最高的子元素
		float max_width = -margin;
		float max_height = 0;
		for (Actor actor : children) {
			max_width += actor.getWidth() + margin;
			if (actor.getHeight() > max_height) {
				max_height = actor.getHeight();
			}
		}
		// 只增大不缩小
		float w = Math.max(max_width, getWidth());
		float h = Math.max(max_height, getHeight());
		// Uses the super setters because this class's setWidth and setHeight call layout and would
		// recurse.
		super.setWidth(w);
		super.setHeight(h);

		float x;
		// LEFT wins over RIGHT if both are set. CENTER is never tested; it is what remains when
		// neither is set. With w 200 and content 105, centering starts at 47.5.
		if ((gravity & LEFT) != 0) {
			x = 0;
		} else if ((gravity & RIGHT) != 0) {
			x = w - max_width;
		} else {
			x = (w - max_width) / 2;
		}
		for (Actor actor : children) {
			// TOP wins over BOTTOM; with neither set, children are centered vertically.
			if ((gravity & TOP) != 0) {
				actor.setY(h - actor.getHeight());
			} else if ((gravity & BOTTOM) != 0) {
				actor.setY(0);
			} else {
				actor.setY((h - actor.getHeight()) / 2);
			}
			actor.setX(x);
			x += actor.getWidth() + margin;
		}
	}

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
		super.setWidth(width);
		layout();
	}

	@Override
	public void setHeight(float height) {
		super.setHeight(height);
		layout();
	}

	/**
	 * 下次布局时生效
	 */
	public void setMargin(float margin) {
		this.margin = margin;
	}

	/**
	 * 下次布局时生效
	 */
	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}
}
