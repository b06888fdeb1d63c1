/*
 * Draws one line of debug text with frames per second and Java and native heap sizes, using the
 * shared Assets bitmap font.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.garrafen.sqzj.assets.Assets;

public class FPS {

	// change the font according to your liking and loading it :)
	private BitmapFont font;
 

	public FPS() {
		this.font = Assets.bitmapFont;
	}

	public void draw(SpriteBatch batch, float x, float y) {
		// Begins and ends the batch itself, so callers must not have the batch already begun.
		batch.begin();
		// Heap bytes times 10, shifted right by 20, give truncated tenths of a megabyte, and
		// dividing by 10.0f leaves one decimal: 52,428,800 bytes become 524,288,000 >> 20 = 500,
		// shown as 50.0MB.
		font.draw(batch,
				"FPS:" + Gdx.graphics.getFramesPerSecond() + " JavaHeap:" + (Gdx.app.getJavaHeap() * 10L >> 20)
						/ 10.0f + "MB" + " NativeHeap:" + (Gdx.app.getNativeHeap() * 10L >> 20) / 10.0f + "MB", x, y);
		batch.end();
	}

}
