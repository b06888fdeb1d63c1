/*
 * Runs a libGDX application around one current screen plus a stack of pushed screens, with an
 * overlay stage that holds a full-screen transition image and a loading actor. create loads the
 * public asset state and lets the subclass build the first screen in initFirstScreen. Each frame
 * clears the screen, renders the current screen, draws the overlay on top, then advances asset
 * loading. Every screen switch goes through handlerChange: input is cut, the old screen is
 * disposed or hidden and unregistered from the network controller, the fade hides, handler loads
 * or unloads assets by LoadType, and the load callback installs, registers, creates and resizes
 * the new screen before fading back in and restoring input.
 */
package com.garrafen.sqzj.base;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.TimeUtils;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.mina.client.inerfaces.ClientListener;
import com.garrafen.sqzj.Constant;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.Loading;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.core.BridgeListener;
import com.garrafen.sqzj.core.transition.FadeTransition;
import com.garrafen.sqzj.dialog.LoadingDialog;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.dialog.PauseDialog;
import com.garrafen.sqzj.drawable.FPS;
import com.garrafen.sqzj.emums.ChangeType;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.interfaces.TimerInterface;
import com.garrafen.sqzj.network.ClientNetService;
import com.garrafen.sqzj.screen.HomeScreen;
import com.garrafen.sqzj.screen.MenuScreen;

import java.util.Stack;

/**
 * Subclasses supply initFirstScreen and setMusic; the constructor stores the instance in a static
 * field, so getIntance returns null until a BaseGame has been constructed and the last constructed
 * one after that.
 */
public abstract class BaseGame implements ApplicationListener, ClientListener {

	/**唯一对象*/
	private static BaseGame intance;

	/**资源管理类*/
	public BaseAssets assets;
	/**静态舞台**/
	protected Stage prospectsStage;

	/**用于渲染的Batch**/
	private SpriteBatch batch;
	/**fps**/
	private FPS fps;
	/**弹出系统级别的dialog**/
	private LoadingDialog loadingDialog;
	/**
	 * Connection-failure dialog; showConnect checks it so that a new attempt starts only when no
	 * such dialog is showing.
	 */
	MessageDialog dialog;
	/**键盘接口**/
	public KeyBoardInterface keyBoardInterface;
	/**场景管理器**/
	protected Stack<BaseScreen> baseScreenStack;
	/**声音**/
	private float volume=1f;
	/**音效**/
	private float effect=1f;
	/**当前场景**/
	protected BaseScreen curScreen;
	/**网络控制器**/
	protected ClientNetService controller;

	public ClientNetService getController() {
		return controller;
	} 

	/**
	 * Half-second fade; its hidden state is reset before each switch and is one of the two
	 * conditions isLoading checks.
	 */
	private FadeTransition fadeTransition;

	/**
	 * Overlay progress actor; while it is visible its isFinish flag decides whether a load
	 * callback reports completion.
	 */
	public Loading loading;

	/**正在播放的音乐**/
	protected Music curMusic;

	private BridgeListener bridgeListener;

	private PauseDialog pauseDialog;

	/**
	 * The stack is created here, so push and pop work whenever they are called after construction.
	 */
	public BaseGame(KeyBoardInterface keyBoardInterface) {
		this.keyBoardInterface = keyBoardInterface;
		baseScreenStack = new Stack<BaseScreen>();
		intance = this;
	}

	@Override
	public void create() {
		// Overlay stage at the fixed base size; render draws it after the current screen, so the
		// transition image and loading actor cover that screen.
		prospectsStage = new Stage(Constant.BASE_WIDTH, Constant.BASE_HEIGHT, false);
		Assets.bitmapFont = new BitmapFont(Gdx.files.internal("skin/a.fnt"),
				false);
		Assets.wait = new Texture(Gdx.files.internal("wait.png"));
		Assets.transition = new Texture(Gdx.files.internal("transition.png"));
		loadingDialog = new LoadingDialog();

		// Like the font and textures above, this atlas is created outside the asset manager and
		// released by hand in dispose.
		Assets.loadAtlas = new TextureAtlas("img/loading.pack");

		loading = new Loading();
		loading.setVisible(true);
		assets = new Assets();
		// Initial load uses the public state and builds the first screen in loadFinish.
		assets.load(Assets.STATED_PUB, new BaseAssets.LoadEventListener() {

			@Override
			public void loadFinish() {
				//创建游戏屏幕
				initFirstScreen();
			}

			@Override
			public void update(float percent) {
				// Forwards the initial load progress to the loading actor.
				loading.update(percent);
			}

			@Override
			public boolean isFinish() {
				return loading.isFinish;
			}

		});
		fps = new FPS();
		batch = new SpriteBatch();

		// Full-screen image starting at alpha 0 so it is invisible until a fade; the name
		// "transition" is what getTransitionImage looks up.
		Image image = new Image(Assets.transition);
		image.setSize(Constant.BASE_WIDTH, Constant.BASE_HEIGHT);
		image.setName("transition");
		image.getColor().a =0;

		fadeTransition = new FadeTransition(.5f);

		prospectsStage.addActor(image);
		// Added after the transition image, so the loading actor draws above it.
		prospectsStage.addActor(loading);

		//初始化数据方法之类
		startThread(new Runnable() {

			@Override
			public void run() {
				// Runs on its own thread so create returns without waiting; setListener must have
				// been called before this thread reaches this call.
				bridgeListener.initDatabase();
			}
		});
	}



