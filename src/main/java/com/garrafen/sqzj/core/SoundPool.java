/*
 * Tracks sound paths queued on an AssetManager and caches the loaded Sound objects by path. load
 * queues each new path once; build must run after the AssetManager has finished loading, to fill
 * the cache; playEx then plays from that cache at the current volume. play does not use the cache
 * and forwards the key to the platform bridge instead.
 */
package com.garrafen.sqzj.core;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;
import com.garrafen.sqzj.base.BaseGame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SoundPool {
	private AssetManager assetManager;
	private float volume=1.0f;
	private Map<String, Sound> soundMap = new HashMap<String, Sound>();
	private List<String> soundNames=new ArrayList<String>();
	public SoundPool(AssetManager assetManager) {
		this.assetManager=assetManager;
	}
	
	public void load(String... paths){
		for(String path : paths){
			try {
				// Repeated paths are skipped, so each is queued once and unloaded once.
				if(!soundNames.contains(path)){
					assetManager.load(path, Sound.class);
					soundNames.add(path);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void build(){
		for (String path : soundNames) {
			try {
				soundMap.put(path,assetManager.get(path, Sound.class));
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
	
	public void play(String path){
		BaseGame.getIntance().getListener().playSound(path);
	}
	
	public Sound playEx(String path){
		Sound sound=soundMap.get(path);
		// A path that was never built returns null and plays nothing.
		if(sound!=null){
			sound.play(volume);
		}
		return sound;
	}
	
	public void setVolume(float volume){
		// Volume is clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0.
		if(volume<0){
			volume=0;
		}else if(volume>1){
			volume=1;
		}
		this.volume=volume;
	}
	
	public float getVolume(){
		return volume;
	}
	
	public void unload(){
		for (String path : soundNames) {
			try {
				assetManager.unload(path);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// The released sounds are forgotten, so a later load queues every path again.
		soundNames.clear();
		soundMap.clear();
	}
}
