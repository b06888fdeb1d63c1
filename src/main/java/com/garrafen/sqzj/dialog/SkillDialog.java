/*
 * Shows a pet's skill-card inventory in a grid on the left, and on the right a panel that
 * describes the selected card and the skill the pet has in one slot. The player can equip or
 * discard the selected card. Cards come from skillCardsArray, whose entries pair a skill id
 * ("equip") with a "count"; build lays out one slot per card, padded to rows of four, and
 * refreshSkill fills the slots in array order. The equip and discard buttons share clickListener,
 * which asks for confirmation, posts the request on a worker thread, then applies the result on
 * the render thread by lowering the card count and refreshing the grid. An equip also rewrites the
 * pet's skill field and the owning screen. The card array and current skill are read when build
 * runs, so they must be set before it.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.screen.PetScreen;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class SkillDialog extends BaseDialog {
	/**
	 * Slot whose card the equip and discard actions act on; refreshSkill points it at slot 0
	 * whenever the card array has entries, and clicking a filled slot moves it.
	 */
	private GoodsDiv selectedSkillCard;
	private GoodsDiv currentSkillFrame;// 当前技能框
	private Label descLabel;
	private PetScreen petScreen;
	/**
	 * Grid slots in row order, created once in buildLeft; refreshSkill indexes into this list, so
	 * the total card count must not exceed its size.
	 */
	private List<GoodsDiv> skillGoods;
	/**
	 * Running slot index used only inside refreshSkill, set back to 0 at its end so the next
	 * refresh fills from the first slot again.
	 */
	int skillCardsCount = 0;
	/**
	 * Entries are objects with an "equip" skill id and a "count"; e.g. {equip:5,count:2} fills two
	 * slots with skill 5.
	 */
	private JSONArray skillCardsArray;
	private Table layout;
	private Label curSkillDescLabel;// 当前技能desc
	private JSONObject curSkillJsonObject;// 当前技能
	/**
	 * Picks the pet field an equip replaces: 1, 2 and 3 write j1, j2 and j3, and any other value
	 * leaves the pet object unchanged.
	 */
	private int skillType;
	/**
	 * Must be set with setPet before an equip is confirmed, since its id goes into the request and
	 * its fields are rewritten on success.
	 */
	private Pet curPet;// 装备技能宠物
	/**
	 * Selection handler shared by every grid slot; a slot with null or zero-length equipment
	 * ignores the click, so the previous selection stays.
	 */
	SingleClickListener skillInfoListener = new SingleClickListener() {
		public void onClicked(InputEvent event, float x, float y) {
			GoodsDiv clickedCard = (GoodsDiv) event.getListenerActor();
			if (clickedCard.getEquipment() != null) {
				if (clickedCard.getEquipment().length() > 0) {
					selectedSkillCard = clickedCard;
					// Clear every slot's highlight first so only one slot is selected at a time.
					for (int i = 0; i < skillGoods.size(); i++) {
						skillGoods.get(i).setSelect(false);
					}
					selectedSkillCard.setSelect(true);
					JSONObject skillobj = selectedSkillCard.getEquipment();
					try {
						descLabel.setText(skillobj.getString("desc"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	};

	ClickListener clickListener = new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			// The button's name, "0" for equip or "1" for discard as set in buildLeft, picks the
			// case; with no card entries neither button does anything.
			int index = Integer.valueOf(event.getListenerActor().getName());
			if (skillCardsArray.size() > 0) {
				switch (index) {
				case 0:
					try {
						final MessageDialog dialog = MessageDialog
								.make(PubAssets.atlas_public.findRegion("110"),
										PubAssets.atlas_public
												.findRegion("111"), "您确定装备新技能 '"
												+ selectedSkillCard.getEquipment()
														.getString("name")
												+ "'?\n(已有技能将会被丢弃!)");
						dialog.show(getStage());
						// Nothing is sent until the confirmation's left button is clicked.
						dialog.setLeftClickListener(new SingleClickListener() {
							@Override
							public void onClicked(InputEvent event, float x,
									float y) {
								try {
									// The skill id is read at confirmation time, from whichever
									// slot is selected then.
									final int equip = selectedSkillCard
											.getEquipment().getInt("id");
									int id = curPet.id;
									final JSONObject obj = new JSONObject();
									obj.put("equip", equip);
									obj.put("id", id);
									// The server gets the skill id, the pet id and which of the
									// three skill fields to replace.
									obj.put("skillType", skillType);
									// The request runs inside the Runnable handed to startThread,
									// not in this click handler; its follow-up updates go back to
									// the render thread.
									Game.getIntance_2().startThread(
											new Runnable() {

												@Override
												public void run() {
													final JSONObject result = (JSONObject) Game
															.getIntance_2()
															.post("equipSkill",
																	obj);
													// Game-state and UI changes go through postRunnable
													// so they run on the render thread, not on the
													// worker that made the request.
													Gdx.app.postRunnable(new Runnable() {
													public void run() {
													try {
														int code = result
																.getInt("code");
														// A code of 0 means success; any other code only
														// shows a failure toast and leaves cards, pet and
														// panels as they were.
														if (code == 0) {
															BaseGame.getIntance()
																	.getListener()
																	.showToast(
																			"技能装备成功");
															System.out
																	.println(skillCardsArray);
															// Consume one card of the equipped skill: the
															// matching entry is removed and, if cards remain,
															// re-added at the end with one less, e.g.
															// {equip:5,count:3} becomes {equip:5,count:2} placed
															// last, which moves those cards to the end of the
															// grid.
															for (int i = 0; i < skillCardsArray
																	.size(); i++) {
																int equip2 = skillCardsArray
																		.getJSONObject(
																				i)
																		.getInt("equip");
																int count2 = skillCardsArray
																		.getJSONObject(
																				i)
																		.getInt("count");
																if (equip2 == equip) {
																	skillCardsArray
																			.remove(i);
																	if (count2 - 1 > 0) {
																		JSONObject obj2 = new JSONObject();
																		obj2.put(
																				"equip",
																				equip2);
																		obj2.put(
																				"count",
																				count2 - 1);
																		skillCardsArray
																				.add(obj2);
																		break;
																	}
																}
															}
															// Rebuild the grid from the updated array; this also
															// resets the selection to the first slot.
															refreshSkill();
															System.out
																	.println("之前"
																			+ curPet.toString());
															// 修改宠物技能
															// 改宠物obj中字段
															if (skillType == 1) {
																// The new skill id goes into petobj first, because
																// the attributes below are recomputed from petobj.
																curPet.petobj
																		.put("j1",
																				equip);
															} else if (skillType == 2) {
																curPet.petobj
																		.put("j2",
																				equip);
															} else if (skillType == 3) {
																curPet.petobj
																		.put("j3",
																				equip);
															}
															// 再初始化宠物属性
															curPet.initAttribute(
																	curPet.pet_id,
																	curPet.petobj,
																	0,
																	Tools.getLevel(curPet.exp));
															// 刷新属性字段数据
															curPet.showIntData();
															// 刷新右界面
															petScreen
																	.setCurrPet(curPet);
															// The owning screen receives the pet after its
															// attributes were rebuilt, with the level taken from
															// its experience, and then redraws its info.
															petScreen
																	.refreshCurPetInfo();
															System.out
																	.println("之后"
																			+ curPet.toString());
															// 刷新当前技能
															curSkillJsonObject = Items
																	.getSkills()
																	.get(equip);
															// Swap the current-skill icon and description to the
															// new skill so the lower right panel matches the
															// pet.
															currentSkillFrame
																	.clear(true);
															currentSkillFrame
																	.addActor(new Image(
																			PubAssets.atlas_public
																					.findRegion("s"
																							+ equip)));
															curSkillDescLabel
																	.setText(curSkillJsonObject
																			.getString("desc"));
														} else {
															BaseGame.getIntance()
																	.getListener()
																	.showToast(
																			"技能装备失败");
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
													}
													});

												}
											});
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				case 1:
					try {
						final MessageDialog dialog = MessageDialog
								.make(PubAssets.atlas_public.findRegion("110"),
										PubAssets.atlas_public
												.findRegion("111"), "您确定丢弃技能 '"
												+ selectedSkillCard.getEquipment()
														.getString("name")
												+ "'?");
						dialog.show(getStage());
						dialog.setLeftClickListener(new SingleClickListener() {
							@Override
							public void onClicked(InputEvent event, float x,
									float y) {
								try {
									// Discard sends only the skill id; the pet and skillType play
									// no part.
									final int equip = selectedSkillCard
											.getEquipment().getInt("id");
									final JSONObject obj = new JSONObject();
									obj.put("equip", equip);
									Game.getIntance_2().startThread(
											new Runnable() {

												@Override
												public void run() {
													final JSONObject result = (JSONObject) Game
															.getIntance_2()
															.post("discardSkill",
																	obj);
													Gdx.app.postRunnable(new Runnable() {
													public void run() {
													try {
														int code = result
																.getInt("code");
														if (code == 0) {
															BaseGame.getIntance()
																	.getListener()
																	.showToast(
																			"技能卡丢弃成功");
															// Same one-card decrement as for equip, so
															// discarding one of three copies leaves count 2; the
															// pet and the current-skill panel are not touched.
															for (int i = 0; i < skillCardsArray
																	.size(); i++) {
																int equip2 = skillCardsArray
																		.getJSONObject(
																				i)
																		.getInt("equip");
																int count2 = skillCardsArray
																		.getJSONObject(
																				i)
																		.getInt("count");
																if (equip2 == equip) {
																	skillCardsArray
																			.remove(i);
																	if (count2 - 1 > 0) {
																		JSONObject obj2 = new JSONObject();
																		obj2.put(
																				"equip",
																				equip2);
																		obj2.put(
																				"count",
																				count2 - 1);
																		skillCardsArray
																				.add(obj2);
																		break;
																	}
																}
															}
															refreshSkill();
														} else {
															BaseGame.getIntance()
																	.getListener()
																	.showToast(
																			"技能卡丢弃失败");
														}
													} catch (JSONException e) {
														e.printStackTrace();
													}
													}
													});
												}
											});
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
					} catch (JSONException e) {
						e.printStackTrace();
					}

					break;
				}
			}
		}
	};

	/**
	 * Sets no fields; the slot list and card array are created only by the three-argument
	 * constructor, which build relies on.
	 */
	public SkillDialog() {
	}

	/**
	 * skillJsonObject is the pet's current skill, and an empty object means none; it must not be
	 * null, because buildRight calls length on it. The card array stays empty until
	 * setSkillCardsArray replaces it.
	 */
	public SkillDialog(JSONObject skillJsonObject, int skillType,
			PetScreen petScreen) {
		this.skillType = skillType;
		curSkillJsonObject = skillJsonObject;
		this.petScreen = petScreen;
		skillGoods = new ArrayList<GoodsDiv>();
		skillCardsArray = new JSONArray();
	}

	@Override
	public void build() {
		layout = new Table();
		layout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		add(layout).size(layout.getWidth(), layout.getHeight());
		Table left = new Table();
		left.setSize(480, 540);
		left.setBackground(PubAssets.jvchiRegion);
		Table right = new Table();
		right.setSize(480, 540);
		right.setBackground(PubAssets.jvchiRegion);
		// The two halves each take 480 of the width and sit side by side.
		left.setPosition(0, 0);
		right.setPosition(480, 0);

		layout.addActor(left);
		layout.addActor(right);

		buildLeft(left);
		buildRight(right);

		// 画省子
		for (int i = 0; i < 3; i++) {
			Image shengziImage = new Image(HomeAssets.shengzi);
			// Three ropes at x 440, across the join between the halves, at y 100, 260 and 420.
			shengziImage.setPosition(440, i * 160 + 100);
			layout.addActor(shengziImage);
		}

		ImageButton close = new ImageButton(new TextureRegionDrawable(
				PubAssets.shut[0]), new TextureRegionDrawable(PubAssets.shut[1]));

		close.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});

		// Pinned to the top-right corner of the full layout.
		close.setPosition(layout.getWidth() - close.getWidth(),
				layout.getHeight() - close.getHeight());
		layout.addActor(close);
		refreshSkill();
	}

	private void buildRight(Table right) {
		Table bgTable = new Table();
		bgTable.setBackground(HomeAssets.friendBack);
		bgTable.setSize(400, 300);
		// Centred horizontally and raised 70 above the vertical centre of the right half.
		bgTable.setPosition((right.getWidth() - bgTable.getWidth()) / 2,
				(right.getHeight() - bgTable.getHeight()) / 2 + 70);
		right.addActor(bgTable);
		Title title = new Title(HomeAssets.chengTitleBack,
				HomeAssets.skillDescFont);
		// This y value places half of the title above the panel's top edge.
		title.setPosition((bgTable.getWidth() - title.getWidth()) / 2,
				bgTable.getHeight() - title.getHeight() / 2);
		bgTable.addActor(title);
		descLabel = new Label("", new Label.LabelStyle(Assets.font, new Color(0.9f,
				0.8f, 0.47f, 1)));
		descLabel.setWidth(380);
		descLabel.setWrap(true);
		bgTable.center();
		bgTable.top();
		// The cell width of 360, not the label's own 380, sets where the description wraps inside
		// this top-aligned panel.
		bgTable.add(descLabel).width(360);

		Table bgTable1 = new Table();
		bgTable1.setBackground(HomeAssets.friendBack);
		bgTable1.setSize(400, 165);
		// Lower panel for the pet's current skill, 25 above the bottom of the right half.
		bgTable1.setPosition((right.getWidth() - bgTable1.getWidth()) / 2, 25);
		right.addActor(bgTable1);
		right.layout();
		// 添加当前小技能描述面板
		Image cSkillImage = new Image(HomeAssets.currentSkillFont);
		cSkillImage.setPosition(20, bgTable1.getHeight()
				- cSkillImage.getHeight() - 15);
		bgTable1.addActor(cSkillImage);
		curSkillDescLabel = new Label("", Assets.skin);
		curSkillDescLabel.setFontScale(0.8f);
		curSkillDescLabel.setPosition(10, 20);
		curSkillDescLabel.setWrap(true);
		bgTable1.addActor(curSkillDescLabel);
		currentSkillFrame = new GoodsDiv(HomeAssets.jiangliBack);
		currentSkillFrame.setPosition(300, bgTable1.getHeight()
				- currentSkillFrame.getHeight() - 15);
		// Fits the text between the heading image and the icon frame: its width is 300 - 20 - 20 =
		// 260.
		curSkillDescLabel.setSize(currentSkillFrame.getX() - cSkillImage.getX()
				- 20, bgTable1.getHeight() - currentSkillFrame.getY() - 20);
		bgTable1.addActor(currentSkillFrame);
		try {
			// An empty current-skill object leaves the frame and description blank; icons are
			// looked up as "s" plus the skill id.
			if (curSkillJsonObject.length() > 0) {
				currentSkillFrame.addActor(new Image(PubAssets.atlas_public
						.findRegion("s" + curSkillJsonObject.getInt("id"))));
				curSkillDescLabel.setText(curSkillJsonObject
						.getString("desc"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void buildLeft(Table left) {
		Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.skillFont);
		title.setPosition((left.getWidth() - title.getWidth()) / 2,
				left.getHeight() - title.getHeight());
		left.addActor(title);
		Table bgTable = new Table();
		bgTable.setBackground(HomeAssets.friendBack);
		bgTable.setSize(400, 350);
		bgTable.setPosition((left.getWidth() - bgTable.getWidth()) / 2,
				(left.getHeight() - bgTable.getHeight()) / 2 + 20);
		left.addActor(bgTable);

		Division div = new Division();
		int size = 0;
		// Total cards, not entries, decide the slot count, because each copy gets its own slot.
		for (int i = 0; i < skillCardsArray.length(); i++) {
			try {
				size += skillCardsArray.getJSONObject(i).getInt("count");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// 至少16格，且补齐为每行4格
		if (size < 16) {
			size = 16;
		} else {
			// E.g. 18 cards give (18/4+1)*4 = 20 slots, while 10 cards still give 16.
			if (size % 4 != 0) {
				size = (size / 4 + 1) * 4;
			}
		}

		for (int i = 0; i < size; i++) {
			GoodsDiv div1 = new GoodsDiv(HomeAssets.jiangliBack);
			// All slots share one listener, which finds the clicked slot through the event's
			// listener actor.
			div1.addListener(skillInfoListener);
			div.add(div1).pad(4);
			skillGoods.add(div1);
			// Start a new row after every fourth slot (i = 3, 7, 11, ...).
			if (i % 4 == 3) {
				div.row();
			}
		}
		// 刷新
		div.layout();
		ScrollPane skillBoxs = new ScrollPane(div);
		skillBoxs.setSize(400, 300);
		// Centres the 300-high pane in the 350-high panel: y = 175 - 150 = 25.
		skillBoxs.setY(bgTable.getHeight() / 2 - skillBoxs.getHeight() / 2);

		bgTable.addActor(skillBoxs);

		// 放入两个按钮
		HorizontalGroup anNiuHor = new HorizontalGroup();
		anNiuHor.setMargin(90);
		CustomButton shiyong = new CustomButton(1, HomeAssets.equipFont);// 使用
		// clickListener parses the names "0" and "1" as integers to tell equip from discard, so
		// they must stay numeric.
		shiyong.setName(0 + "");
		shiyong.addListener(clickListener);
		anNiuHor.addActor(shiyong);

		CustomButton diuqi = new CustomButton(1, HomeAssets.discardFont);// 丢弃
		diuqi.setName(1 + "");
		diuqi.addListener(clickListener);
		anNiuHor.addActor(diuqi);

		anNiuHor.setPosition((left.getWidth() - anNiuHor.getWidth()) / 2, 40);

		left.addActor(anNiuHor);

	}

	private void refreshSkill() {
		// Empty and deselect every slot first so consumed cards leave the grid.
		for (int i = 0; i < skillGoods.size(); i++) {
			skillGoods.get(i).setEquipment(null, GoodsDiv.DAOJU);
			skillGoods.get(i).setSelect(false);
		}
		for (int i = 0; i < skillCardsArray.size(); i++) {
			try {
				int equip = skillCardsArray.getJSONObject(i).getInt("equip");
				int count = skillCardsArray.getJSONObject(i).getInt("count");
				String equipCode = "s" + equip;

				// Each copy fills the next slot; e.g. [{equip:5,count:2},{equip:7,count:1}] fills
				// slots 0 and 1 with skill 5 and slot 2 with skill 7. The skill's entry from
				// Items.getSkills() gets an "image" key of "s" plus the id before it is set.
				for (int j = 0; j < count; j++) {
					skillGoods.get(skillCardsCount).setEquipment(
							Items.getSkills().get(equip).put(
									"image", equipCode), -1);
					skillCardsCount++;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		// With any entries left, slot 0 becomes the selection and its description is shown.
		if (skillCardsArray.size() > 0) {
			selectedSkillCard = skillGoods.get(0);
			skillGoods.get(0).setSelect(true);
			JSONObject skillobj = skillGoods.get(0).getEquipment();
			try {
				descLabel.setText(skillobj.getString("desc"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reset so the next call starts filling at slot 0.
		skillCardsCount = 0;
	}

	/**
	 * Returns the current-skill object, which a successful equip replaces with the new skill's
	 * entry from Items.getSkills().
	 */
	public JSONObject getSkillJsonObject() {
		return curSkillJsonObject;
	}

	/**
	 * Only stores the object; the right panel reads it in buildRight, so a change after build is
	 * not drawn.
	 */
	public void setSkillJsonObject(JSONObject skillJsonObject) {
		curSkillJsonObject = skillJsonObject;

	}

	@Override
	public Dialog show(Stage stage) {
		return super.show(stage);
	}

	/**
	 * Returns the dialog's own array, which equip and discard change in place.
	 */
	public JSONArray getSkillCardsArray() {
		return skillCardsArray;
	}

	/**
	 * Must be called before build so the grid has a slot for every card; the dialog then edits
	 * this array in place.
	 */
	public void setSkillCardsArray(JSONArray skillCardsArray) {
		this.skillCardsArray = skillCardsArray;
	}

	public void setPet(Pet currPet) {
		this.curPet = currPet;
	}

	@Override
	public void hide() {
		super.hide();
		// Closing also asks the owning screen to redraw the current pet, so changes made here show
		// there; a JSONException from that is only printed.
		try {
			petScreen.refreshCurPetInfo();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
