/*
 * Runs the shared game's network client against one fresh server database, made once for the whole
 * class; each test makes its own Player, and @After closes it. The tests cover four cases. post
 * returns the handler's reply, and postt throws TimeroutException when no reply comes. Replies to
 * send reach only registered objects, and post still gets an empty object when the handler fails
 * or is missing.
 */
package com.evdevel.mina.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.base.GameFixture;
import com.garrafen.sqzj.base.GameFixture.Player;
import com.garrafen.sqzj.screen.MenuScreen;

import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The game's ClientNetService, built as Game builds it, against the real services on a fresh
 * server database, through Game.post and Game.send.
 */
public class ClientTest {
	private static String url;
	private static Game game;
	private Player player;

	@BeforeClass
	public static void database() throws Exception {
		url = GameFixture.newDatabase();
		game = GameFixture.game;
	}

	@After
	public void close() {
		player.close();
	}

	@Test(timeout = 20000)
	public void postReturnsTheReplyOfTheServiceHandler() throws Exception {
		player = Player.newPlayer(url, "小红");
		// Both deployed pets must belong to the player just made, so the game posts as that
		// player.
		JSONArray pets = (JSONArray) game.post("getChuZhanPet", new JSONObject());
		assertEquals(2, pets.size());
		for (int i = 0; i < 2; i++) {
			assertEquals(player.id(), pets.getJSONObject(i).getInt("user_id"));
		}
	}

	/** SetMenuScreen's postt, when no reply comes: readMail is a request the server never answers. */
	@Test(timeout = 60000, expected = TimeroutException.class)
	public void postWithoutReplyTimesOut() throws Exception {
		player = Player.newPlayer(url, "小绿");
		game.getController().postt("readMail", 0);
	}

	@Test(timeout = 20000)
	public void sendAnswerReachesOnlyRegisteredObjects() throws Exception {
		player = new Player(url);
		assertTrue(player.quickRegist());
		String name = player.data.getString("user_loginname");
		String password = player.data.getString("user_password");
		// no stored login: MenuScreen.registExtra asks the player to register
		GameFixture.info = null;
		GameFixture.toasts.clear();
		MenuScreen screen = new MenuScreen();
		game.getController().regist(screen);
		JSONObject param = new JSONObject().put("role", 2).put("nickname", "小明").put("userName", name);
		// The MenuScreen is registered, so the registextra reply is dispatched to it and produces
		// exactly one toast.
		assertTrue(game.send("registextra", param));
		// replies come in order: once a post returns, the send's reply has been handled
		game.post("userank", "");
		assertEquals(Collections.singletonList("未获取您的用户名或密码，请注册！"), GameFixture.toasts);

		// After unregist, the same reply reaches no one, and the toast count stays at 1.
		game.getController().unregist(screen);
		game.send("registextra", param);
		game.post("userank", "");
		assertEquals(1, GameFixture.toasts.size());

		// Logging in shows that the server applied registextra: role 2 became the profession and
		// the nickname is set.
		assertTrue(player.login(name, password));
		assertEquals(2, player.user.user_profession);
		assertEquals("小明", player.user.user_nickname);
	}

	@Test(timeout = 20000)
	public void postIsAnsweredWhenTheHandlerFailsOrIsMissing() throws Exception {
		player = new Player(url);
		// nobody logged in: getBag fails on the missing "curuser"
		assertEquals(0, ((JSONObject) game.post("getBag", new JSONObject())).length());
		assertEquals(0, ((JSONObject) game.post("noSuchRequest", new JSONObject())).length());
	}
}
