/*
 * Screen for adding friends: a list of recommended players on the left, and a portrait, a name box
 * and an add button on the right. loadData fetches getRecommentList, turns the JSON array into
 * Friend objects and, through Gdx.app.postRunnable, installs a new FriendAdapter and selects the
 * first row. The refresh button repeats these steps on a worker thread. Selecting a row, by a list
 * click or after a load, copies that friend's nickname into the name box and shows the portrait
 * for its profession, so add then sends addfriendbyname with that name. Both action buttons share
 * one listener that switches on the actor name, "2" or "3".
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.gdx.gui.EditView;
import com.evdevel.sqzj.adapter.FriendAdapter;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.Friend;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.screen.FriendScreen;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 推荐好友
 * 
 */
public class RecomFriendSrceen extends GameScreen {
	/**
	 * Full-screen table; every widget is placed in it by absolute position.
	 */
	private Table layout;
	private ListView friendListView;
	private Image roleImage;
	private FriendAdapter adapter;
	private EditView editView;
	/**
	 * Replaced as a whole on each load; selectOne indexes into it, and the adapter is built from
	 * the same list, so list rows and indices match.
	 */
	private List<Friend> friendList = new ArrayList<Friend>();
	/**
	 * Row last passed to selectOne.
	 */
	private int index;
	@Override
	protected Image setBackgroud()
	{
		Image image=new Image(HomeAssets.home_background);
		image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return image;
	}
	SingleClickListener listener = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			// Actor names are set to "2" and "3" in buildRight and buildLeft; any button given
			// this listener needs a numeric name for Integer.valueOf.
			int name = Integer.valueOf(event.getListenerActor().getName());
			switch (name) {
			case 2:
				// Rejects the placeholder text, null and blank input, and sends the trimmed text,
				// so "  Tom " is sent as "Tom".
				if (!"请输入好友名称".equals(editView.getText()) && editView.getText()!=null && !editView.getText().trim().equals("")) {
					JSONObject obj = new JSONObject();
					try {
						obj.put("data", editView.getText().trim());
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Sent without waiting for an answer; this screen handles no reply.
					Game.getIntance_2().send("addfriendbyname", obj);
				}else{
					Game.getIntance_2().getListener().showToast("请输入好友名称");
				}
				break;
			case 3:
				// The request runs on a worker so the click handler does not block.
				Game.getIntance_2().startThread(new Runnable() {
					@Override
					public void run() {
						JSONArray dataArray=(JSONArray)Game.getIntance_2().post("getRecommentList", "");
						try {
							// If conversion throws, friendList keeps its previous contents, and
							// that list is installed again below.
							friendList=(List) Tools.getObjectByList(dataArray, Friend.class);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// The list, portrait and name box are changed on the render thread.
						Gdx.app.postRunnable(new Runnable() {
						public void run() {
						adapter = new FriendAdapter();
						adapter.setItems(friendList);
						friendListView.setAdapter(adapter);
						// With an empty list, the portrait and name box keep what they showed
						// before.
						if (friendList.size()!=0) {
							selectOne(0);
						}
						}
						});
					}
				});
				break;
			default:
				break;
			}

		}
	};

