/*
 * Android entry point that starts the libGDX Game and serves as its BridgeListener. onCreate
 * switches SqliteHelper to Android mode and sets up billing with IAPListener and IAPHandler before
 * creating the game. A purchase takes two steps: buyItem stores the pay code and callback, then
 * places the order on the UI thread behind a progress dialog; mmPayBack later hands that code to
 * the callback once. Android UI work is posted to the UI thread, and stage work to the libGDX
 * render thread.
 */
package com.garrafen.sgmzMM;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.evdevel.MM.IAPHandler;
import com.evdevel.MM.IAPListener;
import com.evdevel.sqlite.android.AssetsDatabaseManager;
import com.evdevel.sqlite.interfaces.Database;
import com.evdevel.sqlite.interfaces.SqliteHelper;
import com.garrafen.sqzj.Constant;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.core.BridgeListener;
import com.garrafen.sqzj.core.BuySuccessCallBack;
import com.garrafen.sqzj.dialog.PauseDialog;

import mm.purchasesdk.Purchase;

/**
 * Android 启动：创建游戏，并作为游戏与 Android 交互的桥。
 */
public class MainActivity extends AndroidApplication implements BridgeListener {
	private Game game;
	private Purchase purchase;
	private IAPListener iapListener;
	private ProgressDialog progressDialog;
	private PauseDialog pauseDialog;
	/** 正在等待计费结果的购买 */
	private String payCode;
	/**
	 * Cleared after one success, so a repeated mmPayBack cannot grant the item twice.
	 */
	private BuySuccessCallBack buySuccessCallBack;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		SqliteHelper.isandroid = true;
		iapListener = new IAPListener(this, new IAPHandler());
		purchase = Purchase.getInstance();
		purchase.init(this, iapListener);
		// 不给键盘：输入框用 libGDX 自带的屏幕键盘
		game = new Game(null, true);
		game.setListener(this);
		initialize(game, false);
	}

	public void dismissProgressDialog() {
		// Runs on the UI thread, where buyItem creates the dialog; the null check makes extra
		// calls harmless.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (progressDialog != null) {
					progressDialog.dismiss();
					progressDialog = null;
				}
			}
		});
	}

	private SharedPreferences getUserPreferences() {
		// The private "user" preferences file holds the saved name and pwd.
		return getSharedPreferences("user", MODE_PRIVATE);
	}

	@Override
	public void setInfo(String name, String password) {
		// commit writes synchronously before returning.
		getUserPreferences().edit().putString("name", name).putString("pwd", password).commit();
	}

	/**
	 * 保存的登录名和密码，没有则为 null
	 */
	@Override
	public Object getInfo() {
		SharedPreferences sp = getUserPreferences();
		String name = sp.getString("name", null);
		// Returns String[]{name, pwd}; pwd defaults to "" when only a name was saved.
		return name == null ? null : new String[] { name, sp.getString("pwd", "") };
	}

	@Override
	public void buyItem(final String itemName, BuySuccessCallBack b) {
		// Stored before the order is posted, so mmPayBack finds them; a new purchase replaces any
		// pending callback.
		payCode = itemName;
		buySuccessCallBack = b;
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				progressDialog = ProgressDialog.show(MainActivity.this, null, "请稍候...", true);
				purchase.order(MainActivity.this, itemName, iapListener);
			}
		});
	}

	/**
	 * 计费成功：完成等待中的购买
	 */
	@Override
	public void mmPayBack() {
		if (buySuccessCallBack != null) {
			buySuccessCallBack.buySuccess(payCode);
			buySuccessCallBack = null;
		}
	}

	@Override
	public void moregame() {
	}

	@Override
	public void exitGame() {
		exit();
	}

	@Override
	public void showToast(final String text) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(MainActivity.this, text, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void showPause() {
		// postRunnable runs on the libGDX render thread, where the stage may be touched; a new
		// dialog is created only when none is showing.
		postRunnable(new Runnable() {
			@Override
			public void run() {
				if (pauseDialog == null || !pauseDialog.isShow) {
					pauseDialog = new PauseDialog();
					pauseDialog.show(game.getBaseScreen().getGameStage());
				}
			}
		});
	}

	@Override
	public void pause() {
	}

	/**
	 * 把 sqzj.db 从 assets 复制出来并打开
	 */
	@Override
	public void initDatabase() {
		// initManager must come first, since getManager returns null until it has run.
		AssetsDatabaseManager.initManager(this);
		AssetsDatabaseManager.getManager().getDatabase(Constant.SQLITENAME);
	}

	@Override
	public Database getDatabase(String databaseName) {
		return SqliteHelper.getDatabase(databaseName);
	}

	@Override
	public void playSound(String key) {
		PubAssets.soundPool.playEx(key);
	}
}
