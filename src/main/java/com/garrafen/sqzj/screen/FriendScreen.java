/*
 * Builds a friends screen: a left panel lists the player's friends in a scrolling list view, and a
 * right panel shows the selected friend's portrait, name, pet count and win record, with duel,
 * mail and delete buttons. Every button shares one click listener that picks an action from the
 * actor's name parsed as an integer. loadData fetches the friends from the server, hands them to
 * an adapter and list view and selects the first one. The list view reports taps through click,
 * which goes to selectOne, so the selected index and the detail labels stay in step. The widgets
 * made by build must exist before loadData or selectOne write to them.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.sqzj.adapter.FriendAdapter;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.dialog.MailDialog;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.dialog.RecomFriendSrceen;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.Friend;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.entity.UserInfo;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友界面
 */
public class FriendScreen extends GameScreen implements ListView.ListViewSelectedIndex{
	/**
	 * Friends returned by getFriends; the adapter is given this list, and index points into it.
	 */
	private List<Friend> friendList;
	private ListView friendListView;
	private Adapter<Friend> friendAdapter;
	
	/**
	 * Right-panel widgets rewritten by selectOne, or by loadData with the player's own data when
	 * there are no friends.
	 */
	private Image roleImage;
	private Label nameLabel;
	private Label petLabel;
	private Label zjLabel;
	
	/**
	 * Made visible only when the friend list is empty.
	 */
	private Label tipLabel;
	
