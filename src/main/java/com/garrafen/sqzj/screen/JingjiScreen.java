/*
 * Arena screen: a list of Friend entries above a bar showing the player's portrait, rank,
 * nickname, zhanli and remaining challenges. build lays out the table with an empty adapter. show
 * then runs loadData on a background thread, which posts jingJi, fills the adapter from every
 * element but the last and reads the player's own figures from the last. It hands the list and
 * label updates to the render thread through postRunnable. The fetched challenge count and rank
 * are also written into Singleton's JiangLi and Tools.selRank.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.sqzj.adapter.JingjiAdapter;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.entity.Friend;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;

public class JingjiScreen extends UiScreen {

    private ListView listView;
    private JingjiAdapter adapter;
    /**
     * Reused across loads and cleared at the start of each loadData, so entries are not duplicated
     * when the screen is shown again.
     */
    ArrayList<Friend> friends;
    private Label tiaozhanNum;
    private Label paiming;
    private Label zhanliLabel;

    public JingjiScreen() {
        super(HomeAssets.paiweiFont,true);
    }

    @Override
    public void build() {
        super.build();

        friends = new ArrayList<>();
        adapter = new JingjiAdapter();
        // The list is 893 wide and 280 high, the same width as the bar below, and holds no items
        // until loadData fills the adapter.
        listView = new ListView(893, 280, 10);

        listView.setFixed(true);
        gameLayout.add(listView).padTop(40);
        listView.setAdapter(adapter);

        // The bottom bar is a Division used as a table row: cells are added left to right, and
        // expand pushes the portrait to the left and the challenge group to the right.
        Division back = new Division();
        back.setColor(Color.GRAY);
        back.setTouchable(Touchable.enabled);
        back.setSize(893 , 85);
        back.setBackground(HomeAssets.listViewBack[0]);

        Image roleBackImage = new Image(HomeAssets.jiangliBack);
        // The image is built from jiangliBack, then its drawable is swapped for the portrait
        // matching the player's profession.
        roleBackImage.setDrawable(new TextureRegionDrawable(HomeAssets.home_touxiang[Singleton.getIntance().getUserInfo().getUser_profession()]));
        // These three labels start with fixed text; loadData replaces it with rank, zhanli and
        // challenge_num, keeping the leading space.
        paiming = new Label(" 3688", new Label.LabelStyle(Assets.font, Color.YELLOW));
        Image paimingImage = new Image( HomeAssets.mypaimingFont);
        paiming.setWidth(80);
        Image nicknameImage = new Image(HomeAssets.nicknameFont);
        Label nicknameLabel = new Label(" "+Singleton.getIntance().getUserInfo().getUser_nickname(), new Label.LabelStyle(Assets.font, Color.YELLOW));
        nicknameLabel.setWidth(150);
        Image zhanliImage = new Image(HomeAssets.zhanliFont);
         zhanliLabel = new Label(" 261", new Label.LabelStyle(Assets.font, Color.YELLOW));
        zhanliLabel.setWidth(100);
        tiaozhanNum = new Label(" 10", new Label.LabelStyle(Assets.font, Color.YELLOW));
        VerticalGroup zhanGroup = new VerticalGroup();
        zhanGroup.addActor(new Image( HomeAssets.shenyutiaozhanFont));
        zhanGroup.addActor(tiaozhanNum);

        back.add(roleBackImage).left().expand().padLeft(-10);
        back.add(paimingImage);
        back.add(paiming);
        back.add(nicknameImage);
        back.add(nicknameLabel);
        back.add(zhanliImage);
        back.add(zhanliLabel);
        back.add(zhanGroup).right().expand();


        gameLayout.row();
        gameLayout.add(back).padTop(40).size(893 , 85);


        // The two xuxian images are placed at y 465 and 155 by absolute coordinates through
        // addActor, outside the table's cells.
        Image xuxian1 = new Image(PubAssets.xuxian);
        xuxian1.setWidth(920);
        xuxian1.setPosition(20,465);
        Image xuxian2 = new Image(PubAssets.xuxian);
        xuxian2.setWidth(920);
        xuxian2.setPosition(20,155);
        gameLayout.addActor(xuxian1);
        gameLayout.addActor(xuxian2);
    }

    @Override
    protected void loadData() {
        try {
            friends.clear();
            // For a reply of 11 elements, indices 0 to 9 become Friend entries and index 10 is
            // read below as selJson.
            JSONArray dataArray = (JSONArray) BaseGame.getIntance().getController().post("jingJi", new JSONObject());
            // the last element holds the player's own data
            for (int i = 0; i < dataArray.size()-1; i++) {
                Friend friend = (Friend) Tools.getObjectByMap(dataArray.getJSONObject(i), Friend.class);
                friends.add(friend);
            }
            // Items are set here on the loading thread, while setAdapter is posted so that it runs
            // on the render thread.
            adapter.setItems(friends);
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    listView.setAdapter(adapter);
                }
            });
            JSONObject selJson = dataArray.getJSONObject(dataArray.size()-1);
            // Expects Singleton to already hold a JiangLi, which HomeScreen.loadData fetches.
            Singleton.getIntance().getJiangli().setChallenge_num(selJson.getInt("challenge_num"));
            // The labels are drawn by the render thread, so their texts are set there too.
            Gdx.app.postRunnable(new Runnable() {
                @Override
                public void run() {
                    try {
                        tiaozhanNum.setText(" "+selJson.getInt("challenge_num"));
                        paiming.setText(" "+selJson.getInt("rank"));
                        zhanliLabel.setText(" "+selJson.getInt("zhanli"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The rank is kept in two places, Tools.selRank and Singleton's JiangLi, and both get
            // the value from the latest load.
            Tools.selRank = selJson.getInt("rank");
            Singleton.getIntance().getJiangli().setRank(selJson.getInt("rank"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void show() {
        super.show();
        // Each show fetches again; loadData runs on a thread from startThread, so the post does
        // not block rendering.
        BaseGame.getIntance().startThread(new Runnable() {
            @Override
            public void run() {
                loadData();
            }

        });
    }




}
