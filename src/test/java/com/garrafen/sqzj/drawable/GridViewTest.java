/*
 * Checks that setAdapter lays out the adapter's actors so that one full row sits centred in the
 * view. It captures each actor the adapter creates and reads its position afterwards.
 */
package com.garrafen.sqzj.drawable;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.garrafen.sqzj.core.Adapter;

import java.util.Arrays;

import org.junit.Test;

public class GridViewTest {

	/** BagScreen's grid: 380 wide, margin 15, four 80-wide cells a row. */
	@Test
	public void bagGridRowIsCentredInsideTheView() {
		GridView gridView = new GridView(380, 280, 15, 4);
		final Actor[] cells = new Actor[4];
		Adapter<Integer> adapter = new Adapter<Integer>() {
			@Override
			public Actor getView(int position) {
				cells[position] = new Actor();
				cells[position].setSize(80, 80);
				return cells[position];
			}
		};
		adapter.setItems(Arrays.asList(0, 1, 2, 3));
		gridView.setAdapter(adapter);
		// 4 * 80 + 3 * 15 = 365 leaves 7.5 on each side
		assertEquals(7.5f, cells[0].getX(), 0f);
		// Cell 3 starts at 7.5 + 3 * (80 + 15) = 292.5 and ends at 372.5, which is 380 - 7.5. The
		// zero tolerance demands an exact float match.
		assertEquals(380 - 7.5f, cells[3].getX() + cells[3].getWidth(), 0f);
	}
}