	/**
	 * Shared by every button on this screen; names map to actions: "0" duel, "1" mail, "2" delete,
	 * "3" recommended friends, "100" close; any other number does nothing.
	 */
	SingleClickListener  listener = new SingleClickListener() {
		
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Throws NumberFormatException if an actor whose name is not a number gets this
			// listener.
			int index = Integer.valueOf(event.getListenerActor().getName());
			switch (index) {
			case 0://决斗
				// Duel and delete act on the selected friend, so with index at -1 the button does
				// nothing.
				if(FriendScreen.this.index!=-1){
					final Friend friend = friendList.get(FriendScreen.this.index);
					MessageDialog confirmDialog = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "确定挑战\'"+friend.user_nickname+"\'?");
					confirmDialog.show(getGameStage());
					confirmDialog.setLeftClickListener(new SingleClickListener() {
						@Override
						public void onClicked(InputEvent event, float x, float y) {
							try {
								// The friend's pets are read from the reply, with each level
								// derived from its exp, and stored as enemy pets before the fight
								// screen is pushed, so they are in place when it starts. Any
								// JSONException while reading skips the push, and the exception is
								// only printed.
								JSONArray petsArray = (JSONArray) BaseGame.getIntance().getController().post("friendPet", new JSONObject().put("friend_id", friend.getUser_id()));
								List<Pet> pets = new ArrayList<Pet>();
								for(int i = 0;i<petsArray.size();i++){
									JSONObject petJsonObject = petsArray.getJSONObject(i);
									int pet_id = petJsonObject.getInt("pet_id");
									Pet pet = new Pet();
									pet.initAttribute(pet_id,petJsonObject,0,Tools.getLevel(petJsonObject.getInt("exp")));
									pet.showIntData();
									pets.add(pet);
								}
								Singleton.getIntance().setEnemyPets(pets);
								BaseGame.getIntance().push(new CoreScreen(2,friend.getUser_id()), LoadType.DISS_LOAD, Assets.STATED_FIGHT, true);
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					});
				}
				
				break;
			case 1:
				MailDialog dialog = new MailDialog();
				dialog.show(getGameStage());
				break;
			case 2:
				if(FriendScreen.this.index!=-1){
					final Friend friend = friendList.get(FriendScreen.this.index);
					MessageDialog confirmDialog = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "确定删除\'"+friend.user_nickname+"\'?");
					confirmDialog.show(getGameStage());
					confirmDialog.setLeftClickListener(new SingleClickListener() {
						@Override
						public void onClicked(InputEvent event, float x, float y) {
							//删除好友
							Game.getIntance_2().startThread(new Runnable() {
								@Override
								public void run() {
									com.evdevel.friend.Friend.del(friend.user_id, new com.evdevel.friend.Friend.IDEL() {
										@Override
										public void DEL_Success(String msg) {
											Game.getIntance_2().getListener().showToast(msg);
											// Once the friend is removed, the first remaining one
											// is selected so the panel no longer shows the deleted
											// friend. With none left, nothing is selected (-1) and
											// loadData shows the empty tip and the player's own record.
											friendAdapter.removeItem(friend);
											if(friendList.size()!=0)//刷新界面
												selectOne(0);
											else {
												FriendScreen.this.index = -1;
												loadData();
											}
										}
										
										@Override
										public void DEL_Fail(String msg) {
											
											Game.getIntance_2().getListener().showToast(msg);
										}
									});
								}
							});
						}
					});
				}
				
				break;
			case 3:
				// Replaces this screen with the recommended-friends screen; 100 below goes back
				// home the same way.
				BaseGame.getIntance().change(new RecomFriendSrceen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
				break;
			case 100:
				BaseGame.getIntance().change(new HomeScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
				break;
			default:
				break;
			}
		}
	};	
	
	@Override
	protected Image setBackgroud() {
		// Stretched to the full base width and height so it covers the whole layout.
		Image image = new Image(HomeAssets.home_background);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}
	
	@Override
	protected void build() {
		// Two 480 by 540 panels sit side by side: left at x 0, right at x 480, 960 wide together.
		Table	left = new Table();
		left.setSize(480, 540);
		left.setBackground(PubAssets.jvchiRegion);
		
		Table	right = new Table();
		right.setSize(480, 540);
		right.setBackground(PubAssets.jvchiRegion);
		
		left.setPosition(0,0);
		right.setPosition(480, 0);
		
		gameLayout.addActor(left);
		gameLayout.addActor(right);
		
		left(left);
		right(right);
		
		// Three rope images at x 440, y 100, 260 and 420, spanning the seam between the panels.
		for(int i = 0 ; i < 3 ; i++){
			Image shengziImage = new Image(HomeAssets.shengzi);
			shengziImage.setPosition(440, i*160+100);
			gameLayout.addActor(shengziImage);
		}
		final ImageButton close = new ImageButton(new TextureRegionDrawable(PubAssets.shut[0]), new TextureRegionDrawable(PubAssets.shut[1]));
		close.addListener(listener);
		close.setName("100");
		// Pins the close button to the top-right corner of the layout.
		close.setPosition(gameLayout.getWidth()-close.getWidth(), gameLayout.getHeight()-close.getHeight());
		gameLayout.addActor(close);
	}
	private void right(Table right) {
		Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.friendInfoFont);
		// Centred horizontally, with its top 34 units below the panel's top edge.
		title.setPosition((right.getWidth()-title.getWidth())/2, right.getHeight()-title.getHeight()-34);
		
		Table back = new Table();
		back.setSize(412, 452);
		back.setBackground(HomeAssets.friendBack);
		back.setPosition(40, 30);
		
		right.addActor(back);
		right.addActor(title);
		
		Group roleGroup = new Group();
		Image roleback = new Image(PubAssets.roleback);
		// Starts as bigrole[0]; selectOne and loadData replace it with the entry for the shown
		// profession. It is added before the frame, so the frame draws over it.
		roleImage = new Image(PubAssets.bigrole[0]);
		roleGroup.setSize(roleback.getWidth(), roleback.getHeight());
		roleImage.setPosition(10,18);
		roleGroup.addActor(roleImage);
		roleGroup.addActor(roleback);
		roleGroup.setPosition(230, 260);
		
		right.addActor(roleGroup);
		
		Image friendNameImage = new Image(HomeAssets.friendName);
		friendNameImage.setPosition(20, 380);
		back.addActor(friendNameImage);
		
		// Each label gets its own LabelStyle, so giving it a background here does not change the
		// other labels.
		nameLabel = new Label("", new Label.LabelStyle(Assets.font,new Color(0.37f, 0.7f, 0.81f, 1f)));
		nameLabel.getStyle().background = HomeAssets.friendBack1;
		nameLabel.setSize(176, 50);
		nameLabel.setPosition(10, 320);
		back.addActor(nameLabel);
		
		
		Image friendPetImage = new Image(HomeAssets.friendPet);
		friendPetImage.setPosition(20, 280);
		back.addActor(friendPetImage);
		
		petLabel = new Label("", new Label.LabelStyle(Assets.font,new Color(0.88f, 0.55f, 0.37f, 1f)));
		petLabel.getStyle().background = HomeAssets.friendBack1;
		petLabel.setSize(176, 50);
		petLabel.setPosition(10, 220);
		back.addActor(petLabel);
		
		Image friendZj = new Image(HomeAssets.friendZj);
		friendZj.setPosition(20, 180);
		back.addActor(friendZj);
		
		zjLabel = new Label("",new Label.LabelStyle(Assets.font, Color.WHITE));
		zjLabel.setWrap(true);
		zjLabel.getStyle().background = HomeAssets.friendBack1;
		zjLabel.setSize(390, 100);
		zjLabel.setPosition(10,70);
		back.addActor(zjLabel);
		
		// The names 0, 1 and 2 select the duel, mail and delete cases in the shared listener.
		HorizontalGroup group = new HorizontalGroup();
		group.setMargin(20);
		CustomButton pk = new CustomButton(0, HomeAssets.friendPK);
		pk.setName("0");
		pk.addListener(listener);
		group.addActor(pk);
		
		CustomButton mail = new CustomButton(0, HomeAssets.friendMail);
		mail.setName("1");
		mail.addListener(listener);
		group.addActor(mail);
		
		CustomButton del = new CustomButton(0, HomeAssets.friendDel);
		del.setName("2");
		del.addListener(listener);
		group.addActor(del);
		
		
		group.setPosition(15, 10);
		back.addActor(group);
	}
	private void left(Table left) {
		Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.friendFont);
		title.setPosition((left.getWidth()-title.getWidth())/2, left.getHeight()-title.getHeight());
		left.addActor(title);
		friendListView = new ListView(395, 340, 20);
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle(null, null, null, new TextureRegionDrawable(HomeAssets.listViewStype[0]), new TextureRegionDrawable(HomeAssets.listViewStype[1]));
		friendListView.getScrollPane().setStyle(style);
		// Horizontal scrolling is turned off, so the list only moves vertically.
		friendListView.scrollPane.setScrollingDisabled(true, false);
		friendListView.setPosition(50, 120);
		friendListView.setFixed(true);
		// Selections in the list come back to this screen through click.
		friendListView.setListViewSelectedIndex(this);
		
