/*
 * Static helpers that send friend requests through Game.post and hand the results back. add and
 * del send {user_id} and dispatch on the reply's code: 0 gives data.info to the success callback,
 * 1 gives it to the fail callback, and other codes or exceptions end silently. search and
 * getridends return the server's JSONArray.
 */
package com.evdevel.friend;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.entity.UserInfo;
import com.garrafen.sqzj.utils.Singleton;

/*
 * 添加好友
 * 删除好友
 * 搜索好友 
 * 获取好友列表
 */
public class Friend {
	public static Game game = Game.getIntance_2();
	/**
	 * Read once when the class is first loaded, so later setUserInfo calls on the Singleton do not
	 * change this reference.
	 */
	public static UserInfo userInfo = Singleton.getIntance().getUserInfo();

	public interface IADD {
		void ADD_Success(String info);

		void ADD_Fail(String info);
	}

	/**
	 * @param user_id
	 *            要添加的朋友的ID
	 * @param iAdd
	 */
	public static void add(int user_id, IADD iAdd) {
		// Your own id is refused locally with no network call. The callback is optional, so
		// passing null drops every result.
		if (user_id == userInfo.getUser_id()) {
			if (iAdd != null)
				iAdd.ADD_Fail("不能删除自己");
		} else {
			JSONObject object = new JSONObject();
			try {
				object.put("user_id", user_id);
				// post returns Object, and a reply that is not a JSONObject throws
				// ClassCastException. That exception is caught below, so no callback fires.
				JSONObject rs = (JSONObject) game.post("friendAdd", object);
				int res = rs.getInt("code");
				switch (res) {
				case 0:
					if (iAdd != null)
						iAdd.ADD_Success(rs.getJSONObject("data").getString(
								"info"));
					break;
				case 1:
					if (iAdd != null)
						iAdd.ADD_Fail(rs.getJSONObject("data").getString(
								"info"));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public interface IDEL {
		void DEL_Success(String info);

		void DEL_Fail(String info);
	}

	/**
	 * @param user_id
	 *            要删除的朋友的ID
	 * @param idel
	 */
	public static void del(int user_id, IDEL idel) {
		// Same self-id guard and code dispatch as add, but the request goes to friendDel.
		if (user_id == userInfo.getUser_id()) {
			if (idel != null)
				idel.DEL_Fail("不能删除自己");
		} else {
			JSONObject object = new JSONObject();
			try {
				object.put("user_id", user_id);
				JSONObject rs = (JSONObject) game.post("friendDel", object);
				int res = rs.getInt("code");
				switch (res) {
				case 0:
					if (idel != null)
						idel.DEL_Success(rs.getJSONObject("data").getString(
								"info"));
					break;
				case 1:
					if (idel != null)
						idel.DEL_Fail(rs.getJSONObject("data").getString(
								"info"));
					break;
				default:
					break;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * @param nickname
	 *            依据关键字查找匹配的用户
	 * @return
	 */
	public static JSONArray search(String nickname) {
		// Preset to an empty array so that a failed post or cast returns an empty array, never
		// null.
		JSONArray rs = new JSONArray();
		try {
			// The keyword is posted as a bare string, not wrapped in a JSONObject like the other
			// requests.
			rs = (JSONArray) game.post("search", nickname);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}

	/**
	 * @return 获取自己的好友列表
	 */
	public static JSONArray getridends() {
		JSONArray rs = new JSONArray();
		try {
			rs = (JSONArray) game.post("getFriends", new JSONObject());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return rs;
	}
}
