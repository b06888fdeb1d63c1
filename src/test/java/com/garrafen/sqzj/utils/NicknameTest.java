/*
 * Checks that Tools.getName(1) returns a name from the WomanName list and Tools.getName(0) one
 * from ManName. Every name in both lists must also pass MinGanCi.isMinGan.
 */
package com.garrafen.sqzj.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class NicknameTest {

	@Test
	public void offeredNicknameComesFromTheListAndPassesTheBannedWordCheck() {
		List<String> women = Arrays.asList(new WomanName().woman);
		List<String> men = Arrays.asList(new ManName().man);
		assertTrue(women.contains(Tools.getName(1)));
		assertTrue(men.contains(Tools.getName(0)));
		// Every list entry is checked, not only the names returned above.
		for (String name : women) {
			assertFalse(name, MinGanCi.isMinGan(name));
		}
		for (String name : men) {
			assertFalse(name, MinGanCi.isMinGan(name));
		}
	}
}
