/*
 * Builds one row of a pet ranking table. The row is an 800x40 nine-patch division with five
 * fixed-width columns: place, owner nickname, pet name with level, quality text and zhanli. The
 * widths add up to 90+229+229+114+114 = 776.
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
import com.garrafen.sqzj.entity.PetRank;
import com.garrafen.sqzj.utils.Tools;

public class PetRankAdapter extends Adapter<PetRank>{
	@Override
	public Actor getView(int position) {
		
		PetRank rank = items.get(position);
		NinePatch nine =new NinePatch(HomeAssets.atlas_home.findRegion("165"), 20, 20, 20, 20);
		Division div=new Division(nine);
		div.setSize(800, 40);
		
		VerticalGroup paiming=new VerticalGroup();
		paiming.setWidth(90);
		// The sum is worked out left to right as integers before the string is joined, so position
		// 0 shows "1" and not "01".
		Label mingciLabel = new Label(position+1+"",Assets.skin,"toggle");
		paiming.addActor(mingciLabel);
		
		VerticalGroup nickName=new VerticalGroup();
		nickName.setWidth(229);
		Label nickNameLabel=new Label(rank.getUser_nickname(),Assets.skin,"toggle");
		nickName.addActor(nickNameLabel);
		
		VerticalGroup pk=new VerticalGroup();
		pk.setWidth(229);
		// pet_id is 1-based, so pet_id 3 reads Tools.petName[2]. The level comes from the record's
		// exp.
		Label lvLabel=new Label(Tools.petName[rank.getPet_id()-1]+"(lv."+Tools.getLevel(rank.exp)+")",Assets.skin,"toggle");
		pk.addActor(lvLabel);
		
		VerticalGroup victory=new VerticalGroup();
		victory.setWidth(114);
		// quality is used directly as an index into Tools.pingjie, so it must lie within that
		// array.
		Label victoryLabel=new Label(Tools.pingjie[rank.quality],Assets.skin,"toggle");
		victory.addActor(victoryLabel);
		
		VerticalGroup zhanli=new VerticalGroup();
		zhanli.setWidth(114);
		Label zhanlilLabel=new Label(rank.zhanli+"",Assets.skin,"toggle");
		zhanli.addActor(zhanlilLabel);
		
		// Aligns the columns to the left of the 800-wide row, which leaves the 24 spare units on
		// the right.
		div.left();
		div.add(paiming);
		div.add(nickName);
		div.add(pk);
		div.add(victory);
		div.add(zhanli);
		
		return div;
	}

}
