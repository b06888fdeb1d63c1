/*
 * Account tests against a server database made once for the class; each test builds a Player, and
 * @After closes it when one is set. The fields and keys helpers compare a reply row's keys with an
 * entity's public instance fields, so any drift between server columns and client classes fails
 * here. The tests cover quick registration and login, bad credentials, taken names, password
 * change, the energy step's push, and chat delivery until a player goes offline.
 */
package com.evdevel.sqzj.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.garrafen.sqzj.base.GameFixture;
import com.garrafen.sqzj.base.GameFixture.Player;
import com.garrafen.sqzj.entity.DailyTaskInfo;
import com.garrafen.sqzj.entity.JiangLi;
import com.garrafen.sqzj.entity.UserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Accounts through Login (quickRegist, Regist, login, FixPwd) and the game's posts, on a server
 * database it creates itself.
 */
public class LoginServiceTest {
	private static String url;
	private Player player;

	@BeforeClass
	public static void database() throws Exception {
		url = GameFixture.newDatabase();
	}

	@After
	public void close() {
		if (player != null) {
			player.close();
		}
	}

	/** Tools.getObjectByMap stops at the first key without a public field: rows must hold only fields. */
	private static Set<String> fields(Class<?> clazz) {
		Set<String> names = new HashSet<String>();
		// getFields lists public fields, inherited ones included; static ones are skipped because
		// only instance fields hold row values.
		for (Field field : clazz.getFields()) {
			if (!Modifier.isStatic(field.getModifiers())) {
				names.add(field.getName());
			}
		}
		return names;
	}

	private static Set<String> keys(JSONObject obj) {
		Set<String> names = new HashSet<String>();
		for (Iterator<?> it = obj.keys(); it.hasNext();) {
			names.add((String) it.next());
		}
		return names;
	}

	@Test(timeout = 20000)
	public void quickRegistThenLoginReturnsTheUserAndExtra() throws Exception {
		player = new Player(url);
		assertTrue(player.quickRegist());
		String name = player.data.getString("user_loginname");
		String password = player.data.getString("user_password");
		// Generated names contain only word characters, and passwords are at least six characters
		// long.
		assertTrue(name.matches("^\\w+$") && password.length() >= 6);

		// Cleared so that the next check proves login itself stored the name and password.
		GameFixture.info = null;
		assertTrue(player.login(name, password));
		assertArrayEquals(new String[] { name, password }, GameFixture.info);
		// the user row that login answers, field by field in the UserInfo that Login keeps
		JSONObject row = player.postObject("login", new JSONObject().put("user_loginname", name).put("user_password", password))
				.getJSONObject("data").getJSONObject("user");
		// The key set must equal UserInfo's fields exactly, and then every value, as text, must
		// equal what player.user holds.
		assertEquals(fields(UserInfo.class), keys(row));
		for (String field : keys(row)) {
			assertEquals(field, row.getString(field), String.valueOf(UserInfo.class.getField(field).get(player.user)));
		}
		// A fresh account has no mail.
		assertEquals(0, player.extra.getInt("mails"));
		JSONArray pets = player.pets();
		assertEquals(2, pets.size());
		for (int i = 0; i < 2; i++) {
			JSONObject pet = pets.getJSONObject(i);
			// Pets come in deployment order, 0 then 1; Float.valueOf throws on any value that is
			// not a number, which fails the test.
			assertEquals(i, pet.getInt("chuzhan_weizhi"));
			assertEquals(pet.getString("id"), pet.getString("name"));
			assertEquals(1, pet.getInt("pet_id"));
			for (String key : new String[] { "exp", "quality", "j1", "j2", "j3", "base_con", "init_magic" }) {
				Float.valueOf(pet.getString(key));
			}
		}
		assertEquals(new HashSet<String>(Arrays.asList("user_id", "current_task", "start_time", "end_time")),
				keys(player.extra.getJSONObject("main_task")));
		assertEquals(fields(DailyTaskInfo.class), keys(player.extra.getJSONObject("daily_task")));
		// the rows that the home screen and the arena read for every player
		JSONObject jiangli = player.postArray("getJiangLi", new JSONObject()).getJSONObject(0);
		assertEquals(fields(JiangLi.class), keys(jiangli));
		JSONArray jingji = player.postArray("jingJi", new JSONObject());
		// The newest player's rank equals the rank of the last arena entry.
		assertEquals(jiangli.getInt("rank"), jingji.getJSONObject(jingji.size() - 1).getInt("rank"));
	}

	@Test(timeout = 20000)
	public void wrongPasswordOrUnknownNameFailsWithInfo() throws Exception {
		player = new Player(url);
		assertTrue(player.regist("ann", "secret1"));
		assertFalse(player.login("ann", "secret2"));
		// Both failures carry a non-empty info message.
		assertFalse(player.data.getString("info").isEmpty());
		assertFalse(player.login("nobody", "secret1"));
		assertFalse(player.data.getString("info").isEmpty());
	}

