package com.evdevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import atg.taglib.json.util.JSONObject;

import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.core.BridgeListener;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class LoginTest {

	@Test
	public void registWithBannedWordInLoginNameIsRefused() {
		final List<String> toasts = new ArrayList<String>();
		Game game = new Game(null, true);
		game.setListener((BridgeListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] { BridgeListener.class }, new InvocationHandler() {
					public Object invoke(Object proxy, Method method, Object[] args) {
						if (method.getName().equals("showToast")) {
							toasts.add((String) args[0]);
						}
						return null;
					}
				}));
		final boolean[] answered = { false };
		Login.Regist("fuck12", "abc123", "abc123", new JSONObject(), new Login.IRegist() {
			public void Regist_Success(JSONObject data) {
				answered[0] = true;
			}

			public void Regist_Fail(JSONObject data) {
				answered[0] = true;
			}
		});
		assertEquals(Collections.singletonList("用户名不能含有敏感词!"), toasts);
		assertFalse(answered[0]);
	}
}
