/*
 * Callback that receives the actor that was clicked.
 */
package com.garrafen.sqzj.interfaces;

import com.badlogic.gdx.scenes.scene2d.Actor;

public interface OnClickListener {
	void onClick(Actor actor);
}
