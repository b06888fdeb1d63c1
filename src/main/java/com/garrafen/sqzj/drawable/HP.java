/*
 * Draws a health bar: a background, then the first bar region cut to nowwidth, then the second cut
 * to towidth over it. Each draw moves nowwidth toward towidth by add, without overshooting, so the
 * first layer slides to the new value. setPercent jumps both widths at once, while processTo sets
 * only the target and a step size.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 血条
 * 
 */
public class HP extends Actor {

	/**
	 * Both widths are in pixels of the bar region, from 0 to its region width.
	 */
	private float nowwidth;
	private float towidth;
	private float percent = 100;
	private TextureRegion region;
	private TextureRegion region2;
	private TextureRegion backgroundRegion;
	private float offx;
	private float offy;
	private float add;//每次减

	public HP(TextureRegion backgroundRegion, TextureRegion region, TextureRegion region2) {
		this.region = region;
		this.region2 = region2;
		this.backgroundRegion = backgroundRegion;
		setSize(this.backgroundRegion.getRegionWidth(), this.backgroundRegion.getRegionHeight());
		// Centres the bar in the background using integer division: a 105-wide background and a
		// 100-wide bar give offx 2.
		offx = (backgroundRegion.getRegionWidth() - region.getRegionWidth()) / 2;
		offy = (backgroundRegion.getRegionHeight() - region.getRegionHeight()) / 2;
	}

	public void setBackgroundRegion(TextureRegion backgroundRegion) {
		this.backgroundRegion = backgroundRegion;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if (isVisible()) {
			batch.setColor(getColor());
			if (backgroundRegion != null)
				batch.draw(backgroundRegion, getX(), getY(), 0, 0, backgroundRegion.getRegionWidth(),
						backgroundRegion.getRegionHeight(), getScaleX(), getScaleY(), getRotation());

			float width = nowwidth;
			// The source width equals the drawn width, so the bar's left part is shown unscaled
			// rather than squeezed.
			batch.draw(region.getTexture(), getX() + offx, getY() + offy, 0, 0, width, region.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation(), region.getRegionX(), region.getRegionY(), Math.round(width),
					region.getRegionHeight(), false, false);

			float width2 = towidth;
			batch.draw(region2.getTexture(), getX() + offx, getY() + offy, 0, 0, width2, region2.getRegionHeight(),
					getScaleX(), getScaleY(), getRotation(), region2.getRegionX(), region2.getRegionY(), (int) width2,
					region2.getRegionHeight(), false, false);
			// Stepping happens inside draw, so the animation advances only on drawn frames while
			// the actor is visible.
			if(towidth!=nowwidth){
				if(towidth>nowwidth){
					nowwidth+=Math.min(add, towidth-nowwidth);
				}else{
					nowwidth-=Math.min(add, nowwidth-towidth);
				}
			}
			if(nowwidth<0){
				nowwidth=0;
			}
		}
	}
	/**
	 * Clamps to 0..100 and sets both widths, so no animation runs: a 200-pixel bar at 40 gives 80.
	 */
	public void setPercent(float persent) {
		if (persent < 0) {
			persent = 0;
		} else if (persent > 100) {
			persent = 100;
		}
		percent = persent;
		towidth = (region.getRegionWidth() * (percent) / 100);
		nowwidth=towidth;
	}

	/**
	 * Only the lower bound is clamped here, unlike setPercent.
	 */
	public void processTo(float percent) {
		if(percent<=0){
			percent=0;
		}
		this.percent=percent;
		towidth = (region.getRegionWidth() * (percent) / 100);
		// The step is a twentieth of the gap, so the bar reaches the target in 20 draws: from 200
		// to 80 the step is 6. With no gap the step is 0.
		add=Math.abs((towidth-nowwidth)/20);
	}	
	
	public float getPercent() {
		return percent;
	}

}
