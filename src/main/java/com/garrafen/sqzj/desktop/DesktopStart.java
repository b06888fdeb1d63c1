/*
 * Desktop launcher and platform bridge: main builds the game with one DesktopStart as both its
 * bridge and its listener, then opens an LWJGL window sized from Constant. Login info is kept in
 * the "sqzj" preferences. Toasts and the pause dialog are posted to the render thread because they
 * touch the current screen's stage. Purchases succeed only while the static paid flag is true.
 */
package com.garrafen.sqzj.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.evdevel.gdx.gui.interfaces.KeyBoardInterface;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.garrafen.sqzj.Constant;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseScreen;
import com.garrafen.sqzj.core.BridgeListener;
import com.garrafen.sqzj.core.BuySuccessCallBack;
import com.garrafen.sqzj.core.Toast;
import com.garrafen.sqzj.dialog.PauseDialog;

/**
 * 桌面启动类(LWJGL, 960x540), 工作目录为 assets。
 * 同时是桌面平台的桥: 提示、登录信息、暂停、音效和数据库。
 * 桌面没有计费服务, 这里的购买是计费的替身: 一律未支付, 只有测试自己能把 paid 设为已支付。
 */
public class DesktopStart implements BridgeListener, KeyBoardInterface {
	static boolean paid = false;
	private Preferences preferences;
	private PauseDialog pauseDialog;

	public DesktopStart(Preferences preferences) {
		this.preferences = preferences;
	}

	public static void main(String[] args) {
		DesktopStart start = new DesktopStart(new LwjglPreferences("sqzj"));
		Game game = new Game(start, true);
		game.setListener(start);
		LwjglApplicationConfiguration config = new LwjglApplicationConfiguration();
		config.title = "sqzj";
		config.width = Constant.BASE_WIDTH;
		config.height = Constant.BASE_HEIGHT;
		config.useGL20 = true;
		new LwjglApplication(game, config);
	}

	@Override
	public void setInfo(String name, String password) {
		preferences.putString("name", name);
		preferences.putString("password", password);
		// flush writes the preferences to disk at once, so the stored login survives a quit.
		preferences.flush();
	}

	@Override
	public Object getInfo() {
		// Null means no login is stored yet; otherwise a two-item array holding name, then
		// password, as setInfo stored them.
		if (!preferences.contains("name"))
			return null;
		return new String[] { preferences.getString("name"), preferences.getString("password") };
	}

	@Override
	public void buyItem(String itemName, BuySuccessCallBack b) {
		// paid is static and false by default, so every purchase fails with a toast unless code in
		// the same package sets it to true.
		if (paid) {
			b.buySuccess(itemName);
		} else {
			showToast("购买失败: 未支付");
		}
	}

	@Override
	public void mmPayBack() {
	}

	@Override
	public void moregame() {
	}

	@Override
	public void exitGame() {
		Gdx.app.exit();
	}

	@Override
	public void showToast(final String text) {
		// Runs later on the render thread; if no screen is shown yet, the text is dropped.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				BaseScreen screen = Game.getIntance().getBaseScreen();
				if (screen != null)
					Toast.makeText(screen.getGameStage(), text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showPause() {
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				// One dialog is created lazily and reused; the isShow check keeps a second call
				// from showing it twice.
				if (pauseDialog == null)
					pauseDialog = new PauseDialog();
				if (!pauseDialog.isShow)
					pauseDialog.show(Game.getIntance().getBaseScreen().getGameStage());
			}
		});
	}

	@Override
	public void pause() {
	}

	@Override
	public void initDatabase() {
		// Opens the game database and closes it straight away; callers get their own handles from
		// getDatabase.
		getDatabase(Constant.SQLITENAME).close();
	}

	@Override
	public Database getDatabase(String databaseName) {
		return SqliteHelper.getDatabase(databaseName);
	}

	@Override
	public void playSound(String key) {
		PubAssets.soundPool.playEx(key);
	}

	@Override
	public void show(boolean visible) {
		Gdx.input.setOnscreenKeyboardVisible(visible);
	}
}
