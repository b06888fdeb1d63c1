package com.evdevel.mina.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.Request;
import com.evdevel.refect.utils.ClassFind;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The client against the real services of com.evdevel.sqzj.service, found as Game finds them, on a
 * fresh SQLite file.
 */
public class ClientTest {
	private static String url;
	private static Client client;

	/** Stands for MenuScreen, whose registExtra answers the "registextra" reply. */
	public static class Screen {
		final CountDownLatch called = new CountDownLatch(1);
		volatile int count;

		@Request("registextra")
		public void registExtra() {
			count++;
			called.countDown();
		}
	}

	@BeforeClass
	public static void connect() throws Exception {
		File dir = new File("target");
		dir.mkdirs();
		File db = File.createTempFile("server", ".sqlite", dir);
		db.deleteOnExit();
		url = "jdbc:sqlite:" + db.getPath();
		Connection conn = DriverManager.getConnection(url);
		Statement stat = conn.createStatement();
		stat.execute("create table user (user_id integer primary key, user_loginname text, user_nickname text,"
				+ " user_profession int, user_exp int, user_win int, user_lose int)");
		stat.execute("create table user_zhanli (user_id int, zhanli int)");
		stat.execute("create table pet (id integer primary key, user_id int, pet_id int, exp int, quality int)");
		stat.execute("create table pet_zhanli (id int, zhanli int)");
		stat.execute("insert into user values (1, 'u1', '', 0, 120, 3, 1)");
		stat.execute("insert into pet values (7, 1, 12, 300, 2)");
		conn.close();
		client = new Client("org.sqlite.JDBC", url, ClassFind.getClasses("com.evdevel.sqzj.service"));
		assertTrue(client.connect(""));
	}

	@AfterClass
	public static void close() {
		client.close();
	}

	@Test(timeout = 20000)
	public void postReturnsTheReplyOfTheServiceHandler() throws Exception {
		JSONObject rank = (JSONObject) client.post("userank", "");
		assertEquals("1", rank.getJSONArray("user").getJSONObject(0).getString("user_id"));
		JSONObject pet = rank.getJSONArray("pet").getJSONObject(0);
		assertEquals("12", pet.getString("pet_id"));
	}

	@Test(timeout = 20000)
	public void sendAnswerReachesOnlyRegisteredObjects() throws Exception {
		Screen screen = new Screen();
		client.regist(screen);
		JSONObject param = new JSONObject().put("role", 2).put("nickname", "小明").put("userName", "u1");
		assertTrue(client.send("registextra", param));
		assertTrue(screen.called.await(10, TimeUnit.SECONDS));
		Connection conn = DriverManager.getConnection(url);
		ResultSet rs = conn.createStatement().executeQuery("select user_profession, user_nickname from user where user_id = 1");
		rs.next();
		assertEquals(2, rs.getInt(1));
		assertEquals("小明", rs.getString(2));
		conn.close();

		client.unregist(screen);
		client.send("registextra", param);
		// replies come in order: once this post returns, the send's reply has been handled
		client.post("userank", "");
		assertEquals(1, screen.count);
	}

	@Test(timeout = 20000)
	public void postIsAnsweredWhenTheHandlerFailsOrIsMissing() throws Exception {
		// nobody logged in: getBag fails on the missing "curuser"
		assertEquals(0, ((JSONObject) client.post("getBag", new JSONObject())).length());
		assertEquals(0, ((JSONObject) client.post("noSuchRequest", new JSONObject())).length());
	}
}
