/*
 * Message popup: a label over a translucent nine-patch padded by 40 units, centered horizontally
 * 50 units above the stage bottom, that fades in, holds and fades out, then removes itself.
 */
package com.garrafen.sqzj.core;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.assets.Assets;

public class Toast extends Group {
	public static final int LENGTH_LONG=1;
	public static final int LENGTH_SHORT=0;
	private int duration;
	
	private Stage stage;
	//淡化时间
	private float[] time=new float[]{0.2f,0.5f};
	private Toast(Stage stage,CharSequence text, int duration){
		this.stage=stage;
		this.duration=duration;
		NinePatch ninePatch=new NinePatch(Assets.transition,new Color(1, 1, 1, 0.8f));
		Label content=new Label(text, Assets.skin);
		Image backgroud=new Image(ninePatch);
		backgroud.setSize(content.getWidth()+40,content.getHeight()+40);
		
		setSize(backgroud.getWidth(), backgroud.getHeight());
		addActor(backgroud);
		
		content.setPosition((getWidth()-content.getWidth())/2, (getHeight()-content.getHeight())/2);
		addActor(content);			
	}
	
	public static Toast makeText(Stage stage, CharSequence text, int duration){
		return new Toast(stage, text, duration);
	}
	
	public void show(){	
		AlphaAction alphaAction=Actions.alpha(0, time[duration]);
		// Reversed, the alpha-to-0 action runs from transparent to opaque, making it the fade-in.
		alphaAction.setReverse(true);
		// For LENGTH_LONG the sequence lasts 0.5 + 1 + 0.8 = 2.3 seconds.
		addAction(Actions.sequence(alphaAction,Actions.delay(1),Actions.alpha(0, time[duration]+0.3f)));
		setPosition((stage.getWidth()-getWidth())/2, 50);
		stage.addActor(this);
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		// Once the sequence has finished, the toast takes itself off the stage root.
		if(getActions().size==0){
			stage.getRoot().removeActor(this);
		}
	}
	
}
