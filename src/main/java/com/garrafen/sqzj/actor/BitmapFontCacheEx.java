/*
 * Typewriter-style text cache. It reads the superclass's private idx field by reflection, as an
 * int array whose first element is the filled vertex-float count. draw renders only the first cidx
 * floats, act grows cidx by one glyph per speed interval and calls onEnd once at full length, next
 * jumps to full text, and clear restarts.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.lang.reflect.Field;

public abstract class BitmapFontCacheEx extends BitmapFontCache{
	private int cidx = 0;
	private float elapsed = 0;
	private float speed = 0.02f;
	private boolean end = false;
	private Field field;
	public BitmapFontCacheEx(BitmapFont font) {
		super(font);
		init();
	}

	public BitmapFontCacheEx(BitmapFont font, boolean integer) {
		super(font, integer);
		init();
	}
	
	@Override
	public void clear() {
		super.clear();
		cidx = 0;
		end = false;
		System.out.println("ccc--");
	}

	@Override
	public void draw(SpriteBatch spriteBatch) {
		// cidx counts vertex floats; 20 floats make one glyph quad, so each step of act reveals
		// one character.
		spriteBatch.draw(getFont().getRegion().getTexture(), getVertices(), 0, cidx);
	}
	
	public void act(float delta) {
		elapsed += delta;
		// Example: with speed 0.02 and frames of 0.016, the first frame reveals nothing, and the
		// second (0.032) reveals one glyph and resets elapsed to 0, dropping the excess.
		if(elapsed > speed){
			elapsed = 0;
			int count = getCount();
			if(cidx < count)
				cidx += 20;
			else{
				// end stops onEnd from repeating until clear resets it, and an empty cache (count
				// 0) never triggers it.
				if(count <= 0 || end)
					return;
				end = true;
				onEnd();
			}
		}
	}
	
	

	/**
	 * 显示全部
	 * @return
	 */
	public boolean next(){
		boolean isEnd = false;
		// Returns true only if the text was already fully shown; otherwise it jumps to full
		// display and returns false, and act then fires onEnd on its next tick.
		if(cidx == getCount())
			isEnd = true;
		else
			cidx = getCount();
		return isEnd;
	}
	private int getCount(){
		try {
			return ((int [])field.get(this))[0];
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return 0;
	}
	private void init(){
		try{
			Field idxField = BitmapFontCache.class.getDeclaredField("idx");
			idxField.setAccessible(true);
			field = idxField;
		} catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}
	
	/**
	 * 每个字显示时间
	 * @param speed
	 */
	public void setSpeed(float speed) {
		this.speed = speed;
	}
	public abstract void onEnd();
}