	@Test(timeout = 20000)
	public void registRefusesATakenName() throws Exception {
		player = new Player(url);
		assertTrue(player.regist("bob", "secret1"));
		assertEquals("bob", player.data.getString("user_loginname"));
		// A second regist of a taken name fails with info, and the first password still works.
		assertFalse(player.regist("bob", "other22"));
		assertFalse(player.data.getString("info").isEmpty());
		assertTrue(player.login("bob", "secret1"));
		assertEquals(2, player.pets().size());
	}

	@Test(timeout = 20000)
	public void afterFixpwdTheNewPasswordLogsIn() throws Exception {
		player = new Player(url);
		player.regist("cid", "secret1");
		player.login("cid", "secret1");
		GameFixture.toasts.clear();
		// A wrong current password is refused with exactly this toast.
		assertFalse(player.fixpwd("wrong11", "newpass1"));
		assertEquals(Collections.singletonList("当前密码输入不正确,请重试"), GameFixture.toasts);
		assertTrue(player.fixpwd("secret1", "newpass1"));
		// Success updates the stored login to the new password, and the old password stops
		// working.
		assertArrayEquals(new String[] { "cid", "newpass1" }, GameFixture.info);
		assertFalse(player.login("cid", "secret1"));
		assertTrue(player.login("cid", "newpass1"));
	}

	/** Stands for ChatScreen, which receives the chat lines. */
	public static class ChatScreen {
		/**
		 * A blocking queue lets the test wait, with a timeout, for a pushed line.
		 */
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();

		@Request("chat")
		public void chat(@SrcParam JSONObject obj) throws Exception {
			lines.add(obj.getString("author") + ":" + obj.getString("msg"));
		}
	}

	/** Stands for the screen in front, which the energy push reaches as well. */
	public static class EnergyScreen {
		/**
		 * Each tili push is queued as given, so the test can wait for one or confirm that none
		 * came.
		 */
		final LinkedBlockingQueue<Object> pushes = new LinkedBlockingQueue<Object>();

		@Request("tili")
		public void tili(@SrcParam Object energy) {
			pushes.add(energy);
		}
	}

	@Test(timeout = 20000)
	public void energyStepGivesOnePointToLoggedInPlayersBelowFull() throws Exception {
		Player full = Player.newPlayer(url, "小紫");
		player = Player.newPlayer(url, "小绿");
		try {
			EnergyScreen tired = new EnergyScreen();
			EnergyScreen rested = new EnergyScreen();
			player.client.regist(tired);
			full.client.regist(rested);
			// setEnergy leaves this player at 99, one below full, while the other player stays
			// full.
			player.post("setEnergy", new JSONObject());
			player.reload();
			assertEquals(99, player.user.user_energy);

			// One recovery step: only the player below full gets a push, and it carries 100.
			new LoginService().recoverEnergy();
			assertEquals("100", String.valueOf(tired.pushes.poll(10, TimeUnit.SECONDS)));
			// ClientNetService applies the push to the user in front
			player.post("chatHistory", new JSONObject());
			assertEquals(100, player.user.user_energy);
			assertEquals(100, player.reload().user_energy);
			// Posting acts as a barrier because replies arrive in order: once the post returns,
			// any push sent before it has been handled, and the full player got none.
			full.post("chatHistory", new JSONObject());
			assertEquals(null, rested.pushes.poll());
			assertEquals(100, full.reload().user_energy);
		} finally {
			full.close();
		}
	}

	@Test(timeout = 20000)
	public void chatReachesLoggedInPlayersUntilOffline() throws Exception {
		player = Player.newPlayer(url, "小红");
		Player other = Player.newPlayer(url, "小蓝");
		try {
			ChatScreen screen = new ChatScreen();
			other.client.regist(screen);
			player.send("chat", new JSONObject().put("message", "你好"));
			assertEquals("小红:你好", screen.lines.poll(10, TimeUnit.SECONDS));

			// After offline answers with mess 0, chat no longer reaches this player, and the given
			// leiji_shijian is stored on the account.
			JSONObject rs = other.postObject("offline", new JSONObject().put("id", other.id()).put("leiji_shijian", 3600000L));
			assertEquals(0, rs.getInt("mess"));
			player.send("chat", new JSONObject().put("message", "再见"));
			// Both posts act as barriers before the check that nothing arrived.
			player.post("chatHistory", new JSONObject());
			other.post("chatHistory", new JSONObject());
			assertEquals(null, screen.lines.poll());
			assertEquals(3600000L, other.reload().leiji_shijian);
		} finally {
			other.close();
		}
	}
}
