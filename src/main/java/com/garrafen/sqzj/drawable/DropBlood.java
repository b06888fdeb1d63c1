/*
 * A label actor built from the given words that reports 0 as its order Y and stops acting while
 * the shared Singleton reports a pause.
 */
package com.garrafen.sqzj.drawable;

import com.garrafen.sqzj.actor.LLabel;
import com.garrafen.sqzj.interfaces.Orderable;
import com.garrafen.sqzj.utils.Singleton;

public class DropBlood extends LLabel implements Orderable {

	public DropBlood(String... words) {
		super(words);
		// Reads words[0], so at least one word must be passed or the array access throws.
		System.out.println(words[0]);

	}

	@Override
	public float getOrderY() {
		return 0;
	}

	@Override
	public void act(float delta) {
		if (!Singleton.getIntance().isPause()) {
			super.act(delta);
		}
	}

}
