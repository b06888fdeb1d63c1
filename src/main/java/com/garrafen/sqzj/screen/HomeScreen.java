/*
 * Builds the main hub screen: the player's portrait with an energy bar, level and nickname, five
 * building icons, a bottom menu row and five reward icons. All of these share one clickListener,
 * which reads each actor's numeric name to pick a screen change or a dialog. loadData offers the
 * tutorial, fetches the reward record into Singleton once, and may start a task on a background
 * thread. Each reward dialog is built with this screen, which implements the LingQu callbacks that
 * update claim records held in Singleton. dispose frees the level font and adds zaixian_shijian
 * into shijian.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.EXPScroll;
import com.garrafen.sqzj.actor.MailButton;
import com.garrafen.sqzj.actor.TaskTalkPane;
import com.garrafen.sqzj.actor.TeachChuLi;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.dialog.BossJiangLi;
import com.garrafen.sqzj.dialog.ChongZhiJiangLi;
import com.garrafen.sqzj.dialog.JingJiChangJiangLi;
import com.garrafen.sqzj.dialog.MailDialog;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.dialog.ShengJiJiangLi;
import com.garrafen.sqzj.dialog.ZaiXianJiangLi;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.JiangLi;
import com.garrafen.sqzj.entity.MainTaskInfo;
import com.garrafen.sqzj.entity.Task;
import com.garrafen.sqzj.entity.UserInfo;
import com.garrafen.sqzj.interfaces.FangdaSingleClickListener;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

/**
 * 主界面
 */
public class HomeScreen extends GameScreen implements ZaiXianJiangLi.LingQu {
	
	
	/**
	 * Stretches the home background to the base design size, so it fills the layout whatever the
	 * texture's own size.
	 */
	@Override
	protected Image setBackgroud() {
		Image image = new Image(HomeAssets.home_background);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}
	