	public abstract void initFirstScreen();

	/***
	 * 暂停
	 * 
	 */
	@Override
	public void pause() {
		// Only acts once a screen exists: the bridge listener is asked to show the pause UI, then
		// the screen is paused.
		if (curScreen != null) {
			getIntance().getListener().showPause();
			curScreen.pause();
		}
	}

	@Override
	public void resume() {
	}

	/***
	 * 销毁画面
	 *
	 */
	@Override
	public void dispose() {
		// The current screen is disposed before its assets are unloaded.
		if (curScreen != null)
			curScreen.dispose();
		if (assets != null) {
			assets.unloadAllAssets();
		}
		// What create() made outside the asset manager is released here.
		batch.dispose();
		prospectsStage.dispose();
		Assets.bitmapFont.dispose();
		Assets.wait.dispose();
		Assets.transition.dispose();
		Assets.loadAtlas.dispose();
		
		// The network controller is closed last, after all graphics resources are released.
		controller.close();
	}


	/***
	 * 渲染
	 *
	 */
	@Override
	public void render() {
		TimeUtils.millis();
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		//每帧管理
		if (curScreen != null)
			curScreen.render(Gdx.graphics.getDeltaTime());

		// Acts and draws the overlay after the screen, using the same frame delta.
		prospectsStage.act(Gdx.graphics.getDeltaTime());
		prospectsStage.draw();

		if (assets != null)
			assets.loading();
	}

	@Override
	public void resize(int width, int height) {
		if (curScreen != null) {
			curScreen.resize(width, height);
		}
	}

	/**
	 * Handed to fadeTransition.show in handlerChange, so input comes back only through that call
	 * once a switch is done.
	 */
	Runnable setTouchRunnable = new Runnable() {

		@Override
		public void run() {
			setInputProcessor();
		}
	};

