/*
 * Builds a horizontal row of images from string arguments. The first argument is matched against a
 * fixed list of skill-name strings and the words "miss" and "baoji", and each of these adds one
 * image from FightAssets.atlas_core. "baoji" also renders the second argument as digits, and any
 * other first argument is rendered as digits itself. Digit rendering goes through shuzhi, which
 * appends one PubAssets.atlas_public image per sign or digit character, left to right, so the
 * group's width grows with the text.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.drawable.HorizontalGroup;

public class LLabel extends HorizontalGroup {

	/**
	 * Needs at least one argument, and a null first argument throws NullPointerException from
	 * equals. Matches are exact and case-sensitive, and the first matching branch wins.
	 */
	public LLabel(String... number) {
		if(number[0].equals("飓风魔法")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("625"))));
		}else if(number[0].equals("背水之战")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("626"))));
		}else if(number[0].equals("反击姿态")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("627"))));
		}else if(number[0].equals("野蛮冲撞")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("628"))));
		}else if(number[0].equals("绝地反击")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("629"))));
		}else if(number[0].equals("破血狂攻")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("630"))));
		}else if(number[0].equals("嗜血打击")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("631"))));			
		}else if(number[0].equals("蓄力待机")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("632"))));
		}else if(number[0].equals("火焰魔法")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("633"))));
		}else if(number[0].equals("轻灵之舞")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("634"))));
		}else if(number[0].equals("坚盾壁垒")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("635"))));
		}else if(number[0].equals("生命回复")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("650"))));
		}else if(number[0].equals("永不言弃")){					addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("651"))));
		}else if(number[0].equals("嗜杀成性")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("652"))));	
		}else if(number[0].equals("嗜杀成性")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("652"))));
		}else if(number[0].equals("miss")){
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("606"))));
		}else if(number[0].equals("baoji")){
			// "baoji" needs a second argument, or number[1] throws ArrayIndexOutOfBoundsException.
			// Its atlas image comes before the digits, so ("baoji", "120") yields regions 607,
			// 585, 586, 584.
			addActor(new Image(new TextureRegionDrawable(FightAssets.atlas_core.findRegion("607"))));
			char chars[] = number[1].toCharArray();
			shuzhi(chars);
		}else{
			// Any unmatched string falls through to digit rendering, including a skill name not
			// listed above. A string with no sign or digit characters adds no actors and leaves
			// the group empty.
			char chars[] = number[0].toCharArray();
			shuzhi(chars);
		}
	}

	/**
	 * Runs in two passes because the digit image set is chosen once for the whole string: digit d
	 * uses region 584+d normally and 595+d when a '-' is present. Characters other than '-', '+'
	 * and '0'-'9' are skipped silently, so "1.5" yields only two images.
	 */
	private void shuzhi(char[] chars) {
		boolean isFU = false;
		// A '-' anywhere counts, not only a leading one. The scan must finish before any digit is
		// added so that digits before the sign get the same set.
		for (int i = 0; i < chars.length; i++) {
			if (chars[i] == '-')
				isFU = true;
		}
		for (int i = 0; i < chars.length; i++) {
			switch (chars[i]) {
			// The signs have one image each, whichever digit set is in use.
			case '-':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
						.findRegion("605"))));
				break;
			case '+':
				addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
						.findRegion("594"))));
				break;
			// Example: "-10" gives 605, 596, 595; "+10" gives 594, 585, 584; "10" gives 585, 584.
			case '0':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("595"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("584"))));
				}
				break;
			case '1':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("596"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("585"))));
				}
				break;
			case '2':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("597"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("586"))));
				}
				break;
			case '3':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("598"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("587"))));
				}
				break;
			case '4':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("599"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("588"))));
				}
				break;
			case '5':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("600"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("589"))));
				}
				break;
			case '6':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("601"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("590"))));
				}
				break;
			case '7':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("602"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("591"))));
				}
				break;
			case '8':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("603"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("592"))));
				}
				break;
			case '9':
				if (isFU) {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("604"))));
				} else {
					addActor(new Image(new TextureRegionDrawable(PubAssets.atlas_public
							.findRegion("593"))));
				}
				break;
			}
		}
	}

}
