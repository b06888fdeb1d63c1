/*
 * Loads the home screen's graphics and exposes them as static fields for other code to read.
 * loadAssets queues three texture atlases on the shared AssetManager, init pulls the finished
 * atlases into atlas_home, atlas_home_ui and atlas_tubiao1, and loadTextures cuts those atlases
 * into named regions, region arrays and stretchable nine-patch backgrounds. The calls must run in
 * that order, with loading completed between the first two, because init reads from the manager
 * and loadTextures reads the atlas fields. unloadAssets releases the three packs again, and no
 * sounds are loaded.
 */
package com.garrafen.sqzj.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;

public class HomeAssets extends LoadObjectAssets {
	/**
	 * Every field here is static, so all HomeAssets instances share one set of references and each
	 * loadTextures call overwrites the previous values; readers see null until loadTextures has
	 * run.
	 */
	public static TextureAtlas.AtlasRegion lvBack;
	public static TextureAtlas.AtlasRegion sendMessageFont;
	public static TextureAtlas.AtlasRegion chatRoom;
	public static TextureAtlas.AtlasRegion zhanliFont;
	public static TextureAtlas.AtlasRegion shenyutiaozhanFont;
	public static TextureAtlas.AtlasRegion mypaimingFont;
	public static TextureAtlas.AtlasRegion paimingFont;
	public static TextureAtlas.AtlasRegion paiweiFont;
	public static TextureAtlas.AtlasRegion recomFriendFont;
	public static TextureAtlas.AtlasRegion recomFriendFont1;
	/**
	 * Set by init and read by loadTextures; they point at the AssetManager's own atlases, so they
	 * should not be used once unloadAssets has released those packs.
	 */
	public static TextureAtlas atlas_home;
	public static TextureAtlas atlas_home_ui;
	public static TextureAtlas atlas_tubiao1;
	public static TextureAtlas.AtlasRegion meiri;
	public static TextureAtlas.AtlasRegion zhuxian;
	public static TextureAtlas.AtlasRegion home_background;
	/**
	 * Four rows of two regions each, filled in loadTextures; callers index it as home_menu[row][0
	 * or 1] with row from 0 to 3.
	 */
	public static TextureAtlas.AtlasRegion[][] home_menu;
	public static TextureAtlas.AtlasRegion[] home_mail;
	public static TextureAtlas.AtlasRegion[][] home_jianzu;
	public static TextureAtlas.AtlasRegion friendFont;
	public static TextureAtlas.AtlasRegion mailFont;
	public static TextureAtlas.AtlasRegion sendFont;
	public static TextureAtlas.AtlasRegion friendInfoFont;
	public static TextureAtlas.AtlasRegion chatRoomFont;
	public static TextureAtlas.AtlasRegion skillFont;
	public static TextureAtlas.AtlasRegion skillDescFont;
	public static TextureAtlas.AtlasRegion currentSkillFont;
	public static TextureAtlas.AtlasRegion equipFont;
	public static TextureAtlas.AtlasRegion discardFont;
	public static TextureAtlas.AtlasRegion renwuDesc;
	public static TextureAtlas.AtlasRegion expScroll;
	public static TextureAtlas.AtlasRegion expBackground;
	public static TextureAtlas.AtlasRegion greyButtonBack;
	public static TextureAtlas.AtlasRegion tubiaos1[];
	public static TextureAtlas.AtlasRegion tubiaos2[];
	public static NinePatchDrawable friendBack;
	public static NinePatchDrawable friendBack1;
	public static TextureAtlas.AtlasRegion friendName;
	public static TextureAtlas.AtlasRegion friendPet;
	public static TextureAtlas.AtlasRegion friendZj;
	public static TextureAtlas.AtlasRegion friendPK;
	public static TextureAtlas.AtlasRegion friendMail;
	public static TextureAtlas.AtlasRegion friendDel;
	public static TextureAtlas.AtlasRegion refreshFriend;
	public static TextureAtlas.AtlasRegion addFriend;
	public static TextureAtlas.AtlasRegion[] home_touxiang;
	public static TextureAtlas.AtlasRegion[] renwu;
	public static TextureAtlas.AtlasRegion[] maoxianFont;
	public static TextureAtlas.AtlasRegion[] titleBar;
	public static TextureAtlas.AtlasRegion home_jianzubuttonback;
	public static TextureAtlas.AtlasRegion[] home_touxiangBack;
	public static TextureAtlas.AtlasRegion[] chukou;
	public static TextureAtlas.AtlasRegion[] shouqu;
	public static TextureAtlas.AtlasRegion[] listViewStype;
	public static TextureAtlas.AtlasRegion[] checkBox;
	public static TextureAtlas.AtlasRegion[] mail;
	public static NinePatchDrawable[] listViewBack;
	public static TextureAtlas.AtlasRegion shoulanFont;
	public static TextureAtlas.AtlasRegion[][] shoulan;
	public static TextureAtlas.AtlasRegion[] shoulanIcon;
	public static TextureAtlas.AtlasRegion jiangliBack;
	public static TextureAtlas.AtlasRegion[] jiangLiImage;
	public static TextureAtlas.AtlasRegion[] jiangLiFont;
	public static TextureAtlas.AtlasRegion jvchi;
	public static TextureAtlas.AtlasRegion chengTitleBack;
	public static TextureAtlas.AtlasRegion chengTitleBacksmall;
	public static TextureAtlas.AtlasRegion shengzi;
	public static TextureAtlas.AtlasRegion nicknameFont;
	public static TextureAtlas.AtlasRegion nicknameBack;
	public static TextureAtlas.AtlasRegion[] tiaoZhanButtonImage;
	public static TextureAtlas.AtlasRegion shoulanButtonBack;
	public static TextureAtlas.AtlasRegion[] shoulanButtonFont;
	public static TextureAtlas.AtlasRegion suo;
	public static TextureAtlas.AtlasRegion weidu;
	public static TextureAtlas.AtlasRegion itemBox;
	public static TextureAtlas.AtlasRegion[] skillFrame;
	public static TextureAtlas.AtlasRegion lingQu;
	public static TextureAtlas.AtlasRegion petNameFont;
	public static TextureAtlas.AtlasRegion petLevFont;
	public static TextureAtlas.AtlasRegion petPinJiFont;
	public static TextureAtlas.AtlasRegion redTitleBack;
	public static TextureAtlas.AtlasRegion greenTitleBack;
	public static TextureAtlas.AtlasRegion listFont;
	public static TextureAtlas.AtlasRegion postFont;
	public static TextureAtlas.AtlasRegion receiverFont;
	public static TextureAtlas.AtlasRegion senderFont;
	public static TextureAtlas.AtlasRegion subjectFont;
	public static TextureAtlas.AtlasRegion friendMailFont;
	public static TextureAtlas.AtlasRegion map;
	public static TextureAtlas.AtlasRegion[] mapName;
	public static TextureAtlas.AtlasRegion selectAllFont;
	public static TextureAtlas.AtlasRegion[] listButton;
	public static TextureAtlas.AtlasRegion[] tiaozhanButton;
	public static NinePatchDrawable chatBack;
	public static TextureAtlas.AtlasRegion[] npc;

