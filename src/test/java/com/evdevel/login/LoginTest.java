/*
 * Checks that Regist rejects a login name containing a banned word before doing anything else:
 * exactly one toast appears and neither callback runs.
 */
package com.evdevel.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import atg.taglib.json.util.JSONObject;

import com.garrafen.sqzj.base.GameFixture;

import java.util.Collections;

import org.junit.Test;

public class LoginTest {

	@Test
	public void registWithBannedWordInLoginNameIsRefused() {
		GameFixture.toasts.clear();
		// One-element array so the anonymous callbacks can record that they were called.
		final boolean[] answered = { false };
		Login.Regist("fuck12", "abc123", "abc123", new JSONObject(), new Login.IRegist() {
			public void Regist_Success(JSONObject data) {
				answered[0] = true;
			}

			public void Regist_Fail(JSONObject data) {
				answered[0] = true;
			}
		});
		assertEquals(Collections.singletonList("用户名不能含有敏感词!"), GameFixture.toasts);
		assertFalse(answered[0]);
	}
}
