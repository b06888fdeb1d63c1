/*
 * Image button that swaps between an up and a down drawable while pressed, and can also blink
 * between them on a timer. The press listener and the blink loop in act both write the same Image,
 * and clicks are forwarded to an optional externally set ClickListener.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.utils.TimeUtils;
import com.garrafen.sqzj.interfaces.SingleClickListener;

public class MailButton extends Group {
	/**
	 * Which drawable the blink showed last. It decides the next one.
	 */
	private boolean shan; //当前闪动状态
	private boolean isShan; //是否闪动
	private Image image;
	private Drawable up,down;
	/**
	 * Starts at 0, so the first act after start toggles at once.
	 */
	private long time = 0;
	private ClickListener clickListener;

	public MailButton(Drawable up,Drawable down) {
		this.up=up;
		this.down=down;
		setSize(up.getMinWidth(),up.getMinHeight());
		this.image =new Image(up);
		this.addActor(image);
		
		this.addListener(new SingleClickListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Touch-down shows the down drawable and touch-up restores up. While blinking, the
				// next toggle can overwrite either.
				image.setDrawable(down);
				return super.touchDown(event, x, y, pointer, button);
			}
			
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				image.setDrawable(up);
				super.touchUp(event, x, y, pointer, button);
			}
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Without a listener, clicks are ignored.
				if (clickListener != null)
					clickListener.clicked(event, x, y);
			}
		});
	}
	
	@Override
	public void act(float delta) {
		super.act(delta);
		if(isShan){
			// Checked once per frame, so the real period is 600 ms rounded up to a frame.
			if(TimeUtils.millis()-time>600){
				time = TimeUtils.millis();
				if(shan){
					shan=false;
					image.setDrawable(down);
				}else{
					shan=true;
					image.setDrawable(up);
				}
			}
		}
	}
	
	public void start(){
		isShan = true;
	}
	
	/**
	 * Stops toggling but leaves whichever drawable was last set, which may be the down one.
	 */
	public void end(){
		isShan = false;
	}
	
	
	
	
	public ClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(ClickListener clickListener) {
		this.clickListener = clickListener;
	}
}
