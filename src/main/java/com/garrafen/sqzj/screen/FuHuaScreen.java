/*
 * Runs the egg-hatching screen: three hatching slots sit between a row of countdown timers at the
 * top and a scrolling row of eggs and hatching items at the bottom. loadData asks the server for
 * the player's eggs. It puts loose ones in the bottom row and restores any egg already in a slot,
 * together with its timer. Clicking an egg previews it in the first free unlocked slot. The slot's
 * button then either opens a dialog to start hatching or, for a locked slot, spends a key to
 * unlock it. Each frame render checks the timers and turns a finished egg into a pet; clicking
 * that pet claims it and empties the slot.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.dialog.FuHuaDiaLog;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.dialog.OverDialog;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.SelectButton;
import com.garrafen.sqzj.drawable.Timer;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;

/**
 * Acts as its own hatching-dialog callback, so starting, failing and closing all come back to this
 * screen.
 */
public class FuHuaScreen extends UiScreen implements FuHuaDiaLog.ShouLanInterface {

	private HorizontalGroup bottomHor;
	/**
	 * Bottom-row cells. Each filled cell is named with its own index in this list so click
	 * handlers can map an actor back to it; the row is always padded to at least six cells.
	 */
	ArrayList<GoodsDiv> goodsList;
	/**
	 * Index of the selected bottom-row cell, -1 until one is clicked. beginTime clears the cell at
	 * this index, so it relies on a selection having been made.
	 */
	int goodsIndex = -1;
	/**
	 * Hatching slots, in the same left-middle-right order as the three timers; their buttons are
	 * named 0, 1 and 2.
	 */
	FuHuaVer leftFuHuaVer, middleFuHuaVer, rightFuHuaVer;
	Timer leftTimer, middleTimer, rightTimer;
	boolean isTime = false;
	boolean leftIsTime = false;
	boolean middleIsTime = false;
	boolean rightIsTime = false;
	long left_end_time;
	long left_start_time;
	long left_server_time;
	long middle_end_time;
	long middle_start_time;
	long middle_server_time;
	long right_end_time;
	long right_start_time;
	long right_server_time;
	long server_time;
	/**
	 * Slot index 0 to 2 of the last slot button clicked. It is shared by panDuan and its unlock
	 * confirmation handler, which reads it only when the player confirms.
	 */
	int weizhi;

	public FuHuaScreen() {
		super(HomeAssets.atlas_home.findRegion("56"), true);
	}

