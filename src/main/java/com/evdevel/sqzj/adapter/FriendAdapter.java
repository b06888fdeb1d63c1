/*
 * Each friend row is a touchable 350x70 division on the list background. It holds one label,
 * "nickname(lv.N)", where N is Tools.getLevel of the friend's exp, drawn in the skin's "toggle1"
 * style.
 */
package com.evdevel.sqzj.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.entity.Friend;
import com.garrafen.sqzj.utils.Tools;

public class FriendAdapter extends Adapter<Friend> {
	
	@Override
	public Actor getView(int position) {
		Division back = new Division();
		back.setTouchable(Touchable.enabled);
		back.setSize(350f, 70f);
		back.setBackground(HomeAssets.listViewBack[0]);
		com.badlogic.gdx.scenes.scene2d.ui.Label nicknameLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(items.get(position).getUser_nickname()+"(lv."+Tools.getLevel(items.get(position).user_exp)+")",
				Assets.skin,"toggle1");
		back.add(nicknameLabel);
		
		return back;
	}
}
