/*
 * One-shot effect from the texiao3 assets: playTx plays animation 0 once and the sprite hides
 * itself when that animation ends, so callers only make it visible first.
 */
package com.garrafen.sqzj.gameactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.editor.ArcticAction;

public class TX03 extends ArcticAction {


	@Override
	protected void onActEnd(int animindex, float delta) {
		super.onActEnd(animindex, delta);
		switch (animindex) {
		case 0:
			setVisible(false);
			break;

		default:
			break;
		}
	}

	public TX03() {
		this(FightAssets.pathMap.get("texiao3"), FightAssets.regionMaps.get("texiao3"));
	}

	public TX03(Anim[] anims, TextureRegion... regions) {
		super(anims, regions);
	}
	
	public void playTx(){
		setLoopCount(1);
		playAction(0);
	}

	
}
