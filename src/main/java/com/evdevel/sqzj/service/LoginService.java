/*
 * Handles account requests dispatched by Server. Each @Request method gets its arguments from the
 * message, works with the database through the shared pool via query, update and insert, and
 * replies once through hr.response, usually with a {code, data} object where code 0 means success.
 * Logged-in players are kept in idHRequestMapping, so recoverEnergy, run on a timer, can push
 * energy updates to them. query returns every column as a string, and update and insert report
 * errors as -1 instead of throwing.
 */
package com.evdevel.sqzj.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.handler.HRequset;
import com.evdevel.sqzj.util.JDBCUtil;
import com.evdevel.sqzj.util.Tools;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * 登录、注册、修改密码、下线、搜索玩家、在线玩家恢复体力
 */
@Service
public class LoginService extends BaseService {
	/**
	 * 30 × 60 × 1000 = 1,800,000 ms; Server uses it as both the first delay and the period of the
	 * energy timer.
	 */
	public static final long TILI_PERIOD = 30 * 60 * 1000L;

	@Request("login")
	public void login(@HReq HRequset hr, @Param("user_loginname") String loginname,
			@Param("user_password") String password) {
		JSONObject rs = new JSONObject();
		try {
			JSONArray users = query("select * from user where user_loginname = ?", loginname);
			// A missing user and a wrong password both give code 1, told apart only by info; the
			// stored password is compared as a string.
			if (users.size() == 0 || !users.getJSONObject(0).getString("user_password").equals(password)) {
				rs.put("code", 1);
				rs.put("data", new JSONObject().put("info", users.size() == 0 ? "用户不存在" : "密码错误"));
			} else {
				JSONObject user = users.getJSONObject(0);
				int user_id = user.getInt("user_id");
				// Stores the full user row from query under "curuser" on hr.
				hr.setAttribute("curuser", user);
				//不带id的请求，聊天消息才能推送给该玩家
				idHRequestMapping.put(user_id, new HRequset(hr.getSession()));
				// extra holds the unread mail count, pets with state 1 in chuzhan_weizhi order,
				// and the two task rows; if a task row is missing, getJSONObject(0) throws, and
				// the reply goes out without code.
				JSONObject extra = new JSONObject();
				extra.put("mails", query("select count(*) count from mail where user_id_to = ? and isRead = 0", user_id).getJSONObject(0).getInt("count"));
				extra.put("pet", query("select * from pet where user_id = ? and state = 1 order by chuzhan_weizhi", user_id));
				extra.put("main_task", query("select * from maintask where user_id = ?", user_id).getJSONObject(0));
				extra.put("daily_task", query("select * from dailytask where user_id = ?", user_id).getJSONObject(0));
				rs.put("code", 0);
				rs.put("data", new JSONObject().put("user", user).put("extra", extra));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The reply is sent even after a JSONException, possibly with rs only partly filled.
		hr.response("login", rs);
	}

	//快速注册：生成登录名和密码，登录名至少8位，与注册的登录名（最多7位）不会重复
	@Request("quickRegist")
	public void quickRegist(@HReq HRequset hr, @Param("pet1") JSONObject pet1, @Param("pet2") JSONObject pet2) {
		// 100000 plus a value in [0, 899999] always gives a six-digit password from 100000 to
		// 999999.
		String password = String.valueOf(100000 + new Random().nextInt(900000));
		JSONObject rs = new JSONObject();
		try {
			//先用临时登录名建号，有了user_id再改名
			int user_id = addUser("#" + System.nanoTime(), password, pet1, pet2);
			// E.g. user_id 42 gives "u0000042"; ids above 9,999,999 just get more digits.
			String loginname = String.format("u%07d", user_id);
			// Checking user_id first skips the rename when the insert returned -1; if only the
			// rename fails, the account keeps its temporary "#" name.
			if (user_id > 0 && update("update user set user_loginname = ? where user_id = ?", loginname, user_id) == 1) {
				rs.put("code", 0);
				rs.put("data", new JSONObject().put("user_loginname", loginname).put("user_password", password));
			} else {
				rs.put("code", 1);
				rs.put("data", new JSONObject());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hr.response("quickRegist", rs);
	}

	@Request("regist")
	public void regist(@HReq HRequset hr, @Param("user_loginname") String loginname,
			@Param("user_password") String password, @Param("extra") JSONObject extra) {
		JSONObject rs = new JSONObject();
		try {
			// A taken login name is rejected before anything is inserted.
			if (query("select user_id from user where user_loginname = ?", loginname).size() > 0) {
				rs.put("code", 1);
				rs.put("data", new JSONObject().put("info", "该用户名已被注册"));
			} else if (addUser(loginname, password, extra.getJSONObject("pet1"), extra.getJSONObject("pet2")) > 0) {
				rs.put("code", 0);
				rs.put("data", new JSONObject().put("user_loginname", loginname).put("user_password", password));
			} else {
				rs.put("code", 1);
				rs.put("data", new JSONObject().put("info", "注册失败"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hr.response("regist", rs);
	}

	@Request("fixpwd")
	public void fixpwd(@HReq HRequset hr, @Param("user_id") int user_id,
			@Param("user_oldpassword") String oldpassword, @Param("user_newpassword") String newpassword) {
		JSONObject rs = new JSONObject();
		try {
			// The old password is part of the where clause, so one statement both checks and
			// changes it: 1 updated row gives code 0; a wrong old password, an unknown id or an
			// error (-1) gives code 1.
			rs.put("code", update("update user set user_password = ? where user_id = ? and user_password = ?",
					newpassword, user_id, oldpassword) == 1 ? 0 : 1);
			rs.put("data", new JSONObject());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hr.response("fixpwd", rs);
	}

	//下线：保存累计在线时间，不再接收聊天消息
	@Request("offline")
	public void offline(@HReq HRequset hr, @Param("id") int user_id, @Param("leiji_shijian") long leiji_shijian) {
		JSONObject rs = new JSONObject();
		try {
			// This reply uses the key "mess", not "code": 0 when the row was updated, otherwise 1.
			rs.put("mess", update("update user set leiji_shijian = ? where user_id = ?", leiji_shijian, user_id) == 1 ? 0 : 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Removed even when the update failed, so the player stops receiving pushes either way.
		idHRequestMapping.remove(user_id);
		hr.response("offline", rs);
	}

	//按昵称查找玩家
	@Request("search")
	public void search(@HReq HRequset hr, @SrcParam String nickname) {
		// @SrcParam makes the whole param the nickname, and the like pattern matches it anywhere
		// in user_nickname, e.g. "ab" finds "xaby"; the reply is the plain row array, not a {code,
		// data} object.
		hr.response("search", query("select user.user_id,user.user_nickname,user.user_exp,user.user_profession,user.user_win,user.user_lose,vuser.petCount"
				+ " from user left join vuser on vuser.user_id = user.user_id where user.user_nickname like ?", "%" + nickname + "%"));
	}

	//恢复体力：在线且体力不足100的玩家加1点，推送新的体力；服务端每TILI_PERIOD毫秒执行一次
	public void recoverEnergy() {
		// Iterates a copy taken here, because request handlers on session threads add and remove
		// entries while this runs on the timer thread.
		for (Map.Entry<Integer, HRequset> online : new HashMap<Integer, HRequset>(idHRequestMapping).entrySet()) {
			int user_id = online.getKey();
			// The user_energy < 100 guard caps energy at 100: at 99 the row becomes 100 and is
			// pushed, while at 100 no row changes and nothing is sent.
			if (update("update user set user_energy = user_energy + 1 where user_id = ? and user_energy < 100", user_id) == 1) {
				try {
					// Reads the new value back and pushes it as a "tili" message through the
					// request stored at login.
					online.getValue().response("tili",
							query("select user_energy from user where user_id = ?", user_id).getJSONObject(0).getInt("user_energy"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	//新建账号及其他请求要读取的行，返回user_id，失败返回-1
	private int addUser(String loginname, String password, JSONObject pet1, JSONObject pet2) throws JSONException {
		// Gives the generated user_id, or -1 when the insert fails, in which case no dependent
		// rows are written.
		int user_id = insert("insert into user (user_loginname, user_password) values (?, ?)", loginname, password);
		if (user_id > 0) {
			// pet1 takes position 0 and pet2 position 1; a pet missing a field throws after the
			// user row is already inserted, and the results of the four inserts below are not
			// checked.
			addPet(user_id, pet1, 0);
			addPet(user_id, pet2, 1);
			insert("insert into jjrank (user_id) values (?)", user_id);
			insert("insert into libao (user_id) values (?)", user_id);
			insert("insert into dailytask (user_id) values (?)", user_id);
			insert("insert into maintask (user_id) values (?)", user_id);
		}
		return user_id;
	}

	//初始宠物出战
	private void addPet(int user_id, JSONObject pet, int chuzhan_weizhi) throws JSONException {
		// state is fixed to 1 in the SQL, so both starting pets are active.
		int id = insert("insert into pet (user_id,pet_id,quality,base_con,base_def,base_dex,base_str,base_magic,"
				+ "init_con,init_def,init_dex,init_str,init_magic,state,chuzhan_weizhi) values (?,?,?,?,?,?,?,?,?,?,?,?,?,1,?)",
				user_id, pet.getInt("pet_id"), pet.getInt("quality"), pet.getDouble("base_con"), pet.getDouble("base_def"),
				pet.getDouble("base_dex"), pet.getDouble("base_str"), pet.getDouble("base_magic"), pet.getDouble("init_con"),
				pet.getDouble("init_def"), pet.getDouble("init_dex"), pet.getDouble("init_str"), pet.getDouble("init_magic"),
				chuzhan_weizhi);
		// The name needs the generated id, so a second statement sets it; e.g. pet id 15 is named
		// "15".
		update("update pet set name = ? where id = ?", Tools.getTempUserName(id), id);
	}

	/**
	 * 带参数的查询，每行包装成json，值均为字符串
	 */
	private JSONArray query(String sql, Object... args) {
		JSONArray arrays = new JSONArray();
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet rs = null;
		try {
			conn = pool.getConnection();
			stat = prepare(conn, sql, args);
			rs = stat.executeQuery();
			ResultSetMetaData data = rs.getMetaData();
			while (rs.next()) {
				JSONObject obj = new JSONObject();
				for (int i = 0; i < data.getColumnCount(); i++) {
					String object = rs.getString(i + 1);
					// SQL NULL becomes "", so callers never see null values.
					obj.put(data.getColumnName(i + 1), object == null ? "" : object);
				}
				arrays.add(obj);
			}
		} catch (Exception e) {
			// Any error is only logged; the rows read so far, possibly none, are returned.
			e.printStackTrace();
		} finally {
			JDBCUtil.close(rs);
			JDBCUtil.close(stat);
			// Always runs, so the connection goes back to the pool even when the statement failed;
			// a null conn is ignored.
			pool.returnConnection(conn);
		}
		return arrays;
	}

	//带参数的更新，返回更新的行数，出错返回-1
	private int update(String sql, Object... args) {
		return execute(false, sql, args);
	}

	//带参数的插入，返回新行的id，出错返回-1
	private int insert(String sql, Object... args) {
		return execute(true, sql, args);
	}

	private int execute(boolean insert, String sql, Object... args) {
		Connection conn = null;
		PreparedStatement stat = null;
		try {
			conn = pool.getConnection();
			stat = prepare(conn, sql, args);
			int count = stat.executeUpdate();
			if (insert) {
				ResultSet keys = stat.getGeneratedKeys();
				// In insert mode, returns the first generated key, which is the new row id, or -1
				// when the driver gives none.
				return keys.next() ? keys.getInt(1) : -1;
			}
			return count;
		} catch (SQLException e) {
			e.printStackTrace();
			// Callers check for 1 or > 0, so an error counts as nothing changed.
			return -1;
		} finally {
			JDBCUtil.close(stat);
			pool.returnConnection(conn);
		}
	}

	private PreparedStatement prepare(Connection conn, String sql, Object... args) throws SQLException {
		// Generated keys are requested for every statement, so one helper serves query, update and
		// insert; setObject binds each value with its own Java type, at indexes counted from 1.
		PreparedStatement stat = conn.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < args.length; i++) {
			stat.setObject(i + 1, args[i]);
		}
		return stat;
	}
}
