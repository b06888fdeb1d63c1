/*
 * Drives one combat pet on the fight screen. It builds the sprite from FightAssets by numeric id
 * and attaches two effect sprites as children. It plays timed scene2d action chains for joining,
 * melee, misses, counters, spells, damage, death and returning home. Two PetActors are paired
 * through setEnemyPet, which also computes both anchor points, so setAttacker and the parent must
 * be set before it. Each chain ends by calling into the enemy (hurt, miss, fanji, back) or into
 * CoreScreen (playSkillAction, playAction, dead), which advances the battle. The willhurt,
 * willdead and willjoin flags are read across the pair to decide whether a return hands control
 * back to the screen.
 */
package com.garrafen.sqzj.gameactors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.editor.ArcticAction;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.interfaces.World;
import com.garrafen.sqzj.screen.CoreScreen;

import java.util.Random;

public class PetActor extends ArcticAction {
	/**
	 * Animation indexes passed to playAction; onUpdate and onActEnd switch on the same numbers.
	 */
	public final static int NORMAL = 0;
	public final static int FIGHT = 1;
	public final static int WOUND = 2;
	public final static int DEATH = 3;
	public final static int BACK = 4;
	public final static int SKILL1=5;
	public final static int SKILL2=6;
	
	/**
	 * Scales melee animation speed: each fight chain sets speed to 100 + attCount * 10, so the
	 * default 1 gives 110.
	 */
	private int attCount = 1;

	private int distanceFactor = 1; // 离敌人的距离系数
	/**
	 * Both vectors are filled in by setEnemyPet; ownsVector is the home slot that join, miss and
	 * back return to, enemyVector is where fight stops in front of the opponent.
	 */
	private Vector2 enemyVector;
	private Vector2 ownsVector;
	/**
	 * Side of the field: it flips approach, dodge and effect offsets throughout, and chooses which
	 * slot each anchor takes in setEnemyPet.
	 */
	private boolean isAttacker;
	private TX01 tx01;
	private TX02 tx02;
	private PetActor enemyPet; // 敌方pet
	protected World world;
	private boolean useSkill;
	private boolean isXiXue;
	/**
	 * Pending life-steal amount, paid out when the enemy next takes numeric damage.
	 */
	private int xixueliang;
	private CoreScreen screen;
	private int xuliCount;
	private TX03 tx03;
	private boolean isMagicPet; // 是否是法系宠物
	private int skill1;
	private int skill2;
	private int skill3;
	private Pet pet;
	/**
	 * Critical flag for the next hit this pet receives; hurt consumes and clears it.
	 */
	private boolean isBAOJI;
	
	/**
	 * Set true by showSkill when it schedules screen.playAction; nothing in this class clears it.
	 */
	public boolean willPlayAction;
	/**
	 * Set at the start of hurt; cleared by dead's callback or by the one-second follow-up after a
	 * spell hit.
	 */
	boolean willhurt;
	/**
	 * Marks that the next hit on this pet is a counter; hurt passes it as dropBlood's boolean and
	 * then clears it.
	 */
	private boolean beiFanji;
	/**
	 * Set when hp reaches 0 and cleared in dead's delayed callback; fanji and back check it on the
	 * enemy so a dying pet is not sent home and the turn is not handed on.
	 */
	boolean willdead;
	/**
	 * True during join's entrance plus its 1.5 s wait; back skips playSkillAction while the enemy
	 * is still joining.
	 */
	boolean willjoin;
	boolean isFanji;

	public PetActor(Anim[] anims, TextureRegion... regions) {
		super(anims, regions);
	}

