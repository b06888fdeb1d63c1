/*
 * Friend add and delete requests for the logged-in user, whose id is read from the session's
 * "curuser" attribute. A friendship is one friend row in either direction, so both checks match
 * (me, you) or (you, me), relying on AND binding tighter than OR. Each handler always answers
 * under its own request name, with code 0 on success or code 1 plus an info message.
 */
package com.evdevel.sqzj.service;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.mina.handler.HRequset;

@Service
public class FriendService extends BaseService {
	//添加好友
	@Request("friendAdd")
	public void friendAdd(@HReq HRequset hr,
			@Param("user_id") int  user_id_you){
		JSONObject rs = new JSONObject();
		try {
			JSONObject cur_user = (JSONObject) hr.getAttribute("curuser");
			int user_id_me = cur_user.getInt("user_id");
			
			if(user_id_me == user_id_you){
				rs.put("code", 1);
				JSONObject data = new JSONObject();
				data.put("info", "不能添加自己为好友");
				rs.put("data", data);
			}
			else if(getCount("select count(*) rowCount from friend where user_id_me = "+user_id_me +" and user_id_you = "+ user_id_you +" or user_id_me = "+ user_id_you +" and user_id_you = "+ user_id_me) != 0){
				rs.put("code", 1);
				JSONObject data = new JSONObject();
				data.put("info", "对方已是你好友");
				rs.put("data", data);
			}
			else{
				set("insert into friend (user_id_me,user_id_you,time) values ("+user_id_me+","+user_id_you+",now())");
				rs.put("code", 0);
				JSONObject data = new JSONObject();
				data.put("info", "添加好友成功");
				rs.put("data", data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// If a JSONException occurs, the reply still goes out with whatever fields were set.
		hr.response("friendAdd", rs);
	}
	//好友删除
	@Request("friendDel")
	public void friendDel(@HReq HRequset hr,
			@Param("user_id") int  user_id_you){
		JSONObject rs = new JSONObject();
		try {
			JSONObject cur_user = (JSONObject) hr.getAttribute("curuser");
			int user_id_me = cur_user.getInt("user_id");
			
			if(getCount("select count(*) rowCount from friend where user_id_me = "+user_id_me +" and user_id_you = "+ user_id_you +" or user_id_me = "+ user_id_you +" and user_id_you = "+ user_id_me) == 0){
				rs.put("code", 1);
				JSONObject data = new JSONObject();
				data.put("info", "对方不是你好友");
				rs.put("data", data);
			}
			else{
				set("delete from friend where user_id_me = "+user_id_me+" and user_id_you = "+user_id_you+" or user_id_me = "+ user_id_you +" and user_id_you ="+ user_id_me);
			

				rs.put("code", 0);
				JSONObject data = new JSONObject();
				data.put("info", "删除好友成功");
				rs.put("data", data);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hr.response("friendDel", rs);
	}
}
