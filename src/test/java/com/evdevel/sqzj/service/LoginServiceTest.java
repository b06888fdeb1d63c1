package com.evdevel.sqzj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.garrafen.sqzj.entity.DailyTaskInfo;
import com.garrafen.sqzj.entity.JiangLi;
import com.garrafen.sqzj.entity.UserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Accounts: registration, login, password change, logout, on a server database it creates itself.
 */
public class LoginServiceTest {
	private static String url;
	private Player player;

	@BeforeClass
	public static void database() throws Exception {
		url = Player.newDatabase();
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
		JSONObject rs = player.quickRegist();
		assertEquals(0, rs.getInt("code"));
		String name = rs.getJSONObject("data").getString("user_loginname");
		String password = rs.getJSONObject("data").getString("user_password");
		assertTrue(name.matches("^\\w+$") && password.length() >= 6);

		assertEquals(0, player.login(name, password).getInt("code"));
		assertEquals(fields(UserInfo.class), keys(player.user));
		assertEquals(password, player.user.getString("user_password"));
		assertEquals(0, player.extra.getInt("mails"));
		JSONArray pets = player.pets();
		assertEquals(2, pets.size());
		for (int i = 0; i < 2; i++) {
			JSONObject pet = pets.getJSONObject(i);
			assertEquals(i, pet.getInt("chuzhan_weizhi"));
			assertEquals(pet.getString("id"), pet.getString("name"));
			for (String key : new String[] { "exp", "quality", "pet_id", "j1", "j2", "j3", "base_con", "init_magic" }) {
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
		assertEquals(jiangli.getInt("rank"), jingji.getJSONObject(jingji.size() - 1).getInt("rank"));
	}

	@Test(timeout = 20000)
	public void wrongPasswordOrUnknownNameFailsWithInfo() throws Exception {
		player = new Player(url);
		assertEquals(0, player.regist("ann", "secret1").getInt("code"));
		JSONObject rs = player.login("ann", "secret2");
		assertEquals(1, rs.getInt("code"));
		assertFalse(rs.getJSONObject("data").getString("info").isEmpty());
		rs = player.login("nobody", "secret1");
		assertEquals(1, rs.getInt("code"));
		assertFalse(rs.getJSONObject("data").getString("info").isEmpty());
	}

	@Test(timeout = 20000)
	public void registRefusesATakenName() throws Exception {
		player = new Player(url);
		JSONObject rs = player.regist("bob", "secret1");
		assertEquals(0, rs.getInt("code"));
		assertEquals("bob", rs.getJSONObject("data").getString("user_loginname"));
		rs = player.regist("bob", "other22");
		assertEquals(1, rs.getInt("code"));
		assertFalse(rs.getJSONObject("data").getString("info").isEmpty());
		assertEquals(0, player.login("bob", "secret1").getInt("code"));
		assertEquals(2, player.pets().size());
	}

	@Test(timeout = 20000)
	public void afterFixpwdTheNewPasswordLogsIn() throws Exception {
		player = new Player(url);
		player.regist("cid", "secret1");
		player.login("cid", "secret1");
		assertEquals(1, player.fixpwd("wrong11", "newpass1").getInt("code"));
		assertEquals(0, player.fixpwd("secret1", "newpass1").getInt("code"));
		assertEquals(1, player.login("cid", "secret1").getInt("code"));
		assertEquals(0, player.login("cid", "newpass1").getInt("code"));
	}

	/** Stands for ChatScreen, which receives the chat lines. */
	public static class ChatScreen {
		final LinkedBlockingQueue<String> lines = new LinkedBlockingQueue<String>();

		@Request("chat")
		public void chat(@SrcParam JSONObject obj) throws Exception {
			lines.add(obj.getString("author") + ":" + obj.getString("msg"));
		}
	}

	@Test(timeout = 20000)
	public void chatReachesLoggedInPlayersUntilOffline() throws Exception {
		player = Player.newPlayer(url, "小红");
		Player other = Player.newPlayer(url, "小蓝");
		try {
			ChatScreen screen = new ChatScreen();
			other.client.regist(screen);
			player.client.send("chat", new JSONObject().put("message", "你好"));
			assertEquals("小红:你好", screen.lines.poll(10, TimeUnit.SECONDS));

			JSONObject rs = other.postObject("offline", new JSONObject().put("id", other.id()).put("leiji_shijian", 3600000L));
			assertEquals(0, rs.getInt("mess"));
			player.client.send("chat", new JSONObject().put("message", "再见"));
			player.post("chatHistory", new JSONObject());
			other.post("chatHistory", new JSONObject());
			assertEquals(null, screen.lines.poll());
			assertEquals(3600000L, other.reload().getLong("leiji_shijian"));
		} finally {
			other.close();
		}
	}
}
