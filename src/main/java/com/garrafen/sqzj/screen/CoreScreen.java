/*
 * Runs a pet battle. build() places both sides' pets, then test() simulates the whole fight at
 * once on testHP. For each round it records a list of {side base + action code, value} entries in
 * jiaoben and that round's skill in skills, at the same index. After the intro, playSkillAction,
 * playOtherSkill and playAction replay the recording as PetActor fight and magic calls. The World
 * callbacks draw floating numbers, dead() brings in the next pet, and showResult reports the
 * outcome and resets display hp. Simulation and playback share ownindex and duifangindex, so both
 * go back to 0 before playback.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.evdevel.anotation.Request;
import com.evdevel.anotation.SrcParam;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.PetUI;
import com.garrafen.sqzj.actor.TaskTalkPane;
import com.garrafen.sqzj.actor.TeachChuLi;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.dialog.FightOverDialog;
import com.garrafen.sqzj.dialog.TaskDialog;
import com.garrafen.sqzj.drawable.CombatArea;
import com.garrafen.sqzj.drawable.DropBlood;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.MainTaskInfo;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.entity.Task;
import com.garrafen.sqzj.gameactors.PetActor;
import com.garrafen.sqzj.gameactors.TX03;
import com.garrafen.sqzj.interfaces.World;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Implements World so the pet actors, which are given this screen through setWorld, can reach the
 * floating-label and heal callbacks at the end of the class.
 */
public class CoreScreen extends GameScreen implements World{
	/**
	 * Holds every pet actor, the tx03 effect and the floating damage and skill labels; build()
	 * centres it on the stage.
	 */
	protected CombatArea combatArea;//挑战区域
	/**
	 * Filled by initPetActor in the order of ownPets, so index i here matches index i there.
	 * During playback only the pet at ownindex is visible.
	 */
	List<PetActor> own = new ArrayList<PetActor>();;//玩家宠物
	/**
	 * Filled in getEnemyPets order; duifangindex picks the active entry, and the rest stay hidden
	 * until dead() advances to them.
	 */
	List<PetActor> duifang = new ArrayList<PetActor>();;	//对方宠物
	/**
	 * Written only by test() when one side runs out of pets. SkipFight and the fightOver dialogs
	 * for types 1 to 3 read it to decide the result without waiting for playback.
	 */
	private boolean finalWin;
	private FightOverDialog fightOverDialog;
	/**
	 * Static, like obtainRewards and obtainEgg, so the values outlive this screen instance; a lost
	 * fight sets all three to 0.
	 */
	private static int obtainExp;
	/**
	 * Experience sent per pet. showResult sets it to obtainExp, lowered to 90% with two pets and
	 * 80% with three.
	 */
	private int petObtainExp;
	private int maxSection;
	/**
	 * Gold part of the stage reward, taken from index 1 of Tools.getJiangeli.
	 */
	private static int obtainRewards;
	/**
	 * Set from outside through setObtainEgg, sent in the type 0 fightOver payload, and cleared
	 * after the server reply is handled.
	 */
	private static int obtainEgg;

	/**
	 * Skill id of the round being replayed. showhuixue reads it after its label animation, so it
	 * must still hold the current round's value when that animation ends.
	 */
	private Integer skill;
	private JSONObject skillJson1;

	private PetUI petUI;
	/**
	 * Counts rounds for petUI; dead() shows it again when a new pet joins, and resetPetInfo puts
	 * it back to 1.
	 */
	private int turn = 1;
	/**
	 * Advanced by test() during simulation and by dead() during playback; build() and rePlayAction
	 * set it back to 0 between the two.
	 */
	int ownindex = 0;// 玩家当前指针
	/**
	 * Mirrors ownindex for the enemy list, with the same reset points.
	 */
	int duifangindex = 0; // 对方指针
	boolean first;
	boolean unStart = true;
	/**
	 * Parity gate for the turn counter. playSkillAction raises totalTurn only when this is odd and
	 * not 1, then increments it. Starting from 3, rounds at counts 3, 5, 7 each raise the shown
	 * turn, so one turn spans two recorded rounds.
	 */
	private int tempCount = 3;
	private TX03 tx03;
	/**
	 * Turn number shown by petUI. rePlayAction sets it to 0 and showResult to 1.
	 */
	private int totalTurn;
	
	/**
	 * 顺序(战斗中速度决定出手顺序)
	 */
	private List<PetActor> shunxuList;
	/**
	 * One list per simulated round, in order; playSkillAction consumes them through jiaobenIndex.
	 * Entry 0 is always the acting pet's MOVE.
	 */
	private List<List<String[]>> jiaoben;
	/**
	 * The action codes of entries 2, 1 and 0 of the current round. playAction reads thirdAction
	 * only for rounds with three or four entries.
	 */
	int thirdAction = 0;
	int secondAction = 0;
	int firstAction = 0;

	/**
	 * Set in each skill-using round to the odds of passive skill 223, or to 0 otherwise. It is
	 * subtracted from the defender's counter chance, which is strike_back/100, in the skill branch
	 * of test().
	 */
	float fanjilvChange;
	/**
	 * Set by SkipFight; while true playAction dispatches nothing, so the recorded rounds stop
	 * animating.
	 */
	boolean isSkip;
	/**
	 * Side bases added to an action code by who(). A code is split with /1000*1000 for the side
	 * and %1000 for the action, so 2104 decodes to ENEMY and BAOJI.
	 */
	public static final int OWN = 1000;
	public static final int ENEMY = 2000;
	public static final int HUO = 208;// 火焰
	public static final int FENG = 200;// 灵风
	public static final int MOVE = 100;
	public static final int ATTACK = 101;
	public static final int MISS = 103;
	public static final int MAGICATTACK = 102;
	public static final int BAOJI = 104;
	public static final int FANJI = 105;
	public static final int DEAD = 107;
	
	/**
	 * Has the same value, 102, as MAGICATTACK, so once encoded a magic critical and a plain magic
	 * attack carry the same code.
	 */
	public static final int MAGICBAOJI_NORMAL = 102;

	/**
	 * Passed as the first argument of PetActor.fight and the second of magic to select the plain
	 * attack animation.
	 */
	public static final int DEFENDER = 1, ATTACKER = 0;

	private int maxMap;

