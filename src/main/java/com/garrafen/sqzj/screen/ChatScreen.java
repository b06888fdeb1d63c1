/*
 * Chat room screen. build lays out a scrolling message list above a row holding a text field and a
 * send button, and loadData requests the chat history. Sending trims the text, rejects empty or
 * sensitive-word messages with a toast, and otherwise sends the text. The @Request-tagged
 * chatHistory replaces the adapter's items from a JSON array and scrolls to the end. chat appends
 * one entry built from msg, author and time.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.sqzj.adapter.ChatRoomAdapter;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.entity.ChatRoom;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.MinGanCi;
import com.garrafen.sqzj.utils.Tools;

import java.util.List;

public class ChatScreen extends UiScreen {
	private ChatRoomAdapter adapter;
	private ListView listView;
	private EditView editView;
	public ChatScreen() {
		super(HomeAssets.chatRoomFont,true);
	}

	@Override
	public void build() {
		super.build();
		
		adapter = new ChatRoomAdapter();
		listView = new ListView(860, 360, 10);
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle(HomeAssets.chatBack, null, null, new TextureRegionDrawable(HomeAssets.listViewStype[0]),new TextureRegionDrawable(HomeAssets.listViewStype[1]));
		listView.getScrollPane().setStyle(style);
		listView.setScrollY(true);
		listView.scrollPane.setScrollingDisabled(true, false);
		HorizontalGroup sendMessageGroup=new HorizontalGroup();
		sendMessageGroup.setSize(860, 65);
		editView = new EditView("", Assets.skin, BaseGame.getIntance().keyBoardInterface);
		editView.setSize(700, 50);
		CustomButton sendButton=new CustomButton(1, HomeAssets.sendMessageFont);
		sendButton.setName("send");
		sendButton.addListener(clickListener);
		sendMessageGroup.addActor(editView);
		sendMessageGroup.addActor(sendButton);
		// Centres the input row horizontally, 30 units up; with a 1280-wide layout, x = (1280 -
		// 860) / 2 = 210.
		sendMessageGroup.setPosition((gameLayout.getWidth() - sendMessageGroup.getWidth()) / 2f, 30);
		// The list starts 10 units above the row's top edge, at y = 30 + 65 + 10 = 105, and is
		// shifted 5 units left of centre.
		listView.setPosition((gameLayout.getWidth() - listView.getWidth()) / 2f-5, sendMessageGroup.getY()+sendMessageGroup.getHeight()+10);
		gameLayout.addActor(sendMessageGroup);
		gameLayout.addActor(listView);
	}

	@Override
	protected void loadData() {
		// Sends the request with an empty string body; chatHistory below takes a JSONArray under
		// that same name.
		Game.getIntance_2().send("chatHistory", "");
	}
	SingleClickListener clickListener=new SingleClickListener() {

		@Override
		public void onClicked(InputEvent event, float x, float y) {
			String message = editView.getText().trim();
			// Because the text is trimmed first, a message made only of spaces counts as empty.
			if("".equals(message)){
				BaseGame.getIntance().getListener().showToast("消息不能为空!");
				System.out.println("消息不能为空!");
				return;
			}
			// A message containing a sensitive word is cleared from the field and is not sent.
			if(MinGanCi.isMinGan(message))
			{
				BaseGame.getIntance().getListener().showToast("该条信息含有敏感词,已被屏蔽!");
				editView.setText("");
				return;
			}
			JSONObject obj = new JSONObject();
			try {
				obj.put("message", message);
				Game.getIntance_2().send("chat", obj,false);
				// The field is cleared only after send is called; a JSONException from put skips
				// both.
				editView.setText("");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	};
	/**
	 * Last history list converted from the server array; it is also handed to the adapter as its
	 * items.
	 */
	private List objectByList;
	@Request("chat")
	public void chat(@SrcParam JSONObject obj){
		try {
			String msg=obj.getString("msg");
			String author=obj.getString("author");
			// A missing msg, author or time throws JSONException, which is printed, and no entry
			// is added.
			long time=obj.getLong("time");
			ChatRoom chatroom=new ChatRoom();
			chatroom.setContent(msg);
			chatroom.setName(author);
			chatroom.setTime(time);
			adapter.addItem(chatroom);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	@Request("chatHistory")
	public void chatHistory(@SrcParam JSONArray array){
		try
		{
			// Converts each array element to a ChatRoom; any exception here or in the next steps
			// is printed and the rest of the steps are skipped.
			objectByList = (List) Tools.getObjectByList(array, ChatRoom.class);
			adapter.setItems(objectByList);
			listView.setAdapter(adapter);
			// Scrolling to the maximum Y after the adapter is set shows the end of the list.
			listView.getScrollPane().setScrollY(listView.getScrollPane().getMaxY());
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
