/*
 * Holds the process-wide state the tests share: one Game made in the static initializer, the
 * toasts and stored login its bridge records, and the Player devices. game.controller is a single
 * field, so every Player call runs use() first, making requests, Login calls and the Singleton's
 * current user belong to that device. The Player methods read success right after the Login call
 * returns, so they expect the callback to have run by then.
 */
package com.garrafen.sqzj.base;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.login.Login;
import com.garrafen.sqzj.Constant;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.core.BridgeListener;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.entity.UserInfo;
import com.garrafen.sqzj.network.ClientNetService;
import com.garrafen.sqzj.screen.MenuScreen;
import com.garrafen.sqzj.utils.Singleton;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The game without GL, one per process: Game built as DesktopStart builds it, its bridge a proxy that
 * keeps the toasts and the stored login, the game data read by MenuScreen.loadData. Each Player is
 * one device: a ClientNetService built as Game.initFirstScreen builds it, which use() makes the
 * game's controller, so that Game.post/send, Login and Friend go through it.
 */
public class GameFixture {
	/**
	 * Synchronized because the proxy adds to it from whatever thread calls showToast; tests clear
	 * it and compare it whole.
	 */
	public static final List<String> toasts = Collections.synchronizedList(new ArrayList<String>());
	/** The login the bridge stores (setInfo) and hands back (getInfo). */
	public static String[] info;
	/**
	 * Static fields start in textual order, so toasts exists before start() runs.
	 */
	public static final Game game = start();

