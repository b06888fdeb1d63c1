/*
 * Runs a state-tagged load cycle on its own AssetManager. load(int, listener) queues assets
 * through loadAssets, and loading() is polled each frame to report progress. Once both the manager
 * and the listener report done, build runs init, loadTextures and loadSound in that order.
 */
package com.garrafen.sqzj.base;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

public abstract class BaseAssets  {

	protected AssetManager assetManager;
	public int stated = -1,oldstated=-1;
	protected LoadEventListener listener; 
	/**
	 * False while a load is pending; loading() does nothing while it is true, which is the state
	 * after construction and after each finished build.
	 */
	protected boolean isLoading;
	protected BaseAssets() {
		assetManager = new AssetManager();
		isLoading = true;
	}


	/*
	 * 每帧调用，检查加载进度，完成后构建资源
	 */
	public void loading() {
		if (!isLoading) {
			// Both checks must pass: even with every asset in, a listener whose isFinish returns
			// false keeps the cycle reporting progress. listener must be set whenever isLoading is
			// false.
			if (assetManager.update()&&listener.isFinish()) {// Loaded
				build();

				isLoading = true;

				listener.loadFinish();

			} else {
				listener.update(assetManager.getProgress());
			}
		}
	}

	public void build(){
		init();
		loadTextures();
		loadSound(); 
	}

	protected Music setMusic(Music sound, boolean isLoop,float volumn) {
		sound.setLooping(isLoop);
		sound.setVolume(volumn);
		return sound;
	}

	/**
	 * 
	 * 此处调用stated是为了保存前一个stated,以备使用
	 * */
	public void load(int stated,LoadEventListener listener) {
		// loadAssets runs before listener is assigned, so loadAssets must not use the listener.
		this.oldstated=this.stated;
		this.stated=stated;
		isLoading = false;
		loadAssets(); 
		this.listener=listener;
	} 

	/**
	 * 
	 * 此处调用stated是为了保存前一个stated,以备使用
	 * */
	public void load(int stated) {
		// Example: with stated 2, load(5) gives oldstated 2 and stated 5; load() then restores 2
		// and sets oldstated to -1, so only one step back is kept.
		this.oldstated=this.stated;
		this.stated=stated;
	} 

	/**
	 * 恢复到上层
	 * 
	 * */
	public void load() { 
		this.stated=oldstated;
		this.oldstated=-1;
	} 

	public abstract void loadAssets();

	public abstract void unloadAssets();

	public void unloadAllAssets() {

	}

	protected abstract void init();

	protected abstract void loadTextures();

	protected abstract void loadSound();

	/**
	 * 加载时进行监听
	 * **/
	public interface LoadEventListener {

		public void loadFinish();

		public void update(float progress);

		public boolean isFinish();
	}
}
