/*
 * Loads the game's shared assets and then exposes them through public static fields. loadAssets
 * queues three textures, a skin, six music tracks and four atlases on the AssetManager, and hands
 * thirteen sound paths to a SoundPool. Once the manager has them, init pulls out the atlases,
 * textures, skin, font and music, loadTextures cuts named regions from the public atlas into
 * fields and arrays, and loadSound builds the pool. init must run before loadTextures, because
 * every region is read from atlas_public, which init assigns. unloadAssets releases everything
 * loadAssets queued, each entry only if it is loaded, and then the pool.
 */
package com.garrafen.sqzj.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.garrafen.sqzj.core.SoundPool;

public class PubAssets extends LoadObjectAssets
{
	/**
	 * Assigned in init from the manager and null until then; every region field below is cut from
	 * atlas_public.
	 */
	public static TextureAtlas atlas_public;
	public static TextureAtlas atlas_icon;
	public static TextureAtlas atlas_item;

	public static TextureAtlas.AtlasRegion aboutImageFont;
	public static TextureAtlas.AtlasRegion teachImage;
	public static TextureAtlas.AtlasRegion xuxian;
	public static TextureAtlas.AtlasRegion yellowSelectFrame;
	/**
	 * Filled by loadTextures with seven rows of three regions each; see the array literal for how
	 * rows relate to the named button arrays.
	 */
	public static TextureAtlas.AtlasRegion[][] button;
	public static TextureAtlas.AtlasRegion[] npc;
	/**
	 * Declared as TextureRegion arrays but filled with AtlasRegion instances, which is allowed
	 * because AtlasRegion extends TextureRegion.
	 */
	public static TextureRegion[] shut;
	public static TextureRegion[] bigrole;
	public static TextureAtlas.AtlasRegion[] jianTou;

	/**
	 * Nine-patch drawables built in loadTextures; their corners keep a fixed size while the edges
	 * and centre stretch.
	 */
	public static NinePatchDrawable yellowFrame;
	public static NinePatchDrawable jvchiRegion;

	public static TextureAtlas.AtlasRegion [] smallYellowButton;
	public static TextureAtlas.AtlasRegion [] smallGreenButton;
	public static TextureAtlas.AtlasRegion [] middleYellowButton;

	public static TextureAtlas.AtlasRegion [] bigYellowButton;

	public static TextureAtlas.AtlasRegion [] middleBlueButton;


	public static TextureAtlas.AtlasRegion roleback;

	//选择框
	public static TextureAtlas.AtlasRegion checkboxBack;
	public static TextureAtlas.AtlasRegion frame;

	public static TextureAtlas.AtlasRegion [] skillFrame;

	public static TextureAtlas.AtlasRegion [] arrow;
	public static TextureAtlas.AtlasRegion [] middleGreenButton;

	public static TextureAtlas.AtlasRegion sure;
	public static TextureAtlas.AtlasRegion cancel;
	public static TextureAtlas.AtlasRegion reset;
	public static TextureAtlas.AtlasRegion back;

	/**
	 * The AssetManager owns these tracks; after unloadAssets they point at disposed music until
	 * init assigns them again.
	 */
	public static Music menu_music;
	public static Music home_music;
	public static Music z1_music;
	public static Music z2_music;
	public static Music z3_music;
	public static Music z4_music;

	/**
	 * Created anew on each loadAssets call, so loadSound and unloadAssets work on the pool from
	 * the latest load.
	 */
	public static SoundPool soundPool;

	/**
	 * Each path is passed to the pool in loadAssets and also kept public, so other code can name
	 * the same sound through this field.
	 */
	public static String attack_sound = "sound/attack.ogg";
	public static   String attack2_sound = "sound/attack2.ogg";
	public static    String click_sound = "sound/click.ogg";
	public static    String hurt1_sound = "sound/hurt1.ogg";
	public static    String hurt2_sound = "sound/hurt2.ogg";
	public static   String hurt3_sound = "sound/hurt3.ogg";
	public static    String lose_sound = "sound/lose.ogg";
	public static    String win_sound = "sound/win.ogg";
	public static    String ronghe_sound = "sound/ronghe.ogg";
	public static    String upgrade_sound  = "sound/upgrade.ogg";
	public static    String skill_huo_sound = "sound/skill_huo.ogg";
	public static    String task_sound = "sound/task.ogg";
	public static    String miss_sound = "sound/miss_sound.ogg";



	public PubAssets(AssetManager assetManager)
	{
		super(assetManager);
	}

