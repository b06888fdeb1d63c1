/*
 * Lets the player put two idle pets from a grid into a main slot (zhuChong) and a secondary slot
 * (fuChong) and request a fusion. loadData fetches the pets into petsList, which backs the grid
 * adapter and whose positions are stored in zhuchongIndex and fuchongIndex. Grid clicks fill the
 * slots in turn, steered by next, and clicking a slot image empties it. The fusion button checks
 * quality and level in panduan before opening a RongHeDialog with this screen. On a successful
 * result, the claim listener removes both pets from petsList and rebuilds the grid.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.dialog.FuHuaDiaLog;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.dialog.OverDialog;
import com.garrafen.sqzj.dialog.RongHeDialog;
import com.garrafen.sqzj.dialog.RongHeRuleDialog;
import com.garrafen.sqzj.drawable.FloatingBox;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.GridView;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.interfaces.OnClickListener;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;

/**
 * 宠物融合
 */
public class RongHeScreen extends UiScreen implements FuHuaDiaLog.ShouLanInterface{

	public RongHeScreen() {
		super(HomeAssets.atlas_home.findRegion("58"), true);
	}

	private HorizontalGroup bottomHor;

	int goodsIndex = -1;// 当前道具的索引
	GoodsDiv daoJu;

	/**
	 * Position of the last clicked grid cell, parsed from the cell's name.
	 */
	int petsIndex = -1;// 当前宠物的索引
	
	/**
	 * Last clicked cell; the floating box is anchored to it.
	 */
	GoodsDiv currPetGoodsDiv;
	FloatingBox fbox;

	Adapter<GoodsDiv> bagAdapter;
	GridView gridView;

	ArrayList<GoodsDiv> goodsList;
	ArrayList<GoodsDiv> petsList;

	/**
	 * 1 means the next grid pick fills the main slot and 0 the secondary slot. It flips after each
	 * placement, and chongwuClick sets it to the slot it just emptied.
	 */
	int next = 1;

	PetGroup zhuChong;
	PetGroup fuChong;
	
	/**
	 * These are positions in petsList of the pets placed in each slot; -1 means the slot is empty.
	 */
	int zhuchongIndex = -1;
	int fuchongIndex = -1;

	@Override
	protected void build() {
		super.build();
		goodsList = new ArrayList<GoodsDiv>();
		petsList = new ArrayList<GoodsDiv>();
		NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("544"), 50, 50, 50, 50);
		Division rightDiv = new Division(nine);
		rightDiv.setSize(180, 430);
		rightDiv.setPosition(gameLayout.getWidth() - rightDiv.getWidth() - 25, 30);
		gameLayout.addActor(rightDiv);

		Title titleHor = new Title(HomeAssets.chengTitleBacksmall, HomeAssets.atlas_home.findRegion("114"));
		titleHor.setPosition((rightDiv.getWidth() - titleHor.getWidth()) / 2, rightDiv.getHeight() - titleHor.getHeight() + 20);
		rightDiv.addActor(titleHor);

		gridView = new GridView(120, 350, 0, 1);
		gridView.setPosition((rightDiv.getWidth() - gridView.getWidth()) / 2, (rightDiv.getHeight() - gridView.getHeight()) / 2);
		