	/**
	 * Hands the shared manager to the base class, which also creates the path-to-class map that
	 * the inherited load loop walks.
	 */
	public HomeAssets(AssetManager assetManager) {
		super(assetManager);
	}

	/**
	 * Queues the base class's mapped assets first, then the three atlas packs; AssetManager.load
	 * only schedules them, so they can be fetched only after the manager has finished loading, for
	 * example through update or finishLoading.
	 */
	@Override
	public void loadAssets() {
		super.loadAssets();
		assetManager.load("img/home.pack", TextureAtlas.class);
		assetManager.load("img/home_ui.pack", TextureAtlas.class);
		assetManager.load("img/tubiao1.pack", TextureAtlas.class);
	}

	/**
	 * Releases each of the three packs only when isLoaded reports it present, so calling this
	 * before loading finished, or calling it twice, does not pass an absent path to unload. Only
	 * these three paths are handled here.
	 */
	@Override
	public void unloadAssets() {
		if (assetManager.isLoaded("img/home.pack", TextureAtlas.class)) {
			assetManager.unload("img/home.pack");
		}
		if (assetManager.isLoaded("img/home_ui.pack", TextureAtlas.class)) {
			assetManager.unload("img/home_ui.pack");
		}
		if (assetManager.isLoaded("img/tubiao1.pack", TextureAtlas.class)) {
			assetManager.unload("img/tubiao1.pack");
		}
	}

