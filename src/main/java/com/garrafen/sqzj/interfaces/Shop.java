/*
 * Buys an item. buyItem first reads the local balance chosen by type: 0 selects mcoin and any
 * other value selects hcoin. If that balance is below money, it shows a toast and makes no
 * request. Otherwise it posts equip, money and type on a worker thread. A reply with mess 0 passes
 * type and money to setQian and then calls buySuccess.
 */
package com.garrafen.sqzj.interfaces;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.utils.Singleton;

public class Shop {
	public static Game game=Game.getIntance_2();
	public interface ShopInterface{
		void buySuccess();
	}
	public static void buyItem(final int equip,final int money,final int type,final ShopInterface shopInterface) {
		int qian;
		if(type==0){
			qian=Singleton.getIntance().getUserInfo().getUser_mcoin();
		}else {
			qian=Singleton.getIntance().getUserInfo().getUser_hcoin();
		}
		// An equal balance is enough, e.g. 100 coins can buy a 100-coin item.
		if(qian>=money)
		{
			try {
				JSONObject object = new JSONObject();
				object.put("equip", equip);
				object.put("money", money);
				object.put("type", type);
				BaseGame.getIntance().startThread(new Runnable() {

					@Override
					public void run() {
						Object obj=	game.post("buyItem", object);
						JSONObject jsonObject = (JSONObject) obj;
						try {
							if(jsonObject.getInt("mess")==0)
							{
								BaseGame.getIntance().getListener().showToast("购买成功!");
								Singleton.getIntance().getUserInfo().setQian(type, money);
								shopInterface.buySuccess();
							}else {
								BaseGame.getIntance().getListener().showToast("购买失败,请重新购买!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			BaseGame.getIntance().getListener().showToast("余额不足,请充值后再来购买!");
		}
	}
}