		gridView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(Actor actor) {
				// Only cells that hold a pet react to clicks.
				if(((GoodsDiv) actor).getEquipment()!=null){
					int index = Integer.valueOf(((GoodsDiv) actor).getName());
					currPetGoodsDiv = ((GoodsDiv) actor);
					petsIndex = index;
					fbox.setZIndex(99);
					fbox.show(((GoodsDiv) actor).getEquipment());
					// Places the box to the left of the cell with their tops aligned. For example,
					// a 120-high cell and a 200-high box give (-box width, -80), which
					// localToStageCoordinates then converts to stage coordinates.
					Vector2 vector2 = new Vector2(-fbox.getWidth(), (currPetGoodsDiv.getHeight() - fbox.getHeight()));
					currPetGoodsDiv.localToStageCoordinates(vector2);
					fbox.setPosition(vector2.x, vector2.y);

					// A cell that is already selected is not placed again. The index checks stop
					// one pet from filling both slots; when a check fails, nothing is placed and
					// next keeps its value.
					if (!currPetGoodsDiv.isSelect) {
						JSONObject obj = currPetGoodsDiv.getEquipment();
						if (next == 1&&petsIndex!=fuchongIndex) {
							zhuChong.petImage.setEquipment(obj, GoodsDiv.PET);
							try {
								zhuChong.petName.setText(obj.getString("name1"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							next = 0;
							
							zhuchongIndex = index;
						} else if (next == 0&&petsIndex!=zhuchongIndex) {
							fuChong.petImage.setEquipment(obj, GoodsDiv.PET);
							try {
								fuChong.petName.setText(obj.getString("name1"));
							} catch (JSONException e) {
								e.printStackTrace();
							}
							next = 1;
							
							fuchongIndex = index;
						}
					}
					// Clears the highlight on every cell, found by the names "0" to size-1, so
					// only the clicked cell stays selected.
					for (int i = 0; i < petsList.size(); i++) {
						((GoodsDiv) gridView.findActor("" + i)).setSelect(false);
					}
					currPetGoodsDiv.setSelect(true);
				}
			}
		});
		// Each grid view is the GoodsDiv stored in petsList itself, so grid position and list
		// position match.
		bagAdapter = new Adapter<GoodsDiv>() {

			@Override
			public Actor getView(int position) {
				return petsList.get(position);
			}
		};
		rightDiv.addActor(gridView);

		HorizontalGroup leftTopHor = new HorizontalGroup();
		zhuChong = new PetGroup(true);
		// The names "0" and "1" let chongwuClick tell the two slots apart.
		zhuChong.petImage.setName("0");
		zhuChong.petImage.addListener(chongwuClick);
		fuChong = new PetGroup(false);
		fuChong.petImage.setName("1");
		fuChong.petImage.addListener(chongwuClick);
		
		
		
		VerticalGroup ver = new VerticalGroup();
		daoJu = new GoodsDiv(HomeAssets.atlas_home.findRegion("86"));
		
		try {
			// The item cell only shows a fixed image; it holds no data from the server.
			daoJu.setEquipment(new JSONObject().put("image", "rongheshuijing"), GoodsDiv.DAOJU);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		CustomButton button = new CustomButton(5, HomeAssets.atlas_home.findRegion("83"));
		button.setName("ronghe");
		button.addListener(rongHeListener);
		
		ver.addActor(daoJu);
		
		CustomButton rule = new CustomButton(6, HomeAssets.atlas_home.findRegion("620"));
		rule.setName("rule");
		rule.addListener(rongHeListener);
		ver.addActor(rule);
		
		ver.addActor(daoJu);
		ver.addActor(button);

		leftTopHor.addActor(zhuChong);
		leftTopHor.addActor(ver);
		leftTopHor.addActor(fuChong);
		leftTopHor.setPosition(30, (gameLayout.getHeight() - leftTopHor.getHeight()) / 2);
		gameLayout.addActor(leftTopHor);

		Image topXian = new Image(PubAssets.xuxian);
		topXian.setWidth(730);
		topXian.setPosition(30, leftTopHor.getY() + leftTopHor.getHeight() + 15);
		gameLayout.addActor(topXian);

		// The box is added to the stage rather than the layout so it can be positioned in stage
		// coordinates over any cell.
		fbox = new FloatingBox(300, 200);
		gameStage.addActor(fbox);
		gameStage.addListener(new ClickListener() {
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Any first-pointer touch hides a visible box; returning super's result lets the
				// touch continue to other listeners.
				if (pointer == 0 && fbox.isVisible())
					fbox.hidden();
				return super.touchDown(event, x, y, pointer, button);
			}
		});
	}

