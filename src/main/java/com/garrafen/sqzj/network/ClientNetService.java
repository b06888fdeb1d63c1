/*
 * Network client built on the base Client. For each incoming message it logs the message, lets the
 * base class handle it, and then parses it as JSON. A param object with an info field is shown as
 * a toast, and a tili message updates the user's energy. post and postt hide the game's progress
 * indicator after a reply. On a timeout, post also hides it and returns null, while postt rethrows
 * without hiding it.
 */
package com.garrafen.sqzj.network;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.evdevel.Exception.TimeroutException;
import com.evdevel.mina.client.Client;
import com.evdevel.net.IoSession;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.utils.Singleton;

import java.util.Set;

public class ClientNetService extends Client {


	public ClientNetService(String driver, String dburl, Set<Class<?>> classes) {
		super(driver, dburl, classes);
	}

	//等待返回消息的url
	private String waitUrl;
	public void messageReceived(IoSession session, Object message) throws Exception {
		System.out.println("client receive:"+message.toString());
        super.messageReceived(session, message);
        JSONObject data = new JSONObject(message.toString());
        String name=data.getString("do");
        if(data.get("param") instanceof JSONObject)
        {
			if(data.getJSONObject("param").has("info"))
			{
				try {
					Game.getIntance_2().getListener().showToast(data.getJSONObject("param").getString("info"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
        }
        if(name.equals("tili"))
        {
			// Energy is replaced only while user info is loaded and the current value is below
			// 100; the new value is the integer in param.
			if(Singleton.getIntance().getUserInfo()!=null&&Singleton.getIntance().getUserInfo().getUser_energy()<100)
			{
				Singleton.getIntance().getUserInfo().setUser_energy(data.getInt("param"));
			}
		}
	}


    public boolean send(String url,Object obj,boolean isReturn){
    	if(isReturn)
    		waitUrl = url;
    	return super.send(url, obj);
    }
    

    public Object post(String url,Object obj){
    	Object o=null;
    	try {
			 o = super.post(url, obj);
		} catch (TimeroutException e) {
			e.printStackTrace();
		}
    	Game.getIntance_2().hiddenProgress();
    	return o;
    }
    public Object postt(String url,Object obj) throws TimeroutException{
    	Object r = super.post(url, obj );
    	Game.getIntance_2().hiddenProgress();
    	return r;
    }

}
