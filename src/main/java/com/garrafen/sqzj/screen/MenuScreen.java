/*
 * Runs the title menu. It animates the title art in and lets the player cycle through first-level
 * buttons with two arrows. The start button swaps in a five-entry second-level menu for starting,
 * logging in or registering. loadData loads the item, pet, skill and task tables into Items. Every
 * button shares one click listener that branches on the actor's numeric name. Login and
 * registration go through Login on threads started by startThread, and report back through the
 * ILogin, IRegist and IQuickRegist methods here. A successful login starts online-time counting,
 * fills Singleton with mail, pet and task data, and moves to the next screen.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.anotation.Request;
import com.evdevel.login.Login;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.MenuAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.dialog.AboutDialog;
import com.garrafen.sqzj.dialog.HelpDialog;
import com.garrafen.sqzj.dialog.LoginDialog;
import com.garrafen.sqzj.dialog.RegistDialog;
import com.garrafen.sqzj.dialog.SelectRoleDialog;
import com.garrafen.sqzj.dialog.SettingDiaLog;
import com.garrafen.sqzj.drawable.SunEffect;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.editor.ArcticAction;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.DailyTaskInfo;
import com.garrafen.sqzj.entity.MainTaskInfo;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MenuScreen extends GameScreen implements Login.ILogin, Login.IRegist,
		Login.IQuickRegist {

	/**
	 * When true, a successful login pushes the shop screen instead of switching to the home
	 * screen.
	 */
	private boolean ischongzhi = false;

	private Image back;// 开始背景的下半部分
	private Image back1;// 开始背景的头部
	private ImageButton left;
	private ImageButton right;

	private ImageButton[] buttons;
	/**
	 * Index of the single visible first-level button. The arrows keep it within 0 to
	 * menuLevel1Count-1 by wrapping.
	 */
	private int currentI;
	private int menuLevel1Count;
	private VerticalGroup menuLevel2;

	/**
	 * One instance is attached to every arrow and menu button, so the actor's name is the only way
	 * to tell the buttons apart.
	 */
	SingleClickListener listener = new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Actor names: 100/101 are the arrows, 0 to menuLevel1Count-1 are first-level buttons,
			// and 7 to 11 are second-level buttons.
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
			case 100:// left
				// Example with 5 first-level buttons: pressing left at index 0 wraps to 4, and the
				// right arrow below wraps 4 back to 0. Hiding the old button before changing the
				// index keeps exactly one button shown.
				buttons[currentI].setVisible(false);
				if (currentI == 0) {
					currentI = menuLevel1Count - 1;
				} else {
					currentI--;
				}
				buttons[currentI].setVisible(true);
				break;
			case 101:// Rihgt
				buttons[currentI].setVisible(false);
				if (currentI == menuLevel1Count - 1) {
					currentI = 0;
				} else {
					currentI++;
				}
				buttons[currentI].setVisible(true);
				break;
			case 0:// 开始游戏
				// Opens the second-level menu in place of the first-level view; case 11 closes it.
				menuLevel2.setVisible(true);
				back.setVisible(false);
				back1.setVisible(false);

				left.setVisible(false);
				right.setVisible(false);

				buttons[currentI].setVisible(false);
				break;
			case 7:// 开始
				// Credentials saved by an earlier registration come back as a two-element
				// name/password array. With none stored, the player is quick-registered instead.
				final Object info = BaseGame.getIntance().getListener().getInfo();
				if (info == null) {
					ischongzhi = false;
					// 进行快速登陆然后注册
					Game.getIntance_2().startThread(new Runnable() {
						@Override
						public void run() {
							Login.quickRegist(MenuScreen.this); // 快速注册
						}
					});
				} else {
					final String[] str = (String[]) info;
					Game.getIntance_2().startThread(new Runnable() {
						@Override
						public void run() {
							Login.login(str[0], str[1], MenuScreen.this);
						}
					});
				}
				break;
			case 11:
				menuLevel2.setVisible(false);
				back.setVisible(true);
				back1.setVisible(true);

				left.setVisible(true);
				right.setVisible(true);

				buttons[currentI].setVisible(true);
				break;
			// Cases 1 to 4 belong to the first-level buttons other than start: settings, help,
			// about and exit.
			case 1:
				SettingDiaLog set = new SettingDiaLog();
				set.show(gameStage);
				break;
			case 2:
				HelpDialog help = new HelpDialog();
				help.show(gameStage);
				break;
			case 3:
				AboutDialog about = new AboutDialog();
				about.show(gameStage);
				break;
			case 4:

				BaseGame.getIntance().getListener().exitGame();
				break;
			case 8:// 登陆
				ischongzhi = false;
				LoginDialog loginDialog = new LoginDialog();
				// The screen itself receives the dialog's login result, through Login_Success or
				// Login_Fail.
				loginDialog.setloginListener(MenuScreen.this);
				loginDialog.show(getGameStage());
				break;
			case 9:// 快速注册
				ischongzhi = false;
				Game.getIntance_2().startThread(new Runnable() {
					@Override
					public void run() {
						Login.quickRegist(MenuScreen.this); // 快速注册
					}
				});
				break;
			case 10:// 注册
				ischongzhi = false;
				RegistDialog registDialog = new RegistDialog();
				registDialog.setiRegistLIstener(MenuScreen.this);
				registDialog.show(getGameStage());
				break;
			}
		}
	};

	@Override
	protected Image setBackgroud() {
		Image image = new Image(MenuAssets.menuBackground);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}

	@Override
	protected void build() {

		back1 = new Image(MenuAssets.title);
		back1.setPosition(440, 800);
		back1.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				super.clicked(event, x, y);
			}
		});

		back1.setPosition(440, 800);

		back = new Image(MenuAssets.startBackground);
		back.setPosition(500, 800);

		// Both images start at y 800 and slide down over half a second, the title to y 250 and its
		// background to y 60.
		back1.addAction(Actions.moveTo(440, 250, .5f, Interpolation.circleOut));
		back.addAction(Actions.sequence(Actions.moveTo(500, 60, .5f, Interpolation.circleOut)));

		gameLayout.addActor(back);
		gameLayout.addActor(back1);

		// Each arrow state gets its own TextureRegion copy. The horizontal flip applied for the
		// right arrow therefore leaves the left arrow's regions unflipped.
		TextureRegion[] arrowLeft = new TextureRegion[] { new TextureRegion(MenuAssets.arrow[0]), new TextureRegion(MenuAssets.arrow[1]) };
		
		TextureRegion[] arrowRihgt = new TextureRegion[] { new TextureRegion(MenuAssets.arrow[0]), new TextureRegion(MenuAssets.arrow[1]) };
		arrowRihgt[0].flip(true, false);
		arrowRihgt[1].flip(true, false);
		
		
		left = new ImageButton(new TextureRegionDrawable(arrowLeft[0]), new TextureRegionDrawable(arrowLeft[1]));
		right = new ImageButton(new TextureRegionDrawable(arrowRihgt[0]), new TextureRegionDrawable(arrowRihgt[1]));

		left.setName("100");
		right.setName("101");

		left.setPosition(450, 100);
		right.setPosition(835, 100);

		// The arrows start fully transparent and fade in over one second after a one-second delay.
		left.getColor().a=0;
		right.getColor().a=0;
		
		left.addListener(listener);
		right.addListener(listener);

		gameLayout.addActor(left);
		gameLayout.addActor(right);

		menuLevel1Count = MenuAssets.menu_level1.length;
		buttons = new ImageButton[menuLevel1Count];

		// 一级菜单
		for (int i = 0; i < menuLevel1Count; i++) {
			// All first-level buttons share one spot and start hidden. Only buttons[currentI] is
			// shown, so the arrows work as a carousel.
			buttons[i] = new ImageButton(new TextureRegionDrawable(MenuAssets.menu_level1[i][0]), 
					new TextureRegionDrawable(MenuAssets.menu_level1[i][1]));
			buttons[i].setPosition(550, 120);
			buttons[i].setVisible(false);
			// Names 0 to menuLevel1Count-1 are the switch cases the listener reacts to.
			buttons[i].setName("" + i);
			buttons[i].addListener(listener);

			gameLayout.addActor(buttons[i]);
		}

		left.addAction(Actions.delay(1, Actions.fadeIn(1)));
		right.addAction(Actions.delay(1, Actions.fadeIn(1)));
		
		// The first button fades in over half a second after a half-second delay, ahead of the
		// arrows.
		currentI = 0;
		buttons[0].setVisible(true);
		buttons[0].getColor().a=0;
		buttons[0].addAction(Actions.delay(.5f, Actions.fadeIn(.5f)));

		// 二级菜单
		menuLevel2 = new VerticalGroup();
		// Five entries named 7 to 11. The listener treats them as start, login, quick register,
		// register and back.
		for (int i = 0; i < 5; i++) {
			Group group = new Group();
			Image b =new Image(MenuAssets.menu_level2back);
			group.setSize(b.getWidth(), b.getHeight());
			group.addActor(b);
			ImageButton button = new ImageButton(new TextureRegionDrawable(MenuAssets.menu_level2[i][0]), new TextureRegionDrawable(MenuAssets.menu_level2[i][1]));
			// Centers the button on its background. For example, a 200-wide group with a 120-wide
			// button puts the button at x 40.
			button.setPosition((group.getWidth()-button.getWidth())/2,(group.getHeight()-button.getHeight())/2);
			group.addActor(button);
			button.setName("" + (7 + i));
			button.addListener(listener);

			menuLevel2.addActor(group);
		}
		menuLevel2.setPosition(540, 60);
		// Hidden until the start button (case 0) swaps it in for the first-level view.
		menuLevel2.setVisible(false);
		gameLayout.addActor(menuLevel2);
		
		
		// Sun animation loaded from arc/sun.arc, drawn at half size at y 600 on the left edge and
		// faded in over two seconds.
		SunEffect sunEffect = new SunEffect(ArcticAction.load("arc/sun.arc"),
				MenuAssets.sun);
		sunEffect.setScale(.5f, .5f);
		sunEffect.getColor().a=0;
		sunEffect.addAction(Actions.fadeIn(2));
		sunEffect.setPosition(0, 600);
		gameLayout.addActor(sunEffect);
	}

	@Override
	protected void loadData() {

		// 加载公共数据
		JSONArray array = Game.getIntance_2().select("select * from item");
		HashMap<Integer, JSONObject> items = new HashMap<Integer, JSONObject>();
		for (int i = 0; i < array.size(); i++) {
			try {
				JSONObject json = array.getJSONObject(i);
				// Every item row gets an equip field equal to its own id.
				json.put("equip", array.getJSONObject(i).getInt("id"));
				items.put(array.getJSONObject(i).getInt("id"), array.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Items.setItems(items);

		// 加载宠物
		array = Game.getIntance_2().select("select * from pet");
		HashMap<Integer, JSONObject> pets = new HashMap<Integer, JSONObject>();
		for (int i = 0; i < array.size(); i++) {
			try {
				pets.put(array.getJSONObject(i).getInt("id"), array.getJSONObject(i));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Items.setPets(pets);

		// 加载技能
		array = Game.getIntance_2().select("select * from skill");
		HashMap<Integer, JSONObject> skillmap = new HashMap<Integer, JSONObject>();
		for (int k = 0; k < array.size(); k++) {
			try {
				JSONObject object = array.getJSONObject(k);
				int id = object.getInt("id");
				skillmap.put(id, object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Items.setSkills(skillmap);
		// 加载任务
		array = Game.getIntance_2().select("select * from task");
		HashMap<Integer, JSONObject> taskmap = new HashMap<Integer, JSONObject>();
		for (int k = 0; k < array.size(); k++) {
			try {
				JSONObject object = array.getJSONObject(k);
				int id = object.getInt("id");
				taskmap.put(id, object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		Items.setTasks(taskmap);
	}

	@Override
	public void Login_Success(JSONObject extra) {
		// Online time counts on from the total saved at the last offline; returning to the title
		// undoes these three.
		GameScreen.shijian = Singleton.getIntance().getUserInfo().getLeiji_shijian();
		GameScreen.startTime = System.currentTimeMillis();
		GameScreen.isjishi = true;

		try {
			// Fields are read in order, so a missing or malformed field skips everything after it.
			// The screen change below still happens in that case.
			Singleton.getIntance().mailsCount = extra.getInt("mails");
			
			JSONArray petsArray = extra.getJSONArray("pet");
			System.out.println("pets length is " + petsArray.size());

			List<Pet> pets = new ArrayList<Pet>();
			for (int j = 0; j < petsArray.size(); j++) {
				JSONObject petJsonObject = petsArray.getJSONObject(j);
				int pet_id = petJsonObject.getInt("pet_id");
				Pet pet = new Pet();
				// The level comes from the pet's exp value through Tools.getLevel.
				pet.initAttribute(pet_id, petJsonObject, 0, Tools.getLevel(petJsonObject.getInt("exp")));
				pet.showIntData();
				pets.add(pet);
			}
			Singleton.getIntance().setOwnPets(pets);
			// Main and daily task records are built from the server JSON into their entity classes
			// by Tools.getObjectByMap.
			Singleton.getIntance().setMainTaskInfo((MainTaskInfo) Tools.getObjectByMap(extra.getJSONObject("main_task"), MainTaskInfo.class));
			Singleton.getIntance().setDailyTaskInfo((DailyTaskInfo) Tools.getObjectByMap(extra.getJSONObject("daily_task"), DailyTaskInfo.class));

		} catch (JSONException e) {
			e.printStackTrace();
		}

		// A normal login replaces the menu with the home screen. With ischongzhi set, the shop
		// screen is pushed instead.
		if (!ischongzhi) {
			Game.getIntance_2().change(new HomeScreen(), LoadType.DISS_LOAD, Assets.STATED_HOME, true);
		}else{
			Game.getIntance_2().push(new ShopScreen(), LoadType.DISS_LOAD, Assets.STATED_HOME, true);
		}

	}

	@Override
	public void Login_Fail(JSONObject info) {
		// 这里要进行提示...
		try {
			// The server's info text is shown as the message. If the response has no info field,
			// only a stack trace is printed.
			Game.getIntance_2().getListener().showToast(info.getString("info"));
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void Regist_Success(JSONObject object) {
		try {
			// Stores the new account's name and password. The start button and registExtra later
			// read them back through getInfo to log in.
			BaseGame.getIntance().getListener().setInfo(object.getString("user_loginname"), object.getString("user_password"));
			// Registration then continues with role selection for the new login name.
			SelectRoleDialog dialog = new SelectRoleDialog();
			dialog.setUserName(object.getString("user_loginname"));
			dialog.show(gameStage);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void Regist_Fail(JSONObject object) {
		try {
			Game.getIntance_2().getListener().showToast(object.getString("info"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void QuickRegist_Success(JSONObject object) {
		// Same flow as Regist_Success, for an account whose name and password come back from
		// quickRegist.
		try {
			String name = object.getString("user_loginname");
			String pwd = object.getString("user_password");
			BaseGame.getIntance().getListener().setInfo(name, pwd);
			SelectRoleDialog dialog = new SelectRoleDialog();
			dialog.setUserName(object.getString("user_loginname"));
			dialog.show(gameStage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void QuickRegist_Fail(JSONObject object) {

	}

	/**
	 * Logs in with the stored credentials on a startThread thread, or shows a toast when none are
	 * stored. The result arrives through Login_Success or Login_Fail.
	 */
	@Request("registextra")
	public void registExtra() {
		final Object info = BaseGame.getIntance().getListener().getInfo();
		if (info == null) {
			BaseGame.getIntance().getListener().showToast("未获取您的用户名或密码，请注册！");
			return;
		} else {
			final String[] str = (String[]) info;
			Game.getIntance_2().startThread(new Runnable() {
				@Override
				public void run() {
					Login.login(str[0], str[1], MenuScreen.this);
				}
			});
		}
	}
}
