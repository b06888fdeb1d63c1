/*
 * Shows a generic screen with the home background, a panel, a centred title made from the region
 * given to the constructor, and an optional close button. The constructor stores the title and the
 * close flag, and build() reads both. When the flag is set, the close button calls shutCallback(),
 * which switches to the home screen; shutCallback() is public, so it can also be called directly.
 */
package com.garrafen.sqzj.screen;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.FangdaSingleClickListener;

public class UiScreen extends GameScreen {
	private TextureAtlas.AtlasRegion title;
	private boolean isShutCallback;
	/**
	 * Only the close button made in build() uses this listener, and it ignores the event and
	 * simply runs shutCallback().
	 */
	FangdaSingleClickListener listener = new FangdaSingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			UiScreen.this.shutCallback();
		}
	};

	@Override
	protected Image setBackgroud() {
		Image image = new Image(HomeAssets.home_background);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}

	public UiScreen(TextureAtlas.AtlasRegion title, boolean isShutCallback) {
		super();
		this.title = title;
		this.isShutCallback = isShutCallback;
	}

	@Override
	protected void build() {
		gameLayout.setBackground(PubAssets.jvchiRegion);
		Title titleGroup = new Title(HomeAssets.chengTitleBack,
				title);
		// Centres the title horizontally, 3 units below the top edge of the layout.
		titleGroup.setPosition((gameLayout.getWidth() - titleGroup.getWidth())
				/ 2, gameLayout.getHeight() - titleGroup.getHeight() - 3);
		gameLayout.addActor(titleGroup);
		if (isShutCallback) {
			// 关闭按钮
			ImageButton close = new ImageButton(new TextureRegionDrawable(
					PubAssets.shut[0]), new TextureRegionDrawable(
					PubAssets.shut[1]));
			close.addListener(listener);
			close.setPosition(
					gameLayout.getWidth() - close.getWidth() - 3,
					gameLayout.getHeight() - close.getHeight() - 3);
			// The close button is added to the stage, not to gameLayout, but it is still
			// positioned from the layout's size, 3 units in from its top-right corner.
			gameStage.addActor(close);
		}
	}

	@Override
	protected void loadData() {

	}

	public void shutCallback() {
		BaseGame.getIntance().change(new HomeScreen(), LoadType.NODISS_NOLOAD,
				Assets.STATED_HOME, false);

	}

}
