/*
 * Builds the battle overlay that covers the base screen: portrait and health groups for both
 * fighters along the top, a turn banner at top centre, three skill slots per side along the
 * bottom, and a pause button that later gains a skip button. setSkillDesc fills the six slots from
 * skill ids, and tapping a filled slot shows its JSON in one shared floating box that a
 * first-finger touch on the overlay hides again. The owning screen calls setTurn and setTotalTurn
 * as the fight advances, and setTotalTurn decides when the skip button appears.
 */
package com.garrafen.sqzj.actor;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.dialog.CorePauseDialog;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.gameactors.PetActor;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.screen.CoreScreen;
import com.garrafen.sqzj.utils.Items;

import java.util.ArrayList;
import java.util.List;

//战斗院主角图标模型
public class PetUI extends Group {
	/**
	 * Replaced by a new dialog on every pause tap, built from the type and screen captured by the
	 * constructor.
	 */
	private CorePauseDialog dialog;
	/**
	 * Always three slots, indexed 0 to 2 to match skill1 to skill3 in setSkillDesc; the list order
	 * is also the left-to-right display order.
	 */
	private List<GoodsDiv> attackerGoods; // 攻击者携带的3个技能
	private List<GoodsDiv> defenderGoods; // 防御者
	private PetInfoGroup attackerInfo; // 血条+头像
	private PetInfoGroup defenderInfo;
	private HorizontalGroup turnGroup;
	/**
	 * One popup shared by both sides; the tapped slot decides only where it is placed and what it
	 * shows.
	 */
	private FloatingBox floatingBox;
	private HorizontalGroup skipAndPauseGroup;
	/**
	 * Created in the constructor but placed in skipAndPauseGroup only when setTotalTurn receives
	 * exactly 5.
	 */
	private CustomButton skipButton;
	private CustomButton pauseButton;
	/**
	 * The type value is used only to build each CorePauseDialog that the pause button opens.
	 */
	public PetUI(final PetActor attacker, PetActor defender,
			final CoreScreen coreScreen,int type) {
		setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		System.out.println("defender.getPet().name:"
				+ defender.getPet().name + "defender.getPet().attribute:"
				+ defender.getPet().attribute);
		attackerGoods = new ArrayList<GoodsDiv>();
		defenderGoods = new ArrayList<GoodsDiv>();
		attackerInfo = new PetInfoGroup(attacker);
		defenderInfo = new PetInfoGroup(defender);
		// Pinned to the top-left corner; the defender mirrors it at the top-right by subtracting
		// its own width from the overlay width.
		attackerInfo.setPosition(0, getHeight() - attackerInfo.getHeight());
		addActor(attackerInfo);
		defenderInfo.setPosition(getWidth() - defenderInfo.getWidth(),
				getHeight() - defenderInfo.getHeight());
		addActor(defenderInfo);
		turnGroup = new HorizontalGroup();
		// The banner takes the size of its background region and is then centred horizontally on
		// the top edge.
		turnGroup.setSize(FightAssets.turnBackground.getRegionWidth(),
				FightAssets.turnBackground.getRegionHeight());
		turnGroup.setBackground(new TextureRegionDrawable(new TextureRegion(
				FightAssets.turnBackground)));
		turnGroup.setPosition(getWidth() / 2 - turnGroup.getWidth() / 2,
				getHeight() - turnGroup.getHeight());
		addActor(turnGroup);
		HorizontalGroup attakerTable = new HorizontalGroup();
		attakerTable.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
			}
		});
		floatingBox = new FloatingBox(100, 100);
		// Attacker slots go into a HorizontalGroup that stays at the origin, so they fill the
		// bottom-left corner; each slot uses the frame texture of its index.
		for (int i = 0; i < 3; i++) {
			final GoodsDiv div = new GoodsDiv(PubAssets.skillFrame[i]);
			attakerTable.addActor(div);
			div.setTouchable(Touchable.enabled);
			attackerGoods.add(div);
			div.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					System.out.println("click_own");
					GoodsDiv actor = (GoodsDiv) event.getListenerActor();
					// A null or empty skill object means the slot holds no skill, so the tap does
					// nothing.
					if (actor.getSkillobj() != null
							&& actor.getSkillobj().length() > 0) {

						// The box opens at the left edge, just above the tapped slot.
						floatingBox.setPosition(0, actor.getY()
								+ actor.getHeight());
						floatingBox.show(actor.getSkillobj());
					}
				}
			});
		}
		// Defender slots use a Table with 5 units of right padding per cell; pack() below sizes it
		// so it can be pinned to the bottom-right corner.
		Table defenderTable = new Table();
		for (int i = 0; i < 3; i++) {
			final GoodsDiv div = new GoodsDiv(PubAssets.skillFrame[i]);
			defenderTable.add(div).padRight(5);
			defenderGoods.add(div);
			div.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					System.out.println("click_own");
					GoodsDiv actor = (GoodsDiv) event.getListenerActor();
					if (actor.getSkillobj() != null
							&& actor.getSkillobj().length() > 0) {
						// Mirror of the attacker case: the box's right edge meets the overlay's
						// right edge.
						floatingBox.setPosition(getWidth()
								- floatingBox.getWidth(), actor.getY()
								+ actor.getHeight());
						floatingBox.show(actor.getSkillobj());
					}
				}
			});
		}
		defenderTable.pack();
		addActor(attakerTable);
		defenderTable.setPosition(getWidth() - defenderTable.getWidth(), 0);
		addActor(defenderTable);
		// Added after both slot rows so the popup draws above them.
		addActor(floatingBox);
		addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				// Only the first pointer dismisses the box, so extra fingers leave it open; super
				// still runs so the ClickListener keeps tracking the press.
				if (pointer == 0 && floatingBox.isVisible()) {
					floatingBox.hidden();
				}
				return super.touchDown(event, x, y, pointer, button);
			}
		});
		//跳过按钮和暂停按钮
		skipAndPauseGroup = new HorizontalGroup();
		skipAndPauseGroup.setMargin(20);
		skipButton = new CustomButton(0,FightAssets.skip_font);
		skipButton.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				coreScreen.SkipFight();
			}
		});
		pauseButton = new CustomButton(0,FightAssets.atlas_core.findRegion("727"));
		pauseButton.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				dialog = new CorePauseDialog(type,coreScreen);
				dialog.show(coreScreen.getGameStage());
			}
		});
		// At first the group holds only the pause button, centred horizontally at one twentieth of
		// the height from the bottom.
		skipAndPauseGroup.addActor(pauseButton);
		skipAndPauseGroup.setPosition(getWidth()/2-skipAndPauseGroup.getWidth()/2, getHeight()/20);
		addActor(skipAndPauseGroup);
	}

	public PetInfoGroup getAttackerInfo() {
		return attackerInfo;
	}

	/**
	 * Keeps the existing info group and swaps only the fighter it shows, so the position set in
	 * the constructor stays.
	 */
	public void setAttackerInfo(PetActor attacker) {
		this.attackerInfo.setActor(attacker);
	}

	public PetInfoGroup getDefenderInfo() {
		return defenderInfo;
	}

	public void setDefenderInfo(PetActor defender) {
		this.defenderInfo.setActor(defender);
	}

	public void setTurn(String turn) {
		// Rebuilds the banner on each call: the turn_font image first, then one image per digit,
		// and characters other than 0 to 9 add nothing. For example "12" yields the turn_font
		// image, the image for 1, then the image for 2.
		turnGroup.clear();
		Image turnFontImage = new Image(FightAssets.turn_font);
		turnGroup.addActor(turnFontImage);
		char[] chars = turn.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			switch (ch) {
				case '0':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("687")));
					break;
				case '1':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("688")));
					break;
				case '2':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("689")));
					break;
				case '3':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("690")));
					break;
				case '4':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("691")));
					break;
				case '5':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("692")));
					break;
				case '6':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("693")));
					break;
				case '7':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("694")));
					break;
				case '8':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("695")));
					break;
				case '9':
					turnGroup.addActor(new Image(FightAssets.atlas_core.findRegion("696")));
					break;
			}
		}
	}

	public List<GoodsDiv> getAttackerGoods() {
		return attackerGoods;
	}

	/**
	 * setSkillDesc indexes slots 0 to 2, so a replacement list needs at least three entries; this
	 * setter does not add the new slots to the overlay.
	 */
	public void setAttackerGoods(List<GoodsDiv> attackerGoods) {
		this.attackerGoods = attackerGoods;
	}

	public List<GoodsDiv> getDefenderGoods() {
		return defenderGoods;
	}

	public void setDefenderGoods(List<GoodsDiv> defenderGoods) {
		this.defenderGoods = defenderGoods;
	}

	@SuppressWarnings("unchecked")
	public void setSkillDesc(PetActor ownActor, PetActor defenderActor) {
		if (ownActor.getSkill1() != 0) {
			JSONObject skill = Items.getSkills().get(ownActor.getSkill1());
			attackerGoods.get(0).setSkillJsonobject(skill);
		}else {
			attackerGoods.get(0).setSkillJsonobject(null);
		}
		if (ownActor.getSkill2() != 0) {
			JSONObject skill = Items.getSkills().get(ownActor.getSkill2());
			attackerGoods.get(1).setSkillJsonobject(skill);
		}else {
			attackerGoods.get(1).setSkillJsonobject(null);
		}
		if (ownActor.getSkill3() != 0) {
			JSONObject jsonObject = Items.getSkills().get(ownActor.getSkill3());
			attackerGoods.get(2).setSkillJsonobject(jsonObject);
		}else {
			attackerGoods.get(2).setSkillJsonobject(null);
		}
		if (defenderActor.getSkill1() != 0) {
			JSONObject skill = Items.getSkills().get(defenderActor.getSkill1());
			defenderGoods.get(0).setSkillJsonobject(skill);
		}else {
			defenderGoods.get(0).setSkillJsonobject(null);
		}
		if (defenderActor.getSkill2() != 0) {
			JSONObject skill = Items.getSkills().get(defenderActor.getSkill2());
			defenderGoods.get(1).setSkillJsonobject(skill);
		}else {
			defenderGoods.get(1).setSkillJsonobject(null);
		}
		if (defenderActor.getSkill3() != 0) {
			JSONObject skill = Items.getSkills().get(defenderActor.getSkill3());
			defenderGoods.get(2).setSkillJsonobject(skill);
		}else {
			defenderGoods.get(2).setSkillJsonobject(null);
		}
	}
	public CustomButton getSkipButton(){
		return skipButton;
	}

	/**
	 * Below 5 the group is rebuilt with only the pause button; exactly 5 puts the skip button
	 * before the pause button; above 5 nothing changes, so the turn-5 layout stays. Calls with 3,
	 * 5 and 7 give pause only, then skip plus pause, and skip plus pause is still shown at 7.
	 */
	public void setTotalTurn(int totalTurn) {
		System.out.println("totalTurn:"+totalTurn);
		if(totalTurn<5){//达到5回合才显示跳过
			skipAndPauseGroup.clear();
			skipAndPauseGroup.setSize(0, 0);
			skipAndPauseGroup.addActor(pauseButton);
			// Recentred after each rebuild because the group's width depends on how many buttons
			// it holds.
			skipAndPauseGroup.setPosition(getWidth()/2-skipAndPauseGroup.getWidth()/2, getHeight()/20);
		}else if(totalTurn == 5){
			skipAndPauseGroup.clear();
			skipAndPauseGroup.addActor(skipButton);
			skipButton.setVisible(true);
			skipAndPauseGroup.addActor(pauseButton);
			skipAndPauseGroup.setPosition(getWidth()/2-skipAndPauseGroup.getWidth()/2, getHeight()/20);
		}
	}
}
