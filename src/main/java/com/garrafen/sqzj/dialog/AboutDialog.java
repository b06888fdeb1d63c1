/*
 * About dialog with a closable panel that shows one wrapped text label.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.PubAssets;

public class AboutDialog extends BaseUIDialog{

	public AboutDialog() {
		super(PubAssets.aboutImageFont,true);

		String txt = "《推倒那个部落》";

		Label aboutLabel = new Label(txt,Assets.skin,"toggle");
		aboutLabel.setSize(700, 800);
		aboutLabel.setWrap(true);
		// The label is added to the panel background, so this position is relative to that panel.
		aboutLabel.setPosition(120,-100);
		panelBackgroud.addActor(aboutLabel);
	}
}
