/*
 * Frame-by-frame player for .arc animations. load parses the file into shared Anim objects, and
 * the constructor pairs them with texture regions. act advances the current frame by elapsed time,
 * and draw cuts that frame's rectangle from its region. Subclasses get onUpdate on each running
 * tick and onActEnd at the end of each pass. playAction switches animation, while loopCount and
 * speed govern repeats and timing.
 */
package com.garrafen.sqzj.editor;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

import java.util.ArrayList;

/**
 * Plays the animations of an .arc file with the regions handed to the constructor. Animation 0
 * starts on construction and plays one pass unless setLoopCount says otherwise.
 * <p>
 * .arc format (text): a line "anim name" starts an animation; each following line is one frame,
 * eight integers: image srcX srcY width height offsetX offsetY ms. image indexes the regions,
 * srcX/srcY is the top-left corner of the rectangle cut from that region, offsetX/offsetY where
 * it is drawn in the actor (y up), ms how long it stays at speed 100.
 */
public class ArcticAction extends Group {

	/** One animation: its frames, read-only and shared by every actor that plays it. */
	public static class Anim {
		final int[][] frames;
		final int width, height;

		/**
		 * The animation's bounds are the largest offset plus size over its frames; a frame at
		 * offsetX 10 with width 30 needs a width of 40.
		 */
		Anim(ArrayList<int[]> list) {
			frames = list.toArray(new int[list.size()][]);
			int w = 0, h = 0;
			for (int[] f : frames) {
				w = Math.max(w, f[5] + f[3]);
				h = Math.max(h, f[6] + f[4]);
			}
			width = w;
			height = h;
		}
	}

	private final Anim[] anims;
	private final TextureRegion[] regions;
	private int index;
	private int frame;
	private float time;
	private boolean running = true;
	private boolean pause;
	// 剩余播放次数，-1 为无限循环
	private int loopCount = 1;
	// 播放速度百分比，100 为原速
	private int speed = 100;

	public ArcticAction(Anim[] anims, TextureRegion... regions) {
		this.anims = anims;
		this.regions = regions;
		// Sized from animation 0 only; playAction does not resize.
		setSize(anims[0].width, anims[0].height);
	}

	public static Anim[] load(String path) {
		ArrayList<Anim> anims = new ArrayList<Anim>();
		ArrayList<int[]> frames = new ArrayList<int[]>();
		// Lines are trimmed, so CR line endings and blank lines are harmless. A frame line needs
		// eight integer tokens, otherwise parsing throws.
		for (String line : Gdx.files.internal(path).readString("UTF-8").split("\n")) {
			String[] t = line.trim().split("\\s+");
			if (t[0].equals("anim")) {
				// Frames that come before the first anim line form an animation of their own.
				if (!frames.isEmpty())
					anims.add(new Anim(frames));
				frames = new ArrayList<int[]>();
			} else if (t[0].length() > 0) {
				int[] f = new int[8];
				for (int i = 0; i < 8; i++)
					f[i] = Integer.parseInt(t[i]);
				frames.add(f);
			}
		}
		// The last animation has no anim line after it, so it is added here.
		anims.add(new Anim(frames));
		return anims.toArray(new Anim[anims.size()]);
	}

	/** Starts animation index at its first frame, unless it is the one still running. */
	public void playAction(int index) {
		if (running && this.index == index)
			return;
		this.index = index;
		frame = 0;
		time = 0;
		running = true;
	}

	public void setLoopCount(int n) {
		loopCount = n;
	}

	public void setSpeed(int s) {
		speed = s;
	}

	public boolean isPause() {
		return pause;
	}

	protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean loop) {
	}

	/** Called at the end of every pass; an animation played from here replaces the next pass. */
	protected void onActEnd(int animindex, float delta) {
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!running || pause)
			return;
		int[][] frames = anims[index].frames;
		// delta is in seconds, so at speed 100 time counts milliseconds; at speed 50, a delta of
		// 0.016 adds 8.
		time += delta * speed * 10;
		while (running && time >= frames[frame][7]) {
			time -= frames[frame][7];
			if (++frame < frames.length)
				continue;
			frame--;
			running = false;
			onActEnd(index, delta);
			// loopCount 3 gives three passes: it drops to 2, then to 1, and the third end stops on
			// the last frame.
			if (!running && (loopCount == -1 || loopCount > 1)) {
				if (loopCount > 1)
					loopCount--;
				frame = 0;
				running = true;
			}
			// Read again because onActEnd may have switched to another animation.
			frames = anims[index].frames;
		}
		if (running)
			onUpdate(delta, index, frame, frames.length, loopCount == -1);
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// Draws in local coordinates: srcX and srcY are offsets inside the region, and the frame
		// lands at its offset within the actor.
		applyTransform(batch, computeTransform());
		int[] f = anims[index].frames[frame];
		TextureRegion r = regions[f[0]];
		Color c = getColor();
		batch.setColor(c.r, c.g, c.b, c.a * parentAlpha);
		batch.draw(r.getTexture(), f[5], f[6], f[3], f[4], r.getRegionX() + f[1],
				r.getRegionY() + f[2], f[3], f[4], false, false);
		drawChildren(batch, parentAlpha);
		resetTransform(batch);
	}
}
