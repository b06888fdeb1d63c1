/*
 * Pause menu with four buttons: the first two switch music volume and sound effects between 0 and
 * a remembered level, and the last two go to a caller-supplied listener. Showing the dialog sets
 * the global pause flag and hiding it clears it. setClickListener needs build to have run first,
 * because build creates the button list.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Singleton;

import java.util.ArrayList;
import java.util.List;

public class GamePause extends BaseDialog {
	private List<TextButton> buttons;
	public SingleClickListener clickListener;
	private String[] strArray;
	
	public void setClickListener(SingleClickListener clickListener) {
		this.clickListener = clickListener;
		// Listeners are only added, never removed, so each call stacks another listener on every
		// button.
		for(int i=0;i<buttons.size();i++){
			TextButton tb = buttons.get(i);
			if(i==0){
				tb.addListener(musicListener);
			}else if(i==1){
				tb.addListener(soundListener);
			}else{
				tb.addListener(clickListener);
			}
		}
	}
	
	@Override
	public void build() {
		strArray = new String[]{"声音","音效","回到游戏","退出战斗"};
		buttons = new ArrayList<TextButton>();
		for(int i=0;i<strArray.length;i++){
			TextButton button = new TextButton(strArray[i],Assets.skin);
			// Each name is the button's index, which lets the shared clickListener tell buttons 2
			// and 3 apart.
			button.setName(String.valueOf(i));
			buttons.add(button);
			this.add(button);
			this.row().padTop(20);
		}
		// The labels reflect the levels at build time, and the two toggle listeners keep them in
		// step afterwards.
		if(BaseGame.getIntance().getVolume()==0){
			buttons.get(0).setText("声音关");
		}else{
			buttons.get(0).setText("声音开");
		}
		if(BaseGame.getIntance().getEffect() == 0){
			buttons.get(1).setText("音效关");
		}else{
			buttons.get(1).setText("音效开");
		}
	}
	
	SingleClickListener musicListener = new SingleClickListener(){
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if(BaseGame.getIntance().getVolume() == 0){
				// Restores the remembered level, or 1 if that level is 0, so turning sound on
				// never leaves it silent.
				BaseGame.getIntance().setVolume(Singleton.getIntance().getLastMusic()==0?1:Singleton.getIntance().getLastMusic());
				buttons.get(0).setText("声音开");
			}else{
				// The current level is saved before zeroing so the next click can restore it.
				Singleton.getIntance().setLastMusic(BaseGame.getIntance().getVolume());
				BaseGame.getIntance().setVolume(0);
				buttons.get(0).setText("声音关");
			}
		}
	};
	
	SingleClickListener soundListener = new SingleClickListener(){
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if(BaseGame.getIntance().getEffect() == 0){
				BaseGame.getIntance().setEffect(Singleton.getIntance().getLastSound()==0?1:Singleton.getIntance().getLastSound());
				buttons.get(1).setText("音效开");
			}else{
				Singleton.getIntance().setLastSound(BaseGame.getIntance().getEffect());
				BaseGame.getIntance().setEffect(0);
				buttons.get(1).setText("音效关");
			}
		}
	};
	
	@Override
	public Dialog show(Stage stage) {
		Singleton.getIntance().setPause(true);
		return super.show(stage);
	}
	
	@Override
	public void hide() {
		super.hide();
		Singleton.getIntance().setPause(false);
	}

}
