/*
 * Builds a two-panel bag screen. The left panel has coin counters, a grid of item cells and use
 * and discard buttons; the right panel shows the selected item's icon, name and description.
 * loadData asks Bag.getBag for the contents, and the callback getBagAfter fills in each entry from
 * the Items tables, expands it into one GoodsDiv per unit, pads the list and hands it to the grid
 * through an adapter. The selection (goodsIndex and currGoodsDiv) is shared state that the
 * buttons, the detail panel and the Bag callbacks updateBagSuccess and useEquip all act on. build
 * must run before getBagAfter, because the callback writes into labels and the detail cell that
 * build creates.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.GridView;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.Bag;
import com.garrafen.sqzj.interfaces.OnClickListener;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;

/**
 * Implements Bag.BagInterface so that the static Bag requests can report back through getBagAfter
 * and updateBagSuccess, and so the use confirmation can hand off to useEquip.
 */
public class BagScreen extends GameScreen implements Bag.BagInterface {
	GridView gridView;
	Label shanBiLabel, shiBiLabel;
	ArrayList<GoodsDiv> goodsList;
	Adapter<GoodsDiv> bagAdapter;
	/**
	 * -1 means nothing is selected, and both buttons check it before touching currGoodsDiv. It
	 * becomes 0 when getBagAfter preselects the first loaded cell, or the clicked cell's parsed
	 * name on a grid click.
	 */
	int goodsIndex = -1;
	/**
	 * xiangQingGoods is the detail cell in the right panel that mirrors the selection;
	 * currGoodsDiv is the grid cell itself, whose equipment JSON the use and discard actions read
	 * and modify.
	 */
	GoodsDiv xiangQingGoods, currGoodsDiv;
	/**
	 * daojuName shows the selected item's name under a fixed caption; xiangQing shows its wrapped
	 * description.
	 */
	Label daojuName, xiangQing;

