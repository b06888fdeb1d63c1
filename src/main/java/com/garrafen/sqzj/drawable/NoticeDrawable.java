/*
 * A 960x40 translucent strip with a black label that scrolls from right to left one unit per act
 * call. Once the label has fully left the strip on the left, it restarts at the right edge. update
 * sets the fixed welcome text.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle;
import com.garrafen.sqzj.assets.Assets;

public class NoticeDrawable extends Group {

	private Rectangle rect;
	private Label move;
	private float x=0;
	
	public NoticeDrawable() {
		NinePatch ninePatch=new NinePatch(Assets.transition, new Color(1, 1, 1, 0.2f));
		DivisionDrawable div=new DivisionDrawable(ninePatch, 960,40);
		setSize(div.getWidth(), div.getHeight());
		addActor(div);
		// Built from the group's position at construction, which is used as local coordinates for
		// the scroll bounds.
		rect=new Rectangle(getX(), getY(), 960, 40);
		LabelStyle style=new LabelStyle(Assets.font,Color.BLACK);
		move=new Label("",style);
		move.setPosition(rect.getWidth()+rect.getX(),(40-move.getHeight())/2);
		addActor(move);
	}
	

	@Override
	public void act(float delta) {
		// Wraps once the label's right end has passed the strip's left edge. The step is not
		// scaled by delta, so scroll speed follows the frame rate.
		if(x<rect.getX()-move.getPrefWidth()){
			x=rect.getWidth()+rect.getX();
		}else{
			x=move.getX();
		}
		x-=1;
		move.setX(x);
		super.act(delta);
	}
	
	public void update(){
		move.setText("欢迎来到上古萌战,希望您在游戏中玩的愉快!");
	}
	
	
}
