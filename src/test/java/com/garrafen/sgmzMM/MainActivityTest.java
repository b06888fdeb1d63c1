/*
 * Runs MainActivity under Robolectric and checks its side of the bridge to the game: it installs
 * itself as the game's listener, keeps the stored login across restarts, credits purchases only
 * when the purchase SDK reports payment, and copies sqzj.db so Game.select can read it.
 * Purchase.setPaid is static and reset after each test, so every test starts unpaid.
 */
package com.garrafen.sgmzMM;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import atg.taglib.json.util.JSONArray;

import com.badlogic.gdx.utils.GdxNativesLoader;
import com.evdevel.sqlite.android.AndroidSqlite;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.garrafen.sqzj.Constant;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.core.BridgeListener;
import com.garrafen.sqzj.core.BuySuccessCallBack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.Purchase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Every pay code the purchase callback was given, in order; empty means nothing was credited.
	 */
	private final List<String> credited = new ArrayList<String>();
	private final BuySuccessCallBack callBack = new BuySuccessCallBack() {
		@Override
		public void buySuccess(String cb) {
			credited.add(cb);
		}
	};

	@Before
	public void setUp() {
		// Set before any activity is built, so libGDX does not try to load its native libraries on
		// the JVM.
		GdxNativesLoader.disableNativesLoading = true;
	}

	@After
	public void tearDown() {
		Purchase.setPaid(false);
	}

	private MainActivity start() {
		// Each call builds and resumes a new activity, which storedLoginComesBackAfterRestart uses
		// as a restart.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * The purchase result is printed, so System.out is captured while the main looper runs the
	 * posted dialog and callback; the finally block restores System.out even if the purchase
	 * throws.
	 */
	private String buy(String payCode) {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			Game.getIntance_2().getListener().buyItem(payCode, callBack);
			shadowOf(Looper.getMainLooper()).idle();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	@Test
	public void startsTheGameWithItselfAsBridge() {
		MainActivity activity = start();
		assertSame(activity, Game.getIntance_2().getListener());
		assertTrue(SqliteHelper.isandroid);
	}

	@Test
	public void storedLoginComesBackAfterRestart() {
		start();
		BridgeListener bridge = Game.getIntance_2().getListener();
		// Nothing is stored before the first setInfo.
		assertNull(bridge.getInfo());
		bridge.setInfo("wanjia01", "mima123");

		start();
		assertArrayEquals(new String[] { "wanjia01", "mima123" },
				(String[]) Game.getIntance_2().getListener().getInfo());
	}

	@Test
	public void unpaidPurchaseShowsReasonAndNeverCredits() {
		start();
		String printed = buy("PAY_CODE_03");
		// The printed text is the failure message, so a failed check shows what the purchase
		// printed.
		assertTrue(printed, printed.contains("订购结果：计费服务不可用"));
		assertTrue(credited.isEmpty());
		// The purchase dialog must be dismissed once the result is in.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void paidPurchaseRunsItsCallback() {
		start();
		Purchase.setPaid(true);
		buy("PAY_CODE_03");
		assertEquals("[PAY_CODE_03]", credited.toString());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// 已完成的购买不会被再次记账
		Game.getIntance_2().getListener().mmPayBack();
		assertEquals(1, credited.size());
	}

	@Test
	public void gameReadsSqzjDbAfterInitDatabase() throws Exception {
		start();
		Game.getIntance_2().getListener().initDatabase();
		JSONArray pets = Game.getIntance_2().select("select count(*) as n from pet");
		// Row values come back as strings, so the count is compared as "84".
		assertEquals("84", pets.getJSONObject(0).getString("n"));
	}

	@Test
	public void androidSqliteRowsAreJsonObjects() throws Exception {
		start();
		Game.getIntance_2().getListener().initDatabase();
		JSONArray pets = new AndroidSqlite(Constant.SQLITENAME).select("select count(*) as n from pet");
		assertEquals("84", pets.getJSONObject(0).getString("n"));
	}

	/** A first copy of sqzj.db that failed leaves no file behind, so initDatabase copies it again. */
	@Test
	public void failedDatabaseCopyIsDoneAgain() throws Exception {
		MainActivity activity = start();
		SqliteManager.getDataBasePath(activity, activity.getPackageName(), Constant.SQLITENAME, "missing.db");
		Game.getIntance_2().getListener().initDatabase();
		JSONArray pets = Game.getIntance_2().select("select count(*) as n from pet");
		assertEquals("84", pets.getJSONObject(0).getString("n"));
	}
}
