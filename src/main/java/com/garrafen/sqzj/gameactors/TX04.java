/*
 * One-shot effect from the texiao4 assets, created by PetActor for its sweep spell. fire plays
 * animation 0 once, and the end of that animation removes the actor from its parent rather than
 * hiding it.
 */
package com.garrafen.sqzj.gameactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.editor.ArcticAction;

public class TX04 extends ArcticAction {


	@Override
	protected void onActEnd(int animindex, float delta) {
		super.onActEnd(animindex, delta);
		switch (animindex) {
		case 0:
			remove();
			break;

		default:
			break;
		}
	}

	public TX04() {
		this(FightAssets.pathMap.get("texiao4"), FightAssets.regionMaps.get("texiao4"));
	}

	public TX04(Anim[] anims, TextureRegion... regions) {
		super(anims, regions);
	}
	
	public void fire(){
		setLoopCount(1);
		playAction(0);
	}
	
}
