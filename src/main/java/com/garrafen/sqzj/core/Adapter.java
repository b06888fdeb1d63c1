package com.garrafen.sqzj.core;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.assets.Assets;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView适配器
 * @param <E>
 */
public abstract class Adapter<E> {
    /**
     * Backing list for the rows; the index of an item here matches the index of its row actor in
     * the bound ListView.
     */
    protected List<E> items = new ArrayList<E>();
    protected Label.LabelStyle style =new Label.LabelStyle(Assets.font,null);
    protected AdapterListener adapterListener;
    private Object tag;
    
    /**
     *	添加适配器监听
     * @param adapterListener
     */
    public void setAdapterListener(AdapterListener adapterListener) {
    	this.adapterListener=adapterListener;
    }
    
    /**
     * 通过索引获取ListView中列表Item
     * @param position 索引
     * @return Actor列表
     */
    public abstract Actor getView(int position);

    /**
     * ListView内部点击事件响应
     */
    public interface AdapterListener {
		public void remove(int index); 
		public void add(int index); 
		public void fun(int index);
	}
    
    /**
     * 获取内部数据条目
     * @return 条目数
     */
    public int getCount() {
        return items.size();
    }

    /**
     * 添加item
     * @param obj 要添加的对象
     */
    public void addItem(E obj) {    	  
    	// Null and already present items (by equals) are ignored; the listener then gets the index
    	// of the appended item, size-1.
    	if (obj!=null&&!items.contains(obj)) {
    		items.add(obj); 
			if(adapterListener!=null)adapterListener.add(items.size()-1);
		}      
    }

    /**
     * 通过索引删除指定item
     * @param index 索引
     */
    public void removeItem(int index) {     
    	// The listener is told after removal, using the index the item had, so the view drops the
    	// matching row.
    	items.remove(index); 
    	if(adapterListener!=null)adapterListener.remove(index);
    }
    
    /**
     * 通过对象移除一个元素
     * @param obj 要移除的对象
     */
    public void removeItem(E obj) {    	
        // Precondition: obj must be in the list.
        int index=items.indexOf(obj); 
        items.remove(index);
        if(adapterListener!=null)adapterListener.remove(index);
    }
    
    /**
     * 设置item列表
     * @param list 集合List
     */
    public void setItems(List<E> list){
    	// The list is stored as is, not copied, and the listener is not told, so rows already
    	// shown stay.
    	this.items=list;
    }

    
    /**
     * 获得指定索引对象
     * @param index 索引
     * @return 对象
     */
    public E getItem(int index){
		return items.get(index);    	
    }
    
    /**
     * 通过对象获得索引
     * @param _item
     * @return 索引
     */
    public int getItem(E _item){
		// Returns -1 when the item is not in the list.
		return items.indexOf(_item);    	
    }
    
    /**
     * 触发某项的功能回调
     * @param _item
     */
    public void fun(E _item){
    	if(adapterListener!=null){
			// Passes -1 to the listener when the item is not in the list.
			adapterListener.fun(items.indexOf(_item));
		}
    }

    /**
     * 获得Obj对象
     * @return 所有对象集合
     */
    public List<E> getItems() {
        return items;
    }
    
    /**
     * 获得标记
     */
	public Object getTag() {
		return tag;
	}

	/**
	 * 设置标记
	 * @param tag
	 */
	public void setTag(Object tag) {
		this.tag = tag;
	}

	/**
	 * 清空items 
	 */
	public void clean(){
		// Does not notify the listener, so shown rows remain until the adapter is set again.
		items.clear();
	}

}