	private static Game start() {
		Game game = new Game(null, true);
		game.setListener((BridgeListener) Proxy.newProxyInstance(GameFixture.class.getClassLoader(),
				new Class<?>[] { BridgeListener.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("showToast")) {
							toasts.add((String) args[0]);
						} else if (method.getName().equals("setInfo")) {
							info = new String[] { (String) args[0], (String) args[1] };
						}
						// Every bridge method answers null except getInfo, which hands back the
						// last pair setInfo stored, or null before any.
						return method.getName().equals("getInfo") ? info : null;
					}
				}));
		loadGameData();
		return game;
	}

	/** MenuScreen.loadData on a sqzj.db built anew from sqzj.sql, removed again afterwards. */
	public static void loadGameData() {
		// Deleting first makes loadData build the file anew from sqzj.sql; deleting after makes
		// the next load rebuild it too.
		new File(Constant.SQLITENAME).delete();
		// The anonymous subclass's instance initializer runs loadData; the screen is used for
		// nothing else.
		new MenuScreen() {
			{
				loadData();
			}
		};
		new File(Constant.SQLITENAME).delete();
	}

	/** A new, empty server database file under target/: the server creates its tables. */
	public static String newDatabase() throws Exception {
		File dir = new File("target");
		dir.mkdirs();
		// createTempFile gives a unique name on every call, so each database starts empty;
		// deleteOnExit removes it when the JVM ends.
		File db = File.createTempFile("server", ".sqlite", dir);
		db.deleteOnExit();
		return "jdbc:sqlite:" + db.getPath();
	}

	/** One device; it takes Login's answers as MenuScreen and the dialogs do. */
	public static class Player implements Login.ILogin, Login.IRegist, Login.IQuickRegist, Login.IFix {
		public final ClientNetService client;
		/** Set by a successful login. */
		public UserInfo user;
		public JSONObject extra;
		/** The last Login call's answer: success or not, and its data (null when none came). */
		public boolean success;
		public JSONObject data;

		public Player(String url) {
			// The client uses the game's SQLite driver and class set; a failed connect throws
			// here, so no Player exists without a connection.
			client = new ClientNetService(game.getSqliteDriver(), url, game.getClassSet());
			if (!client.connect("")) {
				throw new IllegalStateException("no connection");
			}
			// A new device is put in front at once, so the registration calls that follow go
			// through its client.
			use();
		}

		/** A new account as the game makes one: quick registration, role and nickname, login. */
		public static Player newPlayer(String url, String nickname) throws Exception {
			Player player = new Player(url);
			if (!player.quickRegist()) {
				throw new IllegalStateException("quickRegist");
			}
			// Quick registration answers a generated login name and password, which the login
			// below needs.
			String name = player.data.getString("user_loginname");
			String password = player.data.getString("user_password");
			// SelectRoleDialog
			game.send("registextra", new JSONObject().put("role", 1).put("nickname", nickname).put("userName", name));
			if (!player.login(name, password)) {
				// On failure the exception carries the login's answer data.
				throw new IllegalStateException(String.valueOf(player.data));
			}
			return player;
		}

		/** This device in front: its client is the game's controller, its user the current one. */
		public void use() {
			// Before the first login user is null and the Singleton's current user is left as it
			// was.
			game.controller = client;
			if (user != null) {
				Singleton.getIntance().setUserInfo(user);
			}
		}

		private void begin() {
			use();
			// Resetting means a call that gets no callback reads as failed, not as the previous
			// call's answer.
			success = false;
			data = null;
		}

		public boolean quickRegist() {
			begin();
			Login.quickRegist(this);
			return success;
		}

		/** RegistDialog: two starting pets, then Login.Regist. */
		public boolean regist(String loginname, String password) throws JSONException {
			Pet pet1 = new Pet();
			pet1.initAttribute(1, null, 0);
			Pet pet2 = new Pet();
			pet2.initAttribute(1, null, 0);
			begin();
			Login.Regist(loginname, password, password,
					new JSONObject().put("pet1", pet1.petJsonObject).put("pet2", pet2.petJsonObject), this);
			return success;
		}

		public boolean login(String loginname, String password) {
			begin();
			Login.login(loginname, password, this);
			return success;
		}

		/** FixPwdDialog */
		public boolean fixpwd(String oldpassword, String newpassword) throws JSONException {
			begin();
			Login.FixPwd(user.user_loginname, oldpassword, newpassword, newpassword,
					new JSONObject().put("user_oldpassword", oldpassword), this);
			return success;
		}

		/** The user as the next login reads it. */
		public UserInfo reload() {
			// Logs in again with the stored name and password; Login_Success replaces user and
			// extra with what the server holds.
			login(user.user_loginname, user.user_password);
			return user;
		}

		public Object post(String url, Object param) {
			// Puts this device in front before each request, so the request goes out on its client
			// even if another player was used last.
			use();
			return game.post(url, param);
		}

		public JSONObject postObject(String url, Object param) {
			return (JSONObject) post(url, param);
		}

		public JSONArray postArray(String url, Object param) {
			return (JSONArray) post(url, param);
		}

		public boolean send(String url, Object param) {
			use();
			return game.send(url, param);
		}

		public int id() {
			return user.user_id;
		}

		public JSONArray pets() throws JSONException {
			// From the last successful login, so it stays stale until reload().
			return extra.getJSONArray("pet");
		}

		public void close() {
			client.close();
		}

		private void answer(boolean success, JSONObject data) {
			this.success = success;
			this.data = data;
		}

		public void Login_Success(JSONObject extra) {
			answer(true, extra);
			// extra is kept only on success, and user is taken from the Singleton, where the login
			// left it.
			this.extra = extra;
			user = Singleton.getIntance().getUserInfo();
		}

		public void Login_Fail(JSONObject data) {
			answer(false, data);
		}

		public void Regist_Success(JSONObject data) {
			answer(true, data);
		}

		public void Regist_Fail(JSONObject data) {
			answer(false, data);
		}

		public void QuickRegist_Success(JSONObject data) {
			answer(true, data);
		}

		public void QuickRegist_Fail(JSONObject data) {
			answer(false, data);
		}

		public void Fix_Success(JSONObject data) {
			answer(true, data);
		}

		public void Fix_Fail(JSONObject data) {
			answer(false, data);
		}

		/**
		 * A cancel leaves success false and data null, as begin() set them.
		 */
		public void Fix_Cancle() {
		}
	}
}
