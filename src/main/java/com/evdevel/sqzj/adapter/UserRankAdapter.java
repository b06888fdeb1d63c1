/*
 * Renders one ranking row: an 800x40 nine-patch Division holding five fixed-width VerticalGroup
 * columns, left-aligned, in the order rank, nickname with level, user_win, winning and zhanli. The
 * column widths add up to 776, which fits inside the 800-wide row.
 */
package com.evdevel.sqzj.adapter;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.entity.UserRank;
import com.garrafen.sqzj.utils.Tools;

public class UserRankAdapter extends Adapter<UserRank> {
	

	@Override
	public Actor getView(int position) {
		UserRank rank = items.get(position);
		// The 20-pixel insets keep the region's corners unstretched when the patch is scaled to
		// the row size.
		NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("165"), 20, 20, 20, 20);
		Division div = new Division(nine);

		div.setSize(800, 40);
		VerticalGroup paiming = new VerticalGroup();
		paiming.setWidth(90);
		// position is zero-based, so the first item shows rank 1.
		Label mingciLabel = new Label("" + (position + 1), Assets.skin, "toggle");
		paiming.addActor(mingciLabel);

		VerticalGroup nickName = new VerticalGroup();
		nickName.setWidth(229);
		// The level is derived from user_exp by Tools.getLevel rather than read from a stored
		// field.
		Label nickNameLabel = new Label(rank.getUser_nickname() + "(lv." + Tools.getLevel(rank.user_exp) + ")", Assets.skin,
				"toggle");
		nickName.addActor(nickNameLabel);

		VerticalGroup pk = new VerticalGroup();
		pk.setWidth(229);
		Label lvLabel = new Label(rank.getUser_win() + "", Assets.skin, "toggle");
		pk.addActor(lvLabel);

		VerticalGroup victory = new VerticalGroup();
		victory.setWidth(114);
		Label victoryLabel = new Label(rank.getWinning(), Assets.skin, "toggle");
		victory.addActor(victoryLabel);

		VerticalGroup zhanli = new VerticalGroup();
		zhanli.setWidth(114);
		Label zhanlilLabel = new Label(rank.getZhanli() + "", Assets.skin, "toggle");
		zhanli.addActor(zhanlilLabel);

		div.left();
		div.add(paiming);
		div.add(nickName);
		div.add(pk);
		div.add(victory);
		div.add(zhanli);
		return div;
	}

}
