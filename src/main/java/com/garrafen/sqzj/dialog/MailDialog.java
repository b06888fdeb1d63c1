/*
 * Builds a full-screen mail dialog with two tabs, an inbox list and a compose form, plus a detail
 * view for one mail, all swapped in and out of the single layout table. The constructor lays out
 * the frame, shows the list tab, then fetches the mail list and friend names on a background
 * thread and hands the result to the render thread. There the shared MailAdapter is attached to
 * the one ListView instance that every list tab reuses. Tab clicks, row taps and delete buttons
 * rebuild layout's content, with mailList, friendNameList, adapter and tipLabel as the state these
 * views share. Reading, deleting and sending go through Game.send, and the view is updated locally
 * right after each call.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.sqzj.adapter.MailAdapter;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CheckBox;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.MailGroup;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.entity.Mail;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.MinGanCi;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;

public class MailDialog extends BaseDialog {
	
	/**
	 * Tab buttons; each carries its tab number as its actor name, which listener parses to pick
	 * the view.
	 */
	private CustomButton postButton, listButton;
	private Table layout, back;
	/**
	 * Inbox mails in list-row order, so indexes from the ListView callbacks and the delete loops
	 * are used directly as positions here. The background load replaces the whole list.
	 */
	private ArrayList<Mail> mailList = new ArrayList<Mail>();
	/**
	 * Friend entries as JSON objects, read through their user_nickname key to fill the compose
	 * form's recipient drop-down; stays empty if the load fails.
	 */
	private JSONArray friendNameList = new JSONArray();
	private ListView listView;
	private MailAdapter adapter;
	private FriendNameAdapter friendNameAdapter;
	/**
	 * Empty-inbox hint; getList creates a new one on each call, and the background load toggles
	 * whichever one is current.
	 */
	private Label tipLabel;
	
	/**
	 * Rows of the recipient drop-down: one label per nickname, 466 wide to match both the
	 * recipient field and the drop-down list.
	 */
	public class FriendNameAdapter extends Adapter<String> {
		@Override
		public Actor getView(int position) {
			Label label = new Label(items.get(position), Assets.skin, "toggle");
			label.setWidth(466);
			return label;
		}
	};
	
	/**
	 * Frame: back fills the base screen, layout (884 wide) holds the current view, and the tab
	 * column sits in back's next cell to its right.
	 */
	public MailDialog() {
		back = new Table();
		back.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		add(back).size(back.getWidth(), back.getHeight());
		
		layout = new Table();
		layout.setBackground(PubAssets.jvchiRegion);
		layout.setSize(884, BaseConstant.BASE_HEIGHT);
		back.add(layout).size(layout.getWidth() , layout.getHeight());
		
		VerticalGroup group = new VerticalGroup();
		group.setMargin(70);
		listButton = new CustomButton(HomeAssets.listButton[0], HomeAssets.listButton[1],
				HomeAssets.listFont);
		postButton = new CustomButton(HomeAssets.listButton[0], HomeAssets.listButton[1],
				HomeAssets.postFont);
		
		listButton.setName("1");
		postButton.setName("2");
		
		listButton.addListener(listener);
		postButton.addListener(listener);
		
		group.addActor(listButton);
		group.addActor(postButton);
		back.add(group);
		
		Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.mailFont);
		// Centred over layout's width rather than back's, and pinned to the top edge.
		title.setPosition((layout.getWidth() - title.getWidth()) / 2,
				layout.getHeight() - title.getHeight());
		back.addActor(title);
		
		//关闭按钮
		ImageButton close = new ImageButton(new TextureRegionDrawable(PubAssets.shut[0]),
				new TextureRegionDrawable(PubAssets.shut[1]));
		close.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				hide();
			}
		});
		// Top-right corner of the whole dialog.
		close.setPosition(back.getWidth() - close.getWidth(), back.getHeight() - close.getHeight());
		back.addActor(close);
		
		listView = new ListView(780, 370, 10);
		listView.setFixed(true);
		// Tapping a mail row replaces the list with that mail's detail view.
		listView.setListViewFunIndex(new ListView.ListViewFunIndex() {
			@Override
			public void fun(int index) {
				layout.clear();
				layout.add(getShow(index));
			}
		});
		// The list tab is built before the load thread starts, so tipLabel already exists when the
		// posted runnable touches it.
		layout.add(getList()).size(820, 440);
		Game.getIntance().startThread(new Runnable() {
			public void run() {
				// The blocking request runs off the render thread; the reply is read as a mail
				// array plus a friendNameList array.
				JSONObject data = (JSONObject) Game.getIntance().post("mailList", "");
				try {
					// If parsing throws, any field not yet assigned keeps its old value (empty at
					// first), and the UI below still refreshes.
					mailList = (ArrayList) Tools.getObjectByList(data.getJSONArray("mail"), Mail.class);
					friendNameList = data.getJSONArray("friendNameList");
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The list and its label are changed on the render thread.
				Gdx.app.postRunnable(new Runnable() {
				public void run() {
				// A fresh adapter is attached to the shared listView, so the list tab shows the
				// loaded mails even if it was opened before the load finished.
				adapter = new MailAdapter();
				adapter.setItems(mailList);
				listView.setAdapter(adapter);	
				
				// The hint shows only when nothing was loaded, for example an empty mail array or
				// a failed request.
				if(mailList.size() == 0) {
					tipLabel.setVisible(true);
				} else {
					tipLabel.setVisible(false);
				}
				}
				});
			}
		});
	}
	
	/**
	 * Shared by both tab buttons: name "1" rebuilds the list tab and "2" the compose tab; any
	 * other name does nothing.
	 */
	SingleClickListener listener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
			case 1:
				layout.clear();
				layout.add(getList());
				break;
			case 2:
				layout.clear();
				layout.add(getPost());
				break;
			}
		}
	};
	
	/**
	 * Detail view for mailList[index], where index comes from the row callback and must be a valid
	 * row. Opening it tells the server the mail was read and clears the row's unread marker at
	 * once.
	 */
	private Actor getShow(final int index) {
		listButton.setChecked(false);
		postButton.setChecked(false);
		Mail mail = mailList.get(index);
		Game.getIntance().send("readMail", mail.id, false);
		((MailGroup)listView.table.getChildren().get(index)).weidu.setDrawable(null);
		Table show = new Table();
		show.setSize(820, 440);
		
		Image shoujianrenImage = new Image(HomeAssets.senderFont);
		Label receiveEditView = new Label(mail.user_nickname, Assets.skin, "mail");
		receiveEditView.setWidth(526);
		
		HorizontalGroup one = new HorizontalGroup();
		HorizontalGroup two = new HorizontalGroup();
		HorizontalGroup three = new HorizontalGroup();
		HorizontalGroup four = new HorizontalGroup();
		
		one.setWidth(750);
		one.setGravity(HorizontalGroup.LEFT);
		one.addActor(shoujianrenImage);
		one.addActor(receiveEditView);
		
		Image zhutiImage = new Image(HomeAssets.subjectFont);
		Label zhutiEditView = new Label(mail.zhuti, Assets.skin, "mail");
		zhutiEditView.setWidth(526);
		two.setWidth(750);
		two.setGravity(HorizontalGroup.LEFT);
		two.setMargin(40);
		two.addActor(zhutiImage);
		two.addActor(zhutiEditView);
		
		// Body box: the message label sits inside a 767×280 background, aligned top-left so long
		// text starts at the corner.
		three.setSize(767, 280);
		three.setBackground(HomeAssets.chatBack);
		Label conentEditView = new Label(mail.message, Assets.skin, "mail");
		conentEditView.setAlignment(Align.top | Align.left);
		conentEditView.setSize(750, 260);
		three.addActor(conentEditView);
		
		four.setWidth(767);
		four.setGravity(HorizontalGroup.RIGHT);
		
		CustomButton del = new CustomButton(1, HomeAssets.friendDel);
		del.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Deletes just this mail: the server gets a one-id array, the adapter drops the
				// same row, and the view returns to the list tab.
				JSONArray idsArray = new JSONArray();
				idsArray.put(mailList.get(index).getId());
				Game.getIntance().send("delMail", idsArray);
				adapter.removeItem(index);
				layout.clear();
				layout.add(getList());
			}
		});
		four.addActor(del);
		
		show.add(one).row();
		show.add(two).row();
		show.add(three).row();
		show.add(four).row();
		
		return show;
	}
	
	/**
	 * Compose view. Its fields are created anew on every call, so switching tabs discards any
	 * unsent text.
	 */
	private Actor getPost() {
		listButton.setChecked(false);
		postButton.setChecked(true);
		
		Table post = new Table();
		post.setSize(820, 440);
		
		Image shoujianrenImage = new Image(HomeAssets.receiverFont);
		final EditView receiveEditView = new EditView("", Assets.skin, Game.getIntance().keyBoardInterface);
		receiveEditView.setWidth(466);
		
		// Drop-down of friend nicknames, hidden until the friend button is tapped and hidden again
		// after a pick.
		final ListView friListView = new ListView(466, 100, 5);
		
		CustomButton friendNameButton = new CustomButton(1, HomeAssets.friendMailFont);
		friendNameButton.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				friListView.setVisible(true);
			}
		});
		
		friListView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
			@Override
			public void click(int index) {
				try {
					// Row index maps to the friendNameList entry at the same index, because the
					// adapter below is filled in that order.
					receiveEditView.setText(friendNameList.getJSONObject(index).getString("user_nickname"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				friListView.setVisible(false);
			}
		});
		
		friListView.setVisible(false);
		friListView.getScrollPane().getStyle().background = Assets.skin.getDrawable("editbox_background_normal");
		friendNameAdapter = new FriendNameAdapter();
		
		// Filled from whatever friendNameList holds at this moment, so opening the tab before the
		// load finishes gives an empty drop-down.
		for (int i = 0;i < friendNameList.size();i++) {
			try {
				friendNameAdapter.addItem(friendNameList.getJSONObject(i).getString("user_nickname"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
		}
		friListView.setAdapter(friendNameAdapter);
		
		HorizontalGroup one = new HorizontalGroup();
		HorizontalGroup two = new HorizontalGroup();
		HorizontalGroup three = new HorizontalGroup();
		HorizontalGroup four = new HorizontalGroup();
		
		one.addActor(shoujianrenImage);
		one.addActor(receiveEditView);
		one.addActor(friendNameButton);
		
		Image zhutiImage = new Image(HomeAssets.subjectFont);
		final EditView zhutiEditView = new EditView("", Assets.skin, Game.getIntance().keyBoardInterface);
		zhutiEditView.setWidth(466);
		two.setWidth(690);
		two.setGravity(HorizontalGroup.LEFT);
		two.addActor(zhutiImage);
		two.addActor(zhutiEditView);
		
		three.setSize(767, 280);
		three.setBackground(HomeAssets.chatBack);
		final EditView conentEditView = new EditView("", Assets.skin, Game.getIntance().keyBoardInterface);
		conentEditView.setSize(750, 260);
		three.addActor(conentEditView);
		
		four.setWidth(767);
		four.setGravity(HorizontalGroup.RIGHT);
		CustomButton send = new CustomButton(1, HomeAssets.sendFont);
		send.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Checks run in order: recipient present, subject present, subject passes
				// MinGanCi.isMinGan. Each failure shows a toast and sends nothing, while an empty
				// body is allowed.
				String zhuti = zhutiEditView.getText().trim();
				String content = conentEditView.getText().trim();
				String friendname = receiveEditView.getText().trim();
				if (!"".equals(friendname) && friendname != null) {
					if (!"".equals(zhuti) && zhuti != null) {
						if (MinGanCi.isMinGan(zhuti)) {
							Game.getIntance().getListener().showToast("主题不能包括敏感词");
						} else {
							try {
								// On success the server gets message, zhuti and user; subject and
								// body are then cleared, but the recipient is kept.
								JSONObject object = new JSONObject();
								object.put("message", content);
								object.put("zhuti", zhuti);
								object.put("user", friendname);
								Game.getIntance().send("sendmail", object);
								zhutiEditView.setText("");
								conentEditView.setText("");
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}   
					} else {
						Game.getIntance().getListener().showToast("主题不能为空!");
					}
				} else {
					Game.getIntance().getListener().showToast("收件人不能为空!");
				}
			}
		});
		four.addActor(send);
		
		post.add(one).row();
		post.add(two).row();
		post.add(three).row();
		post.add(four).row();
		
		// Added last and placed by hand so the drop-down draws over the laid-out form rows.
		friListView.setPosition(138, 285);
		post.addActor(friListView);
		
		return post;
	}
	
	/**
	 * List tab: select-all and delete controls above the shared listView, with the empty hint
	 * overlaid.
	 */
	private Actor getList() {
		postButton.setChecked(false);
		listButton.setChecked(true);
		
		Table listTable = new Table();
		listTable.setSize(820, 440);
		
		HorizontalGroup group = new HorizontalGroup();
		group.setGravity(HorizontalGroup.RIGHT);
		group.setSize(760, 10);
		
		CustomButton selectAll = new CustomButton(0, HomeAssets.selectAllFont);
		selectAll.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Each row's first child is taken as its CheckBox.
				for (int i = 0;i < listView.table.getChildren().size;i++) {
					((CheckBox)((HorizontalGroup)listView.table.getChildren().get(i)).getChildren().get(0)).setChecked(true);
				}
			}
		});
		
		CustomButton delButton = new CustomButton(0, HomeAssets.friendDel);
		delButton.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				JSONArray idsArray = new JSONArray();
				int count = listView.table.getChildren().size;
				// Walks from the last row down so that removing row i never shifts the rows still
				// to be checked. For example, with rows 0–3 and rows 1 and 3 checked, row 3 goes
				// first, then row 1, and the ids are collected as [id3, id1].
				for (int i = count - 1;i > -1;i--) {
					CheckBox checkBox = (CheckBox)((HorizontalGroup)listView.table.getChildren().get(i)).getChildren().get(0);
					if (checkBox.isChecked()) {
						idsArray.put(mailList.get(i).getId());
						adapter.removeItem(i);
					}
				}
				// The server is contacted only when at least one box was checked; otherwise the
				// user is asked to pick a mail.
				if (idsArray.size() != 0) {
					Game.getIntance().send("delMail", idsArray);
				} else {
					Game.getIntance().getListener().showToast("请选择一封邮件");
				}
			}
		});
		
		group.addActor(selectAll);
		group.addActor(delButton);
		
		listTable.add(group);
		
		Image xuxian = new Image(PubAssets.xuxian);
		xuxian.setWidth(820);
		listTable.row();
		listTable.add(xuxian).padTop(5).padBottom(5);
		listTable.row();
		listTable.add(listView);
		
		tipLabel = new Label("暂无邮件!", Assets.skin, "toggle");
		tipLabel.setPosition(360, 200);
		// Visible only when the inbox is empty at build time; the background load updates it
		// later.
		tipLabel.setVisible(mailList.size() == 0);
		listTable.addActor(tipLabel);
		
		return listTable;
	}
}
