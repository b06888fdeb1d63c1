/*
 * Scrollable vertical list whose rows come from an Adapter. setAdapter registers this list's
 * AdapterListener on the adapter and builds one row per item; later addItem and removeItem calls
 * on the adapter add or remove rows through that listener, and fun calls are passed on to
 * ListViewFunIndex. Every row shares one click listener, which stores the clicked row's index,
 * reports it to ListViewSelectedIndex and, when isFixed is set, highlights the clicked row.
 */
package com.garrafen.sqzj.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.interfaces.SingleClickListener;

public class ListView extends Group {
	public VerticalGroup table;
	public ScrollPane scrollPane;
	private ListViewSelectedIndex listViewSelectedIndex;
	private ListViewFunIndex listViewFunIndex;
	private boolean isScrollY;
	private Adapter<?> adapter;
	private int index;
	private boolean isFixed;
	
	public ListView(float width,float height,float margin) {
		table=new VerticalGroup();
		table.setTouchable(Touchable.enabled);
		table.setGravity(VerticalGroup.TOP | VerticalGroup.LEFT);
		table.setMargin(margin);
		isScrollY=false;
		
		scrollPane=new ScrollPane(table);
		scrollPane.setFadeScrollBars(false);
		scrollPane.setWidth(width);
		scrollPane.setHeight(height);
		// Only horizontal scrolling is disabled; the list scrolls vertically.
		scrollPane.setScrollingDisabled(true, false);
		setSize(scrollPane.getWidth(),scrollPane.getHeight());
		addActor(scrollPane);
	}
	
	SingleClickListener clickListener=new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			Array<Actor> children=table.getChildren();
			// Highlighting depends on the clicked row's type: a Division row has its own
			// background swapped, a row named mail has its second child's background swapped, and
			// a GoodsDiv is toggled with setSelect. Each branch first resets every row using that
			// same cast, so all rows must be of the clicked row's kind.
			if(isFixed){
				//设置背景
				if(event.getListenerActor() instanceof Division){
					for(Actor actor:children){
						((Division)actor).setBackground(HomeAssets.listViewBack[0]);
					}
					((Division)event.getListenerActor()).setBackground(HomeAssets.listViewBack[1]);
				}else if(event.getListenerActor().getName() == "mail"){
					for(Actor actor:children){
						((Division)((Group)actor).getChildren().get(1)).setBackground(HomeAssets.listViewBack[0]);
					}
					((Division)((Group)event.getListenerActor()).getChildren().get(1)).setBackground(HomeAssets.listViewBack[1]);
				}else if(event.getListenerActor() instanceof GoodsDiv){
					for(Actor actor:children){
						((GoodsDiv)actor).setSelect(false);
					}
					((GoodsDiv)event.getListenerActor()).setSelect(true);
				}
			}
		
			// Uses identity comparison; the result is -1 if the clicked actor is not a direct
			// child of table.
			index=children.indexOf(event.getListenerActor(), true);//index从0开始
			if (listViewSelectedIndex != null) {
				listViewSelectedIndex.click(index);
			}
		}
	};
	
	Adapter.AdapterListener adapterListener=new Adapter.AdapterListener() {
		
		@Override
		public void remove(int index) {
			Array<Actor> children=table.getChildren();
			// Out-of-range indices are ignored; after removing the row the height is reset to 0
			// and both table and pane are laid out again, as setAdapter does when rebuilding.
			if (index > -1&& index < children.size) {
				children.get(index).remove();
				table.setHeight(0);
				table.layout();
				scrollPane.layout();
			}		
		}
		
		@Override
		public void add(int index) {
			// Adapter.addItem has already appended the item, so index is its last position and the
			// new row goes at the end of table.
			Actor actor=adapter.getView(index);
			actor.addListener(clickListener);
			table.addActor(actor);
			// The pane is laid out first so getMaxY includes the new row, then scrolled to the
			// bottom.
			if (isScrollY) {
				scrollPane.layout();
				scrollPane.setScrollY(scrollPane.getMaxY());				
			}
		}

		@Override
		public void fun(int position) {
			if (listViewFunIndex != null) {
				listViewFunIndex.fun(position);
			}
		}

		

	};
	
	public void setAdapter(Adapter<?> adapter) {
		// Detaching from the previous adapter stops its later changes from reaching this list.
		if(this.adapter!=null)
			this.adapter.setAdapterListener(null);
		if (adapter!=null) {
			this.adapter=adapter;
			this.adapter.setAdapterListener(adapterListener);
			table.clear();
			table.setHeight(0);
			Actor actor;
			for(int i=0;i<adapter.getCount();i++){
				actor=adapter.getView(i);
				actor.addListener(clickListener);
				// With isFixed, the first row starts highlighted and index starts at 0, matching
				// what a click on that row would select.
				if(i==0&&isFixed){
					if(actor instanceof Division){
						((Division)actor).setBackground(HomeAssets.listViewBack[1]);
					}else if(actor.getName() == "mail"){//过于粗暴
						((Division)((Group)actor).getChildren().get(1)).setBackground(HomeAssets.listViewBack[1]);
					}
					index=0;
				}
				table.addActor(actor);
			}
			scrollPane.layout();				
		}else{
			table.clear();
			table.setHeight(0);
			scrollPane.layout();	
		}
	}
	
	/**
	 * 设置条目点击选中的监听器
	 * @param listViewSelectedIndex 该监听器
	 */
	public void setListViewSelectedIndex(
			ListViewSelectedIndex listViewSelectedIndex) {
		this.listViewSelectedIndex = listViewSelectedIndex;
	}
	
	/**
	 * 在完成Item创建方法中
	 * 可以添加监听器创建
	 * @param listViewFunIndex 内部Item的监听器
	 */
	public void setListViewFunIndex(ListViewFunIndex listViewFunIndex) {
		this.listViewFunIndex = listViewFunIndex;
	}
	
	public Adapter<?> getAdapter() {
		return adapter;
	}

	/**
	 * 添加item后是否滚动到底部
	 * @return
	 */
	public boolean isScrollY() {
		return isScrollY;
	}

	/**
	 * 设置添加item后是否滚动到底部
	 * @param isScrollY
	 */
	public void setScrollY(boolean isScrollY) {
		this.isScrollY = isScrollY;
	}
	
	public ScrollPane getScrollPane() {
		return scrollPane;
	}

	public boolean isFixed() {
		return isFixed;
	}

	public void setFixed(boolean isFixed) {
		this.isFixed = isFixed;
	}


	public interface ListViewSelectedIndex {
		public void click(int index);		
	}
	
	public interface ListViewFunIndex {
		public void fun(int index);
	}
}