	/**
	 * 画面切换
	 * 
	 * 
	 */
	public void handlerChange(final BaseScreen baseScreen, final LoadType type,
			final int stated, final ChangeType changeType,final boolean ischange) {

		// A fade still in its hidden state is reset with setState(false) before a new hide starts.
		if (fadeTransition.isHiddened()) {
			System.err.println("fadeTransition.isHiddened()222 == "
					+ fadeTransition.isHiddened());

			fadeTransition.setState(false);

			System.err.println("fadeTransition.isHiddened()3333 == "
					+ fadeTransition.isHiddened());
		}

		// Input stays off for the whole switch; setTouchRunnable turns it back on.
		setInputDisable();

		// CHANGE and POP dispose the outgoing screen, while PUSH only hides it because it stays on
		// the stack for a later POP; each case marks a switch as pending, and the old screen stops
		// receiving network events.
		if (curScreen != null) {
			switch (changeType) {
			case CHANGE:
				curScreen.dispose();
				isLoading = true;
				break;
			case PUSH:
				curScreen.hide();
				isLoading = true;
				break;
			case POP:
				curScreen.dispose();
				isLoading = true;
				break;
				
			}
			controller.unregist(curScreen);
		}

		// Asset handling and screen installation wait until the fade has hidden the old screen.
		fadeTransition.hidden(new Runnable() {

			@Override
			public void run() {
				handler(type, stated, new BaseAssets.LoadEventListener() {

					@Override
					public void loadFinish() {

						switch (changeType) {
						case CHANGE:
							curScreen = baseScreen;
							controller.regist(curScreen);
							setMusic(baseScreen,ischange);
							if (curScreen != null) {
								curScreen.create();
								curScreen.resize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
							}

							fadeTransition.show(setTouchRunnable);
							if (isFinish())
								isLoading = false;

							break;
						// The outgoing screen goes onto the stack before being replaced, so a
						// later POP can restore it.
						case PUSH:
							baseScreenStack.push(curScreen);
							curScreen = baseScreen;
							controller.regist(curScreen);
							setMusic(baseScreen,ischange);
							if (curScreen != null) {
								curScreen.create();
								curScreen.resize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
								// In PUSH and POP the fade-in and input restore happen only for a
								// non-null screen, whereas CHANGE always fades in.
								fadeTransition.show(setTouchRunnable);
							}
							if (isFinish())
								isLoading = false;
							break;
						case POP:
							// pop passes a null screen, so the target comes from the stack;
							// Stack.pop throws EmptyStackException if nothing was pushed, and the
							// restored screen runs create again.
							curScreen = baseScreenStack.pop();
							controller.regist(curScreen);

							setMusic(baseScreen,ischange);
							if (curScreen != null) {
								curScreen.create();
								curScreen.resize(Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
								fadeTransition.show(setTouchRunnable);
							}
							// isLoading is cleared only if loading already counts as finished at
							// this moment.
							if (isFinish())
								isLoading = false;
							break;

						}
						// The loading actor is hidden once the new screen is installed, whatever
						// the change type.
						loading.setVisible(false);
					}

					@Override
					public void update(float percent) {
						// Progress is drawn only when the load type made the loading actor
						// visible.
						if (loading.isVisible()) {
							loading.update(percent);
						}
					}

					@Override
					public boolean isFinish() {
						// With the loading actor hidden, the load counts as finished at once;
						// otherwise it waits for the actor's own flag.
						return loading.isVisible() ? loading.isFinish : true;
					}
				});
			}

		});
	}



	/**
	 * 画面切换
	 * 
	 * @param baseScreen
	 *            要切换到的场景
	 * @param type
	 *            加载类型
	 * @param stated
	 *            状态
	 * 
	 */
	public void change(final BaseScreen baseScreen, final LoadType type,
			final int stated,boolean ischange) {
		if (fadeTransition.isHiddened()) {
			System.err.println("fadeTransition.isHiddened()222 == "
					+ fadeTransition.isHiddened());

			fadeTransition.setState(false);

			System.err.println("fadeTransition.isHiddened()3333 == "
					+ fadeTransition.isHiddened());
		}

		handlerChange(baseScreen, type, stated, ChangeType.CHANGE,ischange);
	}



	/**
	 * 画面切换
	 * 
	 * @param screen
	 *            要切换过去的场景
	 * 
	 */
	public void change(final BaseScreen screen,boolean ischange) {
		// Defaults to NODISS_NOLOAD with state -1: nothing is unloaded and no loading actor is
		// shown.
		change(screen, LoadType.NODISS_NOLOAD, -1,ischange);
	}

	/**
	 * 画面叠加
	 * 
	 * @param baseScreen
	 *            要切换到的场景
	 * @param type
	 *            加载类型
	 * @param stated
	 *            状态
	 */
	public void push(BaseScreen baseScreen, LoadType type, int stated,boolean ischange) {

		handlerChange(baseScreen, type, stated, ChangeType.PUSH,ischange);
	}

	/**
	 * 画面叠加
	 * 
	 * @param screen
	 *            要切换的画面
	 */
	public void push(BaseScreen screen,boolean ischange) {
		// Defaults to DISS_LOAD with state -1: current assets are unloaded and the loading actor
		// is shown.
		push(screen, LoadType.DISS_LOAD, -1,ischange);
	}

	/**
	 * 弹出叠加场景
	 * 
	 * @param type
	 *            加载类型
	 * @param stated
	 *            状态
	 */
	public void pop(LoadType type, int stated,boolean ischange) {
		handlerChange(null, type, stated, ChangeType.POP,ischange);
	}

	/***
	 * 弹出叠加场景
	 */
	public void pop(boolean ischange) {
		// Defaults to NODISS_NOLOAD, so the restored screen gets no unload and no loading actor.
		pop(LoadType.NODISS_NOLOAD, -1,ischange);
	}

	/**
	 * The game stage is added first, so it sees each event before the back stage; a new
	 * multiplexer is built on every call.
	 */
	public void setInputProcessor() {
		if (curScreen != null) {
			InputMultiplexer inputMultiplexer = new InputMultiplexer();
			inputMultiplexer.addProcessor(curScreen.getGameStage());
			inputMultiplexer.addProcessor(curScreen.getBackStage());
			Gdx.input.setInputProcessor(inputMultiplexer);
		}
	}

	public void setInputDisable() {
		if (curScreen != null)
			Gdx.input.setInputProcessor(null);
	}

	public BaseScreen getBaseScreen() {
		return curScreen;
	}

	public Actor getTransitionImage() {
		// Finds the image named "transition" that create added to the overlay stage.
		return prospectsStage.getRoot().findActor("transition");
	}

	/***
	 * 另开一个线程执行
	 * 
	 * @param runnable
	 *            要执行的线程
	 */
	public void startThread(Runnable runnable) {
		// A null runnable is ignored; each call starts a new thread.
		if (runnable != null) {
			Thread thread = new Thread(runnable);
			thread.start();
		}
	}

	/**
	 * 音量
	 */
	public float getVolume() {
		return volume;
	}

	public void setVolume(float volume) {
		this.volume = volume;
		// The new volume applies at once to music that is already playing.
		if (curMusic != null)
			curMusic.setVolume(volume);
	}

	/**
	 * 音效
	 */
	public float getEffect() {
		return effect;
	}

	public void setEffect(float effect) {
		this.effect = effect;

		if(PubAssets.soundPool!=null)
		PubAssets.soundPool.setVolume(effect);
	}


	public void setListener(BridgeListener bridgeListener) {
		this.bridgeListener = bridgeListener;
	}

	public BridgeListener getListener() {
		return bridgeListener;
	}

	/**
	 * 重新设置当前正在播放的音乐
	 * 
	 * @param baseScreen
	 */
	public abstract void setMusic(BaseScreen baseScreen,boolean ischange);

	public static BaseGame getIntance() {
		return intance;
	}

	/**
	 * 资源处理
	 * 
	 * @param type
	 *            加载类型
	 * @param stated
	 *            状态
	 */
	public void handler(LoadType type, int stated,BaseAssets.LoadEventListener loadEventListener) {
		// DISS_* types unload current assets first, and *_LOAD types show the loading actor and
		// pass the listener to assets.load, while *_NOLOAD types call loadFinish directly:
		// DISS_NOLOAD calls it before the argument-less load, and NODISS_NOLOAD calls it after
		// load(stated).
		switch (type) {
		case DISS_LOAD:
			loading.setVisible(true);

			assets.unloadAssets();
			assets.load(stated, loadEventListener);
			break;
		case DISS_NOLOAD:
			assets.unloadAssets();
			loadEventListener.loadFinish();
			assets.load();
			break;
		case NODISS_LOAD:
			loading.setVisible(true);

			assets.load(stated, loadEventListener);
			break;
		case NODISS_NOLOAD:
			assets.load(stated);
			loadEventListener.loadFinish();
			break;
		}
	}

	/**
	 * Set to true when a switch starts with a current screen, and cleared in the load callback
	 * only if loading counts as finished then.
	 */
	private boolean isLoading = false;

	/***
	 * 加载中...
	 */
	public void showProgress() {
		// Shows on the current screen's game stage, so a screen must already be installed.
		if (loadingDialog != null)
			loadingDialog.show(curScreen.getGameStage());
	}
	/***
	 * 加载中...
	 * 
	 * @param timerout
	 *            超时
	 */
	public void showProgress(long timerout) {
		showProgress(timerout, null);
	}

	/***
	 * 加载中...
	 * 
	 * @param timerout
	 *            超时
	 * @param timer
	 *            计时接口
	 */
	public void showProgress(long timerout, TimerInterface timer) {
		if (loadingDialog != null)
			loadingDialog.show(curScreen.getGameStage(), timerout, timer);
	}



	/***
	 * 程序外调用取消
	 */
	public void cancelProgress() {
		if (loadingDialog != null)
			loadingDialog.cancel();
	}

	/***
	 * 隐藏
	 */
	public void hiddenProgress() {
		if (loadingDialog != null)
			loadingDialog.hide();
	}

	@Override
	public void showConnect() {
		// Starts an attempt only when no failure dialog is showing; it runs on a worker thread
		// behind a 15 000 ms progress dialog.
		if(dialog==null||(!dialog.isShow())){
			Game.getIntance_2().startThread(new Runnable() {

				@Override
				public void run() {
					showProgress(15*1000);
					if(!controller.connect("")){
						dialog = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "连接服务器失败请重试!");
						dialog.setLeftClickListener(new SingleClickListener() {

							@Override
							public void onClicked(InputEvent event,
									float x, float y) {
								// The left button retries by calling showConnect again.
								showConnect();
							}
						});
						dialog.show(getBaseScreen().getGameStage());
					}
					// The progress dialog is hidden whether or not the connection succeeded.
					hiddenProgress();
				}
			});
		}
	}


	@Override
	public void onConnectFail() {
		hiddenProgress();
		bridgeListener.showToast("链接失败");
	}

	@Override
	public void showClose() {
		// Only the home screen reacts: it changes to MenuScreen with DISS_LOAD and the menu asset
		// state.
		if(curScreen instanceof HomeScreen){
			change(new MenuScreen(), LoadType.DISS_LOAD, Assets.STATED_MENU,true);
		}
	}

	public boolean isLoading() {
		System.err.println("fadeTransition.isHiddened()&&(!isLoading) == "
				+ (fadeTransition.isHiddened() && (!isLoading)));
		// True only when the fade is in its hidden state and no switch is pending.
		return fadeTransition.isHiddened() && (!isLoading);
	}

}