	@Override
	public void loadAssets()
	{
		soundPool=new SoundPool(assetManager);

		assetManager.load("white.png", Texture.class);
		assetManager.load("pause.png", Texture.class);
		assetManager.load("back.png", Texture.class);
		assetManager.load("skin/default.json", Skin.class);

		assetManager.load("music/menu.ogg", Music.class);
		assetManager.load("music/home.ogg", Music.class);
		assetManager.load("music/z1.ogg", Music.class);
		assetManager.load("music/z2.ogg", Music.class);
		assetManager.load("music/z3.ogg", Music.class);
		assetManager.load("music/z4.ogg", Music.class);


		// Only the paths are handed over here; the pool is built later in loadSound.
		soundPool.load(  attack_sound,
			attack2_sound,
			click_sound,
			 hurt1_sound, 
			 hurt2_sound,
			hurt3_sound,
			 lose_sound,
			 win_sound,
			 ronghe_sound,
			 upgrade_sound,
			skill_huo_sound,
		    task_sound,
		    miss_sound
			);
		


		assetManager.load("img/ui.pack", TextureAtlas.class);
		assetManager.load("img/public.pack", TextureAtlas.class);
		assetManager.load("img/icon.pack", TextureAtlas.class);
		assetManager.load("img/item.pack", TextureAtlas.class);


	}

	@Override
	public void unloadAssets()
	{
		// Each unload is guarded by isLoaded because AssetManager.unload throws for a path it is
		// not tracking, so repeated or early calls do not fail.
		if (assetManager.isLoaded("img/ui.pack", TextureAtlas.class))
			assetManager.unload("img/ui.pack");
		if (assetManager.isLoaded("img/item.pack", TextureAtlas.class))
			assetManager.unload("img/item.pack");
		if (assetManager.isLoaded("img/public.pack", TextureAtlas.class))
			assetManager.unload("img/public.pack");
		if (assetManager.isLoaded("img/icon.pack", TextureAtlas.class))
			assetManager.unload("img/icon.pack");

		if (assetManager.isLoaded("white.png", Texture.class))
			assetManager.unload("white.png");
		if (assetManager.isLoaded("pause.png", Texture.class))
			assetManager.unload("pause.png");
		if (assetManager.isLoaded("back.png", Texture.class))
			assetManager.unload("back.png");
		if (assetManager.isLoaded("skin/default.json", Skin.class))
			assetManager.unload("skin/default.json");

		// Music is checked by path alone, which matches whatever type is loaded under that name.
		if (assetManager.isLoaded("music/menu.ogg"))
			assetManager.unload("music/menu.ogg");
		if (assetManager.isLoaded("music/home.ogg"))
			assetManager.unload("music/home.ogg");
		if (assetManager.isLoaded("music/z1.ogg"))
			assetManager.unload("music/z1.ogg");
		if (assetManager.isLoaded("music/z2.ogg"))
			assetManager.unload("music/z2.ogg");
		if (assetManager.isLoaded("music/z3.ogg"))
			assetManager.unload("music/z3.ogg");
		if (assetManager.isLoaded("music/z4.ogg"))
			assetManager.unload("music/z4.ogg");

		// soundPool is created in loadAssets, so this call assumes loadAssets has run at least
		// once.
		soundPool.unload();
	}


	@Override
	protected void init()
	{
		// get throws when an asset has not finished loading, so init is only valid once the
		// manager has every queued asset.
		atlas_public = assetManager.get("img/public.pack", TextureAtlas.class);
		atlas_icon = assetManager.get("img/icon.pack", TextureAtlas.class);
		atlas_item = assetManager.get("img/item.pack", TextureAtlas.class);
		// Plain textures and the skin are stored on Assets rather than on this class, so other
		// code reads them from there.
		Assets.white=assetManager.get("white.png",Texture.class);
		Assets.pause=assetManager.get("pause.png",Texture.class);
		Assets.back=assetManager.get("back.png",Texture.class);
		Assets.skin=assetManager.get("skin/default.json",Skin.class);
		// Switches the default font's page texture to linear min and mag filtering, so text drawn
		// at a scale other than 1 is smoothed instead of blocky; Assets.font then refers to that
		// same font object.
		Assets.skin.getFont("default-font").getRegion().getTexture().setFilter(Texture.TextureFilter.Linear,Texture.TextureFilter.Linear);
		Assets.font = Assets.skin.getFont("default-font");

		menu_music=assetManager.get("music/menu.ogg",Music.class);
		home_music=assetManager.get("music/home.ogg",Music.class);
		z1_music=assetManager.get("music/z1.ogg",Music.class);
		z2_music=assetManager.get("music/z2.ogg",Music.class);
		z3_music=assetManager.get("music/z3.ogg",Music.class);
		z4_music=assetManager.get("music/z4.ogg",Music.class);

	}



