/*
 * Grid that scrolls only vertically: the constructor wraps a GridGroup in a ScrollPane, and
 * setAdapter fills it with one actor per adapter index. Every cell shares one click listener. That
 * listener hands the clicked cell to the OnClickListener, and the cell's name tells the caller its
 * index.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.interfaces.OnClickListener;
import com.garrafen.sqzj.interfaces.SingleClickListener;

/**
 * 可上下滚动的网格，格子由Adapter提供。每个格子的名字是它的索引("0","1"...)，点击时回调OnClickListener。
 */
public class GridView extends Group {
	private GridGroup grid;
	private ScrollPane scrollPane;
	private OnClickListener onClickListener;

	/**
	 * @param width 宽
	 * @param height 高
	 * @param margin 格子间距
	 * @param column 列数
	 */
	public GridView(float width, float height, float margin, int column) {
		grid = new GridGroup(column);
		grid.setMargin(margin);
		scrollPane = new ScrollPane(grid);
		// 只能上下滚动
		scrollPane.setScrollingDisabled(true, false);
		scrollPane.setSize(width, height);
		setSize(width, height);
		addActor(scrollPane);
	}

	/**
	 * Field initializers run before the constructor body, so this listener exists before any
	 * setAdapter call. getListenerActor is the cell the listener was added to, not a touched child
	 * inside that cell.
	 */
	SingleClickListener clickListener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if (onClickListener != null) {
				onClickListener.onClick(event.getListenerActor());
			}
		}
	};

	/**
	 * 重新生成全部格子，可以重复调用
	 */
	public void setAdapter(Adapter<?> adapter) {
		grid.clearChildren();
		// 至少铺满可见区域，格子多时再变高
		grid.setSize(getWidth(), getHeight());
		for (int i = 0; i < adapter.getCount(); i++) {
			Actor actor = adapter.getView(i);
			actor.setName("" + i);
			// 同一个监听器不会重复添加
			actor.addListener(clickListener);
			grid.addActor(actor);
		}
		// Lays the pane out again so its scroll range matches the new grid contents.
		scrollPane.layout();
	}

	public void setOnClickListener(OnClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}
}
