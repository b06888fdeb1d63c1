/*
 * Builds a recharge shop dialog: an 800 by 400 panel with a centered title, a close button in the
 * top-right corner, and a six-row ListView whose adapter builds each row on demand as a
 * HorizontalGroup of item cards. Each of the three inner card types turns a numeric id into a
 * name, a description, an icon and a price label, plus a buy button, all placed by hand. A card's
 * buy button reaches the dialog through the static instance. It stores itself as the current item
 * of its kind and then calls buyItem with its id, so a dialog must have been constructed before
 * any card is clicked.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.interfaces.SingleClickListener;

/**
 * 背壳充值提示
 */
public class ChongZhiDialog extends BaseDialog implements ListView.ListViewSelectedIndex {
	/**
	 * Set on each constructor call, so it holds the most recently built dialog; the cards'
	 * listeners read it, so with several dialogs alive every card click goes to the last one.
	 */
	private static ChongZhiDialog instance;

	public ChongZhiDialog() {
		instance = this;
	}

	public static ChongZhiDialog getInstance() {
		return instance;
	}

	Table layout;

	@Override
	public void click(int index) {
	}

	/**
	 * Card whose buy button was last clicked; there is one such field per card type, each
	 * overwritten by the next click of that type and not cleared anywhere in this class.
	 */
	private LibaoItem currentLibaoItem;

	public LibaoItem getCurrentLibaoItem() {
		return currentLibaoItem;
	}

	public void setCurrentLibaoItem(LibaoItem currentLibaoItem) {
		this.currentLibaoItem = currentLibaoItem;
	}

	private BeikeItem currentBeikeItem;

	public void setCurrentBeikeItem(BeikeItem currentBeikeItem) {
		this.currentBeikeItem = currentBeikeItem;
	}

	public BeikeItem getCurrentBeikeItem() {
		return currentBeikeItem;
	}

	public void buyItem(int id) {

	}

