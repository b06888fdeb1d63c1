/*
 * Loads fight resources on the shared AssetManager: the core atlas, three effect atlases, the
 * current map atlas and one atlas per own and enemy pet. Once loading has finished, init fetches
 * the core and effect atlases. loadTextures then looks up named regions and pairs each effect or
 * pet key with animations read from .arc files. It also assigns every assetMaping entry to a
 * public static field of the same name by reflection. unloadAssets mirrors loadAssets, unloading
 * only what is loaded.
 */
package com.garrafen.sqzj.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.garrafen.sqzj.editor.ArcticAction;
import com.garrafen.sqzj.utils.Singleton;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class FightAssets extends LoadObjectAssets{

	// 核心
	public static TextureAtlas.AtlasRegion lvBackground, hpBackground, turnBackground,
			centerBackground, skip_font, win, fail, frame, obtainExp, obtainCoin, turn_font, hpRegion;
	//属性图标 四个并列
	public static TextureAtlas.AtlasRegion[] attribute;


	/**
	 * Keys are "texiao" to "texiao4" plus pet ids as decimal strings, and regionMaps uses the same
	 * keys. pathMap is rebuilt on each loadTextures call. regionMaps is created in the constructor
	 * and only added to, and being static, it is replaced whenever a new FightAssets is built.
	 */
	public static Map<String, ArcticAction.Anim[]> pathMap;
	public static Map<String, TextureRegion> regionMaps;

	public static TextureAtlas atlas_core,atlas_map,atlas_pet,atlas_texiao,atlas_texiao3,atlas_texiao4;
	public FightAssets(AssetManager assetManager) {
		super(assetManager);
		regionMaps = new HashMap<String, TextureRegion>();
	}

	@Override
	public void loadAssets() {
		// The key embeds the current map number, so map 3 gives "map/map3.pack". getMap() must
		// return the same value at unload time, because unloadAssets rebuilds this key to remove
		// it.
		assetMaping.put("map/map"+Singleton.getIntance().getMap()+".pack", TextureAtlas.class);
		super.loadAssets();
		
		assetManager.load("img/core.pack",TextureAtlas.class);//核心文件
		assetManager.load("texiao/texiao.pack",TextureAtlas.class);
		assetManager.load("texiao/tx03.pack",TextureAtlas.class);
		assetManager.load("texiao/tx04.pack",TextureAtlas.class);
		// Own and enemy pet atlases are both queued only when getOwnPets() is non-null.
		if (Singleton.getIntance().getOwnPets()!=null) {
			for (int i = 0; i < Singleton.getIntance().getOwnPets().size(); i++) {
				assetManager.load("pet/"+Singleton.getIntance().getOwnPets().get(i).pet_id+".pack",TextureAtlas.class);
			}
			for (int i = 0; i < Singleton.getIntance().getEnemyPets().size(); i++) {
				assetManager.load("pet/"+Singleton.getIntance().getEnemyPets().get(i).pet_id+".pack",TextureAtlas.class);
			}
		}

	}
	
	
	@Override
	public void unloadAssets() {

		// Each isLoaded check skips unloading an atlas that was never loaded.
		if(assetManager.isLoaded("img/core.pack", TextureAtlas.class)){
			assetManager.unload("img/core.pack");
		}
		if(assetManager.isLoaded("texiao/texiao.pack", TextureAtlas.class)){
			assetManager.unload("texiao/texiao.pack");
		}
		if(assetManager.isLoaded("texiao/tx03.pack", TextureAtlas.class)){
			assetManager.unload("texiao/tx03.pack");
		}
		if(assetManager.isLoaded("texiao/tx04.pack", TextureAtlas.class)){
			assetManager.unload("texiao/tx04.pack");
		}
		if (Singleton.getIntance().getOwnPets() != null) {
			for (int i = 0; i < Singleton.getIntance().getOwnPets().size(); i++) {
				if(assetManager.isLoaded("pet/"+Singleton.getIntance().getOwnPets().get(i).pet_id+".pack", TextureAtlas.class)){
					assetManager.unload("pet/"+Singleton.getIntance().getOwnPets().get(i).pet_id+".pack");
				}
			}

		}
		if (Singleton.getIntance().getEnemyPets() != null) {
			for (int i = 0; i < Singleton.getIntance().getEnemyPets().size(); i++) {
				if(assetManager.isLoaded("pet/"+Singleton.getIntance().getEnemyPets().get(i).pet_id+".pack", TextureAtlas.class)){
					assetManager.unload("pet/"+Singleton.getIntance().getEnemyPets().get(i).pet_id+".pack");
				}
			}
		}

						
		// The map atlas, queued through assetMaping, is released before its key is dropped.
		super.unloadAssets();
		assetMaping.remove("map/map"+Singleton.getIntance().getMap()+".pack");
		
	}
	
	@Override
	protected void init() {

		// AssetManager.get throws if the path has not finished loading, so init and loadTextures
		// must run only after the queued assets are done.
		atlas_core = assetManager.get("img/core.pack", TextureAtlas.class);

		atlas_texiao = assetManager.get("texiao/texiao.pack", TextureAtlas.class);
		atlas_texiao3 = assetManager.get("texiao/tx03.pack", TextureAtlas.class);
		atlas_texiao4 = assetManager.get("texiao/tx04.pack", TextureAtlas.class);
	}
	
	@Override
	protected void loadTextures() {

		// findRegion returns null when the atlas has no region of that name.
		lvBackground = atlas_core.findRegion("187");
		hpBackground = atlas_core.findRegion("183");
		// Order fixes the index of each of the four attribute icons, 0 to 3.
		attribute = new TextureAtlas.AtlasRegion[]{
				atlas_core.findRegion("577"),
				atlas_core.findRegion("576"),
				atlas_core.findRegion("185"),
				atlas_core.findRegion("186")};
		hpRegion = atlas_core.findRegion("184");
		turnBackground = atlas_core.findRegion("188");  //轮到
		centerBackground = atlas_core.findRegion("200");//中心点
		skip_font = atlas_core.findRegion("684");//跳过字体
		win = atlas_core.findRegion("190");//胜利
		fail = atlas_core.findRegion("197");//失败
		frame = atlas_core.findRegion("193");//选中框框
		obtainExp = atlas_core.findRegion("192");//经验
		obtainCoin = atlas_core.findRegion("75");//金币
		turn_font = atlas_core.findRegion("697");//回合


		pathMap = new HashMap<String, ArcticAction.Anim[]>();
		pathMap.put("texiao",  ArcticAction.load("texiao/texiao.arc"));
		regionMaps.put("texiao", atlas_texiao.findRegion("1"));
		pathMap.put("texiao2",  ArcticAction.load("texiao/texiao2.arc"));
		regionMaps.put("texiao2", atlas_texiao.findRegion("2"));
		pathMap.put("texiao3", ArcticAction.load("texiao/tx03.arc"));
		pathMap.put("texiao4", ArcticAction.load("texiao/tx04.arc"));
		regionMaps.put("texiao3", atlas_texiao3.findRegion("tx03"));
		regionMaps.put("texiao4", atlas_texiao4.findRegion("tx04"));

		if (Singleton.getIntance().getOwnPets()!=null) {
			for (int i = 0; i < Singleton.getIntance().getOwnPets().size(); i++) {
				int id= Singleton.getIntance().getOwnPets().get(i).pet_id;
				// For pet 12 this stores "arc/12.arc" and region "12" from "pet/12.pack" under key
				// "12". An enemy sharing an own pet's id overwrites the same entry with identical
				// data.
				pathMap.put(""+id, ArcticAction.load("arc/"+id+".arc"));
				regionMaps.put(""+id, assetManager.get("pet/"+id+".pack", TextureAtlas.class).findRegion(""+id));
			}
			for (int i = 0; i < Singleton.getIntance().getEnemyPets().size(); i++) {
				int id= Singleton.getIntance().getEnemyPets().get(i).pet_id;
				pathMap.put(""+id, ArcticAction.load("arc/"+id+".arc"));
				regionMaps.put(""+id, assetManager.get("pet/"+id+".pack", TextureAtlas.class).findRegion(""+id));
			}
		}

		// 按文件名把已加载的资源反射赋给同名静态字段
		for (String key : assetMaping.keySet()) {
			// Trace for "map/map3.pack" mapped to TextureAtlas: split gives "map3.pack", substring
			// gives "map3", the prefix gives "atlas_map3", and the contains check reduces it to
			// "atlas_map". Only the second path segment is kept, so "a/b/c.pack" becomes "b".
			String name=key;

			try {
				if(name.contains("/"))
					name = name.split("/")[1];
				name=name.substring(0, name.lastIndexOf("."));
				if(assetMaping.get(key).equals(TextureAtlas.class))
					name="atlas_"+name;
				if(name.contains("atlas_map"))
					name="atlas_map";
				// getField finds only public fields and throws NoSuchFieldException when none
				// matches. The catch prints that, so keys without a matching field are skipped.
				Field field=getClass().getField(name);
				if(field!=null)
					field.set(name,assetManager.get(key,assetMaping.get(key)));
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}	
	}
	

	/**
	 * Fight resources include no sounds, so nothing is loaded here.
	 */
	@Override
	protected void loadSound() {
	}
}
