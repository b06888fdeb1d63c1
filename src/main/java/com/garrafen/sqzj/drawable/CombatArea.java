/*
 * Holds combat actors in a group of a size fixed at construction, and lets its children act only
 * while the shared Singleton reports the game as not paused.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.garrafen.sqzj.utils.Singleton;

public class CombatArea extends Group {

	public CombatArea(float width,float height){
		setSize(width, height);
	}

	@Override
	public void act(float delta) {
		if (!Singleton.getIntance().isPause()) {
			super.act(delta);
		}
	}
	
}
