/*
 * Shows one of four stacked button images for a state. All four CustomButtons are children of this
 * group, and setState makes exactly one of them visible for the ISLOCK, START, PROCEED or END
 * values. getState returns the last value passed to setState.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;

public class SelectButton extends Division {
	private CustomButton lockButton; // 开关锁定
	private CustomButton startButton; // 开关开启
	private CustomButton proceedButton; // 开关进行中
	private CustomButton endButton; // 开关结束
	
	public static final int ISLOCK=0;
	public static final int START=1;
	public static final int PROCEED=2;
	public static final int END=3;
	
	private int type;

	/**
	 * The type argument is only passed on to each CustomButton and is not stored, so getState
	 * returns the default 0, equal to ISLOCK, until setState is called.
	 */
	public SelectButton(int type,TextureAtlas.AtlasRegion lockRegion,
			TextureAtlas.AtlasRegion startRegion,
			TextureAtlas.AtlasRegion proceedRegion,
			TextureAtlas.AtlasRegion endRegion) {
		this.lockButton=new CustomButton(type, lockRegion);
		this.startButton=new CustomButton(type, startRegion);
		this.proceedButton=new CustomButton(type, proceedRegion);
		this.endButton=new CustomButton(type, endRegion);
		// The group takes the lock image's size; the other three regions do not affect it.
		this.setSize(lockButton.getWidth(),lockButton.getHeight());
		
		// Until setState runs, the lock button is hidden while the start, proceed and end buttons
		// are all visible at once.
		lockButton.setVisible(false);
		addActor(lockButton);
		addActor(startButton);
		addActor(proceedButton);
		addActor(endButton);
	}

	public void setState(int type) {
		this.type = type;
		// Any value other than ISLOCK to END is still stored, but visibility is left as it was.
		switch (type) {
		case ISLOCK:
			lockButton.setVisible(true);
			startButton.setVisible(false);
			proceedButton.setVisible(false);
			endButton.setVisible(false);
			break;
			
		case START:
			lockButton.setVisible(false);
			startButton.setVisible(true);
			proceedButton.setVisible(false);
			endButton.setVisible(false);
			break;
		case PROCEED:
			lockButton.setVisible(false);
			startButton.setVisible(false);
			proceedButton.setVisible(true);
			endButton.setVisible(false);
			break;
		case END:
			lockButton.setVisible(false);
			startButton.setVisible(false);
			proceedButton.setVisible(false);
			endButton.setVisible(true);
			break;
		default:
			break;
		}
	}

	
	public int getState() {
		return type;
	}

}
