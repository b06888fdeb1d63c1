/*
 * Draws a reward string such as "+25" or "X3" as a row of glyph images from the public atlas, one
 * image per recognised character. The constructor sets a margin of -3 on the row and then appends
 * the images in string order.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.drawable.HorizontalGroup;

/**
 * 任务奖励的表格+数字
 *
 */
public class TaskRewardGroup extends HorizontalGroup {

	public TaskRewardGroup(String number) {
		char[] chars = number.toCharArray();
		this.setMargin(-3);
		shuzhi(chars);
	}

	/**
	 * Each of '+', 'X' and the digits 0 to 9 has its own atlas region. Lowercase 'x', spaces and
	 * any other characters add no image, so "+1 0" yields three images.
	 */
	private void shuzhi(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			char ch = chars[i];
			switch (ch) {
			case '+':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("711"))));
				break;
			case 'X':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("712"))));
				break;
			case '0':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("701"))));
				break;
			case '1':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("702"))));
				break;
			case '2':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("703"))));
				break;
			case '3':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("704"))));
				break;
			case '4':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("705"))));
				break;
			case '5':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("706"))));
				break;
			case '6':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("707"))));
				break;
			case '7':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("708"))));
				break;
			case '8':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("709"))));
				break;
			case '9':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public.findRegion("710"))));
				break;
			}
		}
	}
}
