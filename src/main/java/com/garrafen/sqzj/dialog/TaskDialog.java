/*
 * Shows a pulsing completion image followed by result rows for a finished task and/or a finished
 * daily task, each row being the task name with a fixed suffix plus its item and exp-or-gold
 * rewards. Everything is laid out once in the constructor from the two JSON objects, either of
 * which may be null. Playing the task sound happens in show, and act counts about one second from
 * its first call before a click anywhere on the dialog will hide it. When the dialog was opened
 * from the core screen, hide then asks that screen to show its fight-over dialog.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.garrafen.sqzj.actor.TaskRewardGroup;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.screen.CoreScreen;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Tools;

public class TaskDialog extends BaseDialog {
	GameScreen screen;
	/**
	 * -1 marks that act has not run yet; the first act call stores the start time that the
	 * one-second wait is measured from.
	 */
	private long lastTime = -1;
	boolean isCoreScreen;
	/**
	 * Flips to true once and is never reset, so the click listener is attached only one time.
	 */
	boolean closable;
	public TaskDialog(JSONObject taskObj, JSONObject dailyTaskObj,
			GameScreen screen,boolean isCoreScreen) {
		this.screen = screen;
		this.isCoreScreen=isCoreScreen;
		setSize(960f, 540f);
		
		Image finished = new Image(PubAssets.atlas_public.findRegion("524"));
		// Centring the origin makes the endless 0.85-to-1.05 scale pulse (0.4s each way) grow and
		// shrink around the middle instead of the bottom-left corner.
		finished.setOrigin(finished.getWidth()/2f, finished.getHeight()/2f);//设置中心坐标
		finished.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.85f, 0.85f,
						0.4f), Actions.scaleTo(1.05f, 1.05f, 0.4f))));
		
		add(finished).row();
		try {
			if(taskObj!=null){
				String taskName=taskObj.getString("name");
				String rewards=taskObj.getString("rewards");
				int expRewards=Integer.valueOf(taskObj.getString("expRewards"));
				int goldRewards=Integer.valueOf(taskObj.getString("goldRewards"));
				// Rewards are read as "idXcount", so "117X3" gives id "117" and count "3"; a
				// string without an X leaves one element, and reading index 1 then throws outside
				// the JSONException catch.
				String[] taskRewards=rewards.split("X");
				// The item record is only read in the branch for ids above 84; lower ids get their
				// image name from Tools.getDanImage instead.
				JSONObject jsonObject=Items.getItems().get(Integer.valueOf(taskRewards[0]));
				
				HorizontalGroup rewardsGroup=new HorizontalGroup();
				HorizontalGroup horizontalGroup1=new HorizontalGroup();
				try {
					if(Integer.valueOf(taskRewards[0])>84){
						horizontalGroup1.addActor(new Image(
								PubAssets.atlas_item.findRegion(jsonObject.getString("image"))));
					}else if(Integer.valueOf(taskRewards[0])<=84){
						horizontalGroup1.addActor(new Image(
								PubAssets.atlas_item.findRegion(Tools.getDanImage(Integer.valueOf(taskRewards[0])))));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
				TaskRewardGroup taskRewardGroup=new TaskRewardGroup("X"+taskRewards[1]);
				horizontalGroup1.addActor(taskRewardGroup);
				HorizontalGroup horizontalGroup2=new HorizontalGroup();
				
				// Only one of exp or gold is shown, with exp taking priority: exp 50 and gold 100
				// shows just the exp icon and "X50"; both zero leaves this group empty.
				if(expRewards>0){
					horizontalGroup2.addActor(new Image(
							PubAssets.atlas_public.findRegion("699")));
					TaskRewardGroup exp=new TaskRewardGroup("X"+expRewards);
					horizontalGroup2.addActor(exp);
				}else if (goldRewards>0) {
					horizontalGroup2.addActor(new Image(
							PubAssets.atlas_public.findRegion("700")));
					TaskRewardGroup coin=new TaskRewardGroup("X"+goldRewards);
					horizontalGroup2.addActor(coin);
				}
				
				Label taskName_=new Label(taskName+"已完成，奖励已发送", Assets.skin);
				rewardsGroup.addActor(horizontalGroup1);
				rewardsGroup.addActor(horizontalGroup2);
				add(taskName_).row();
				add(rewardsGroup).row();
				
				
			}
			// The daily task uses the same layout and is appended below, so with both objects
			// present the dialog has five rows: image, name, rewards, name, rewards.
			if(dailyTaskObj!=null){
				String taskName=dailyTaskObj.getString("name");
				String rewards=dailyTaskObj.getString("rewards");
				int expRewards=Integer.valueOf(dailyTaskObj.getString("expRewards"));
				int goldRewards=Integer.valueOf(dailyTaskObj.getString("goldRewards"));
				String[] taskRewards=rewards.split("X");
				JSONObject jsonObject=Items.getItems().get(Integer.valueOf(taskRewards[0]));
				
				HorizontalGroup rewardsGroup=new HorizontalGroup();
				HorizontalGroup horizontalGroup1=new HorizontalGroup();
				try {
					if(Integer.valueOf(taskRewards[0])>84){
						horizontalGroup1.addActor(new Image(
								PubAssets.atlas_item.findRegion(jsonObject.getString("image"))));
					}else if(Integer.valueOf(taskRewards[0])<=84){
						horizontalGroup1.addActor(new Image(
								PubAssets.atlas_item.findRegion(Tools.getDanImage(Integer.valueOf(taskRewards[0])))));
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
				TaskRewardGroup taskRewardGroup=new TaskRewardGroup("X"+taskRewards[1]);
				horizontalGroup1.addActor(taskRewardGroup);
				HorizontalGroup horizontalGroup2=new HorizontalGroup();
				
				if(expRewards>0){
					horizontalGroup2.addActor(new Image(
							PubAssets.atlas_public.findRegion("699")));
					TaskRewardGroup exp=new TaskRewardGroup("X"+expRewards);
					horizontalGroup2.addActor(exp);
				}else if (goldRewards>0) {
					horizontalGroup2.addActor(new Image(
							PubAssets.atlas_public.findRegion("700")));
					TaskRewardGroup coin=new TaskRewardGroup("X"+goldRewards);
					horizontalGroup2.addActor(coin);
				}
				

				Label taskName_=new Label(taskName+"已完成，奖励已发送", Assets.skin);
				rewardsGroup.addActor(horizontalGroup1);
				rewardsGroup.addActor(horizontalGroup2);
				add(taskName_).row();
				add(rewardsGroup).row();
			}
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
	}

	@Override
	public void hide() {
		super.hide();
		// The cast needs the passed screen to be a CoreScreen whenever isCoreScreen is true.
		if(isCoreScreen){
			((CoreScreen)screen).showNomalFightOverDialog();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (lastTime == -1)
			lastTime = System.currentTimeMillis();
		else {
			long now = System.currentTimeMillis();
			// after about one second the dialog becomes closable by a click
			if (!closable && now - lastTime > 1000) {
				// Setting the flag before adding the listener keeps later frames from stacking
				// extra listeners.
				closable = true;
				System.out.println("11111111111111111111111");
				this.addListener(new ClickListener(){
					@Override
					public void clicked(InputEvent event, float x, float y) {
						hide();
					}
				});
			}
		}
	}
	@Override
	public Dialog show(Stage stage) {
		// The sound plays on every show call, before the base class adds the dialog to the stage.
		PubAssets.soundPool.play(PubAssets.task_sound);
		return super.show(stage);
	}
	

}
