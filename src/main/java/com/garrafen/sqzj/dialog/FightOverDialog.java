/*
 * Builds the full-screen end-of-battle dialog. It shows a scrollable column of winning pets on the
 * left, a central summary panel, and a column of losing pets on the right. The constructor lays
 * out the side columns and hands the middle to centerGroup, which shows the win or fail banner,
 * one experience row per owned pet, the coin total and two item slots, plus a retry button and a
 * quit button. Both buttons branch on the battle type passed in (0 dungeon, 1 challenge, 2
 * friendly spar, 3 boss) and either call back into the CoreScreen or switch screens through the
 * game singletons. show plays the win or lose sound before displaying.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.gameactors.PetActor;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.screen.CoreScreen;
import com.garrafen.sqzj.screen.FriendScreen;
import com.garrafen.sqzj.screen.HomeScreen;
import com.garrafen.sqzj.screen.SelectMapDialog;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class FightOverDialog extends BaseDialog {
	/**
	 * Battle screen that opened the dialog; the retry handler calls fightAgain or rePlayAction on
	 * this same object.
	 */
	private CoreScreen screen;
	/**
	 * Set once in the constructor; it decides which banner is visible, how retry behaves and which
	 * sound show plays.
	 */
	private boolean isWin;
	/**
	 * Holds the two reward item slots built in centerGroup, in slot order; an egg, if any, is in
	 * the first.
	 */
	private List<GoodsDiv> goodsDivList;

	public FightOverDialog(boolean isWin, int obtainEgg, int obtainExp,
			int coin, final java.util.List<PetActor> win,
			final java.util.List<PetActor> fails, final CoreScreen screen,
			final int type) {
		this.isWin = isWin;
		this.screen = screen;
		setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		goodsDivList = new ArrayList<GoodsDiv>();
		// The center panel is built before the side columns, but the table places it between them
		// because of the order the cells are added, not the order they are built.
		Group centerGroup = centerGroup(isWin, obtainEgg, coin, obtainExp, type);

		// 胜利的宠物和失败的宠物
		VerticalGroup vg1 = new VerticalGroup();
		VerticalGroup petTable1 = new VerticalGroup();
		// Header strip above the winners list: a 160x55 background with the winners caption image
		// laid on top.
		HorizontalGroup winner = new HorizontalGroup();
		winner.setBackground(new TextureRegionDrawable(new TextureRegion(
				FightAssets.atlas_core.findRegion("98"))));
		winner.setSize(160, 55);
		winner.addActor(new Image(new TextureRegionDrawable(new TextureRegion(
				FightAssets.atlas_core.findRegion("198")))));

		// Adds one card per winning pet, in list order, showing the pet's level badge and its
		// image looked up by pet_id. An empty list leaves the pane empty, but the header still
		// shows.
		for (int i = 0; i < win.size(); i++) {
			int pet_id = win.get(i).getPet().pet_id;
			int lv = win.get(i).getPet().lv;
			GoodsDiv petGroup = getPetGroup(lv);
			petGroup.setPetImage(pet_id);
			petTable1.addActor(petGroup);
		}
		ScrollPane scrollPane1 = new ScrollPane(petTable1);
		scrollPane1.setSize(220, 470);
		// Horizontal scrolling is off and vertical scrolling is on, so a long list scrolls inside
		// the fixed 220x470 area.
		scrollPane1.setScrollingDisabled(true, false);
		vg1.addActor(winner);
		vg1.addActor(scrollPane1);

		VerticalGroup vg2 = new VerticalGroup();
		VerticalGroup petTable2 = new VerticalGroup();
		HorizontalGroup loser = new HorizontalGroup();
		loser.setBackground(new TextureRegionDrawable(new TextureRegion(
				FightAssets.atlas_core.findRegion("98"))));
		loser.setSize(160, 55);
		loser.addActor(new Image(new TextureRegionDrawable(new TextureRegion(
				FightAssets.atlas_core.findRegion("199")))));
		// Mirrors the winners loop for the losing side, filling the right-hand column.
		for (int i = 0; i < fails.size(); i++) {
			int pet_id = fails.get(i).getPet().pet_id;
			int lv = fails.get(i).getPet().lv;
			GoodsDiv petGroup = getPetGroup(lv);
			petGroup.setPetImage(pet_id);
			petTable2.addActor(petGroup);
		}
		ScrollPane scrollPane2 = new ScrollPane(petTable2);
		scrollPane2.setSize(220, 470);
		scrollPane2.setScrollingDisabled(true, false);
		vg2.addActor(loser);
		vg2.addActor(scrollPane2);

		// The three cells form one table row. Each side cell takes its scroll pane's 220x470 size,
		// sits 60 px below the row top, and has 40 px of outer padding.
		add(vg1).size(scrollPane1.getWidth(), scrollPane1.getHeight())
				.padTop(60).padLeft(40);
		// A negative side padding of 30 px pulls each side column 30 px closer, so the center
		// panel overlaps both of them.
		add(centerGroup).padLeft(-30).padRight(-30);
		add(vg2).size(scrollPane2.getWidth(), scrollPane2.getHeight())
				.padTop(60).padRight(40);
	}

	/**
	 * Builds the middle panel, sized to its background image, and returns it with both buttons
	 * already wired. The experience value passed in is repeated on every pet row.
	 */
	private Group centerGroup(boolean isWin, final int obtainEgg, int coin,
			int obtainexp, final int type) {
		Group centerGroup = new Group();
		Image centerBackground = new Image(FightAssets.centerBackground);
		centerGroup.setSize(centerBackground.getWidth(),
				centerBackground.getHeight());
		centerGroup.addActor(centerBackground);

		Image winImage = new Image(FightAssets.win);
		Image failImage = new Image(FightAssets.fail);
		// Centers the banner horizontally; y = panelHeight - imageHeight + 15 puts its top edge 15
		// px above the panel's top. Both banners are placed and hidden here, and only one is made
		// visible once the rest is built.
		winImage.setPosition(centerGroup.getWidth() / 2 - winImage.getWidth()
				/ 2, centerGroup.getHeight() - winImage.getHeight() + 15);
		centerGroup.addActor(winImage);
		failImage.setPosition(centerGroup.getWidth() / 2 - failImage.getWidth()
				/ 2, centerGroup.getHeight() - failImage.getHeight() + 15);
		centerGroup.addActor(failImage);
		winImage.setVisible(false);
		failImage.setVisible(false);
		/**
		 * 增加经验
		 */
		VerticalGroup expGroup = new VerticalGroup();
		expGroup.setBackground(new NinePatchDrawable(new NinePatch(
				PubAssets.atlas_public.findRegion("36"), 22, 22, 22, 22)));
		expGroup.setSize(505, 165);
		// Centers the block horizontally. For example, with a panel 600 wide, x = 300 - 505/2 =
		// 47.5. The block's bottom edge sits at y 235.
		expGroup.setPosition(
				centerGroup.getWidth() / 2 - expGroup.getWidth() / 2, 235);
		List<Pet> ownPets = new ArrayList<Pet>();
		ownPets = Singleton.getIntance().getOwnPets();

		// Adds one 470x45 row per pet the player owns. Each row pairs the pet's name with the same
		// obtainexp value.
		for (int i = 0; i < ownPets.size(); i++) {
			HorizontalGroup group = new HorizontalGroup();
			group.setSize(470, 45);
			group.setMargin(38);

			HorizontalGroup nameGroup = new HorizontalGroup();
			nameGroup.setSize(190, 45);
			nameGroup.setBackground(new NinePatchDrawable(new NinePatch(
					FightAssets.frame, 12, 12, 12, 12)));
			Label.LabelStyle style = new Label.LabelStyle(Assets.font,
					Color.valueOf("ffff00"));

			// The name is left-aligned at 1.5x scale, inside a label 30 px narrower than its 190
			// px frame.
			Label nameLabel = new Label(ownPets.get(i).name, style);
			nameLabel.setSize(nameGroup.getWidth() - 30, nameGroup.getHeight());
			nameLabel.setOrigin(nameLabel.getWidth() / 2,
					nameLabel.getHeight() / 2);
			nameLabel.setFontScale(1.5f);
			nameLabel.setAlignment(Align.left | Align.center);
			nameGroup.addActor(nameLabel);

			HorizontalGroup expInfoGroup = new HorizontalGroup();
			Image image = new Image(FightAssets.obtainExp);
			HorizontalGroup exp = new HorizontalGroup();
			exp.setSize(125, image.getHeight());
			exp.setBackground(new NinePatchDrawable(new NinePatch(
					FightAssets.frame, 12, 12, 12, 12)));
			Label expLabel = new Label(obtainexp + "", style);
			expLabel.setSize(exp.getWidth() - 30, exp.getHeight());
			expLabel.setOrigin(expLabel.getWidth() / 2,
					expLabel.getHeight() / 2);
			expLabel.setAlignment(Align.left | Align.center);
			exp.addActor(expLabel);

			expInfoGroup.addActor(image);
			expInfoGroup.addActor(exp);

			group.addActor(nameGroup);
			group.addActor(expInfoGroup);
			expGroup.addActor(group);
		}

		/**
		 * 获得金币,道具
		 */
		HorizontalGroup obtainRewardsGroup = new HorizontalGroup();
		HorizontalGroup obtainCoin = new HorizontalGroup();
		obtainCoin.setBackground(new TextureRegionDrawable(new TextureRegion(
				FightAssets.obtainCoin)));
		obtainCoin.setSize(FightAssets.obtainCoin.getRegionWidth(),
				FightAssets.obtainCoin.getRegionHeight());

		Label coinLabel = new Label(coin + "", new Label.LabelStyle(
				Assets.font, Color.valueOf("ffff00")));
		
		// The coin amount is offset 85 px right and 8 px up inside the coin background image.
		coinLabel.setSize(100, 33);
		coinLabel.setPosition(85, 8);
		obtainCoin.addActor(coinLabel, true);
		obtainRewardsGroup.setSize(465, obtainCoin.getHeight());
		obtainRewardsGroup.setGravity(HorizontalGroup.BOTTOM | HorizontalGroup.CENTER);
		obtainRewardsGroup.setMargin(30);
		Table itemTable = new Table();
		// There are always two slots. Only the first can hold an egg image, picked by
		// Tools.getDanImage(obtainEgg) when obtainEgg is nonzero, so with obtainEgg 0 both slots
		// show just the empty frame.
		for (int i = 0; i < 2; i++) {// 道具
			final GoodsDiv obtainGoodDiv = new GoodsDiv(
					PubAssets.atlas_public.findRegion("72"));
			if (i == 0 && obtainEgg != 0) {
				obtainGoodDiv.addActor(new Image(PubAssets.atlas_item
						.findRegion(Tools.getDanImage(obtainEgg))));
			}
			itemTable.add(obtainGoodDiv).padRight(20);
			goodsDivList.add(obtainGoodDiv);
		}
		// Sizes the table to its two slots before it joins the reward row.
		itemTable.pack();

		obtainRewardsGroup.addActor(obtainCoin);
		obtainRewardsGroup.addActor(itemTable);
		// Centered horizontally like the experience block, with its bottom at y 100, below that
		// block.
		obtainRewardsGroup.setPosition(
				centerGroup.getWidth() / 2 - obtainRewardsGroup.getWidth() / 2,
				100);

		centerGroup.addActor(expGroup);
		centerGroup.addActor(obtainRewardsGroup);

		if (isWin) {
			winImage.setVisible(true);
		} else {
			failImage.setVisible(true);
		}

		HorizontalGroup buttGroup = new HorizontalGroup();
		buttGroup.setMargin(100);
		buttGroup.setSize(540, 60);
		final CustomButton fightAgain = new CustomButton(1,
				FightAssets.atlas_core.findRegion("194"), FightAssets.atlas_core.findRegion("196"));
		// The retry button's toggle state follows the battle outcome, so its look differs after a
		// win and after a loss.
		if(isWin){
			fightAgain.toggle(true);
		}else{
			fightAgain.toggle(false);
		}
		CustomButton quit = new CustomButton(1,
				FightAssets.atlas_core.findRegion("195"));
		buttGroup.addActor(fightAgain);
		buttGroup.addActor(quit);
		centerGroup.addActor(buttGroup);
		// 再次战斗
		fightAgain.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// After a win, retry depends on type and on a remaining resource: energy for a
				// dungeon, challenge count for a challenge, and boss count for a boss; a spar has
				// no check. If a check fails, a toast is shown and the dialog stays open.
				if (isWin) {// 胜利后继续
					switch (type) {
					case 0:// 打副本
						if (Singleton.getIntance().getUserInfo()
								.getUser_energy() > 0) {
							// The dialog is hidden before the screen restarts the fight.
							hide();
							screen.fightAgain();
						} else {
							BaseGame.getIntance().getListener()
									.showToast("体力不足!");
						}

						break;
					case 1:// 挑战
						if (Singleton.getIntance().getJiangli()
								.getChallenge_num() > 0) {
							hide();
							screen.fightAgain();
						} else {
							BaseGame.getIntance().getListener()
									.showToast("挑战次数已用完!");
						}
						break;
					case 2:// 切磋
						hide();
						screen.fightAgain();
						break;
					case 3:// 挑战Boss
						if (Singleton.getIntance().getJiangli()
								.getChallenge_boss_num() > 0) {
							// A boss retry does not reuse the current screen. It rolls one enemy
							// pet (first argument 1..84 and last 0..4, both inclusive in
							// MathUtils.random) at the level Tools.getLevel derives from user_exp.
							// It also picks map 0..13 and stores both in the singleton before
							// asking for a fresh CoreScreen(3, 0).
							ArrayList<Pet> pets = new ArrayList<Pet>();
							Pet pet = new Pet();
							pet.initAttribute(MathUtils.random(1, 84), null, 2,
									Tools.getLevel(Singleton.getIntance()
											.getUserInfo().getUser_exp()),
									MathUtils.random(0, 4));
							pets.add(pet);
							Singleton.getIntance().setCurMap(
									MathUtils.random(0, 13));
							Singleton.getIntance().setEnemyPets(pets);
							BaseGame.getIntance().change(
									new CoreScreen(3, 0),
									LoadType.DISS_LOAD, Assets.STATED_FIGHT, false);
							hide();
						} else {
							BaseGame.getIntance().getListener()
									.showToast("挑战BOSS次数已用完!");
						}
						break;
					
					// Any other type does nothing on a win, and the dialog stays open.
					default:
						break;
					}
				} else { // 失败后继续
					// After a loss, retry is allowed for every type with no resource check, and
					// the fight is replayed through rePlayAction.
					hide();
					screen.rePlayAction();
				}
			}
		});

		quit.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				System.out.println("fdsfsdafsa---:"+type);
				// Quit maps type 0 to map selection for curMap + 1 (curMap 4 opens
				// SelectMapDialog(5)), types 1 and 3 to the home screen, and type 2 to the friend
				// screen. Any other type does nothing.
				switch (type) {
				case 0:
					Game.getIntance_2().change(
							new SelectMapDialog(Singleton.getIntance()
									.getCurMap() + 1), LoadType.DISS_LOAD, Assets.STATED_HOME,
							true);
					break;
				case 1:
					Game.getIntance_2().change(new HomeScreen(),
							LoadType.DISS_LOAD, Assets.STATED_HOME, true);
					break;
				case 2://好友切磋
					Game.getIntance_2().change(new FriendScreen(),LoadType.DISS_LOAD, Assets.STATED_HOME, true);
					break;
				case 3:
					Game.getIntance_2().change(new HomeScreen(),
							LoadType.DISS_LOAD, Assets.STATED_HOME, true);
					break;
				}
			}
		});

		return centerGroup;
	}

	/**
	 * Builds a 170x155 pet card with the level badge pinned to its top-left corner (x 0, y = 155 -
	 * badge height). The caller adds the pet image afterwards through setPetImage.
	 */
	GoodsDiv getPetGroup(int lv) {
		GoodsDiv div = new GoodsDiv(
				FightAssets.atlas_core.findRegion("97"));
		div.setSize(170, 155);

		/**
		 * 宠物等级
		 */
		HorizontalGroup lvGroup = new HorizontalGroup();
		lvGroup.setBackground(new TextureRegionDrawable(new TextureRegion(
				FightAssets.lvBackground)));
		lvGroup.setSize(FightAssets.lvBackground.getRegionWidth(),
				FightAssets.lvBackground.getRegionHeight());
		Label lvLabel = new Label(lv + "", new Label.LabelStyle(Assets.font,
				Color.BLACK));
		lvLabel.setSize(lvGroup.getWidth(), lvGroup.getHeight());
		lvLabel.setAlignment(Align.center);
		lvGroup.setPosition(0, div.getHeight() - lvGroup.getHeight());
		lvGroup.addActor(lvLabel);
		div.addActor(lvGroup, true);
		return div;
	}

	@Override
	public Dialog show(Stage stage) {
		if (isWin) {
			PubAssets.soundPool.play(PubAssets.win_sound);
		} else {
			PubAssets.soundPool.play(PubAssets.lose_sound);
		}
		return super.show(stage);
	}

}