	private HorizontalGroup energyGroup;
	/**
	 * Default font created in build for the level label; this screen owns it and releases it in
	 * dispose, so build must run before dispose.
	 */
	private BitmapFont lvFont;
	@Override
	protected void build() {
		//头像(带背景)
		UserInfo userInfo = Singleton.getIntance().getUserInfo();
		// The group takes the frame texture's size, so its children's coordinates (portrait at
		// 22,17, energy bar at 174,84) are relative to the frame's lower-left corner.
		Group touxGroup = new Group();
		Image touxiangBack = new Image(HomeAssets.home_touxiangBack[0]);
		touxGroup.setSize(touxiangBack.getWidth(), touxiangBack.getHeight());
		//头像背景(包含体力)
		energyGroup = new HorizontalGroup();
		energyGroup.setPosition(174, 84);

		//体力
		int curEnergy = Singleton.getIntance().getUserInfo().getUser_energy();
		// Energy is shown against a fixed cap of 100; for example, 45 energy gives 45 / 100 * 100
		// = 45 percent and the text 45/100.
		final int maxEnergy = 100;
		// curEnergy is read once here and captured by the bar, so neither the bar nor the label
		// follows later energy changes while this screen lives.
		EXPScroll expScroll = new EXPScroll(HomeAssets.home_touxiangBack[1]) {
			/**
			 * 配置回调
			 */
			@Override
			public void init() {
				// init sets the starting fill directly, while draw below calls processTo only when
				// last differs from the captured value.
				setPercent(curEnergy / (float) maxEnergy * 100);
			}

			@Override
			public void draw(SpriteBatch batch, float parentAlpha) {
				// On the first draw where last differs from curEnergy, the value is recorded and
				// the bar moved to it; every later draw skips this step because the captured value
				// never changes.
				if (last != curEnergy) {
					last = curEnergy;
					processTo(curEnergy / (float) maxEnergy * 100);
				}
				super.draw(batch, parentAlpha);
			}

			@Override
			public void processTo(float percent) {
				super.processTo(percent);
			}
		};
		// The label is sized to the bar and centred, so the count sits over it.
		Label label = new Label(curEnergy +"/" + maxEnergy, Assets.skin);
		label.setSize(expScroll.getWidth(), expScroll.getHeight());
		label.setAlignment(Align.center);
		energyGroup.addActor(expScroll);
		energyGroup.addActor(label, true);
		//头像
		Image touxiangImage = new Image(
				HomeAssets.home_touxiang[userInfo.user_profession]);
		touxiangImage.setPosition(22, 17);
		touxGroup.addActor(touxiangImage);
		// Added after the portrait so the frame draws on top of it, because scene2d draws children
		// in the order they were added.
		touxGroup.addActor(touxiangBack);
		touxGroup.addActor(energyGroup);
		// Pins the group to the top-left corner: y is the layout height minus the group height.
		touxGroup.setPosition(0, gameLayout.getHeight()
				- touxGroup.getHeight());
		gameLayout.addActor(touxGroup);
		//lv
		Image lvimage = new Image(HomeAssets.lvBack);
		// The level badge also sits at the top-left and is added after touxGroup, so it draws
		// above the portrait group.
		lvimage.setPosition(0, gameLayout.getHeight() - lvimage.getHeight());
		// The level is derived from total experience through Tools.getLevel; the font is kept in
		// lvFont so dispose can free it.
		Label lvLabel = new Label("lv." + Tools.getLevel(userInfo.getUser_exp()),
				new Label.LabelStyle(lvFont = new BitmapFont(), Color.WHITE));
		lvLabel.setFontScale(1.2f, 1.2f);
		lvLabel.setWidth(48);
		lvLabel.setAlignment(Align.center);
		lvLabel.setPosition(0,gameLayout.getHeight() - 35);
		gameLayout.addActor(lvimage);
		gameLayout.addActor(lvLabel);
		// 昵称
		Image image = new Image(HomeAssets.nicknameBack);
		image.setPosition(35,gameLayout.getHeight() - 190);
		Label nicknameLabel = new Label(userInfo.getUser_nickname(), Assets.skin,"toggle");
		nicknameLabel.setWidth(110);
		nicknameLabel.setAlignment(Align.center);
		// The label is 10 pixels above its backing image and 110 wide, centred from the same x of
		// 35.
		nicknameLabel.setPosition(35,gameLayout.getHeight() - 180);
		gameLayout.addActor(image);
		gameLayout.addActor(nicknameLabel);
		// 创建建筑
		int[][] positions = {{170,414},{400,290},{190,200},{540,110},{675,180},{756,300}};
		// Five buildings, i = 0..4. Each one reads positions[i+1], so i = 0 gives {400,290} and i
		// = 4 gives {756,300]. Each is named i+7, "7".."11", which selects cases 7-11 in
		// clickListener.
		for (int i = 0; i < 5; i++) {
			Group group = new Group();
			Image iconImage = new Image(HomeAssets.home_jianzu[i][0]);
			Image backImage = new Image(HomeAssets.home_jianzubuttonback);
			// The backing and caption ignore touches, so a click on them falls through to
			// iconImage, the only part with the listener and the numeric name.
			backImage.setTouchable(Touchable.disabled);
			Image font = new Image(HomeAssets.home_jianzu[i][1]);
			font.setTouchable(Touchable.disabled);
			group.setSize(iconImage.getWidth(), iconImage.getHeight());
			group.addActor(iconImage);
			// Centres the backing under the icon; for example, a 120-wide icon with an 80-wide
			// backing gives x = 20. The caption is then centred inside the backing and raised 3
			// pixels.
			backImage.setX((iconImage.getWidth()-backImage.getWidth())/2);
			font.setPosition((backImage.getWidth()-font.getWidth())/2+backImage.getX(), (backImage.getHeight()-font.getHeight())/2+3);
			group.addActor(backImage);
			group.addActor(font);
			group.setPosition(positions[i+1][0], positions[i+1][1]);
			iconImage.addListener(clickListener);
			iconImage.setName(i + 7 + "");
			gameLayout.addActor(group);

		}
		// 创建菜单
		HorizontalGroup menuGroup = new HorizontalGroup();
		menuGroup.setMargin(15);
		// Four main menu entries named 0 to 3, which clickListener maps to the pet, bag, task and
		// settings screens; only the icon, not its caption, has the listener.
		for (int i = 0; i < 4; i++) {
			VerticalGroup verticalGroup = new VerticalGroup();
			Image menuImage = new Image(HomeAssets.home_menu[i][0]);
			menuImage.addListener(clickListener);
			menuImage.setName(i + "");
			Image font = new Image(HomeAssets.home_menu[i][1]);
			verticalGroup.addActor(menuImage);
			verticalGroup.addActor(font);
			verticalGroup.setMargin(-15f);
			menuGroup.addActor(verticalGroup);
		}
		// Mail "6" blinks while there is unread mail; chat "12", friends "4" and rankings "5".
		MailButton mailButton = new MailButton(new TextureRegionDrawable(HomeAssets.home_mail[0]),
				new TextureRegionDrawable(HomeAssets.home_mail[1]));
		// MailButton takes the listener through setClickListener rather than addListener; its name
		// 6 opens MailDialog.
		mailButton.setName("6");
		mailButton.setClickListener(clickListener);
		// The mail count comes from Singleton at build time, so start is called only if mail was
		// waiting when the screen was built.
		if (Singleton.getIntance().mailsCount > 0) {
			mailButton.start();
		}
		// Actors join the row in the order added: the four menu entries, then mail, chat, friends
		// and rankings.
		menuGroup.addActor(mailButton);
		// icons and iconNames are parallel arrays read by the same index, so an entry added to one
		// needs its partner at the same position, or the loop runs past the names.
		TextureAtlas.AtlasRegion[] icons = { HomeAssets.chatRoom,
				HomeAssets.atlas_home.findRegion("haoyou"), HomeAssets.atlas_home.findRegion("paihang") };
		String[] iconNames = { "12", "4", "5" };
		for (int i = 0; i < icons.length; i++) {
			Image icon = new Image(icons[i]);
			icon.setName(iconNames[i]);
			icon.addListener(clickListener);
			menuGroup.addActor(icon);
		}
		menuGroup.setWidth(960);
		gameLayout.addActor(menuGroup);
		// 在线奖励
		HorizontalGroup jiangliHor = new HorizontalGroup();
		jiangliHor.setMargin(20);
		// Index i opens reward dialog type i, named 13+i.
		for (int i = 0; i < 5; i++) {
			// JiangLiTuBiao draws its looping animation only after setShow(true); each icon here
			// starts with it off.
			JiangLiTuBiao tuBiao = new JiangLiTuBiao(HomeAssets.jiangLiImage[i]);
			tuBiao.setName(13 + i + "");
			tuBiao.addListener(clickListener);
			jiangliHor.addActor(tuBiao);
		}
		// The x subtracts the row's width, read after the five icons are added, to keep a 20-pixel
		// gap from the right edge.
		jiangliHor.setPosition(
				gameLayout.getWidth() - jiangliHor.getWidth() - 20, 440);
		gameLayout.addActor(jiangliHor);

	}

	