	/**
	 * Shared by the close button; it switches back to HomeScreen.
	 */
	ClickListener listener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			BaseGame.getIntance().change(new HomeScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
		}
	};

	ClickListener clickListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// One listener serves both buttons, told apart by the actor names set in left().
			String name = event.getListenerActor().getName();
			if (name.equals("shiyong")) {
				// After a discard or a consuming use, the cell's equipment is null, so this check
				// blocks acting on an emptied cell even though goodsIndex is still set.
				if (goodsIndex != -1 && currGoodsDiv.getEquipment() != null) {
					try {
						JSONObject obj = currGoodsDiv.getEquipment();
						// is_use was written into this JSON by getBagAfter: eggs and skill cards
						// get 0, and ordinary items copy the Items table flag. A missing key
						// throws JSONException, which lands in the same toast below.
						if (currGoodsDiv.getEquipment().getInt("is_use") == 1) {
							String daoJuName = obj.getString("name");
							MessageDialog mess = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "是否使用" + daoJuName + "?");
							mess.show(gameStage);
							// The use request is sent only from the dialog's left (confirm)
							// button. obj is captured so the id is read from the same JSON that
							// was confirmed.
							mess.setLeftClickListener(new SingleClickListener() {

								@Override
								public void onClicked(InputEvent event, float x, float y) {
									try {
										Bag.useEquip(obj.getInt("equip"), BagScreen.this);
									} catch (JSONException e) {
										e.printStackTrace();
									}
								}
							});
						} else {
							BaseGame.getIntance().getListener().showToast("此物品不能直接在背包中使用!!");
						}
					} catch (JSONException e1) {
						BaseGame.getIntance().getListener().showToast("此物品不能直接在背包中使用!!");
					}
				} else {
					BaseGame.getIntance().getListener().showToast("没有选中物品!");
				}
			}
			// Discard mirrors use but has no is_use check, so any cell holding an item can be
			// discarded. Bag.updateBag reports back through updateBagSuccess.
			if (name.equals("diuqi")) {
				if (goodsIndex != -1 && currGoodsDiv.getEquipment() != null) {
					try {
						JSONObject obj = currGoodsDiv.getEquipment();

						String daoJuName = currGoodsDiv.getEquipment().getString("name");
						MessageDialog mess = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "是否丢弃" + daoJuName + "?");
						mess.show(gameStage);
						mess.setLeftClickListener(new SingleClickListener() {

							@Override
							public void onClicked(InputEvent event, float x, float y) {
								try {
									Bag.updateBag(obj.getInt("equip"), BagScreen.this);
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});

					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				} else {
					BaseGame.getIntance().getListener().showToast("没有选中物品!");
				}
			}
		}
	};

	@Override
	protected Image setBackgroud() {
		Image image = new Image(HomeAssets.home_background);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}

	@Override
	protected void build() {
		goodsList = new ArrayList<GoodsDiv>();
		Table left = new Table();
		left.setSize(480, 540);
		left.setBackground(PubAssets.jvchiRegion);

		Table right = new Table();
		right.setSize(480, 540);
		right.setBackground(PubAssets.jvchiRegion);

		left.setPosition(0, 0);
		right.setPosition(480, 0);

		gameLayout.addActor(left);
		gameLayout.addActor(right);

		// left() and right() create the labels, grid and detail cell that getBagAfter later fills,
		// so they must run during build.
		left(left);
		right(right);
		// Three rope images at x 440, at y 100, 260 and 420, drawn over the seam between the two
		// 480-wide panels; they are added after the panels so they render on top.
		for (int i = 0; i < 3; i++) {
			Image shengziImage = new Image(HomeAssets.shengzi);
			shengziImage.setPosition(440f, 100f + i * 160);
			gameLayout.addActor(shengziImage);
		}

		ImageButton close = new ImageButton(new TextureRegionDrawable(PubAssets.shut[0]), new TextureRegionDrawable(PubAssets.shut[1]));
		close.addListener(listener);
		// Places the close button flush with the top-right corner of gameLayout.
		close.setPosition(gameLayout.getWidth() - close.getWidth(), gameLayout.getHeight() - close.getHeight());
		gameLayout.addActor(close);
	};

	private void right(Table right) {
		Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.atlas_home.findRegion("53"));
		title.setPosition((right.getWidth() - title.getWidth()) / 2, right.getHeight() - title.getHeight() - 28);

		// 50-pixel borders on every side keep the frame corners unscaled when the Division is
		// stretched to 400x450.
		NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("69"), 50, 50, 50, 50);

		Division div = new Division(nine);
		div.setSize(400, 450);
		div.setPosition((right.getWidth() - div.getWidth()) / 2, (right.getHeight() - div.getHeight()) / 2 - 10);

		xiangQing = new Label("", Assets.skin);
		xiangQing.setColor(new Color(0.9f, 0.8f, 0.47f, 1));
		// The y position is worked out while the label is still empty; top-left alignment plus
		// wrapping at 380 makes later descriptions flow downward from that point.
		xiangQing.setPosition(15, (div.getHeight() - xiangQing.getHeight()) / 2);
		xiangQing.setAlignment(Align.top | Align.left);
		xiangQing.setWidth(380);
		xiangQing.setWrap(true);
		div.addActor(xiangQing);

		xiangQingGoods = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
		xiangQingGoods.setPosition(30, div.getHeight() - xiangQingGoods.getHeight() - 50);
		div.addActor(xiangQingGoods);

		// This local daoJuName is a static caption. The field daojuName created below holds the
		// changing name and sits 30 units under it.
		Label daoJuName = new Label("物品名字", Assets.skin, "toggle");
		daoJuName.setScale(1.2f);
		daoJuName.setPosition((div.getWidth() - daoJuName.getWidth()) / 2, xiangQingGoods.getY() + xiangQingGoods.getHeight() - daoJuName.getHeight());

		div.addActor(daoJuName);

		daojuName = new Label("", Assets.skin, "toggle1");
		daojuName.setPosition(daoJuName.getX(), daoJuName.getY() - daojuName.getHeight() - 30);
		div.addActor(daojuName);

		Label daoJuXiangQing = new Label("道具详情:", Assets.skin, "toggle");
		daoJuXiangQing.setScale(1.2f);
		daoJuXiangQing.setPosition(xiangQingGoods.getX(), xiangQingGoods.getY() - 50);

		div.addActor(daoJuXiangQing);

		right.addActor(div);

		right.addActor(title);
	}

	private void left(Table left) {
		HorizontalGroup qianHor = new HorizontalGroup();
		qianHor.setMargin(40);
		Group shanBiGroup = new Group();
		Image shanBiImage = new Image(HomeAssets.atlas_home.findRegion("74"));
		shanBiGroup.setSize(shanBiImage.getWidth(), shanBiImage.getHeight());
		shanBiGroup.addActor(shanBiImage);
		// Coin counts are read from the user-info singleton at build time; setqian rereads them
		// after a use changes them.
		shanBiLabel = new Label("" + Singleton.getIntance().getUserInfo().getUser_hcoin(), Assets.skin, "toggle1");
		shanBiLabel.setPosition((shanBiGroup.getWidth() - shanBiLabel.getWidth()) / 2 + 20, (shanBiGroup.getHeight() - shanBiLabel.getHeight()) / 2 - 5);
		shanBiGroup.addActor(shanBiLabel);
		qianHor.addActor(shanBiGroup);

		Group shiBiGroup = new Group();
		Image shiBiImage = new Image(HomeAssets.atlas_home.findRegion("75"));
		shiBiGroup.setSize(shanBiImage.getWidth(), shanBiImage.getHeight());
		shiBiGroup.addActor(shiBiImage);
		shiBiLabel = new Label("" + Singleton.getIntance().getUserInfo().getUser_mcoin(), Assets.skin, "toggle1");
		shiBiLabel.setPosition((shiBiGroup.getWidth() - shiBiLabel.getWidth()) / 2 + 20, (shiBiGroup.getHeight() - shiBiLabel.getHeight()) / 2 - 5);
		shiBiGroup.addActor(shiBiLabel);
		qianHor.addActor(shiBiGroup);
		qianHor.setPosition((left.getWidth() - qianHor.getWidth()) / 2, left.getHeight() - qianHor.getHeight() - 20);
		left.addActor(qianHor);

		HorizontalGroup anNiuHor = new HorizontalGroup();
		anNiuHor.setMargin(90);
		CustomButton shiyong = new CustomButton(1, HomeAssets.atlas_home.findRegion("106"));
		shiyong.setName("shiyong");
		shiyong.addListener(clickListener);
		anNiuHor.addActor(shiyong);

		CustomButton diuqi = new CustomButton(1, HomeAssets.atlas_home.findRegion("107"));
		diuqi.setName("diuqi");
		diuqi.addListener(clickListener);
		anNiuHor.addActor(diuqi);
		anNiuHor.setPosition((left.getWidth() - anNiuHor.getWidth()) / 2, 30);

		left.addActor(anNiuHor);

		NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("69"), 50, 50, 50, 50);

		Division bgDiv = new Division(nine);
		bgDiv.setSize(400, 350);
		bgDiv.setPosition((left.getWidth() - bgDiv.getWidth()) / 2, (left.getHeight() - bgDiv.getHeight()) / 2);
		left.addActor(bgDiv);

		gridView = new GridView(380, 280, 15, 4);
		gridView.setPosition((bgDiv.getWidth() - gridView.getWidth()) / 2, (bgDiv.getHeight() - gridView.getHeight()) / 2);
		// Grid click handler that moves the selection and updates the detail panel.
		gridView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				// Padding cells and emptied cells carry no equipment, so clicking them leaves the
				// current selection unchanged.
				if (((GoodsDiv) actor).getEquipment() == null) {
					return;
				}
				currGoodsDiv = (GoodsDiv) actor;
				try {
					// Ids below 200 are shown in DAOJU mode and ids of 200 and above in SKILL
					// mode, the same split getBagAfter uses.
					if (currGoodsDiv.getEquipment().getInt("equip") < 200) {
						xiangQingGoods.setEquipment(((GoodsDiv) actor).getEquipment(), GoodsDiv.DAOJU);
					} else {
						xiangQingGoods.setEquipment(((GoodsDiv) actor).getEquipment(), GoodsDiv.SKILL);
					}
					daojuName.setText(currGoodsDiv.getEquipment().getString("name"));
					xiangQing.setText(xiangQingGoods.getEquipment().getString("desc"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				currGoodsDiv.setSelect(true);
				// The cell's name is parsed as its position; the loop below looks cells up by the
				// same decimal names. A non-numeric name would throw NumberFormatException here.
				goodsIndex = Integer.valueOf(currGoodsDiv.getName());
				// Deselects every other cell that holds an item. Empty cells are skipped because
				// they are never selected.
				for (int i = 0; i < goodsList.size(); i++) {
					if (i != goodsIndex) {
						if (((GoodsDiv) gridView.findActor("" + i)).getEquipment() != null) {
							((GoodsDiv) gridView.findActor("" + i)).setSelect(false);
						}
					}
				}
			};
		});

		bgDiv.addActor(gridView);

		// Serves grid cells straight from goodsList by position, so refilling that list and
		// calling setItems is enough to change what the grid shows.
		bagAdapter = new Adapter<GoodsDiv>() {
			@Override
			public Actor getView(int position) {
				return goodsList.get(position);
			};
		};

	}

	@Override
	protected void loadData() {
		// Bag.getBag answers through getBagAfter. The gift branch of useEquip also calls this to
		// rebuild the whole grid.
		Bag.getBag(this);
	}

	@Override
	public void getBagAfter(JSONArray dataArray) {
		// Clearing first makes a reload replace the cells rather than append to them.
		goodsList.clear();
		if (dataArray.size() != 0) {
			for (int i = 0; i < dataArray.size(); i++) {
				try {

					JSONObject obj = dataArray.getJSONObject(i);

					int count = obj.getInt("count");
					// object is the same reference as obj, so every put changes the array entry
					// itself, and all cells made from one entry share this one JSONObject.
					JSONObject object = obj;// 装饰一下
					// The equip id picks the lookup table: up to 84 reads Items.getPets (eggs),
					// 200 and up reads Items.getSkills (skill cards), and everything between reads
					// Items.getItems. For example, 150 takes the last branch.
					if (obj.getInt("equip") <= 84) {
						object.put("image", Tools.getDanImage(obj.getInt("equip")));
						object.put("desc", "孵化后可得到: " + Items.getPets().get(obj.getInt("equip")).getString("name") + "\n宠物简介:" + Items.getPets().get(obj.getInt("equip")).getString("info"));
						String gradeString = "";
						// type 0 to 4 maps to a grade suffix from D up to S; any other value
						// leaves the suffix empty.
						switch (obj.getInt("type")) {
						case 0:
							gradeString = "(D级)";
							break;
						case 1:
							gradeString = "(C级)";
							break;
						case 2:
							gradeString = "(B级)";
							break;
						case 3:
							gradeString = "(A级)";
							break;
						case 4:
							gradeString = "(S级)";
							break;
						}
						object.put("name", Items.getPets().get(obj.getInt("equip")).getString("name") + "蛋" + gradeString);
						// Eggs and skill cards are marked unusable, so the use button shows a
						// toast instead of a confirmation.
						object.put("is_use", 0);// 不能使用
					}
					// 技能卡
					else if (obj.getInt("equip") >= 200) {
						object.put("image", "s" + obj.getInt("equip"));
						object.put("desc", "使用后可获得技能: " + Items.getSkills().get(obj.getInt("equip")).getString("name") + "\n技能简介:" + Items.getSkills().get(obj.getInt("equip")).getString("desc"));
						object.put("name", Items.getSkills().get(obj.getInt("equip")).getString("name") + "卡");
						object.put("is_use", 0);// 不能使用
					} else {
						object.put("image", Items.getItems().get(obj.getInt("equip")).getString("image"));
						object.put("desc", Items.getItems().get(obj.getInt("equip")).getString("desc"));
						object.put("name", Items.getItems().get(obj.getInt("equip")).getString("name"));
						object.put("is_use", Items.getItems().get(obj.getInt("equip")).getInt("is_use"));

						// Reward fields are copied only for usable items; the gift branch of
						// useEquip reads them back from currGoodsDiv.
						if (Items.getItems().get(obj.getInt("equip")).getInt("is_use") == 1) {
							object.put("jiangli_mcoin", Items.getItems().get(obj.getInt("equip")).getInt("jiangli_mcoin"));
							object.put("jiangli_equip", Items.getItems().get(obj.getInt("equip")).getString("jiangli_equip"));
							object.put("jiangli_equip_num", Items.getItems().get(obj.getInt("equip")).getString("jiangli_equip_num"));
						}
					}

					// One cell per unit: a count of 3 makes three cells sharing the same JSON, and
					// a count of 0 makes none.
					for (int j = 0; j < count; j++) {
						GoodsDiv goods = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
						if (obj.getInt("equip") < 200) {
							goods.setEquipment(object, GoodsDiv.DAOJU);
						} else {
							goods.setEquipment(object, GoodsDiv.SKILL);
						}
						goodsList.add(goods);
						// The first unit of the first entry is preselected and mirrored into the
						// detail panel, so the screen opens with a selection.
						if (i == 0 && j == 0) {
							goods.setSelect(true);
							if (obj.getInt("equip") < 200) {
								xiangQingGoods.setEquipment(object, GoodsDiv.DAOJU);
							} else {
								xiangQingGoods.setEquipment(object, GoodsDiv.SKILL);
							}
							try {
								if (obj.getInt("equip") <= 84) {
									daojuName.setText(object.getString("name"));
								} else {
									daojuName.setText(object.getString("name"));
								}

								xiangQing.setText(object.getString("desc"));

							} catch (JSONException e) {
								e.printStackTrace();
							}
							goodsIndex = 0;
							currGoodsDiv = goods;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			// Pads the list to at least 12 cells, and past that up to the next multiple of 4. For
			// example, 13 items give (13/4+1)*4 - 13 = 3 empty cells, making 16; 16 items get
			// none.
			if (goodsList.size() < 12) {
				int num = 12 - goodsList.size();
				for (int i = 0; i < num; i++) {
					GoodsDiv goods = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
					goodsList.add(goods);
				}
			} else if (goodsList.size() % 4 != 0) {
				int num = (goodsList.size() / 4 + 1) * 4 - goodsList.size();
				for (int i = 0; i < num; i++) {
					GoodsDiv goods = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
					goodsList.add(goods);
				}
			}
		} else {
			// An empty bag still shows 12 empty cells.
			for (int i = 0; i < 12; i++) {
				GoodsDiv goods = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
				goodsList.add(goods);
			}
		}

		bagAdapter.setItems(goodsList);

		// The adapter is attached through Gdx.app.postRunnable so the grid is rebuilt on the
		// rendering thread, whatever thread delivered this callback.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				gridView.setAdapter(bagAdapter);
			}
		});
	}

	@Override
	public void updateBagSuccess() {
		System.out.println("丢弃成功之后");
		currGoodsDiv.setSelect(false);
		goodsList.get(goodsIndex).setEquipment(null, GoodsDiv.PET);
		xiangQingGoods.setEquipment(null, GoodsDiv.PET);
		daojuName.setText("");
		xiangQing.setText("");
	}

	@Override
	public void useEquip(int equip) {
		try {
			// For these ids, Tools.getSkill gives the skill id to receive. The same cell is then
			// refilled with a skill-card JSON built like the ones in getBagAfter, so it stays
			// selected and now shows the card.
			if (equip == 109 || equip == 110 || equip == 111) {
				JSONObject obj = new JSONObject();
				obj.put("isLiBao", false);
				obj.put("newEquip", Tools.getSkill(equip));
				obj.put("oldEquip", equip);
				Object object = BaseGame.getIntance().getController().post("useEquip", obj);
				if (((JSONObject) object).getInt("mess") == 0) {
					MessageDialog mess = MessageDialog.make(PubAssets.sure, "恭喜获得:" + Items.getSkills().get(obj.getInt("newEquip")).getString("name") + " 技能卡一张!");
					mess.show(gameStage);
					JSONObject skillCard = new JSONObject();
					skillCard.put("equip", obj.getInt("newEquip"));
					skillCard.put("image", "s" + obj.getInt("newEquip"));
					skillCard.put("desc", "使用后可获得技能: " + Items.getSkills().get(obj.getInt("newEquip")).getString("name") + "\n技能简介:" + Items.getSkills().get(obj.getInt("newEquip")).getString("desc"));
					skillCard.put("name", Items.getSkills().get(obj.getInt("newEquip")).getString("name") + "卡");
					skillCard.put("is_use", 0);// 不能使用
					currGoodsDiv.setEquipment(skillCard, GoodsDiv.SKILL);
					goodsList.set(goodsIndex, currGoodsDiv);
					xiangQingGoods.setEquipment(skillCard, GoodsDiv.SKILL);
					daojuName.setText(currGoodsDiv.getEquipment().getString("name"));
					xiangQing.setText(xiangQingGoods.getEquipment().getString("desc"));
					setqian();
				} else {
					BaseGame.getIntance().getListener().showToast("获取技能卡失败");
				}
			} else if (equip == 114) {
				JSONObject obj = new JSONObject();
				obj.put("isLiBao", false);
				obj.put("oldEquip", equip);
				Object object = BaseGame.getIntance().getController().post("useEquip", obj);
				if (((JSONObject) object).getInt("mess") == 0) {
					MessageDialog mess = MessageDialog.make(PubAssets.sure, "恭喜获得:" + "十个贝壳币!");
					mess.show(gameStage);
					// The hcoin count is raised by 10 locally after the server reports success,
					// and the label is refreshed at once.
					Singleton.getIntance().getUserInfo().setUser_hcoin(Singleton.getIntance().getUserInfo().getUser_hcoin() + 10);
					shanBiLabel.setText("" + Singleton.getIntance().getUserInfo().getUser_hcoin());
					currGoodsDiv.setSelect(false);
					// The consumed item's cell is emptied, so the null check blocks using it
					// again.
					currGoodsDiv.setEquipment(null, GoodsDiv.DAOJU);
					setqian();
				} else {
					BaseGame.getIntance().getListener().showToast("获取失败");
				}
			} else if (equip == 112) {
				int energy = Singleton.getIntance().getUserInfo().getUser_energy();
				// The new energy is worked out locally and sent with the request, capped at 100:
				// 99 becomes 100, and 100 becomes 101 and is clamped back to 100. It is stored
				// only on success.
				energy++;
				if (energy >= 100) {
					energy = 100;
				}
				JSONObject obj = new JSONObject();
				obj.put("isLiBao", false);
				obj.put("oldEquip", equip);
				obj.put("energy", energy);
				Object object = BaseGame.getIntance().getController().post("useEquip", obj);
				if (((JSONObject) object).getInt("mess") == 0) {
					BaseGame.getIntance().getListener().showToast("恭喜你获得一点体力!");
					Singleton.getIntance().getUserInfo().setUser_energy(energy);
					currGoodsDiv.setSelect(false);
					currGoodsDiv.setEquipment(null, GoodsDiv.DAOJU);
					setqian();
				}
			} else if (equip == 113) {
				int energy = Singleton.getIntance().getUserInfo().getUser_energy();
				// Same as above with +10: 95 becomes 105 and is clamped to 100.
				energy = energy + 10;
				if (energy >= 100) {
					energy = 100;
				}

				JSONObject obj = new JSONObject();
				obj.put("isLiBao", false);
				obj.put("oldEquip", equip);
				obj.put("energy", energy);
				Object object = BaseGame.getIntance().getController().post("useEquip", obj);
				if (((JSONObject) object).getInt("mess") == 0) {
					BaseGame.getIntance().getListener().showToast("恭喜你获得十点体力!");
					Singleton.getIntance().getUserInfo().setUser_energy(energy);
					currGoodsDiv.setSelect(false);
					currGoodsDiv.setEquipment(null, GoodsDiv.DAOJU);
					setqian();
				}
			} else {
				// Every other id is sent as a gift (isLiBao true) with the reward fields that
				// getBagAfter copied for usable items; if those keys are missing, the
				// JSONException is caught below.
				JSONObject obj = new JSONObject();
				obj.put("isLiBao", true);
				obj.put("oldEquip", equip);
				obj.put("jiangli_mcoin", currGoodsDiv.getEquipment().getInt("jiangli_mcoin"));
				obj.put("jiangli_equip", currGoodsDiv.getEquipment().getString("jiangli_equip"));
				obj.put("jiangli_equip_num", currGoodsDiv.getEquipment().getString("jiangli_equip_num"));
				Object object = BaseGame.getIntance().getController().post("useEquip", obj);
				if (((JSONObject) object).getInt("mess") == 0) {
					// The dialog text is the item's description with its first seven characters
					// cut off.
					MessageDialog mess = MessageDialog.make(PubAssets.sure, "恭喜获得:" + currGoodsDiv.getEquipment().getString("desc").substring(7, currGoodsDiv.getEquipment().getString("desc").length()) + "!");
					mess.show(gameStage);
					// Rather than edit the cell, the whole bag is reloaded from the server; the
					// mcoin reward is added locally and both coin labels are refreshed.
					loadData();
					Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin() + obj.getInt("jiangli_mcoin"));
					setqian();
				} else {
					BaseGame.getIntance().getListener().showToast("获取失败");
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies both coin balances from the user-info singleton into their labels.
	 */
	public void setqian() {
		shiBiLabel.setText("" + Singleton.getIntance().getUserInfo().getUser_mcoin());
		shanBiLabel.setText("" + Singleton.getIntance().getUserInfo().getUser_hcoin());
	}
}
