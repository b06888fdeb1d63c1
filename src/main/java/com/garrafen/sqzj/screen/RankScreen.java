/*
 * Shows two ranking lists that share one ListView, switched by a two-item title bar. build lays
 * out the frame, a five-column header and the list, and creates both adapters and empty lists.
 * loadData fills both adapters from one server response and attaches the user adapter first.
 * changeTitleBarItem then swaps the adapter and two header images. loadData uses the adapters
 * created in build, so build must run first.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Scaling;
import com.evdevel.sqzj.adapter.PetRankAdapter;
import com.evdevel.sqzj.adapter.UserRankAdapter;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.drawable.TitleBar;
import com.garrafen.sqzj.drawable.TitleBarItem;
import com.garrafen.sqzj.entity.PetRank;
import com.garrafen.sqzj.entity.UserRank;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;

/**
 * 排行界面
 */
public class RankScreen extends UiScreen implements TitleBar.TitleBarListener {

	public RankScreen() {
		super(HomeAssets.atlas_home.findRegion("64"), true);
	}

	TitleBar bar;
	ListView rankList;

	UserRankAdapter userRankAdapter;
	PetRankAdapter petRankAdapter;
	/**
	 * Kept as fields because changeTitleBarItem swaps their images per tab; the other header
	 * images never change.
	 */
	private Image pk;
	private Image shengLv;

	ArrayList<UserRank> userRanks;
	ArrayList<PetRank> petRanks;

	@Override
	protected void build() {
		super.build();
		bar = new TitleBar(true);
		TitleBarItem wanJia = new TitleBarItem(HomeAssets.atlas_home.findRegion("157"), 5,
				HomeAssets.atlas_home.findRegion("142"), HomeAssets.atlas_home.findRegion("143"));
		TitleBarItem chongWu = new TitleBarItem(HomeAssets.atlas_home.findRegion("158"), 5,
				HomeAssets.atlas_home.findRegion("142"), HomeAssets.atlas_home.findRegion("143"));
		bar.addTitleBarItem(wanJia, 0);
		bar.addTitleBarItem(chongWu, 1);
		// The title bar sits above the 400-high frame, which starts at y 30.
		bar.setPosition(250, 455);
		bar.setTitleBarListener(this);
		gameLayout.addActor(bar);

		NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("164"), 40, 40, 40, 40);
		Division div = new Division(nine);
		div.setSize(850, 400);
		// Centers the 850-wide frame horizontally: x = (layout width - 850) / 2.
		div.setPosition((gameLayout.getWidth() - div.getWidth()) / 2, 30);
		gameLayout.addActor(div);

		NinePatch nineTop = new NinePatch(HomeAssets.atlas_home.findRegion("163"), 20, 20, 20, 20);
		Division topDiv = new Division(nineTop);
		topDiv.setWidth(800);
		// Inset 25 inside the 850-wide frame, so the 800-wide header leaves 25 on each side, and
		// placed 10 below the frame's top edge.
		topDiv.setPosition(25, div.getHeight() - topDiv.getHeight() - 10);
		div.addActor(topDiv);

		Image paiHang = new Image(HomeAssets.atlas_home.findRegion("159"));
		Image mingCheng = new Image(HomeAssets.atlas_home.findRegion("160"));
		mingCheng.setScaling(Scaling.fit);
		pk = new Image(HomeAssets.atlas_home.findRegion("657"));
		pk.setScaling(Scaling.fit);
		shengLv = new Image(HomeAssets.atlas_home.findRegion("161"));
		Image zhanli = new Image(HomeAssets.atlas_home.findRegion("655"));
		
		// Column widths 114 + 229 + 229 + 114 + 114 = 800, equal to the header and list widths, so
		// the columns span the full row.
		topDiv.add(paiHang).width(114);
		topDiv.add(mingCheng).width(229);
		topDiv.add(pk).width(229);
		topDiv.add(shengLv).width(114);
		topDiv.add(zhanli).width(114);

		userRankAdapter = new UserRankAdapter();
		petRankAdapter = new PetRankAdapter();
		
		userRanks = new ArrayList<UserRank>();
		petRanks = new ArrayList<PetRank>();
		
		
		rankList = new ListView(800, 310, 10);
		// Same 25 inset as the header, so the list rows line up under the header columns.
		rankList.setPosition(25, 20);
		div.addActor(rankList);

	}

	@Override
	public void changeTitleBarItem(Actor actor) {
		// The actor name is parsed as the tab index; a non-numeric name throws
		// NumberFormatException, and any index other than 0 or 1 changes nothing.
		int index = Integer.valueOf(actor.getName());
		switch (index) {
		case 0:// 玩家
			rankList.setAdapter(userRankAdapter);
			// Resets the scroll to the top so the newly attached list starts at its first entry.
			rankList.getScrollPane().setScrollPercentY(0);
			pk.setDrawable(new TextureRegionDrawable(HomeAssets.atlas_home.findRegion("657")));
			shengLv.setDrawable(new TextureRegionDrawable(HomeAssets.atlas_home.findRegion("161")));
			break;
		case 1:// 宠物
			rankList.setAdapter(petRankAdapter);
			rankList.getScrollPane().setScrollPercentY(0);
			
			pk.setDrawable(new TextureRegionDrawable(HomeAssets.atlas_home.findRegion("658")));
			shengLv.setDrawable(new TextureRegionDrawable(HomeAssets.atlas_home.findRegion("656")));
			break;

		}

	}

	@Override
	protected void loadData() {
		// Both lists come from a single response under the keys "user" and "pet".
		JSONObject object = (JSONObject) Game.getIntance_2().post("userank", "");
		// If the response is null or an array is missing, the exception is only printed. A list
		// that failed keeps its previous contents, so "user" can update while "pet" does not.
		try {
			userRanks = (ArrayList<UserRank>) Tools.getObjectByList(object.getJSONArray("user"), UserRank.class);
			petRanks = (ArrayList<PetRank>) Tools.getObjectByList(object.getJSONArray("pet"), PetRank.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		userRankAdapter.setItems(userRanks);
		// Gdx.app.postRunnable runs the attach on the render thread before the next frame, so the
		// list changes between frames.
		Gdx.app.postRunnable(new Runnable() {
			@Override
			public void run() {
				rankList.setAdapter(userRankAdapter);
			}
		});
		
		petRankAdapter.setItems(petRanks);

	}

}
