/*
 * Handles the requestSMS purchase request. updateGood maps the product id pid either to a stat
 * update or to adding bag items for the current user, and the client always gets a buyresult reply
 * with code 0 and the pid.
 */
package com.evdevel.sqzj.service;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.anotation.HReq;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.Service;
import com.evdevel.anotation.SrcParam;
import com.evdevel.mina.handler.HRequset;

@Service
public class ChongzhiService extends BaseService {
	private void updateGood(String user_id, int pid) {
		int equip = 1;
		int grade = 4;
		
		// Each block of four pids maps onto a run of equip ids; for example, pid 6 gives 61 + 6 -
		// 5 = 62.
		if (pid >= 1 && pid <= 4)
			equip = 80 + pid;
		else if (pid >= 5 && pid <= 8)
			equip = 61 + pid - 5;
		else if (pid >= 9 && pid <= 12)
			equip = 73 + pid - 9;
		else if (pid >= 13 && pid <= 16)
			equip = 69 + pid - 13;
		else if (pid >= 17 && pid <= 20)
			equip = 73 + pid - 17;
		else if (pid >= 21 && pid <= 24)
			equip = 65 + pid - 21;
		else if (pid >= 25 && pid <= 28)
			equip = 41 + pid - 25;
		else if (pid >= 29 && pid <= 32)
			equip = 53 + pid - 29;
		else if (pid >= 33 && pid <= 36)
			equip = 45 + pid - 33;
		else if (pid >= 37 && pid <= 40)
			equip = 20 / pid;
		else if (pid == 41) {
			// 蛋信箱道具，使体力满格
			addHp(user_id);
		} else if(pid == 42){
			buyShibi(user_id, 50000);
		} else if (pid == 43) {
			// 宠物全家桶
			buyEgg(user_id, 109, 0);
			buyEgg(user_id, 110, 0);
			buyEgg(user_id, 111, 0);
		} else if (pid == 44) {
			buyEgg(user_id, 109, 0);
			buyEgg(user_id, 111, 0);
		}else if (pid >= 45 && pid <= 46) {
			// 贝壳
			if (pid==45) 
				buyBeike(user_id,10);
			else if(pid==46)
				buyBeike(user_id,1);
		} else if (pid >= 51 && pid <= 53) {
			// Pids 45 to 46 and 51 to 53 only add user_hcoin; 41 refills energy, 42 adds mcoin,
			// and 43 to 44 add fixed items at grade 0.
			if(pid==51)
				buyBeike(user_id,15);
			else if(pid==52)
				buyBeike(user_id,50);
			else if(pid==53)
				buyBeike(user_id,150);
		} else if (pid >= 47 && pid <= 50)
			equip = pid + 24;
		// Only pids 1 to 40 and 47 to 50 reach buyEgg here, at grade 4 and 0 respectively; for
		// example, pid 48 adds equip 72 at grade 0. Pids that match no branch change nothing.
		if ((pid >= 1 && pid <= 40)) {
			buyEgg(user_id, equip, grade);
		}else if(pid>=47&&pid<=50){
			grade=0;
			buyEgg(user_id, equip, grade);
		}
	}

	// 蛋信箱道具，使体力满格
	private void addHp(String user_id) {
		set("update user set user_energy=100 where user_id=" + user_id);
	}

	// 买贝壳数的加法
	private void buyBeike(String user_id, int hcoin) {
		set("update user set user_hcoin=user_hcoin+" + hcoin + " where user_id=" + user_id);
	}

	private void buyShibi(String user_id, int mcoin) {
		set("update user set user_mcoin=user_mcoin+" + mcoin + " where user_id=" + user_id);

	}

	// 无论第一次还是第n次买，都做叠加
	private void buyEgg(String user_id, int equip, int grade) {

		try {
			// The check looks only at rows with fuhua_weizhi=0, and it reads the count column as
			// an integer although get returns it as a string.
			JSONArray array = get("select count(*) count from bag where user_id=" + user_id + " and equip=" + equip + " and fuhua_weizhi=0");

			int count = 0;
			if (array.size() > 0) {
				count = array.getJSONObject(0).getInt("count");
			}
			// With no such row, a new one is inserted with count 1; otherwise an existing row's
			// count goes up by one.
			if (count == 0) {
				set("insert into bag (user_id,equip,count,type) values (" + user_id + "," + equip + ",1," + grade + ")");
			} else {
				set("update bag set count=count+1 where user_id=" + user_id + " and equip=" + equip + " and type=" + grade);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Request("requestSMS")
	public void requestSMS(@HReq HRequset requset,@SrcParam JSONObject object) throws JSONException {
		JSONObject cur_user = (JSONObject) requset.getAttribute("curuser");
		int user_id = cur_user.getInt("user_id");
		JSONObject obj = new JSONObject();
		int pid = object.getInt("pid");
		obj.put("code", 0);
		// The results of set are not checked, so the reply is sent whatever the updates did.
		updateGood(user_id + "", pid);
		obj.put("goods_id", pid);
		requset.response("buyresult", obj);

	}

}