	@Override
	protected void build() {
		super.build();
		goodsList = new ArrayList<GoodsDiv>();
		
		HorizontalGroup topHor = new HorizontalGroup();
		topHor.setBackground(new TextureRegionDrawable(
				HomeAssets.atlas_home.findRegion("85")));
		topHor.setSize(722, 109);
		topHor.setMargin(20);
		// Timers are added in left, middle, right order to line up with the three slots built
		// below.
		leftTimer = new Timer("孵化计时");
		middleTimer = new Timer("孵化计时");
		rightTimer = new Timer("孵化计时");
		topHor.addActor(leftTimer);
		topHor.addActor(middleTimer);
		topHor.addActor(rightTimer);
		topHor.setPosition((gameLayout.getWidth() - topHor.getWidth()) / 2,
				gameLayout.getHeight() - topHor.getHeight() - 55);
		gameLayout.addActor(topHor);
		Image topXian = new Image(PubAssets.atlas_public.findRegion("228"));
		topXian.setWidth(900);
		topXian.setPosition(30, topHor.getY() - 5);
		gameLayout.addActor(topXian);

		HorizontalGroup middleHor = new HorizontalGroup();
		middleHor.setMargin(50);
		// Tools.getweizhi turns the stored hatching-slot value into three unlock flags, indexed 0
		// to 2 from left to right.
		leftFuHuaVer = new FuHuaVer(
				Tools.getweizhi(Singleton.getIntance().getUserInfo()
						.getFuhuawei())[0]);
		// The button name is the slot index that fuHuaListener parses back with Integer.valueOf.
		leftFuHuaVer.button.setName(0 + "");
		leftFuHuaVer.button.addListener(fuHuaListener);
		middleFuHuaVer = new FuHuaVer(
				Tools.getweizhi(Singleton.getIntance().getUserInfo()
						.getFuhuawei())[1]);
		middleFuHuaVer.button.setName(1 + "");
		middleFuHuaVer.button.addListener(fuHuaListener);
		rightFuHuaVer = new FuHuaVer(
				Tools.getweizhi(Singleton.getIntance().getUserInfo()
						.getFuhuawei())[2]);
		rightFuHuaVer.button.setName(2 + "");
		rightFuHuaVer.button.addListener(fuHuaListener);
		middleHor.addActor(leftFuHuaVer);
		middleHor.addActor(middleFuHuaVer);
		middleHor.addActor(rightFuHuaVer);
		
		final Image bg = new Image(HomeAssets.atlas_home.findRegion("85"));
		bg.setPosition((gameLayout.getWidth() - bg.getWidth()) / 2, 20);
		gameLayout.addActor(bg);
		
		bottomHor = new HorizontalGroup();
		bottomHor.setMargin(20);
		Image bottomXian = new Image(PubAssets.atlas_public.findRegion("228"));
		bottomXian.setWidth(900);
		bottomXian.setPosition(30, bg.getY() + bg.getHeight() + 5);
		gameLayout.addActor(bottomXian);
		// The slot row sits just above the lower divider, whose Y was derived from the bottom
		// background.
		middleHor.setPosition((gameLayout.getWidth() - middleHor.getWidth()) / 2, bottomXian.getY() + 5);
		
		gameLayout.addActor(middleHor);

	}

