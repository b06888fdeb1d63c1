/*
 * Builds a tab bar of TitleBarItem children in which one item at a time is selected. Items are
 * added through addTitleBarItem, which lays them out and attaches one shared click listener. A
 * click moves the selection from currentTitleBar to the clicked item and reports it to the
 * TitleBarListener, if one is set. Clicks are ignored while isClicked is false, and a click on the
 * selected item is ignored unless repeatedlyClicked is set.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garrafen.sqzj.actor.Division;

/**
 * 标题导航条
 */
public class TitleBar extends Division {

	/**
	 * 当前选中的标题item
	 */
	private TitleBarItem currentTitleBar;
	/**
	 * tileBar button click 监听
	 */
	private TitleBarListener titleBarListener;
	
    private int paddingLeft ;

	/**
	 * 是否可以点击
	 */
	private boolean isClicked = false;

	/**
	 * 获取当前点击的Item
	 * 
	 * @return
	 */
	public TitleBarItem getCurrentTitleBar() {
		return currentTitleBar;
	}

	/**
	 * 重复点击,是否重新调用当前标题
	 */
	private boolean repeatedlyClicked;

	/**
	 * 是否可以点击
	 * 
	 * @param isClicked
	 */
	public TitleBar(boolean isClicked) {
		this(isClicked, 0, false);
	}

	/**
	 * 创建标题导航条对象
	 * 
	 * @param isClicked
	 *            是否可以点击
	 * @param spacing
	 *            未使用
	 * @param repeatedlyClicked
	 *            重复点击，是否重新调用当前标题
	 */
	public TitleBar(boolean isClicked, int spacing, boolean repeatedlyClicked) {
		this.isClicked = isClicked;
		this.repeatedlyClicked = repeatedlyClicked;
	}

	/**
	 * 添加标题item对象
	 * 
	 * @param tBarItem
	 *            标题item
	 */
	public void addTitleBarItem(final TitleBarItem tBarItem, int name, Boolean v, float padTop) {
		// 默认为点击第一个item为默认点击的item
		if (currentTitleBar == null) {
			currentTitleBar = tBarItem;
			currentTitleBar.setSelected(true);
		} else {
			tBarItem.setSelected(false);
			if (!isClicked) {
				tBarItem.setSelected(false);
			}
		}
		// With v true each item goes on its own row below the previous one, padded above by
		// padTop; otherwise items sit side by side and padTop is used as the left padding. A null
		// v throws when it is unboxed.
		if (v) {
			add(tBarItem).padTop(padTop).row();
		} else {
			add(tBarItem).padLeft(padTop);
		}

		// The numeric name is stored as the actor name, so 3 becomes "3", which the listener can
		// read back from the item with getName.
		tBarItem.setName(String.valueOf(name));
		tBarItem.addListener(clickListener);
	}
	
	/**
	 * 添加标题item对象
	 * 
	 * @param tBarItem
	 *            标题item
	 */
	public void addTitleBarItem(TitleBarItem tBarItem, int name) {
		// Defaults to a horizontal layout with 2.5 of left padding.
		addTitleBarItem(tBarItem, name, false, 2.5f);

	}

	ClickListener clickListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			super.clicked(event, x, y);
			if (isClicked) {
				TitleBarItem button = (TitleBarItem) event.getListenerActor();
				// With repeatedlyClicked, clicking the already selected item deselects and
				// reselects it and notifies the listener again.
				if (!button.isSelected() || repeatedlyClicked) {
					currentTitleBar.setSelected(false);
					currentTitleBar = button;
					currentTitleBar.setSelected(true);
					if (titleBarListener != null) {
						titleBarListener.changeTitleBarItem(button);
					}
				}
			}

		}
	};

	public boolean isClicked() {
		return isClicked;
	}

	public void setClicked(boolean isClicked) {
		this.isClicked = isClicked;
	}

	/**
	 * Leaves isClicked and repeatedlyClicked false, so clicks change nothing until
	 * setClicked(true) is called.
	 */
	public TitleBar() {
	}

	public static interface TitleBarListener {
		/**
		 * 按钮改变调用
		 */
		void changeTitleBarItem(Actor button);
	}

	public void setTitleBarListener(TitleBarListener titleBarListener) {
		this.titleBarListener = titleBarListener;
	}

	public int getPaddingLeft() {
		return paddingLeft;
	}

	public void setPaddingLeft(int paddingLeft) {
		this.paddingLeft = paddingLeft;
	}

}