	@Override
	public void build() {
		layout = new Table();
		layout.setBackground(PubAssets.jvchiRegion);
		layout.setSize(800, 400);

		// Gives the panel's cell the panel's own 800 by 400 size, so the dialog lays it out at
		// that fixed size.
		this.add(layout).size(layout.getWidth(), layout.getHeight());
		Title title = new Title(HomeAssets.chengTitleBack,
				HomeAssets.atlas_home.findRegion("96"));
		// Centers the title horizontally and aligns its top with the panel's top; for a 300-wide
		// title, x = (800 - 300) / 2 = 250.
		title.setPosition((layout.getWidth() - title.getWidth()) / 2,
				layout.getHeight() - title.getHeight());
		layout.addActor(title);
		ImageButton close = new ImageButton(new TextureRegionDrawable(
				PubAssets.shut[0]), new TextureRegionDrawable(PubAssets.shut[1]));
		close.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				ChongZhiDialog.this.hide();
			}
		});
		close.setPosition(layout.getWidth() - close.getWidth(),
				layout.getHeight() - close.getHeight());
		layout.addActor(close);

		ListView shopListView = new ListView(700, 300, 20);
		shopListView.setFixed(true);
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle(null, null, null,
				new TextureRegionDrawable(HomeAssets.listViewStype[0]),
				new TextureRegionDrawable(HomeAssets.listViewStype[1]));
		shopListView.getScrollPane().setStyle(style);
		shopListView.setPosition(50, 30);
		// Registers this dialog as the list's selection callback, so the list reports selections
		// through click.
		shopListView.setListViewSelectedIndex(this);
		// getCount declares six rows, and getView builds a new group with fresh cards on every
		// call, so the same card id can exist as several separate instances.
		shopListView.setAdapter(new Adapter<HorizontalGroup>() {

			@Override
			public Actor getView(int position) {
				// The position checks are independent and cover 0 to 5; any other position returns
				// an empty group. Rows 0 to 3 hold BeikeItem ids 46 and 51 to 54 and LibaoItem ids
				// 41 to 43, row 4 holds EggItem ids 13 and 10, and row 5 holds EggItem 4 alone.
				System.out.println("position is " + position);
				HorizontalGroup h = new HorizontalGroup();
				if (position == 0) {
					BeikeItem group1 = new BeikeItem(46);
					BeikeItem group2 = new BeikeItem(51);
					h.addActor(group1);
					h.addActor(group2);
				}
				if (position == 1) {
					BeikeItem group1 = new BeikeItem(52);
					BeikeItem group2 = new BeikeItem(53);
					h.addActor(group1);
					h.addActor(group2);
				}
				if (position == 2) {
					BeikeItem group1 = new BeikeItem(54);
					LibaoItem group2 = new LibaoItem(41);
					h.addActor(group1);
					h.addActor(group2);
				}
				if (position == 3) {
					LibaoItem group1 = new LibaoItem(42);
					LibaoItem group2 = new LibaoItem(43);
					h.addActor(group1);
					h.addActor(group2);
				}
				if (position == 4) {
					EggItem eggItem1 = new EggItem(13);
					h.addActor(eggItem1);
					EggItem eggItem2 = new EggItem(10);
					h.addActor(eggItem2);
				}
				if (position == 5) {
					EggItem eggItem1 = new EggItem(4);
					h.addActor(eggItem1);
				}
				return h;
			}

			@Override
			public int getCount() {
				return 6;
			}

		});
		layout.addActor(shopListView);
	}

	/**
	 * 道具VO对象,此处班点个简要功能
	 */
	class LibaoItem extends Table {
		/**
		 * The three arrays are parallel and indexed by id - 41, so they cover only ids 41 to 43;
		 * as instance-field initializers they are filled before the constructor body runs init.
		 */
		private String[] nameStrings = { "体力礼包", "石币礼包", "技能礼包" };// 名字

		private String[] introStrings = { "获得100体力点数用于关卡消耗", "获得50000石币用于宠物培养",
				"获得蓝，红、紫色随机技能卡各1张用于提升宠物战斗能力", };// 介绍
		private int[] prices = { 8, 10, 12 };

		public LibaoItem(int id) {
			this.id = id;
			init();
		}

		private int id;

		public int getId() {
			return id;
		}

		/**
		 * A field initializer, so it already exists when the constructor calls init and attaches
		 * it to the button; on click it records this card on the dialog, then passes the id to
		 * buyItem.
		 */
		SingleClickListener listener = new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				ChongZhiDialog.getInstance().setCurrentLibaoItem(LibaoItem.this);
				ChongZhiDialog.getInstance().buyItem(LibaoItem.this.getId());
			}
		};

		private void init() {

			NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(
					new NinePatch(PubAssets.atlas_public.findRegion("36"),
							10, 10, 10, 10));
			// The icon region name is id + 701, so id 41 loads region "742".
			Image image = new Image(PubAssets.atlas_item.findRegion(""
					+ (id + 701)));
			image.setScaling(Scaling.fit);
			// id - 41 maps 41, 42 and 43 to 0, 1 and 2; any other id throws
			// ArrayIndexOutOfBoundsException.
			Label nameLabel = new Label(nameStrings[id - 41],
					new Label.LabelStyle(Assets.font, Color.GREEN));
			this.addActor(nameLabel);
			Label introLabel = new Label(introStrings[id - 41], Assets.skin);
			introLabel.setFontScale(0.7f);
			introLabel.setWidth(300f);
			introLabel.setWrap(true);
			this.addActor(introLabel);

			Label priceLabel = new Label("共计:" + prices[id - 41] + "元",
					Assets.skin);
			priceLabel.setFontScale(0.8f);
			this.addActor(priceLabel);

			CustomButton button = new CustomButton(0,
					HomeAssets.atlas_home.findRegion("95"));
			button.addListener(listener);
			this.addActor(button);

			// Children are added with addActor rather than into table cells, so the table does not
			// place them; the size and the setPosition calls below lay the card out by hand in a
			// 320 by 140 box.
			this.setSize(320, 140);
			this.setBackground(ninePatchDrawable);
			this.addActor(image);
			nameLabel.setPosition(100, 105);
			introLabel.setPosition(70, 60);
			image.setPosition(10, 60);
			button.setPosition(180, 5);
			priceLabel.setPosition(20, 21);
		}
	}

	/**
	 * 道具VO对象,此处班点个简要功能
	 */
	class BeikeItem extends Table {
		/**
		 * Parallel five-entry arrays indexed by the index computed in init; the price label reads
		 * hcionsString, not prices.
		 */
		private String[] nameStrings = { "1枚贝壳币", "15枚贝壳币", "40枚贝壳币",
				"100枚贝壳币", "150枚贝壳币" };// 名字
		private String[] introStrings = { "获得1枚贝壳币用于购买特殊道具",
				"获得15枚贝壳币用于购买特殊道具", "获得40枚贝壳币用于购买特殊道具",
				"获得100枚贝壳币用于购买特殊道具", "获得150枚贝壳币用于购买特殊道具" };// 介绍
		private int[] prices = { 100, 10 };
		private String[] hcionsString = { "0.1", "1", "2", "4", "6" }; // 实际上需要的金额

		public BeikeItem(int id) {
			this.id = id;
			init();
		}

		private int id;

		public int getId() {
			return id;
		}

		/**
		 * Same pattern as LibaoItem: it records this card as the current BeikeItem, then calls
		 * buyItem with its id.
		 */
		SingleClickListener listener = new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				ChongZhiDialog.getInstance().setCurrentBeikeItem(BeikeItem.this);
				ChongZhiDialog.getInstance().buyItem(BeikeItem.this.getId());
			}
		};

		private void init() {
			System.out.println("id = " + this.id);
			NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(
					new NinePatch(PubAssets.atlas_public.findRegion("36"),
							10, 10, 10, 10));
			Image image = new Image(HomeAssets.atlas_home.findRegion("681"));
			image.setScaling(Scaling.fit);

			int index;

			// Maps the ids onto 0 to 4: 46 gives 46 - 46 = 0, and 51 to 54 give 1 to 4 through id
			// - 50. Ids below 46 or above 54 fall outside the arrays and throw.
			if (this.id < 50) {
				index = this.id - 46;
			} else {
				index = this.id - 50;
			}
			System.out.println("index = " + index);

			Label nameLabel = new Label(nameStrings[index], new Label.LabelStyle(
					Assets.font, Color.GREEN));
			this.addActor(nameLabel);

			Label introLabel = new Label(introStrings[index], Assets.skin);
			introLabel.setFontScale(0.7f);
			introLabel.setWidth(300f);
			introLabel.setWrap(true);
			this.addActor(introLabel);

			// The price text comes from hcionsString at the same index, so id 51 shows 共计:1元.
			Label priceLabel = new Label("共计:" + hcionsString[index] + "元",
					Assets.skin);
			priceLabel.setFontScale(0.8f);
			this.addActor(priceLabel);

			CustomButton button = new CustomButton(0,
					HomeAssets.atlas_home.findRegion("95"));
			button.addListener(listener);
			this.addActor(button);

			this.setSize(320, 140);
			this.setBackground(ninePatchDrawable);
			this.addActor(image);

			nameLabel.setPosition(100, 95);
			introLabel.setPosition(70, 60);
			image.setPosition(10, 60);
			button.setPosition(180, 5);
			priceLabel.setPosition(20, 30);

		}
	}

	/**
	 * 道具VO对象
	 */
	class EggItem extends Table {
		/**
		 * nameEgg and nameImage are parallel, indexed by the egg index from init; nameColor and
		 * nameImageColor are parallel, indexed by id % 4.
		 */
		private String[] nameGrade = { "S级", "D级" };
		private String[] nameColor = { "黄", "绿", "蓝", "红" };
		private String[] nameEgg = { "暴龙蛋", "雷龙蛋", "独角兽蛋", "巨蝎蛋", "巨蛙蛋",
				"巨熊蛋", "剑齿虎蛋", "翼龙蛋", "人龙蛋", "巨龟蛋", "翼龙蛋" };

		private String[] nameImage = { "21", "11", "19", "13", "14", "12", "17",
				"2", "6", "15", "2" };
		private String[] nameImageColor = { "y", "g", "b", "r" };
		private String introStrings = "获得一枚";
		/**
		 * Indexed by id - 1 for ids below 47 and by id - 7 from 47 on; the label shows the value
		 * divided by 100.
		 */
		private Integer[] prices = { 2000, 1500, 1500, 2000, 1500, 1200, 1200,
				1200, 1200, 1800, 1000, 1000, 1500, 1000, 1000, 600, 600, 600,
				600, 600, 500, 500, 500, 500, 500, 400, 400, 400, 400, 400, 300,
				300, 300, 300, 300, 200, 200, 200, 200, 200, 10, 10, 10, 10 };

		public EggItem(int id) {
			this.id = id;
			init();
		}

		private int id;

		public int getId() {
			return id;
		}

		SingleClickListener listener = new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				ChongZhiDialog.getInstance().setCurrentEggItem(EggItem.this);
				ChongZhiDialog.getInstance().buyItem(EggItem.this.getId());
			}
		};

		private void init() {

			// The id is decoded in groups of four: id % 4 picks the color, and the quotient picks
			// the egg, minus one when the remainder is 0. Id 13 gives remainder 1 and quotient 3,
			// so egg 3 巨蝎蛋 in 绿 with image "13g"; id 4 gives remainder 0 and quotient 1, so egg 0
			// 暴龙蛋 in 黄 with image "21y".
			int yushu = id % 4;
			int shang = id / 4;
			int nameeggindex = 0;
			switch (yushu) {
			case 0:
				nameeggindex = shang - 1;
				break;

			default:
				nameeggindex = shang;
				break;
			}
			int namedengji = 0;
			int priceid = id - 1;
			// From id 47 the grade switches from S级 to D级, and the price index shifts by 7 instead
			// of 1.
			if (id >= 47) {
				namedengji = 1;
				priceid = id - 7;
			}
			NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(
					new NinePatch(PubAssets.atlas_public.findRegion("36"),
							10, 10, 10, 10));
			Image image = new Image(PubAssets.atlas_item.findRegion(""
					+ nameImage[nameeggindex] + nameImageColor[yushu]));
			image.setScaling(Scaling.fit);

			Label nameLabel = new Label(nameGrade[namedengji]
					+ nameColor[yushu] + nameEgg[nameeggindex], new Label.LabelStyle(
					Assets.font, Color.GREEN));
			this.addActor(nameLabel);

			// The intro is the fixed prefix followed by the composed name, for example 获得一枚S级绿巨蝎蛋
			// for id 13.
			Label introLabel = new Label(introStrings + nameLabel.getText(),
					Assets.skin);
			introLabel.setFontScale(0.8f);
			introLabel.setWidth(300f);
			introLabel.setWrap(true);
			this.addActor(introLabel);

			// Integer division runs before the concatenation and truncates: id 13 reads prices[12]
			// = 1500 and shows 15元, and id 10 reads prices[9] = 1800 and shows 18元.
			Label priceLabel = new Label("共计:"
					+ (prices[priceid] / 100 + "元"), Assets.skin);
			priceLabel.setFontScale(0.8f);
			this.addActor(priceLabel);

			CustomButton button = new CustomButton(0,
					HomeAssets.atlas_home.findRegion("95"));
			button.addListener(listener);
			this.addActor(button);

			this.setBackground(ninePatchDrawable);
			this.setSize(320, 140);
			this.addActor(image);

			nameLabel.setPosition(100, 95);
			introLabel.setPosition(70, 60);
			image.setPosition(10, 60);
			button.setPosition(180, 5);
			priceLabel.setPosition(20, 30);
		}
	}

	private EggItem currentEggItem;

	public void setBuyClickListener(SingleClickListener buyClickListener) {
		this.buyClickListener = buyClickListener;
	}

	private SingleClickListener buyClickListener;

	public void setCurrentEggItem(EggItem currentEggItem) {
		this.currentEggItem = currentEggItem;
	}

	public EggItem getCurrentEggItem() {
		return currentEggItem;
	}

}
