/*
 * Shows a dialogue overlay in which a label types out one entry at a time from either the tutorial
 * texts or the story texts, chosen once in the constructor. When typing ends, the page index
 * advances and a fading arrow button appears. Clicking the button notifies the callback, switches
 * the tutorial highlights for the new page and loads its text. In tutorial mode only, a second
 * layer of pulsing arrows, a pet panel and an explore button is built, and some pages hide the
 * dialogue until the player clicks the highlighted element. After the last entry finishes typing,
 * the callback's onEnd runs.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.screen.MapScreen;

public class TeachChuLi{

	public Table layout;

	public Table jianTouLayout;

	/**
	 * Index of the current entry; once an entry finishes typing it already points at the entry the
	 * next click will load.
	 */
	public int page;

	public PrintLabel label;

	String hua[] =new String[]{
		"这时，克雷斯却出现在我的面前，用魔法禁锢了我，并取走了我手中的水晶钥匙，最终打开了远古守护封印；而我则被克雷斯用魔法传送到了很远的地方，这是一个封闭的空间，四周平滑而坚硬，是我从没见过的透明墙壁，不是冰块也不是石头。这里没有太阳，但是墙壁之上",
		"dfdf取走了我手中的水晶钥匙，最终打开了远古守护封印；而我则被克雷斯用魔法传送到了很远的地方，这是一个封闭的空间，四周平滑而坚硬，是我从没见过的透明墙壁，不是冰块也不是石头。这里没有太阳，但是墙壁之上",
		"这时，克雷斯却出现在我的面前，用魔法禁锢了我，并取走了我手中的水晶钥匙，最终打开了远古守护封印；而我则被克雷斯用魔法传送到了很远的地方，这是一个封闭的空间，四周平滑而坚硬，是我从没见过的透明墙壁，不是冰块也不是石头。这里没有太阳，但是墙壁之上"
	};


	String teachInfo[] = new String[]{
			// 0
			"感谢您来到这远古的大陆,我是部落的守护者安德雷亚.当文明在这片土地开始繁衍时,欲望和野心也同时降临,世间原本温顺的战宠最近蠢蠢不安,失控的野兽越来越多,部落已经无法平静的生存下去!只有您---伟大的驯兽师,操控和驯化强大战宠的勇者,才能拯救这一切!所以在此我将给予您一只初级战宠,并带您熟悉一下我们的部落.",
			// 1
			"现在介绍的是勇士大厅,在这里有部落发布的各种讨伐任务,也是捕获各种战宠的主要途径,努力去完成各种挑战,向收集最强战宠的目标前进!",
			// 2
			"兽栏可以将战宠的蛋进行孵化,并且能将成年的战宠进行锻炼和融合,运气不错的话,有意想不到的惊喜!",
			// 3
			"竞技场是验证您驯化战宠实力的地方!大陆上所有的勇士们都云集在此,最强的荣誉对于您这样的勇者是至关重要的!排名越靠前,获得的回报就越丰厚哦~",
			// 4
			"最后就是您来此最重要的事情了,前往大陆的各处探险!消灭各种狂暴的战宠,并完成各种任务,请点击箭头指向的'探险'位置.",
			// 5
			"选择探险之后,就会离开村庄,来到广阔的远古大陆.我们可以根据领取任务的要求,到各个地域进行探索,实力不够不要轻易去冒险哦~因为那里都生活着不同的狂暴战宠,它们可不喜欢人类去打扰自己的生活!",
			// 6
			"每片地域都有很多的关卡,进入之前一定要挑选自己最强的战宠,否则会被那些可怕的野兽打的狼狈而逃,这对于您这样的勇者,可能是最不愿意发生的事情.",
			// 7
			"接下来就是如何让战宠去战斗啦!先来了解一下战斗的规则吧!",
			// 8
			"这里是战宠的天赋属性,不同属性之间是相克关系.注意规律是:地克水,水克火,火克风,风克地!熟悉利用相克的规律,战斗起来会很轻松的,反之就会给自己造成很大的麻烦.",
			// 9
			"这里是战宠的生命值,受到攻击时会减少.生命为0时,战宠就会逃跑,战斗也就失败了,所以请努力培养自己战宠的实力,争取将每一个强大的对手击败!另外为了提高战斗胜利的希望,给战宠装备各种技能也是不错的选择,找准时机发动技能,能达到逆转战局的效果!",
			// 10
			"接下来,就请证明一下自己的实力吧!远古大陆的希望就寄托在您的身上啦!",
			// 11
			""
	};
	/**
	 * May stay null, in which case the next and onEnd notifications are skipped.
	 */
	private TaskChuLiCallback callback;
	public Image yongShiJianTou;
	public Image shouLanJianTou;
	public Image jingJiJianTou;
	public Image shuXingJianTou;
	public Image shengMingJianTou;
	public Image tanXianJianTou;
	public Group petGroup;
	public Group tanXianGroup;
	public MailButton next;

	/**
	 * page is the first entry shown and must be a valid index into whichever array isTeach
	 * selects.
	 */
	public TeachChuLi(Stage stage,final boolean isTeach,int page){
		layout = new Table();
		layout.setTouchable(Touchable.enabled);
		layout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		// Centres the base-sized overlay horizontally on a stage that may be wider than the base
		// width.
		layout.setPosition((stage.getWidth()-layout.getWidth())/2, 0);

		stage.addActor(layout);

		if(isTeach){
			setTeach(stage);
		}

		final String infos[];
		if(isTeach){
			infos = teachInfo;
		}else{
			infos = hua;
		}

		this.page = page;

		label = new PrintLabel(infos[this.page],Assets.skin);
		label.setSpeed(0.03f);
		label.setPosition(20, 20);
		label.setSize(700, 160);
		label.setAlignment(Align.top | Align.left);
		label.setWrap(true);


		Sprite sp = new Sprite(Assets.transition);
		// The sprite only supplies the texture; the image size set below decides the drawn
		// 200-pixel-high strip, shown at 90% opacity.
		sp.setSize(BaseConstant.SCREEN_WIDTH, BaseConstant.SCREEN_WIDTH);
		Image bg = new Image(sp);
		bg.getColor().a = 0.9f;
		bg.setSize(BaseConstant.BASE_WIDTH, 200);

		next = new MailButton(new TextureRegionDrawable(PubAssets.arrow[0]), new TextureRegionDrawable(PubAssets.arrow[1]));
		next.setScaleY(0.8f);
		// Stays hidden until the first entry has typed out.
		next.setVisible(false);
		next.setPosition(710, 5);
		next.start();




		Image npc = new Image(PubAssets.npc[0]);
		npc.setPosition(900, 0);
		// The NPC slides in from x 900 to 700 over one second.
		npc.addAction(Actions.moveTo(700, 0,1,Interpolation.circleOut));


		layout.addActor(bg);
		layout.addActor(label);
		layout.addActor(npc);
		layout.addActor(next);

		next.addListener(new SingleClickListener() {
			@Override
			public void onClicked(InputEvent event, float x, float y) {


				// Hiding the button first means it cannot be clicked again until the next entry
				// has typed out.
				next.setVisible(false);
				if(callback!=null){
					callback.next();
				}

				// page was already advanced in onEnd, so this shows the highlights and text of the
				// following entry.
				if(isTeach){
					xianshi(TeachChuLi.this.page );
					setTeachLabel(TeachChuLi.this.page);
				}else{
					setTaskLabel(TeachChuLi.this.page);
				}


			}
		});

		label.setCallback(new PrintLabel.PrintCallback() {

			@Override
			public void onEnd(PrintLabel label) {

				// Example: with the 12 tutorial entries, finishing entry 10 moves page to 11 and
				// shows the button, while finishing entry 11 calls end() instead.
				if(TeachChuLi.this.page<infos.length -1){

					next.setVisible(true);
					next.getColor().a = 0;
					next.addAction(Actions.delay(0.5f, Actions.fadeIn(1,Interpolation.circleOut)));

					TeachChuLi.this.page++;

					// Stepping forward from 2 jumps straight to 4, so entry 3 and its arena arrow
					// are passed over.
					if(TeachChuLi.this.page == 3){
						TeachChuLi.this.page++;
					}

				}else{
					end();
				}
			}
		});
	}

	private void setTeach(Stage stage) {

		jianTouLayout = new Table();
		jianTouLayout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		jianTouLayout.setPosition((stage.getWidth()-jianTouLayout.getWidth())/2, 0);

		// Added to the stage after layout, so the arrow layer draws above the dialogue layer.
		stage.addActor(jianTouLayout);




		//添加箭头
		yongShiJianTou = getJianTou(false);
		yongShiJianTou.setPosition(690, 350);
		shouLanJianTou = getJianTou(false);
		shouLanJianTou.setPosition(610, 280);
		jingJiJianTou = getJianTou(false);
		jingJiJianTou.setPosition(140, 300);
		shuXingJianTou = getJianTou(true);
		shuXingJianTou.setPosition(200, 350);
		shengMingJianTou = getJianTou(true);
		shengMingJianTou.setPosition(300, 400);
		tanXianJianTou = getJianTou(false);
		tanXianJianTou.setPosition(480, 210);



		jianTouLayout.addActor(shengMingJianTou);
		jianTouLayout.addActor(shuXingJianTou);
		jianTouLayout.addActor(jingJiJianTou);
		jianTouLayout.addActor(shouLanJianTou);
		jianTouLayout.addActor(yongShiJianTou);


		petGroup = new Group();
		petGroup.setSize(500f, 400f);

		Image bottom = new Image(PubAssets.teachImage);

		petGroup.addActor(bottom);

		Image pet = new Image(PubAssets.atlas_icon.findRegion("pb1"));
		// Centres the pet horizontally and places it 20 pixels above the top of the base image.
		pet.setPosition((bottom.getWidth()-pet.getWidth())/2,bottom.getHeight()+20);
		petGroup.addActor(pet);

		// Centres the panel in the layer using the fixed 500 by 400 size set above, not the size
		// of its children.
		petGroup.setPosition((jianTouLayout.getWidth()-petGroup.getWidth())/2, (jianTouLayout.getHeight()-petGroup.getHeight())/2);
		jianTouLayout.addActor(petGroup);
		petGroup.setVisible(false);

		tanXianGroup = new Group();

		Image beginTanXian = new Image(HomeAssets.home_jianzu[2][0]);
		Image backTanXian = new Image(HomeAssets.home_jianzubuttonback);
		// The back and label images ignore touches, so a click anywhere on the button lands on
		// beginTanXian and bubbles up to the group's listener.
		backTanXian.setTouchable(Touchable.disabled);
		Image fontTanXian = new Image(HomeAssets.home_jianzu[2][1]);
		fontTanXian.setTouchable(Touchable.disabled);

		tanXianGroup.setSize(beginTanXian.getWidth(), beginTanXian.getHeight());
		tanXianGroup.addActor(beginTanXian);
		backTanXian.setX((beginTanXian.getWidth()-backTanXian.getWidth())/2);
		// Centres the label over the back image and lifts it 3 pixels.
		fontTanXian.setPosition((backTanXian.getWidth()-fontTanXian.getWidth())/2+backTanXian.getX(),(backTanXian.getHeight()-fontTanXian.getHeight())/2+3);
		tanXianGroup.addActor(backTanXian);
		tanXianGroup.addActor(fontTanXian);

		tanXianGroup.setPosition(540, 110);

		tanXianJianTou.setVisible(false);
		tanXianGroup.setVisible(false);

		jianTouLayout.addActor(tanXianGroup);
		// Added last so the arrow draws on top of the explore button.
		jianTouLayout.addActor(tanXianJianTou);

	}

	/**
	 * Works on a copy so that flipping does not change the shared region; true mirrors the arrow
	 * horizontally and false mirrors it vertically. It pulses forever but starts hidden.
	 */
	private Image getJianTou(boolean type){

		TextureRegion reg = new TextureRegion(PubAssets.jianTou[1]);

		if(type){
			reg.flip(true, false);
		}else{
			reg.flip(false, true);
		}

		Image jiantou = new Image(reg);
		jiantou.setVisible(false);
		jiantou.addAction(Actions.forever(Actions.sequence(Actions.fadeIn(0.6f),Actions.fadeOut(0.6f))));
		return jiantou;
	}

	/**
	 * Hides every highlight first, so only the current page's highlight shows and pages without a
	 * branch show none.
	 */
	private void xianshi(int page) {

		yongShiJianTou.setVisible(false);
		shouLanJianTou.setVisible(false);
		jingJiJianTou.setVisible(false);
		shuXingJianTou.setVisible(false);
		petGroup.setVisible(false);
		shengMingJianTou.setVisible(false);
		tanXianGroup.setVisible(false);
		tanXianJianTou.setVisible(false);


		// Pages 1 and 5 hide the dialogue and make the arrow layer touchable until the player
		// clicks the highlighted element.
		if(page == 1){
			layout.setVisible(false);
			jianTouLayout.setTouchable(Touchable.enabled);
			petGroup.setVisible(true);
			// Clicking the pet restores the dialogue, turns touches on the arrow layer back off
			// and shows yongShiJianTou.
			petGroup.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					layout.setVisible(true);
					jianTouLayout.setTouchable(Touchable.disabled);
					yongShiJianTou.setVisible(true);
					petGroup.setVisible(false);
				}
			});
		}else if(page == 2){
			shouLanJianTou.setVisible(true);
		}else if(page == 3){
			jingJiJianTou.setVisible(true);
		}else if(page == 5){
			layout.setVisible(false);
			jianTouLayout.setTouchable(Touchable.enabled);
			tanXianGroup.setVisible(true);
			tanXianJianTou.setVisible(true);
			tanXianGroup.addListener(new SingleClickListener() {
				@Override
				public void onClicked(InputEvent event, float x, float y) {
					tanXianJianTou.setVisible(false);
					tanXianGroup.setVisible(false);
					// The click leaves for MapScreen while the dialogue layout is still hidden.
					BaseGame.getIntance().change(new MapScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
				}
			});
		}else if(page == 8){
			shuXingJianTou.setVisible(true);
		}else if(page == 9){
			shengMingJianTou.setVisible(true);
		}

	}


	public void show(){
		layout.setVisible(true);
	}


	public static interface TaskChuLiCallback{
		public void onEnd();
		public void next();
	}
	public void end(){
		if(callback!=null){
			callback.onEnd();
		}
	}

	public void setCallback(TaskChuLiCallback callback) {
		this.callback = callback;
	}

	public void hide() {
		layout.setVisible(false);
	}


	/**
	 * Always reads teachInfo whatever the mode, so index must fall within that array.
	 */
	public void setTeachLabel(int index){
		this.label.setText(teachInfo[index]);
	}
	public void setTaskLabel(int index){
		this.label.setText(hua[index]);
	}

}