	/**
	 * Looks up the animation set and regions under the decimal string of name, so both FightAssets
	 * maps must hold that key. Pet types 5, 10, 15 and 20 mark a magic pet; the three skill ids
	 * are copied from j1 to j3.
	 */
	public PetActor(int name,final Pet pet) {
		this(FightAssets.pathMap.get(name + ""),
				FightAssets.regionMaps.get(name + ""));
		this.setZIndex(99999); // 宠物在最上层显示
		this.pet=pet;
		if(pet.type==10 || pet.type==15 || pet.type==20 || pet.type==5){
			this.isMagicPet=true;
		}
		skill1=pet.j1;
		skill2=pet.j2;
		skill3=pet.j3;
		
		// Centre origin so scaling and rotation happen about the middle of the sprite.
		setOrigin(getWidth()/2, getHeight()/2);
		
		tx01 = new TX01();
		tx01.setVisible(false);
		tx01.setZIndex(99999); // 特效最上层显示
		tx01.setOrigin(tx01.getWidth()/2, tx01.getHeight()/2);
		// The effects are children of the pet, so the positions set in magic and hurt are relative
		// to the pet's own corner.
		addActor(tx01);

		tx02 = new TX02();
		tx02.setVisible(false);
		tx02.setSpeed(20);
		tx02.setZIndex(99999);
		tx02.setOrigin(tx02.getWidth()/2, tx02.getHeight()/2);
		addActor(tx02);

		setZIndex(1000);
	}

