/*
 * Builds the task screen: a left panel listing tasks with a two-tab bar (main and daily) and a
 * right panel showing the selected task's name, description, location and rewards. The left() and
 * right() builders create the widgets that later calls update, so they must run in build() before
 * loadData(). The two task lists are filled once from the task table, and tabs only swap which
 * list the shared adapter shows. Every selection, whether from the list, a tab switch or the
 * initial load, goes through selectedTaskInfo(), which rebuilds the reward slots from scratch.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.sqzj.adapter.TaskAdapter;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.actor.TaskRewardGroup;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.TitleBar;
import com.garrafen.sqzj.drawable.TitleBarItem;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.Task;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 任务界面
 */
public class TaskScreen extends GameScreen implements ListView.ListViewSelectedIndex,
		TitleBar.TitleBarListener {
	/**
	 * Its selection callbacks arrive through click(int), because this screen registers itself as
	 * the list's listener.
	 */
	private ListView taskListView;// 任务列表
	private TaskAdapter taskAdapter;// 任务适配器

	private Label nameLabel;// 任务名称
	private Label descLabel;// 任务描述
	private Label didianLabel;// 地点

	private ArrayList<Task> mainTasks;// 主线任务
	private ArrayList<Task> dailyTasks;// 每日任务
	/**
	 * Holds the three reward slots made in right(); slot 0 shows the item reward, slot 1 shows exp
	 * or gold, and slot 2 is only ever cleared.
	 */
	private List<GoodsDiv> goodsDivs;// 奖励列表

	/**
	 * 设置背景图片
	 */
	@Override
	protected Image setBackgroud() {
		Image image = new Image(HomeAssets.home_background);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}

	/**
	 * 初始化游戏界面
	 */
	@Override
	protected void build() {
		// This must be created before right() runs, because right() appends the reward slots to
		// it.
		goodsDivs = new ArrayList<GoodsDiv>();

		Table left = new Table();
		left.setSize(480, 540);
		left.setBackground(PubAssets.jvchiRegion);

		Table right = new Table();
		right.setSize(480, 540);
		right.setBackground(PubAssets.jvchiRegion);
		// Each panel is 480 wide, so the right panel starts exactly where the left one ends.
		left.setPosition(0, 0);
		right.setPosition(480, 0);
		gameLayout.addActor(left);
		gameLayout.addActor(right);

		left(left);
		right(right);

		// Adds three decorations at x 440 and y 100, 260 and 420, near the seam at x 480 between
		// the two panels; they are added after the panels so they draw on top.
		for (int i = 0; i < 3; i++) {
			Image shengziImage = new Image(HomeAssets.shengzi);
			shengziImage.setPosition(440, i * 160 + 100);
			gameLayout.addActor(shengziImage);
		}

		// 关闭按钮
		ImageButton close = new ImageButton(new TextureRegionDrawable(
				PubAssets.shut[0]), new TextureRegionDrawable(
				PubAssets.shut[1]));
		close.addListener(listener);
		// The name "100" is what the click listener parses to recognise the close button.
		close.setName(100 + "");
		close.setPosition(gameLayout.getWidth() - close.getWidth(),
				gameLayout.getHeight() - close.getHeight());
		gameLayout.addActor(close);

	}

	/**
	 * 右边的详细描述
	 * 
	 * @param right
	 */
	private void right(Table right) {

		Title title = new Title(HomeAssets.chengTitleBack,
				HomeAssets.renwu[7]);
		// Centres the title horizontally and places it 34 units below the top of the right panel.
		title.setPosition((right.getWidth() - title.getWidth()) / 2,
				right.getHeight() - title.getHeight() - 34);

		Table back = new Table();
		back.setSize(420, 454);
		back.setBackground(HomeAssets.friendBack);
		back.setPosition(30, 30);
		right.addActor(back);
		right.addActor(title);

		// 任务名称

		Image renwunameImage = new Image(HomeAssets.renwu[0]);
		renwunameImage.setPosition(20, 390);
		back.addActor(renwunameImage);

		nameLabel = new Label("", new Label.LabelStyle(Assets.font, Color.WHITE));
		nameLabel.getStyle().background = HomeAssets.friendBack1;
		nameLabel.setWrap(true);
		nameLabel.setSize(390, 50);
		nameLabel.setPosition(10, 335);
		back.addActor(nameLabel);

		// 任务描述

		Image renwuDescImage = new Image(HomeAssets.renwu[1]);
		renwuDescImage.setPosition(20, 300);
		back.addActor(renwuDescImage);

		descLabel = new Label("", new Label.LabelStyle(Assets.font, Color.WHITE));
		descLabel.getStyle().background = HomeAssets.friendBack1;
		descLabel.setWrap(true);
		descLabel.setSize(390, 80);
		descLabel.setPosition(10, 215);
		back.addActor(descLabel);

		// 任务地点

		Image renwudidianImage = new Image(HomeAssets.renwu[2]);
		renwudidianImage.setPosition(20, 180);
		back.addActor(renwudidianImage);

		didianLabel = new Label("", new Label.LabelStyle(Assets.font, Color.WHITE));
		didianLabel.getStyle().background = HomeAssets.friendBack1;
		didianLabel.setWrap(true);
		didianLabel.setSize(390, 80);
		didianLabel.setPosition(10, 95);
		back.addActor(didianLabel);

		// 任务奖励

		Image renwujiangliImage = new Image(HomeAssets.renwu[3]);
		renwujiangliImage.setPosition(20, 60);
		back.addActor(renwujiangliImage);

		// Builds the three reward slots side by side and keeps references so selectedTaskInfo()
		// can clear and refill them.
		HorizontalGroup group = new HorizontalGroup();
		for (int i = 0; i < 3; i++) {
			GoodsDiv div = new GoodsDiv(HomeAssets.jiangliBack);
			group.addActor(div);
			goodsDivs.add(div);
		}
		group.setPosition(150, 10);
		back.addActor(group);

	}

	/**
	 * 左边的内容
	 * 
	 * @param left
	 */
	private void left(Table left) {
		Title title = new Title(HomeAssets.chengTitleBack,
				HomeAssets.renwu[6]);
		title.setPosition((left.getWidth() - title.getWidth()) / 2,
				left.getHeight() - title.getHeight());
		left.addActor(title);

		TitleBar bar = new TitleBar(true);
		TitleBarItem zhuxianBarItem = new TitleBarItem(HomeAssets.zhuxian, 5,
				HomeAssets.titleBar[0], HomeAssets.titleBar[1]);
		TitleBarItem meiriBarItem = new TitleBarItem(HomeAssets.meiri, 5,
				HomeAssets.titleBar[0], HomeAssets.titleBar[1]);
		bar.addTitleBarItem(zhuxianBarItem, 0);
		bar.addTitleBarItem(meiriBarItem, 1);
		bar.setPosition(190, 450);
		// Tab changes come back to changeTitleBarItem(), which reads each item's name as the tab
		// index.
		bar.setTitleBarListener(this);
		left.addActor(bar);

		Table back = new Table();
		back.setSize(420, 400);
		back.setBackground(HomeAssets.friendBack);
		back.setPosition(30, 30);
		left.addActor(back);

		taskListView = new ListView(390, 360, 20);// 列表

		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle(
				null, null, null, new TextureRegionDrawable(
						HomeAssets.listViewStype[0]), new TextureRegionDrawable(
						HomeAssets.listViewStype[1]));

		taskListView.getScrollPane().setStyle(style);

		// The list reports selections back to this screen through click(int).
		taskListView.setFixed(true);
		taskListView.setListViewSelectedIndex(this);

		mainTasks = new ArrayList<Task>();
		dailyTasks = new ArrayList<Task>();
		taskAdapter = new TaskAdapter();

		// Walks the counter i from 1 to the table size and maps it to a table key: keys 1 to 20
		// directly, i = 21 and 22 skipped, and from i = 23 on the key is i - 23 + 100 (i = 23
		// reads key 100, i = 25 reads key 102).
		for (int i = 1; i <= Items.getTasks().size(); i++) {
			JSONObject taskJson = new JSONObject();

			if (i != 21 && i != 22) {
				// 普通显示任务
				if (i <= 20) {
					taskJson = Items.getTasks().get(i);
				} else
					taskJson = Items.getTasks().get(i - 23 + 100);
				
				System.out.println("i:" + i);
				
				// Sorts tasks by id: ids up to 22 go to the main list, and ids of 100 or more
				// except 101 and 103 go to the daily list; any other id is dropped.
				Task task = (Task) Tools.getObjectByMap(taskJson, Task.class);
				if (task.getId() <= 22)// 主线任务
				{
					mainTasks.add(task);
				} else if (task.getId() >= 100 && task.getId() != 101
						&& task.getId() != 103) {
					// 每日任务
					dailyTasks.add(task);
				}

			}
		}

		// The main list is shown first, which matches tab index 0.
		taskAdapter.setItems(mainTasks);
		taskListView.setPosition(15, 20);
		taskListView.setAdapter(taskAdapter);
		back.addActor(taskListView);
	}


	@Override
	protected void loadData() {
		// Shows details for the first task of the current list when the screen loads.
		click(0);
	}

	@Override
	public void click(int index) {
		selectedTaskInfo(index);
	}

	/**
	 * 显示任务信息
	 * 
	 * @param index
	 *            :选中的任务编号
	 */
	private void selectedTaskInfo(int index) {
		// Clears every slot first so rewards from the previously selected task do not remain.
		for (int i = 0; i < goodsDivs.size(); i++) {
			goodsDivs.get(i).clear(true);
		}

		// The index is a position in whichever list the adapter currently holds, not a task id.
		Task task = taskAdapter.getItem(index);// 得到任务信息

		descLabel.setText(task.getDesc());
		nameLabel.setText(task.getName());
		didianLabel.setText(task.getTask_end());

		// 得到任务奖励
		String[] taskRewards = task.getRewards().split("X");

		JSONObject jsonObject = Items.getItems().get(
				Integer.valueOf(taskRewards[0]));

		try {
			// Ids above 84 take their icon name from the item's "image" field, while ids of 84 or
			// below get it from Tools.getDanImage.
			if (Integer.valueOf(taskRewards[0]) > 84) {
				goodsDivs.get(0).addActor(
						new Image(PubAssets.atlas_item
								.findRegion(jsonObject.getString("image"))));
			} else if (Integer.valueOf(taskRewards[0]) <= 84) {
				goodsDivs.get(0)
						.addActor(
								new Image(
										PubAssets.atlas_item
												.findRegion(Tools.getDanImage(Integer
														.valueOf(taskRewards[0])))));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The count label is added to slot 0 even if the icon lookup threw and was caught.
		TaskRewardGroup taskRewardGroup = new TaskRewardGroup("X"
				+ taskRewards[1]);
		taskRewardGroup.setPosition(10, 5);
		goodsDivs.get(0).addActor(taskRewardGroup, true);

		// Experience wins over gold: slot 1 shows gold only when the exp reward is 0 or less, so
		// at most one of the two appears.
		if (task.getExpRewards() > 0) {
			goodsDivs.get(1).addActor(
					new Image(PubAssets.atlas_public.findRegion("699")));

			TaskRewardGroup exp = new TaskRewardGroup("X"
					+ task.getExpRewards());
			exp.setPosition(3, 5);
			exp.setOrigin(exp.getWidth() / 2, exp.getHeight() / 2);
			exp.setScale(0.8f);
			goodsDivs.get(1).addActor(exp, true);
		}

		else if (task.getGoldRewards() > 0) {
			goodsDivs.get(1).addActor(
					new Image(PubAssets.atlas_public.findRegion("700")));
			TaskRewardGroup coin = new TaskRewardGroup("X"
					+ task.getGoldRewards());
			coin.setOrigin(coin.getWidth() / 2, coin.getHeight() / 2);
			coin.setScale(0.8f);
			coin.setPosition(3, 5);
			goodsDivs.get(1).addActor(coin, true);
		}
	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		// The tab item's name must parse as an integer; any index other than 0 or 1 leaves the
		// adapter's list unchanged.
		int titleBarIndex = Integer.valueOf(actor.getName());
		switch (titleBarIndex) {
		case 0:
			taskAdapter.setItems(mainTasks);
			break;
		case 1:
			taskAdapter.setItems(dailyTasks);
			break;
		}
		// Shows the first task of the newly chosen list, then hands the adapter back to the list
		// view so it redraws with the new items.
		selectedTaskInfo(0);
		taskListView.setAdapter(taskAdapter);
	}

	SingleClickListener listener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {

			// Parses the clicked actor's name; only the close button, named "100", triggers an
			// action.
			int index = Integer.valueOf(event.getListenerActor().getName());

			System.out.println(index);

			switch (index) {
			case 100:

				BaseGame.getIntance().change(new HomeScreen(),
						LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
				break;

			default:
				break;
			}
		}
	};
}
