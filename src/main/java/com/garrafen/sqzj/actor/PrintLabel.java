/*
 * Label whose text appears gradually through a BitmapFontCacheEx instead of all at once, with a
 * callback when the text is fully shown. setStyle installs that cache in Label's private fields,
 * act advances it every frame, next() steps it on demand and setCallback chooses who hears about
 * the end.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;

import java.lang.reflect.Field;

//改进的label，可以有打字效果
public class PrintLabel extends Label {
	/**
	 * Null until setStyle succeeds, and stays null if reflection fails.
	 */
	private BitmapFontCacheEx cache;
	private PrintCallback callback;

	public PrintLabel(CharSequence text, Skin skin) {
		super(text, skin);
	}


	public PrintLabel(CharSequence text, LabelStyle style) {

		super(text, style);
	}

	public PrintLabel(CharSequence text, Skin skin, String styleName) {
		super(text, skin, styleName);
	}
	
	@Override
	public void setStyle(LabelStyle style) {
		if (style == null) throw new IllegalArgumentException("style cannot be null.");
		if (style.font == null) throw new IllegalArgumentException("Missing LabelStyle font.");
		try {
			Field field = Label.class.getDeclaredField("style");
			field.setAccessible(true);
			field.set(this, style);
			cache = new BitmapFontCacheEx(style.font,style.font.usesIntegerPositions()) {
				@Override
				public void onEnd() {
					if (callback != null) {
						callback.onEnd(PrintLabel.this);
					}
				}
				
				
			};
			field = Label.class.getDeclaredField("cache");
			field.setAccessible(true);
			field.set(this, cache);
			invalidateHierarchy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	public PrintLabel(CharSequence text, Skin skin, String fontName, Color color) {
		super(text, skin, fontName, color);
	}

	/**
	 * Returns the cache's result for one step, or false when no cache is installed.
	 */
	public boolean next(){
		if(cache!=null){
			return cache.next();
		}else{
			return false;
		}
	}
	
	public PrintLabel(CharSequence text, Skin skin, String fontName, String colorName) {
		super(text, skin, fontName, colorName);
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (cache != null) {
			cache.act(delta);
		}
	}
	
	/**
	 * Needs setStyle to have installed the cache first.
	 */
	public void setSpeed(float speed) {
		cache.setSpeed(speed);
	}
	
	public void setCallback(PrintCallback callback) {
		this.callback = callback;
	}

	public static interface PrintCallback {

		public void onEnd(PrintLabel label);
	}
	
}