	@Override
	protected void loadData() {
		// The reply holds one object per egg stack and ends with an object carrying server_time. A
		// reply of size one therefore means no eggs at all, and the row gets six empty cells.
		JSONArray dataArray = (JSONArray) BaseGame.getIntance().getController()
				.post("getDan", new JSONObject());
		if (dataArray.size() == 1) {
			for (int i = 0; i < 6; i++) {
				GoodsDiv goods = new GoodsDiv(
						HomeAssets.atlas_home.findRegion("72"));
				goodsList.add(goods);
				bottomHor.addActor(goods);

			}
		} else {
			int i = 0;
			// Stops before the last element, which is the server-time record rather than an egg.
			for (i = 0; i < dataArray.size() - 1; i++) {
				JSONObject obj;
				try {
					obj = dataArray.getJSONObject(i);
					int count = obj.getInt("count");
					// fuhua_weizhi 0 means the stack is still in the bag; 1 to 3 name the left,
					// middle or right slot it is hatching in.
					if (obj.getInt("fuhua_weizhi") == 0) {
						JSONObject object = obj;
						// equip values up to 84 are pet eggs, shown with the egg image and the
						// pet's name plus 蛋. Higher values are looked up in the item table, and
						// that entry gets the equip code written into it.
						if (obj.getInt("equip") <= 84) {
							object.put("image",
									Tools.getDanImage(obj.getInt("equip")));
							object.put(
									"name",
									Items.getPets().get(
											obj.getInt("equip")).getString(
											"name") + "蛋");
						} else {
							object = Items.getItems().get(
									obj.getInt("equip"));
							object.put("equip", obj.getInt("equip"));
						}
						// quality and id are written after the branch so both eggs and items carry
						// them.
						object.put("quality", obj.getInt("type"));
						object.put("id", obj.getInt("id"));
						// A stack with count n becomes n cells that all share the same JSON
						// object. Each cell is named by its position in goodsList: a stack of 2
						// added after 3 cells gives names 3 and 4.
						for (int j = 0; j < count; j++) {
							GoodsDiv goods = new GoodsDiv(
									HomeAssets.atlas_home.findRegion("72"));
							goods.setName(goodsList.size() + "");
							goods.addListener(goodsListener);
							goods.setEquipment(object, GoodsDiv.DAOJU);
							goodsList.add(goods);
							bottomHor.addActor(goods);

						}
					} else { // 已经放到孵化位置
						if (obj.getInt("equip") <= 84) {
							obj.put("image",
									Tools.getDanImage(obj.getInt("equip")));
						} else {
							obj.put("image",
									Items.getItems().get(
											obj.getInt("equip")).getString("image"));
						}
						switch (obj.getInt("fuhua_weizhi")) {
						case 1:
							// A restored slot is marked as hatching (button state 2). Its timer
							// starts from the stored end_time, the local clock, and the server
							// time from the last reply element.
							leftFuHuaVer.wujian.setEquipment(obj, GoodsDiv.DAOJU);
							leftFuHuaVer.button.setState(2);
							leftFuHuaVer.isFuHua = true;
							leftTimer
									.setTime(
											obj.getLong("end_time"),
											System.currentTimeMillis(),
											dataArray.getJSONObject(
													dataArray.size() - 1)
													.getLong("server_time"));
							if (obj.getInt("daoju_num") != 0) {// 使用了加速香
								leftTimer.goods.setEquipment(
										new JSONObject().put("image",
												"fuhuaxiang"), GoodsDiv.DAOJU);
							}
							break;
						case 2:
							middleFuHuaVer.wujian.setEquipment(obj, GoodsDiv.DAOJU);
							middleFuHuaVer.button.setState(2);
							middleFuHuaVer.isFuHua = true;
							middleTimer
									.setTime(
											obj.getLong("end_time"),
											System.currentTimeMillis(),
											dataArray.getJSONObject(
													dataArray.size() - 1)
													.getLong("server_time"));
							if (obj.getInt("daoju_num") != 0) {
								middleTimer.goods.setEquipment(
										new JSONObject().put("image",
												"fuhuaxiang"), GoodsDiv.DAOJU);
							}
							break;
						case 3:
							rightFuHuaVer.wujian.setEquipment(obj, GoodsDiv.DAOJU);
							rightFuHuaVer.button.setState(2);
							rightFuHuaVer.isFuHua = true;
							rightTimer
									.setTime(
											obj.getLong("end_time"),
											System.currentTimeMillis(),
											dataArray.getJSONObject(
													dataArray.size() - 1)
													.getLong("server_time"));
							if (obj.getInt("daoju_num") != 0) {
								rightTimer.goods.setEquipment(
										new JSONObject().put("image",
												"fuhuaxiang"), GoodsDiv.DAOJU);
							}
							break;
						default:
							break;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			// Pads the row to six cells. Padding cells get no name or listener, so clicking them
			// does nothing.
			if (goodsList.size() < 6) {
				int num = 6 - goodsList.size();
				for (i = 0; i < num; i++) {
					GoodsDiv goods = new GoodsDiv(
							HomeAssets.atlas_home.findRegion("72"));
					goodsList.add(goods);
					bottomHor.addActor(goods);

				}
			}
		}

		// postRunnable runs the block on the rendering thread at a later frame, and the scroll
		// pane wrapping the filled row is added there.
		Gdx.app.postRunnable(new Runnable() {

			@Override
			public void run() {
				ScrollPane sc = new ScrollPane(bottomHor);
				sc.setWidth(600f);
				sc.setPosition((gameLayout.getWidth() - sc.getWidth()) / 2, 0);
				gameLayout.addActor(sc);

			}
		});
	}

	@Override
	public void render(float delta) {

		// Each timer raises an end flag when its countdown finishes. Clearing it at once makes
		// endFuHua run once per expiry rather than every frame.
		if (leftTimer.getEnd()) {
			System.out.println("左");
			leftTimer.setEnd(false);
			leftFuHuaVer.endFuHua();
		}
		if (middleTimer.getEnd()) {
			System.out.println("中");
			middleTimer.setEnd(false);
			middleFuHuaVer.endFuHua();
		}
		if (rightTimer.getEnd()) {
			System.out.println("右");
			rightTimer.setEnd(false);
			rightFuHuaVer.endFuHua();
		}
		super.render(delta);
	}

	ClickListener goodsListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Only named, filled cells carry this listener; the check below skips cells that
			// beginTime has since emptied.
			int index = Integer.valueOf(event.getListenerActor().getName());
			if (goodsList.get(index).getEquipment() != null) {
				goodsIndex = index;
				// Exactly one cell ends up selected.
				for (int i = 0; i < goodsList.size(); i++) {
					if (i == index) {
						goodsList.get(i).setSelect(true);
					} else {
						goodsList.get(i).setSelect(false);
					}
				}
				// The egg is only previewed in the first slot, tried left to right, that is
				// unlocked, idle and showing the start button; nothing is sent until the slot
				// button is pressed. Clicking another egg replaces the preview in that same slot.
				if (!leftFuHuaVer.isFuHua && leftFuHuaVer.isLock
						&& leftFuHuaVer.button.getState() == 1) {
					leftFuHuaVer.wujian.setEquipment(goodsList.get(index).getEquipment(),GoodsDiv.DAOJU);
				} else if (!middleFuHuaVer.isFuHua && middleFuHuaVer.isLock
						&& middleFuHuaVer.button.getState() == 1) {
					middleFuHuaVer.wujian.setEquipment(goodsList.get(index).getEquipment(),GoodsDiv.DAOJU);
				} else if (!rightFuHuaVer.isFuHua && rightFuHuaVer.isLock
						&& rightFuHuaVer.button.getState() == 1) {
					rightFuHuaVer.wujian.setEquipment(goodsList.get(index).getEquipment(),GoodsDiv.DAOJU);
				} else {
					BaseGame.getIntance().getListener()
							.showToast("没有空余的孵化位置!");
				}
			}
		}
	};
	ClickListener fuHuaListener = new ClickListener() {
		@Override
		public void clicked(InputEvent event, float x, float y) {
			// Maps the button name 0, 1 or 2 to its slot and stores it in weizhi before panDuan,
			// which needs it for the dialog and the unlock request.
			int index = Integer.valueOf(event.getListenerActor().getName());

			switch (index) {
			case 0:
				weizhi = 0;
				panDuan(leftFuHuaVer);
				break;
			case 1:
				weizhi = 1;
				panDuan(middleFuHuaVer);
				break;
			case 2:
				weizhi = 2;
				panDuan(rightFuHuaVer);
				break;
			}
		}
	};

	/**
	 * Decides what a slot button press does. An unlocked idle slot with a previewed egg opens
	 * FuHuaDiaLog with this screen as callback; a hatching or empty slot only shows a toast; a
	 * locked slot offers to spend one key from Tools.fuhuaYaoshi.
	 */
	public void panDuan(final FuHuaVer fuHuaVer) {
		if (fuHuaVer.isLock) {// 已经解锁
			if (fuHuaVer.button.getState() == 1) {// 按钮是开始孵化状态
				if (fuHuaVer.wujian.getEquipment() != null) {
					FuHuaDiaLog fuhua = new FuHuaDiaLog(weizhi,
							fuHuaVer.wujian.getEquipment(), this);
					fuhua.show(gameStage);
				} else {
					BaseGame.getIntance().getListener()
							.showToast("没有选中宠物!");
				}
			} else {// 正在孵化中
				BaseGame.getIntance().getListener()
						.showToast("正在孵化中......");
			}
		} else {
			System.out.println(Tools.fuhuaYaoshi);
			if (Tools.fuhuaYaoshi > 0) {// 有钥匙,弹对话框是否解锁
				final MessageDialog mess = MessageDialog.make(PubAssets.sure,
						PubAssets.cancel, "是否要解锁该孵化位?");
				mess.show(gameStage);
				mess.setLeftClickListener(new SingleClickListener() {

					@Override
					public void onClicked(InputEvent event, float x, float y) {
						JSONObject obj = new JSONObject();
						try {
							obj.put("isFuHua", true);
							int jiesuo;
							// The value sent to jieSuo is the stored slot value plus 10 for the
							// middle slot and plus 1 otherwise. weizhi is read when the player
							// confirms, not when the dialog opened.
							if (weizhi == 1) {
								jiesuo = Singleton.getIntance().getUserInfo()
										.getFuhuawei() + 10;
							} else {
								jiesuo = Singleton.getIntance().getUserInfo()
										.getFuhuawei() + 1;
							}
							obj.put("weizhi", jiesuo);
							JSONObject object = (JSONObject) BaseGame
									.getIntance().getController()
									.post("jieSuo", obj);
							// mess 0 means the server accepted. Only then is the slot unlocked,
							// one key spent and the new value stored locally, so a failure leaves
							// everything as it was.
							if (object.getInt("mess") == 0) {
								BaseGame.getIntance().getListener()
										.showToast("解锁成功!");
								fuHuaVer.setLock();
								Tools.fuhuaYaoshi -= 1;
								Singleton
										.getIntance()
										.getUserInfo()
										.setFuhuawei(jiesuo);
							} else {
								BaseGame.getIntance().getListener()
										.showToast("解锁失败!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

			} else {
				BaseGame.getIntance().getListener()
						.showToast("没有钥匙,请去商城购买后,再来解锁!");
			}
		}
	}

	/**
	 * One hatching slot: a base image with the slot button beneath it, and the egg or pet cell and
	 * lock image laid over it. Button states as used here are 0 locked, 1 ready to start, and 2
	 * hatching.
	 */
	class FuHuaVer extends VerticalGroup {
		boolean isFuHua = false;// 是否正在孵化中
		boolean isLock;// 是否解锁
		SelectButton button;// 开始孵化按钮
		GoodsDiv wujian;// 孵化出来的武将
		Image image;
		/**
		 * Built in endFuHua from the cell's position at that moment; wobbleLoop is kept so
		 * claiming can remove it.
		 */
		Action wobbleStart, wobbleEnd, wobbleLoop;

		public FuHuaVer(boolean isLock) {
			this.isLock = isLock;
			this.setMargin(0);
			Image wo = new Image(HomeAssets.atlas_home.findRegion("309"));
			button = new SelectButton(4,
					HomeAssets.atlas_home.findRegion("92"),
					HomeAssets.atlas_home.findRegion("91"),
					HomeAssets.atlas_home.findRegion("546"),
					HomeAssets.atlas_home.findRegion("546"));
			wujian = new GoodsDiv(120, 120);
			if (!isLock) {
				button.setState(0);
			} else {
				button.setState(1);
			}
			if (!isLock) {
				image = new Image(HomeAssets.suo);

			} else {
				image = new Image();
			}
			this.addActor(wo);
			this.addActor(button);
			// The cell and lock image are centred on the group and raised 70 above its centre.
			wujian.setPosition((this.getWidth() - wujian.getWidth()) / 2,
					(this.getHeight() - wujian.getHeight()) / 2 + 70);
			this.addActor(wujian, true);
			image.setPosition((this.getWidth() - image.getWidth()) / 2,
					(this.getHeight() - image.getHeight()) / 2 + 70);
			this.addActor(image, true);

		}

		/**
		 * Called after a successful unlock: shows the start button, hides the lock image and lets
		 * the slot take eggs.
		 */
		public void setLock() {
			button.setState(1);
			image.setVisible(false);
			isLock = true;
		}

		/**
		 * Turns the finished egg into a pet shown in the cell and hides the slot button until the
		 * pet is claimed. It then makes the pet clickable and wobbling.
		 */
		public void endFuHua() {
			button.setVisible(false);// 按钮变不可见
			button.setState(1);
			JSONObject obj = wujian.getEquipment();
			JSONObject info;
			try {
				Pet pet = new Pet();
				int pet_id;
				if (obj.getLong("end_time") < 100) {// end_time小于100时当作宠物id
					pet_id = (int) obj.getLong("end_time");
				} else {// end_time为孵化完成的时间
					// Otherwise the pet is rolled here from 1 to 84 and reported with fuHuaOver,
					// so the server is told which pet this slot produced.
					pet_id = MathUtils.random(1, 84);
					info = new JSONObject();
					info.put("id", obj.getInt("id"));
					info.put("pet_id", pet_id);
					BaseGame.getIntance().getController()
							.send("fuHuaOver", info);
				}

				// An egg (equip up to 84) hatches its own pet with the egg's quality. Items 106,
				// 107 and 108 hatch the chosen pet_id with quality 1, a random 1 to 2, or a random
				// 1 to 3.
				if (obj.getInt("equip") <= 84) {
					pet.initAttribute(obj.getInt("equip"), null, 0, 1,
							obj.getInt("type"));
					pet.petJsonObject.put("image", "pb"
							+ obj.getInt("equip"));
				} else {
					switch (obj.getInt("equip")) {
					case 106:
						pet.initAttribute(pet_id, null, 0, 1, 1);
						break;
					case 107:
						pet.initAttribute(pet_id, null, 0, 1,
								MathUtils.random(1, 2));
						break;
					case 108:
						pet.initAttribute(pet_id, null, 0, 1,
								MathUtils.random(1, 3));
						break;
					}
					pet.petJsonObject.put("image", "pb" + pet_id);
				}
				// The slot record's id is carried into the pet so the lingQu post names which
				// record is claimed.
				pet.petJsonObject.put("id", obj.getInt("id"));
				System.err.println(pet.petJsonObject);
				wujian.setEquipment(pet.petJsonObject, GoodsDiv.PET);
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			wujian.addListener(wuJianClick);
			// moveTo targets are absolute and fixed now from the cell's position. The loop swings
			// between (x-2, y+3) over 0.5 s and (x+2, y-3) over 0.3 s.
			wobbleStart = Actions.moveTo(wujian.getX() - 2,
					wujian.getY() + 3, 0.5f);
			wobbleEnd = Actions.moveTo(wujian.getX() + 2, wujian.getY() - 3,
					0.3f);
			wobbleLoop = Actions.forever(Actions.sequence(wobbleStart, wobbleEnd));
			wujian.addAction(wobbleLoop);
		}

		/**
		 * Opens the result dialog for the hatched pet. Its claim button posts lingQu with the pet
		 * data on a thread started through BaseGame.
		 */
		SingleClickListener wuJianClick = new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				OverDialog over = new OverDialog(true, wujian.getEquipment());
				over.show(gameStage);
				over.setLingQuListener(new SingleClickListener() {
					@Override
					public void onClicked(InputEvent event, float x, float y) {
						BaseGame.getIntance().startThread(new Runnable() {

							@Override
							public void run() {
								JSONObject obj = new JSONObject();
								try {
									obj.put("id", wujian.getEquipment()
											.getInt("id"));
									JSONObject object = (JSONObject) BaseGame
											.getIntance().getController()
											.post("lingQu", wujian.getEquipment());
									// On success the slot returns to idle: empty cell, visible
									// start button, listener and wobble removed, and incense icon
									// cleared.
									if (object.getInt("mess") == 0) {
										wujian.setEquipment(null, GoodsDiv.DAOJU);// 去掉武将
										button.setVisible(true);// 按钮变可见
										button.setState(1);// 按钮恢复为开始孵化状态
										isFuHua = false;// 没有孵化
										wujian.removeListener(wuJianClick);
										wujian.removeAction(FuHuaVer.this.wobbleLoop);
										switch (Integer.valueOf(button.getName())) {// this slot's timer, not the last clicked one's
										case 0:
											leftTimer.goods.setEquipment(null,
													GoodsDiv.DAOJU);// 去掉加速香的信息
											break;
										case 1:
											middleTimer.goods.setEquipment(null,
													GoodsDiv.DAOJU);
											break;
										case 2:
											rightTimer.goods.setEquipment(null,
													GoodsDiv.DAOJU);
											break;
										}
									} else {
										// On failure the pet stays in the slot and can be clicked
										// again.
										BaseGame.getIntance().getListener()
												.showToast("领取失败");
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
					}
				});
			}
		};

	}

	@Override
	public void shutCallback() {
		// Leaving through this callback replaces this screen with ShouLanScreen.
		BaseGame.getIntance().change(new ShouLanScreen(), false);

	}

	@Override
	public void success(int weizhi, long end_time, boolean isUseDaoJu) {
		// Hatching has begun in slot weizhi; beginTime starts its countdown and takes the egg out
		// of the bag row.
		BaseGame.getIntance().getListener().showToast("开始孵化!");
		beginTime(weizhi, end_time, isUseDaoJu);
	}

	@Override
	public void fail(String mess) {
		BaseGame.getIntance().getListener().showToast(mess);

	}

	@Override
	public void success(boolean isSuccess) {
	}

	/**
	 * Puts slot weizhi into the hatching state. It records the finish time, starts the timer, tags
	 * the previewed egg with Tools.newId and the end time, and removes the egg from the bottom
	 * row.
	 */
	public void beginTime(int weizhi, long end_time, boolean isUseDaoJu) {
		FuHuaVer fuHuaVer = null;
		try {
			switch (weizhi) {
			case 0:
				fuHuaVer = leftFuHuaVer;
				leftIsTime = true;
				left_end_time = end_time;
				// Start and server time are both the local clock here, unlike loadData, which
				// passes the server_time from the reply.
				left_start_time = System.currentTimeMillis();
				left_server_time = System.currentTimeMillis();
				leftTimer.setTime(left_end_time, left_start_time,
						left_server_time);
				if (isUseDaoJu) {// 如果使用了加速香，则显示
					leftTimer.goods.setEquipment(
							new JSONObject().put("image", "fuhuaxiang"), GoodsDiv.DAOJU);
				}
				break;
			case 1:
				fuHuaVer = middleFuHuaVer;
				middleIsTime = true;
				middle_end_time = end_time;
				middle_start_time = System.currentTimeMillis();
				middle_server_time = System.currentTimeMillis();
				middleTimer.setTime(middle_end_time, middle_start_time,
						middle_server_time);
				if (isUseDaoJu) {// 如果使用了加速香，则显示
					middleTimer.goods.setEquipment(
							new JSONObject().put("image", "fuhuaxiang"), GoodsDiv.DAOJU);
				}
				break;
			case 2:
				fuHuaVer = rightFuHuaVer;
				rightIsTime = true;
				right_end_time = end_time;
				right_start_time = System.currentTimeMillis();
				right_server_time = System.currentTimeMillis();
				rightTimer.setTime(right_end_time, right_start_time,
						right_server_time);
				if (isUseDaoJu) {// 如果使用了加速香，则显示
					rightTimer.goods.setEquipment(
							new JSONObject().put("image", "fuhuaxiang"), GoodsDiv.DAOJU);
				}
				break;
			}
			// A copy, so the id and end time below reach neither the egg's other copies nor the item table.
			fuHuaVer.wujian.setEquipment(new JSONObject(fuHuaVer.wujian.getEquipment().toString()), GoodsDiv.DAOJU);
			fuHuaVer.wujian.getEquipment().put("id", Tools.newId);
			// endFuHua later reads this end_time, where a value under 100 is taken as a pet id.
			fuHuaVer.wujian.getEquipment().put("end_time", end_time);
			System.out.println("newid" + Tools.newId);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		fuHuaVer.isFuHua = true;
		fuHuaVer.button.setState(2);
		// Only the one selected cell is cleared, so a stack of three shows two left. goodsIndex
		// must still point at the cell that was previewed.
		goodsList.get(goodsIndex).setSelect(false);
		goodsList.get(goodsIndex).setEquipment(null, GoodsDiv.DAOJU);
	}
}