	/**
	 * Replaces the reflection-based binding of the base class with three direct lookups;
	 * AssetManager.get throws if a pack has not finished loading, so this must come after loading
	 * completes and before loadTextures.
	 */
	@Override
	protected void init() {
		atlas_home = assetManager.get("img/home.pack", TextureAtlas.class);
		atlas_home_ui = assetManager.get("img/home_ui.pack",
				TextureAtlas.class);
		atlas_tubiao1 = assetManager.get("img/tubiao1.pack",
				TextureAtlas.class);
	}

	/**
	 * Resolves every region with findRegion, which returns null for a name absent from the atlas,
	 * so a missing name leaves a null field or array slot rather than failing here; the NinePatch
	 * constructions below are the exception and reject a null region at once.
	 */
	@Override
	protected void loadTextures() {
		// Only home_background and map come from the home_ui atlas, and the tubiaos arrays come
		// from tubiao1; every other region comes from the home atlas.
		home_background = atlas_home_ui.findRegion("3");
		// Row order is the index callers use: row 0 holds regions 270 and 06, and row 3 holds 260
		// and 11.
		home_menu = new TextureAtlas.AtlasRegion[][] {
				{ atlas_home.findRegion("270"), atlas_home.findRegion("06") },
				{ atlas_home.findRegion("250"), atlas_home.findRegion("07") },
				{ atlas_home.findRegion("300"), atlas_home.findRegion("08") },
				{ atlas_home.findRegion("260"), atlas_home.findRegion("11") } };
		home_mail = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("03"), atlas_home.findRegion("04"),
				atlas_home.findRegion("05") };
		// Five rows; row i pairs a word-named region with region 314 + i, so row 2 is tanxian with
		// 316.
		home_jianzu = new TextureAtlas.AtlasRegion[][] {
				{ atlas_home.findRegion("jingjichang"),
						atlas_home.findRegion("314") },
				{ atlas_home.findRegion("shangdian"),
						atlas_home.findRegion("315") },
				{ atlas_home.findRegion("tanxian"),
						atlas_home.findRegion("316") },
				{ atlas_home.findRegion("shoulan"),
						atlas_home.findRegion("317") },
				{ atlas_home.findRegion("yongshidating"),
						atlas_home.findRegion("318") } };
		// Three rows of five columns. In each row, columns 0 and 1 are consecutive numbers,
		// columns 2 and 3 are those numbers plus nine, and column 4 stands alone; for example, row
		// 0 is 556, 557, 565, 566, 561.
		shoulan = new TextureAtlas.AtlasRegion[][] {
				{ atlas_home.findRegion("556"), atlas_home.findRegion("557"),
						atlas_home.findRegion("565"),
						atlas_home.findRegion("566"),
						atlas_home.findRegion("561") },
				{ atlas_home.findRegion("554"), atlas_home.findRegion("555"),
						atlas_home.findRegion("563"),
						atlas_home.findRegion("564"),
						atlas_home.findRegion("560") },
				{ atlas_home.findRegion("558"), atlas_home.findRegion("559"),
						atlas_home.findRegion("567"),
						atlas_home.findRegion("568"),
						atlas_home.findRegion("562") } };
		// jiangLiImage and jiangLiFont each hold five regions in ascending order, so index i reads
		// region 671 + i and 666 + i respectively.
		jiangLiImage = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("671"), atlas_home.findRegion("672"),
				atlas_home.findRegion("673"), atlas_home.findRegion("674"),
				atlas_home.findRegion("675") };
		jiangLiFont = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("666"), atlas_home.findRegion("667"),
				atlas_home.findRegion("668"), atlas_home.findRegion("669"),
				atlas_home.findRegion("670") };
		// Six entries whose order is not numeric: indices 0 to 4 count down from 664 to 660 and
		// index 5 is 665, so the position, not the region number, decides which image a caller
		// gets.
		tiaoZhanButtonImage = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("664"), atlas_home.findRegion("663"),
				atlas_home.findRegion("662"), atlas_home.findRegion("661"),
				atlas_home.findRegion("660"), atlas_home.findRegion("665") };
		skillFrame = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("622"), atlas_home.findRegion("623"),
				atlas_home.findRegion("624") };
		// Both icon arrays come from the tubiao1 atlas, with index i giving region 717 + i here
		// and 713 + i in tubiaos1.
		tubiaos2 = new TextureAtlas.AtlasRegion[] {
				atlas_tubiao1.findRegion("717"),
				atlas_tubiao1.findRegion("718"),
				atlas_tubiao1.findRegion("719"),
				atlas_tubiao1.findRegion("720") };
		tubiaos1 = new TextureAtlas.AtlasRegion[] {
				atlas_tubiao1.findRegion("713"),
				atlas_tubiao1.findRegion("714"),
				atlas_tubiao1.findRegion("715"),
				atlas_tubiao1.findRegion("716") };
		expBackground = atlas_home.findRegion("134");
		expScroll = atlas_home.findRegion("135");
		lingQu = atlas_home.findRegion("659");
		home_jianzubuttonback = atlas_home.findRegion("319");
		friendFont = atlas_home.findRegion("61");
		mailFont = atlas_home.findRegion("553");
		sendFont = atlas_home.findRegion("535");
		friendInfoFont = atlas_home.findRegion("62");
		recomFriendFont = atlas_home.findRegion("150");
		recomFriendFont1 = atlas_home.findRegion("63");
		skillFont = atlas_home.findRegion("525");
		skillDescFont = atlas_home.findRegion("526");
		currentSkillFont = atlas_home.findRegion("528");
		equipFont = atlas_home.findRegion("529");
		discardFont = atlas_home.findRegion("107");
		zhuxian = atlas_home.findRegion("144");
		meiri = atlas_home.findRegion("145");
		renwuDesc = atlas_home.findRegion("527");
		greyButtonBack = atlas_home.findRegion("363");
		// NinePatch takes left, right, top and bottom border widths that keep their size while the
		// centre stretches; drawn 300 pixels wide, friendBack keeps its two 40-pixel edges and
		// stretches the middle to 220 pixels.
		friendBack = new NinePatchDrawable(new NinePatch(
				atlas_home.findRegion("69"), 40, 40, 40, 40));
		// friendBack1 uses 15-pixel borders, so its fixed corners stay smaller than friendBack's
		// when scaled.
		friendBack1 = new NinePatchDrawable(new NinePatch(
				atlas_home.findRegion("146"), 15, 15, 15, 15));
		friendName = atlas_home.findRegion("147");
		friendPet = atlas_home.findRegion("148");
		friendZj = atlas_home.findRegion("149");
		friendPK = atlas_home.findRegion("151");
		friendMail = atlas_home.findRegion("152");
		friendDel = atlas_home.findRegion("153");
		refreshFriend = atlas_home.findRegion("154");
		addFriend = atlas_home.findRegion("155");

		chatRoom = atlas_home.findRegion("536");
		chatRoomFont = atlas_home.findRegion("534");
		paiweiFont = atlas_home.findRegion("65");
		// Looks up the same name, 535, as sendFont above, so both fields hold the region
		// findRegion returns for that name.
		sendMessageFont = atlas_home.findRegion("535");
		shoulanFont = atlas_home.findRegion("55");
		jiangliBack = atlas_home.findRegion("72");

		paimingFont = atlas_home.findRegion("159");
		nicknameFont = atlas_home.findRegion("167");
		zhanliFont = atlas_home.findRegion("168");
		mypaimingFont = atlas_home.findRegion("169");
		shenyutiaozhanFont = atlas_home.findRegion("170");
		listFont = atlas_home.findRegion("211");
		postFont = atlas_home.findRegion("212");

		map = atlas_home_ui.findRegion("map");
		redTitleBack = atlas_home.findRegion("368");
		greenTitleBack = atlas_home.findRegion("367");
		chengTitleBack = atlas_home.findRegion("52");
		chengTitleBacksmall = atlas_home.findRegion("545");
		jvchi = atlas_home.findRegion("544");
		shengzi = atlas_home.findRegion("225");
		lvBack = atlas_home.findRegion("583");
		nicknameBack = atlas_home.findRegion("582");

		shoulanButtonBack = atlas_home.findRegion("80");

		selectAllFont = atlas_home.findRegion("216");
		receiverFont = atlas_home.findRegion("206");
		senderFont = atlas_home.findRegion("548");
		subjectFont = atlas_home.findRegion("207");
		friendMailFont = atlas_home.findRegion("208");
		weidu = atlas_home.findRegion("223");
		suo = atlas_home.findRegion("578");
		// Resolves region 72, the same name as jiangliBack.
		itemBox = atlas_home.findRegion("72");
		
		petNameFont=atlas_home.findRegion("116");
		petLevFont=atlas_home.findRegion("118");
		petPinJiFont=atlas_home.findRegion("117");
		// Two-entry arrays: index 0 and 1 are regions 171 and 172 here, and 209 and 210 in
		// listButton.
		tiaozhanButton=new TextureAtlas.AtlasRegion[]{
		atlas_home.findRegion("171"),
		atlas_home.findRegion("172")
		};
		listButton=new TextureAtlas.AtlasRegion[]{
		atlas_home.findRegion("209"),
		atlas_home.findRegion("210")
		};
		
		// Four consecutive regions, 310 to 313.
		home_touxiang = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("310"), atlas_home.findRegion("311"),
				atlas_home.findRegion("312"), atlas_home.findRegion("313") };
		// Eight entries drawn from three number ranges, 138 to 141, then 530 and 531, then 59 and
		// 60, so index 4 is region 530, not 142.
		renwu = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("138"), atlas_home.findRegion("139"),
				atlas_home.findRegion("140"), atlas_home.findRegion("141"),
				atlas_home.findRegion("530"), atlas_home.findRegion("531"),
				atlas_home.findRegion("59"), atlas_home.findRegion("60") };
		home_touxiangBack = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("01"), atlas_home.findRegion("02") };
		titleBar = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("142"), atlas_home.findRegion("143") };
		maoxianFont = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("364"), atlas_home.findRegion("365") };
		chukou = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("78"), atlas_home.findRegion("79") };
		shouqu = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("220"), atlas_home.findRegion("221") };
		listViewStype = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("76"), atlas_home.findRegion("77") };
		checkBox = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("532"), atlas_home.findRegion("533") };
		mail = new TextureAtlas.AtlasRegion[] { atlas_home.findRegion("214"),
				atlas_home.findRegion("215") };
		// Fifteen consecutive regions, so mapName[i] is region 320 + i for i from 0 to 14; for
		// example, mapName[7] is 327.
		mapName = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("320"), atlas_home.findRegion("321"),
				atlas_home.findRegion("322"), atlas_home.findRegion("323"),
				atlas_home.findRegion("324"), atlas_home.findRegion("325"),
				atlas_home.findRegion("326"), atlas_home.findRegion("327"),
				atlas_home.findRegion("328"), atlas_home.findRegion("329"),
				atlas_home.findRegion("330"), atlas_home.findRegion("331"),
				atlas_home.findRegion("332"), atlas_home.findRegion("333"),
				atlas_home.findRegion("334") };
		// Three-entry arrays that are not in ascending order: shoulanButtonFont is 84, 94, 83 and
		// shoulanIcon is 229, 230, 240.
		shoulanButtonFont = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("84"), atlas_home.findRegion("94"),
				atlas_home.findRegion("83") };
		shoulanIcon = new TextureAtlas.AtlasRegion[] {
				atlas_home.findRegion("229"), atlas_home.findRegion("230"),
				atlas_home.findRegion("240") };
		// Two list backgrounds with 15-pixel borders on every side; index 0 comes from region 70
		// and index 1 from 71.
		listViewBack = new NinePatchDrawable[] {
				new NinePatchDrawable(new NinePatch(
						atlas_home.findRegion("70"), 15, 15, 15, 15)),
				new NinePatchDrawable(new NinePatch(
						atlas_home.findRegion("71"), 15, 15, 15, 15)), };
		// With 30-pixel borders, a chat box drawn 200 pixels tall keeps its top and bottom edges
		// and stretches only the middle 140 pixels.
		chatBack = new NinePatchDrawable(new NinePatch(
				atlas_home.findRegion("164"), 30, 30, 30, 30));
	}

	/**
	 * Left empty: nothing in this class queues or binds sound assets.
	 */
	@Override
	protected void loadSound() {
	}

}
