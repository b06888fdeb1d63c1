package com.evdevel.sqzj.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.mina.client.Client;
import com.evdevel.refect.utils.ClassFind;

import java.io.File;

/**
 * One game client on the in-process server, posting the messages that Login, SelectRoleDialog and
 * the screens build (same urls and JSON keys). Once Game compiles, the account calls here can go
 * through Login.quickRegist/Login.login/Login.Regist/Login.FixPwd instead.
 */
public class Player {
	public final Client client;
	public JSONObject user;
	public JSONObject extra;

	/** A new, empty server database file under target/: the server creates its tables. */
	public static String newDatabase() throws Exception {
		File dir = new File("target");
		dir.mkdirs();
		File db = File.createTempFile("server", ".sqlite", dir);
		db.deleteOnExit();
		return "jdbc:sqlite:" + db.getPath();
	}

	public Player(String url) {
		client = new Client("org.sqlite.JDBC", url, ClassFind.getClasses("com.evdevel.sqzj.service"));
		if (!client.connect("")) {
			throw new IllegalStateException("no connection");
		}
	}

	/** A new account (quick registration, then role and nickname as SelectRoleDialog sends them), logged in. */
	public static Player newPlayer(String url, String nickname) throws Exception {
		Player player = new Player(url);
		JSONObject data = player.quickRegist().getJSONObject("data");
		String name = data.getString("user_loginname");
		player.client.post("registextra", new JSONObject().put("role", 1).put("nickname", nickname).put("userName", name));
		JSONObject rs = player.login(name, data.getString("user_password"));
		if (rs.getInt("code") != 0) {
			throw new IllegalStateException(rs.toString());
		}
		return player;
	}

	/** Pet.petJsonObject after initAttribute(1, null, 0): the starting pet that registration sends. */
	public static JSONObject startingPet() throws Exception {
		JSONObject pet = new JSONObject().put("pet_id", 1).put("quality", 0).put("name", "绿肿头龙").put("attribute", 1).put("lv", 1);
		for (String key : new String[] { "con", "def", "dex", "str", "magic" }) {
			pet.put("init_" + key, 10.5f).put("base_" + key, 2.25f);
		}
		return pet;
	}

	/** Login.quickRegist */
	public JSONObject quickRegist() throws Exception {
		return (JSONObject) client.post("quickRegist", new JSONObject().put("pet1", startingPet()).put("pet2", startingPet()));
	}

	/** Login.Regist */
	public JSONObject regist(String loginname, String password) throws Exception {
		JSONObject extra = new JSONObject().put("pet1", startingPet()).put("pet2", startingPet());
		return (JSONObject) client.post("regist",
				new JSONObject().put("user_loginname", loginname).put("user_password", password).put("extra", extra));
	}

	/** Login.login: on success keeps the user and extra as the client does. */
	public JSONObject login(String loginname, String password) throws Exception {
		JSONObject rs = (JSONObject) client.post("login",
				new JSONObject().put("user_loginname", loginname).put("user_password", password));
		if (rs.getInt("code") == 0) {
			user = rs.getJSONObject("data").getJSONObject("user");
			extra = rs.getJSONObject("data").getJSONObject("extra");
		}
		return rs;
	}

	/** Login.FixPwd */
	public JSONObject fixpwd(String oldpassword, String newpassword) throws Exception {
		return (JSONObject) client.post("fixpwd", new JSONObject().put("user_id", id()).put("user_oldpassword", oldpassword)
				.put("user_newpassword", newpassword).put("extra", new JSONObject().put("user_oldpassword", oldpassword)));
	}

	public int id() throws Exception {
		return user.getInt("user_id");
	}

	public JSONArray pets() throws Exception {
		return extra.getJSONArray("pet");
	}

	public Object post(String url, Object param) throws Exception {
		return client.post(url, param);
	}

	public JSONObject postObject(String url, Object param) throws Exception {
		return (JSONObject) client.post(url, param);
	}

	public JSONArray postArray(String url, Object param) throws Exception {
		return (JSONArray) client.post(url, param);
	}

	/** The user row as the next login reads it. */
	public JSONObject reload() throws Exception {
		login(user.getString("user_loginname"), user.getString("user_password"));
		return user;
	}

	public void close() {
		client.close();
	}
}
