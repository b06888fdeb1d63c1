/*
 * Progress bar that draws the left part of a texture region, nowwidth pixels wide. setPercent
 * jumps straight to the target width, while processTo sets a per-frame step so that draw eases
 * nowwidth toward towidth over 20 frames.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

public class EXPScroll extends Group{
	private TextureRegion front;
	
	private float nowwidth;
	private float towidth;
	private float add;
	private float percent = 100;
	public EXPScroll(TextureRegion front) {
		
		
		setSize(front.getRegionWidth(), front.getRegionHeight());
		setOrigin(getWidth()/2, getHeight()/2);
		this.front = front;
		init();

	}
	protected float last;
	
	/**
	 * 扩展方法
	 */
	public void init() {
		
		
		
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		
		if(isVisible()){
			batch.setColor(getColor());
			// The source width is rounded, while the drawn width stays fractional.
			batch.draw(front.getTexture(), getX(),
					getY(), 0, 0,
					nowwidth, front.getRegionHeight(), getScaleX(), getScaleY(), 
					getRotation(), front.getRegionX(), front.getRegionY(),
					Math.round(nowwidth), front.getRegionHeight(), false, false);
			// Steps toward towidth by at most add per frame, never overshooting; this runs inside
			// draw, so the animation moves only while the bar is visible.
			if(towidth != nowwidth){
				if(towidth > nowwidth)
					nowwidth += Math.min(add, towidth - nowwidth);
				else
					nowwidth -= Math.min(add, nowwidth - towidth);
			}
			if(nowwidth < 0)
				nowwidth = 0;
		}
		
	}
	
	
	/**
	 * 设置百分比
	 * @param percent 0-100
	 */
	public void setPercent(float percent) {
		if(percent < 0)
			percent = 0;
		else if(percent > 100)
			percent = 100;
		this.percent = percent;
		// Example: region width 200 and percent 45 give towidth 90, and nowwidth becomes 90 at
		// once.
		this.towidth = front.getRegionWidth() * percent/100;
		this.nowwidth = this.towidth;
	}
	/**
	 * 从当前百分比处到目标百分比使用20帧动画
	 * @param percent 0-100
	 */
	public void processTo(float percent){
		if(percent <= 0)
			percent = 0;
		this.percent = percent;
		this.towidth = front.getRegionWidth() * percent/100;
		// Example: from nowwidth 40 to towidth 140, add is 5, so the bar reaches 140 after 20
		// drawn frames.
		this.add = Math.abs((towidth - nowwidth)/20);
	}
	
	public float getPercent(){
		return percent;
	}
		
		
}
