/*
 * Pause dialog for a fight: it stacks four buttons in a vertical group, two that toggle music
 * volume and sound effects between 0 and 1, one that resumes and one that leaves the fight. The
 * Singleton pause flag is set when the dialog is shown and cleared by the resume button. The exit
 * button leaves the flag set while the screen changes. The constructor's type picks the exit path:
 * types 1 to 3 report a lost fight with a "fightOver" message before switching screens, and type 0
 * only switches screens.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.screen.CoreScreen;
import com.garrafen.sqzj.screen.FriendScreen;
import com.garrafen.sqzj.screen.HomeScreen;
import com.garrafen.sqzj.screen.SelectMapDialog;
import com.garrafen.sqzj.utils.Singleton;

public class CorePauseDialog extends BaseDialog {
	private int type;

	public CorePauseDialog(final int type,final CoreScreen screen) {
		
		this.type =type;
		VerticalGroup group =new VerticalGroup();
		group.setMargin(30);
		final CustomButton musicButton =new CustomButton(1,FightAssets.atlas_core.findRegion("725"),FightAssets.atlas_core.findRegion("726"));
		
		// Each toggle shows getImage when its setting is nonzero and getImage1 when it is 0, so
		// the button is matched to the current setting before it is added.
		if(BaseGame.getIntance().getVolume()==0){
			musicButton.getImage().setVisible(false);
			musicButton.getImage1().setVisible(true);
		}
		group.addActor(musicButton);
		musicButton.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				
				// The click flips volume between exactly 0 and 1 and copies the new value into
				// Singleton's last-music setting. Any nonzero volume, such as 0.5, goes to the
				// else branch and becomes 0.
				if(BaseGame.getIntance().getVolume()==0){
					BaseGame.getIntance().setVolume(1);
					Singleton.getIntance().setLastMusic(1);
					musicButton.getImage1().setVisible(false);
					musicButton.getImage().setVisible(true);
					
				}else{
					BaseGame.getIntance().setVolume(0);
					Singleton.getIntance().setLastMusic(0);
					musicButton.getImage().setVisible(false);
					musicButton.getImage1().setVisible(true);
				}
				
			}
		});
		
		
		final CustomButton soundButton =new CustomButton(1,FightAssets.atlas_core.findRegion("731"),FightAssets.atlas_core.findRegion("732"));
		if(BaseGame.getIntance().getEffect()==0){
			soundButton.getImage().setVisible(false);
			soundButton.getImage1().setVisible(true);
			
		}
		group.addActor(soundButton);
		soundButton.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Same flip as the music button, applied to the effect level and the last-sound
				// setting.
				if(BaseGame.getIntance().getEffect()==0){
					BaseGame.getIntance().setEffect(1);
					Singleton.getIntance().setLastSound(1);
					soundButton.getImage1().setVisible(false);
					soundButton.getImage().setVisible(true);
				}else{
					BaseGame.getIntance().setEffect(0);
					Singleton.getIntance().setLastSound(0);
					soundButton.getImage().setVisible(false);
					soundButton.getImage1().setVisible(true);
					
				}
				
			}
		});
		
		
		CustomButton backButton =new CustomButton(1,FightAssets.atlas_core.findRegion("724"));
		CustomButton exitCoreButton =new CustomButton(1,FightAssets.atlas_core.findRegion("195"));
		group.addActor(backButton);
		
		group.addActor(exitCoreButton);
		add(group);
		backButton.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Clearing pause before hide lets the fight resume; show set it to true.
				Singleton.getIntance().setPause(false);
				hide();
			}
		});
		
		exitCoreButton.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				Singleton.getIntance().setPause(true);
				JSONObject obj;
				try {
					obj = new JSONObject();
					// Types 1 and 2 also send the screen's friend_id. Type 2 adds one loss to the
					// cached user info, and type 3 instead takes one from the cached
					// boss-challenge count.
					if(type==1||type==2){
						obj.put("type", type);
						obj.put("isSuccess", false);
						obj.put("friend_id", screen.friend_id);
						obj.put("isUpdate", false);
						Game.getIntance_2().send("fightOver",obj);
						if(type==2){
							Singleton.getIntance().getUserInfo().setUser_lose(Singleton.getIntance().getUserInfo().getUser_lose()+1);
						}
					
					}else if(type==3){
						obj.put("type", type);
						obj.put("isSuccess", false);
						Game.getIntance_2().send("fightOver",obj);
						Singleton.getIntance().getJiangli().setChallenge_boss_num(Singleton.getIntance().getJiangli().getChallenge_boss_num()-1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				switch (type) {
				case 0:
					// Type 0 sends nothing and opens SelectMapDialog with the current map plus
					// one. Any type outside 0 to 3 neither sends nor switches.
					Game.getIntance_2().change(new SelectMapDialog(Singleton.getIntance().getCurMap()+1),LoadType.DISS_LOAD,Assets.STATED_HOME,true);
					break;
				case 1:
					Game.getIntance_2().change(new HomeScreen(),LoadType.DISS_LOAD,Assets.STATED_HOME,true);		
					break;
				case 2:
					Game.getIntance_2().change(new FriendScreen(),LoadType.DISS_LOAD,Assets.STATED_HOME,true);				
					break;
				case 3:
					Game.getIntance_2().change(new HomeScreen(),LoadType.DISS_LOAD,Assets.STATED_HOME,true);		
					break;
				default:
					break;
				}
			}
		});
	}
	public Dialog show(Stage stage) {
		// Pause is set before the superclass shows the dialog.
		Singleton.getIntance().setPause(true);
		return super.show(stage);
	}
}
