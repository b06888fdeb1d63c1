/*
 * Runs the pet training screen: a grid of idle pets on the right, three training stations below
 * and three matching timers on top, each station paired with its timer by position 0, 1 or 2.
 * loadData fills petsList and the grid from the server, then places pets already in training onto
 * their stations and starts their timers. Clicking an idle pet previews it in the first free
 * station, and clicking a station button runs panDuan, which acts on the button state: 0 locked, 1
 * ready, 2 training, 3 finished. The start dialog reports back through success(int, long,
 * boolean), and render promotes finished timers to state 3. The field weizhi, set on each station
 * click, tells all later callbacks which station they act on.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.dialog.DuanLianDialog;
import com.garrafen.sqzj.dialog.FuHuaDiaLog;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.dialog.TaskDialog;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.GridView;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.SelectButton;
import com.garrafen.sqzj.drawable.Timer;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.interfaces.OnClickListener;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;

/**
 * 锻炼界面
 */
public class DuanLianScreen extends UiScreen implements  FuHuaDiaLog.ShouLanInterface,DuanLianDialog.DuanLianInterface{
	
	/**
	 * Set to 0, 1 or 2 by duanLianListener just before panDuan; the dialog callbacks, setJingYan
	 * and endDuanLian read it later, so it always names the most recently clicked station.
	 */
	int weizhi;//哪个位置
	
	GoodsDiv currPetGoodsDiv;//当前选中pet
	
	int petsIndex = -1;
	
	/**
	 * Stations and timers are paired by position: left with leftTimer at index 0, middle at 1,
	 * right at 2.
	 */
	DuanLianVer leftDuanLianVer;
	
	DuanLianVer middleDuanLianVer;
	
	DuanLianVer rightDuanLianVer;
	
	/**
	 * render polls each timer's end flag every frame to detect a finished session.
	 */
	Timer leftTimer;
	
	Timer middleTimer;
	
	Timer rightTimer;
	
	GridView gridView;
	
	/**
	 * Holds the idle pets in grid order; the grid click handler parses an item's name as its index
	 * into this list, and the list is re-handed to bagAdapter after every add or remove.
	 */
	ArrayList<GoodsDiv> petsList;
	
	Adapter<GoodsDiv> bagAdapter;
	
	boolean isTime = false;
	
	
	//左侧计时条相关内容
	long left_end_time;//记录当前精灵锻炼结束时间
	
	/**
	 * beginTime fills the start and server fields of a side with the same local clock reading.
	 */
	long left_start_time;//记录锻炼开始时间
	
	boolean leftIsTime = false;
	long left_server_time;//服务器返回时间
	
	
	//中间计时相关内容
	long middle_end_time;//记录当前精灵锻炼结束时间
	
	long middle_start_time;//记录锻炼开始时间
	
	boolean middleIsTime = false;
	long middle_server_time;//服务器返回时间
	
	//右侧计时条相关内容
	long right_end_time;//记录当前精灵锻炼结束时间
	
	long right_start_time;//记录锻炼开始时间
	
	boolean rightIsTime = false;
	long right_server_time;//服务器返回时间
	
	
	long server_time;//服务器返回时间

	
	public DuanLianScreen() {
		super(HomeAssets.atlas_home.findRegion("57"), true);
	}

	@Override
	protected void build() {
		super.build();
		petsList = new ArrayList<GoodsDiv>();
		//右侧精灵背包背景
		NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("544"), 50, 50, 50, 50);
		Division rightDiv = new Division(nine);
		rightDiv.setSize(180, 430);
		// Right-aligned with a 25-pixel gap from the layout's right edge.
		rightDiv.setPosition(gameLayout.getWidth()-rightDiv.getWidth()-25, 30);
		gameLayout.addActor(rightDiv);
		
		//精灵背包标题title
		Title titleHor = new Title(HomeAssets.chengTitleBacksmall,HomeAssets.atlas_home.findRegion("114"));
		// Centred horizontally; the y value puts the title's top 20 pixels above the frame's top,
		// so it overhangs the border.
		titleHor.setPosition((rightDiv.getWidth()-titleHor.getWidth())/2, rightDiv.getHeight()-titleHor.getHeight()+20);
		rightDiv.addActor(titleHor);
		
