/*
 * Wraps the bag requests to the server. getBag and updateBag each run a blocking post on a
 * BaseGame worker thread and report back through a BagInterface callback on that thread. useEquip
 * makes no request and only forwards the equip id to the callback. The static game instance
 * carries the getBag request, while updateBag posts through BaseGame's controller.
 */
package com.garrafen.sqzj.interfaces;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.base.BaseGame;

/**
 * 背包
 */
public class Bag {
	public static Game game = Game.getIntance_2();
	/**
	 * 背包接口
	 */
	public interface BagInterface{
		void getBagAfter(JSONArray data);
		void useEquip(int equip);
		void updateBagSuccess();
	}
	
	/**
	 * 获取背包信息
	 * @param getBagInterface 
	 */
	public static void getBag(final BagInterface getBagInterface) {
		BaseGame.getIntance().startThread(new Runnable() {

			@Override
			public void run() {
				Object obj = game.post("getBag", new JSONObject());
				// The cast expects the getBag reply to be a JSONArray; a null reply reaches
				// getBagAfter as null.
				JSONArray array = (JSONArray) obj;
				getBagInterface.getBagAfter(array);
			}
		});
	}

	/**
	 * 丢弃装备
	 * @param equip
	 */
	public static void updateBag(final int equip,final BagInterface updateBagInterface) {
		final JSONObject object = new JSONObject();
		try {
			object.put("equip", equip);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		BaseGame.getIntance().startThread(new Runnable() {

			@Override
			public void run() {
				Object obj = BaseGame.getIntance().getController().post("updateBag", object);
				JSONObject jsonObject = (JSONObject) obj;

				try {
					// A mess of 0 means the discard went through, and only then is
					// updateBagSuccess called; any other value just shows the failure toast.
					if(jsonObject.getInt("mess")==0)
					{
						BaseGame.getIntance().getListener().showToast("丢弃成功!");
						updateBagInterface.updateBagSuccess();
					}else {
						BaseGame.getIntance().getListener().showToast("丢弃失败!");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
/**
 * 使用装备
 * @param equip
 * @param updateBagInterface
 */
public static void useEquip(int equip, BagInterface updateBagInterface)
{
	updateBagInterface.useEquip(equip);
}
}
