/*
 * Builds an 800×400 gift-pack dialog with a centred title, a close button in the top-right corner,
 * and four LibaoItem tiles in a two-by-two table grid. Each tile shows a name, a description and
 * price text, and the name and description come from arrays indexed by the tile's id. Each tile
 * also has a buy button. A click on that button stores the tile as the current item on the dialog
 * returned by getInstance, then calls buyItem with the tile's id.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.interfaces.SingleClickListener;

public class LibaoDialog extends BaseDialog
{
	/**
	 * Each constructor call sets this, so it points to the most recently created LibaoDialog and
	 * is null until one exists; the tiles' click listener reaches the dialog through it, not
	 * through its enclosing instance.
	 */
	private static LibaoDialog instance;
	private LibaoItem currentLibaoItem;
	Table layout;
	
	public LibaoDialog()
	{
		instance = this;
	}
	
	public static LibaoDialog getInstance() {
		return instance;
	}

	public LibaoItem getCurrentLibaoItem() {
		return currentLibaoItem;
	}

	public void setCurrentLibaoItem(LibaoItem currentLibaoItem) {
		this.currentLibaoItem = currentLibaoItem;
	}

	public void buyItem(int id) {
	}

	@Override
	public void build()
	{
		layout = new Table();
		layout.setBackground(PubAssets.jvchiRegion);
		layout.setSize(800, 400);
		// The cell takes the table's own size, so the background covers exactly 800×400.
		add(layout).size(layout.getWidth(), layout.getHeight());
		
		Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.atlas_home.findRegion("739"));
		// Centred horizontally and flush with the top edge; addActor places it by coordinates,
		// outside the table's cell layout.
		title.setPosition((layout.getWidth()-title.getWidth())/2, layout.getHeight()-title.getHeight());
		layout.addActor(title);
		
		ImageButton close = new ImageButton(new TextureRegionDrawable(PubAssets.shut[0]), new TextureRegionDrawable(PubAssets.shut[1]));
		close.addListener(new SingleClickListener() {
			
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
			
		});
		// Top-right corner, offset by the button's own size.
		close.setPosition(layout.getWidth()-close.getWidth(), layout.getHeight()-close.getHeight());
		layout.addActor(close);
		
		// The loop passes ids 41 to 44, and the row break after the second tile gives two tiles
		// per row, each cell 300×130 with 30 padding on top and 20 on each side.
		for (int i = 0; i < 4; i++) {
			Table libao = new LibaoItem(i+41);
			layout.add(libao).pad(30,20,0,20).size(300,130);
			if(i==1)layout.row();
		}
	}
	
	class LibaoItem extends Table{
		/**
		 * The build loop passes 41 to 44; init subtracts 41 to index nameStrings and introStrings,
		 * so an id outside that range throws ArrayIndexOutOfBoundsException.
		 */
		private int id;
		private String[] nameStrings = new String[]{"体力礼包","石币礼包","技能礼包1","技能礼包2"};
		private String[] introStrings = new String[]{"获得100体力点数用于关卡消耗","获得50000石币用于宠物培养","获得红，紫色随机技能卡各1张用于提升宠物战斗能力","获得蓝，紫色随机技能卡各1张用于提升宠物战斗能力"};
		private int prices = 100;
		
		public LibaoItem(int id)
		{
			this.id=id;
			init();
		}
		public int getId() {
			return id;
		}
		private void init()
		{
			NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(new NinePatch(PubAssets.atlas_public.findRegion("36"),10,10,10,10));
			// For id 41 this looks up item region "742"; Scaling.fit keeps the icon's aspect
			// ratio.
			Image icon = new Image(PubAssets.atlas_item.findRegion(""+(701+id)));
			icon.setScaling(Scaling.fit);
			Label name = new Label(nameStrings[id-41],new Label.LabelStyle(Assets.font, Color.GREEN));
			addActor(name);
			Label introLabel = new Label(introStrings[id-41], Assets.skin);
			introLabel.setFontScale(0.7f);
			introLabel.setWidth(300);
			introLabel.setWrap(true);
			addActor(introLabel);
			// Both texts embed the single prices value, which is the same for every tile.
			Label pricesLabel = new Label("共计"+prices+"点", Assets.skin);
			pricesLabel.setFontScale(0.8f);
			addActor(pricesLabel);
			Label alertLabel = new Label("(即"+prices+"点等于1元人民币)", Assets.skin);
			alertLabel.setFontScale(0.6f);

			addActor(alertLabel);
			
			CustomButton button = new CustomButton(0, HomeAssets.atlas_home.findRegion("95"));
			button.addListener(listener);
			addActor(button);
			
			setSize(250, 80);
			setBackground(ninePatchDrawable);
			addActor(icon);
			// These positions are offsets from the tile's bottom-left corner, not table cells.
			name.setPosition(100, 95);
			introLabel.setPosition(70,60);
			icon.setPosition(10, 60);
			button.setPosition(180, 5);
			pricesLabel.setPosition(30, 30);
			alertLabel.setPosition(10, 5);
		}
		/**
		 * Field initializers run before the constructor body, so listener is already set when init
		 * attaches it to the button.
		 */
		SingleClickListener listener = new SingleClickListener() {
			
			public void onClicked(InputEvent event, float x, float y) {
				// Stores the whole tile before buyItem runs, so the handler can read it through
				// getCurrentLibaoItem as well as receiving the id.
				getInstance().setCurrentLibaoItem(LibaoItem.this);
				getInstance().buyItem(getId());
			}
		};
	}
}
