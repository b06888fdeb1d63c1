/*
 * One-shot effect from the texiao2 assets: every playAction is forced to a single loop, and the
 * end of animation 0 hides the sprite, so the owner only has to make it visible and play it.
 */
package com.garrafen.sqzj.gameactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.editor.ArcticAction;

public class TX02 extends ArcticAction {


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

	public TX02() {
		this(FightAssets.pathMap.get("texiao2"), FightAssets.regionMaps.get("texiao2"));
	}

	public TX02(Anim[] anims, TextureRegion... regions) {
		super(anims, regions);
	}
	
	@Override
	public void playAction(int index) {
		setLoopCount(1);
		super.playAction(index);
	}
	
}
