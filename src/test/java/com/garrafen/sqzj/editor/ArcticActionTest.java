/*
 * Exercises ArcticAction's .arc loader and its playback timing against the shipped asset files.
 * Player subclasses it to count onUpdate calls, record each onActEnd and optionally chain a new
 * animation from inside onActEnd, and run advances time in 10 ms steps. The tests sum each file's
 * frame durations (index 7 of every frame) to get the length of one pass. They then check when
 * passes end under single play, looping, a speed change and repeated playAction calls.
 */
package com.garrafen.sqzj.editor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrafen.sqzj.editor.ArcticAction.Anim;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

public class ArcticActionTest {

	@BeforeClass
	public static void files() {
		// load reads through Gdx.files, so a desktop file implementation is installed once before
		// any test. No application is started.
		Gdx.files = new LwjglFiles();
	}

	/** Records the callbacks; regions are never drawn here, so they need no texture. */
	static class Player extends ArcticAction {
		final List<Integer> ends = new ArrayList<Integer>();
		int updates;
		int chainFrom = -1, chainTo;

		Player(Anim[] anims) {
			super(anims, new TextureRegion(), new TextureRegion());
		}

		@Override
		protected void onUpdate(float delta, int animindex, int framindex, int framsize, boolean loop) {
			updates++;
		}

		@Override
		protected void onActEnd(int animindex, float delta) {
			ends.add(animindex);
			if (animindex == chainFrom)
				playAction(chainTo);
		}

		/**
		 * ms / 10 truncates, so run(25) advances only 20 ms. The tests therefore pad their times
		 * by 20 ms or more to be sure a boundary is crossed.
		 */
		void run(int ms) {
			for (int i = 0; i < ms / 10; i++)
				act(0.01f);
		}
	}

	static int length(Anim anim) {
		int ms = 0;
		for (int[] f : anim.frames)
			ms += f[7];
		return ms;
	}

	@Test
	public void shippedFilesHoldTheAnimationsTheirUsersPlay() {
		Anim[] texiao = ArcticAction.load("assets/texiao/texiao.arc");
		assertEquals(4, texiao.length);
		assertEquals(3, texiao[2].frames.length);
		// Pins the first frame of animation 2 to exact values, so any change in the file or in how
		// load splits frames shows up here.
		assertArrayEquals(new int[] { 1, 48, 48, 32, 32, 48, 48, 200 }, texiao[2].frames[0]);

		// path, animations needed, regions handed with it, region size
		List<Object[]> uses = new ArrayList<Object[]>();
		for (int id = 1; id <= 84; id++)
			uses.add(new Object[] { "arc/" + id + ".arc", 3, 1, 128 });
		uses.add(new Object[] { "arc/sun.arc", 1, 1, 128 });
		uses.add(new Object[] { "texiao/texiao.arc", 4, 2, 128 });
		uses.add(new Object[] { "texiao/texiao2.arc", 1, 1, 128 });
		uses.add(new Object[] { "texiao/tx03.arc", 1, 1, 128 });
		uses.add(new Object[] { "texiao/tx04.arc", 1, 1, 64 });
		for (Object[] use : uses) {
			Anim[] anims = ArcticAction.load("assets/" + use[0]);
			// use[1] is a minimum: a file may hold more animations than its caller needs, but not
			// fewer.
			assertTrue(use[0] + "", anims.length >= (Integer) use[1]);
			int size = (Integer) use[3];
			// Every frame must name a region index below the number of regions its caller hands
			// over. The sums f[1] + f[3] and f[2] + f[4] must stay within the region size, and the
			// duration must be positive.
			for (Anim anim : anims)
				for (int[] f : anim.frames)
					assertTrue(use[0] + "", f[0] < (Integer) use[2] && f[1] + f[3] <= size
							&& f[2] + f[4] <= size && f[7] > 0);
		}
	}

	@Test
	public void onePassEndsOnceThenStopsUntilPlayedAgain() {
		Anim[] anims = ArcticAction.load("assets/texiao/tx03.arc");
		int ms = length(anims[0]);
		Player p = new Player(anims);
		// Stopping 20 ms short of the pass length must not end it. The next 40 ms crosses the end
		// and fires onActEnd exactly once.
		p.run(ms - 20);
		assertTrue(p.ends.isEmpty());
		p.run(40);
		assertEquals(1, p.ends.size());
		int updates = p.updates;
		// After its single pass the action stops: three more pass lengths give neither a further
		// end nor a single onUpdate.
		p.run(3 * ms);
		assertEquals(1, p.ends.size());
		assertEquals(updates, p.updates);

		// playAction restarts the stopped animation for one more pass.
		p.playAction(0);
		p.run(ms + 20);
		assertEquals(2, p.ends.size());

		// speed is a percentage: at 20 the pass takes five times as long
		p.setSpeed(20);
		p.playAction(0);
		// 50 ms short of the stretched length nothing has fired yet, and the next 100 ms crosses
		// it.
		p.run(5 * ms - 50);
		assertEquals(2, p.ends.size());
		p.run(100);
		assertEquals(3, p.ends.size());
	}

	@Test
	public void loopingFiresOnActEndEveryPass() {
		Anim[] anims = ArcticAction.load("assets/arc/sun.arc");
		int ms = length(anims[0]);
		Player p = new Player(anims);
		// With -1 every pass fires onActEnd and play goes on, so 3 * ms + 20 gives exactly three
		// ends.
		p.setLoopCount(-1);
		p.run(3 * ms + 20);
		assertEquals(3, p.ends.size());

		// Setting 2 mid-play and running five more pass lengths adds exactly two ends, going from
		// 3 to 5.
		p.setLoopCount(2);
		p.run(5 * ms);
		assertEquals(5, p.ends.size());
	}

	@Test
	public void playActionOfTheRunningAnimationDoesNotRestartIt() {
		Anim[] anims = ArcticAction.load("assets/texiao/texiao.arc");
		Player p = new Player(anims);
		p.playAction(2);
		int ms = length(anims[2]);
		// Calling playAction(2) before every step must not reset the running clock, or the pass
		// would never finish. ms / 10 + 2 steps run just past one pass length.
		for (int i = 0; i < ms / 10 + 2; i++) {
			p.playAction(2);
			p.act(0.01f);
		}
		assertEquals("[2]", p.ends.toString());

		// an animation played from onActEnd replaces the next pass
		p.chainFrom = 1;
		p.chainTo = 3;
		p.playAction(1);
		p.run(length(anims[1]) + length(anims[3]) + 20);
		assertEquals("[2, 1, 3]", p.ends.toString());
	}
}
