/*
 * Reward dialog for the daily random-boss challenge. build fills the labels from the shared reward
 * record in Singleton and decides whether a reward can be claimed, storing that decision in
 * lingQuLabel's visibility. lingQu checks that visibility before posting a claim to the
 * controller. tiaoZhan builds a random enemy and pushes the fight screen. A successful claim
 * clears the boss flag and notifies the LingQu callback given to the constructor.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.screen.CoreScreen;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;

public class BossJiangLi extends JiangLiBaseDialog {

	ZaiXianJiangLi.LingQu lingqu;
	public BossJiangLi(ZaiXianJiangLi.LingQu lingqu) {
		super(3);
		this.lingqu=lingqu;
	}
	@Override
	public void build() {
		super.build();
		topLeftLabel.setText("战胜随机BOSS,可领取奖励: ");
		topRightLabel.setText("每天有五次机会可以挑战强大的随机BOSS,"
				+ "挑战五次后按成绩领取!");
		try {
			topGoods.setEquipment(new JSONObject().put("image", "bgift"), GoodsDiv.DAOJU);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Label tiaozhancishu = new Label("今天挑战次数:  "+Singleton.getIntance().getJiangli().getChallenge_boss_num(), Assets.skin);
		tiaozhancishu.setColor(color);
		tiaozhancishu.setPosition(50, 150);
		gameLayout.addActor(tiaozhancishu);

		Label tiaozhanshengli = new Label("今天挑战胜利次数:  "+Singleton.getIntance().getJiangli().getWin(), Assets.skin);
		tiaozhanshengli.setColor(color);
		tiaozhanshengli.setPosition(450, 150);
		gameLayout.addActor(tiaozhanshengli);

		Label tiaozhanlingqu;
		// A reward is claimable only when the boss flag is nonzero, no challenges remain and at
		// least one challenge was won.
		if(Singleton.getIntance().getJiangli().getBoss()!=0 && Singleton.getIntance().getJiangli().getChallenge_boss_num()<=0&&Singleton.getIntance().getJiangli().getWin()!=0){
			tiaozhanlingqu = new Label("今天可领取奖励次数:  "+1, Assets.skin);
			lingQuLabel.setVisible(true);
		}else {
			tiaozhanlingqu = new Label("今天可领取奖励次数:  "+0, Assets.skin);
			lingQuLabel.setVisible(false);
			lingquButton.setColor(Color.GRAY);
		}
		tiaozhanlingqu.setColor(color);
		tiaozhanlingqu.setPosition(50, 100);

		if(Singleton.getIntance().getJiangli().getChallenge_boss_num()>=0){
			// The image index counts used challenges: 5 remaining picks image 0 and 0 remaining
			// picks image 5. Negative counts also fall back to image 5.
			button.setBackGround(HomeAssets.tiaoZhanButtonImage[5-Singleton.getIntance().getJiangli().getChallenge_boss_num()]);
		}else {
			button.setBackGround(HomeAssets.tiaoZhanButtonImage[5]);
		}

		gameLayout.addActor(tiaozhanlingqu);
	}

	@Override
	public void lingQu() {
		try{
			if(lingQuLabel.isVisible()){
				JSONObject obj = new JSONObject();
				// The requested item id is the win count plus 125, so 3 wins ask for 128.
				obj.put("equip", Singleton.getIntance().getJiangli().getWin()+125);
				obj.put("type", 2);
				if(((JSONObject)BaseGame.getIntance().getController()
						.post("lingQuLiBao", obj)).getInt("mess")==0){
					hide();
					// Zeroing the boss flag makes build's claim condition false, so the reward is
					// not shown as claimable again.
					Singleton.getIntance().getJiangli().setBoss(0);
					lingqu.bossLingQu();
				}
			}
		}catch(JSONException e){
			e.printStackTrace();
		}
	}

	@Override
	public void tiaoZhan(){
		if(Singleton.getIntance().getJiangli().getChallenge_boss_num()>0){
			ArrayList<Pet> pets = new ArrayList<Pet>();
			Pet pet = new Pet();
			// Builds one enemy pet with a random first argument from 1 to 84, a level derived from
			// the player's experience and a random last argument from 0 to 4.
			pet.initAttribute(MathUtils.random(1, 84), null, 2, Tools.getLevel(Singleton.getIntance().getUserInfo().getUser_exp()), MathUtils.random(0, 4));
			pets.add(pet);

			Singleton.getIntance().setCurMap(MathUtils.random(0, 13));
			Singleton.getIntance().setEnemyPets(pets);
			BaseGame.getIntance().push(new CoreScreen(3,0), LoadType.DISS_LOAD, Assets.STATED_FIGHT, true);
		}else{
			BaseGame.getIntance().getListener().showToast("挑战BOSS次数已用完!");
		}
	}
}
