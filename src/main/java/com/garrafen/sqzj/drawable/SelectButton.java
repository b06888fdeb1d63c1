package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;

/**
 * Shows exactly one of four stacked buttons, chosen by the state constants ISLOCK, START, PROCEED
 * and END.
 */
public class SelectButton extends Division {
	private CustomButton button1; // 开关锁定
	private CustomButton button2; // 开关开启
	private CustomButton button3; // 开关进行中
	private CustomButton button4; // 开关结束
	
	public static final int ISLOCK=0;
	public static final int START=1;
	public static final int PROCEED=2;
	public static final int END=3;
	
	private int type;

	public SelectButton(int type,TextureAtlas.AtlasRegion buttonRegion1,
			TextureAtlas.AtlasRegion buttonRegion2,
			TextureAtlas.AtlasRegion buttonRegion3,
			TextureAtlas.AtlasRegion buttonRegion4) {
		this.button1=new CustomButton(type, buttonRegion1);
		this.button2=new CustomButton(type, buttonRegion2);
		this.button3=new CustomButton(type, buttonRegion3);
		this.button4=new CustomButton(type, buttonRegion4);
		// The size comes from the first region only, so all four regions should be the same size.
		this.setSize(button1.getWidth(),button1.getHeight());
		
		// Only the first button starts hidden. The other three stay visible on top of each other
		// until setState is called.
		button1.setVisible(false);
		addActor(button1);
		addActor(button2);
		addActor(button3);
		addActor(button4);
	}

	public void setState(int type) {
		this.type = type;
		// Any value other than ISLOCK to END is still stored, but visibility is left as it was.
		switch (type) {
		case ISLOCK:
			button1.setVisible(true);
			button2.setVisible(false);
			button3.setVisible(false);
			button4.setVisible(false);
			break;
			
		case START:
			button1.setVisible(false);
			button2.setVisible(true);
			button3.setVisible(false);
			button4.setVisible(false);
			break;
		case PROCEED:
			button1.setVisible(false);
			button2.setVisible(false);
			button3.setVisible(true);
			button4.setVisible(false);
			break;
		case END:
			button1.setVisible(false);
			button2.setVisible(false);
			button3.setVisible(false);
			button4.setVisible(true);
			break;
		default:
			break;
		}
	}

	
	public int getState() {
		return type;
	}

}