	@Override
	protected void onUpdate(float delta, int animindex, int framindex,
			int framsize, boolean loop) {
		// 循环播放动画
		setLoopCount(-1);
		// Only NORMAL is restarted from here while it plays.
		switch (animindex) {
		case NORMAL:
			playAction(NORMAL);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActEnd(int animindex, float delta) {
		super.onActEnd(animindex, delta);
		// Resetting speed to 100 first undoes the attCount boost that fight applied to FIGHT.
		setSpeed(100);
		switch (animindex) {
		case FIGHT:

			playAction(NORMAL);

			break;

		case WOUND:
			playAction(NORMAL);
			break;
		default:
			break;
		}
	}

	// TODO 法术
	public void magic(final String hurt,int magicType) {
		// Casts spell magicType 0, 1 (also shows tx01's charge) or 2 (flies a new TX04 across the
		// field); any other value plays no animation and applies damage with no delay. For every
		// type the enemy's hurt is called with isMagic true, so the enemy schedules the next
		// screen step itself.
		setZIndex(9999);
		final TX04 tx04 = new TX04();
		
		// 如果是攻击者
		if (isAttacker) {
			// Attacker effects sit past the right edge at 1.15 of the width, defender effects at
			// 0.025 of it; for width 200 that is x 230 versus 5, and TX04 at 100 versus -200.
			tx01.setPosition(getWidth()+ getWidth() / 4 * 0.6f, -20);
			tx02.setPosition(getWidth()+ getWidth() / 4 * 0.6f, getHeight() / 2);
			tx04.setPosition(getWidth()-getWidth() / 2, getHeight() / 2);
		} else {
			tx01.setPosition(getWidth() / 4 * 0.1f, -20);
			tx02.setPosition(getWidth() / 4 * 0.1f, getHeight() / 2);
			tx04.setPosition(-getWidth() , getHeight() / 2);
		}
		
		float delayTime=0;
		switch (magicType) {
		case 0: // 远程攻击
			delayTime=1;
			playAction(FIGHT);
			PubAssets.soundPool.play(PubAssets.skill_huo_sound);
			break;
			
		case 1: // 蓄力攻击
			delayTime=1.5f;
			tx01.setVisible(true);
			tx01.xuli();
			playAction(FIGHT);
			PubAssets.soundPool.play(PubAssets.skill_huo_sound);
			//TODO 添加蓄力特效
			break;
			
		case 2: // 横扫
			delayTime=0.9f;
			tx04.setSpeed(20);
			tx04.setOrigin(tx04.getWidth()/2,tx04.getHeight()/2);
			tx04.setScale(2, 2);
			addActor(tx04);
			// Sweep target in this pet's local coordinates: a defender sends TX04 left past its
			// own anchor, the enemy's width and 100 px more, an attacker to 200 minus the enemy
			// slot. Example: ownsVector.x 800 and enemy width 120 give -1020.
			float movetoX=-ownsVector.x-getEnemyPet().getWidth()-100;
			if(isAttacker){
				movetoX=-enemyVector.x+200;
			}
			playAction(FIGHT);
			PubAssets.soundPool.play(PubAssets.skill_huo_sound);
			// TX04 is hidden when its one-second flight ends.
			tx04.addAction(Actions.sequence(Actions.moveTo(movetoX, tx04.getY(), 1,Interpolation.exp10In),Actions.run(new Runnable() {
				
				@Override
				public void run() {
					tx04.setVisible(false);
				}
			})));
			break;

		default:
			break;
		}
		// Damage lands after delayTime: 1 s, 1.5 s or 0.9 s by type, 0 otherwise.
		addAction(Actions.delay(delayTime, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				getEnemyPet().hurt(hurt, true);
			}
		})));;
	}

	// TODO 被闪避
	public void miss() {
		// Shows a miss label on this pet, then dodges: an attacker steps 100 px left, a defender
		// 200 px right, 0.3 s each way, ending back on ownsVector.x.
		world.dropBlood(this, false, "miss");
		playAction(NORMAL);
		// 如果是攻击者
		if (isAttacker) {
			addAction((Actions.sequence(Actions.moveTo(ownsVector.x - 100, getY(), .3f,Interpolation.exp10In),Actions.moveTo(ownsVector.x, getY(), .3f,Interpolation.exp10Out))));
		} else {
			addAction((Actions.sequence(Actions.moveTo(ownsVector.x + 200, getY(), .3f,Interpolation.exp10In),Actions.moveTo(ownsVector.x, getY(), .3f,Interpolation.exp10Out))));
		}
		
		PubAssets.soundPool.play(PubAssets.skill_huo_sound);
	}

	// TODO 死亡
	public void dead() {
		// Fades out over 1 s on an elastic curve, waits 1 s more, then tells the screen and clears
		// willdead and willhurt so later checks no longer see this pet as dying.
		Interpolation elastic = new Interpolation.ElasticIn(3, 5);
		PubAssets.soundPool.play(PubAssets.hurt2_sound);
		addAction(Actions.sequence(Actions.alpha(0, 1, elastic),Actions.delay(1, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				screen.dead(PetActor.this);
				PetActor.this.willdead=false;
				PetActor.this.willhurt=false;
			}
		}))));
		
	}

	// TODO 宠物受伤
	public void hurt(String hurt, boolean isMagic) {
		
		// 如果是攻击者
		if (isAttacker) {
			// Effects are placed at a quarter of the height on the side facing the enemy. For
			// numeric hits the hurt text must be a decimal integer, or Integer.valueOf throws.
			tx01.setPosition(getWidth()+ getWidth() / 4 * 0.6f, getHeight() / 4);
			tx02.setPosition(getWidth()+ getWidth() / 4 * 0.6f, getHeight() / 4);
		} else {
			tx01.setPosition(getWidth() / 4 * 0.1f, getHeight() / 4);
			tx02.setPosition(getWidth() / 4 * 0.1f, getHeight() / 4);
		}
		this.willhurt=true;
		// One Random per hit picks the sound and, further down, the egg roll.
		Random random = new Random();
		if(random.nextBoolean()){
			PubAssets.soundPool.play(PubAssets.attack2_sound);
		}else{
			PubAssets.soundPool.play(PubAssets.attack_sound);
		}
		// Text containing this marker plays the wound pose only: no hp change, no hit effect and
		// no life-steal payout.
		if(hurt.contains("永不言弃")){
			playAction(WOUND);
		}else{
			tx01.setVisible(true);
			tx01.onceAttack();
			playAction(WOUND);
			pet.hp-=Integer.valueOf(hurt);
			
			//如果是吸血则增加吸血量
			if(getEnemyPet().getXixueliang()!=0){
				getEnemyPet().world.showhuixue(getEnemyPet(), getEnemyPet().getXixueliang()+"", true);
				getEnemyPet().pet.hp+=getEnemyPet().getXixueliang();
				getEnemyPet().setXixueliang(0);
			}
			// hp is clamped at 0. For petType 2 an egg of pet_id is granted when a draw in [0,1)
			// is at most eggOdds; eggOdds 0.25 gives about a one-in-four chance. petType 1 enters
			// the outer branch but gets no roll.
			if(pet.hp<=0){
				pet.hp = 0;
				willdead=true;
				
				if(pet.petType==1 || pet.petType==2){
					if(pet.petType==2){
						float radom=random.nextFloat();
						System.out.println("nextFloat:"+radom);
						if(radom<=pet.eggOdds){
							System.out.println("掉落:"+pet.pet_id);
							CoreScreen.setObtainEgg(pet.pet_id);
						}
					}
					
				}
				dead();
				System.out.println("dead");
			}
			
		}
		
		
		
		
		
		// Runs for marker text too, so the label then shows the raw text. isBAOJI picks the crit
		// label style and beiFanji dropBlood's boolean; both are cleared so they affect only this
		// hit.
		if(isBAOJI){
			isBAOJI=false;
			if(beiFanji){
				world.dropBlood(this, true, "baoji",hurt);
			}else{
				world.dropBlood(this, false, "baoji",hurt);
			}
		}else{
			if(beiFanji){
				world.dropBlood(this, true,  hurt);
			}else{
				world.dropBlood(this, false,  hurt);
			}
			
		}
		beiFanji=false;
		
		// Only spell hits on a surviving pet hand control back to the screen here; melee hits go
		// on through the attacker's back or the counter's fanji chain.
		if(isMagic && !willdead){
			addAction(Actions.delay(1, Actions.run(new Runnable() {
				
				@Override
				public void run() {
					PetActor.this.screen.playSkillAction();
					PetActor.this.willhurt=false;
				}
			})));
		}
		
	}

	// TODO 返回最初位置
	public void back() {
		// Blinks home: 0.2 s fade out, instant move to ownsVector, 0.2 s fade in, then after 0.35
		// s asks the screen for the next step unless the enemy is dying or joining, and drops the
		// z-index to 100.
		setLoopCount(-1);
		playAction(NORMAL);
		addAction(Actions.sequence(Actions.alpha(0, 0.2f), // alpha消失
				Actions.moveTo(ownsVector.x, ownsVector.y), // 消失之后瞬移位置
				Actions.alpha(1, .2f), // 显示
				Actions.delay(0.35f, Actions.run(new Runnable() { // 延时动画播放完毕后

					@Override
					public void run() {
						if(!getEnemyPet().willdead && ! getEnemyPet().willjoin){
							screen.playSkillAction();
						}
						
						setZIndex(100);
					}
				}))));
	}

	// TODO fighttype 攻击类型 0：普通攻击，1：未命中攻击 2：带反击攻击 3:未命中并被反击
	public void fight(final int fighttype, final String... hurt) {
		playAction(NORMAL); // 恢复正常动画
		setZIndex(99999);
		// A defender stops distanceFactor * 200 px to the right of the enemy slot. An attacker stops
		// half its own width to the left of it. Example: enemyVector.x 640 with width 120 gives
		// 580.
		float movetoX = enemyVector.x + distanceFactor * 200;
		float movetoTime = .25f;
		// 如果是攻击者
		if (isAttacker) {
			movetoX = enemyVector.x - getWidth() / 2;
		}

		// Every variant first dashes to movetoX in 0.25 s, then plays FIGHT three times at 100 +
		// attCount * 10 speed. Type 0 hits at 0.5 s and returns at 1 s; type 1 makes the enemy
		// dodge at 0.1 s and returns at 0.5 s.
		if (fighttype == 0) {
			addAction(Actions.sequence(Actions.parallel(Actions.moveTo(movetoX,
					getY(), movetoTime, Interpolation.exp10)), Actions
					.run(new Runnable() {

						@Override
						public void run() {
							playAction(FIGHT);
							setSpeed(100 + attCount * 10);
							setLoopCount(3);
							setZIndex(9999);
							addAction(Actions.parallel((Actions.delay(.5f,
									Actions.run(new Runnable() {

										@Override
										public void run() {
											getEnemyPet().hurt(hurt[0], false);
										}
									}))), (Actions.delay(1,
									Actions.run(new Runnable() {

										@Override
										public void run() {
											back();
										}
									})))));
						}
					})));
		} else if (fighttype == 1) {
			addAction(Actions.sequence(Actions.parallel(Actions.moveTo(movetoX,
					getY(), movetoTime, Interpolation.exp10)), Actions
					.run(new Runnable() {

						@Override
						public void run() {
							playAction(FIGHT);
							setSpeed(100 + attCount * 10);
							setLoopCount(3);
							setZIndex(9999);
							addAction(Actions.parallel((Actions.delay(.1f,
									Actions.run(new Runnable() {

										@Override
										public void run() {
											getEnemyPet().miss();
										}
									}))), (Actions.delay(.5f,
									Actions.run(new Runnable() {

										@Override
										public void run() {
											back();
										}
									})))));
						}
					})));
		} else if (fighttype == 2) {
			// TODO 攻击并反击
			addAction(Actions.sequence(Actions.parallel(Actions.moveTo(movetoX,
					getY(), movetoTime, Interpolation.exp10)), Actions
					.run(new Runnable() {

						@Override
						public void run() {
							playAction(FIGHT);
							setSpeed(100 + attCount * 10);
							setLoopCount(3);
							setZIndex(9999);
							// Type 2 does not call back itself: the enemy's fanji hits this pet
							// with hurt[1] and then sends it home unless it died. beiFanji is set
							// on this pet so its own hurt shows the counter style.
							addAction((Actions.sequence(
									Actions.delay(.5f,Actions.run(new Runnable() {

										@Override
										public void run() { // 攻击
											getEnemyPet().hurt(hurt[0], false);
										}
									})),
									Actions.parallel((Actions.delay(1,Actions.run(new Runnable() {

										@Override
										public void run() { //反击
											isFanji=true;
											beiFanji=true;
											getEnemyPet().fanji(hurt[1]);
										}
									}))))
									)));
						}
					})));
		} else if (fighttype == 3) {
			// TODO 攻击未中并反击
			addAction(Actions.sequence(Actions.parallel(Actions.moveTo(movetoX,
					getY(), movetoTime, Interpolation.exp10)), Actions
					.run(new Runnable() {

						@Override
						public void run() {
							playAction(FIGHT);
							setSpeed(100 + attCount * 10);
							setLoopCount(3);
							setZIndex(9999);
							// Same counter flow as type 2 after a dodge instead of a hit, so
							// hurt[0] here is the counter damage.
							addAction((Actions.sequence(
									Actions.delay(.1f,Actions.run(new Runnable() {

										@Override
										public void run() { // 攻击
											getEnemyPet().miss();
										}
									})),
									Actions.parallel((Actions.delay(.5f,Actions.run(new Runnable() {

										@Override
										public void run() { //反击
											isFanji=true;
											beiFanji=true;
											getEnemyPet().fanji(hurt[0]);
										}
									}))))
									)));
						}
					})));
		}

	}

	// TODO 宠物上场
	public void join(final boolean isReplay) {
		// Enters from 200 px outside the home slot, left for the attacker and right for the
		// defender, slides in over 0.2 s while fading to full alpha, and keeps willjoin set 1.5 s
		// more. A replay entrance does not ask the screen for the next step.
		willjoin=true;
		setVisible(true);
		if(isAttacker){
			this.setPosition(ownsVector.x-200, ownsVector.y);
		}else{
			this.setPosition(ownsVector.x+200, ownsVector.y);
		}
		
		addAction(Actions.sequence(Actions.parallel(Actions.moveTo(
				ownsVector.x, ownsVector.y, 0.2f, Interpolation.exp10In),
				Actions.alpha(1, .2f, Interpolation.elastic)), Actions
				.delay(1.5f, Actions.run(new Runnable() {

					@Override
					public void run() {
						willjoin=false;
						if(!isReplay){
							screen.playSkillAction();
						}
						
					}
				}))));
	}
	
	// TODO被动反击
	public void fanji( final String hurt) {
		// Counter by this pet: after 0.5 s it hurts the pet that attacked it, and 0.5 s later
		// sends that pet home unless the hit killed it, in which case its dead chain reaches the
		// screen instead.
		playAction(FIGHT);
		addAction(
				Actions.parallel(
						(Actions.delay(.5f,
								Actions.run(new Runnable() {

									@Override
									public void run() {
										getEnemyPet().hurt(hurt, false);
										addAction(
												Actions.delay(0.5f, Actions.run(new Runnable() {
													
													@Override
													public void run() {
														if(!getEnemyPet().willdead){
															getEnemyPet().back();
														}
														
													}
												}))
												);
										
									}
								})))
				)
		);
	}

	@Override
	public void playAction(int index) {
		super.playAction(index);
	}

	public Vector2 getEnemyVector() {
		return enemyVector;
	}

	public void setEnemyVector(Vector2 enemyVector) {
		this.enemyVector = enemyVector;
	}

	public Vector2 getOwnsVector() {
		return ownsVector;
	}

	public void setOwnsVector(Vector2 ownsVector) {
		this.ownsVector = ownsVector;
	}

	public void setPosition(float x, float y) {
		super.setPosition(x, y);
	}

	public boolean isAttacker() {
		return isAttacker;
	}

	public void setAttacker(boolean isAttacker) {
		this.isAttacker = isAttacker;
	}

	public int getAttCount() {
		return attCount;
	}

	public void setAttCount(int attCount) {
		this.attCount = attCount;
	}

	public PetActor getEnemyPet() {
		return enemyPet;
	}

	public void setEnemyPet(PetActor enemyPet) {
		this.enemyPet = enemyPet;

		// Anchors sit at y 100. With parent width 800 and pet widths 120, the attacker's home is
		// 72 and its target 640; the defender's home is 640 and its target 72.
		if (isAttacker) {
			this.enemyVector = new Vector2(getParent().getWidth() * .8f, 100);
			this.ownsVector = new Vector2(getWidth() * .6f, 100);
			setPosition(ownsVector.x, 100);
		} else {
			this.enemyVector = new Vector2(getEnemyPet().getWidth() * .6f, 100);
			this.ownsVector = new Vector2(getParent().getWidth() * .8f, 100);
			setPosition(ownsVector.x, 100);
		}

	}
	
	public World getWorld() {
		return world;
	}

	public void setWorld(World world) {
		this.world = world;
	}

	public CoreScreen getScreen() {
		return screen;
	}

	public void setScreen(CoreScreen screen) {
		this.screen = screen;
	}

	public boolean isMagicPet() {
		return isMagicPet;
	}

	public void setMagicPet(boolean isMagicPet) {
		this.isMagicPet = isMagicPet;
	}
	public int getSkill1() {
		return skill1;
	}

	public int getSkill2() {
		return skill2;
	}

	public void setSkill1(int skill1) {
		this.skill1 = skill1;
	}

	public void setSkill2(int skill2) {
		this.skill2 = skill2;
	}

	public boolean isUseSkill() {
		return useSkill;
	}

	public void setUseSkill(boolean userSkill) {
		this.useSkill = userSkill;
	}

	public boolean isXiXue() {
		return isXiXue;
	}

	public void setXiXue(boolean isXiXue) {
		this.isXiXue = isXiXue;
	}

	public int getXuliCount() {
		return xuliCount;
	}

	public void setXuliCount(int xuliCount) {
		this.xuliCount = xuliCount;
	}

	public Pet getPet() {
		return pet;
	}

	public void setPet(Pet pet) {
		this.pet = pet;
	}

	public void showSkill(String skillName, boolean isplayScreenAction) {
		// Plays the screen's shared TX03 flash and the skill-name label; when asked, it also calls
		// screen.playAction one second later.
		screen.getTx03().setVisible(true);
		screen.getTx03().playTx();
		world.showSkillName(this, skillName);

		if (isplayScreenAction) {
			willPlayAction=true;
			addAction(Actions.delay(1, Actions.run(new Runnable() {
				
				@Override
				public void run() {
					screen.playAction();
				}
			})));
		} 
	}

	public int getXixueliang() {
		return xixueliang;
	}

	public void setXixueliang(int xixueliang) {
		this.xixueliang = xixueliang;
	}

	public int getSkill3() {
		return skill3;
	}

	public void setSkill3(int skill3) {
		this.skill3 = skill3;
	}

	public void nextTurn() {
		// Hands control to the screen's playSkillAction after a one-second pause, with no
		// animation of its own.
		addAction(Actions.delay(1, Actions.run(new Runnable() {
			
			@Override
			public void run() {
				screen.playSkillAction();
			}
		})));
		
	}

	@Override
	public void act(float delta) {
		super.act(delta);
	}

	public TX03 getTx03() {
		return tx03;
	}

	public void setTx03(TX03 tx03) {
		this.tx03 = tx03;
	}

	public boolean isBAOJI() {
		return isBAOJI;
	}

	public void setBAOJI(boolean isBAOJI) {
		this.isBAOJI = isBAOJI;
	}


}