	@Override
	public void build() {
		layout = new Table();
		layout.setBackground(PubAssets.jvchiRegion);
		layout.setSize(BaseConstant.BASE_WIDTH,BaseConstant.BASE_HEIGHT);
		gameLayout.add(layout).size(layout.getWidth(), layout.getHeight());
		
		Sprite xuxianSprite = new Sprite(PubAssets.xuxian);
		// Rotated a quarter turn about its own centre, not its corner.
		xuxianSprite.setOrigin(xuxianSprite.getWidth() / 2, xuxianSprite.getHeight() / 2);
		xuxianSprite.rotate(90);
		Image xuxian = new Image(new SpriteDrawable(xuxianSprite));
		xuxian.setPosition(0, 0);
		layout.addActor(xuxian);
		
		Title title=new Title(HomeAssets.chengTitleBack, HomeAssets.recomFriendFont1);
		// Centred across the width and flush with the top: x = (width - titleWidth) / 2.
		title.setPosition((layout.getWidth()-title.getWidth())/2, layout.getHeight()-title.getHeight());
		layout.addActor(title);
		
		ImageButton close=new ImageButton(new TextureRegionDrawable(PubAssets.shut[0]),new TextureRegionDrawable(PubAssets.shut[1]));
		close.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// Closing goes back to FriendScreen.
				BaseGame.getIntance().change(new FriendScreen(),LoadType.NODISS_NOLOAD,Assets.STATED_HOME,false);
			}
		});
		close.setPosition(layout.getWidth()-close.getWidth(), layout.getHeight()-close.getHeight());
		layout.addActor(close);
		
		// buildRight creates roleImage and editView, which selectOne uses, so both must run before
		// any data is loaded.
		buildLeft();
		buildRight();
	}
	protected void selectOne(int i) {
		index = i;
		// A null nickname becomes "" so the name box always gets a string.
		String nicknameString=friendList.get(i).user_nickname;
		if (nicknameString==null) {
			nicknameString="";
		}
		// user_profession is used directly as the index into bigrole and must be inside that
		// array.
		roleImage.setDrawable(new TextureRegionDrawable(PubAssets.bigrole[friendList.get(i).user_profession]));
		editView.setText(nicknameString);
	}
	private void buildRight() {
		Group roleGroup=new Group();
		Image roleback=new Image(PubAssets.roleback);
		roleImage=new Image(PubAssets.bigrole[0]);
		roleGroup.setSize(roleback.getWidth(), roleback.getHeight());
		roleImage.setPosition(10, 18);
		roleGroup.addActor(roleImage);
		// roleback is added after roleImage, so it is drawn over the portrait.
		roleGroup.addActor(roleback);
		roleGroup.setPosition(620, 260);
		layout.addActor(roleGroup);
		
		// The initial text equals the placeholder that case 2 rejects, so pressing add before
		// typing or selecting a row shows the toast.
		editView=new EditView("请输入好友名称", Assets.skin, Game.getIntance_2().keyBoardInterface);
		editView.setSize(310, 55);
		editView.setPosition(575, 165);
		layout.addActor(editView);
		
		CustomButton addFriend=new CustomButton(1, HomeAssets.addFriend);
		addFriend.setPosition(640, 100);
		addFriend.setName("2");
		addFriend.addListener(listener);
		layout.addActor(addFriend);
	}
	private void buildLeft() {
		friendListView = new ListView(400, 300, 40);
		friendListView.setPosition(100,120);
		friendListView.setFixed(true);
		friendListView.setListViewSelectedIndex(new ListView.ListViewSelectedIndex() {
			
			@Override
			public void click(int index) {
				selectOne(index);
			}
		});
		layout.addActor(friendListView);
		
		CustomButton refreshFriend=new CustomButton(1, HomeAssets.refreshFriend);
		// Centres the button in the left half and shifts it 30 to the right: x = (width / 2 -
		// buttonWidth) / 2 + 30.
		refreshFriend.setPosition((layout.getWidth()/2-refreshFriend.getWidth())/2+30, 60);
		refreshFriend.setName("3");
		refreshFriend.addListener(listener);
		layout.addActor(refreshFriend);
		
	}
	@Override
	protected void loadData() {
		// Same fetch as the refresh button; only the adapter swap and selection are posted to the
		// render thread.
		JSONArray dataArray=(JSONArray)Game.getIntance_2().post("getRecommentList", "");
		try {
			friendList=(List) Tools.getObjectByList(dataArray, Friend.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Gdx.app.postRunnable(new Runnable() {
		public void run() {
		adapter = new FriendAdapter();
		adapter.setItems(friendList);
		friendListView.setAdapter(adapter);
		if (friendList.size()!=0) {
			selectOne(0);
		}
		}
		});

		
	}

}
