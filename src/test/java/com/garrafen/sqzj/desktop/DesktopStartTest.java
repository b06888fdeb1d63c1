/*
 * Tests DesktopStart against a real LwjglPreferences backed by target/prefs-test. A stored login
 * must survive into a fresh instance that reads the same file. buyItem must call the purchase
 * callback only while the static paid flag is set, and otherwise post a runnable to Gdx.app.
 * Because paid is static, the @After hook resets it so one test cannot leak a paid state into the
 * next.
 */
package com.garrafen.sqzj.desktop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.garrafen.sqzj.core.BuySuccessCallBack;

public class DesktopStartTest {
	private final File file = new File("target/prefs-test");

	private DesktopStart start() {
		// Deleting the file first gives each test empty preferences. The result of delete is
		// ignored because the file may not exist yet.
		file.delete();
		return new DesktopStart(new LwjglPreferences(new FileHandle(file)));
	}

	@After
	public void unpay() {
		DesktopStart.paid = false;
	}

	@Test
	public void storedLoginComesBackAcrossRuns() {
		DesktopStart start = start();
		assertNull(start.getInfo());
		start.setInfo("abc123", "secret1");
		// A second instance on the same file, with no delete, can only see the pair if setInfo
		// wrote it to the file rather than holding it in memory.
		DesktopStart next = new DesktopStart(new LwjglPreferences(new FileHandle(file)));
		assertArrayEquals(new String[] { "abc123", "secret1" }, (String[]) next.getInfo());
	}

	@Test
	public void purchaseRunsTheCallbackOnlyWhenPaid() {
		final List<Runnable> posted = new ArrayList<Runnable>();
		// A dynamic proxy implements the whole Application interface. It records runnables passed
		// to postRunnable and returns null for every other call, so no backend has to start.
		Gdx.app = (Application) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { Application.class },
				new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("postRunnable"))
							posted.add((Runnable) args[0]);
						return null;
					}
				});
		final List<String> bought = new ArrayList<String>();
		BuySuccessCallBack callBack = new BuySuccessCallBack() {
			public void buySuccess(String cb) {
				bought.add(cb);
			}
		};
		DesktopStart start = start();
		start.buyItem("PAY_CODE_05", callBack);
		assertTrue(bought.isEmpty());
		// While unpaid, buyItem skips the callback and posts exactly one runnable. That runnable
		// is never run here.
		assertEquals(1, posted.size());

		DesktopStart.paid = true;
		start.buyItem("PAY_CODE_05", callBack);
		assertEquals(1, bought.size());
	}
}
