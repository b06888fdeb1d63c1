/*
 * Builds a two-panel task screen: build() loads the current task and its finished flag, lays out
 * two half-width tables, fills them through left() and right(), then adds three rope images and a
 * close button. The task, finished flag and reward slots are fields shared across these steps. The
 * task must be loaded before left() and right() run, and right() must create the two GoodsDiv
 * slots before selectedTaskInfo() fills them. Clicks go through one shared listener that reads
 * each actor's name as an integer; the close button's name sends the game back to the home screen.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.CheckBox;
import com.garrafen.sqzj.actor.TaskRewardGroup;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.Task;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public class YonshiScreen extends GameScreen {

	private Task task;
	private boolean isFinished;
	private TextureRegion textureRegion;
	/**
	 * Reward slots created in right(): index 0 holds the item reward and index 1 the experience or
	 * gold reward.
	 */
	private List<GoodsDiv> goodsDivs;
	/**
	 * Shared click handler; every actor using it needs an integer name, since a non-numeric name
	 * makes Integer.valueOf throw, and names other than 1 and 100 match no case and do nothing.
	 */
	SingleClickListener listener = new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			int index = Integer.valueOf(event.getListenerActor().getName());
			System.out.println(index);
			switch (index) {
			case 1:
				new ScheduledThreadPoolExecutor(1);

				break;
			case 100:
				BaseGame.getIntance().change(new HomeScreen(),
						LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);

				break;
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
		goodsDivs = new ArrayList<GoodsDiv>();
		// The returned object must hold a Task under "curtask", because left() and right() both
		// dereference task right after this block.
		JSONObject jsonObject = Tools.getCurTaskState(this);
		try {
			task = (Task) jsonObject.get("curtask");
			isFinished = jsonObject.getBoolean("isFinished");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Table leftTable = new Table();
		// Each half is 480 wide (960 / 2) and 540 high, and the right half starts at x = 480, so
		// the two tables tile the full screen side by side.
		leftTable.setSize(960 / 2f, 540);
		leftTable.setBackground(PubAssets.jvchiRegion);
		Table rightTable = new Table();
		rightTable.setSize(960 / 2f, 540);
		rightTable.setBackground(PubAssets.jvchiRegion);

		leftTable.setPosition(0, 0);
		rightTable.setPosition(960 / 2f, 0);

		gameLayout.addActor(leftTable);
		gameLayout.addActor(rightTable);

		left(leftTable);

		right(rightTable);

		// Three ropes at x = 440, near the seam between the halves, at y = 100, 260 and 420.
		for (int i = 0; i < 3; i++) {
			Image shengziImage = new Image(HomeAssets.shengzi);
			shengziImage.setPosition(440, 100 + i * 160);
			gameLayout.addActor(shengziImage);
		}

		ImageButton close = new ImageButton(new TextureRegionDrawable(
				PubAssets.shut[0]), new TextureRegionDrawable(
				PubAssets.shut[1]));
		close.addListener(listener);
		close.setName("100");
		// Anchored to the top-right corner of the layout; the name "100" makes the shared listener
		// switch to HomeScreen.
		close.setPosition(gameLayout.getWidth() - close.getWidth(),
				gameLayout.getHeight() - close.getHeight());
		gameLayout.addActor(close);
	}

	/**
	 * 右边详细
	 * */
	private void right(Table table) {
		Title title = new Title(HomeAssets.chengTitleBack,
				HomeAssets.renwuDesc);
		title.setPosition((table.getWidth() - title.getWidth()) / 2,
				table.getHeight() - title.getHeight() - 34);

		Table back = new Table();
		back.setSize(420, 456);
		back.setBackground(HomeAssets.friendBack);
		back.setPosition(30, 30);
		table.addActor(back);
		// The title is added after the back panel so it draws on top of it.
		table.addActor(title);
		// 任务目标
		Image image = new Image(HomeAssets.renwu[4]);
		image.setPosition(20, 390);
		back.addActor(image);
		// 任务目标文字
		Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.WHITE);
		Label label = new Label(task.getDesc(), style);
		label.getStyle().background = HomeAssets.friendBack1;
		label.setWrap(true);
		label.setSize(390, 100);
		label.setPosition(10, 280);
		back.addActor(label);
		// 任务地点
		Image renwudidianImage = new Image(HomeAssets.renwu[5]);
		renwudidianImage.setPosition(20, 230);
		back.addActor(renwudidianImage);
		// 任务地点文字

		Label didianLabel = new Label(task.getTask_end().split("通关")[1],
				new Label.LabelStyle(Assets.font, Color.WHITE));
		didianLabel.getStyle().background = HomeAssets.friendBack1;
		didianLabel.setWrap(true);
		didianLabel.setSize(390, 100);
		didianLabel.setPosition(10, 120);
		back.addActor(didianLabel);
		// 任务奖励

		HorizontalGroup goodsGroup = new HorizontalGroup();
		// Exactly two slots are created, matching indices 0 and 1 that selectedTaskInfo() reads.
		for (int i = 0; i < 2; i++) {
			GoodsDiv jiangli = new GoodsDiv(HomeAssets.jiangliBack);
			goodsGroup.addActor(jiangli);
			goodsDivs.add(jiangli);
		}

		Image renwujiangliImage = new Image(HomeAssets.renwu[3]);
		renwujiangliImage.setPosition(20, 70);

		back.addActor(renwujiangliImage);

		goodsGroup.setPosition(150, 20);
		back.addActor(goodsGroup);
		// Must run after the loop above has put both slots into goodsDivs.
		selectedTaskInfo();
	}

	/**
	 * 左边信息
	 * */
	private void left(Table table) {
		Table back = new Table();
		back.setSize(420, 480);
		back.setBackground(HomeAssets.friendBack);
		back.setPosition(30, 30);
		table.addActor(back);

		int role = task.getRole();

		// Role 0 shows the player's own portrait, chosen by profession index into bigrole; roles 1
		// and 2 use fixed atlas regions; any other role leaves textureRegion unchanged.
		if (role == 0) {
			textureRegion = PubAssets.bigrole[Singleton.getIntance()
					.getUserInfo().getUser_profession()];
		} else if (role == 1) {
			textureRegion = PubAssets.atlas_public.findRegion("41a");
		} else if (role == 2) {
			textureRegion = PubAssets.atlas_public.findRegion("42a");
		}
		Group group = new Group();
		Image image = new Image(PubAssets.roleback);
		Image roleImage = new Image(textureRegion);
		group.setSize(image.getWidth(), image.getHeight());
		roleImage.setPosition(10, 18);
		// The portrait is added before the frame image so the frame draws over it.
		group.addActor(roleImage);
		group.addActor(image);

		group.setPosition(10, 280);
		back.addActor(group);
		Image title = new Image(HomeAssets.zhuxian);
		title.setPosition(220, 380);
		back.addActor(title);
		// 勾选框
		CheckBox checkBox = new CheckBox(1);
		// With its listeners cleared the box only displays state; its front mark is visible when
		// the task is finished.
		checkBox.clearListener();
		if (isFinished) {
			checkBox.getFront().setVisible(true);
		} else {
			checkBox.getFront().setVisible(false);
		}
		checkBox.setPosition(340, 380);
		back.addActor(checkBox);
		// 任务名字
		Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.WHITE);
		Label nameLabel = new Label(task.getName(), style);
		nameLabel.getStyle().background = HomeAssets.friendBack1;
		nameLabel.setSize(176, 50);
		nameLabel.setPosition(220, 320);
		back.addActor(nameLabel);
		// 主线任务
		Image zhuxianImage = new Image(HomeAssets.renwu[1]);
		zhuxianImage.setPosition(10, 230);
		back.addActor(zhuxianImage);
		ScrollPane.ScrollPaneStyle panestyle = new ScrollPane.ScrollPaneStyle();
		panestyle.background = HomeAssets.friendBack1;
		Label label = new Label(task.dialog, new Label.LabelStyle(Assets.font, Color.WHITE));

		label.setWrap(true);
		label.setWidth(380);
		// The label wraps at 380 wide inside a 390 by 208 pane, so long dialog text scrolls
		// instead of spilling out of the panel.
		ScrollPane pane = new ScrollPane(label, panestyle);
		pane.setSize(390, 208);
		pane.setPosition(10, 20);
		back.addActor(pane);

	}

	@Override
	protected void loadData() {

	}

	private void selectedTaskInfo() {
		// Rewards are encoded as id, "X", count: for example "12X3" splits into id 12 and count 3,
		// and the first slot then shows the item image plus the label "X3".
		String[] taskRewards = task.getRewards().split("X");

		JSONObject items = Items.getItems().get(
				Integer.valueOf(taskRewards[0]));
		Image image = null;
		try {
			// Ids above 84 take their image name from the item's JSON "image" field; ids up to 84
			// get it from Tools.getDanImage, so id 12 goes through getDanImage.
			if (Integer.valueOf(taskRewards[0]) > 84) {

				image = new Image(PubAssets.atlas_item.findRegion(items.getString("image")));
				goodsDivs.get(0).addActor(image);
			} else if ((Integer.valueOf(taskRewards[0])) <= 84) {
				image = new Image(PubAssets.atlas_item.findRegion(Tools.getDanImage(Integer.valueOf(taskRewards[0]))));
				goodsDivs.get(0).addActor(image);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		TaskRewardGroup taskRewardGroup = new TaskRewardGroup("X"
				+ taskRewards[1]);
		taskRewardGroup.setPosition(10, 5);
		goodsDivs.get(0).addActor(taskRewardGroup, true);
		// The second slot shows experience when it is positive, otherwise gold when positive; with
		// neither it stays empty. Either count label is scaled to 0.8 around its own centre.
		if (task.getExpRewards() > 0) {

			image = new Image(PubAssets.atlas_public.findRegion("699"));
			goodsDivs.get(1).addActor(image);
			TaskRewardGroup exp = new TaskRewardGroup("X"
					+ task.getExpRewards());
			exp.setPosition(3, 5);
			exp.setOrigin(exp.getWidth() / 2, exp.getHeight() / 2);
			exp.setScale(0.8f);
			goodsDivs.get(1).addActor(exp, true);
		} else if (task.getGoldRewards() > 0) {

			image = new Image(PubAssets.atlas_public.findRegion("700"));
			TaskRewardGroup coin = new TaskRewardGroup("X"
					+ task.getGoldRewards());
			coin.setOrigin(coin.getWidth() / 2, coin.getHeight() / 2);
			coin.setScale(0.8f);
			coin.setPosition(3, 5);
			goodsDivs.get(1).addActor(image);
			goodsDivs.get(1).addActor(coin, true);
		}

	}
}
