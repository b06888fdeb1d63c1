/*
 * Builds one chat entry per ChatRoom item. A header label reads "[formatted time]name说:" in the
 * style's brown colour. The content label sits below it in black, wraps, is indented 35 and is 750
 * wide. The entry is then sized to fit.
 */
package com.evdevel.sqzj.adapter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.entity.ChatRoom;
import com.garrafen.sqzj.utils.Tools;

public class ChatRoomAdapter extends Adapter<ChatRoom> {
	
	@Override
	public Actor getView(int position) {
		Label.LabelStyle style = new Label.LabelStyle(Assets.font, Color.valueOf("b25000"));
		ChatRoom chatroom=items.get(position);
		
		Division division=new Division();
		String name=chatroom.getName();
		String content=chatroom.getContent();
		long time =chatroom.getTime();
		Label label_name=new Label("["+Tools.getDateFormat(time)+"]"+name+"说:", style);
		label_name.setAlignment(Align.left);
		
		Label label_content=new Label(content, style);
		label_content.setColor(Color.BLACK);
		label_content.setAlignment(Align.left);
		// Wrapping needs a cell width, and the width(750) set on its cell below supplies it.
		label_content.setWrap(true);
		
		division.add(label_name).left().top().row();
		division.add(label_content).top().left().padLeft(35).width(750);
		
		// Layout and pack size the division to its two rows, so the list gets a real height for
		// each entry.
		division.layout();
		division.pack();
		
		return division;
	}
	
	
}
