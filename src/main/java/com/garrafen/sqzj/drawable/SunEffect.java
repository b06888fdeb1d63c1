/*
 * Plays an animation, then hides and freezes it for at least 500 ms before playing it again.
 * onActEnd clears run and records the time. While run is false, draw skips the sprite and act only
 * polls the clock, setting run again once 500 ms have passed and isPause() is false.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrafen.sqzj.editor.ArcticAction;

public class SunEffect extends ArcticAction {
	private SunEffect instance;
	private int row;
	private int col;
	private int type;
	public boolean run=true;
	public boolean isAI;
	private long lastTime;

	public SunEffect(Anim[] acts, TextureRegion defRegion) {
		super(acts, defRegion);
		setSize(defRegion.getRegionWidth(),defRegion.getRegionHeight());
		instance = this;
		setLoopCount(-1);
		playAction(0);
		setSpeed(50);
		lastTime=System.currentTimeMillis();
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		if(run)
		super.draw(batch, parentAlpha);
		
	}

	@Override
	public void act(float delta) {
		if(run)
			super.act(delta);
		else{
			// While paused the wait cannot finish, but the clock keeps counting, so the animation
			// may resume on the first act after unpausing.
			if(isPause()==false){
				long nowTime=System.currentTimeMillis();
				if((nowTime-lastTime)>=500)
					run=true;
				
			}
		}
		
			
	}

	@Override
	protected void onActEnd(int animindex, float parentAlpha) {
		super.onActEnd(animindex, parentAlpha);
		run=false;
		lastTime=System.currentTimeMillis();
		
	}

	
	

	
	
}
