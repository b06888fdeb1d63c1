/*
 * Hit and charge effect sprite built from the texiao animation set with regions from texiao and
 * texiao2. Each public method plays one animation once. Animations 0, 1 and 3 hide the sprite when
 * they end, while animation 2, the charge, chains into 3, so a charge always finishes with its
 * release.
 */
package com.garrafen.sqzj.gameactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.editor.ArcticAction;

public class TX01 extends ArcticAction {

	@Override
	protected void onUpdate(float delta, int animindex, int framindex, int framsize,
			boolean loop) {
		super.onUpdate(delta, animindex, framindex, framsize, loop);
		switch (animindex) {
		// xuli is called again on each update while animation 2 plays.
		case 2:
			xuli();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		super.onActEnd(animindex, delta);
		switch (animindex) {
		case 0:
			setVisible(false);
			break;
		case 1:
			setVisible(false);
			break;
		case 2:
			xuligongji();
			break;
		case 3:
			setVisible(false);
			break;

		default:
			break;
		}
	}

	public TX01() {
		this(FightAssets.pathMap.get("texiao"), FightAssets.regionMaps.get("texiao"),FightAssets.regionMaps.get("texiao2"));
	}

	public TX01(Anim[] anims, TextureRegion... regions) {
		super(anims, regions);
	}
	
	public void twiceAttack(){
		setLoopCount(1);
		playAction(0);
	}
	
	public void onceAttack(){
		setLoopCount(1);
		playAction(1);
	}
	// 蓄力动画
	public void xuli(){
		setLoopCount(1);
		playAction(2);
	}
	//蓄力动画播放完毕后播放的动画
	public void xuligongji(){
		setLoopCount(1);
		playAction(3);
	}
}
