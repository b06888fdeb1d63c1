/*
 * Base for screen asset holders. It keeps the shared AssetManager and a map from asset path to
 * asset class, queues every mapped entry in loadAssets, unloads those reported loaded in
 * unloadAssets, and binds loaded entries to public fields in init. Subclasses supply loadTextures
 * and loadSound and may override the other steps.
 */
package com.garrafen.sqzj.assets;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public abstract class LoadObjectAssets {
	protected AssetManager assetManager;
	protected Map<String, Class<?>> assetMaping;

	public LoadObjectAssets(AssetManager assetManager) {
		this.assetManager = assetManager;
		assetMaping = new HashMap<String, Class<?>>();
	}

	public void loadAssets() {
		for (String path : assetMaping.keySet()) {
			assetManager.load(path, assetMaping.get(path));
		}
	}

	public void unloadAssets() {
		for (String path : assetMaping.keySet()) {
			if (assetManager.isLoaded(path, assetMaping.get(path))) {
				assetManager.unload(path);
			}
		}
	}

	// Derives a public field name from each asset path and assigns the loaded asset to it via reflection.
	protected void init() {
		for (String key : assetMaping.keySet()) {
			String name = key;
			try {
				if (name.contains("/")) {
					// For the key img/home.pack mapped to TextureAtlas, this gives home.pack, then
					// home, then atlas_home; a failed field lookup or assignment is printed, and
					// the loop moves on to the next key.
					name = name.split("/")[1];
				}
				name = name.substring(0, name.lastIndexOf("."));
				if (assetMaping.get(key).equals(TextureAtlas.class)) {
					name = "atlas_" + name;
				}
				if (name.contains("atlas_map")) {
					name="atlas_map";
				}
				Field field = getClass().getField(name);
				if (field != null) {
					field.set(name, assetManager.get(key, assetMaping.get(key)));
					if (assetMaping.get(key).equals(Texture.class)) {
						((Texture) field.get(name)).setFilter(
								Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	protected abstract void loadTextures();

	protected abstract void loadSound();
}