		// Added before the list view, so the list draws over the tip.
		tipLabel = new Label("暂无好友!",Assets.skin, "toggle");
		tipLabel.setVisible(false);
		tipLabel.setPosition(180,280);
		left.addActor(tipLabel);
		
		left.addActor(friendListView);
		
		CustomButton recomFriend = new CustomButton(1, HomeAssets.recomFriendFont);
		recomFriend.setPosition((left.getWidth()-recomFriend.getWidth())/2, 40);
		recomFriend.setName("3");
		recomFriend.addListener(listener);
		left.addActor(recomFriend);
	}
	@Override
	protected void loadData() {
		// Asks the server for the friend list with an empty body.
		JSONArray dataArray = (JSONArray) Game.getIntance_2().post("getFriends", "");
		try {
			// A conversion failure is printed and not rethrown, so friendList is not replaced.
			friendList = (List) Tools.getObjectByList(dataArray, Friend.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// A new adapter is made on every call, including the reload after the last friend is
		// deleted.
		friendAdapter = new FriendAdapter();
		friendAdapter.setItems(friendList);
		friendListView.setAdapter(friendAdapter);
		
		// With friends, the first is selected; with none, the tip appears and the panel shows the
		// player's own portrait, name, pet count and record.
		if(friendList.size()!=0){
			selectOne(0);
			tipLabel.setVisible(false);
		}else{
			tipLabel.setVisible(true);
			UserInfo userInfo = Singleton.getIntance().getUserInfo();
			roleImage.setDrawable(new TextureRegionDrawable(PubAssets.bigrole[userInfo.user_profession]));
			nameLabel.setText(userInfo.getUser_nickname());
			petLabel.setText(String.valueOf(Singleton.getIntance().ownPets.size()));
			// Win rate is an integer percent rounded down: 7 wins and 3 losses give 10 games and
			// 700/10 = 70; 2 wins and 1 loss give 200/3 = 66. With no games it stays 0, which
			// avoids dividing by zero.
			int gong = userInfo.getUser_win()+userInfo.getUser_lose();
			int lv = 0;
			if(gong!=0)
				lv = userInfo.getUser_win()*100/gong;
			zjLabel.setText(userInfo.getUser_nickname()+"共对战"+gong+"场\n胜利"+userInfo.getUser_win()+"场\n胜率为："+lv+"%");
		}
	}
	/**
	 * Starts at -1 (nothing selected). selectOne changes it; deleting the last friend sets -1 again.
	 */
	private int index = -1;
	/**
	 * i must be a valid position in friendList; index is set first, so duel and delete act on this
	 * friend.
	 */
	private void selectOne(int i){
		index =i ;
		Friend friend = friendList.get(i);
		// user_profession is used directly as the index into bigrole.
		roleImage.setDrawable(new TextureRegionDrawable(PubAssets.bigrole[friend.user_profession]));
		nameLabel.setText(friend.getUser_nickname());
		
		petLabel.setText(String.valueOf(friend.getPetCount()));
		
		// Same win-rate sum as in loadData, here from the friend's own record.
		int gong = friend.getUser_win()+friend.getUser_lose();
		int lv = 0;
		if(gong!=0)
			lv = friend.getUser_win()*100/gong;
		zjLabel.setText(friend.getUser_nickname()+"共对战"+gong+"场\n胜利"+friend.getUser_win()+"场\n胜率为："+lv+"%");
	}
	@Override
	public void click(int index) {
		selectOne(index);
	}
}
