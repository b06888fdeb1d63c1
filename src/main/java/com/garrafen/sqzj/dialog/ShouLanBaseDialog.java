/*
 * Provides a shared two-page layout for dialogs that pair coin amounts with an item counter.
 * Subclasses supply what happens when that counter changes. The constructor's type, expected to be
 * 0, 1 or 2, selects the titles, artwork and button image from HomeAssets.shoulan, along with the
 * item shown, the button style and the Tools counter used as the owned amount. build lays out two
 * 480x540 pages and calls left, then right. left creates the labels that getVer places. The plus
 * and minus images keep the use counter between zero and the owned amount and pass each new count
 * to jia or jian.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.interfaces.FangdaSingleClickListener;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

public abstract class ShouLanBaseDialog extends BaseDialog {
	/**
	 * Row index into HomeAssets.shoulan: columns 0 and 1 are the left and right titles, 2 and 3
	 * the page images, and 4 the button image.
	 */
	int type;
	public ShouLanBaseDialog(int type) {
		this.type=type;
	}
	@Override
	public void build() {
		Division div = new Division();
		div.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		add(div).size(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		Table left = new Table();
		left.setSize(480, 540);
		left.setBackground(PubAssets.jvchiRegion);
		Table right = new Table();
		right.setSize(480, 540);
		right.setBackground(PubAssets.jvchiRegion);
		left.setPosition(0, 0);
		right.setPosition(480, 0);
		div.addActor(left);
		div.addActor(right);
		
		
		// left must run before anything reads useNum or yongYouNum, because left is where they are
		// created.
		left(left);
		right(right);
		// Three rope images at x 440, just left of the 480 seam, at heights 100, 260 and 420; they
		// are drawn over both pages because they are added after them.
		for (int i = 0; i < 3; i++) {
			Image shengziImage = new Image(HomeAssets.shengzi);
			shengziImage.setPosition(440, i * 160 + 100);
			div.addActor(shengziImage);
		}
		ImageButton close = new ImageButton(new TextureRegionDrawable(
				PubAssets.shut[0]), new TextureRegionDrawable(PubAssets.shut[1]));
		// The close button only hides the dialog.
		close.addListener(listener);
		close.setName("100");
		close.setPosition(div.getWidth() - close.getWidth(), div.getHeight()
				- close.getHeight());
		div.addActor(close);
	}
	public void right(Table right) {
		Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.shoulan[type][1]);
		title.setPosition((right.getWidth() - title.getWidth()) / 2 + 20,
				right.getHeight() - title.getHeight() - 30);
		
		rightBack=new Table();
		rightBack.setSize(412, 452);
		rightBack.setBackground(HomeAssets.friendBack);
		rightBack.setPosition(40, 30);
		
		right.addActor(rightBack);
		right.addActor(title);
		
		Image xiaohao = new Image(HomeAssets.shoulan[type][3]);
		xiaohao.setPosition(20, rightBack.getHeight() - xiaohao.getHeight() - 40);
		rightBack.addActor(xiaohao);
		
	}
	public void left(Table left) {
		Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.shoulan[type][0]);
		title.setPosition((left.getWidth() - title.getWidth()) / 2,
				left.getHeight() - title.getHeight());
		left.addActor(title);
		
		leftBack=new Table();
		leftBack.setSize(412, 452);
		leftBack.setBackground(HomeAssets.friendBack);
		leftBack.setPosition(40, 30);
		left.addActor(leftBack);
		
		Image xiaohao = new Image(HomeAssets.shoulan[type][2]);
		xiaohao.setPosition(20, leftBack.getHeight() - xiaohao.getHeight() -10 );
		leftBack.addActor(xiaohao);
		// These four labels are fields so that subclasses and fandaClick can update them after
		// build.
		xuyaoshibi=new Label("12345",Assets.skin,"toggle1");
		yongyoushibi=new Label(""+Singleton.getIntance().getUserInfo().getUser_mcoin(),Assets.skin,"toggle1");
		useNum=new Label("0",Assets.skin);
		useNum.setWidth(60);
		useNum.setAlignment(Align.center);
		useNum.setColor(1, 0.75f, 0.5f, 1);
		// The owned amount comes from one Tools counter per type, so type must be 0, 1 or 2; any
		// other value leaves yongYouNum unset, and the setWidth below then fails.
		switch (type) {
		case 0:
			yongYouNum=new Label(""+Tools.fuhuaxiang,Assets.skin);
			break;
		case 1:
			yongYouNum=new Label(""+Tools.moguixunlian,Assets.skin);
			break;
		case 2:
			yongYouNum=new Label(""+Tools.rongheshuijing,Assets.skin);
			break;
		default:
			break;
		}
		yongYouNum.setWidth(60);
		yongYouNum.setAlignment(Align.center);
		yongYouNum.setColor(1, 0.75f, 0.5f, 1);
		HorizontalGroup hor=new HorizontalGroup();
		hor.setMargin(80);
		VerticalGroup leftVer=getVer(HomeAssets.atlas_home.findRegion("569"), xuyaoshibi, HomeAssets.atlas_home.findRegion("571"), true);
		VerticalGroup rightVer=getVer(HomeAssets.atlas_home.findRegion("570"), yongyoushibi, HomeAssets.atlas_home.findRegion("572"), false);
		hor.addActor(leftVer);
		hor.addActor(rightVer);
		hor.setPosition( (leftBack.getWidth() - hor.getWidth()) / 2, 100);
		leftBack.addActor(hor);
		// Maps type 0, 1 and 2 to button styles 4, 1 and 5; any other type keeps style 0.
		int buttonType=0;
		if(type==0){
			buttonType=4;
		}else if(type==1){
			buttonType=1;
		}else if(type==2){
			buttonType=5;
		}
		CustomButton button = new CustomButton(buttonType, HomeAssets.shoulan[type][4]);
		button.addListener(anNiuListener);
		button.setPosition(
				(leftBack.getWidth() - button.getWidth()) / 2,
				30);
		leftBack.addActor(button);
	}
	/**
	 * Builds one column: a heading image, then the label qian laid over region 573 and shifted 15
	 * right and 5 down, then a second image, the item for this type and a counter row. With isAdd
	 * the counter row is minus, useNum and plus; without it the row shows yongYouNum alone. Both
	 * calls from left show the same item, chosen by type.
	 */
	public VerticalGroup getVer(TextureRegion shibi,Label qian,TextureRegion wupin,boolean isAdd){
		VerticalGroup leftVer=new VerticalGroup();
		leftVer.setMargin(15);
		Image xuyao=new Image(shibi);
		Image xuyaowupin=new Image(wupin);
		Division group=new Division();
		Image shibiImage=new Image(HomeAssets.atlas_home.findRegion("573"));
		group.setSize(shibiImage.getWidth(), shibiImage.getHeight());
		group.addActor(shibiImage);
		qian.setPosition((group.getWidth()-qian.getWidth())/2+15, (group.getHeight()-qian.getHeight())/2-5);
		group.addActor(qian);
		GoodsDiv goods=new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
		// Types 0, 1 and 2 show items 103, 101 and 105; any other type leaves the slot empty.
		switch (type) {
		case 0:
			goods.setEquipment(Items.getItems().get(103), GoodsDiv.DAOJU);
			break;
		case 1:
			goods.setEquipment(Items.getItems().get(101), GoodsDiv.DAOJU);
			break;
		case 2:
			goods.setEquipment(Items.getItems().get(105), GoodsDiv.DAOJU);
			break;
		default:
			break;
		}
		HorizontalGroup hor=new HorizontalGroup();
		hor.setMargin(10);
		Division numGroup=new Division();
		Image shuliang=new Image(HomeAssets.atlas_home.findRegion("574"));
		numGroup.setSize(shuliang.getWidth(), shuliang.getHeight());
		numGroup.addActor(shuliang);
		if(isAdd){
			useNum.setPosition((numGroup.getWidth()-useNum.getWidth())/2, (numGroup.getHeight()-useNum.getHeight())/2);
			numGroup.addActor(useNum);
			Image jian=new Image(PubAssets.atlas_public.findRegion("605"));
			jian.setName("jian");
			jian.addListener(fandaClick);
			Image jia=new Image(PubAssets.atlas_public.findRegion("594"));
			jia.setName("jia");
			jia.addListener(fandaClick);
			hor.addActor(jian);
			hor.addActor(numGroup);
			hor.addActor(jia);
		}else{
			yongYouNum.setPosition((numGroup.getWidth()-yongYouNum.getWidth())/2, (numGroup.getHeight()-yongYouNum.getHeight())/2);
			numGroup.addActor(yongYouNum);
			hor.addActor(numGroup);
		}
		leftVer.addActor(xuyao);
		leftVer.addActor(group);
		leftVer.addActor(xuyaowupin);
		leftVer.addActor(goods);
		leftVer.addActor(hor);
		return leftVer;
	}
	/**
	 * Field initializers run before the constructor body, so these listeners already exist when
	 * build attaches them.
	 */
	SingleClickListener listener=new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			hide();
		}
	};
	SingleClickListener anNiuListener=new SingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			setButtonListener();
		}
	};
	/**
	 * By default the main button closes the dialog; anNiuListener calls through this method, so a
	 * subclass can override it to change what the button does.
	 */
	public void setButtonListener(){
		hide();
	};
	Table leftBack;
	Table rightBack;
	Label useNum,yongYouNum,xuyaoshibi,yongyoushibi;
	FangdaSingleClickListener fandaClick=new FangdaSingleClickListener() {
		@Override
		public void onClicked(InputEvent event, float x, float y) {
			String name=event.getListenerActor().getName();
			// Both counts are parsed from label text on every click, so the labels must hold plain
			// integers or Integer.valueOf throws.
			int use=Integer.valueOf(useNum.getText().toString());
			int yongyou=Integer.valueOf(yongYouNum.getText().toString());
			// Example: with use 2 and an owned amount of 2, plus is ignored, while minus sets the
			// label to 1 and calls jian(1), keeping the counter between 0 and the owned amount.
			if(name.equals("jian")&&use>0){
				useNum.setText(""+(use-1));
				jian(use-1);
			}
			if(name.equals("jia")&&use<yongyou){
				useNum.setText(""+(use+1));
				jia(use+1);
			}
		}
	};
	/**
	 * Called after useNum already shows the new count, which is passed in.
	 */
	public abstract void jia(int use);
	public abstract void jian(int use);
	/**
	 * Pairs a fixed caption with a value label, and also recolors the label that is passed in.
	 */
	public HorizontalGroup getHor(String text,Label valueLabel){
		HorizontalGroup hor=new HorizontalGroup();
		hor.setMargin(0);
		Label textLabel=new Label(text,Assets.skin);
		textLabel.setColor(0.9f,0.8f,0.47f,1);
		valueLabel.setColor(0.35f, 0.09f, 0.03f, 1);
		hor.addActor(textLabel);
		hor.addActor(valueLabel);
		return hor;
	}
}
