/*
 * Runs the pet management screen, with three deployment slots on the left, details of the selected
 * idle pet in the middle and a list of idle pets on the right. loadData fetches idle pets with a
 * blocking controller post, fills the list adapter, and rebuilds the slot map from the pets stored
 * in Singleton. Clicking a list entry sets currPet and fills the middle panel. The deploy button
 * moves currPet into the first free slot, and a slot's button sends its pet back to the list.
 * Closing sends the slot and idle assignment as "setPet" and switches to HomeScreen, while server
 * replies arrive through the @Request handlers for "getskillCards" and "discard_pet".
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.EXPScroll;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.dialog.SkillDialog;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PetScreen extends GameScreen {

	/**
	 * The three slots, indexed 0 to 2; these indexes are the same values used as keys in
	 * chuZhanPetsMap and stored in Pet.chuzhan_weizhi.
	 */
	ChuZhanPet[] ChuZhanPets = new ChuZhanPet[3];
	ListView listView;
	Adapter<Pet> bagAdapter;
	Label biaoHao, mingCheng, leiBie, dengJi, shuXing, tiZhi, liLIang, minJie,
			fangYu, ZhiLi;
	GoodsDiv middleGoodsDiv;
	private HorizontalGroup expGroup;
	private EXPScroll expScroll;
	private List<GoodsDiv> skillGoodsDiv;
	private SkillDialog skillChangeDialog;

	/**
	 * Maps slot index to the pet deployed there; its size decides whether the screen may close,
	 * and its contents become the "chuzhan" payload.
	 */
	Map<Integer, Pet> chuZhanPetsMap;

	Pet currPet;

	/**
	 * Idle pets loaded in loadData; a list click uses its position directly as an index into this
	 * list.
	 */
	ArrayList<Pet> kongxianpetsList;

	/**
	 * Both index and currIndex hold the last clicked list position: index is used by setCurrPet to
	 * overwrite the entry, and currIndex by chuzhan to remove the adapter row.
	 */
	int index;

	int currIndex;

	/**
	 * 0-based skill frame index taken from the clicked frame's name; the dialog and request
	 * receive it plus one.
	 */
	private Integer skillType;

	@Override
	protected Image setBackgroud() {
		Image image = new Image(HomeAssets.home_background);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}

	@Override
	protected void build() {
		// Created before the panels are built because mid() adds the skill frames to
		// skillGoodsDiv.
		skillGoodsDiv = new ArrayList<GoodsDiv>();
		chuZhanPetsMap = new HashMap<Integer, Pet>();
		left();
		mid();
		right();
		ImageButton close = new ImageButton(new TextureRegionDrawable(
				PubAssets.shut[0]), new TextureRegionDrawable(PubAssets.shut[1]));
		close.addListener(closeListener);
		// Pins the close button to the top-right corner of gameLayout.
		close.setPosition(gameLayout.getWidth() - close.getWidth(),
				gameLayout.getHeight() - close.getHeight());
		gameLayout.addActor(close);
	}

	/**
	 * Stacks three 250x120 slots at y 290, 150 and 20 inside a 300-wide panel, with dashed
	 * separators at y 280 and 140 between them.
	 */
	private void left() {
		// 左容器
		final Division leftDiv = getDiv(300, 450,
				HomeAssets.atlas_home.findRegion("113"));
		leftDiv.setPosition(5, 20);
		gameLayout.addActor(leftDiv);
		// 第一个位置
		ChuZhanPets[0] = new ChuZhanPet(1);
		// Centers horizontally: (300 - 250) / 2 = 25; the width of slot 0 serves for every slot
		// because each ChuZhanPet sets the same size.
		ChuZhanPets[0].setPosition((leftDiv.getWidth() - ChuZhanPets[0]
				.getWidth()) / 2, 290);
		setChuzhanLiatener(ChuZhanPets[0], 0);
		leftDiv.addActor(ChuZhanPets[0]);
		TextureRegion xuxianRegion = new TextureRegion(PubAssets.xuxian);
		xuxianRegion.setRegionWidth(280);
		Image xianTop = new Image(xuxianRegion);
		xianTop.setPosition(10, 280);
		leftDiv.addActor(xianTop);
		// 第二个位置
		ChuZhanPets[1] = new ChuZhanPet(2);
		ChuZhanPets[1].setPosition((leftDiv.getWidth() - ChuZhanPets[0]
				.getWidth()) / 2, 150);
		setChuzhanLiatener(ChuZhanPets[1], 1);
		leftDiv.addActor(ChuZhanPets[1]);
		TextureRegion xuxianRegion1 = new TextureRegion(PubAssets.xuxian);
		xuxianRegion1.setRegionWidth(280);
		Image xianMiddle = new Image(xuxianRegion1);
		xianTop.setPosition(10, 280);
		xianMiddle.setPosition(10, 140);
		leftDiv.addActor(xianMiddle);
		// 第三个位置
		ChuZhanPets[2] = new ChuZhanPet(3);
		ChuZhanPets[2].setPosition((leftDiv.getWidth() - ChuZhanPets[0]
				.getWidth()) / 2, 20);
		setChuzhanLiatener(ChuZhanPets[2], 2);
		leftDiv.addActor(ChuZhanPets[2]);

	}

	/**
	 * One listener shared by all three recall buttons; the slot index is parsed back from the
	 * button name, so the button named "2" calls xiuXi(ChuZhanPets[2], 2).
	 */
	SingleClickListener xiuXiListener = new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());
			xiuXi(ChuZhanPets[name], name);

		}
	};

	public void setChuzhanLiatener(ChuZhanPet chuZhanPet, int xiuxi) {
		// The name carries the slot index as text because the listener is shared and has no other
		// way to tell the buttons apart.
		chuZhanPet.button.setName("" + xiuxi);
		chuZhanPet.button.addListener(xiuXiListener);
	}

	/**
	 * Does nothing for an empty slot. Otherwise it clears the slot display, removes the pet from
	 * chuZhanPetsMap by slot index and appends it to the adapter; resetting the adapter on the
	 * list view redraws the rows.
	 */
	public void xiuXi(ChuZhanPet chuZhan, int index) {
		if (chuZhan.isHavePet && chuZhan.petGoodsDiv.getEquipment() != null) {
			chuZhan.petGoodsDiv.setEquipment(null, GoodsDiv.DAOJU);
			chuZhan.dengJiLabel.setText("");
			chuZhan.shuXingLabel.setText("");
			chuZhan.isHavePet = false;
			bagAdapter.addItem(chuZhanPetsMap.remove(index));
			listView.setAdapter(bagAdapter);
		}
	}

	/**
	 * Builds the detail panel: five info rows, a large pet image, the stat rows, the experience
	 * bar, the deploy and discard buttons, and the skill frames.
	 */
	private void mid() {
		// 中容器
		Division middleDiv = getDiv(445, 450,
				HomeAssets.atlas_home.findRegion("112"));
		middleDiv.setPosition(310, 20);
		gameLayout.addActor(middleDiv);
		biaoHao = new Label("", Assets.skin, "toggle");
		mingCheng = new Label("", Assets.skin, "toggle");
		leiBie = new Label("", Assets.skin, "toggle");
		dengJi = new Label("", Assets.skin, "toggle");
		shuXing = new Label("", Assets.skin, "toggle");
		tiZhi = new Label("", Assets.skin, "toggle");
		liLIang = new Label("", Assets.skin, "toggle");
		minJie = new Label("", Assets.skin, "toggle");
		fangYu = new Label("", Assets.skin, "toggle");
		ZhiLi = new Label("", Assets.skin, "toggle");
		VerticalGroup ver = new VerticalGroup();
		ver.setMargin(7);
		ver.setGravity(VerticalGroup.LEFT);
		ver.addActor(getHor(HomeAssets.atlas_home.findRegion("115"),
				HomeAssets.atlas_home.findRegion("127"), biaoHao));
		ver.addActor(getHor(HomeAssets.atlas_home.findRegion("116"),
				HomeAssets.atlas_home.findRegion("127"), mingCheng));
		ver.addActor(getHor(HomeAssets.atlas_home.findRegion("117"),
				HomeAssets.atlas_home.findRegion("127"), leiBie));
		ver.addActor(getHor(HomeAssets.atlas_home.findRegion("118"),
				HomeAssets.atlas_home.findRegion("128"), dengJi));
		ver.addActor(getHor(HomeAssets.atlas_home.findRegion("119"),
				HomeAssets.atlas_home.findRegion("128"), shuXing));
		// Each row pairs a title image with a framed label that refreshCurPetInfo fills and
		// chuzhan and discardPet blank.
		ver.setPosition(20, 235);
		middleDiv.addActor(ver);
		// 第二个容器
		middleGoodsDiv = new GoodsDiv(180, 180);
		middleGoodsDiv.setSelect(true);
		middleGoodsDiv.setPosition(230, 235);
		middleDiv.addActor(middleGoodsDiv);
		// 虚线
		TextureRegion xuxianRegion = new TextureRegion(PubAssets.xuxian);
		xuxianRegion.setRegionWidth(425);
		Image xian = new Image(xuxianRegion);
		xian.setPosition(10, 220);
		middleDiv.addActor(xian);
		// 第三个容器
		VerticalGroup verBottom = new VerticalGroup();
		verBottom.setMargin(5);
		verBottom.setGravity(VerticalGroup.LEFT);

		HorizontalGroup hor1 = new HorizontalGroup();
		hor1.setMargin(0);
		hor1.addActor(getHor(HomeAssets.atlas_home.findRegion("120"),
				HomeAssets.atlas_home.findRegion("128"), tiZhi));
		hor1.addActor(getHor(HomeAssets.atlas_home.findRegion("121"),
				HomeAssets.atlas_home.findRegion("128"), fangYu));
		hor1.addActor(getHor(HomeAssets.atlas_home.findRegion("122"),
				HomeAssets.atlas_home.findRegion("128"), liLIang));

		HorizontalGroup hor2 = new HorizontalGroup();
		hor2.setMargin(0);
		hor2.addActor(getHor(HomeAssets.atlas_home.findRegion("123"),
				HomeAssets.atlas_home.findRegion("128"), ZhiLi));
		hor2.addActor(getHor(HomeAssets.atlas_home.findRegion("124"),
				HomeAssets.atlas_home.findRegion("128"), minJie));

		HorizontalGroup hor3 = new HorizontalGroup();
		hor3.setMargin(0);
		// Holds the experience bar and its text; refreshCurPetInfo refills it, and chuzhan and
		// discardPet empty it.
		expGroup = new HorizontalGroup();
		expGroup.setSize(HomeAssets.expBackground.getRegionWidth(),
				HomeAssets.expBackground.getRegionHeight());
		expGroup.setBackground(new TextureRegionDrawable(new TextureRegion(
				HomeAssets.expBackground)));
		Image expImage = new Image(HomeAssets.atlas_home.findRegion("698"));
		hor3.addActor(expImage);
		hor3.addActor(expGroup);

		verBottom.addActor(hor1);
		verBottom.addActor(hor2);
		verBottom.addActor(hor3);

		// Centered horizontally, with its top edge at y 215, just below the dashed line at y 220.
		verBottom.setPosition(
				(middleDiv.getWidth() - verBottom.getWidth()) / 2,
				215 - verBottom.getHeight());
		middleDiv.addActor(verBottom);
		// 出战按钮
		Button button = new Button(new TextureRegionDrawable(HomeAssets.atlas_home.findRegion("136")), new TextureRegionDrawable(HomeAssets.atlas_home.findRegion("137")));
		button.addListener(chuZhanListener);
		button.setPosition(middleDiv.getWidth() - button.getWidth() - 20, 30);
		middleDiv.addActor(button);

		final CustomButton diuqi = new CustomButton(0, HomeAssets.discardFont);
		diuqi.setPosition(middleDiv.getWidth() - diuqi.getWidth() - 25, 30
				+ button.getHeight() + 5);
		middleDiv.addActor(diuqi);
		diuqi.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Discarding needs a selected pet and a non-empty idle list; otherwise only a
				// toast is shown.
				final int pets_length = kongxianpetsList.size();
				if (currPet != null && pets_length >= 1) {
					MessageDialog dialog = MessageDialog.make(PubAssets.sure,
							PubAssets.cancel, "您确定丢弃该宠物?(丢弃后不可找回！)");
					dialog.show(gameStage);
					dialog.setLeftClickListener(new SingleClickListener() {

						@Override
						public void onClicked(InputEvent event, float x,
								float y) {
							// currPet is read when the confirm button is clicked, not when the
							// dialog opens; the server reply is handled in discardPet.
							Game.getIntance_2().send("discard_pet",
									currPet.id);
						}
					});
				} else {
					BaseGame.getIntance()
							.getListener()
							.showToast("没选中宠物或者您的宠物只有一只,不可丢弃!");
				}
			}
		});

		// 技能图标
		final HorizontalGroup jineng = new HorizontalGroup();
		// Creates one frame per entry in HomeAssets.skillFrame and names each by its index, so
		// skillDialogShowListener can turn a click into a skill slot; frames 0 to 2 correspond to
		// J1 to J3 in getSkillJsonObject.
		for (int i = 0; i < HomeAssets.skillFrame.length; i++) {
			GoodsDiv jinengFrame = new GoodsDiv(HomeAssets.skillFrame[i]);
			jinengFrame.setName("" + i);
			jineng.addActor(jinengFrame);
			skillGoodsDiv.add(jinengFrame);
			jinengFrame.addListener(skillDialogShowListener);
		}
		jineng.setPosition(20, 30);
		middleDiv.addActor(jineng);
	}

	SingleClickListener chuZhanListener = new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// A pet image in the middle panel stands for a selected currPet, because
			// refreshCurPetInfo sets both, and chuzhan and discardPet clear both.
			if (middleGoodsDiv.getEquipment() != null) {
				// Slots are checked in order and the pet goes into the first empty one: with slot
				// 0 full and slot 1 empty it lands in slot 1. The "full" toast appears only after
				// the last slot is also found occupied.
				for (int i = 0; i < ChuZhanPets.length; i++) {
					if (!ChuZhanPets[i].isHavePet) {
						// Records the slot on the pet so closeListener can send it and loadData
						// can restore it later from Singleton.
						currPet.chuzhan_weizhi = i;
						chuzhan(ChuZhanPets[i], i, currPet);
						break;
					} else if (i == ChuZhanPets.length - 1) {
						BaseGame.getIntance().getListener().showToast("出战位已满!");
					}
				}
			}
		}
	};

	SingleClickListener skillDialogShowListener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if (currPet == null) {
				System.out.println("outtttttttttttt");
			}
			// The frame name gives the slot, for example "1" becomes skillType 1 and is sent as
			// type 2.
			skillType = Integer.valueOf(event.getListenerActor().getName());
			if (currPet != null) {
				JSONObject skillobj = skillGoodsDiv.get(skillType).getSkillobj();
				// The dialog is built with the frame's current skill object and given the pet, but
				// it is shown only when the "getskillCards" reply arrives.
				skillChangeDialog = new SkillDialog(skillobj, skillType+1, PetScreen.this);
				skillChangeDialog.setPet(currPet);
				Game.getIntance_2().send("getskillCards", skillType + 1);
			}

		}
	};

	@Request("getskillCards")
	public void getskillCards(@SrcParam JSONArray array) {
		try {
			skillChangeDialog.setSkillCardsArray(array);
			skillChangeDialog.show(gameStage);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Request(value = "discard_pet")
	public void discardPet(@SrcParam JSONObject obj) {
		try {
			if (obj.getInt("code") == 0) {
				kongxianpetsList.remove(currPet);
				currPet = null;
				middleGoodsDiv.setEquipment(null, GoodsDiv.PET);
				biaoHao.setText("");
				mingCheng.setText("");
				leiBie.setText("");
				dengJi.setText("");
				shuXing.setText("");
				tiZhi.setText("");
				liLIang.setText("");
				minJie.setText("");
				fangYu.setText("");
				ZhiLi.setText("");
				bagAdapter.setItems(kongxianpetsList);
				listView.setAdapter(bagAdapter);
				expGroup.clear();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	// 关闭按钮
	SingleClickListener closeListener = new SingleClickListener() {

		// Closing is refused while no slot holds a pet. Otherwise the deployed pets are copied
		// into Singleton.ownPets so the next loadData can restore the slots.
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			if (chuZhanPetsMap.size() != 0) {
				// A flat array of id and slot pairs: pets 17 in slot 0 and 23 in slot 2 give
				// [17,0,23,2], in the order the map yields its keys.
				JSONArray chuzhan = new JSONArray();
				Singleton.getIntance().ownPets.clear();
				System.out.println("chuZhanPetsMap " + chuZhanPetsMap.size());
				for (Integer weizhi : chuZhanPetsMap.keySet()) {
					chuzhan.add(chuZhanPetsMap.get(weizhi).id);
					chuzhan.add(chuZhanPetsMap.get(weizhi).chuzhan_weizhi);
					Singleton.getIntance().ownPets.add(chuZhanPetsMap.get(weizhi));
				}

				JSONArray kongxian = new JSONArray();
				for (int i = 0; i < kongxianpetsList.size(); i++) {
					kongxian.add(kongxianpetsList.get(i).id);
				}
				System.err.println(chuzhan);
				System.err.println(kongxian);
				JSONObject object = new JSONObject();
				try {
					object.put("chuzhan", chuzhan);
					object.put("kongxian", kongxian);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The assignment is sent first, and then the screen switches to HomeScreen.
				Game.getIntance_2().send("setPet", object, false);
				BaseGame.getIntance().change(new HomeScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
			} else {
				Game.getIntance_2().getListener().showToast("必须留下一个宠物去战斗！");
			}
		}
	};

	/**
	 * Builds the right panel, holding a fixed 120x370 list view centered inside it.
	 */
	private void right() {
		Division rightDiv = getDiv(195, 450,
				HomeAssets.atlas_home.findRegion("114"));
		rightDiv.setPosition(760, 20);
		gameLayout.addActor(rightDiv);
		listView = new ListView(120, 370, 0);
		listView.setFixed(true);
		listView.setPosition((rightDiv.getWidth() - listView.getWidth()) / 2,
				(rightDiv.getHeight() - listView.getHeight()) / 2);
		listView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {

			@Override
			public void click(int index) {
				try {
					// The clicked position sets index, currPet and currIndex together before the
					// middle panel is refreshed from currPet.
					PetScreen.this.index = index;
					currPet = kongxianpetsList.get(index);
					currIndex = index;
					refreshCurPetInfo();

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
		bagAdapter = new Adapter<Pet>() {
			@Override
			public Actor getView(int position) {
				GoodsDiv goodsDiv = new GoodsDiv(120, 120);
				JSONObject object = new JSONObject();
				try {
					object.put("image", "pb" + items.get(position).pet_id);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				goodsDiv.setEquipment(object, GoodsDiv.PET);
				return goodsDiv;
			}
		};

		rightDiv.addActor(listView);
	}

	/**
	 * Fills the middle panel from currPet; it must not run while currPet is null. Quality indexes
	 * Tools.pingjie directly, while attribute is 1-based and is reduced by one to index
	 * Tools.attr.
	 */
	public void refreshCurPetInfo() throws JSONException {
		JSONObject equip = new JSONObject();
		equip.put("image", "pb" + currPet.pet_id);
		middleGoodsDiv.setEquipment(equip, GoodsDiv.PET);
		biaoHao.setText(currPet.bianhao);
		mingCheng.setText(currPet.name);
		leiBie.setText(Tools.pingjie[currPet.quality]);
		dengJi.setText(currPet.lv + "");
		shuXing.setText(Tools.attr[currPet.attribute - 1]);

		tiZhi.setText(currPet.attributeMap.get("con") + "");
		liLIang.setText(currPet.attributeMap.get("str") + "");
		minJie.setText(currPet.attributeMap.get("dex") + "");
		fangYu.setText(currPet.attributeMap.get("def") + "");
		ZhiLi.setText(currPet.attributeMap.get("magic") + "");
		for (int i = 0; i < skillGoodsDiv.size(); i++) {
			skillGoodsDiv.get(i).clear(true);
			skillGoodsDiv.get(i).addListener(skillDialogShowListener);
		}
		// 技能
		for (int i = 0; i < skillGoodsDiv.size(); i++) {
			JSONObject skillObj = getSkillJsonObject(i);
			if (skillObj.length() > 0) {
				skillGoodsDiv.get(i).addActor(
						new Image(PubAssets.atlas_public
								.findRegion("s" + skillObj.getInt("id"))));
				skillGoodsDiv.get(i).setSkillJsonobject(skillObj);
			}
		}

		// 经验条
		expGroup.clear();
		final int curExp = currPet.exp;
		// The level indexes Tools.exps to give the experience needed; the percentage is curExp /
		// nextExp * 100, so 30 of 120 gives 25.
		final int nextExp = Tools.exps[currPet.lv];
		expScroll = new EXPScroll(HomeAssets.expScroll) {
			@Override
			public void init() {
				setPercent(((float)curExp)/nextExp*100);
			}
			@Override
			 public void draw(SpriteBatch batch,float parentAlpha) {
				// Animates toward the percentage only when last differs from curExp, then stores
				// curExp so later frames just draw.
				if(last != curExp){
					last = curExp;
					processTo(((float)curExp)/nextExp*100);
				}
				super.draw(batch, parentAlpha);
			}
			@Override
			public void processTo(float percent) {
				super.processTo(percent);
			}
			
		};
		Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.BLACK);
		// Text such as "30/120", sized to the bar and centered over it.
		Label label = new Label(curExp + "/" + nextExp, style);
		label.setSize(expScroll.getWidth(), expScroll.getHeight());
		label.setAlignment(Align.center);
		expGroup.addActor(expScroll);
		expGroup.addActor(label, true);
		
	}

	// 技能信息
	private JSONObject getSkillJsonObject(int i) {
		// Frames 0, 1 and 2 read J1, J2 and J3. A skill id of 0 means no skill and returns the
		// empty object, and so does any other frame index.
		JSONObject skillObj = new JSONObject();
		switch (i) {
		case 0:
			if (currPet.getJ1() != 0) {
				skillObj = Items.getSkills().get(currPet.getJ1());
			}
			break;
		case 1:
			if (currPet.getJ2() != 0) {
				skillObj = Items.getSkills().get(currPet.getJ2());
			}
			break;
		case 2:
			if (currPet.getJ3() != 0) {
				skillObj = Items.getSkills().get(currPet.getJ3());

			}
			break;
		}
		return skillObj;
	}

	/**
	 * Copies the middle pet image into the slot and stores the pet under the slot index only if
	 * that key is free. It then blanks the middle panel and skill frames, removes the adapter row
	 * at currIndex (the last clicked position) and clears currPet.
	 */
	public void chuzhan(ChuZhanPet chuzhan, int index, Pet pet) {
		chuzhan.petGoodsDiv.setEquipment(middleGoodsDiv.getEquipment(), GoodsDiv.PET);
		chuzhan.dengJiLabel.setText(pet.lv + "");
		chuzhan.shuXingLabel.setText(Tools.attr[pet.attribute - 1]);
		chuzhan.isHavePet = true;
		if (chuZhanPetsMap.get(index) == null) {
			chuZhanPetsMap.put(index, pet);
		}

		for (int i = 0; i < skillGoodsDiv.size(); i++) {
			skillGoodsDiv.get(i).clear(true);
		}

		middleGoodsDiv.setEquipment(null, GoodsDiv.PET);
		biaoHao.setText("");
		mingCheng.setText("");
		leiBie.setText("");
		dengJi.setText("");
		shuXing.setText("");
		tiZhi.setText("");
		liLIang.setText("");
		minJie.setText("");
		fangYu.setText("");
		ZhiLi.setText("");
		bagAdapter.removeItem(currIndex);
		expGroup.clear();
		currPet = null;

	}

	/**
	 * One deployment slot 250x120 in size: pet image on the left, a level and attribute column at
	 * x 125, and a right column with the slot number image and the recall button. Type 1 or 2
	 * picks its own region, and any other value picks the third.
	 */
	class ChuZhanPet extends Group {

		boolean isHavePet = false;
		GoodsDiv petGoodsDiv;
		Label dengJiLabel;
		Label shuXingLabel;
		Button button;

		public ChuZhanPet(int type) {
			setSize(250, 120);
			petGoodsDiv = new GoodsDiv(120, 120);
			petGoodsDiv.setSelect(true);
			addActor(petGoodsDiv);
			dengJiLabel = new Label("", Assets.skin, "toggle");
			shuXingLabel = new Label("", Assets.skin, "toggle");

			VerticalGroup ver = new VerticalGroup();

			Image dengjiImage = new Image(HomeAssets.atlas_home.findRegion("126"));
			Image shuxingImage = new Image(HomeAssets.atlas_home.findRegion("125"));
			Image kuang = new Image(HomeAssets.atlas_home.findRegion("128"));
			Image kuang1 = new Image(HomeAssets.atlas_home.findRegion("128"));

			// Uses a second frame image because a scene2d actor can belong to only one parent;
			// kuang goes into the level box and kuang1 into the attribute box.
			Division shuXing = new Division();
			shuXing.setSize(kuang.getWidth(), kuang.getHeight());
			shuXing.addActor(kuang1);
			shuXingLabel.setWidth(kuang1.getWidth());
			shuXingLabel.setAlignment(Align.center);
			shuXingLabel.setPosition(
					(shuXing.getWidth() - shuXingLabel.getWidth()) / 2,
					(shuXing.getHeight() - shuXingLabel.getHeight()) / 2);
			shuXing.addActor(shuXingLabel);

			Division dengJi = new Division();
			dengJi.setSize(kuang.getWidth(), kuang.getHeight());
			dengJi.addActor(kuang);
			dengJiLabel.setWidth(kuang.getWidth());
			dengJiLabel.setAlignment(Align.center);
			dengJiLabel.setPosition(
					(dengJi.getWidth() - dengJiLabel.getWidth()) / 2,
					(dengJi.getHeight() - dengJiLabel.getHeight()) / 2);
			dengJi.addActor(dengJiLabel);

			ver.addActor(dengjiImage);
			ver.addActor(dengJi);
			ver.addActor(shuxingImage);
			ver.addActor(shuXing);
			ver.setPosition(125,
					(getHeight() - ver.getHeight()) / 2);
			addActor(ver);

			VerticalGroup right = new VerticalGroup();
			right.setMargin(20);
			Image typeImage;
			if (type == 1) {
				typeImage = new Image(HomeAssets.atlas_home.findRegion("129"));
			} else if (type == 2) {
				typeImage = new Image(HomeAssets.atlas_home.findRegion("130"));
			} else {
				typeImage = new Image(HomeAssets.atlas_home.findRegion("131"));
			}
			button = new Button(new TextureRegionDrawable(
					HomeAssets.atlas_home.findRegion("132")),
					new TextureRegionDrawable(HomeAssets.atlas_home
							.findRegion("133")));
			right.addActor(typeImage);
			right.addActor(button);
			right.setPosition(getWidth() - right.getWidth() - 5, (getHeight() - right.getHeight()) / 2 - 10);
			addActor(right);
		}

	}

	@Override
	protected void loadData() {
		kongxianpetsList = new ArrayList<Pet>();
		try {
			JSONObject obj = new JSONObject();
			JSONArray dataArray = (JSONArray) BaseGame.getIntance()
					.getController().post("getKongXianPet", obj);
			// 将数据放置到容器中
			for (int i = 0; i < dataArray.size(); i++) {
				JSONObject object = dataArray.getJSONObject(i);
				Pet pet = new Pet();
				pet.initAttribute(object.getInt("pet_id"), object, 0,
						Tools.getLevel(object.getInt("exp")));
				pet.showIntData();
				kongxianpetsList.add(pet);
			}
			bagAdapter.setItems(kongxianpetsList);
			listView.setAdapter(bagAdapter);
			// 数据放置到头部
			for (int i = 0; i < Singleton.getIntance().ownPets.size(); i++) {
				chuZhanPetsMap
						.put(Singleton.getIntance().ownPets.get(i).chuzhan_weizhi,
								Singleton.getIntance().ownPets.get(i));
			}
			// Since the map keys equal chuzhan_weizhi,
			// ChuZhanPets[chuZhanPetsMap.get(i).chuzhan_weizhi] is slot i.
			for (int i = 0; i < 3; i++) {
				if (chuZhanPetsMap.get(i) != null) {
					JSONObject equip = new JSONObject();
					equip.put("image", "pb" + chuZhanPetsMap.get(i).pet_id);
					ChuZhanPets[chuZhanPetsMap.get(i).chuzhan_weizhi].petGoodsDiv
							.setEquipment(equip, GoodsDiv.PET);
					ChuZhanPets[chuZhanPetsMap.get(i).chuzhan_weizhi].dengJiLabel
							.setText(chuZhanPetsMap.get(i).lv + "");
					ChuZhanPets[chuZhanPetsMap.get(i).chuzhan_weizhi].shuXingLabel
							.setText(Tools.attr[chuZhanPetsMap.get(i).attribute - 1]);
					ChuZhanPets[chuZhanPetsMap.get(i).chuzhan_weizhi].isHavePet = true;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * nine1 frames the panel title strips and nine frames the panel bodies, both used by getDiv.
	 */
	NinePatch nine1 = new NinePatch(
			HomeAssets.atlas_home.findRegion("545"), 30, 30, 20, 20);
	NinePatch nine = new NinePatch(
			HomeAssets.atlas_home.findRegion("544"), 30, 30, 40, 40);

	private Division getDiv(float wight, float height, TextureRegion title) {
		// Adds the panel at the right edge of gameLayout; callers then set their own position and
		// add it again.
		Division rightDiv = new Division(nine);
		rightDiv.setSize(wight, height);
		rightDiv.setPosition(gameLayout.getWidth() - rightDiv.getWidth() - 20,
				20);
		gameLayout.addActor(rightDiv);
		Division titleHor = new Division(nine1);
		Image titleFont = new Image(title);
		titleHor.setWidth(titleFont.getWidth() + 30);
		System.out.println(titleFont.getWidth() + 30);
		titleHor.add(titleFont);
		// The title strip is centered horizontally and set 10 above the panel top: with height 450
		// and a 50-high strip, y is 410 and its top edge is at 460.
		titleHor.setPosition((rightDiv.getWidth() - titleHor.getWidth()) / 2,
				rightDiv.getHeight() - +titleHor.getHeight() + 10);
		rightDiv.addActor(titleHor);
		return rightDiv;
	}

	public HorizontalGroup getHor(TextureRegion title, TextureRegion bg,
			Label shuxing) {
		// Builds a row of a title image and a box with the label centered inside, the label width
		// matching the background region.
		HorizontalGroup hor = new HorizontalGroup();
		Image titleImage = new Image(title);
		hor.addActor(titleImage);
		Division div = new Division(bg);
		shuxing.setWidth(bg.getRegionWidth());
		shuxing.setAlignment(Align.center);
		shuxing.setPosition((div.getWidth() - shuxing.getWidth()) / 2,
				(div.getHeight() - shuxing.getHeight()) / 2);
		div.addActor(shuxing);
		hor.addActor(div);
		return hor;
	}

	public Pet getCurrPet() {
		return currPet;
	}

	public void setCurrPet(Pet currPet) {
		// Writes the pet back into kongxianpetsList at the last clicked position, so the list
		// holds the new object for later discards and the close payload.
		this.currPet = currPet;
		kongxianpetsList.set(index, currPet);
	}

}
