/*
 * Shows a shop list of egg cards. build() creates a fixed list of 22 rows, each holding two
 * EggItem cards, and each card derives its egg name, colour, image and price from its id alone in
 * init(). A card's button reaches the dialog through the static instance set in the constructor.
 * It records itself as the current item and passes its id to buyItem. Every construction
 * overwrites that instance, so the cards always talk to the most recently constructed dialog.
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

public class RongheCZDialog extends BaseDialog  implements ListView.ListViewSelectedIndex{

	/**
	 * Set by each constructor call and read by EggItem listeners; it is null until a dialog has
	 * been constructed.
	 */
	private static RongheCZDialog instance;
	private EggItem currentEggItem;
	
	Table layout ;
	public RongheCZDialog(){
		instance = this;
	}
	
	public static RongheCZDialog getInstance(){
		return instance;
	}
	
	public void build()
	{
		layout = new Table();
		layout.setBackground(PubAssets.jvchiRegion);
		layout.setSize(800, 400);
		
		add(layout)
		.size(layout.getWidth(), layout.getHeight());
		
		Title title = new Title(HomeAssets.chengTitleBack,HomeAssets.atlas_home.findRegion("740"));
		title.setPosition((layout.getWidth()-(title.getWidth()))/2, layout.getHeight()-title.getHeight());
		layout.addActor(title);
		
		ImageButton close = new ImageButton(
				new TextureRegionDrawable(PubAssets.shut[0]), 
				new TextureRegionDrawable(PubAssets.shut[1]));
		close.addListener(new SingleClickListener() {
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		close.setPosition(layout.getWidth()-close.getWidth(), layout.getHeight()-close.getHeight());
		layout.addActor(close);
		
		ListView shopListView = new ListView(700, 300, 20);
		shopListView.setFixed(true);
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle(null, null, null, new TextureRegionDrawable(HomeAssets.listViewStype[0]), new TextureRegionDrawable(HomeAssets.listViewStype[1]));
		shopListView.getScrollPane().setStyle(style);
		shopListView.setPosition(50, 30);
		shopListView.setListViewSelectedIndex(this);
		
		shopListView.setAdapter(new Adapter<HorizontalGroup>() {
			@Override
			public int getCount() {
				// 22 rows of two cards give 44 ids. Row p holds ids 2p+1 and 2p+2, so row 0 holds
				// 1 and 2, and row 21 holds 43 and 44.
				return 22;
			}
			@Override
			public Actor getView(int position) {
				HorizontalGroup h = new HorizontalGroup();
				EggItem eggItem = new EggItem(position*2+1);
				EggItem eggItem_2 = new EggItem(position*2+2);
				h.addActor(eggItem);
				h.addActor(eggItem_2);
				return h;
			}
		});
		
		layout.addActor(shopListView);
		
	}

	public void buyItem(int id)
	{
	}
	
	public void setCurrentEggItem(EggItem currentEggItem) {
		this.currentEggItem = currentEggItem;
	}
	
	public EggItem getCurrentEggItem() {
		return currentEggItem;
	}
	
	class EggItem extends Table{
		
		private int id;
		public EggItem(int id){
			this.id = id;
			// init() runs after the field initializers, so the name arrays, prices and listener
			// are already set when it reads them.
			init();
		}
		
		public int getId() {
			return id;
		}
		
		/**
		 * Each lookup table is indexed by a value init() derives from id: nameColor and
		 * nameImageColor by id%4, nameEgg and nameImage by the egg index, prices by priceid, and
		 * nameGrade by namedengji.
		 */
		private String [] nameGrade = {"S级", "D级"};
		private String [] nameColor = {"黄", "绿", "蓝", "红"};
		private String [] nameEgg = {"暴龙蛋","雷龙蛋","独角兽蛋", "巨蝎蛋" ,
						"巨蛙蛋","巨熊蛋","剑齿虎蛋","翼龙蛋","人龙蛋","巨龟蛋","翼龙蛋"};
		private String [] nameImage = {"21","11","19","13","14","12","17","2","6","15","2"};
		private String [] nameImageColor = {"y","g","b","r"};
		private String introStrings ="获得一枚";
		private Integer[] prices = {2000,1500,1500,1200,1200,1000,1000,1000,1000,1000,800,
				800,800,800,800,600,600,600,600,600,500,
				500,500,500,500,400,400,400,400,400,300,
				300,300,300,300,200,200,200,200,200,10,10,10,10};
			
			/**
			 * One listener per card. It stores this card as current before calling buyItem, so
			 * buyItem can read the card through getCurrentEggItem.
			 */
			SingleClickListener listener = new SingleClickListener() {
				
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					
					RongheCZDialog.getInstance().setCurrentEggItem(EggItem.this);
					RongheCZDialog.getInstance().buyItem(EggItem.this.getId());
				}
			};
		
		private void init()
		{
			// Ids come in groups of four per egg: 4k+1 to 4k+3 give egg index k, and 4k+4 has
			// remainder 0, so it steps back to k. Examples: id 5 gives remainder 1, quotient 1,
			// index 1; id 8 gives remainder 0, quotient 2, index 1; id 44 gives index 10, the last
			// of the 11 egg entries.
			int yushu = id%4; //余数确定颜色
			int shang = id/4;
			int namedengji = 0;// 0 为s级 1 为d级
			int nameeggindex;
			
			switch (yushu) {
				case 0:
					nameeggindex = shang - 1;
					break;
	
				default:
					nameeggindex = shang;
					break;
			}
			// Prices follow the id directly: id 1 costs prices[0] = 2000, and id 44 costs
			// prices[43] = 10.
			int priceid = id-1;
			
			// From id 47 on, the second grade name is used and the price index shifts down by 7,
			// so id 47 reads prices[40].
			if(id>=47)
			{
				namedengji = 1 ;
				priceid = id-7;
			}

			NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(new NinePatch(PubAssets.atlas_public.findRegion("36"),10,10,10,10));
			
			// The image region name joins the egg's image entry with the colour letter; for
			// example, id 1 gives "21" followed by "g".
			Image image = new Image(PubAssets.atlas_item.findRegion(nameImage[nameeggindex]+""+nameImageColor[yushu]));
			image.setScaling(Scaling.fit);
			Label nameLabel = new Label(nameGrade[namedengji]+nameColor[yushu]+nameEgg[nameeggindex],new Label.LabelStyle(Assets.font, Color.GREEN));
			addActor(nameLabel);
			Label introLabel = new Label(introStrings+nameLabel.getText(), Assets.skin);
			introLabel.setFontScale(0.8f);
			introLabel.setWidth(300);
			introLabel.setWrap(true);
			addActor(introLabel);
			
			Label priceLabel = new Label("共计:"+prices[priceid]+"点", Assets.skin);
			priceLabel.setFontScale(0.8f);
			addActor(priceLabel);
			Label priceLabel2 = new Label("(即100点等于1元人民币)", Assets.skin);
			priceLabel2.setFontScale(0.6f);
			addActor(priceLabel2);
			CustomButton button = new CustomButton(0, HomeAssets.atlas_home.findRegion("95"));
			button.addListener(listener);
			addActor(button);
			
			// Children are placed at fixed coordinates inside the 320 by 140 card, not through
			// table cells.
			setBackground(ninePatchDrawable);
			
			setSize(320, 140);
			addActor(image);
			
			nameLabel.setPosition(100, 95);
			introLabel.setPosition(70, 60);
			image.setPosition(5, 60);
			button.setPosition(180, 5);
			priceLabel.setPosition(30, 30);
			priceLabel2.setPosition(10, 5);
		}
	}

	@Override
	public void click(int index) {
		
	}
	
}
