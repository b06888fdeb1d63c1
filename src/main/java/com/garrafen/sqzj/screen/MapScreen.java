/*
 * Shows the world map as fifteen clickable map-name images plus a back arrow. It grays out and
 * blocks every map past the player's highest unlocked index. On a user's first visit it runs a map
 * tutorial overlay. build reads the unlock progress into maxMapAndCurSection, which the shared
 * click listener later checks, and actors are told apart only by their numeric names.
 */
package com.garrafen.sqzj.screen;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.Scaling;
import com.garrafen.sqzj.actor.TeachChuLi;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.FangdaSingleClickListener;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

public class MapScreen extends GameScreen{
	private TeachChuLi taskChuLi;
	/**
	 * Filled in build. Element 0 is the highest map index the player may enter, and the click
	 * listener reads it, so build must run before any click is handled.
	 */
	private int[] maxMapAndCurSection;
	@Override
	protected Image setBackgroud() {
		Image image = new Image(HomeAssets.map);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}

	@Override
	protected void build() {
		// One x,y pair per map. Index i also picks HomeAssets.mapName[i] and becomes the actor's
		// name, so mapName needs at least 15 entries.
		int[][] positions={{662,89},{465,98},{780,276},{770,372},{590,354},{555,198},{321,177},{327,366},{428,271},
		           {551,444},{221,435},{26,356},{131,255},{186,92},{376,480}};
		
		maxMapAndCurSection = Tools.getMaxMapAndSection();
		for(int i=0;i<positions.length;i++){
			Image img = new Image(HomeAssets.mapName[i]);
			// For example, with element 0 equal to 3, maps 4 to 14 are tinted gray, while maps 0
			// to 3 keep their normal colour.
			if(i>maxMapAndCurSection[0]){
				img.getColor().set(Color.GRAY);
			}
			img.addListener(listener);
			img.setPosition(positions[i][0], positions[i][1]);
			img.setName(""+i);
			img.setScaling(Scaling.fit);
			if(i==0){//返回键
				Image back=new Image(HomeAssets.atlas_home.findRegion("back"));
				back.setName("0");
				back.setPosition(img.getX()+img.getWidth(), 65);
				back.addListener(listener);
				getGameStage().addActor(back);
			}
			getGameStage().addActor(img);
		}
	}

	FangdaSingleClickListener listener=new FangdaSingleClickListener() {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Name 0 is shared by the first map image and the back arrow, so clicking either one
			// reaches this branch.
			int name = Integer.valueOf(event.getListenerActor().getName());
			if(name ==0)
			{
				// Leaving the map is refused while the tutorial flag is still 0, so a first-time
				// player has to pick a map.
				if(Singleton.getIntance().getUserInfo().getUser_isteach()==0 ){
					BaseGame.getIntance().getListener().showToast("请选择地图,完成教学!");
				}else{
					BaseGame.getIntance().change(new HomeScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
				}
			}else{//select map per episode
				// Uses the same bound as the gray tint in build, so a grayed map never opens
				// SelectMapDialog.
				if(name>maxMapAndCurSection[0]){
					BaseGame.getIntance().getListener().showToast("关卡暂未开放,请解锁前面关卡！");
					return;
				}else{
					BaseGame.getIntance().change(new SelectMapDialog(name), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
				}
			}
		}
	};
	@Override
	protected void loadData() {
		if(Singleton.getIntance().getUserInfo().getUser_isteach()==0 ){
			taskChuLi = new TeachChuLi(gameStage, true, 5);//地图教学
			taskChuLi.show();
			taskChuLi.setCallback(new TeachChuLi.TaskChuLiCallback() {
				@Override
				public void onEnd() {//关闭遮罩
					taskChuLi.hide();
				}
				@Override
				public void next() {
					// The overlay closes by itself once the tutorial has advanced to page 6.
					if(taskChuLi.page==6)
						onEnd();
				}
			});
		}
	}
}
