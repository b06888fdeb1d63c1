/*
 * Holds the game's fixed lookup tables (level thresholds, pet and task names, stage enemies and
 * rewards) together with static functions that turn an index, rank, amount or time into reward
 * pairs, durations or odds. Task-state queries read the shared Singleton's task and user info and
 * the task table from Items. getObjectByMap, with get and initcap, fills entity objects from JSON
 * objects by reflection. Several methods chain: getLevel feeds getShengJi and isShowTask,
 * isShowTask feeds getCurTaskState, and getGuan picks the row for both getGuanka's enemy table and
 * getJiangeli's rewards. Many functions return small arrays whose positions carry separate
 * results.
 */
package com.garrafen.sqzj.utils;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.entity.MainTaskInfo;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.entity.Task;
import com.garrafen.sqzj.screen.CoreScreen;
import com.garrafen.sqzj.screen.HomeScreen;

import java.io.BufferedReader;
import java.io.IOException;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Tools {
	/**
	 * Each row holds three ints. The first cycles 20, 25, 30, 35, 40. The second stays fixed for
	 * five rows and then rises. The third grows by 10 per row, from 30 to 1020.
	 */
	public static int[][] expAndCoin = { { 20, 13, 30 }, { 25, 13, 40 },
			{ 30, 13, 50 }, { 35, 13, 60 }, { 40, 13, 70 }, { 20, 16, 80 },
			{ 25, 16, 90 }, { 30, 16, 100 }, { 35, 16, 110 }, { 40, 16, 120 }, { 20, 20, 130 },
			{ 25, 20, 140 }, { 30, 20, 150 }, { 35, 20, 160 }, { 40, 20, 170 }, { 20, 25, 180 },
			{ 25, 25, 190 }, { 30, 25, 200 }, { 35, 25, 210 }, { 40, 25, 220 }, { 20, 32, 230 },
			{ 25, 32, 240 }, { 30, 32, 250 }, { 35, 32, 260 }, { 40, 32, 270 }, { 20, 40, 280 },
			{ 25, 40, 290 }, { 30, 40, 300 }, { 35, 40, 310 }, { 40, 40, 320 }, { 20, 50, 330 },
			{ 25, 50, 340 }, { 30, 50, 350 }, { 35, 50, 360 }, { 40, 50, 370 }, { 20, 63, 380 },
			{ 25, 63, 390 }, { 30, 63, 400 }, { 35, 63, 410 }, { 40, 63, 420 }, { 20, 80, 430 },
			{ 25, 80, 440 }, { 30, 80, 450 }, { 35, 80, 460 }, { 40, 80, 470 }, { 20, 101, 480 },
			{ 25, 101, 490 }, { 30, 101, 500 }, { 35, 101, 510 }, { 40, 101, 520 }, { 20, 127, 530 },
			{ 25, 127, 540 }, { 30, 127, 550 }, { 35, 127, 560 }, { 40, 127, 570 }, { 20, 160, 580 },
			{ 25, 160, 590 }, { 30, 160, 600 }, { 35, 160, 610 }, { 40, 160, 620 }, { 20, 202, 630 },
			{ 25, 202, 640 }, { 30, 202, 650 }, { 35, 202, 660 }, { 40, 202, 670 }, { 20, 254, 680 },
			{ 25, 254, 690 }, { 30, 254, 700 }, { 35, 254, 710 }, { 40, 254, 720 }, { 20, 320, 730 },
			{ 25, 320, 740 }, { 30, 320, 750 }, { 35, 320, 760 }, { 40, 320, 770 }, { 20, 403, 780 },
			{ 25, 403, 790 }, { 30, 403, 800 }, { 35, 403, 810 }, { 40, 403, 820 }, { 20, 508, 830 },
			{ 25, 508, 840 }, { 30, 508, 850 }, { 35, 508, 860 }, { 40, 508, 870 }, { 20, 640, 880 },
			{ 25, 640, 890 }, { 30, 640, 900 }, { 35, 640, 910 }, { 40, 640, 920 }, { 20, 806, 930 },
			{ 25, 806, 940 }, { 30, 806, 950 }, { 35, 806, 960 }, { 40, 806, 970 }, { 20, 1016, 980 },
			{ 25, 1016, 990 }, { 30, 1016, 1000 }, { 35, 1016, 1010 }, { 40, 1016, 1020 } };
	public static int[] eggOdds = { 20, 18, 20, 18,
			16, 14, 14, 16, 18, 16, 18, 12, 10, 12,
			12, 10, 10, 8, 8, 8, 6, 8, 4, 4,
			4, 2, 1 };
	/**
	 * Names come in groups of four, with colour prefixes in the order green, blue, red, yellow.
	 * That is the same order as the 1 to 4 offsets getGuanka adds to a group base, so a pet id
	 * from that formula lines up with index id-1 here.
	 */
	public static String[] petName = { "绿肿头龙", "蓝肿头龙", "红肿头龙", "黄肿头龙", "绿雷兽",
			"蓝雷兽", "红雷兽", "黄雷兽", "绿穿山甲", "蓝穿山甲", "红穿山甲", "黄穿山甲", "绿速龙", "蓝速龙",
			"红速龙", "黄速龙", "绿灵龙", "蓝灵龙", "红灵龙", "黄灵龙", "绿剑齿虎", "蓝剑齿虎", "红剑齿虎",
			"黄剑齿虎", "绿猛犸", "蓝猛犸", "红猛犸", "黄猛犸", "绿雷啸鸟", "蓝雷啸鸟", "红雷啸鸟", "黄雷啸鸟",
			"绿甲龙", "蓝甲龙", "红甲龙", "黄甲龙", "绿水龙", "蓝水龙", "红水龙", "黄水龙", "绿剑龙", "蓝剑龙",
			"红剑龙", "黄剑龙", "绿人龙", "蓝人龙", "红人龙", "黄人龙", "绿三角龙", "蓝三角龙", "红三角龙",
			"黄三角龙", "绿翼龙", "蓝翼龙", "红翼龙", "黄翼龙", "绿龟", "蓝龟", "红龟", "黄龟", "绿雷龙",
			"蓝雷龙", "红雷龙", "黄雷龙", "绿熊", "蓝熊", "红熊", "黄熊", "绿蝎", "蓝蝎", "红蝎", "黄蝎",
			"绿独角兽", "蓝独角兽", "红独角兽", "黄独角兽", "绿蛙", "蓝蛙", "红蛙", "黄蛙", "绿暴龙", "蓝暴龙",
			"红暴龙", "黄暴龙" };
	/**
	 * taskNameStrings and taskWanchengStrings have the same length and are read in parallel by
	 * position; the last two completion entries are empty strings.
	 */
	public static String[] taskNameStrings = { "成年礼", "勇士跟班", "探索星落平原",
			"虎口拔牙", "占卜仪式1", "占卜仪式2", "占卜仪式3", "可怕的预言", "远古封印", "古尼斯湖", "水之原石",
			"碎石岩洞", "地之原石", "飞龙峭壁", "风之原石", "熔岩火山", "火之原石", "希望之匙",
			"勇士之魂", "天空之城决战", "冰河时代", "结局2" };
	public static String[] taskWanchengStrings = { "通关石像草原", "通关栖息之地",
			"通关星落平原", "通关霜冻溪水", "通关暴风峡谷", "通关盆地中央", "通关月光林地",
			"通关库拉岩场", "通关巨石堡垒", "通关古尼斯湖", "通关琉璃群岛", "通关碎石岩洞", "通关碧青洞窟",
			"通关飞龙峭壁", "通关龙骨沙丘3", "通关熔岩火山", "通关熔火之心", "通关幽暗沼泽",
			"通关七彩瀑布", "通关末日遗迹", "", "" };
	public static String[] attr = { "地", "水", "火", "风" };
	public static String[] pingjie = { "D", "C", "B", "A", "S" };
	/**
	 * Entries follow the quality order of getIsSuccess: quality 0 always succeeds, and qualities 1
	 * to 3 start from 95, 90 and 85 out of 100.
	 */
	public static String[] chengGongLv = { "100%", "95%", "90%", "85%" };
	public static String[] jiangLiImageName = { "lvgift", "", "pgift",
			"bgift", "rgift" };
	public static int newId;
	public static int fuhuaxiang;
	public static int rongheshuijing;
	public static int duanlianYaoshi;
	public static int fuhuaYaoshi;
	public static int nextTime;
	/**
	 * Experience thresholds searched by getLevel. Entry 0 is -1, so any exp of 0 or more passes it
	 * and the lowest level returned is 1.
	 */
	public static int[] exps = { -1, 100, 310, 640, 1090, 1670, 2380, 3230,
			4210, 5330, 6580, 7970, 9500, 11180, 13000, 14960, 17070, 19320,
			21720, 24270, 26960, 29800, 32790, 35930, 39220, 42660, 46260,
			50010, 53910, 57970, 62180, 66550, 71070, 75750, 80580, 85570,
			90720, 96020, 101480, 107100, 112880, 118820, 124920, 131180,
			137600, 144180, 150920, 157820, 164880, 172110, 179500, 187050,
			194760, 202640, 210680, 218890, 227260, 235800, 244500, 253370,
			262400, 271600, 280960, 290490, 300190, 310050, 320080, 330280,
			340640, 351170, 361870, 372740, 383780, 394990, 406370, 417910,
			429620, 441500, 453550, 465770, 478160, 490720, 503460, 516370,
			529450, 542700, 556120, 569710, 583470, 597410, 611520, 625800,
			640250, 654880, 669680, 684650, 699800, 715120, 730620, 746290,
			762130 };
	public static int selRank;
	public static int moguixunlian;
	/**
	 * Shared by both getDateFormat overloads. SimpleDateFormat is not synchronized, so concurrent
	 * callers share its internal calendar state.
	 */
	public static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	public static int tiaoZhanRank;

	/**
	 * Maps elapsed milliseconds to a pair {tier, value}. For example, 20 minutes (1,200,000 ms)
	 * falls in the 10 to 30 minute band and gives {2, 30}. Anything under 5 minutes, including
	 * negative input, gives {0, 5}, and 12 hours or more gives {5, 720}.
	 */
	public static int[] getZaiXianJiangli(long time) {
		int[] jiangli = new int[2];
		int a;
		int b;
		if (time >= 1000 * 60 * 5 && time < 1000 * 60 * 10) {
			a = 1;
			b = 10;
		} else if (time >= 1000 * 60 * 10 && time < 1000 * 60 * 30) {
			a = 2;
			b = 30;
		} else if (time >= 1000 * 60 * 30 && time < 1000 * 60 * 60) {
			a = 3;
			b = 60;
		} else if (time >= 1000 * 60 * 60 && time < 1000 * 60 * 60 * 12) {
			a = 4;
			b = 720;
		} else if (time >= 1000 * 60 * 60 * 12) {
			a = 5;
			b = 720;
		} else {
			a = 0;
			b = 5;
		}
		jiangli[0] = a;
		jiangli[1] = b;
		return jiangli;
	}

	/**
	 * Converts exp to a level through getLevel, then buckets it by tens: levels below 10 give 0,
	 * 10 to 19 give 1, and so on, up to 5 for level 50 and above.
	 */
	public static int getShengJi(int exp) {
		int lev = getLevel(exp);
		int type;
		if (lev >= 10 && lev < 20) {
			type = 1;
		} else if (lev >= 20 && lev < 30) {
			type = 2;
		} else if (lev >= 30 && lev < 40) {
			type = 3;
		} else if (lev >= 40 && lev < 50) {
			type = 4;
		} else if (lev >= 50) {
			type = 5;
		} else {
			type = 0;
		}
		return type;
	}

	/**
	 * Returns {equip, nextRank} for a rank. Rank 1 gives {108, 3}, ranks 2 to 3 give {107, 5},
	 * ranks 4 to 5 give {106, 10}, and ranks 6 to 10 give {105, 10}. Any other rank, including 0
	 * or negative, gives {-1, 10}.
	 */
	public static int[] getJiangji(int rank) {
		int[] jingji = new int[2];
		int equip;
		int nextRank;
		if (rank == 1) {
			equip = 108;
			nextRank = 3;
		} else if (rank > 1 && rank <= 3) {
			equip = 107;
			nextRank = 5;
		} else if (rank > 3 && rank <= 5) {
			equip = 106;
			nextRank = 10;
		} else if (rank > 5 && rank <= 10) {
			equip = 105;
			nextRank = 10;
		} else {
			equip = -1;
			nextRank = 10;
		}
		jingji[0] = equip;
		jingji[1] = nextRank;
		return jingji;
	}

	/**
	 * Buckets an amount into 1 to 5 using the upper bounds 10, 100, 500 and 1000. Zero or negative
	 * amounts give 0.
	 */
	public static int getChongZhi(int qian) {
		int type;
		if (qian > 0 && qian <= 10) {
			type = 1;
		} else if (qian > 10 && qian <= 100) {
			type = 2;
		} else if (qian > 100 && qian <= 500) {
			type = 3;
		} else if (qian > 500 && qian <= 1000) {
			type = 4;
		} else if (qian > 1000) {
			type = 5;
		} else {
			type = 0;
		}
		return type;
	}

	/**
	 * MathUtils.random(int, int) includes both ends, so 109 draws one of 12 values in 211 to 222.
	 * Any equip other than 109, 110 or 111 returns 0.
	 */
	public static int getSkill(int equip) {
		int newEquip = 0;
		switch (equip) {
		case 109:
			newEquip = MathUtils.random(211, 222);
			break;
		case 110:
			newEquip = MathUtils.random(200, 210);
			break;
		case 111:
			newEquip = MathUtils.random(223, 230);
			break;
		default:
			break;
		}
		return newEquip;
	}

	/**
	 * Builds a JSON object with "curtask", the current task converted by getObjectByMap (null when
	 * the current task id is 0 or less). It also holds "isFinished", taken from the state slot of
	 * isShowTask.
	 */
	public static JSONObject getCurTaskState(GameScreen screen) {
		JSONObject obj = new JSONObject();
		int[] showTask = isShowTask(screen);
		int i = showTask[0];
		int curTask = Singleton.getIntance().getMainTaskInfo()
				.getCurrent_task();
		try {
			Task task = null;
			if (curTask > 0)
				task = (Task) getObjectByMap(Items.getTasks().get(curTask),
						Task.class);
			obj.put("curtask", task);
			int taskState = showTask[1];
			switch (taskState) {
			case -1:
			case 0:
				obj.put("isFinished", false);
				break;
			// States 1 and 2 both mean the current task is no longer in progress. States -1 and 0
			// report false.
			case 1:
			case 2:
				obj.put("isFinished", true);
			default:
				break;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj;
	}

	/**
	 * 判断当前任务是否应该显示
	 * 
	 * @return 下一个任务ID及其状态
	 */
	public static int[] isShowTask(GameScreen screen) {
		// Starts empty and stays empty if the task lookup or number parsing below throws. Callers
		// that read index 0 or 1 then go out of bounds.
		int[] next = {};

		MainTaskInfo mainTaskInfo = Singleton.getIntance().getMainTaskInfo();
		int current_task = mainTaskInfo.getCurrent_task();
		long start_time = mainTaskInfo.getStart_time();
		long end_time = mainTaskInfo.getEnd_time();

		HashMap<Integer, JSONObject> tasks = Items.getTasks();
		// 是否开启新任务 任务没有完成,如果等级刚够,则显示接取任务按钮
		// 否则,未开启
		if (current_task < 20) {
			int next_task = current_task + 1;
			try {
				// The next task's "task_start" field is comma-separated: map index, section index,
				// required level, then a screen flag. The flag is 1 when the task must be taken on
				// the matching CoreScreen map and section, and 0 when it must be taken on
				// HomeScreen.
				String[] nextTaskSprit = tasks.get(next_task)
						.getString("task_start").split(",");

				int need_level = Integer.valueOf(nextTaskSprit[2]);
				int zhang = Integer.valueOf(nextTaskSprit[0]);
				int jie = Integer.valueOf(nextTaskSprit[1]);
				boolean isRightScreen = false;
				int need_screen = Integer.valueOf(nextTaskSprit[3]);
				int level = getLevel(Singleton.getIntance().getUserInfo()
						.getUser_exp());
				// With flag 1, the screen is right only when the Singleton's current map and
				// section equal the task's values. A HomeScreen with flag 1, or a CoreScreen with
				// flag 0, never qualifies.
				if (screen instanceof CoreScreen && need_screen == 1
						&& Singleton.getIntance().getCurMap() == zhang
						&& Singleton.getIntance().getCurSection() == jie)
					isRightScreen = true;
				else if (screen instanceof HomeScreen && need_screen == 0)
					isRightScreen = true;

				// A start time later than the end time marks a task that is accepted but not
				// finished, so state 0 is returned whatever the level. Otherwise the state is 1
				// when the level and screen both qualify, and 2 when they do not.
				if (start_time > end_time) {// 接取了任务，但是任务还没完成
					next = new int[] { next_task, 0 };
				} else if (start_time <= end_time) {// 已经完成了当前任务（前提没有领奖励），且没有接取下一个任务
					if (level >= need_level && isRightScreen) {
						next = new int[] { next_task, 1 };
					} else {
						next = new int[] { next_task, 2 };
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Once current_task reaches 20, the result is fixed at {20, 2} without reading the
			// task table.
			next = new int[] { 20, 2 };
		}
		return next;
	}

	/**
	 * Looks up the region named "s" followed by the id in the shared public atlas, so skill 205
	 * reads region "s205".
	 */
	public static Image getSkillImage(int skill_id) {
		return new Image(
				PubAssets.atlas_public.findRegion("s" + skill_id));
	}

	/**
	 * The last character picks the slot within a group of four, and the leading number is the
	 * group. For example, "3r" gives (3-1)*4+3 = 11. A suffix other than b, p, r or y leaves the
	 * id at 0, and a non-numeric prefix throws NumberFormatException.
	 */
	public static int getPetId(String str) {
		int id = 0;
		int a = Integer.valueOf(str.substring(0, str.length() - 1));
		String s = str.substring(str.length() - 1, str.length());
		if (s.equals("b")) {
			id = (a - 1) * 4 + 1;
		}
		if (s.equals("p")) {
			id = (a - 1) * 4 + 2;
		}
		if (s.equals("r")) {
			id = (a - 1) * 4 + 3;
		}
		if (s.equals("y")) {
			id = (a - 1) * 4 + 4;
		}
		return id;
	}

	/**
	 * Splits the id into a group number and a suffix letter from id % 4. For example, 11 gives
	 * "3r", 12 gives "3y" (remainder 0 belongs to the previous group) and 9 gives "3g". Remainders
	 * 1 and 2 produce "g" and "b", while getPetId reads "b" and "p" for those slots.
	 */
	public static String getDanImage(int pet_id) {
		String image = "";
		switch (pet_id % 4) {
		case 0:
			image = pet_id / 4 + "y";
			break;
		case 1:
			image = (pet_id / 4 + 1) + "g";
			break;
		case 2:
			image = (pet_id / 4 + 1) + "b";
			break;
		case 3:
			image = (pet_id / 4 + 1) + "r";
			break;
		default:
			break;
		}
		return image;
	}

	/**
	 * Returns {end time in epoch ms, cost, duration in minutes}. For example, pinzhi 2 gives now
	 * plus 3,600,000 ms, cost 2500 and 60 minutes. An unknown pinzhi returns the current time with
	 * cost and duration 0.
	 */
	public static long[] getFuHuaShijian(int pinzhi) {
		long[] times = new long[3];
		long end_time = System.currentTimeMillis();
		int jinQian = 0;
		int time = 0;
		switch (pinzhi) {
		case 0:
			end_time += 1000 * 60 * 1;
			jinQian = 500;
			time = 1;
			break;
		case 1:
			end_time += 1000 * 60 * 10;
			jinQian = 1000;
			time = 10;
			break;
		case 2:
			end_time += 1000 * 60 * 60;
			jinQian = 2500;
			time = 60;
			break;
		case 3:
			end_time += 1000 * 60 * 60 * 6;
			jinQian = 5000;
			time = 360;
			break;
		case 4:
			end_time += 1000 * 60 * 60 * 24;
			jinQian = 10000;
			time = 1440;
			break;
		default:
			break;
		}
		times[0] = end_time;
		times[1] = jinQian;
		times[2] = time;
		return times;
	}

	/**
	 * Returns {level, cost} for quality 0 to 3: 20/1000, 40/2000, 60/5000 and 80/10000. Any other
	 * quality returns {0, 0}.
	 */
	public static int[] getRongheLev(int quality) {
		int[] jibies = new int[2];
		int jinQian = 0;
		int jibie = 0;
		switch (quality) {
		case 0:
			jibie = 20;
			jinQian = 1000;
			break;
		case 1:
			jibie = 40;
			jinQian = 2000;
			break;
		case 2:
			jibie = 60;
			jinQian = 5000;
			break;
		case 3:
			jibie = 80;
			jinQian = 10000;
			break;
		default:
			break;
		}
		jibies[0] = jibie;
		jibies[1] = jinQian;

		return jibies;
	}

	/**
	 * Success when a uniform draw from 1 to 100 is at most the base rate plus jiLv. For example,
	 * quality 2 with jiLv 3 succeeds on draws of 93 or less, a 93% chance. A jiLv that lifts the
	 * threshold to 100 always succeeds. Quality 0 and unknown qualities always succeed.
	 */
	public static boolean getIsSuccess(int quality, int jiLv) {
		boolean isSuccess = true;
		switch (quality) {
		case 0:
			isSuccess = true;
			break;
		case 1:
			if (MathUtils.random(1, 100) <= 95 + jiLv) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
			break;
		case 2:
			if (MathUtils.random(1, 100) <= 90 + jiLv) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
			break;
		case 3:
			if (MathUtils.random(1, 100) <= 85 + jiLv) {
				isSuccess = true;
			} else {
				isSuccess = false;
			}
			break;

		default:
			break;
		}
		return isSuccess;
	}

	public static long[] getDuanLian(int lev, int shuLiang) {
		// 经验 金钱 结束时间 时长(分钟)
		long[] duanlian = new long[4];
		// The duration is (shuLiang + 1) hours, computed in int milliseconds before it is added to
		// the current time.
		long time = System.currentTimeMillis() + (shuLiang + 1) * 60 * 60 * 1000;
		int jishi = (shuLiang + 1) * 60;
		int jingyan = 0;
		int jinQian = 0;
		// Levels are rounded up to the next multiple of ten to pick the base. For example, level
		// 25 with shuLiang 0 gives base 300, so the result is exp 600 (doubled on return), money
		// 300 and 60 minutes. Level 20 stays at base 200.
		int a = lev / 10;
		int b = lev % 10;
		if (b == 0) {
			jingyan = (int) Math.ceil(a * 100 * (1 + 0.1 * shuLiang));
			jinQian = a * 100;
		} else {
			jingyan = (int) Math.ceil((a + 1) * 100 * (1 + 0.1 * shuLiang));
			jinQian = (a + 1) * 100;
		}
		duanlian[0] = jingyan * 2;
		duanlian[1] = jinQian;
		duanlian[2] = time;
		duanlian[3] = jishi;
		return duanlian;
	}

	/**
	 * Reads the hundreds, tens and units digits and turns each nonzero digit into true. For
	 * example, 105 gives {true, false, true}. Values of 1000 or more still set the first flag,
	 * because the hundreds part is then 10 or more.
	 */
	public static boolean[] getweizhi(int weizhi) {
		boolean[] weizhis = new boolean[3];
		int a = weizhi / 100;
		int b = (weizhi - a * 100) / 10;
		int c = weizhi - a * 100 - b * 10;
		if (a == 0) {
			weizhis[0] = false;
		} else {
			weizhis[0] = true;
		}
		if (b == 0) {
			weizhis[1] = false;
		} else {
			weizhis[1] = true;
		}
		if (c == 0) {
			weizhis[2] = false;
		} else {
			weizhis[2] = true;
		}
		return weizhis;
	}

	/**
	 * 根据exp获取等级
	 * 
	 * @param exp
	 *            当前用户的exp
	 * @return 等级
	 */
	public static int getLevel(int exp) {
		// Advances while exp is strictly above each threshold, so an exp equal to a threshold
		// stays at the lower level. For example, 100 gives level 1 and 101 gives level 2.
		int i = 0;
		while (i < exps.length && exp > exps[i]) {
			i++;
		}
		// An exp above every entry would leave i at the array length; the result is capped at 99.
		if (i > 99)
			i = 99;
		return i;
	}

	/**
	 * Rounds to effective-1 decimal places by scaling with p = 10^(effective-1). For example,
	 * round(3.14159, 3) uses p = 100 and gives 314/100 = 3.14. effective 1 and 0 both round to a
	 * whole number. A large effective makes parseInt throw once p exceeds the int range.
	 */
	public static float round(double number, int effective) {
		if (effective != 0) {
			String temp = "1";
			for (int i = 0; i < effective - 1; i++) {
				temp = temp + 0;
			}
			int p = Integer.parseInt(temp);
			return (float) Math.round(p * number) / (p * 1.0f);
		} else {
			return (float) Math.round(number);
		}
	}

	/**
	 * Formats as year-month-day using the shared formatter.
	 */
	public static String getDateFormat(Date date) {
		return format.format(date);
	}

	/**
	 * 获取时间(将时间戳转换成格式化后的字符串)
	 */
	public static String getDateFormat(long time) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		return format.format(calendar.getTime());
	}

	/**
	 * Converts each element of the array with getObjectByMap and returns an ArrayList typed as
	 * Object. A failing element conversion adds null or a partly filled object rather than
	 * stopping the loop.
	 */
	static public Object getObjectByList(JSONArray array, Class<?> clazz)
			throws Exception {
		List<Object> result = new ArrayList<Object>();

		for (int i = 0; i < array.size(); i++) {
			JSONObject obj = array.getJSONObject(i);
			Object o = getObjectByMap(obj, clazz);
			result.add(o);
		}

		return result;
	}

	/**
	 * Needs a public no-argument constructor. For each JSON key it needs both a public field of
	 * that name and a public setter "set" plus initcap(key) taking the field's type. The first key
	 * without them throws, which ends the loop: the stack trace is printed and the object is
	 * returned with only the earlier keys set. It is null if construction itself failed.
	 */
	static public Object getObjectByMap(JSONObject obj, Class<?> clazz) {
		Iterator<?> it = obj.keys();
		Object o = null;
		try {
			o = clazz.newInstance();
			while (it.hasNext()) {
				String key = (String) it.next();
				// These two keys are skipped so that they need no matching field on the target
				// class.
				if (key.equals("messagetype") || key.equals("from"))
					continue;
				Class<?> type;
				// getField only finds public fields, so a key that matches a private field ends
				// the mapping here.
				type = clazz.getField(key).getType();
				Method m = clazz
						.getMethod("set" + initcap(key), new Class[] { type });
				Object value = get(obj, key, type);
				// get returns null when a value cannot be parsed or the type is not handled, and
				// the setter is then skipped so the field keeps its default.
				if (value != null)
					m.invoke(o, new Object[] { value });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return o;
	}

	/**
	 * Converts one JSON value to the requested class. It throws only when the class, source or key
	 * is null; parse failures become null.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object get(JSONObject src, String key, Class cls)
			throws Exception {
		if (cls == null || src == null || key == null) {
			throw new Exception();
		}
		Object o = null;
		// A null or blank value gives "" for String, zero for BigDecimal, false for boolean, and
		// Integer 0 for every other type.
		if (src.isNull(key) || src.getString(key).trim().equals("")) {
			if (cls.equals(String.class)) {
				o = "";
			} else if (cls.equals(BigDecimal.class)) {
				o = new BigDecimal(0);
			} else if (cls.equals(Boolean.class) || cls.equals(boolean.class)) {
				o = false;
			} else {
				o = 0;
			}
		} else {
			try {
				if (cls.equals(String.class)) {
					o = src.getString(key);
				} else if (cls.equals(Float.class) || cls.equals(float.class)) {
					o = (float) src.getDouble(key);
				} else if (cls.equals(Long.class) || cls.equals(long.class)) {
					o = src.getLong(key);
				} else if (cls.equals(Integer.class) || cls.equals(int.class)) {
					o = src.getInt(key);
				} else if (cls.equals(Boolean.class)
						|| cls.equals(boolean.class)) {
					o = src.getBoolean(key);
				} else if (cls.equals(Byte.class) || cls.equals(byte.class)) {
					o = (byte) src.getInt(key);
				} else if (cls.equals(char.class)
						|| cls.equals(Character.class)) {
					o = src.getString(key).charAt(0);
				} else if (cls.equals(BigDecimal.class)) {
					o = new BigDecimal(src.getString(key));
				} else if (cls.equals(BigInteger.class)) {
					o = new BigInteger(src.getString(key));
				} else if (cls.equals(Timestamp.class)) {
					o = Timestamp.valueOf(src.getString(key));
				} else if (cls.equals(List.class)) {
					o = new ArrayList();
					JSONArray array = src.getJSONArray(key);
					for (int i = 0; i < array.length(); i++) {
						int a = array.getInt(i);
						((List) o).add(a);
					}
				}
			} catch (Exception e) {
				// Any parse error, such as non-numeric text for an int field, becomes null, which
				// getObjectByMap treats as leaving the field unset.
				o = null;
			}

		}

		return o;
	}

	/**
	 * Upper-cases the first character, turning a JSON key such as "user_exp" into "User_exp" so
	 * that getObjectByMap looks for setUser_exp. Null or empty input returns null. replaceFirst
	 * treats that first character as a regex pattern.
	 */
	public static String initcap(String name) {
		String s = null;
		if (name != null && !"".equals(name)) {
			String first = name.substring(0, 1);
			s = name.replaceFirst(first, first.toUpperCase());
		}
		return s;
	}

	/**
	 * Mirror of initcap, lower-casing the first character. It also returns null for null or empty
	 * input.
	 */
	public static String initlower(String name) {
		String s = null;
		if (name != null && !"".equals(name)) {
			String first = name.substring(0, 1);
			s = name.replaceFirst(first, first.toLowerCase());
		}
		return s;
	}

	/**
	 * 判断是否含有特殊字符
	 * 
	 * @return true为包含，false为不包含
	 */
	public static boolean isSpecialChar(String str) {
		// A single character class, so find() is true as soon as any one listed ASCII or
		// full-width symbol appears anywhere in the string. Characters repeated in the class
		// change nothing.
		String regEx = "[`~!#$%^&*()+=|{}':;',\\[\\].<>/?~!#￥%......&*（）——+|{}【】‘；：”“’.,、?]";
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(str);
		return m.find();
	}

	/**
	 * 获取用时
	 */
	public static String getTime(long timeInMillis) {
		// Whole seconds are split into hours and remaining seconds. For example, 3,725,000 ms is
		// 3725 s, which gives h=1, remainder 125, so m=2 and "01:02:05". Hours above 99 print with
		// more digits.
		long second = timeInMillis / 1000;

		int h = (int) (second / 3600);
		int s = (int) (second % 3600);
		int m = s / 60;
		return String.format("%02d:%02d:%02d", h, m, s % 60);
	}

	/**
	 * Each call starts a new thread that sleeps for the given milliseconds and then runs the task
	 * on that same thread, not on the caller's thread. An interrupt cuts the wait short but still
	 * runs the task. A null runnable starts nothing.
	 */
	public static void Delay(final int time, final Runnable runnable) {
		if (runnable != null) {
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(time);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					runnable.run();
				}
			}).start();
		}

	}
	
	
	/**
	 * 根据不同地图中不同的关卡生成不同的敌人
	 */
	public static List<Pet> getGuanka(int curMapIndex, int curSection){
		List<Pet> rsArrayList = new ArrayList<Pet>();
		// One row per stage, indexed by getGuan. Tokens come in pairs: an enemy group number, then
		// that enemy's level. A group token carrying "BOSS" may be followed by a list of allowed
		// colours joined with "-".
		String[] guanKaString = {
				"5,1,,,,,,,,,,,,",// 第一关
				"5,1,,,,,,,,,,,,",// 第二关
				"2,2,,,,,,,,,,,,",
				"5,2,,,,,,,,,,,,",
				"2BOSS红-黄,3,,,,,,,,,,,,",
				"5,4,,,,,,,,,,,,",
				"2,5,2,5,,,,,,,,,,",
				"2,5,1,6,,,,,,,,,,",
				"1,6,1,7,,,,,,,,,,",
				"1,7,1BOSS,8,,,,,,,,,,",
				"1,7,2,8,,,,,,,,,,",
				"4,8,1,8,,,,,,,,,,",
				"2,8,4,8,1,9,,,,,,,,",
				"4,9,1,9,1,9,,,,,,,,",
				"1,9,4,9,3BOSS红-黄,10,,,,,,,,",
				"3,9,4,10,1,10,,,,,,,,",
				"4,10,3,10,3,11,,,,,,,,",
				"3,10,1,11,4,11,,,,,,,,",
				"1,11,4,12,4,12,,,,,,,,",
				"3,10,4,12,4BOSS,13,,,,,,,,",
				"4,12,7,13,3,13,,,,,,,,",
				"7,12,4,13,7,13,,,,,,,,",
				"7,14,3,14,3,14,,,,,,,,",
				"1,14,7,14,7,15,,,,,,,,",
				"7,14,4,14,3,15,7BOSS蓝-黄,16,,,,,,",
				"2,15,1,15,6,15,,,,,,,,",
				"6,15,2,16,6,15,6,16,,,,,,",
				"3,16,6,16,4,16,6,17,,,,,,",
				"6,17,4,17,6,17,6,18,,,,,,",
				"6,17,6,17,3,18,6BOSS,18,,,,,,",
				"8,18,7,18,8,18,7,18,,,,,,",
				"4,18,8,19,7,18,8,19,,,,,,",
				"8,19,6,19,7,18,8,19,,,,,,",
				"8,20,8,20,6,20,8,21,,,,,,",
				"8,21,7,21,6,21,3,22,8BOSS,22,,,,",
				"7,21,8,21,7,21,7,21,,,,,,",
				"8,21,7,22,7,22,7,22,,,,,,",
				"6,22,7,22,8,22,7,22,7,23,,,,",
				"8,22,8,22,7,23,6,24,6,25,,,,",
				"7,22,7,23,7,24,6,25,7BOSS绿-红,26,,,,",
				"2,25,4,26,2,25,11,26,2,27,,,,",
				"4,26,4,26,2,26,4,26,11,27,,,,",
				"11,26,4,26,2,26,6,27,2,28,,,,",
				"6,27,6,27,4,27,2,28,6,29,,,,",
				"2,28,6,28,11,29,2,29,2BOSS绿-蓝,30,,,,",
				"11,28,2,29,12,29,11,30,16,30,,,,",
				"2,29,12,29,11,29,16,30,11,31,,,,",
				"11,29,16,30,2,30,11,31,16,32,,,,",
				"16,30,2,31,11,31,16,32,11,33,,,,",
				"11,31,12,32,16,33,12,33,11BOSS,34,,,,",
				"5,32,13,32,6,33,5,33,6,34,,,,",
				"13,32,5,33,13,33,6,34,5,35,,,,",
				"5,32,5,33,13,34,6,35,13,36,,,,",
				"2,33,13,34,6,35,5,35,5,37,,,,",
				"5,33,6,34,2,35,5,35,13,37,5BOSS,38,,",
				"13,34,6,35,2,35,5,36,6,36,13,37,,",
				"2,35,13,35,5,36,6,37,13,37,6,38,,",
				"13,35,5,36,6,37,13,38,6,37,13,39,,",
				"13,36,6,37,6,37,13,39,13,39,5,40,,",
				"2,37,5,38,13,39,6,40,13,40,13BOSS,41,,",
				"3,37,3,38,7,39,4,39,4,40,3,41,,",
				"12,38,7,39,7,40,4,40,3,41,7,42,,",
				"3,39,12,39,7,40,12,41,3,42,12,43,,",
				"12,39,3,40,12,41,12,42,7,43,4,44,,",
				"12,40,7,41,12,42,4,43,3,44,12BOSS绿-蓝,45,,",
				"9,40,7,41,9,41,12,42,12,43,9,44,,",
				"9,41,12,42,12,42,7,43,9,44,12,45,,",
				"3,42,9,43,7,43,3,44,12,45,7,46,,",
				"9,42,3,43,12,44,9,45,7,46,17,47,,",
				"7,43,12,44,3,45,4,46,17,47,9BOSS,48,,",
				"10,43,2,44,16,45,5,46,20,47,20,48,,",
				"2,44,10,45,20,46,16,47,11,48,10,49,,",
				"11,45,16,46,10,47,20,48,10,49,11,50,,",
				"10,45,2,46,16,47,10,49,20,49,16,51,,",
				"16,47,10,48,20,49,10,50,20,51,10BOSS,52,,",
				"2,46,16,47,10,48,13,49,16,50,16,51,,",
				"16,47,10,48,13,49,16,50,20,51,20,52,,",
				"11,48,16,49,10,50,15,51,13,52,13,53,,",
				"10,48,15,49,20,51,16,52,19,53,15,54,,",
				"2,49,16,50,15,52,19,53,16,54,16BOSS,55,,",
				"15,49,12,50,8,51,6,52,17,53,15,54,,",
				"4,50,8,51,8,51,12,52,12,53,17,54,,",
				"8,50,3,51,9,52,9,53,17,54,9,55,,",
				"3,51,9,52,15,53,15,54,4,55,12,56,,",
				"9,52,15,53,8,54,17,55,12,56,15BOSS,57,,",
				"17,53,15,54,9,55,17,56,8,57,8,58,,",
				"3,54,9,55,12,56,17,57,17,58,9,59,,",
				"8,55,6,56,17,57,12,58,17,59,6,60,,",
				"17,56,12,57,17,58,8,59,9,60,17,61,,",
				"4,57,3,58,9,59,12,60,8,61,17,62,17BOSS绿-蓝,63",
				"14,58,14,59,8,60,8,61,4,62,14,63,,",
				"4,59,8,60,14,61,14,62,20,63,8,64,,",
				"14,60,4,61,14,62,8,63,19,64,20,65,,",
				"8,61,8,62,19,63,20,64,8,65,19,66,,",
				"14,62,20,63,8,64,19,65,14,66,14,67,14BOSS,68",
				"18,63,9,64,8,65,17,66,18,67,18,68,17,69",
				"8,64,18,65,17,66,8,67,14,68,13,69,18,70",
				"18,65,17,66,9,67,8,68,8,69,17,70,9,71",
				"9,66,9,67,18,68,17,69,14,70,18,71,18,72",
				"18,67,8,68,8,69,18,70,17,71,17,72,18BOSS蓝-黄,73",
				"18,68,9,69,18,70,8,71,14,72,8,73,17,74",
				"9,69,9,70,18,71,14,72,8,73,17,74,18,75",
				"18,70,8,71,8,72,17,73,14,74,18,75,18BOSS绿-红,76",
				"12,71,3,72,9,73,15,74,17,75,12,76,12,77",
				"3,72,12,73,12,74,17,75,17,76,9,77,20,78",
				"12,73,9,74,9,75,15,76,20,77,12,78,9,79",
				"12,74,17,75,3,76,9,77,12,78,20,79,17,80",
				"3,75,9,76,9,77,12,78,17,79,20,80,12BOSS红-黄,81",
				"17,76,12,77,17,78,17,79,15,80,15,81,12,82",
				"20,77,12,78,15,79,12,80,17,81,17,82,17,83",
				"17,78,9,79,12,80,15,81,12,82,17,83,15,84",
				"12,79,17,80,17,81,12,82,9,83,15,84,20,85",
				"15,80,9,81,12,82,17,83,17,84,17,85,17BOSS红-黄,86",
				"20,81,10,82,10,83,11,84,11,85,16,86,16,87",
				"16,82,20,83,10,84,11,85,16,86,20,87,20,88",
				"20,83,16,84,11,85,16,86,20,87,20,88,20,89",
				"10,84,10,85,20,86,20,87,16,88,11,89,11,90",
				"11,85,11,86,16,87,20,88,20,89,20,90,20BOSS,91",
				"19,86,19,87,20,88,16,89,20,90,19,91,19,92",
				"10,87,16,88,19,89,20,90,19,91,16,92,16,93",
				"19,88,11,89,16,90,11,91,19,92,19,93,19,94",
				"16,89,20,90,20,91,19,92,16,93,16,94,20,95",
				"20,90,19,91,19,92,19,93,16,94,19,95,19BOSS,96",
				"21,91,21,92,19,93,21,94,19,95,20,96,18,97",
				"20,92,21,93,21,94,18,95,21,96,18,97,21,98",
				"21,93,19,94,21,95,19,96,18,97,21,98,20,99",
				"18,94,21,95,20,96,20,97,21,98,19,99,19,100",
				"21,95,21,96,21,97,21,98,21,99,21,100,21BOSS绿-蓝,100",
				"22BOSS,100", };
		// Passing the index to println before the 128 check requires every reachable index,
		// including 128, to exist in the table.
		int guan = getGuan(curMapIndex, curSection);
		System.out.println(guanKaString[guan]);
		// Stage index 128 bypasses the table and always produces a single pet with id 83 and level
		// 99, built through the five-argument initAttribute.
		if (guan == 128) {
			Pet pet = new Pet();
			pet.initAttribute(83, null, 2, 99,3);
			rsArrayList.add(pet);
		} else {
			// String.split drops trailing empty strings, so the runs of commas at the end of a row
			// add no tokens. A row such as "5,1,,,,,,,,,,,," yields just ["5", "1"].
			String[] gStrings = guanKaString[guan].split(",");
			System.out.println(gStrings.length);
			for (int i = 0; i < gStrings.length; i++) {
				int pet_id = 0;
				int pet_lv = 0;
				if (gStrings[i].contains("BOSS")) {
					String[] bossParts = gStrings[i].split("BOSS");
					// A bare "gBOSS" picks any of the group's four slots at random. For example,
					// "2BOSS" gives an id from 5 to 8.
					if (bossParts.length == 1) {
						pet_id = Integer.valueOf(bossParts[0]) * 4
								+ MathUtils.random(1, 4) - 4;
					} else {
						// Colour characters map to slot offsets 1 to 4 in the same order petName
						// uses. For example, "2BOSS红-黄" allows offsets 3 and 4, giving id 7 or 8.
						String[] colours = bossParts[1].split("-");
						ArrayList<Integer> offsets = new ArrayList<Integer>();
						for (int j = 0; j < colours.length; j++) {
							switch (colours[j].charAt(0)) {
							case '红':
								offsets.add(3);
								break;
							case '绿':
								offsets.add(1);
								break;
							case '蓝':
								offsets.add(2);
								break;
							case '黄':
								offsets.add(4);
								break;
							default:
								break;
							}
						}

						// After shuffling, the first offset is a uniform pick among the listed
						// colours. A list with no recognised colour would leave it empty and make
						// get(0) throw.
						Collections.shuffle(offsets);
						int groupBase = Integer.valueOf(bossParts[0]) * 4;
						pet_id = groupBase + offsets.get(0) - 4;
					}
					// The loop index moves past the level token here, so together with the loop's
					// own increment each pass consumes one pair.
					++i;
					pet_lv = Integer.valueOf(gStrings[i]);
					Pet pet = new Pet();
					pet.initAttribute(pet_id, null, 2, pet_lv);
					pet.setJ1(getBossJI(curMapIndex,curSection));
					rsArrayList.add(pet);
				} else {
					// A normal enemy's id is (group-1)*4 plus a random slot from 1 to 4. For
					// example, group 5 gives 17 to 20. Normal enemies use 1 as the third
					// initAttribute argument, bosses use 2, and only bosses get a skill set
					// through setJ1.
					pet_id = Integer.valueOf(gStrings[i]) * 4
							+ MathUtils.random(1, 4) - 4;
					++i;
					pet_lv = Integer.valueOf(gStrings[i]);
					Pet pet = new Pet();
					pet.initAttribute(pet_id, null, 1, pet_lv);
					rsArrayList.add(pet);
				}
			}
		}
		for (int i = 0; i < rsArrayList.size(); i++) {
			System.out.println(rsArrayList.get(i).name);
		}
		return rsArrayList;
	}
	/**
	 * Picks a boss skill id from two entries per map: sections 0 to 4 use index map*2 and sections
	 * 5 to 9 use map*2+1. For example, map 1 section 5 reads index 3, which is 206.
	 */
	public static int getBossJI(int curMapIndex, int curSection){
		int[] jis = new int[28];
		jis[0] = 204;
		jis[1] = 201;
		jis[2] = 202;
		jis[3] = 206;
		jis[4] = 204;

		jis[5] = 205;
		jis[6] = 203;
		jis[7] = 204;
		jis[8] = 207;
		jis[9] = 207;

		jis[10] = 208;
		jis[11] = 202;
		jis[12] = 201;
		jis[13] = 210;
		jis[14] = 208;

		jis[15] = 200;
		jis[16] = 208;
		jis[17] = 207;
		jis[18] = 209;

		jis[20] = 202;
		jis[21] = 210;
		jis[22] = 205;
		jis[23] = 203;
		jis[24] = 208;

		jis[25] = 203;
		jis[26] = 204;
		jis[27] = 203;
		return jis[curMapIndex*2+curSection/5];
	}
	
	/**
	 * Splits the stored progress into tens and units. For example, 37 gives {3, 7}, so the section
	 * part is always 0 to 9 for non-negative progress.
	 */
	public static int[] getMaxMapAndSection(){
		int user_progress = Singleton.getIntance().getUserInfo().getUser_progress();
		int maxMap = user_progress/10;
		int maxSection = user_progress-(maxMap*10);
		return new int[]{maxMap,maxSection};
	}

	/**
	 * Flattens map and section into one stage index. For example, map 3 section 4 gives 34, map 10
	 * section 5 gives 100, and map 11 section 0 gives 103. The offsets of 5 and 7 shift the later
	 * maps down against the plain map*10 numbering.
	 */
	private static int getGuan(int curMapIndex, int curSection) {
		int r = 0;
		if (curMapIndex < 10) {
			r = curMapIndex * 10 + curSection;
		} else if(curMapIndex < 11){
			r = curMapIndex * 10 + curSection - 5;
		}else{
			r = curMapIndex*10 + curSection - 7;
		}
		return r;
	}
	/**
	 * 获取当前地图的奖励
	 * @return int[2]: 0 经验  1 銢币
	 */
	public static int[] getJiangeli(int curMapIndex, int curSection) {
		// Uses the same stage index as getGuanka, so both tables must stay aligned with
		// guanKaString's rows.
		int r = getGuan(curMapIndex,curSection);
		int[] winExp = new int[] { 20, 20, 20, 20, 20,
								   40, 40, 40, 40, 40,
								   60, 60, 60, 60, 60,
								   80, 80, 80, 80, 80,
								   100,100,100,100,100,
								   120,120,120,120,120,
								   140,140,140,140,140,
								   160,160,160,160,160,
								   180,180,180,180,180,
								   200,200,200,200,200,
								   220,220,220,220,220,
								   240,240,240,240,240,
								   260,260,260,260,260,
								   280,280,280,280,280,
								   300,300,300,300,300,
								   320,320,320,320,320,
								   340,340,340,340,340,
								   360,360,360,360,360,
								   380,380,380,380,380,
								   400,400,400,400,400,
								   420,420,420,440,440,
								   440,440,440,460,460,
								   460,460,460,480,480,
								   480,480,480,500,500,
								   500,500,500,520,520,
								   520,520,520,550};
		int[] winMoney = new int[]{100, 250, 330, 400, 440,
								   480, 520, 550, 570, 590,
								   610, 630, 650, 670, 680,
								   700, 710, 720, 730, 740,
								   750, 760, 770, 780, 790,
								   800, 810, 820, 820, 830,
								   840, 850, 850, 860, 860,
								   870, 880, 880, 890, 890,
								   900, 900, 910, 910, 920,
								   920, 930, 930, 940, 940,
								   950, 950, 950, 960, 960,
								   970, 970, 970, 980, 980,
								   980, 990, 990, 1000,1000,
								   1000,1000,1010,1010,1010,
								   1020,1020,1020,1030,1030,
								   1030,1040,1040,1040,1040,
								   1050,1050,1050,1050,1060,
								   1060,1060,1060,1070,1070,
								   1070,1070,1080,1080,1080,
								   1080,1080,1090,1090,1090,
								   1090,1100,1100,1100,1100,
								   1100,1110,1110,1110,1110,
								   1110,1120,1120,1120,1120,
								   1120,1130,1130,1130,1130,
								   1130,1130,1140,1140,1140,
								   1140,1140,1150,1150};
		// Returns {exp, money} for the stage. For example, index 0 gives {20, 100} and index 5
		// gives {40, 480}. An index past either array's end throws ArrayIndexOutOfBoundsException.
		return new int[]{winExp[r],winMoney[r]};
	}

	/**
	 * Type 1 draws from the woman-name list and any other type from the man-name list. A fresh
	 * Random is created on every call, and an empty list makes nextInt throw
	 * IllegalArgumentException.
	 */
	public static String getName(int type) {
		String name = "";
		 String[] names ;
		if (type == 1) {
			names = new WomanName().woman;
		}else{
			names = new ManName().man;
		}
		Random rand = new Random();
		name = names[rand.nextInt(names.length)];
		return name;
	}
	
	public static List<String> getReaderStrArray(BufferedReader br) throws IOException{
		List<String> strArray = new ArrayList<String>();
		// ready() is true only while input can be read without blocking, so the list holds the
		// lines available at that moment. A slow stream may stop before its real end.
		while(br.ready()){
			strArray.add(br.readLine());
		}
		return strArray;
	}

}