		//装载精灵的gridView
		gridView = new GridView(120, 350, 0, 1);
		gridView.setPosition((rightDiv.getWidth()-gridView.getWidth())/2, (rightDiv.getHeight()-gridView.getHeight())/2);
		gridView.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(Actor actor) {
				// Grid cells with no pet data ignore clicks.
				if (((GoodsDiv)actor).getEquipment()==null) {
					return;
				}
				int index = Integer.valueOf(((GoodsDiv)actor).getName());
				currPetGoodsDiv = (GoodsDiv)actor;
				petsIndex = index;
				//取消标记边框
				for(int i = 0; i<petsList.size(); i++){
					((GoodsDiv)gridView.findActor(""+i)).setSelect(false);
				}
				
				currPetGoodsDiv.setSelect(true);
				
				// Picks the first station, left to right, that is unlocked, not training and in
				// ready state 1. Clicking another pet before training starts overwrites the
				// preview in that same station; only once it is training does the next click move
				// on to the next station.
				if(!leftDuanLianVer.isDuanLian && leftDuanLianVer.isLock && leftDuanLianVer.button.getState()==1){
					leftDuanLianVer.wujian.setVisible(true);
					leftDuanLianVer.wujian.setEquipment(petsList.get(index).getEquipment(), GoodsDiv.PET);
				}else if(!middleDuanLianVer.isDuanLian && middleDuanLianVer.isLock && middleDuanLianVer.button.getState()==1){
					middleDuanLianVer.wujian.setVisible(true);
					middleDuanLianVer.wujian.setEquipment(petsList.get(index).getEquipment(), GoodsDiv.PET);
				}else if(!rightDuanLianVer.isDuanLian && rightDuanLianVer.isLock && rightDuanLianVer.button.getState()==1){
					rightDuanLianVer.wujian.setVisible(true);
					rightDuanLianVer.wujian.setEquipment(petsList.get(index).getEquipment(), GoodsDiv.PET);
				}else{
					// Every station is locked, training or waiting to be collected.
					BaseGame.getIntance().getListener().showToast("没有空余的锻炼位置!");
				}
			}});
		
		// Serves grid cells straight from petsList by position.
		bagAdapter = new Adapter<GoodsDiv>(){
			@Override
			public Actor getView(int position) {
				return petsList.get(position);
			}};
		
		rightDiv.addActor(gridView);
		
		//顶部精灵计时容器
		HorizontalGroup topHor = new HorizontalGroup();
		topHor.setBackground(new TextureRegionDrawable(HomeAssets.atlas_home.findRegion("85")));
		topHor.setSize(722, 109);
		topHor.setMargin(30);//左右间距
		//三个计时条
		leftTimer= new Timer("锻炼计时");
		middleTimer= new Timer("锻炼计时");
		rightTimer= new Timer("锻炼计时");
		topHor.addActor(leftTimer);
		topHor.addActor(middleTimer);
		topHor.addActor(rightTimer);
		// Top edge sits 70 pixels below the top of the layout.
		topHor.setPosition(30, gameLayout.getHeight()-topHor.getHeight()-70);
		gameLayout.addActor(topHor);

		//计时器下方横线
		Image topXian = new Image(PubAssets.atlas_public.findRegion("228"));
		topXian.setWidth(700);
		// The divider sits 5 pixels below the timer bar.
		topXian.setPosition(30, topHor.getY()-5);
		gameLayout.addActor(topXian);
		
		//锻炼台
		//三个锻炼台容器
		HorizontalGroup middleHor = new HorizontalGroup();
		middleHor.setMargin(45);
		//三个锻炼台
		leftDuanLianVer = new DuanLianVer(Tools.getweizhi(Singleton.getIntance().getUserInfo().getDuanlianwei())[0]);
		// The button name is the station index that duanLianListener parses.
		leftDuanLianVer.button.setName("0");
		leftDuanLianVer.button.addListener(duanLianListener);
		
		middleDuanLianVer = new DuanLianVer(Tools.getweizhi(Singleton.getIntance().getUserInfo().getDuanlianwei())[1]);
		middleDuanLianVer.button.setName("1");
		middleDuanLianVer.button.addListener(duanLianListener);
		
		rightDuanLianVer = new DuanLianVer(Tools.getweizhi(Singleton.getIntance().getUserInfo().getDuanlianwei())[2]);
		rightDuanLianVer.button.setName("2");
		rightDuanLianVer.button.addListener(duanLianListener);
		
		middleHor.addActor(leftDuanLianVer);
		middleHor.addActor(middleDuanLianVer);
		middleHor.addActor(rightDuanLianVer);
		middleHor.setPosition(90, 50);
		gameLayout.addActor(middleHor);
	}
	
	/**
	 * One listener serves all three buttons; it records the station in weizhi before panDuan so
	 * dialog callbacks can find it again.
	 */
	ClickListener duanLianListener = new ClickListener(){
		public void clicked(InputEvent event, float x, float y) {
			int index = Integer.valueOf(event.getListenerActor().getName());
			switch (index) {
			case 0:
				weizhi = 0;
				panDuan(leftDuanLianVer);
				break;
			case 1:
				weizhi = 1;
				panDuan(middleDuanLianVer);
				break;
			case 2:
				weizhi = 2;
				panDuan(rightDuanLianVer);
				break;
			}
		};
	};
	
	@Override
	protected void loadData() {
		//获取所有空闲精灵
		JSONArray dataArray = (JSONArray) BaseGame.getIntance().getController().post("getKongXianPet", new JSONObject());
		for (int i = 0; i < dataArray.size(); i++) {
			GoodsDiv goods = new GoodsDiv(120, 120);
			try {
				JSONObject obj = dataArray.getJSONObject(i);
				obj.put("image", "pb"+obj.getInt("pet_id"));
				obj.put("name1", Items.getPets().get(obj.getInt("pet_id")).getString("name"));
				goods.setEquipment(obj, GoodsDiv.PET);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Added even when the JSON read failed, in which case the div has no equipment set
			// here.
			petsList.add(goods);
		}
		
		bagAdapter.setItems(petsList);
		gridView.setAdapter(bagAdapter);
		
		//获取正在锻炼的精灵，最后一项为服务器时间
		JSONArray duanlian = (JSONArray) BaseGame.getIntance().getController().post("getDuanLianPet", new JSONObject());
		for (int i = 0; i < duanlian.size()-1; i++) {
			try {
				JSONObject obj = duanlian.getJSONObject(i);
				obj.put("image", "pb"+obj.getInt("pet_id"));
				obj.put("name1", Items.getPets().get(obj.getInt("pet_id")).getString("name"));
				// In this reply positions run 1, 2, 3 for left, middle and right.
				int weizhi = obj.getInt("duanlian_weizhi");
				switch (weizhi) {
				case 1:
					leftDuanLianVer.wujian.setEquipment(obj, GoodsDiv.PET);
					leftDuanLianVer.button.setState(2);
					leftDuanLianVer.isDuanLian=true;
					// Expected experience is the first element of Tools.getDuanLian, computed from
					// the level derived from the pet's exp and its item count.
					leftDuanLianVer.jingYanLabel.setText(Tools.getDuanLian(Tools.getLevel(obj.getInt("exp")), obj.getInt("daoju_num"))[0]+"");
					// The timer gets the end time, the local clock and the server's clock from the
					// final array element.
					leftTimer.setTime(obj.getLong("end_time"), System.currentTimeMillis(),
							duanlian.getJSONObject(duanlian.size()-1).getLong("server_time"));
					// A nonzero item count shows the item icon in the timer's slot.
					if (obj.getInt("daoju_num")!=0) {
						leftTimer.goods.setEquipment(new JSONObject().put("image", "moguitexun"), GoodsDiv.DAOJU);
					}
					break;
				case 2:
					middleDuanLianVer.wujian.setEquipment(obj, GoodsDiv.PET);
					middleDuanLianVer.button.setState(2);
					middleDuanLianVer.isDuanLian=true;
					middleDuanLianVer.jingYanLabel.setText(Tools.getDuanLian(Tools.getLevel(obj.getInt("exp")), obj.getInt("daoju_num"))[0]+"");
					middleTimer.setTime(obj.getLong("end_time"), System.currentTimeMillis(),
							duanlian.getJSONObject(duanlian.size()-1).getLong("server_time"));
					if (obj.getInt("daoju_num")!=0) {
						middleTimer.goods.setEquipment(new JSONObject().put("image", "moguitexun"), GoodsDiv.DAOJU);
					}
					break;
				case 3:
					rightDuanLianVer.wujian.setEquipment(obj, GoodsDiv.PET);
					rightDuanLianVer.button.setState(2);
					rightDuanLianVer.isDuanLian=true;
					rightDuanLianVer.jingYanLabel.setText(Tools.getDuanLian(Tools.getLevel(obj.getInt("exp")), obj.getInt("daoju_num"))[0]+"");
					rightTimer.setTime(obj.getLong("end_time"), System.currentTimeMillis(),
							duanlian.getJSONObject(duanlian.size()-1).getLong("server_time"));
					if (obj.getInt("daoju_num")!=0) {
						rightTimer.goods.setEquipment(new JSONObject().put("image", "moguitexun"), GoodsDiv.DAOJU);
					}
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void render(float delta) {
		super.render(delta);
		// The flag is cleared before endDuanLian(true) so each finish is handled only once; that
		// call just moves the station to state 3 and leaves collection to the player.
		if (leftTimer.getEnd()) {
			System.out.println("左");
			leftTimer.setEnd(false);
			leftDuanLianVer.endDuanLian(true);
		}
		if (middleTimer.getEnd()) {
			System.out.println("中");
			middleTimer.setEnd(false);
			middleDuanLianVer.endDuanLian(true);
		}
		if (rightTimer.getEnd()) {
			System.out.println("右");
			rightTimer.setEnd(false);
			rightDuanLianVer.endDuanLian(true);
		}

	}

	/**
	 * Dispatches on lock and button state: locked stations offer unlocking with a key, state 1
	 * opens the start dialog for the previewed pet, state 2 asks to cancel, state 3 collects the
	 * finished pet.
	 */
	public void panDuan(DuanLianVer duanLianVer) {
		//是否解锁
		if(duanLianVer.isLock){//已经解锁
			if(duanLianVer.button.getState() == 1){//是否开始锻炼
				if(duanLianVer.wujian.getEquipment()!=null){
					// The screen is passed twice, once for each callback interface it implements.
					DuanLianDialog duanlian = new DuanLianDialog(weizhi,duanLianVer.wujian.getEquipment(), this, this);//弹出开始锻炼界面
					duanlian.show(gameStage);
				}else{
					BaseGame.getIntance().getListener().showToast("没有选中宠物!");
				}
				
			}else if(duanLianVer.button.getState() == 2){//取消锻炼
				MessageDialog mess = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "是否取消锻炼?");
				mess.show(gameStage);
				// The left button confirms; weizhi is read when it is pressed, so it refers to the
				// station last clicked.
				mess.setLeftClickListener(new SingleClickListener() {
					
					@Override
					public void onClicked(InputEvent event, float x, float y) {
						duanLianVer.endDuanLian(false);
						switch (weizhi) {
						case 0:		
							leftTimer.goods.setEquipment(null, GoodsDiv.DAOJU);	
							break;
						case 1:
							middleTimer.goods.setEquipment(null, GoodsDiv.DAOJU);
							break;
						case 2:
							rightTimer.goods.setEquipment(null, GoodsDiv.DAOJU);
							break;
						}
					}
				});
			}else if(duanLianVer.button.getState() == 3){//结束锻炼
				//发送结束请求
				try {
					// sendMess completes before returning, so mess is already set when checked
					// below.
					duanLianVer.sendMess(true, duanLianVer.wujian.getEquipment().getInt("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (duanLianVer.mess==0) {
					//petsList是空闲宠物，放入背包
					GoodsDiv goods = new GoodsDiv(120, 120);
					goods.setEquipment(duanLianVer.wujian.getEquipment(), GoodsDiv.PET);
					petsList.add(goods);
					this.bagAdapter.setItems(petsList);
					this.gridView.setAdapter(bagAdapter);
					duanLianVer.wujian.setEquipment(null, GoodsDiv.PET);
					duanLianVer.isDuanLian = false;
					duanLianVer.button.setState(1);
					switch (weizhi) {
					case 0:
						leftTimer.goods.setEquipment(null, GoodsDiv.DAOJU);
						break;
					case 1:
						middleTimer.goods.setEquipment(null, GoodsDiv.DAOJU);
						break;
					case 2:
						rightTimer.goods.setEquipment(null, GoodsDiv.DAOJU);
						break;
					}
				}else{
					BaseGame.getIntance().getListener().showToast("锻炼失败!");
				}
			}
		}else{//弹出解锁界面
			// Unlocking needs at least one key in Tools.duanlianYaoshi; a successful unlock spends
			// one.
			if (Tools.duanlianYaoshi>0) {
				MessageDialog mess = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "是否要解锁该孵化位?");
				mess.show(gameStage);
				mess.setLeftClickListener(new SingleClickListener() {
					@Override
					public void onClicked(InputEvent event, float x, float y) {
						JSONObject obj = new JSONObject();
						try {
							obj.put("isFuHua", false);
							int jiesuo;
							// The middle station adds 10 to the stored value and the others add 1,
							// e.g. stored 1 becomes 11 for the middle and 2 otherwise; the server
							// gets this value and it is saved back for Tools.getweizhi on the next
							// build.
							if (weizhi == 1) {
								jiesuo = Singleton.getIntance().getUserInfo().getDuanlianwei()+10;
							}else{
								jiesuo = Singleton.getIntance().getUserInfo().getDuanlianwei()+1;
							}
							obj.put("weizhi", jiesuo);
							JSONObject mes =(JSONObject) BaseGame.getIntance().getController().post("jieSuo", obj);
							if (mes.getInt("mess")==0) {
								BaseGame.getIntance().getListener().showToast("解锁成功!");
								// Turns the button to state 1 and hides the lock image.
								duanLianVer.setLock();
								Tools.duanlianYaoshi--;
								Singleton.getIntance().getUserInfo().setDuanlianwei(jiesuo);
							}else{
								BaseGame.getIntance().getListener().showToast("解锁失败!");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
			}else{
				BaseGame.getIntance().getListener().showToast("没有钥匙,请去商城购买后,再来解锁!");
			}
		}
	}
	
	@Override
	public void shutCallback() {
		BaseGame.getIntance().change(new ShouLanScreen(), false);
	}

	@Override
	public void success(boolean isSuccess) {

	}

	@Override
	public void success(int weizhi, long end_time,boolean isUseDaoJu) {
		beginTime(weizhi,end_time, isUseDaoJu);
	}

	@Override
	public void fail(String mess) {
		BaseGame.getIntance().getListener().showToast(mess);
	}

	/**
	 * Starts the timer for station weizhi, shows the item icon if one was used, marks the station
	 * training with button state 2 and removes its pet from the idle list.
	 */
	public void beginTime(final int weizhi,final long end_time ,final boolean isUseDaoJu) {
		DuanLianVer duanLianVer = null;
		try {
			switch (weizhi) {
			case 0:
				duanLianVer = leftDuanLianVer;
				leftIsTime = true;
				left_end_time = end_time;
				// Start and server time are the same local reading here, unlike loadData, which
				// passes the server's clock.
				left_start_time = System.currentTimeMillis();
				left_server_time = System.currentTimeMillis();
				leftTimer.setTime(left_end_time, left_start_time, left_server_time);
				if (isUseDaoJu) {
					leftTimer.goods.setEquipment(new JSONObject().put("image", "moguitexun"), GoodsDiv.DAOJU);
				}
				break;
			case 1:
				duanLianVer = middleDuanLianVer;
				middleIsTime = true;
				middle_end_time = end_time;
				middle_start_time = System.currentTimeMillis();
				middle_server_time = System.currentTimeMillis();
				middleTimer.setTime(middle_end_time, middle_start_time, middle_server_time);
				if (isUseDaoJu) {
					middleTimer.goods.setEquipment(new JSONObject().put("image", "moguitexun"), GoodsDiv.DAOJU);
				}
				break;
			case 2:
				duanLianVer = rightDuanLianVer;
				rightIsTime = true;
				right_end_time = end_time;
				right_start_time = System.currentTimeMillis();
				right_server_time = System.currentTimeMillis();
				rightTimer.setTime(right_end_time, right_start_time, right_server_time);
				if (isUseDaoJu) {
					rightTimer.goods.setEquipment(new JSONObject().put("image", "moguitexun"), GoodsDiv.DAOJU);
				}
				break;
			}	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		duanLianVer.isDuanLian=true;
		duanLianVer.button.setState(2);
		// The pet in this slot, which need not be the last one clicked in the list.
		for (int i = 0; i < petsList.size(); i++) {
			// Matched by reference with ==, not by pet id.
			if (petsList.get(i).getEquipment() == duanLianVer.wujian.getEquipment()) {
				petsList.remove(i);
				break;
			}
		}
		// Re-setting the adapter redraws the grid without the removed pet.
		this.bagAdapter.setItems(petsList);
		this.gridView.setAdapter(bagAdapter);
	}
	
	@Override
	public void setJingYan(int jingyan) {
		switch (weizhi) {
		case 0:
			leftDuanLianVer.jingYanLabel.setText(jingyan+"");
			break;
		case 1:
			middleDuanLianVer.jingYanLabel.setText(jingyan+"");
			break;
		case 2:
			rightDuanLianVer.jingYanLabel.setText(jingyan+"");
			break;
		}
	}

	/**
	 * 锻炼外观
	 */
	class DuanLianVer extends VerticalGroup{

		boolean isDuanLian = false;//是否正在锻炼
		
		boolean isLock;//是否解锁

		Group group;//隐藏物的容器
		
		GoodsDiv wujian;//锻炼物

		Image image;//锁

		SelectButton button;//锻炼按钮
		
		int mess;//服务器返回结果  0 正常结束    1 异常
		
		/**
		 * sendMess parses this text back as an int, so it must hold only digits.
		 */
		Label jingYanLabel;//预计获得经验
		
		public DuanLianVer(boolean isLock) {
			this.isLock = isLock;
			this.setMargin(10);
			group = new Group();
			Image bg = new Image(HomeAssets.atlas_home.findRegion("335"));
			// The group takes the frame image's size so every layer centres against it.
			group.setSize(bg.getWidth(), bg.getHeight());
			
			Image bg1 = new Image(HomeAssets.atlas_home.findRegion("80"));
			bg1.setScale(0.8f);
			// Centred using the scaled size, since getWidth ignores scale: a 100-wide image in a
			// 150-wide group sits at (150-80)/2 = 35.
			bg1.setPosition((group.getWidth()-bg1.getWidth()*0.8f)/2, (group.getHeight()-bg1.getHeight()*0.8f)/2);
			wujian = new GoodsDiv(120, 120);
			wujian.setPosition((group.getWidth()-wujian.getWidth())/2,(group.getHeight()-wujian.getHeight())/2);
			
			// Unlocked stations get an empty Image so image is never null and setLock can always
			// hide it.
			if (!isLock) {
				image = new Image(HomeAssets.suo);
			}else{
				image = new Image();
			}
			// Add order is draw order: backdrop, pet, frame, then the lock on top.
			group.addActor(bg1);
			group.addActor(wujian);
			group.addActor(bg);
			image.setPosition((group.getWidth()-image.getWidth())/2,(group.getHeight()-image.getHeight())/2);
			group.addActor(image);
			this.addActor(group);		
			//锻炼按钮
			button = new SelectButton(1, HomeAssets.atlas_home.findRegion("93"),HomeAssets.atlas_home.findRegion("94"), 
					HomeAssets.atlas_home.findRegion("547"),HomeAssets.atlas_home.findRegion("580"));
			// State 0 marks a locked station, 1 a ready one.
			if (!isLock) {
				button.setState(0);
			}else{
				button.setState(1);
			}
			Label yuji = new Label("预计获得经验", Assets.skin);
			yuji.setColor(0.4f, 0.26f, 0.09f, 1);
			//锻炼获得经验值
			jingYanLabel = new Label("0", Assets.skin);
			jingYanLabel.setWidth(140);
			jingYanLabel.setAlignment(Align.center);
			jingYanLabel.setColor(0.41f, 0.11f, 0.04f, 1);
			this.addActor(yuji);
			this.addActor(jingYanLabel);
			this.addActor(button);
		}
		
		/**
		 * 设置为解锁状态
		 */
		public void setLock(){
			button.setState(1);
			image.setVisible(false);
			this.isLock = true;
		}
		
		/**
		 * A normal end only moves the button to state 3; a cancel asks the server first and on
		 * success stops the timer, returns the pet to the idle list and resets the station.
		 */
		public void endDuanLian(boolean isNormalEnd){
			if (isNormalEnd ) {//正常结束
				System.out.println("锻炼结束后，结束锻炼");
				button.setState(3);
			}else{
				System.out.println("锻炼中结束锻炼");
				try {
					sendMess(false, wujian.getEquipment().getInt("id"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				if (mess==0) {
					// The station's own timer is found through the outer weizhi, so the caller
					// must have set weizhi to this station.
					switch (weizhi) {
					case 0:
						leftTimer.setEnd(false);
						leftTimer.end();
						break;
					case 1:
						middleTimer.setEnd(false);
						middleTimer.end();
						break;
					case 2:
						rightTimer.setEnd(false);
						rightTimer.end();
						break;
					}
					// Same return-to-bag steps as collecting in panDuan state 3.
					GoodsDiv goods = new GoodsDiv(120, 120);
					goods.setEquipment(wujian.getEquipment(), GoodsDiv.PET);
					petsList.add(goods);
					bagAdapter.setItems(petsList);
					button.setState(1);
					gridView.setAdapter(bagAdapter);	
					wujian.setEquipment(null, GoodsDiv.PET);
					isDuanLian = false;
				}else{
					BaseGame.getIntance().getListener().showToast("取消锻炼失败!");
				}
			}
		}
		
		/**
		 * Runs on the caller's (render) thread, as the start in DuanLianDialog does, so mess holds
		 * the answer when the caller reads it.
		 * @param isNormalEnd  true 是正常结束  false 是取消锻炼
		 * @param id	pets表 id
		 */
		public void sendMess(final boolean isNormalEnd,final int id){
			new Runnable() {
				@Override
				public void run() {
					JSONObject obj = new JSONObject();
					try {
						obj.put("id", id);
						obj.put("isNormal", isNormalEnd);
						if (isNormalEnd) {
							//发起日常任务，日常任务完成则增加奖励信息
							//参数为任务id
							if (Singleton.getIntance().getDailyTaskInfo().getDuanlian()==0) {
								JSONObject dailyTask = Items.getTasks().get(102);
								int dailyGoldsRewards = dailyTask.getInt("goldRewards");
								String dailytaskRewards = dailyTask.getString("rewards");
								obj.put("dailyGoldsRewards", dailyGoldsRewards);
								obj.put("dailytaskRewards", dailytaskRewards);
							}
							// The experience sent is the number currently shown on this station's
							// label.
							obj.put("jingYan",Integer.valueOf(jingYanLabel.getText().toString()));
						}
						JSONObject info = (JSONObject) BaseGame.getIntance().getController().post("duanLianOver", obj);
						// A reply of 0 sets mess to 0 and zeroes the label; any other reply sets
						// mess to 1.
						if (info.getInt("mess")==0) {
							mess = 0;
							jingYanLabel.setText("0");
							//返回金币，完成日常任务
							if (info.has("taskGold")) {
								JSONObject dailyTaskObj = Items.getTasks().get(102);
								TaskDialog dialog = new TaskDialog(null, dailyTaskObj, DuanLianScreen.this, false);
								dialog.show(DuanLianScreen.this.getGameStage());
								Singleton.getIntance().getUserInfo().setUser_mcoin(Singleton.getIntance().getUserInfo().getUser_mcoin()+info.getInt("taskGold"));
								Singleton.getIntance().getDailyTaskInfo().setDuanlian(Singleton.getIntance().getDailyTaskInfo().getDuanlian()+1);
							}
						}else{
							mess = 1;
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
			}.run();
		}
	}
}
