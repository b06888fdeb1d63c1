/*
 * Builds a settings panel with two horizontal sliders, one for music volume and one for sound
 * effects. Each slider is read from the shared BaseGame instance and writes back to it. The
 * constructor centers a 500x350 nine-patch box and fills it with a vertical stack of two rows.
 * getHor builds each row from an icon placed over a caption, followed by the row's slider.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Slider;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;

public class SettingDiaLog extends BaseUIDialog {
	private Slider musicSlider;
	private Slider effectSlider;
	public SettingDiaLog() {
		super(PubAssets.atlas_public.findRegion("539"), true);
		TextureRegionDrawable tiao = new TextureRegionDrawable(
				PubAssets.atlas_public.findRegion("176"));
		TextureRegionDrawable dian = new TextureRegionDrawable(
				PubAssets.atlas_public.findRegion("177"));
		// The 20-pixel borders on every side keep the corners of the region unscaled when the box
		// is stretched to 500x350.
		NinePatch nine = new NinePatch(
				PubAssets.atlas_public.findRegion("86"), 20, 20, 20, 20);
		Division div = new Division(nine);
		div.setSize(500, 350);
		// Centers the box on the base resolution; with a base width W the x offset is (W - 500) /
		// 2, and the same holds for height with 350.
		div.setPosition((BaseConstant.BASE_WIDTH - div.getWidth()) / 2,
				(BaseConstant.BASE_HEIGHT - div.getHeight()) / 2);
		VerticalGroup setVer=new VerticalGroup();
		setVer.setMargin(50);
		// A range of 0 to 1 in steps of 0.1 gives eleven positions, and both sliders share the
		// same track and knob drawables.
		musicSlider = new Slider(0.0f, 1.0f, 0.1f, false,
				new Slider.SliderStyle(tiao, dian));
		musicSlider.setWidth(300);
		// The stored value is applied before the listener is attached, so this initial setValue
		// does not write back to BaseGame.
		musicSlider.setValue(BaseGame.getIntance().getVolume());
		musicSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Each change pushes the new value straight to BaseGame, so it applies while the
				// dialog is still open.
				BaseGame.getIntance().setVolume(((Slider)actor).getValue());
			}
		});
		effectSlider = new Slider(0.0f, 1.0f, 0.1f, false, new Slider.SliderStyle(tiao, dian));
		effectSlider.setWidth(300);
		effectSlider.setValue(BaseGame.getIntance().getEffect());
		effectSlider.addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				BaseGame.getIntance().setEffect(((Slider)actor).getValue());
			}
		});
		HorizontalGroup musicHor=getHor(PubAssets.atlas_public.findRegion("yinyue"),PubAssets.atlas_public.findRegion("540") , musicSlider);
		HorizontalGroup effectHor=getHor(PubAssets.atlas_public.findRegion("yinxiao"),PubAssets.atlas_public.findRegion("541") , effectSlider);
		setVer.addActor(musicHor);
		setVer.addActor(effectHor);
		// Centering runs only after both rows are added, so it uses the stack's size at that
		// point.
		setVer.setPosition((div.getWidth() - setVer.getWidth()) / 2,
				(div.getHeight() - setVer.getHeight()) / 2);
		setVer.setZIndex(0);
		div.addActor(setVer);
		panelBackgroud.addActor(div);
	}
	/**
	 * Returns a row holding a column (the icon stacked directly over the caption, with no margin)
	 * followed by the slider, with a 5-pixel margin.
	 */
	private HorizontalGroup getHor(TextureRegion image,TextureRegion font,Slider slider){
		HorizontalGroup musicHor=new HorizontalGroup();
		musicHor.setMargin(5);
		VerticalGroup ver=new VerticalGroup();
		ver.setMargin(0);
		Image musicImage=new Image(image);
		Image musicFont=new Image(font);
		ver.addActor(musicImage);
		ver.addActor(musicFont);
		musicHor.addActor(ver);
		musicHor.addActor(slider);
		return musicHor;
	}
}