	SingleClickListener chongwuClick = new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			String name = event.getListenerActor().getName();
			// Clicking a filled slot empties it, resets its index to -1 and sets next so the next
			// grid pick refills that slot.
			if(name.equals("0")&&zhuChong.petImage.getEquipment()!=null) {
				
				zhuChong.petImage.setEquipment(null, GoodsDiv.PET);
				zhuChong.petName.setText("");
				zhuchongIndex = -1;
				
				next = 1;
				
			}
			if(name.equals("1")&&fuChong.petImage.getEquipment()!=null) {
				
				fuChong.petImage.setEquipment(null, GoodsDiv.PET);
				fuChong.petName.setText("");
				fuchongIndex = -1;
				next = 0;
				
			}
			
		}
	};
	
	ClickListener rongHeListener =new ClickListener() {
		public void clicked(InputEvent event, float x, float y) {
			// One listener serves both buttons and is split by actor name; fusion needs both slots
			// filled before panduan runs.
			if(!event.getListenerActor().getName().equals("rule")) {
				if(zhuChong.petImage.getEquipment()==null||fuChong.petImage.getEquipment()==null) {
					BaseGame.getIntance().getListener().showToast("\u8bf7\u5148\u5c06\u4e3b\u5ba0\u7269\u4e0e\u526f\u5ba0\u7269\u90fd\u9009\u62e9\u597d,\u518d\u5f00\u59cb\u878d\u5408!");
					
				}else {
					
					panduan(zhuChong.petImage.getEquipment(), fuChong.petImage.getEquipment());
					
				}
				
			}else {
				RongHeRuleDialog rule = new RongHeRuleDialog();
				rule.show(gameStage);
			}
			
		};
	};

	@Override
	protected void loadData() {

		// The response is an array of idle pets; each pet becomes a 120x120 cell in response
		// order.
		JSONArray dataArray = (JSONArray) BaseGame.getIntance().getController().post("getKongXianPet", new JSONObject());
		for (int i = 0; i < dataArray.size(); i++) {
			GoodsDiv goods = new GoodsDiv(120, 120);
			try {
				JSONObject obj = dataArray.getJSONObject(i);
				System.out.println(obj);
				// Adds an image key built from pet_id and a display name taken from the
				// Items.getPets entry for that id. These are the keys the slots read later.
				obj.put("image", "pb" + obj.getInt("pet_id"));
				obj.put("name1", Items.getPets().get(obj.getInt("pet_id")).getString("name"));
				goods.setEquipment(obj, GoodsDiv.PET);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The cell is added even if parsing failed, so each position in petsList still matches
			// its position in the response.
			petsList.add(goods);
		}

		bagAdapter.setItems(petsList);
		gridView.setAdapter(bagAdapter);
	}

	@Override
	public void shutCallback() {
		// Leaves this screen for ShouLanScreen.
		BaseGame.getIntance().change(new ShouLanScreen(), false);
	}

	@Override
	public void success(int weizhi,long end_time, boolean isUseDaoJu) {
		
	}

	@Override
	public void fail(String mess) {
		BaseGame.getIntance().getListener().showToast(mess);
		
	}
	
	
	/**
	 * Slot widget sized to its background image. The bottom image depends on whether it is the
	 * main slot, a 140x40 name box is centered at the top, and a 220x260 pet cell is centered in
	 * the group.
	 */
	class PetGroup extends Group {
		public Label petName;
		public GoodsDiv petImage;

		public PetGroup(boolean isZhuChong) {
			Image bg = new Image(PubAssets.atlas_public.findRegion("97"));
			setSize(bg.getWidth(), bg.getHeight());
			addActor(bg);

			Image bottom;
			if (isZhuChong)
				bottom = new Image(HomeAssets.atlas_home.findRegion("99"));
			else
				bottom = new Image(HomeAssets.atlas_home.findRegion("100"));
			
			bottom.setPosition((getWidth() - bottom.getWidth()) / 2, 0);
			addActor(bottom);
			
			NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("146"), 20, 20, 20, 20);
			Division div = new Division(nine);
			div.setSize(140, 40);
			petName = new Label("", Assets.skin, "toggle1");
			petName.setWidth(120);
			petName.setAlignment(Align.center);
			petName.setPosition((div.getWidth() - petName.getWidth()) / 2,
					(div.getHeight() - petName.getHeight()) / 2);
			div.addActor(petName);

			div.setPosition((getWidth() - div.getWidth()) / 2, getHeight() - div.getHeight());
			addActor(div);

			petImage = new GoodsDiv(220, 260);
			
			petImage.setPosition((getWidth() - petImage.getWidth()) / 2,
					(getHeight() - petImage.getHeight()) / 2);
			addActor(petImage);
		}
	}
	@Override
	public void success(boolean isSuccess) {
		try {
			if(isSuccess){
				// The result image is derived from the main pet's pet_id; if that key is missing,
				// the exception skips the dialog.
				OverDialog over =new OverDialog(false, new JSONObject().put("image", Tools.getDanImage(zhuChong.petImage.getEquipment().getInt("pet_id"))));
				over.show(gameStage);
				over.setLingQuListener(new SingleClickListener() {
					@Override
					public void onClicked(InputEvent event, float x, float y) {
						// Removes the higher position first so the lower one still points to the
						// same pet. For example, with 5 and 2, removing 2 first would shift the
						// pet at 5 to 4.
						if(zhuchongIndex>fuchongIndex){
							petsList.remove(zhuchongIndex);
							petsList.remove(fuchongIndex);
						}else {
							petsList.remove(fuchongIndex);
							petsList.remove(zhuchongIndex);
						}
						bagAdapter.setItems(petsList);
						gridView.setAdapter(bagAdapter);
						zhuChong.petImage.setEquipment(null,GoodsDiv.PET);
						fuChong.petImage.setEquipment(null,GoodsDiv.PET);
						zhuChong.petName.setText("");
						fuChong.petName.setText("");
						zhuchongIndex = -1;
						fuchongIndex = -1;
					}
				});
			}else {
				MessageDialog mess =MessageDialog.make(PubAssets.sure, "\u5f88\u4e0d\u5e78\uff0c\u878d\u5408\u5931\u8d25\u4e86!");
				mess.show(gameStage);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Opens the fusion dialog only if three checks pass in order. The main pet's quality must be
	 * at least the secondary's and below 4. Both pets' levels, computed from exp, must reach the
	 * first value of getRongheLev for the main quality. For example, qualities 2 and 1 pass the
	 * first two checks. A missing key only prints the exception.
	 */
	public void panduan(JSONObject zhuChongJson,JSONObject fuChongJson){
		try {
			if(zhuChongJson.getInt("quality")>=fuChongJson.getInt("quality")){
				if(zhuChongJson.getInt("quality")<4){
					if(Tools.getLevel(fuChongJson.getInt("exp"))>=Tools.getRongheLev(zhuChongJson.getInt("quality"))[0]&&Tools.getLevel(zhuChongJson.getInt("exp"))>=Tools.getRongheLev(zhuChongJson.getInt("quality"))[0]) {
						RongHeDialog ronghe =new RongHeDialog(zhuChongJson, fuChongJson, this);
						ronghe.show(gameStage);
					}else {
						BaseGame.getIntance().getListener().showToast("\u4e3b\u5ba0\u7269\u6216\u8005\u526f\u5ba0\u7269\u7684\u7ea7\u522b\u4e0d\u591f\u76f8\u5e94\u54c1\u7ea7\u878d\u5408\u7684\u7b49\u7ea7!");
					}
				}else {
					BaseGame.getIntance().getListener().showToast("\u4e3b\u5ba0\u7269\u5df2\u662f\u6700\u9ad8\u54c1\u7ea7,\u4e0d\u80fd\u878d\u5408!");
				}
			}else {
				BaseGame.getIntance().getListener().showToast("\u4e3b\u5ba0\u7269\u7684\u54c1\u7ea7\u8981\u4e0d\u4f4e\u4e8e\u526f\u5ba0\u7269\u7684\u54c1\u7ea7!");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Request("buyresult")
	public void buypropsbygoldresult(@Param("code") Integer code,@Param("goods_id") Integer pid){
		// Shows one of two toasts depending on whether code is 0.
		if(code==0)
			BaseGame.getIntance().getListener().showToast("\u5145\u503c\u6210\u529f");
		else
			BaseGame.getIntance().getListener().showToast("\u5145\u503c\u5931\u8d25");
	}
}
