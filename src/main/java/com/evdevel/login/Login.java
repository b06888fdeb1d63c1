/*
 * Checks account input on the client, then sends login, registration and password-change requests
 * through Game.post and relays the reply. Each reply is dispatched on its code: 0 calls the
 * success callback, 1 calls the fail callback, and any other code or exception ends silently. A
 * successful login or password change also updates the shared UserInfo in Singleton and stores the
 * credentials through the listener's setInfo, so later code reads the new account state from
 * there. Input that fails a check shows a toast and never reaches the server.
 */
package com.evdevel.login;

import atg.taglib.json.util.JSONObject;

import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.entity.UserInfo;
import com.garrafen.sqzj.utils.MinGanCi;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

public class Login {

	public static Game game = Game.getIntance_2();

	/**
	 * Read at class load. login reassigns it to the parsed user and also stores it in Singleton,
	 * while FixPwd reads Singleton directly.
	 */
	public static UserInfo userInfo = Singleton.getIntance().getUserInfo();

	public interface ILogin {
		void Login_Success(JSONObject data);

		void Login_Fail(JSONObject data);
	}

	public static void login(final String loginname, final String password,
			final ILogin iLogin) {
		// Both arguments must be non-null because trim is called on them first. The checks below
		// then reject strings that are empty or only whitespace.
		String user_loginname = loginname.trim();
		String user_password = password.trim();
		if (null == user_loginname || "".equals(user_loginname)) {
			game.getListener().showToast("用户名不能为空!");
		} else if (null == user_password || "".equals(user_password)) {
			game.getListener().showToast("密码不能为空!");
		} else {
			JSONObject object = new JSONObject();
			try {
				object.put("user_loginname", user_loginname);
				object.put("user_password", user_password);
				JSONObject rs = (JSONObject) game.post("login", object);
				int res = rs.getInt("code");
				switch (res) {
				case 0:
					JSONObject userJsonObject = rs.getJSONObject(
							"data").getJSONObject("user");
					
					// data.user is mapped into a new UserInfo, which replaces this field and the
					// Singleton copy before the success callback runs. The callback therefore
					// already sees the logged-in user.
					userInfo = (UserInfo) Tools.getObjectByMap(userJsonObject,
							UserInfo.class);
					Singleton.getIntance().setUserInfo(userInfo);
					// Stores the name and password from the server's user object, not the strings
					// the user typed.
					BaseGame.getIntance().getListener()
							.setInfo(userInfo.user_loginname, userInfo.user_password);
					// On success only data.extra is passed on; on failure the whole data object
					// is.
					iLogin.Login_Success(rs.getJSONObject("data")
							.getJSONObject("extra"));
					break;
				case 1:
					iLogin.Login_Fail(rs.getJSONObject("data"));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public interface IQuickRegist {
		void QuickRegist_Success(JSONObject data);

		void QuickRegist_Fail(JSONObject data);
	}

	/**
	 * 快速注册不需要用户信息，只需附带两个初始的Pet
	 */
	public static void quickRegist(final IQuickRegist iQuickRegist) {
		try {
			JSONObject obj = new JSONObject();
			// Two pets, each set up with initAttribute(1, null, 0), are sent as pet1 and pet2
			// through their petJsonObject.
			Pet pet1 = new Pet();
			pet1.initAttribute(1, null, 0);
			Pet pet2 = new Pet();
			pet2.initAttribute(1, null, 0);
			obj.put("pet1", pet1.petJsonObject);
			obj.put("pet2", pet2.petJsonObject);
			JSONObject data = (JSONObject) game.post("quickRegist", obj);
			int res = data.getInt("code");
			switch (res) {
			case 0:
				// Unlike login, success here changes neither UserInfo nor setInfo; the callback
				// gets data as it is.
				iQuickRegist.QuickRegist_Success(data.getJSONObject("data"));
				break;
			case 1:
				iQuickRegist.QuickRegist_Fail(data.getJSONObject("data"));
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface IRegist {
		void Regist_Success(JSONObject data);

		void Regist_Fail(JSONObject data);
	}

	public static void Regist(String loginname, String password,
			String password1, JSONObject extra, final IRegist iRegist) {
		String user_loginname = loginname.trim();
		String user_password = password.trim();
		String user_password1 = password1.trim();

		// Checks run in order and stop at the first failure: empty name, sensitive word
		// (MinGanCi.isMinGan), name pattern, empty password, empty repeat, password pattern, then
		// equality. Only input that passes every check is posted.
		if (null == user_loginname || "".equals(user_loginname)) {
			BaseGame.getIntance().getListener().showToast("登录名不能为空!");
			System.out.println("登录名不能为空");
		} else if (MinGanCi.isMinGan(user_loginname)) {
			BaseGame.getIntance().getListener().showToast("用户名不能含有敏感词!");
		} else if (!user_loginname.matches("[0-9a-zA-Z]{2,7}")) {
			BaseGame.getIntance().getListener().showToast("登录名只能为英文、数字或者下划线且大于2位小于8位!");
			System.out.println("登录名只能为英文、数字或者下划线且大于2位小于8位!");
		} else if (null == user_password || "".equals(user_password)) {
			BaseGame.getIntance().getListener().showToast("密码不能为空!");
			System.out.println("密码不能为空！");
		} else if (null == user_password1 || "".equals(user_password1)) {
			BaseGame.getIntance().getListener().showToast("重复密码不能为空!");
			System.out.println("重复密码不能为空！");
		} else if (user_password.matches("[\\w\\d]{6,10}")) {

			if (user_password1.equals(user_password)) {
				JSONObject object = new JSONObject();
				try {
					object.put("user_loginname", user_loginname);
					object.put("user_password", user_password);
					object.put("extra", extra);
					JSONObject data = (JSONObject) game.post("regist", object);
					int res = data.getInt("code");
					switch (res) {
					case 0:
						iRegist.Regist_Success(data.getJSONObject("data"));
						break;
					case 1:
						iRegist.Regist_Fail(data.getJSONObject("data"));
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				BaseGame.getIntance().getListener().showToast("两次密码不一致！");
				System.out.println("两次密码不一致！");
			}
		} else {
			BaseGame.getIntance().getListener().showToast("密码只能为英文、数字或者下划线且必须大于6位小于10位!");
			System.out.println("密码只能为英文、数字或者下划线且必须大于6位小于10位!");
		}

	}

	public interface IFix {
		void Fix_Success(JSONObject data);

		void Fix_Fail(JSONObject data);

		void Fix_Cancle();
	}

	/**
	 * @param user_loginname
	 * @param oldpassword
	 * @param user_password
	 * @param user_password1
	 * @param object
	 * @param iFix
	 */
	public static void FixPwd(String user_loginname, String oldpassword,
			String user_password, String user_password1, JSONObject object,
			final IFix iFix) {
		// Only these three are trimmed. oldpassword is compared untrimmed, so it must match the
		// stored password exactly.
		user_loginname = user_loginname.trim();
		user_password = user_password.trim();
		user_password1 = user_password1.trim();
		// The current password comes from the Singleton's UserInfo, so the user must have logged
		// in before this runs.
		String old = Singleton.getIntance().getUserInfo().getUser_password();

		if (null == user_loginname || "".equals(user_loginname)) {
			BaseGame.getIntance().getListener().showToast("登录名不能为空!");
		} else if (MinGanCi.isMinGan(user_loginname)) {
			BaseGame.getIntance().getListener().showToast("用户名不能含有敏感词!");
		} else if (!user_loginname.matches("^\\w+$")) {
			BaseGame.getIntance().getListener().showToast("登录名只能为英文、数字或者下划线!");
		} else if (null == user_password || "".equals(user_password)) {
			BaseGame.getIntance().getListener().showToast("密码不能为空！");
		} else if (null == user_password1 || "".equals(user_password1)) {
			BaseGame.getIntance().getListener().showToast("重复密码不能为空！");
		} else if (user_password1.equals(user_password)) {

			// The old password is checked locally. A mismatch shows a toast and calls Fix_Cancle
			// without contacting the server.
			if (oldpassword.equals(old)) {
				JSONObject obj = new JSONObject();
				try {
					// The request identifies the user by the Singleton's user_id. The
					// user_loginname argument is only validated, not sent.
					obj.put(
							"user_id",
							Singleton.getIntance().getUserInfo()
									.getUser_id());
					obj.put("user_oldpassword", oldpassword);
					obj.put("user_newpassword", user_password);
					obj.put("extra", object);

					JSONObject data = (JSONObject) game.post("fixpwd", obj);
					int res = data.getInt("code");
					switch (res) {
					case 0:
						// The callback runs before the stored credentials and the UserInfo
						// password are updated, so inside it Singleton still holds the old
						// password.
						iFix.Fix_Success(data.getJSONObject("data"));
						String user_name = Singleton
								.getIntance().getUserInfo()
								.getUser_loginname();
						BaseGame.getIntance().getListener()
								.setInfo(user_name, user_password);
						Singleton.getIntance().getUserInfo().setUser_password(user_password);
						break;
					case 1:
						iFix.Fix_Fail(data.getJSONObject("data"));
						break;
					default:
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				BaseGame.getIntance().getListener().showToast("当前密码输入不正确,请重试");
				iFix.Fix_Cancle();
			}
		} else {
			BaseGame.getIntance().getListener().showToast("两次密码不一致！");
		}
	}
}
