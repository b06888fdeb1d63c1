/*
 * Shows the recharge reward dialog on top of JiangLiBaseDialog. build reads the user's cumulative
 * recharge amount, picks texts for the next tier, and decides from it whether the claim label is
 * visible or the claim button is grayed. lingQu sends a claim request only while that label is
 * visible, so build must have run first. On a zero mess result it closes the dialog and notifies
 * the LingQu callback.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

/**
 * 充值奖励
 */
public class ChongZhiJiangLi extends JiangLiBaseDialog {

	/**
	 * Callback notified after a successful claim.
	 */
	ZaiXianJiangLi.LingQu lingqu;

	public ChongZhiJiangLi(ZaiXianJiangLi.LingQu lingqu) {
		super(2);
		this.lingqu = lingqu;
	}

	@Override
	public void build() {
		super.build();
		int qian = Singleton.getIntance().getUserInfo().getChongzhi();
		Label bottomLeftLabel;

		// Tiers by amount are under 10, 10 to 99, 100 to 499, 500 to 999, and 1000 or more; qian =
		// 50 falls in the second tier, whose bottom text names 100元. Only the 100 to 499 tier
		// changes type, to 3.
		if (qian < 10) {
			topLeftLabel.setText("首次充值可获取");
			bottomLeftLabel = new Label("累计充值达到\n10元\n可领取奖励:", Assets.skin);

		} else if (qian < 100) {
			topLeftLabel.setText("充值十元可获取");
			bottomLeftLabel = new Label("累计充值达到\n100元\n可领取奖励:", Assets.skin);
		} else if (qian < 500) {
			topLeftLabel.setText("充值一百元元可获取");
			type = 3;
			bottomLeftLabel = new Label("累计充值达到\n500元\n可领取奖励:", Assets.skin);
		} else if (qian < 1000) {
			topLeftLabel.setText("充值五百元元可获取");
			bottomLeftLabel = new Label("累计充值达到\n1000元\n可领取奖励:", Assets.skin);
		} else {
			topLeftLabel.setText("充值一千元可获取");
			// At the top tier, five or more claimed rewards replace the target text with the
			// all-claimed message.
			if (Singleton.getIntance().getUserInfo().getChongzhi_jiangli() >= 5) {
				bottomLeftLabel = new Label("充值礼包已领完毕", Assets.skin);
			} else {
				bottomLeftLabel = new Label("累计充值达到\n1000元\n可领取奖励:",
						Assets.skin);

			}
		}
		// The label is shown only when Tools.getChongZhi(qian) exceeds the number already claimed;
		// otherwise it is hidden and the button is tinted gray, which also makes lingQu send
		// nothing.
		if (Tools.getChongZhi(qian) > Singleton.getIntance().getUserInfo()
				.getChongzhi_jiangli()) {
			lingQuLabel.setVisible(true);
		} else {
			lingQuLabel.setVisible(false);
			lingquButton.setColor(Color.GRAY);
		}

		HorizontalGroup hor = new HorizontalGroup();
		hor.setMargin(100f);
		bottomLeftLabel.setWidth(200);
		bottomLeftLabel.setAlignment(Align.center);
		bottomLeftLabel.setColor(color);
		hor.addActor(bottomLeftLabel);
		GoodsDiv goods = new GoodsDiv(HomeAssets.itemBox);
		try {
			goods.setEquipment(new JSONObject().put("image", "pgift"), GoodsDiv.DAOJU);
			topGoods.setEquipment(new JSONObject().put("image", "pgift"), GoodsDiv.DAOJU);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		hor.addActor(goods);
		Label bottomRightLabel = new Label("", Assets.skin);
		bottomRightLabel.setWidth(200);
		bottomRightLabel.setColor(color);
		hor.addActor(bottomRightLabel);
		hor.setPosition((gameLayout.getWidth() - hor.getWidth()) / 2, 100);
		gameLayout.addActor(hor);
	}

	@Override
	public void lingQu() {
		try {
			if (lingQuLabel.isVisible()) {
				JSONObject obj = new JSONObject();
				// The reward id is the claimed count plus 121, so a user with 2 claims requests
				// equip 123.
				obj.put("equip", Singleton.getIntance().getUserInfo()
						.getChongzhi_jiangli() + 121);
				obj.put("type", 4);
				JSONObject result = (JSONObject) BaseGame.getIntance()
						.getController().post("lingQuLiBao", obj);
				// Only a mess of 0 closes the dialog and notifies the callback; any other value
				// leaves it open.
				if (result.getInt("mess") == 0) {
					hide();
					lingqu.chongzhiLingQu();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