	@Override
	protected void loadData() {
		// 任务教学
		if(Singleton.getIntance().getUserInfo().getUser_isteach()==0){
			final MessageDialog teachDialog = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "下面是新手教学,是否跳过直接进入游戏?");
			teachDialog.show(getGameStage());
			teachDialog.setLeftClickListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// Marks the tutorial done in the local UserInfo, so later loadData calls skip
					// the offer, and reports it to the server with updateTeach.
					Singleton.getIntance().getUserInfo().setUser_isteach(1);
					Game.getIntance_2().send("updateTeach", "", false);
				}
			});
			teachDialog.setRightClickListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					// The right (cancel) button runs the TeachChuLi tutorial over this stage
					// instead.
					final TeachChuLi taskChuLi = new TeachChuLi(getGameStage(), true,0);
					taskChuLi.show();
					taskChuLi.setCallback(new TeachChuLi.TaskChuLiCallback() {
						@Override
						public void onEnd() {
							taskChuLi.hide();
						}

						@Override
						public void next() {
							// The tutorial ends once next is called while page is 5; on other
							// pages the callback does nothing and paging is left to TeachChuLi.
							if(taskChuLi.page==5){
								onEnd();
							}
						}
					});
				}
			});
		}
		//获取礼包数据
		if (Singleton.getIntance().getJiangli() == null) {
			Object requst = BaseGame
					.getIntance()
					.getController()
					.post("getJiangLi", new JSONObject());
			if (requst != null) {
				// The reply is an array whose first element is mapped to JiangLi; a parse failure
				// is only printed and leaves the cache empty.
				JSONArray requstJson = (JSONArray) requst;
				try {
					JiangLi jiangli = (JiangLi) Tools.getObjectByMap(
							requstJson.getJSONObject(0), JiangLi.class);
					Singleton.getIntance().setJiangli(jiangli);
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

		}
		// 是否弹出任务教学
		int []showTask = Tools.isShowTask(this);
		int isShow = showTask[1];

		if (isShow == 1) {
			System.out.println("showtask");
			final Task task = (Task) Tools.getObjectByMap(Items.getTasks().get(showTask[0]), Task.class);
			final TaskTalkPane taskTalkPane = new TaskTalkPane(this.gameStage,task);
			// startTask is posted off the render thread; the pane shows only when the reply's code
			// is 0, and only after the returned maintask is stored in Singleton.
			Game.getIntance_2().startThread(new Runnable() {

				@Override
				public void run() {
					JSONObject post = (JSONObject) Game
							.getIntance_2().post("startTask", task.getId());
					try {
						// Any other code, or a JSONException, leaves the pane hidden and
						// MainTaskInfo unchanged.
						int code = post.getInt("code");
						if (code == 0) {
							MainTaskInfo mainTaskInfo = (MainTaskInfo) Tools.getObjectByMap(post.getJSONObject("maintask"), MainTaskInfo.class);
							Singleton.getIntance().setMainTaskInfo(mainTaskInfo);
							taskTalkPane.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}

					
				}
			});


		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
	}

	/**
	 * 菜单点击事件
	 */
	FangdaSingleClickListener clickListener = new FangdaSingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
				case 0:// 宠物
					// Every screen change here uses LoadType.NODISS_NOLOAD with Assets.STATED_HOME
					// and false.
					BaseGame.getIntance().change(new PetScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;
				case 1:// 背包
					BaseGame.getIntance().change(new BagScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;
				case 2:// 任务
					BaseGame.getIntance().change(new TaskScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;
				case 3:// 设置
					BaseGame.getIntance().change(new SetMenuScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;

				case 4:// 好友
					BaseGame.getIntance().change(new FriendScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;
				case 5:// 排行
					BaseGame.getIntance().change(new RankScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;
				case 6:// 邮件
					// Mail opens as a dialog over this screen rather than as a screen change.
					MailDialog dialog = new MailDialog();
					dialog.show(gameStage);
					break;
				case 7:// 竞技场
					BaseGame.getIntance().change(new JingjiScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;

				case 8:// 商城
					BaseGame.getIntance().change(new ShopScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;

				case 9:// 地图
					BaseGame.getIntance().change(new MapScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					
					break;

				case 10:// 兽栏
					BaseGame.getIntance().change(new ShouLanScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;

				case 11:// 5级以后才可进入
					// The level is recomputed from current experience at click time; below 5 only
					// a toast is shown, so a level 4 player stays on this screen.
					if(Tools.getLevel(Singleton.getIntance().getUserInfo().getUser_exp())<5){
						BaseGame.getIntance().getListener().showToast("您的等级不够，5级以后才可以进入！");
					}else{
						BaseGame.getIntance()
						.change(new YonshiScreen(),
								LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					}
					break;
				case 12:// 聊天
					BaseGame.getIntance().change(new ChatScreen(),
							LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
					break;
				case 13:// 在线奖励
					// Each reward dialog, names 13 to 17, is given this screen, which implements
					// the LingQu callbacks below.
					ZaiXianJiangLi jiangli = new ZaiXianJiangLi(HomeScreen.this);
					jiangli.show(gameStage);
					break;
				case 14:// 挑战奖励
					JingJiChangJiangLi jingjichangjiangli = new JingJiChangJiangLi(
							HomeScreen.this);
					jingjichangjiangli.show(gameStage);
					break;
				case 15:// 充值奖励
					ChongZhiJiangLi chongzhijiangli = new ChongZhiJiangLi(
							HomeScreen.this);
					chongzhijiangli.show(gameStage);
					break;
				case 16:// boss奖励
					BossJiangLi bossjiangli = new BossJiangLi(HomeScreen.this);
					bossjiangli.show(gameStage);
					break;
				case 17:// 升级礼包
					ShengJiJiangLi shengjijiangli = new ShengJiJiangLi(
							HomeScreen.this);
					shengjijiangli.show(gameStage);
					break;

			}

		};
	};

	/**
	 * After the base cleanup, frees lvFont, adds zaixian_shijian into shijian, zeroes it, and
	 * restarts startTime from the current clock.
	 */
	@Override
	public void dispose() {
		super.dispose();
		lvFont.dispose();
		shijian += zaixian_shijian;
		zaixian_shijian = 0;
		startTime = System.currentTimeMillis();

	}
	/**
	 * Each claim is recorded where its dialog reads it, so it can't be claimed again at once.
	 */
	@Override
	public void zaixianLingQu() {
		// The online, recharge and upgrade callbacks each add one to their counter in UserInfo;
		// for example, leiji_jiangli 2 becomes 3.
		UserInfo userInfo = Singleton.getIntance().getUserInfo();
		userInfo.setLeiji_jiangli(userInfo.getLeiji_jiangli() + 1);
	}
	@Override
	public void tiaozhanLiangQu() {
		// Sets jingji to 1 rather than counting, so repeated calls leave it at 1; this needs
		// Singleton's JiangLi to be loaded.
		Singleton.getIntance().getJiangli().setJingji(1);
	}
	@Override
	public void chongzhiLingQu() {
		UserInfo userInfo = Singleton.getIntance().getUserInfo();
		userInfo.setChongzhi_jiangli(userInfo.getChongzhi_jiangli() + 1);
	}
	@Override
	public void bossLingQu() {
		// BossJiangLi resets the boss flag itself.
	}
	@Override
	public void shengjiLingQu() {
		UserInfo userInfo = Singleton.getIntance().getUserInfo();
		userInfo.setShengji_jiangli(userInfo.getShengji_jiangli() + 1);
	}
}
