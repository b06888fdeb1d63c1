/*
 * Loads the start and menu screen graphics from two texture atlases and publishes the regions as
 * static fields. loadAssets queues the base class's mapped entries plus both packs, init fetches
 * the finished atlases into the two instance fields, and loadTextures cuts them into regions and
 * region arrays. unloadAssets releases the base entries, then each pack still loaded. loadTextures
 * also reads PubAssets.atlas_public, so that atlas must already be assigned when it runs.
 */
package com.garrafen.sqzj.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class MenuAssets extends LoadObjectAssets {
	/**
	 * Unlike the region fields, these two belong to each instance, so loadTextures must run on the
	 * same object whose init filled them.
	 */
	public TextureAtlas atlas_menu;
	public TextureAtlas atlas_menu_ui;
	public static TextureAtlas.AtlasRegion startBackground;
	public static TextureAtlas.AtlasRegion sun;
	public static TextureAtlas.AtlasRegion drag;
	public static TextureAtlas.AtlasRegion startButton[];
	public static TextureAtlas.AtlasRegion title;
	public static TextureAtlas.AtlasRegion menuBackground;
	public static TextureAtlas.AtlasRegion arrow[];
	public static TextureAtlas.AtlasRegion zhuanghao[];
	public static TextureAtlas.AtlasRegion enter[];
	public static TextureAtlas.AtlasRegion role[];
	public static TextureAtlas.AtlasRegion menu_level1[][];
	public static TextureAtlas.AtlasRegion menu_level2[][];
	public static TextureAtlas.AtlasRegion menu_level2back;
	public static TextureAtlas.AtlasRegion loginBack;
	public static TextureAtlas.AtlasRegion loginFont;
	public static TextureAtlas.AtlasRegion shuijiname;
	public static TextureAtlas.AtlasRegion registFont;
	public static TextureAtlas.AtlasRegion queren;

	public MenuAssets(AssetManager assetManager) {
		super(assetManager);
	}

	@Override
	public void loadAssets() {
		super.loadAssets();
		assetManager.load("img/menu.pack", TextureAtlas.class);
		assetManager.load("img/menu_ui.pack", TextureAtlas.class);
	}

	@Override
	public void unloadAssets() {
		super.unloadAssets();
		if (assetManager.isLoaded("img/menu.pack", TextureAtlas.class)) {
			assetManager.unload("img/menu.pack");
		}
		if (assetManager.isLoaded("img/menu_ui.pack", TextureAtlas.class)) {
			assetManager.unload("img/menu_ui.pack");
		}

	}

	@Override
	protected void init() {
		// AssetManager.get throws if a pack has not finished loading, so init must follow
		// completed loading.
		atlas_menu = assetManager.get("img/menu.pack", TextureAtlas.class);
		atlas_menu_ui = assetManager
				.get("img/menu_ui.pack", TextureAtlas.class);
	}

	@Override
	protected void loadTextures() {
		sun = atlas_menu.findRegion("sunall");
		drag = atlas_menu.findRegion("drag");
		title = atlas_menu.findRegion("biaoti");
		startBackground = atlas_menu.findRegion("13");
		menuBackground = atlas_menu_ui.findRegion("1");
		// startButton and enter use the same two regions in opposite order: startButton[0] is 38
		// and enter[0] is 37.
		startButton = new TextureAtlas.AtlasRegion[] {
				atlas_menu.findRegion("38"), atlas_menu.findRegion("37") };
		arrow = new TextureAtlas.AtlasRegion[] { atlas_menu.findRegion("26"),
				atlas_menu.findRegion("27") };
		zhuanghao = new TextureAtlas.AtlasRegion[] {
				atlas_menu.findRegion("33"), atlas_menu.findRegion("34"),
				atlas_menu.findRegion("35") };
		enter = new TextureAtlas.AtlasRegion[] { atlas_menu.findRegion("37"),
				atlas_menu.findRegion("38") };
		role = new TextureAtlas.AtlasRegion[] { atlas_menu.findRegion("46"),
				atlas_menu.findRegion("47"), atlas_menu.findRegion("48"),
				atlas_menu.findRegion("49") };
		// Row 2 comes from the public atlas, regions 728 and 730, not the menu atlas, so a null
		// PubAssets.atlas_public makes this line throw a NullPointerException.
		menu_level1 = new TextureAtlas.AtlasRegion[][] {
				{ atlas_menu.findRegion("14"), atlas_menu.findRegion("15") },
				{ atlas_menu.findRegion("20"), atlas_menu.findRegion("21") },
				{ PubAssets.atlas_public.findRegion("728"),
						PubAssets.atlas_public.findRegion("730") },
				{ atlas_menu.findRegion("22"), atlas_menu.findRegion("23") },
				{ atlas_menu.findRegion("24"), atlas_menu.findRegion("25") } };

		// Five rows of consecutive pairs, with row i being regions 514 + 2i and 515 + 2i; for
		// example, row 3 is 520 and 521.
		menu_level2 = new TextureAtlas.AtlasRegion[][] {
				{ atlas_menu.findRegion("514"), atlas_menu.findRegion("515") },
				{ atlas_menu.findRegion("516"), atlas_menu.findRegion("517") },
				{ atlas_menu.findRegion("518"), atlas_menu.findRegion("519") },
				{ atlas_menu.findRegion("520"), atlas_menu.findRegion("521") },
				{ atlas_menu.findRegion("522"), atlas_menu.findRegion("523") } };
		menu_level2back = atlas_menu.findRegion("513");

		loginBack = atlas_menu.findRegion("28");
		loginFont = atlas_menu.findRegion("29");
		registFont = atlas_menu.findRegion("30");
		shuijiname = atlas_menu.findRegion("89");
		queren = atlas_menu.findRegion("90");
	}

	@Override
	protected void loadSound() {
	}
}