	@Override
	protected void loadTextures()
	{
		// Insets are left, right, top and bottom in pixels: drawn 100 pixels wide, this patch
		// keeps two 40-pixel side columns and stretches only the 20-pixel middle.
		jvchiRegion =new NinePatchDrawable(new NinePatch(atlas_public.findRegion("512"),40,40,40,40));

		// With 20-pixel insets on every side, the corners alone need 40 by 40, the smallest size
		// at which the frame keeps its full border.
		yellowFrame=new NinePatchDrawable(new NinePatch(atlas_public.findRegion("73"),20,20,20,20));

		// Rows reuse the region names of the named arrays below. In rows 0, 1, 4 and 5 the third
		// entry repeats the first, in rows 2 and 6 it repeats the second, and only row 3 (218,
		// 219, 222) has three distinct images.
		button=new TextureAtlas.AtlasRegion[][]
		{
			{
				atlas_public.findRegion("39"),
				atlas_public.findRegion("39a"),
				atlas_public.findRegion("39")
			},
			{
				atlas_public.findRegion("50"),
				atlas_public.findRegion("51"),
				atlas_public.findRegion("50")
			},
			{
				atlas_public.findRegion("201"),
				atlas_public.findRegion("202"),
				atlas_public.findRegion("202")
			},
			{
				atlas_public.findRegion("218"),
				atlas_public.findRegion("219"),
				atlas_public.findRegion("222")
			},
			{
				atlas_public.findRegion("31"),
				atlas_public.findRegion("32"),
				atlas_public.findRegion("31")
			},
			{
				atlas_public.findRegion("81"),
				atlas_public.findRegion("82"),
				atlas_public.findRegion("81")
			},{
				atlas_public.findRegion("618"),
				atlas_public.findRegion("619"),
				atlas_public.findRegion("619")
			},
		};
		// Holds the same three regions as button[3], the only row with a distinct third image.
		smallGreenButton=new TextureAtlas.AtlasRegion[]{
				atlas_public.findRegion("218"),
				atlas_public.findRegion("219"),
				atlas_public.findRegion("222")
		};
		// Each two-entry array holds the first two regions of a button row: smallYellow is row 0,
		// middleYellow row 1, bigYellow row 2, middleBlue row 5 and middleGreen row 4.
		smallYellowButton=new TextureAtlas.AtlasRegion[]{
			atlas_public.findRegion("39"),
			atlas_public.findRegion("39a")
		};

		middleYellowButton=new TextureAtlas.AtlasRegion[]{
			atlas_public.findRegion("50"),
			atlas_public.findRegion("51")
		};


		bigYellowButton=new TextureAtlas.AtlasRegion[]{
			atlas_public.findRegion("201"),
			atlas_public.findRegion("202")
		};

		middleBlueButton=new TextureAtlas.AtlasRegion[]{
			atlas_public.findRegion("81"),
			atlas_public.findRegion("82")
		};
		middleGreenButton=new TextureAtlas.AtlasRegion[]{
			atlas_public.findRegion("31"),
			atlas_public.findRegion("32")
		};

		npc=new TextureAtlas.AtlasRegion[]{
			atlas_public.findRegion("npc1"),
			atlas_public.findRegion("npc")
		};

		// The runtime array type is AtlasRegion[], so storing a plain TextureRegion into shut or
		// bigrole later would throw ArrayStoreException.
		shut=new TextureAtlas.AtlasRegion[]{
			atlas_public.findRegion("226"),
			atlas_public.findRegion("227"),
		};
		bigrole=new TextureAtlas.AtlasRegion[]{
			atlas_public.findRegion("41"),
			atlas_public.findRegion("42"),
			atlas_public.findRegion("43"),
			atlas_public.findRegion("43a")
		};
		jianTou=new TextureAtlas.AtlasRegion[]{
			atlas_public.findRegion("a1"),
			atlas_public.findRegion("a2"),
			atlas_public.findRegion("a3"),
			atlas_public.findRegion("a4"),
			atlas_public.findRegion("a5")
		};

		// findRegion returns null when the name is absent from the atlas, so a missing image
		// leaves the field null instead of failing here.
		aboutImageFont=atlas_public.findRegion("729");	
		teachImage=atlas_public.findRegion("686");		
		roleback=atlas_public.findRegion("40");
		sure=atlas_public.findRegion("110");
		cancel=atlas_public.findRegion("111");
		reset=atlas_public.findRegion("108");
		back=atlas_public.findRegion("109");
		xuxian=atlas_public.findRegion("228");
		yellowSelectFrame=atlas_public.findRegion("44");
		checkboxBack=atlas_public.findRegion("213");
		frame=atlas_public.findRegion("182");

		skillFrame=new TextureAtlas.AtlasRegion[]{atlas_public.findRegion("622"),
			atlas_public.findRegion("623"),
			atlas_public.findRegion("624")};
		arrow =new TextureAtlas.AtlasRegion[] {
			atlas_public.findRegion("87"),
			atlas_public.findRegion("88")
		};

	}

	@Override
	protected void loadSound()
	{
		// Builds from the paths given to soundPool.load in loadAssets.
		soundPool.build();
	}

}