	/**
	 * One skill1 value per round at the same index as jiaoben. It is 0 when no active skill fired,
	 * because test() zeroes skill1 after a failed roll or an unmet 204 condition.
	 */
	private List<Integer> skills;
	/**
	 * The round currently being replayed. test() builds its rounds in a local list of the same
	 * name, so this field only changes in playSkillAction.
	 */
	List<String[]> roundJiaoben = new ArrayList<String[]>();
	boolean isChongfang;
	/**
	 * Battle mode. Per the code, 0 spends energy and advances stage and main-task progress; 1
	 * compares Tools.selRank with Tools.tiaoZhanRank; 2 counts user wins and losses; 3 uses
	 * challenge_boss_num.
	 */
	public int type;
	private int jiaobenIndex;
	/**
	 * Sent with the fightOver payload for types 1 and 2.
	 */
	public int friend_id;
	boolean luzhiwancheng;
	public boolean zhixing;
	/**
	 * Set by rePlayAction; while true, showResult shows the dialog locally and sends nothing to
	 * the server.
	 */
	boolean isReplayAction;
	public int temp;
	
	
	/**
	 * Allocates the simulation lists before build() fills them and clears the global pause flag.
	 */
	public CoreScreen(int type,int friend_id) {
		Singleton.getIntance().setPause(false);
		this.type = type;
		this.friend_id = friend_id;
		shunxuList = new ArrayList<PetActor>();
		jiaoben = new ArrayList<List<String[]>>();
		skills = new ArrayList<Integer>();
		for (int i = 0; i < Singleton.getIntance().ownPets.size(); i++) {
			System.out.println("CoreScreen start ownPets weizhi is "+Singleton.getIntance().ownPets.get(i).chuzhan_weizhi);
		}
	
		// For type 0 the setEnergy request runs on a thread from startThread. The local energy
		// drops by one only when the reply's mess field is 0, so a failed request leaves the shown
		// value unchanged.
		if(type==0)
			BaseGame.getIntance().startThread(new Runnable() {
			@Override
			public void run() {
				JSONObject object = (JSONObject)BaseGame.getIntance().getController().post("setEnergy", new JSONObject());
				try {
					if(object.getInt("mess")==0){
						Singleton.getIntance().getUserInfo().setUser_energy(Singleton.getIntance().getUserInfo().getUser_energy()-1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		})	;
	}
	
	@Override
	protected Image setBackgroud() {
		// Stretches the atlas region "m" to the base resolution, so the backdrop ignores the
		// region's own aspect ratio.
		Image backgroud = new Image(FightAssets.atlas_map.findRegion("m"));
		backgroud.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		return backgroud;
	}

	@Override
	protected void build() {
		combatArea = new CombatArea(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		combatArea.setPosition(gameStage.getWidth() / 2 - combatArea.getWidth() / 2, gameStage.getHeight() / 2 - combatArea.getHeight() / 2);
		gameStage.addActor(combatArea);
		PetActor petActor;
		
		// Each own pet is rebuilt from pet_id, petobj and the level that Tools.getLevel derives
		// from its exp. hp is then set to maxHp, so every fight starts at full health.
		for (int i = 0; i < Singleton.getIntance().getOwnPets().size(); i++) {
			Pet attackPet = Singleton.getIntance().getOwnPets().get(i);
			int chuzhanWeizhi = attackPet.chuzhan_weizhi;
			attackPet.initAttribute(attackPet.pet_id, attackPet.petobj, 0,Tools.getLevel(attackPet.exp));
            attackPet.hp = attackPet.maxHp;
			// chuzhan_weizhi is held in a local and written back after initAttribute, so the field
			// ends with its value from before the call whatever initAttribute assigns.
			attackPet.chuzhan_weizhi = chuzhanWeizhi;
			// Writes the rebuilt Pet back into the global list at the same index, so later reads
			// of ownPets see the refreshed stats.
			Singleton.getIntance().getOwnPets().set(i, attackPet);
			petActor =  new PetActor(attackPet.pet_id, attackPet);
			initPetActor(petActor,true);
			if(i>0){//隐藏除第一个以外的宠物
				petActor.setVisible(false);
			}
		}
		for (int i = 0; i < Singleton.getIntance().getEnemyPets().size(); i++) {
			Pet p = Singleton.getIntance().getEnemyPets().get(i);
			// Enemy pets are used as stored; unlike own pets, they are not reinitialised and their
			// hp is not reset here.
			petActor =  new PetActor(p.pet_id, p);
			initPetActor(petActor,false);
			if(i>0){//隐藏除第一个以外的宠物
				petActor.setVisible(false);
			}
		}

		// Simulates the whole fight before anything animates. test() leaves ownindex and
		// duifangindex past the losing side's last pet, hence the resets below.
		test();
		ownindex = 0;
		duifangindex = 0;
		// petUI starts with the first pair; dead() later swaps in newcomers through
		// setAttackerInfo and setDefenderInfo.
		petUI = new PetUI(own.get(ownindex), duifang.get(duifangindex), this,type);
		petUI.setPosition(gameStage.getWidth() / 2 - petUI.getWidth() / 2, gameStage.getHeight() / 2 - petUI.getHeight() / 2);
		gameStage.addActor(petUI);
		petUI.setTurn("1");
		showSkillFrame();
		// Links the first pair as each other's target, as test() did during simulation, so the
		// actors know whom they animate against.
		own.get(ownindex).setEnemyPet(duifang.get(duifangindex));
		duifang.get(duifangindex).setEnemyPet(own.get(ownindex));
		// Index 1 of the result is a show flag checked for 1, and index 0 is the key of the task
		// in Items.getTasks().
		int[] showTask = Tools.isShowTask(this);
		if(Singleton.getIntance().getUserInfo().getUser_isteach()==0){//新手引导
			TeachChuLi taskChuLi = new TeachChuLi(getGameStage(),true,7);
			taskChuLi.show();
			// During the tutorial, playback starts only from onEnd, after the guide is hidden.
			taskChuLi.setCallback(new TeachChuLi.TaskChuLiCallback() {
				
				@Override
				public void onEnd() {
					taskChuLi.hide();
					startTest();
					
				}

				@Override
				public void next() {
					// Past page 10 the user is marked as having finished the tutorial, locally and
					// through the updateTeach message, and the battle starts.
					if(taskChuLi.page>10){
						Singleton.getIntance().getUserInfo().setUser_isteach(1);
						Game.getIntance_2().send("updateTeach", "", false);
						onEnd();
					}
				}
			});
		}else if(showTask[1]==1){
			
			// This branch does not call startTest itself. It posts startTask on a worker thread,
			// stores the returned main-task info and shows the pane only when the reply code is 0.
			final Task task = (Task) Tools.getObjectByMap(Items.getTasks().get(showTask[0]), Task.class);
			final TaskTalkPane taskTalkPane = new TaskTalkPane(gameStage, task);
			taskTalkPane.setScreen(this);
			Game.getIntance_2().startThread(new Runnable() {
				@Override
				public void run() {
					JSONObject post = (JSONObject) Game.getIntance_2().post("startTask", task.getId());
					try {
						if(post.getInt("code")==0){
							MainTaskInfo mainTaskInfo = (MainTaskInfo)Tools.getObjectByMap(post.getJSONObject("maintask"),MainTaskInfo.class);
							Singleton.getIntance().setMainTaskInfo(mainTaskInfo);
							taskTalkPane.show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}else
		    startTest();
	
		
	}

	/**
	 * Adds the actor to combatArea, gives it this screen as World and screen, and files it under
	 * its side.
	 */
	private void initPetActor(PetActor pettor, boolean isAttacker) {
		combatArea.addActor(pettor);
		pettor.setWorld(this);
		pettor.setScreen(this);
		pettor.setAttacker(isAttacker);
		if (isAttacker) {
			own.add(pettor);
			// The negative x scale mirrors the player's pets horizontally. The origin is centred
			// so the flip and the 0.9 scale happen about the actor's middle, not its corner.
			pettor.setScale(-0.9f,0.9f);
			pettor.setOrigin(pettor.getWidth()/2, pettor.getHeight()/2);
		} else {
			// Enemy pets keep their orientation at the same 0.9 size.
			pettor.setScale(0.9f,0.9f);
			pettor.setOrigin(pettor.getWidth()/2, pettor.getHeight()/2);
			duifang.add(pettor);
		}
	}
	/**
	 * Starts playback after a one-second pause on a plain thread; if that sleep is interrupted,
	 * the stack trace is printed and playback never starts.
	 */
	public void startTest() {
		// 开始测试
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					// The actors are changed on the render thread, which draws them.
					Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							// tx03 is created only here, hidden and drawn at Z index 1, before the
							// first playSkillAction positions it next to the acting pet.
							tx03 = new TX03();
							tx03.setVisible(false);
							combatArea.addActor(tx03);
							tx03.setZIndex(1);
							// Replays the first recorded round; later rounds follow from the
							// playback chain, not from this thread.
							playSkillAction();
						}
					});
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * 显示技能动画框
	 */
	private void showSkillFrame() {
		// 回合显示
		petUI.setSkillDesc(own.get(ownindex), duifang.get(duifangindex));
		// Each slot is cleared in both branches, so icons left by the previous pet never remain; a
		// skill id of 0 means the slot stays empty.
		if (own.get(ownindex).getSkill1() != 0) {
			petUI.getAttackerGoods().get(0).clear(true);
			petUI.getAttackerGoods().get(0).addActor(Tools.getSkillImage(own.get(ownindex).getSkill1()));
		} else {
			petUI.getAttackerGoods().get(0).clear(true);
		}
		if (own.get(ownindex).getSkill2() != 0) {
			petUI.getAttackerGoods().get(1).clear(true);
			petUI.getAttackerGoods().get(1).addActor(Tools.getSkillImage(own.get(ownindex).getSkill2()));
		} else {
			petUI.getAttackerGoods().get(1).clear(true);
		}
		if (own.get(ownindex).getSkill3() != 0) {
			petUI.getAttackerGoods().get(2).clear(true);
			petUI.getAttackerGoods().get(2).addActor(Tools.getSkillImage(own.get(ownindex).getSkill3()));
		} else {
			petUI.getAttackerGoods().get(2).clear(true);
		}
		// The defender row repeats the same three-slot rule for the active enemy pet.
		if (duifang.get(duifangindex).getSkill1() != 0) {
			petUI.getDefenderGoods().get(0).clear(true);
			petUI.getDefenderGoods().get(0).addActor(Tools.getSkillImage(duifang.get(duifangindex).getSkill1()));
		} else {
			petUI.getDefenderGoods().get(0).clear(true);
		}
		if (duifang.get(duifangindex).getSkill2() != 0) {
			petUI.getDefenderGoods().get(1).clear(true);
			petUI.getDefenderGoods().get(1).addActor(Tools.getSkillImage(duifang.get(duifangindex).getSkill2()));
		} else {
			petUI.getDefenderGoods().get(1).clear(true);
		}
		if (duifang.get(duifangindex).getSkill3() != 0) {
			petUI.getDefenderGoods().get(2).clear(true);
			petUI.getDefenderGoods().get(2).addActor(Tools.getSkillImage(duifang.get(duifangindex).getSkill3()));
		} else {
			petUI.getDefenderGoods().get(2).clear(true);
		}
	}
	
	@Override
	public void render(float delta) {
		super.render(delta);
		
	}

	/**
	 * 返回进攻动作发起者ID，行为，伤害值
	 * @param attacker
	 * @param action
	 * @param hurt
	 * @return
	 */
	public String[] who(PetActor attacker, int action,String hurt) {
		int i = 0;
		if (attacker.equals(own.get(ownindex))) {
			i = action + OWN;
		} else if (attacker.equals(duifang.get(duifangindex))) {
			i = action + ENEMY;
		}
		return new String[] { i + "",  hurt};

	}
	/**
	 * 测试
	 */
	public void test() {
		// Each pass pairs the current own and enemy pet and fixes their acting order. The pass
		// ends only when an index runs past its list.
		while (ownindex < own.size() && duifangindex < duifang.size()) {
			Random random = new Random();
			own.get(ownindex).setAttacker(true);
			PetActor attacker = duifang.get(duifangindex);
			duifang.get(duifangindex).setAttacker(false);
			own.get(ownindex).setEnemyPet(duifang.get(duifangindex));
			duifang.get(duifangindex).setEnemyPet(own.get(ownindex));
			// 根据敏捷来区分顺序
			if (own.get(ownindex).getPet().speed >= duifang.get(duifangindex).getPet().speed) {
				shunxuList.add(own.get(ownindex));
				shunxuList.add(duifang.get(duifangindex));
			} else {
				shunxuList.add(duifang.get(duifangindex));
				shunxuList.add(own.get(ownindex));
			}
			// 战斗
			while (own.get(ownindex).getPet().testHP >= 0 && duifang.get(duifangindex).getPet().testHP >= 0) {
				List<String[]> roundJiaoben = new ArrayList<String[]>();
				PetActor round_attacker = shunxuList.get(0);
				PetActor round_defender = shunxuList.get(1);
				// 进攻者移动
				roundJiaoben.add(who(round_attacker, MOVE, "0"));
				int skill1 = round_attacker.getSkill1();
				int skill3 = round_attacker.getSkill3();
			    try {
				int hurt = 0;

				// Rounds where the attacker has neither active nor passive skill use the plain
				// formulas, with no 225 protection and no xuli doubling.
				if (skill1 == 0 && skill3 == 0) {
					if (round_attacker.isMagicPet()) {// 只打魔法
						// critical is treated as a percentage, so 25 gives a 0.25 chance.
						if (random.nextFloat() <= (round_attacker.getPet().critical/100f)) {
							// Damage is mATK minus mDEF rounded half up, at least 1. For example,
							// 25.4 - 20 gives 5, and 18 - 20 gives -2, which is clamped to 1.
							hurt = new BigDecimal(round_attacker.getPet().mATK
									- round_defender.getPet().mDEF).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
							if (hurt < 1) {
								hurt = 1;
							}
							System.out.println(round_attacker.getPet().name
									+ "(" + round_attacker.getPet().testHP + ")"
									+ "进行魔法暴击,造成了" + round_defender.getPet().name + "("
									+ round_defender.getPet().testHP + ")"
									+ hurt + "点魔法伤害");
							roundJiaoben
									.add(who(round_defender, MAGICATTACK, hurt + ""));
							round_defender.getPet().testHP -= hurt;
						} else {
							hurt = new BigDecimal(round_attacker.getPet().mATK
									- round_defender.getPet().mDEF).setScale(
									0, BigDecimal.ROUND_HALF_UP).intValue();
							if (hurt < 1) {
								hurt = 1;
							}
							System.out.println(round_attacker.getPet().name + "("
									+ round_attacker.getPet().testHP
									+ ")"
									+ "进行魔法攻击,造成了"
									+ round_defender.getPet().name + "("
									+ round_defender.getPet().testHP + ")"
									+ hurt + "魔法伤害");
							roundJiaoben
									.add(who(round_defender, MAGICATTACK, hurt + ""));
							round_defender.getPet().testHP -= hurt;
						}
					} else {//普通攻击
						// Hit chance is the ratio hit_the_target / miss. A random float above it
						// is a miss, so a ratio of 0.9 misses about one roll in ten, and a ratio
						// of 1 or more never misses.
						float mingzhonglv = round_attacker.getPet().hit_the_target/ round_defender.getPet().miss;
						if (random.nextFloat() > mingzhonglv) {
							System.out.println(round_attacker.getPet().name
									+ "(" + round_attacker.getPet().testHP + ")"
									+ "进行攻击,但是被"
									+ round_defender.getPet().name + "(" + round_defender.getPet().testHP + ") 闪避掉了");
							roundJiaoben.add(who(round_defender, MISS, "0"));
							// After a dodge the defender may counter. Its damage is the mean of
							// its own pATK and pDEF: 30 and 21 give 25.5, which rounds to 26. No
							// survival check is needed because the defender took no damage.
							if (random.nextFloat() <= (round_defender.getPet().strike_back/100)) {
								float shanghai = (round_defender.getPet().pATK + round_defender.getPet().pDEF)/ 2.0f;
								if (shanghai < 1) {
									shanghai = 1;
								}
								hurt = new BigDecimal(
										shanghai).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
								System.out.println(round_defender.getPet().name+ "("+ round_defender.getPet().testHP+ ")"+ "进行反击,造成了"+ round_attacker.getPet().name+ "("+ round_attacker.getPet().testHP+ ") "
												+ hurt + "伤害");			
								roundJiaoben.add(who(round_defender, FANJI, hurt + ""));
								round_attacker.getPet().testHP -= hurt;
							}
						} else if (random.nextFloat() <= (round_attacker.getPet().critical/100f)) {
							
							// A critical deals three times (pATK - pDEF) rounded, at least 1. For
							// example, 30 - 22 gives 24.
							hurt = new BigDecimal(3*
									(round_attacker.getPet().pATK
											- round_defender.getPet().pDEF))
									.setScale(0, BigDecimal.ROUND_HALF_UP)
									.intValue();
							if (hurt < 1) {
								hurt = 1;
							}
							round_defender.getPet().testHP -= hurt;
							System.out.println(round_attacker.getPet().name + "("+ round_attacker.getPet().testHP+ ")"+"进行暴击,造成了"+ round_defender.getPet().name+ "("+ round_defender.getPet().testHP+ ")"+ hurt + "暴击伤害");				
							roundJiaoben.add(who(round_attacker, BAOJI,hurt + ""));
							// A counter after a hit needs the defender to still have positive
							// testHP.
							if (round_defender.getPet().testHP > 0&& random.nextFloat() <= (round_defender.getPet().strike_back/100)) {
								float shanghai = (round_defender.getPet().pATK + round_defender.getPet().pDEF)/ 2.0f;
								if (shanghai < 1) {
									shanghai = 1;
								}
								hurt = new BigDecimal(
										shanghai).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
								System.out.println(round_defender.getPet().name+ "("+ round_defender.getPet().testHP+ ")"+ "进行反击,造成了"
												+ round_attacker.getPet().name+ "("+ round_attacker.getPet().testHP+ ") "+ hurt + "伤害");				
								roundJiaoben.add(who(round_defender, FANJI, hurt + ""));
								round_attacker.getPet().testHP -= hurt;
							}
						} else {	
							hurt = new BigDecimal(round_attacker.getPet().pATK
											- round_defender.getPet().pDEF)
									.setScale(0, BigDecimal.ROUND_HALF_UP)
									.intValue();
							if (hurt < 1) {
								hurt = 1;
							}
							System.out.println(round_attacker.getPet().name + "("+ round_attacker.getPet().testHP+ ")"+ "进行攻击,造成了"+ round_defender.getPet().name+ "("+ round_defender.getPet().testHP+ ")"+ hurt + "伤害");		
							roundJiaoben.add(who(round_attacker, ATTACK,hurt + ""));					
							round_defender.getPet().testHP -= hurt;
							if (round_defender.getPet().testHP > 0&& random.nextFloat() <= (round_defender.getPet().strike_back/100)) {
								float shanghai = (round_defender.getPet().pATK + round_defender.getPet().pDEF)/ 2.0f;
								if (shanghai < 1) {
									shanghai = 1;
								}
								hurt = new BigDecimal(
										shanghai).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
								System.out.println(round_defender.getPet().name+ "("+ round_defender.getPet().testHP+ ")"+ "进行反击,造成了"+ round_attacker.getPet().name+ "("+ round_attacker.getPet().testHP+ ") "+ hurt + "伤害");				
								roundJiaoben.add(who(round_defender, FANJI, hurt + ""));
								round_attacker.getPet().testHP -= hurt;
							}
						}
						
					}
				} else {// 宠物用了技能
					// 首先判断用了哪种技能，进行分类
					JSONObject skillJson1 = new JSONObject();
					float skill1odds = 0;
					JSONObject skillJson3 = new JSONObject();
					float skill3odds = 0;
					// skill3odds is read from the attacker's own passive skill and serves as a
					// heal fraction for 224, a counter reduction for 223, and the chance used by
					// the 225 checks below.
					if (skill3 != 0) {
						skillJson3 = Items.getSkills().get(skill3);
						skill3odds = Float.valueOf(skillJson3.getString("odds"));
					}
					// 主动
					float pDEF = 0;
					float pATK  = 0;
					float hit_the_target = 0;
					float miss = 0;
					float fanji = 0;
					float hp = 0;
					// The stat fields of skill1 are fractions. attributeChange multiplies each
					// stat by (1 + fraction), and the reversal below divides by the same factor.
					if (skill1 != 0) {
						skillJson1 = Items.getSkills().get(skill1);
						skill1odds = Float.valueOf(skillJson1.getString("odds"));
						pDEF = Float.valueOf(skillJson1.getString("pDEF"));
						pATK = Float.valueOf(skillJson1.getString("pATK"));
						hit_the_target = Float.valueOf(skillJson1.getString("hit_the_target"));
						miss = Float.valueOf(skillJson1.getString("miss"));
						fanji = Float.valueOf(skillJson1.getString("fanji"));
						hp = Float.valueOf(skillJson1.getString("hp"));
					}
					
					// One roll decides skill1 for the whole round. On failure skill1 becomes 0,
					// and that 0 is what skills records for playback.
					float skillRandom = random.nextFloat();
					if (skillRandom > skill1odds) { // 概率没过
						skill1 = 0;
					}
					// Undoes last round's boost before anything else, using this round's skill1
					// fractions, which are loaded before the roll. With pATK 0.25, a pATK of 40
					// raised to 50 returns to 50 / 1.25 = 40.
					if (shunxuList.get(0).isUseSkill()) { // 恢复攻防
						shunxuList.get(0).getPet().pDEF = shunxuList.get(0).getPet().pDEF/(1+pDEF);
						shunxuList.get(0).getPet().pATK = shunxuList.get(0).getPet().pATK/(1+pATK);
						shunxuList.get(0).getPet().hit_the_target = shunxuList.get(0).getPet().hit_the_target/(1+hit_the_target);
						shunxuList.get(0).getPet().miss = shunxuList.get(0).getPet().miss/(1+miss);
						shunxuList.get(0).getPet().strike_back = shunxuList.get(0).getPet().strike_back/(1+fanji);
						shunxuList.get(0).setUseSkill(false);
					}
					// 被动施法
					if (skill3 == 224) {  //施法者回血
						    int huifuliang = (int) (shunxuList.get(0).getPet().testHP*skill3odds);
						    if(huifuliang == 0){
                                 huifuliang = 1;
						    }
						    int huifu = shunxuList.get(0).getPet().maxHp - (shunxuList.get(0).getPet().testHP+ huifuliang);
						    if(huifu <= 0){
						    	shunxuList.get(0).getPet().testHP = shunxuList.get(0).getPet().maxHp;
						    	System.out.println(shunxuList.get(0).getPet().name + "(" + shunxuList.get(0).getPet().testHP + ")" + "发动了"+skillJson3.getString("name" )+",恢复了"+(shunxuList.get(0).getPet().maxHp - shunxuList.get(0).getPet().testHP)+ "血量");
						    }else{
						    	shunxuList.get(0).getPet().testHP += huifuliang;
						    	System.out.println(shunxuList.get(0).getPet().name + "(" + shunxuList.get(0).getPet().testHP + ")" + "发动了"+skillJson3.getString("name" )+",恢复了"+huifuliang+ "血量");
						    }
						    System.out.println(shunxuList.get(0).getPet().name+"现在血量:"+shunxuList.get(0).getPet().testHP);		
					}
					if (skill3 == 223) {  //反击
						fanjilvChange = Float.valueOf(skillJson3.getString("odds"));
					}else{
						fanjilvChange = 0;
					}
					// FENG and HUO end the round after their hit, with no normal attack. Damage is
					// (mATK - mDEF) times 1 or 1.2, plus the attacker's lv, rounded, at least 1.
					// With 30, 24 and lv 5, FENG deals 11 and HUO 12.2, which rounds to 12.
					if(skill1 == FENG && skillRandom <= skill1odds){//灵风
						float xishu = 1f;
						hurt = new BigDecimal(
								(round_attacker.getPet().mATK - 
												round_defender.getPet().mDEF)*xishu + round_attacker.getPet().lv )
								               .setScale(0, BigDecimal.ROUND_HALF_UP)
								               .intValue();
						
						if (hurt < 1) {
							hurt = 1;
						}
						// The defender survives only when it has passive 225, the hit would take
						// testHP to 0 or below, and a roll against skill3odds passes; skill3odds
						// is the value read from round_attacker's skill3 above. The marker "永不言弃"
						// replaces the damage text and no HP is lost.
						if(round_defender.getSkill3() == 225&&random.nextFloat() <= skill3odds&&round_defender.getPet().testHP - hurt <= 0){//触发了永不言弃
							roundJiaoben
							      .add(who(round_attacker, FENG, "永不言弃"));
							System.out.println( round_defender.getPet().name + "("
	                                  + round_defender.getPet().testHP + ")"
	                                  + "发动了技能 永不言弃 躲过了"+round_attacker.getPet().name+"必杀的一击");
						}else{
							roundJiaoben
							         .add(who(round_attacker, FENG, hurt + ""));
							System.out.println( round_attacker.getPet().name + "("
								      + round_attacker.getPet().testHP + ")"
								      + "发动了飓风魔法,造成了" + round_defender.getPet().name
								      + "(" + round_defender.getPet().testHP + ")"
								      + hurt + "伤害");
							round_defender.getPet().testHP -= hurt;
						}
		
					}else if (skill1 == HUO&&skillRandom <= skill1odds){
						float xishu = 1.2f;
						hurt = new BigDecimal(
								(round_attacker.getPet().mATK - 
												round_defender.getPet().mDEF)*xishu + round_attacker.getPet().lv)
								                .setScale(0, BigDecimal.ROUND_HALF_UP)
								                .intValue();
						
						if (hurt < 1) {
							hurt = 1;
						}
						
						if(round_defender.getSkill3() == 225&&random.nextFloat() <= skill3odds&&round_defender.getPet().testHP - hurt <= 0){//触发了永不言弃
							roundJiaoben
							       .add(who(round_attacker, HUO, "永不言弃"));
							System.out.println( round_defender.getPet().name + "("
									+ round_defender.getPet().testHP + ")"
									+ "发动了技能 永不言弃 躲过了"+round_attacker.getPet().name+"必杀的一击");
						}else{
							roundJiaoben
							        .add(who(round_attacker, HUO, hurt + ""));
							System.out.println(round_attacker.getPet().name
									+ "("
									+ round_attacker.getPet().testHP
									+ ")"
									+ "发动了火焰魔法,造成了"
									+ round_defender.getPet().name
									+ "("
									+ round_defender.getPet().testHP + ")"
									+ hurt + "伤害");
							round_defender.getPet().testHP -= hurt;
						 }
					}else if(skill1 == 202 && skillRandom <= skill1odds){
						// 灵神体
						shunxuList.get(0).setUseSkill(true);
						attributeChange(pDEF, pATK, hit_the_target, miss,fanji,hp);
						System.out.println(round_attacker.getPet().name+"反击率"+round_attacker.getPet().strike_back); 
						System.out.println(round_attacker.getPet().name+"发动了 "+skillJson1.getString("name" ));
					}else if(skill1 == 207 && skillRandom <= skill1odds){
						// 蓄力术
						shunxuList.get(0).setUseSkill(true);
						System.out.println(round_attacker.getPet().name+"发动了 "+skillJson1.getString("name" ));
						// Each stored xuli doubles the next attack's damage once, so a count of 2
						// multiplies a 7-point hit to 28. The count is cleared when used or on a
						// miss.
						shunxuList.get(0).setXuliCount(shunxuList.get(0).getXuliCount()+1);
					}else{
					// The remaining active skills boost stats and then fall through to the normal
					// attack below in the same round.
					if(skill1 == 201||skill1 == 203||skill1 == 205||skill1 == 209||skill1 == 210){
						if(skillRandom <= skill1odds){//被动施法成功
							// 灵体 玄体 神体 太阳 冥神 
							System.out.println(round_attacker.getPet().name+"发动了 "+skillJson1.getString("name" ));
							// 205 costs 20% of testHP, rounded half up, and only while testHP is
							// above 1. For example, 47 loses 9.
							if(skill1 == 205){ // 太阳
							    // 自身减少20%血
								if(shunxuList.get(0).getPet().testHP > 1){
									int sunshi = new BigDecimal(shunxuList.get(0).getPet().testHP*0.2f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
									shunxuList.get(0).getPet().testHP -= sunshi;
								    System.out.println(round_attacker.getPet().name+"牺牲了 "+ sunshi +"点血" );
								}
							}
							shunxuList.get(0).setUseSkill(true);
							attributeChange(pDEF, pATK, hit_the_target, miss,fanji,hp);
						}
					}else if(skill1 == 204){ // 杀体
						// 204 needs testHP below 30% of maxHp as well as a passed roll; otherwise
						// skill1 is zeroed, so playback shows no skill for this round.
						if(shunxuList.get(0).getPet().testHP < shunxuList.get(0).getPet().maxHp * 0.3f && skillRandom <= skill1odds){
							System.out.println(round_attacker.getPet().name+"发动了 "+skillJson1.getString("name" ));
							shunxuList.get(0).setUseSkill(true);
							attributeChange(pDEF, pATK, hit_the_target, miss,fanji,hp);
						}else{
							skill1=0;
						}
					}else if(skill1 == 206){ // 吸血
						if(skillRandom <= skill1odds){
							System.out.println(round_attacker.getPet().name+"发动了 "+skillJson1.getString("name" )); 
							shunxuList.get(0).setUseSkill(true);
							// The XiXue flag is consumed by the next xixue() call, which heals
							// from that round's damage and then clears it.
							shunxuList.get(0).setXiXue(true);
							attributeChange(pDEF, pATK, hit_the_target, miss,fanji,hp);
						}
					}
					// Magic pets skip the hit roll; a critical only changes the recorded code to
					// MAGICBAOJI_NORMAL, while the formula stays mATK - mDEF.
					if(round_attacker.isMagicPet()){// 魔法暴击
						if (random.nextFloat() <= (round_attacker.getPet().critical/100f)) {
							hurt = new BigDecimal(round_attacker.getPet().mATK
									- round_defender.getPet().mDEF)
									.setScale(0, BigDecimal.ROUND_HALF_UP)
									.intValue();
							if (hurt < 1) {
								hurt = 1;
							}
							//如果集结了蓄力
							if(round_attacker.getXuliCount() > 0){
								System.out.println(round_attacker.getPet().name+"使用了蓄力 "+round_attacker.getXuliCount()+"回合的"+skillJson1.getString("name" ));
								for(int i = 0;i<round_attacker.getXuliCount();i++){
									hurt = hurt*2;
								}
								round_attacker.setXuliCount(0);
							}
							if(round_defender.getSkill3() == 225&&random.nextFloat() <= skill3odds&&round_defender.getPet().testHP - hurt <= 0){//触发了永不言弃
								System.out.println( round_defender.getPet().name + "("
										+ round_defender.getPet().testHP + ")"
										+ "发动了技能 永不言弃 躲过了"+round_attacker.getPet().name+"必杀的一击");
								roundJiaoben
								       .add(who(round_attacker, MAGICBAOJI_NORMAL, "永不言弃"));
							}else{
								System.out.println( round_attacker.getPet().name + "("
										+ round_attacker.getPet().testHP + ")"
										+ "进行魔法暴击,造成了"
										+ round_defender.getPet().name + "("
										+ round_defender.getPet().testHP + ")"
										+ hurt + "点魔法伤害");
								roundJiaoben
										.add(who(round_attacker, MAGICBAOJI_NORMAL, hurt + ""));
								round_defender.getPet().testHP -= hurt;
							}
							
						} else {
							hurt = new BigDecimal(round_attacker.getPet().mATK
									- round_defender.getPet().mDEF).setScale(
									0, BigDecimal.ROUND_HALF_UP).intValue();
							if (hurt < 1) {
								hurt = 1;
							}
							//如果集结了蓄力
							if(round_attacker.getXuliCount() > 0){
								System.out.println(round_attacker.getPet().name+"使用了蓄力 "+round_attacker.getXuliCount()+"回合的"+skillJson1.getString("name" ));
								for(int i = 0;i<round_attacker.getXuliCount();i++){
									hurt = hurt*2;
								}
								round_attacker.setXuliCount(0);
							}
							if(round_defender.getSkill3() == 225&&random.nextFloat() <= skill3odds&&round_defender.getPet().testHP - hurt <= 0){//触发了永不言弃
								System.out.println( round_defender.getPet().name + "("
										+ round_defender.getPet().testHP + ")"
										+ "发动了技能 永不言弃 躲过了"+round_attacker.getPet().name+"必杀的一击");
								roundJiaoben
								       .add(who(round_attacker, MAGICATTACK, "永不言弃"));
							}else{
								System.out.println(round_attacker.getPet().name + "("
										+ round_attacker.getPet().testHP
										+ ")"
										+ "进行魔法攻击,造成了"
										+ round_defender.getPet().name + "("
										+ round_defender.getPet().testHP + ")"
										+ hurt + "魔法伤害");
								roundJiaoben
										.add(who(round_attacker, MAGICATTACK,
												hurt + ""));
								round_defender.getPet().testHP -= hurt;
							}
							
						}
						xixue(hurt, round_attacker, skillJson1);
						System.out.println( round_defender.getPet().name + "("
								+ round_defender.getPet().testHP + ")"
								+ "发动了技能 永不言弃 躲过了"+round_attacker.getPet().name+"必杀的一击");
					}else{// 普通攻击 暴击 反击 破击
						// Physical path: the same miss ratio and 3x critical as the plain branch,
						// plus xuli doubling, 225 protection on both sides and fanjilvChange
						// lowering the counter chance.
						float mingzhonglv = round_attacker.getPet().hit_the_target/ round_defender.getPet().miss;
						if (random.nextFloat() > mingzhonglv) {
						    //如果集结了蓄力
							if(round_attacker.getXuliCount() > 0){
								round_attacker.setXuliCount(0);
								System.out.println(round_attacker.getPet().name+"使用了蓄力 "+round_attacker.getXuliCount()+"回合的"+skillJson1.getString("name" ));
							}
							System.out.println(round_attacker.getPet().name
									+ "("
									+ round_attacker.getPet().testHP
									+ ")"
									+ "进行攻击,但是被"
									+ round_defender.getPet().name
									+ "("
									+ round_defender.getPet().testHP
									+ ") 闪避掉了");
							roundJiaoben.add(who(round_defender, MISS, "0"));
							// The counter chance is strike_back/100 minus fanjilvChange, so 223 on
							// the attacker makes counters rarer in these rounds.
							if (random.nextFloat() <= (round_defender.getPet().strike_back/100 - fanjilvChange)) {
								// 触发反击
								float shanghai = (round_defender.getPet().pATK + round_defender.getPet().pDEF)/ 2.0f;
								if (shanghai < 1) {
									shanghai = 1;
								}
								hurt = new BigDecimal(
										shanghai).setScale(0,
										BigDecimal.ROUND_HALF_UP).intValue();
								// Here 225 protects the attacker from a counter that would finish
								// it, using the attacker's own skill3 and its odds.
								if(round_attacker.getSkill3() == 225&&random.nextFloat() <= skill3odds&&round_attacker.getPet().testHP - hurt <= 0){//触发了永不言弃
									System.out.println( round_attacker.getPet().name + "("
											+ round_attacker.getPet().testHP + ")"
											+ "发动了技能 永不言弃 躲过了"+round_defender.getPet().name+"必杀的一击");
									roundJiaoben
									      .add(who(round_defender, FANJI, "永不言弃"));			   
								}else{
									System.out.println(round_defender.getPet().name+ "("+ round_defender.getPet().testHP+ ")"+ "进行反击,造成了"	+ round_attacker.getPet().name + "("+ round_attacker.getPet().testHP+ ") "	+ hurt + "伤害");				
									roundJiaoben.add(who(round_defender, FANJI,hurt + ""));
									round_attacker.getPet().testHP -= hurt;
								}
							}
						} else if (random.nextFloat() <= (round_attacker.getPet().critical/100f)) {
							// 触发暴击
							
							hurt = new BigDecimal(3*
									(round_attacker.getPet().pATK
											- round_defender.getPet().pDEF))
									.setScale(0, BigDecimal.ROUND_HALF_UP)
									.intValue();
							if (hurt < 1) {
								hurt = 1;
							}
							if(round_attacker.getXuliCount() > 0){
								System.out.println(round_attacker.getPet().name+"使用了蓄力 "+round_attacker.getXuliCount()+"回合的 "+skillJson1.getString("name" ));
								for(int i = 0;i<round_attacker.getXuliCount();i++){
									hurt = hurt*2;
								}
								round_attacker.setXuliCount(0);
							}
							if(round_defender.getSkill3() == 225&&random.nextFloat() <= skill3odds&&round_defender.getPet().testHP - hurt <= 0){//触发了永不言弃
								System.out.println(round_defender.getPet().name + "("+ round_defender.getPet().testHP+ ")"+ "发动了技能 永不言弃 躲过了"+round_attacker.getPet().name+"必杀的一击");
								roundJiaoben.add(who(round_attacker, ATTACK, "永不言弃"));
							}else{
								System.out.println(round_attacker.getPet().name + "("+ round_attacker.getPet().testHP+ ")"+ "进行暴击,造成了" + round_defender.getPet().name + "("+ round_defender.getPet().testHP+ ")"+ hurt + "暴击伤害");				
								roundJiaoben.add(who(round_attacker, BAOJI,hurt + ""));	
								round_defender.getPet().testHP -= hurt;
							}
							
							
							xixue(hurt, round_attacker, skillJson1);
							if (round_defender.getPet().testHP > 0&& random.nextFloat() <= (round_defender.getPet().strike_back/100 - fanjilvChange)) {
								float shanghai = (round_defender.getPet().pATK + round_defender.getPet().pDEF)/ 2.0f;
								if (shanghai < 1) {
									shanghai = 1;
								}
								hurt = new BigDecimal(
										shanghai).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
								if(round_attacker.getSkill3() == 225&&random.nextFloat() <= skill3odds&&round_attacker.getPet().testHP - hurt <= 0){//触发了永不言弃
									System.out.println(round_attacker.getPet().name + "("+ round_attacker.getPet().testHP+ ")"+ "发动了技能 永不言弃 躲过了"+round_defender.getPet().name+"必杀的一击");
									roundJiaoben.add(who(round_defender, FANJI, "永不言弃"));
								}else{
									System.out.println(round_defender.getPet().name+ "("+round_defender.getPet().testHP+ ")"+ "进行反击,造成了"	+ round_attacker.getPet().name+ "("+round_attacker.getPet().testHP+ ") "+ hurt + "伤害");				
									roundJiaoben.add(who(round_defender, FANJI,hurt + ""));
									round_attacker.getPet().testHP -= hurt;
								}
								
							}
						} else {
							hurt = new BigDecimal(round_attacker.getPet().pATK
									- round_defender.getPet().pDEF)
									.setScale(0, BigDecimal.ROUND_HALF_UP)
									.intValue();
							if (hurt < 1) {
								hurt = 1;
							}
							if(round_attacker.getXuliCount() > 0){
							System.out.println(round_attacker.getPet().name+"使用了蓄力 "+round_attacker.getXuliCount()+"回合的 "+skillJson1.getString("name" ));
							for(int i = 0;i<round_attacker.getXuliCount();i++){
								hurt = hurt*2;
							}
							round_attacker.setXuliCount(0);
							}
							if(round_defender.getSkill3() == 225&&random.nextFloat() <= skill3odds&&round_defender.getPet().testHP - hurt <= 0){//触发了永不言弃
								System.out.println(round_defender.getPet().name + "("+ round_defender.getPet().testHP+ ")"+ "发动了技能 永不言弃 躲过了必杀的一击");
								roundJiaoben.add(who(round_attacker, ATTACK, "永不言弃"));
							}else{
								// 普通攻击
								System.out.println(round_attacker.getPet().name + "("+ round_attacker.getPet().testHP+ ")"+ "进行攻击,造成了"+ round_defender.getPet().name+ "("+ round_defender.getPet().testHP+ ")"+ hurt + "伤害");		
								roundJiaoben.add(who(round_attacker, ATTACK,hurt + ""));					
								round_defender.getPet().testHP -= hurt;
							}
							
							xixue(hurt, round_attacker, skillJson1);
							if (round_defender.getPet().testHP > 0&& random.nextFloat() <= (round_defender.getPet().strike_back/100 - fanjilvChange)) {
								float shanghai = (round_defender.getPet().pATK + round_defender.getPet().pDEF)/ 2.0f;
								if (shanghai < 1) {
									shanghai = 1;
								}
								hurt = new BigDecimal(
										shanghai).setScale(0,BigDecimal.ROUND_HALF_UP).intValue();
								if(round_attacker.getSkill3() == 225&&random.nextFloat() <= skill3odds&&round_attacker.getPet().testHP - hurt <= 0){//触发了永不言弃
									System.out.println(round_attacker.getPet().name + "("+ round_attacker.getPet().testHP+ ")"+ "发动了技能 永不言弃 躲过了"+round_defender.getPet().name+"必杀的一击");
									roundJiaoben.add(who(round_defender, FANJI, "永不言弃"));
								}else{
									System.out.println( round_defender.getPet().name+ "("+ round_defender.getPet().testHP+ ")"+ "进行反击,造成了"	+ round_attacker.getPet().name+ "("+ round_attacker.getPet().testHP+ ") "+ hurt + "伤害");				
									roundJiaoben
											.add(who(round_defender, FANJI,hurt + ""));
									round_attacker.getPet().testHP -= hurt;
								}
								
							}
		
						}
					}
					}
				}
				System.out.println("挑战方:"+own.get(ownindex).getPet().name+"现在血量:"+own.get(ownindex).getPet().testHP+",防守方: "+duifang.get(duifangindex).getPet().name+" 当前血量:"+duifang.get(duifangindex).getPet().testHP);
				// Added before any death check, so each round list added below, including on the
				// early returns, has its skill at the same index.
				skills.add(skill1);
				// 检查顺序
				// 每回合开始判断血量
				if (own.get(ownindex).getPet().testHP > 0
						&& duifang.get(duifangindex).getPet().testHP > 0) { // 血量都不为0
					shunxuList.add(shunxuList.get(0));
					shunxuList.remove(0);
				} else { 
					// A fallen own pet gets its testHP restored and its casting cleared. An
					// opponent holding 226 gains useShisha, and a DEAD entry is added for
					// playback, where dead() reacts to it.
					if (own.get(ownindex).getPet().testHP <= 0) { // 玩家血于0且没有最后一只宠物
		
						own.get(ownindex).getPet().testHP = own.get(ownindex).getPet().maxHp;//恢复血量
						own.get(ownindex).getPet().clearShisha();                            //清空施法
						if(duifang.get(duifangindex).getSkill3() == 226){                   //施法者突破
							duifang.get(duifangindex).getPet().useShisha();
						}
						roundJiaoben
								.add(who(own.get(ownindex), DEAD, "0"));
						if (ownindex >= own.size()) {
							jiaoben.add(roundJiaoben);
	
							return;
						}
						// The fallen pet leaves the order and the next pet is appended behind the
						// survivor. The survivor therefore attacks first in the next round, and no
						// rotation happens this round.
						shunxuList.remove(own.get(ownindex));
						System.out.println(own.get(ownindex).getPet().name
								+ "输了！");
						ownindex++;
						// When no own pet remains, the player has lost; this round is stored and
						// the simulation ends before the enemy check runs.
						if (ownindex >= own.size()) {
							finalWin = false;
							System.out.println("finalWin"+finalWin);
							jiaoben.add(roundJiaoben);
							return;
						}
						System.out.println(own.get(ownindex).getPet().name
								+ "登场！");
						shunxuList.add(own.get(ownindex));
					}
					// The same replacement rule applies to the enemy side; running out of enemy
					// pets sets finalWin true.
					if (duifang.get(duifangindex).getPet().testHP <= 0) { // 防守方血量于0且没有最后一只宠物
						duifang.get(duifangindex).getPet().testHP = duifang.get(duifangindex).getPet().maxHp;//恢复血量
						duifang.get(duifangindex).getPet().clearShisha();//清空施法
						if(own.get(ownindex).getSkill3() == 226){      //施法者突破
							own.get(ownindex).getPet().useShisha();
						}
	                    roundJiaoben
								.add(who(duifang.get(duifangindex), DEAD, "0"));
						if (duifangindex >= duifang.size()) {
							jiaoben.add(roundJiaoben);
	
							return;
						}
						shunxuList.remove(duifang.get(duifangindex));
						System.out.println(duifang.get(duifangindex).getPet().name
								+ "输了！");
						duifangindex++;
						if (duifangindex >= duifang.size()) {
							finalWin = true;
							System.out.println("finalWin"+finalWin);
							jiaoben.add(roundJiaoben);
	
							return;
						}
						System.out.println(duifang.get(duifangindex).getPet().name
								+ "登场！");
						shunxuList.add(duifang.get(duifangindex));
					}
	
				}
				// Stores the finished round. If an exception is thrown anywhere above, neither the
				// round nor its skill is stored, so jiaoben and skills stay aligned.
				jiaoben.add(roundJiaoben);
				System.out.println("jiaoben.size()"+ jiaoben.size());
			   }catch(Exception e){
				   e.printStackTrace();
			   }
			}
		}
	} 

	/**
	 * Applies the drain from skill 206 after a hit. It heals half the damage, truncated, at least
	 * 1, but never above the missing HP. A 9-point hit heals 4, and a pet missing 3 HP heals 3.
	 */
	private void xixue(int hurt, PetActor round_attacker, JSONObject skillJson1) throws JSONException {
		// 吸血回复
		if(shunxuList.get(0).isXiXue()){
			int xixueliang =  (int) (hurt*0.5f);
			if(xixueliang < 1)
				xixueliang = 1;
			if(xixueliang > round_attacker.getPet().maxHp - round_attacker.getPet().testHP)//如果吸血量大于该宠物最大生命
				xixueliang = round_attacker.getPet().maxHp - round_attacker.getPet().testHP;
			System.out.println(round_attacker.getPet().name + "(" + round_attacker.getPet().testHP + ")"+"发动了 "+skillJson1.getString("name" )+",恢复了自己"+xixueliang+"点血量");
			round_attacker.getPet().testHP += xixueliang;
			shunxuList.get(0).setXiXue(false);
		}
	}

	/**
	 * Boosts the stats of the pet first in the acting order by its fraction of each: a pDEF of 20
	 * with fraction 0.5 becomes 30. The undo step at the start of the next skill round divides by
	 * (1 + fraction) to restore it.
	 */
	private void attributeChange(float pDEF, float pATK, float hit_the_target,float miss, float fanji, float hp) {
		shunxuList.get(0).getPet().pDEF += shunxuList.get(0).getPet().pDEF*pDEF;
		shunxuList.get(0).getPet().pATK += shunxuList.get(0).getPet().pATK*pATK;
		shunxuList.get(0).getPet().hit_the_target += shunxuList.get(0).getPet().hit_the_target*hit_the_target;
		shunxuList.get(0).getPet().miss += shunxuList.get(0).getPet().miss*miss;
		shunxuList.get(0).getPet().strike_back += shunxuList.get(0).getPet().strike_back*fanji;
	}
	
	/**
	 * 播放技能动作1
	 */
	public void playSkillAction() {
		for (int i = 0; i < Singleton.getIntance().ownPets.size(); i++) {
			System.out.println("ownPets weizhi is "+Singleton.getIntance().ownPets.get(i).chuzhan_weizhi);
		}
		
		if(jiaobenIndex < jiaoben.size()){
			// With tempCount 3 the shown turn goes from 0 to 1 on the first round, and the even
			// count that follows lets the second pet's round share that turn.
			if(tempCount != 1&&tempCount%2 ==1){
				totalTurn ++;
				turn++;
				petUI.setTurn(totalTurn+"");
				petUI.setTotalTurn(totalTurn);
			}
			roundJiaoben = jiaoben.get(jiaobenIndex);
			// Entry 0 is the MOVE of the acting pet, so its side decides which actor animates this
			// round.
			firstAction = Integer.valueOf(roundJiaoben.get(0)[0]);
			if(roundJiaoben.size() > 1)
				secondAction = Integer.valueOf(roundJiaoben.get(1)[0]);
			if(roundJiaoben.size() > 2)
				thirdAction = Integer.valueOf(roundJiaoben.get(2)[0]);
			try {
				skill = skills.get(jiaobenIndex);
				skillJson1 = new JSONObject();
				skillJson1 = Items.getSkills().get(skill);
				// The counters advance before the side dispatch; if the first code is 0, matching
				// neither side, this round is used up and nothing continues the chain.
				tempCount++;
				jiaobenIndex++;
				
				//显示技能名字
				if(firstAction/1000*1000 == OWN){
					// tx03 sits at the acting own pet's feet. Raising that pet to Z index 99 draws
					// it above the effect.
					tx03.setPosition(own.get(ownindex).getX(),own.get(ownindex).getY()-5);
					tx03.setZIndex(1);
					own.get(ownindex).setZIndex(99);
					JSONObject skillJson3 = Items.getSkills().get(own.get(ownindex).getSkill3());
		    	    // A pet carrying 224 shows its heal first; the heal label's callback then
		    	    // resumes with playOtherSkill using the skill and skillJson1 fields set above.
		    	    if (own.get(ownindex).getSkill3() == 224){
		    	    	playHuifuSkill(own.get(ownindex),skillJson3);
            	    }else{		    	
            	    	playOtherSkill(own.get(ownindex), skill, skillJson1);
	            	}
				}else if(firstAction/1000*1000 == ENEMY){
					// For the enemy, tx03 is shifted right by 0.6 of a quarter of the actor's
					// width to sit under the unmirrored pet.
					tx03.setPosition(duifang.get(duifangindex).getX()+duifang.get(duifangindex).getWidth()/4*0.6f,duifang.get(duifangindex).getY()-5);
					duifang.get(duifangindex).setZIndex(99);
					JSONObject skillJson3 = Items.getSkills().get(duifang.get(duifangindex).getSkill3());
		    	    if (duifang.get(duifangindex).getSkill3() == 224){
		    	    	playHuifuSkill(duifang.get(duifangindex),skillJson3);
		    	    }else{		    	
		    	    	playOtherSkill(duifang.get(duifangindex), skill, skillJson1);
		    	    }
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}		
		}
	}
	/**
	 * 背挂神体回血
	 * @param skillJson3
	 * @throws JSONException
	 */
	private void playHuifuSkill(PetActor attacker,JSONObject skillJson3) throws JSONException {
		// Heals the display hp by the odds fraction of current hp, truncated, at least 1, capped
		// at maxHp. With hp 50, odds 0.1 and maxHp 53, the heal of 5 would overshoot, so the pet
		// heals 3 and ends at 53.
		int huifuliang = (int) (attacker.getPet().hp*Float.valueOf(skillJson3.getString("odds")));
		if(huifuliang == 0){
             huifuliang = 1;
		}
		int huifu = attacker.getPet().maxHp - (attacker.getPet().hp+huifuliang);
		if(huifu<=0){
			huifuliang = attacker.getPet().maxHp - (attacker.getPet().hp);
			attacker.getPet().hp = attacker.getPet().maxHp;
		}else{
			attacker.getPet().hp += huifuliang;
		}
		// At full hp the cap turns the heal into 0, so no label is shown and playback moves
		// straight on to playOtherSkill.
		if(huifuliang != 0){
			showhuixue(attacker, huifuliang+"", false);
		}else {
			playOtherSkill(attacker, skill, skillJson1);
		}
		System.out.println("回血："+huifuliang);
	}
	private void playOtherSkill(PetActor attacker,int skill,JSONObject skillJson1) throws JSONException {
		// 205 shows its name with the hp it costs, taking 20% of display hp rounded half up, as
		// the simulation took it from testHP.
		if (skill == 205) {
			// 减去20%血
			int sunshi =  new BigDecimal(attacker.getPet().hp*0.2f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			attacker.getPet().hp -=  sunshi;
			attacker.showSkill(skillJson1.getString("name")+"\n-"+ sunshi, true);
			System.out.println("损失："+sunshi);
		} else if (skill == 0) {

		} else if (skill == 202 || skill == 207) {// 如果是护体 和蓄力术
			attacker.showSkill(skillJson1.getString("name"), false);
	
		} else{
			attacker.showSkill(skillJson1.getString("name"), true);
			attacker.setXixueliang(0);
		} 

		if(skill == 206 && !roundJiaoben.get(1)[1].contains("永不言弃")){ // 吸血; a hit blocked by 永不言弃 holds that word, not a number, and drains nothing
			// Entry 1 holds the damage text of this round's attack. Half of it, truncated, at
			// least 1 and capped at the missing display hp, becomes the drain the actor shows.
			int xixueliang =  (int) (Integer.valueOf(roundJiaoben.get(1)[1])*0.5f);
			if(xixueliang < 1)
				xixueliang = 1;
			if(xixueliang > attacker.getPet().maxHp - attacker.getPet().hp)//如果吸血量大于该宠物最大生命
				xixueliang = attacker.getPet().maxHp - attacker.getPet().hp;
			attacker.setXixueliang(xixueliang);
		}
		
		// 202 and 207 rounds hold only the MOVE entry, so nextTurn is called on the actor here
		// instead of a recorded attack.
		if(skill == 202 || skill == 207 ){ 
			attacker.nextTurn();
		}
		// When the actor has an extra action pending, the flag is cleared and this round's
		// dispatch is skipped.
		if(attacker.willPlayAction){ // 额外回合
		   attacker.willPlayAction = false;
		}else{
		   playAction();	
		}
	}
	
	/**
	 * 播放动作2
	 */
	public void playAction() {
		if(!isSkip){
			if (roundJiaoben.size() == 2) {//进攻者 行为(和行为的结果)2。 1.攻 2.移
				if (firstAction / 1000 * 1000 == OWN) {
					if (secondAction % 1000 == MISS) {
						own.get(ownindex).fight(1, "0");
					}else if (secondAction % 1000 == ATTACK) {//普通攻击
						own.get(ownindex).fight(ATTACKER, roundJiaoben.get(1)[1]);
					}else if (secondAction % 1000 == BAOJI) {//暴击    
						// A critical flags the target before the attack, so the target's damage
						// display can show the critical form.
						duifang.get(duifangindex).setBAOJI(true);
						own.get(ownindex).fight(ATTACKER, roundJiaoben.get(1)[1]);
					}else if (secondAction % 1000 == MAGICATTACK) {//魔法攻击
						own.get(ownindex).magic(roundJiaoben.get(1)[1], ATTACKER);
					}else if (secondAction % 1000 == MAGICBAOJI_NORMAL) {//魔法暴击      
						duifang.get(duifangindex).setBAOJI(true);
						own.get(ownindex).magic(roundJiaoben.get(1)[1], ATTACKER);
					}
					else if (secondAction % 1000 == FENG) {//灵风     
					    own.get(ownindex).magic(roundJiaoben.get(1)[1], 1);
					}
					else if (secondAction % 1000 == HUO) {//火焰     
					    own.get(ownindex).magic(roundJiaoben.get(1)[1], 2);
					}
					
				} else if (firstAction / 1000 * 1000 == ENEMY) {
					if (secondAction % 1000 == MISS) {
						duifang.get(duifangindex).fight(1, "0");
					}else if (secondAction % 1000 == ATTACK) {   
						duifang.get(duifangindex).fight(ATTACKER, roundJiaoben.get(1)[1]);
					}else if (secondAction % 1000 == BAOJI) {//暴击    
						own.get(ownindex).setBAOJI(true);
						duifang.get(duifangindex).fight(ATTACKER, roundJiaoben.get(1)[1]);
					}else if (secondAction % 1000 == MAGICATTACK) {    
					    duifang.get(duifangindex).magic(roundJiaoben.get(1)[1], ATTACKER);
					}else if (secondAction % 1000 == MAGICBAOJI_NORMAL) {//魔法暴击  
						own.get(ownindex).setBAOJI(true);
						duifang.get(duifangindex).magic(roundJiaoben.get(1)[1], ATTACKER);
					}else if (secondAction % 1000 == FENG) {//灵风     
					    duifang.get(duifangindex).magic(roundJiaoben.get(1)[1], 1);
					}else if (secondAction % 1000 == HUO) {//火焰     
					    duifang.get(duifangindex).magic(roundJiaoben.get(1)[1], 2);
					}
				} 
			}else if(roundJiaoben.size() == 3){ //进攻1，防守2，反击3
				if (firstAction / 1000 * 1000 == OWN) {
					if(secondAction % 1000 == ATTACK && thirdAction % 1000 == FANJI){
						own.get(ownindex).fight(2, roundJiaoben.get(1)[1], roundJiaoben.get(2)[1]);
					}else{
						if (secondAction % 1000 == MISS) {
							own.get(ownindex).fight(3, roundJiaoben.get(2)[1]);
						}else if (secondAction % 1000 == ATTACK) {//普通攻击
							own.get(ownindex).fight(ATTACKER, roundJiaoben.get(1)[1]);
						}else if (secondAction % 1000 == BAOJI) {//暴击 
							duifang.get(duifangindex).setBAOJI(true);
							if (thirdAction % 1000  == FANJI){
								own.get(ownindex).fight(2, roundJiaoben.get(1)[1], roundJiaoben.get(2)[1]);
							}else{
								own.get(ownindex).fight(ATTACKER, roundJiaoben.get(1)[1]);
							}
						}else if (secondAction % 1000 == MAGICATTACK) {    
						    own.get(ownindex).magic(roundJiaoben.get(1)[1], ATTACKER);
						}else if (secondAction % 1000 == MAGICBAOJI_NORMAL) {//魔法暴击  
							duifang.get(duifangindex).setBAOJI(true);
							own.get(ownindex).magic(roundJiaoben.get(1)[1], ATTACKER);
						}
						else if (secondAction % 1000 == FENG) {//灵风     
						    own.get(ownindex).magic(roundJiaoben.get(1)[1], 1);
						}else if (secondAction % 1000 == HUO) {//火焰     
						    own.get(ownindex).magic(roundJiaoben.get(1)[1], 2);
						}
					}
						
				} else if (firstAction / 1000 * 1000 == ENEMY) {
					if(secondAction % 1000 == ATTACK && thirdAction % 1000 == FANJI){
						duifang.get(duifangindex).fight(2, roundJiaoben.get(1)[1], roundJiaoben.get(2)[1]);
					}else{
						if (secondAction % 1000 == MISS) {
							duifang.get(duifangindex).fight(3, roundJiaoben.get(2)[1]);
						}else if (secondAction % 1000 == ATTACK) {   
							duifang.get(duifangindex).fight(ATTACKER, roundJiaoben.get(1)[1]);
						}else if (secondAction % 1000 == BAOJI) {//暴击    
							own.get(ownindex).setBAOJI(true);
							if (thirdAction % 1000  == FANJI){
								duifang.get(duifangindex).fight(2, roundJiaoben.get(1)[1], roundJiaoben.get(2)[1]);
							}else{
								duifang.get(duifangindex).fight(ATTACKER, roundJiaoben.get(1)[1]);
							}
						}else if (secondAction % 1000 == MAGICATTACK) {    
						    duifang.get(duifangindex).magic(roundJiaoben.get(1)[1], ATTACKER);
						}else if (secondAction % 1000 == MAGICBAOJI_NORMAL) {//魔法暴击   
							own.get(ownindex).setBAOJI(true);
							duifang.get(duifangindex).magic(roundJiaoben.get(1)[1], ATTACKER);
						}
						else if (secondAction % 1000 == FENG) {//灵风     
						    duifang.get(duifangindex).magic(roundJiaoben.get(1)[1], 1);
						}else if (secondAction % 1000 == HUO) {//火焰     
						    duifang.get(duifangindex).magic(roundJiaoben.get(1)[1], 2);
						}
					}
				} 
			}else if(roundJiaoben.size() == 4){ // 进攻1,防守1,反击两次
				if (firstAction / 1000 * 1000 == OWN) {
					if(secondAction % 1000 == ATTACK){
						own.get(ownindex).fight(2, roundJiaoben.get(1)[1], roundJiaoben.get(2)[1]);
					}
					if (secondAction % 1000 == BAOJI){
						duifang.get(duifangindex).setBAOJI(true);
						own.get(ownindex).fight(2, roundJiaoben.get(1)[1], roundJiaoben.get(2)[1]);
					}else if (secondAction % 1000 == MISS){
						own.get(ownindex).fight(3, roundJiaoben.get(2)[1]);
					}
				} else if (firstAction / 1000 * 1000 == ENEMY) {
					if(secondAction % 1000 == ATTACK){
						duifang.get(duifangindex).fight(2, roundJiaoben.get(1)[1], roundJiaoben.get(2)[1]);
					}
					if (secondAction % 1000 == BAOJI){
						own.get(ownindex).setBAOJI(true);
						duifang.get(duifangindex).fight(2, roundJiaoben.get(1)[1], roundJiaoben.get(2)[1]);
					}else if (secondAction % 1000 == MISS){
						duifang.get(duifangindex).fight(3, roundJiaoben.get(2)[1]);
					}
				} 
			}
			// The log shows display hp, which the animations change, not the simulated testHP.
			System.out.println("attackerHP:"+own.get(ownindex).getPet().hp+",defenderHP"+duifang.get(duifangindex).getPet().hp);
		}
	}

	/**
	 * Advances playback past a fallen pet. It hides the actor, moves its side's index, lets an
	 * opponent holding 226 show that skill's name, and brings in the next pet, or calls showResult
	 * when none is left. An actor that is neither active pet changes nothing.
	 */
	public void dead(PetActor deadActor) {
		// 宠物死亡后判断对方是否触发突破技能
		if(deadActor.equals(own.get(ownindex))){
			own.get(ownindex).setVisible(false);
			ownindex++;
			// 判断是否赢了
			if (ownindex < own.size()) {
				if(duifang.get(duifangindex).getSkill3() == 226){  //施法者突破
					try {
				    	showSkillName(duifang.get(duifangindex), Items.getSkills().get(duifang.get(duifangindex).getSkill3()).getString("name"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Setting tempCount back to 3 makes the next playSkillAction raise the shown turn
				// at once, so the newcomer starts a fresh turn.
				tempCount = 3;
				petUI.setTurn("" + turn);
				own.get(ownindex).setAttacker(true);
				own.get(ownindex).setVisible(true);
				duifang.get(duifangindex).setEnemyPet(own.get(ownindex));
				own.get(ownindex).setEnemyPet(duifang.get(duifangindex));
				petUI.setAttackerInfo(own.get(ownindex));
				// 切入动画
				own.get(ownindex).join(false);
				showSkillFrame();
			
			} else {
				// The enemy list is passed as winners and the player's list as losers.
				showResult(false,duifang,own);
			}
		}else if(deadActor.equals(duifang.get(duifangindex))){
			duifang.get(duifangindex).setVisible(false);
			duifangindex++;
			if (duifangindex < duifang.size()) {
				if(own.get(ownindex).getSkill3() == 226){  //施法者突破
					try {
						showSkillName(own.get(ownindex),Items.getSkills().get(own.get(ownindex).getSkill3()).getString("name"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				tempCount = 3;
				petUI.setTurn("" + turn);
				duifang.get(duifangindex).setAttacker(false);
				duifang.get(duifangindex).setVisible(true);
				petUI.setDefenderInfo(duifang.get(duifangindex));
				duifang.get(duifangindex).setEnemyPet(own.get(ownindex));
				own.get(ownindex).setEnemyPet(duifang.get(duifangindex));
				// 切入动画
				duifang.get(duifangindex).join(false);
				showSkillFrame();
			} else {
				showResult(true,own,duifang);
			}
		}
		
		
	}
	/**
	 * Restores display hp on every actor and relinks it to this screen after a fight ends. The
	 * counter 1 makes the next two rounds skip the turn increment, because of the tempCount test
	 * in playSkillAction.
	 */
	private void resetPetInfo() {
		int i;
		for (i = 0; i < own.size(); i++) {
			own.get(i).getPet().hp = own.get(i).getPet().maxHp;
			own.get(i).setWorld(this);
			own.get(i).setScreen(this);
			own.get(i).setAttacker(true);
			own.get(i).willPlayAction = false;// 是否多次行动
		}
		for (i = 0; i < duifang.size(); i++) {
			duifang.get(i).getPet().hp = duifang.get(i).getPet().maxHp;
			duifang.get(i).setWorld(this);
			duifang.get(i).setScreen(this);
			duifang.get(i).setAttacker(false);
			duifang.get(i).willPlayAction = false;// 是否多次行动
		}
		turn = 1;
		tempCount = 1;
		petUI.setTurn("" + turn);
	}
	/**
	 * 展示战斗结果 
	 * @param isWin 是否我方赢
	 * @param winActors 胜方Actors
	 * @param failActors 败方Actors
	 */
	private void showResult(boolean isWin, List<PetActor> winActors,List<PetActor> failActors) {
		if(isWin){
			// 根据当前的关卡来奖励经验和金币
			int[] jiangeli = Tools.getJiangeli(Singleton.getIntance().getCurMap(),
					Singleton.getIntance().getCurSection());
			obtainRewards = jiangeli[1];
			obtainExp = jiangeli[0];
			petObtainExp = obtainExp;
			int dailyTaskIndex = 0;
			// Per-pet experience shrinks with team size: 40 becomes 36 with two pets and 32 with
			// three.
			if(own.size() == 2){
				petObtainExp = new BigDecimal(obtainExp*0.9f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			}
			if(own.size() == 3){
				petObtainExp = new BigDecimal(obtainExp*0.8f).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			}
			if(!isReplayAction){
				int[] maxMapAndSection = Tools.getMaxMapAndSection();
				   maxMap = maxMapAndSection[0];
				   maxSection = maxMapAndSection[1];
			       int curMap = Singleton.getIntance().getCurMap();
			       int curSection = Singleton.getIntance().getCurSection();
			       // count is the last section index of a map, looked up by curMap+1: 4 for 10, 7
			       // for 11, 5 for 14, 9 otherwise.
			       int count;
					switch (curMap+1) {
					case 10:
						count = 4;
						break;
					case 11:
						count = 7;
						break;
					case 14:
						count = 5;
						break;
					default:
						count = 9;
						break;
					}
			       // Progress moves only when the cleared stage is the furthest one unlocked. With
			       // curMap 3, curSection 9, maxMap 4 and maxSection 9, the map rolls over to
			       // maxMap 5 and maxSection 0, giving 50. With curSection 2 and maxSection 2,
			       // maxSection becomes 3, giving 43.
			       if(curMap+1 == maxMap&&curSection == maxSection){
			    	   if(curSection < count){
			    		   maxSection ++;
			    	   }else if(curMap < 13){
					           maxMap ++;
					           maxSection = 0;
					   }else if(curMap == 13 && curSection == count){
						       maxSection ++;
					   }
			       }
			       int new_Progress = maxMap*10+maxSection;
			       // The reported progress never drops below what the user already has.
			       if(new_Progress < Singleton.getIntance().getUserInfo().getUser_progress()){
			    	   new_Progress = Singleton.getIntance().getUserInfo().getUser_progress();
			       }
			       System.out.println(("new_Progress:"+new_Progress));
				try {
					JSONObject obj = new JSONObject();
					JSONArray ids = new JSONArray();
					for (int i = 0; i < own.size(); i++) {
						int id = own.get(i).getPet().id;
						ids.add(id);
					}
                	obj.put("type", type);
					if(type ==1){// 挑战的时候判断是否高于最高名次。如果高于保存。
						//日常任务
						if(Singleton.getIntance().getDailyTaskInfo().getJjc() == 4)
							dailyTaskIndex = 101;
						// A ranking win counts as an improvement only when selRank is greater than
						// tiaoZhanRank; only then does the payload ask for an update and the local
						// rank take tiaoZhanRank.
						if(Tools.selRank > Tools.tiaoZhanRank){//新的排名比原来高，则更新
							obj.put("isUpdate", true);
							obj.put("isSuccess", true);
							obj.put("friend_id",friend_id );
							Singleton.getIntance().getJiangli().setRank(Tools.tiaoZhanRank);
						}else {
							obj.put("isUpdate", false);
						}
						
					}else if(type == 2){
						if(Singleton.getIntance().getDailyTaskInfo().getHaoyou() == 2)
							dailyTaskIndex = 103;
                    	obj.put("isSuccess", true);
                    	obj.put("friend_id",friend_id );
                    	Singleton.getIntance().getUserInfo().setUser_win(Singleton.getIntance().getUserInfo().getUser_win()+1);
					}else if(type == 3){
						obj.put("isSuccess", true);
						if(Singleton.getIntance().getJiangli().getChallenge_boss_num()>0){
							Singleton.getIntance().getJiangli().setChallenge_boss_num(Singleton.getIntance().getJiangli().getChallenge_boss_num()-1);
						}
						Singleton.getIntance().getJiangli().setWin(Singleton.getIntance().getJiangli().getWin()+1);
					}else if(type == 0){//挑战主点
						MainTaskInfo mainTaskInfo = Singleton.getIntance().getMainTaskInfo();
						int current_task = mainTaskInfo.getCurrent_task();
						long start_time = mainTaskInfo.getStart_time();
						long end_time = mainTaskInfo.getEnd_time();
						if(Singleton.getIntance().getDailyTaskInfo().getFuben() == 9)//日常任务
							dailyTaskIndex = 100;
						// The main task counts as running while end_time is before start_time. It
						// finishes here when the current map and section equal the "map,section"
						// pair in the task's task_start.
						if(end_time < start_time){//主任务还未结束 现在挑战主点
							HashMap<Integer, JSONObject> tasks = Items.getTasks();
							String[] nextTaskSprit = tasks.get(current_task).getString("task_start").split(",");
							int zhang = Integer.valueOf(nextTaskSprit[0]);
							int jie = Integer.valueOf(nextTaskSprit[1]);
							if(Singleton.getIntance().getCurMap() == zhang && Singleton.getIntance().getCurSection() == jie){
								obj.put("task_finished",true);//跟新任务状态
								JSONObject taskObj = Items.getTasks().get(current_task);
								String rewards = taskObj.getString("rewards");
								int expRewards = Integer.valueOf(taskObj.getString("expRewards"));
								int goldRewards = Integer.valueOf(taskObj.getString("goldRewards"));
								obj.put("item_rewards", rewards);
								// Experience rewards take precedence, so goldRewards is sent only
								// when expRewards is not positive.
								if(expRewards > 0){
									obj.put("expRewards", expRewards);
								}else if(goldRewards > 0){
									obj.put("goldRewards", goldRewards);
								}
							}
						}
						int lev = Tools.getLevel(Singleton.getIntance().getUserInfo().getUser_exp());
						int overLev = Tools.getLevel(Singleton.getIntance().getUserInfo().getUser_exp() + petObtainExp);//升级到哪个级别了
						// The payload flags a level-up only when the level reached with
						// petObtainExp added is a new multiple of ten below 60. For example, 19 to
						// 20 counts, but 59 to 60 does not, since 60/10 is not below 6.
						if(lev != overLev && overLev%10 == 0 && overLev/10 < 6){
							obj.put("isLev", true);
						}else{
							obj.put("isLev", false);
						}
						obj.put("ids", ids);
						obj.put("user_progress", new_Progress);
						obj.put("obtainExp", obtainExp); //主点
						obj.put("obtainRewards", obtainRewards);
						obj.put("petObtainExp", petObtainExp);
						obj.put("obtainEgg", obtainEgg);
					}
					if(dailyTaskIndex > 0){
						//日常任务
						JSONObject dailyTask = Items.getTasks().get(dailyTaskIndex);
						int dailyGoldsRewards = dailyTask.getInt("goldRewards");
						String dailytaskRewards = dailyTask.getString("rewards");
						obj.put("dailyGoldsRewards", dailyGoldsRewards);
						obj.put("dailytaskRewards", dailytaskRewards);
					}
					// For a non-replay win no dialog is shown here; fightOver, annotated with the
					// same request name, creates and shows it.
					Game.getIntance_2().send("fightOver", obj);
				} catch (JSONException e) {
					e.printStackTrace();
				}	
		   }else{
			   //replay
			   fightOverDialog = new FightOverDialog(true,obtainEgg,petObtainExp ,obtainRewards,winActors,failActors,this, type);
			   fightOverDialog.show(gameStage);
		   }

		}else{
			// A loss zeroes the static rewards before building the dialog; petObtainExp keeps its
			// last value.
			obtainEgg = 0;
			obtainExp = 0;
			obtainRewards = 0;
			fightOverDialog = new FightOverDialog(false,obtainEgg,petObtainExp ,obtainRewards,winActors,failActors,this, type);
			fightOverDialog.show(gameStage);
			// 不是重播的时候通知服务器
			if(!isReplayAction){
				try {
					JSONObject obj = new JSONObject();
					if(type ==1 || type == 2){
						obj.put("type", type);
						obj.put("isSuccess", false);
						obj.put("friend_id",friend_id );
						obj.put("isUpdate", false);
						Game.getIntance_2().send("fightOver", obj);
						if(type == 2){
	                    Singleton.getIntance().getUserInfo().setUser_lose(Singleton.getIntance().getUserInfo().getUser_lose()+1);
					}
					}else if(type == 3){
						obj.put("type", type);
						obj.put("isSuccess", false);
						Game.getIntance_2().send("fightOver", obj);
						Singleton.getIntance().getJiangli().setChallenge_boss_num(Singleton.getIntance().getJiangli().getChallenge_boss_num()-1);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		//PetUI跟着恢复
		totalTurn = 1;
		// Runs after every result: the skip button hides and display hp returns to max, so
		// rePlayAction can restart cleanly.
		petUI.getSkipButton().setVisible(false);
		resetPetInfo();
	}
	/**
	 * 录制与带波时点击重播执行
	 */
	public void rePlayAction() {
		petUI.getSkipButton().setVisible(false);
		isSkip = false;
		// totalTurn 0 with tempCount 3 makes the first replayed round show turn 1.
		totalTurn = 0;
		petUI.setTotalTurn(totalTurn);
		tempCount = 3;
		isReplayAction = true;
		boolean isWIn = false;
		if(ownindex >= own.size()){//玩家输了
			isWIn = false;
		}else if(duifangindex >= duifang.size()){//敌人输了
			isWIn = true;
		}
		int i;
		for (i = 0; i < own.size(); i++) {
			isWIn = false;//只可能是false
			own.get(i).setVisible(false);
	    }
		for (i = 0; i < duifang.size(); i++) {
			isWIn = false;
			duifang.get(i).setVisible(false);
	    }
		// duifangindex equals duifang.size() after a win, so the guard keeps the lookup inside the
		// list.
		if(duifangindex < duifang.size())// after a win it is already past the last enemy
			duifang.get(duifangindex).setVisible(false);
		jiaobenIndex = 0;
		ownindex = 0;
		duifangindex = 0;
		// Only the first pair is visible again, and both are relinked as each other's enemy before
		// their entrance animations start.
		duifang.get(duifangindex).setVisible(true);
		own.get(ownindex).setVisible(true);
		own.get(ownindex).setEnemyPet(duifang.get(duifangindex));
		duifang.get(duifangindex).setEnemyPet(own.get(ownindex));
		petUI.setAttackerInfo(own.get(ownindex));
		petUI.setDefenderInfo(duifang.get(duifangindex));
		tx03.setVisible(false);
		tx03.setZIndex(1);
		duifang.get(duifangindex).setVisible(true);
		own.get(ownindex).setVisible(true);
		if(isWIn){
			 duifang.get(duifangindex).join(false);
			 own.get(ownindex).join(true);
		}else{
			duifang.get(duifangindex).join(true);
			own.get(ownindex).join(false);
		}			
	}
	/**
	 * 带波动中点击再次挑战执行
	 */
	public void fightAgain() {
		// Builds a new CoreScreen with the same type and friend_id, so a type 0 fight spends
		// energy again and a fresh simulation is run.
		BaseGame.getIntance().change(new CoreScreen(type,friend_id), LoadType.NODISS_NOLOAD, Assets.STATED_FIGHT	, false);
	}

	@Override
	protected void loadData() {
	}

	/**
	 * Static accessors for the egg reward, shared across CoreScreen instances.
	 */
	public static int getObtainEgg() {
		return obtainEgg;
	}

	public static void setObtainEgg(int obtainEgg) {
		System.out.println("obtainEgg:"+obtainEgg);
		CoreScreen.obtainEgg = obtainEgg;
	}
	@Override
	public void dropBlood(PetActor src,boolean isFanjiHurted,String... blood) {
			System.out.println(blood[0]);
			String str2 = "";
			float y = gameLayout.getHeight()/2;
			float x;
			// 掉血数字的横坐标
			if(src.isAttacker()){
				 	if(isFanjiHurted)x = gameLayout.getWidth() - 400;
				 	else x = 15;
			}else{
					if(isFanjiHurted)x = 350;
					else if(blood[0].contains("baoji"))x = gameLayout.getWidth() - 360;
					else x = gameLayout.getWidth() - 310;
			}
			String str;
			if(blood[0].contains("miss"))str = "miss";
			else if(blood[0].contains("永不言弃"))str = "永不言弃";
			else if(blood[0].contains("baoji")){
				str = "baoji";
				str2 = "-"+blood[1];
			}else{
				str="-"+blood[0];
			}
		    System.out.println(str);
			
			final DropBlood label = new DropBlood(str,str2);
			label.setSize(src.getWidth(), 40);
			label.setPosition(x, y);
			combatArea.addActor(label);
			// The label rises 50 units while fading to transparent over one second, then removes
			// itself from combatArea.
			label.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(x, 50+y, 1),Actions.alpha(0,1)),Actions.run(new Runnable() {

				@Override
				public void run() {
					label.remove();

				}

			})));
	}

	@Override
	public void showSkillName(PetActor src, String skillName) {
		
			final DropBlood label = new DropBlood(skillName);
			label.setSize(src.getWidth(), 40);
			float x = 0;
			if(src.isAttacker()){
				x = src.getX()-src.getWidth()/2;
			}else {
				x = src.getX()-src.getWidth()/2;
			}
			label.setPosition(x, src.getY() +  src.getHeight());
			label.setOrigin(label.getWidth()/2, label.getHeight()/2);
			label.setScale(0.5f);
			combatArea.addActor(label);
			label.addAction(Actions.sequence(Actions.scaleTo(1, 1, 1, Interpolation.exp10Out),Actions.run(new Runnable() {

				@Override
				public void run() {
					label.remove();
				}

			})));
			
			
		
	
	}
	@Override
	public void showhuixue(final PetActor src,String recoverHP,final boolean isXixue) {
		System.out.println("回血:"+recoverHP);
		final DropBlood label = new DropBlood("+"+recoverHP);
		label.setSize(src.getWidth(), 40);
		float x = 0;
		if(src.isAttacker()){
			 x = src.getX()-src.getWidth()/2;
		}else {
			 x = src.getX()-src.getWidth()/2;
		}
		label.setPosition(x, src.getY() +  src.getHeight());
		combatArea.addActor(label);
		label.addAction(Actions.sequence(Actions.parallel(Actions.moveTo(x, src.getY() + src.getHeight()+50, 1),Actions.alpha(0,1)),Actions.run(new Runnable() {

			@Override
			public void run() {
				label.remove();
				try {
					if(!isXixue)
				    playOtherSkill(src, skill, skillJson1);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		})));

	}

	public TX03 getTx03() {
		return tx03;
	}

	public void setTx03(TX03 tx03) {
		this.tx03 = tx03;
	}
	
	@Request("fightOver")
	public void fightOver(@SrcParam JSONObject obj){
				try {
					JSONObject dailyTask = new JSONObject();
					boolean dailyTaskFinished = false;
					if (type == 0) {
						// Type 0 builds the reward dialog first; the pets in the reply then
						// replace the global ownPets, and each own actor whose Pet id matches gets
						// the new Pet.
						fightOverDialog = new FightOverDialog(true,
								obtainEgg,petObtainExp ,obtainRewards,own,duifang,this, type);
						boolean isFinishedTask = false;
						JSONArray petsArray = obj.getJSONArray("pets");
						System.out.println("fightOver pets size is "+petsArray.size());
						// A maintask object in the reply means the main task was completed, and it
						// replaces the stored main-task info.
						if(obj.has("maintask")){
							MainTaskInfo mainTaskInfo = (MainTaskInfo)Tools.getObjectByMap(obj.getJSONObject("maintask"),MainTaskInfo.class);
							Singleton.getIntance().setMainTaskInfo(mainTaskInfo);
							isFinishedTask = true;
						}
						List<Pet> pets = new ArrayList<Pet>();
						for (int i = 0; i < petsArray.size(); i++) {
							JSONObject petJsonObject = petsArray.getJSONObject(i);
							int pet_id = petJsonObject.getInt("pet_id");
							Pet pet = new Pet();
							pet.initAttribute(pet_id, petJsonObject, 0,Tools.getLevel(petJsonObject.getInt("exp")));
							pet.showIntData();
							pets.add(pet);
							for (int j = 0; j < own.size(); j++) {
							   if(petJsonObject.getInt("id") == own.get(j).getPet().id)
								  own.get(j).setPet(pet);
							}
						}
						Singleton.getIntance().setOwnPets(pets);
						
						JSONObject user_info = obj.getJSONObject("user_info");
						int user_progress = user_info.getInt("user_progress");
						int user_exp = user_info.getInt("user_exp");
						int user_mcoin = user_info.getInt("user_mcoin");
						Singleton.getIntance().getUserInfo().setUser_exp(user_exp);
						Singleton.getIntance().getUserInfo().setUser_progress(user_progress);
						Singleton.getIntance().getUserInfo().setUser_mcoin(user_mcoin);
						// The daily fuben task is finished when the counter reads 9 before this
						// fight's increment.
						if(Singleton.getIntance().getDailyTaskInfo().getFuben() == 9){
							//日常任务
							dailyTask = Items.getTasks().get(100);
							dailyTaskFinished = true;
						
						}
						Singleton.getIntance().getDailyTaskInfo().setFuben(Singleton.getIntance().getDailyTaskInfo().getFuben()+1);
					
						// When a task finished, a TaskDialog holding this screen is shown and
						// fightOverDialog is left unshown. showNomalFightOverDialog, which is
						// public, shows it.
						if (isFinishedTask && dailyTaskFinished) {
							TaskDialog dialog = new TaskDialog(
									Items.getTasks()
											.get(Singleton.getIntance()
													.getMainTaskInfo()
													.getCurrent_task()),
									dailyTask, this, true);
							dialog.show(gameStage);
						} else if (isFinishedTask) {
							TaskDialog dialog = new TaskDialog(
									Items.getTasks()
											.get(Singleton.getIntance()
													.getMainTaskInfo()
													.getCurrent_task()), null,
									this, true);
							dialog.show(gameStage);
						} else if (dailyTaskFinished) {
							TaskDialog dialog = new TaskDialog(null, dailyTask,
									this, true);
							dialog.show(gameStage);
						} else {//否则显示普通的结算界面
							showNomalFightOverDialog();
						}
						obtainEgg = 0;

					} else if (type == 1) {// 挑战
						// A loss already created the dialog in showResult, so a new one is built
						// only after a win.
						if (fightOverDialog == null) {
							fightOverDialog = new FightOverDialog(finalWin, 0, 0, 0, own, duifang,this, type);
						}
						if(Singleton.getIntance().getDailyTaskInfo().getJjc() == 4){
							JSONObject dailyTask1 = Items.getTasks().get(101);
							TaskDialog dialog = new TaskDialog(null, dailyTask1, this, true);
							dialog.show(gameStage);
						}else{
							showNomalFightOverDialog();
						}
						// The daily counter goes up and the remaining ranking challenges go down
						// after every type 1 fight that reaches this handler.
						Singleton.getIntance().getDailyTaskInfo().setJjc(Singleton.getIntance().getDailyTaskInfo().getJjc()+1);
						Singleton.getIntance().getJiangli().setChallenge_num(Singleton.getIntance().getJiangli().getChallenge_num()-1);
						
					} else if (type == 2) {
						if (fightOverDialog == null) {
							fightOverDialog = new FightOverDialog(finalWin, 0, 0, 0, own, duifang,this, type);
						}
						if(Singleton.getIntance().getDailyTaskInfo().getHaoyou()==2){
							JSONObject dailyTask1 = Items.getTasks().get(103);
							TaskDialog dialog = new TaskDialog(null, dailyTask1, this, true);
							dialog.show(gameStage);
						}else{
							showNomalFightOverDialog();
						}
						Singleton.getIntance().getDailyTaskInfo().setHaoyou(Singleton.getIntance().getDailyTaskInfo().getHaoyou()+1);
						
					}else if(type == 3){
						// Boss fights show the result dialog here only on a win; a loss was shown
						// in showResult.
						fightOverDialog = new FightOverDialog(finalWin, 0, 0, 0, own, duifang,this, type);
						if(finalWin){
							fightOverDialog.show(gameStage);
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
	}
	/**
	 * Needs fightOverDialog to have been built first by showResult or fightOver.
	 */
	public void showNomalFightOverDialog(){
		fightOverDialog.show(gameStage);
	}
	/**
	 * Jumps to the result that test() already settled, using finalWin. isSkip stops playAction
	 * from dispatching any further recorded rounds.
	 */
	public void SkipFight() {
		System.out.println("跳过");
		isSkip = true;
		if(finalWin){
			showResult(true, own, duifang);
		}else{
			showResult(false, duifang, own);
		}
	}
}
