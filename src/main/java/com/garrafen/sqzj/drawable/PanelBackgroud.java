/*
 * Builds a full-screen panel of BASE_WIDTH by BASE_HEIGHT from a nine-patch. A title group,
 * holding a base image with the title texture centred on it, sits near the top. A close button
 * with the caller's listener is placed in the top-right corner only when close is true.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;

/*
 * 面板背景
 */
public class PanelBackgroud extends Group {

	protected Division panel;

	public PanelBackgroud(TextureRegion titleTexture, boolean close, ClickListener clickListener) {
		// The 40-pixel borders on all four sides keep the corners and edges unstretched when the
		// panel is resized.
		NinePatch nine = new NinePatch(PubAssets.atlas_public.findRegion("512"), 40, 40, 40, 40);
		Division panel = new Division(nine);
		setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		panel.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		
		addActor(panel);
		

		HorizontalGroup titleGroup=new HorizontalGroup();
		titleGroup.addActor(new Image(PubAssets.atlas_public.findRegion("52")));
		Image titleImage = new Image(titleTexture);
		// Centres the title on the title group's size after the base image is added.
		titleImage.setPosition((titleGroup.getWidth()-titleImage.getWidth())/2, (titleGroup.getHeight()-titleImage.getHeight())/2);
		titleGroup.addActor(titleImage,true);
		// Centred horizontally, 3 pixels below the panel's top edge.
		titleGroup.setPosition((panel.getWidth() - titleGroup.getWidth()) / 2,
				panel.getHeight() - titleGroup.getHeight()-3);
		panel.addActor(titleGroup);
		
		// The first drawable is the normal state and the second the pressed state.
		ImageButton closeButton = new ImageButton(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("226")),
				new TextureRegionDrawable(PubAssets.atlas_public.findRegion("227")));
		// The caller's listener decides what closing does; the panel places the button only when
		// close is set.
		closeButton.addListener(clickListener);
		// Inset 3 pixels from the panel's top-right corner.
		closeButton.setPosition(panel.getWidth() - closeButton.getWidth() - 3, panel.getHeight()
				- closeButton.getHeight() - 3);
		if (close)
			panel.addActor(closeButton);

	}

}
