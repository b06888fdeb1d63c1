/*
 * Models one pet's stats. It either rolls fresh stats from a catalog entry or restores them from a
 * saved JSON object, then derives attack, defence, hit, dodge, counter, speed and critical from
 * five core stats. Every initAttribute overload ends in the four-argument form. Rolled values are
 * recorded in petJsonObject, while a loaded pet may then get skill bonuses through changeAttribute
 * and useSkill3. useShisha scales the core stats by skill 226 and counts each use in shishaCount,
 * which clearShisha reads to divide them back out. showIntData rounds the current values into
 * attributeMap for display.
 */
package com.garrafen.sqzj.entity;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class Pet {
	public int lv; // 等级
	/**
	 * Set only when loading, from the saved object's "id" key; the catalog id passed to
	 * initAttribute goes to pet_id instead.
	 */
	public int id;// 个体id

	public int exp;
	/**
	 * 体质
	 */
	public float con;
	/**
	 * 力量
	 */
	public float str;
	/**
	 * 防御
	 */
	public float def;
	/**
	 * 敏捷
	 */
	public float dex;
	/**
	 * 法术
	 */
	public float magic;
	/**
	 * hp
	 */
	public int hp;
	/**
	 * 名称
	 */

	public String name;

	public String bianhao;

	// 物理攻击
	public float pATK;
	// 法术攻击
	public float mATK;
	// 物理防御
	public float pDEF;
	// 法术防御
	public float mDEF;
	// 命中
	public float hit_the_target;
	// 闪避
	public float miss;
	// 反击
	public float strike_back;
	// 速度
	public float speed;
	// 暴击
	public float critical;
	// 对应属性
	public int attribute;

	/**
	 * Not assigned anywhere in this class; it only appears in toString output.
	 */
	public JSONObject basePet;

	/**
	 * 宠物的类型 怪物是0 玩家的宠物是1 玩家刚刚孵化的宠物是 2
	 */
	public int petType;
	/**
	 * Assigned alongside hp and maxHp each time HP is recomputed, and is the value toString and
	 * showIntData report as hp.
	 */
	public int testHP;
	// 宠物的品质
	public int quality;

	public int pet_id;
	// 宠物携带技能
	public int j1;
	public int j2;
	public int j3;

	/**
	 * Flat starting stats, either rolled during generation or read back from a saved object; each
	 * final stat adds one of them to level times its per-level base.
	 */
	private float init_con, init_def, init_dex, init_str, init_magic;

	public int maxHp;
	public int chuzhan_weizhi;

	public boolean fangyu; // 防御
	public boolean gongji; // 攻击

	/**
	 * Filled only when stats are generated: pet_id, the five init values, quality, name,
	 * attribute, lv and the fluctuated base values.
	 */
	public JSONObject petJsonObject = new JSONObject();
	
	/**
	 * Rebuilt from scratch by each showIntData call.
	 */
	public Map<String, String> attributeMap = new HashMap<String, String>();

	/**
	 * Holds the saved object a loaded pet was read from; a generated pet keeps the empty default.
	 */
	public JSONObject petobj = new JSONObject(); // json对象
	/**
	 * 
	 * @param id
	 *            宠物的编号
	 * @param petobj
	 *            为null时重新生成属性，否则从该json对象读取属性
	 * @param petType
	 *            宠物的类型
	 */
	public void initAttribute(int id, JSONObject petobj, int petType, int lv, int quality) {
		// Quality must be stored before delegating, because the generation branch reads the
		// quality field in its scaling loop.
		this.setQuality(quality);
		initAttribute(id, petobj, petType, lv);

	}

	/**
	 * Defaults to quality 0 (no scaling) and level 1.
	 */
	public void initAttribute(int id, JSONObject petobj, int petType) {
		this.setQuality(0);
		initAttribute(id, petobj, petType, 1);
	}

	/**
	 * A null petobj rolls new stats from the catalog entry for id; otherwise stats come from
	 * petobj. In both branches level comes from the lv argument, and attribute and type come from
	 * the id argument.
	 */
	public void initAttribute(int id, JSONObject petobj, int petType, int lv) {
		this.petType = petType;
		this.pet_id = id;
		this.lv = lv;

		// Maps the id into 1..4 by cycling; for example, id 7 gives 3 and id 8 gives 0, which
		// becomes 4.
		attribute = id % 4;
		if (attribute == 0) {
			attribute = 4;
		}
		// Groups ids in runs of four; for example, ids 5 to 8 all give (id - 1) / 4 + 1 = 2.
		type = (id - 1) / 4 + 1; // 宠物种类

		JSONObject petData = null;
		try {
			if (petobj == null) {
				petJsonObject.put("pet_id", id);
				petData = Items.getPets().get(id);
				// Ids are one-based here; id 0 would index -1 and throw, which the JSONException
				// handler does not catch.
				name = Tools.petName[id - 1];
				j1 = 0;
				j2 = 0;
				j3 = 0;

				// The catalog stores numbers as strings; a non-numeric value throws
				// NumberFormatException, which escapes this method.
				float base_con = Float.valueOf(petData.getString("base_con"));
				float base_def = Float.valueOf(petData.getString("base_def"));
				float base_dex = Float.valueOf(petData.getString("base_dex"));
				float base_str = Float.valueOf(petData.getString("base_str"));
				float base_magic = Float.valueOf(petData.getString("base_magic"));
				// 先根据品质加成
				for (int i = 0; i < quality; i++) {
					// Each pass compounds by 10%, so quality 2 gives 1.21 times the catalog value
					// and quality 0 leaves it unchanged.
					base_con = 1.1f * base_con;// 体质
					base_def = 1.1f * base_def;// 防御
					base_dex = 1.1f * base_dex;// 敏捷
					base_str = 1.1f * base_str;// 力量
					base_magic = 1.1f * base_magic;// 法术
				}
				// 阶级调整
				if (petType == 1) {
					// Applied after the quality scaling; for example, a catalog value of 10 at
					// quality 1 becomes 11, then 7.7.
					base_con = 0.7f * base_con;
					base_def = 0.7f * base_def;
					base_dex = 0.7f * base_dex;
					base_str = 0.7f * base_str;
					base_magic = 0.7f * base_magic;
				}
				// Hatched pets get the 1.3 scale instead of the 0.7 one, and also have egg odds
				// computed from the current map and section.
				if (petType==2){
					// 刚刚孵化的宠物
					getEggOdds();
					base_con = 1.3f * base_con;
					base_def = 1.3f * base_def;
					base_dex = 1.3f * base_dex;
					base_str = 1.3f * base_str;
					base_magic = 1.3f * base_magic;
				}
				
				// 根据浮动进行一次调整
				Random random = new Random();
				// nextInt(10) plus nextFloat minus 5 lies in [-5, 5), so each fluctuation is a
				// fraction in [-0.05, 0.05).
				float fudong_con = (random.nextInt(10) + random.nextFloat() - 5) / 100;
				float fudong_def = (random.nextInt(10) + random.nextFloat() - 5) / 100;
				float fudong_dex = (random.nextInt(10) + random.nextFloat() - 5) / 100;
				float fudong_str = (random.nextInt(10) + random.nextFloat() - 5) / 100;
				float fudong_magic = (random.nextInt(10) + random.nextFloat() - 5) / 100;

				// Multipliers for the initial values lie in [2, 2.5); strength uses [4, 4.5).
				float fudong_con_lv = 2 + random.nextFloat() / 2;
				float fudong_def_lv = 2 + random.nextFloat() / 2;
				float fudong_dex_lv = 2 + random.nextFloat() / 2;
				float fudong_str_lv = 4 + random.nextFloat() / 2;
				float fudong_magic_lv = 2 + random.nextFloat() / 2;

				// Initial values use the base before the fluctuation below is applied, so moving
				// these lines after it would change the rolled results.
				init_con = base_con * fudong_con_lv;// 体质
				init_def = base_def * fudong_def_lv; // 防御
				init_dex = base_dex * fudong_dex_lv;// 敏捷
				init_str = base_str * fudong_str_lv;// 力量
				init_magic = base_magic * fudong_magic_lv;// 法术

				petJsonObject.put("init_con", init_con);
				petJsonObject.put("init_def", init_def);
				petJsonObject.put("init_dex", init_dex);
				petJsonObject.put("init_str", init_str);
				petJsonObject.put("init_magic", init_magic);

				petJsonObject.put("quality", quality);
				petJsonObject.put("name", name);
				petJsonObject.put("attribute", attribute);
				petJsonObject.put("lv", lv);

				// The fluctuated base is the per-level growth that gets saved; for example, 10
				// with a fluctuation of 0.03 becomes 10.3.
				base_con = base_con * (1 + fudong_con);
				base_def = base_def * (1 + fudong_def);
				base_dex = base_dex * (1 + fudong_dex);
				base_str = base_str * (1 + fudong_str);
				base_magic = base_magic * (1 + fudong_magic);

				petJsonObject.put("base_con", base_con);
				petJsonObject.put("base_def", base_def);
				petJsonObject.put("base_dex", base_dex);
				petJsonObject.put("base_str", base_str);
				petJsonObject.put("base_magic", base_magic);

				// 计算最大值 加成值
				con = lv * base_con + init_con;// 体质
				// Each stat is level times growth plus the initial value; for example, lv 3, base
				// 2 and init 5 give 11.
				def = lv * base_def + init_def;
				dex = lv * base_dex + init_dex;
				str = lv * base_str + init_str;
				magic = lv * base_magic + init_magic;

				// HP is ten times constitution, rounded half up; for example, con 12.34 gives
				// 123.4, which becomes 123.
				testHP = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				// Hp
				hp = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				maxHp = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

				// Combat values follow fixed ratios of the core stats; for example, str 20 and dex
				// 30 give pATK 30, speed 30 and critical 20 * 0.05 + 30 * 0.1 = 4.
				pATK = str * 1.5f;
				// 法术攻击
				mATK = magic;
				// 物理防御
				pDEF = def;
				// 法术防御
				mDEF = magic / 2;
				// Hit is 95% of dexterity and dodge is 105%, so dex 40 gives 38 and 42.
				hit_the_target = dex * 0.95f;
				// 闪避
				miss = dex * 1.05f;
				// 反击
				strike_back = def * 0.1f;
				// 速度
				speed = dex;
				// 暴击
				critical = str * 0.05f + dex * 0.1f;
			} else { // 从已有的json对象读取属性

				// Every key read below must be present; the first missing one throws JSONException
				// and skips the remaining steps, leaving earlier fields set.
				this.petobj = petobj;
				exp = petobj.getInt("exp");

				// This overwrites any quality set by the caller; no quality scaling is applied
				// here, since the saved base and init values already include it.
				quality = petobj.getInt("quality");
				// The display name comes from the saved pet_id, while attribute and type above
				// were derived from the id argument.
				name = Tools.petName[petobj.getInt("pet_id") - 1];

				// 玩家给宠物起得名字
				bianhao = petobj.getString("name");
				this.id = petobj.getInt("id");

				j1 = petobj.getInt("j1");
				j2 = petobj.getInt("j2");
				j3 = petobj.getInt("j3");
				chuzhan_weizhi = petobj.getInt("chuzhan_weizhi");

				// Saved numbers are read as strings and parsed, matching how generation stored the
				// fluctuated floats.
				float base_con = Float.valueOf(petobj.getString("base_con"));
				float base_def = Float.valueOf(petobj.getString("base_def"));
				float base_dex = Float.valueOf(petobj.getString("base_dex"));
				float base_str = Float.valueOf(petobj.getString("base_str"));
				float base_magic = Float.valueOf(petobj.getString("base_magic"));

				init_con = Float.valueOf(petobj.getString("init_con"));
				init_con = Float.valueOf(petobj.getString("init_con"));
				init_def = Float.valueOf(petobj.getString("init_def"));
				init_dex = Float.valueOf(petobj.getString("init_dex"));
				init_str = Float.valueOf(petobj.getString("init_str"));
				init_magic = Float.valueOf(petobj.getString("init_magic"));

				// 计算最大值 加成值
				con = lv * base_con + init_con;// 体质
				def = lv * base_def + init_def;// 防御
				dex = lv * base_dex + init_dex;// 敏捷
				str = lv * base_str + init_str;// 力量
				magic = lv * base_magic + init_magic;// 法术

				testHP = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				// Hp
				hp = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				maxHp = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

				pATK = str * 1.5f;
				// 法术攻击
				mATK = magic;
				// 物理防御
				pDEF = def;
				// 法术防御
				mDEF = magic / 2;
				hit_the_target = dex * 0.95f;
				// 闪避
				miss = dex * 1.05f;
				// 反击
				strike_back = def * 0.1f;
				// 速度
				speed = dex;
				// 暴击
				critical = str * 0.05f + dex * 0.1f;
				// 改变属性
				if (j2 >= 211) {
					// Only skill ids of 211 and above in slot j2 change the core stats.
					changeAttribute(j2);
				}
				// 开始处理状态技能 初始化改变基础属性
				if (j3 > 227) {
					// Must run after changeAttribute, because changeAttribute recomputes pDEF,
					// mDEF, miss and critical from the core stats and would replace these bonuses.
					useSkill3();
				}
			}

		} catch (JSONException e) {
			// Only JSON errors are caught; the pet keeps whatever fields were set before the
			// failure.
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 功能 改变属性
	 */
	public void changeAttribute(int j2) {
		// Reads five fractional bonuses from the skill entry and grows each core stat by its
		// fraction. It then recomputes HP, which also refills hp to the new max, and every derived
		// value.
		JSONObject skillJson = Items.getSkills().get(j2);
		float CONUP;
		float MAGICUP;
		float STRUP;
		float DEFUP;
		float DEXUP;
		try {
			CONUP = Float.valueOf(skillJson.getString("CON"));
			STRUP = Float.valueOf(skillJson.getString("STR"));
			DEFUP = Float.valueOf(skillJson.getString("DEF"));
			DEXUP = Float.valueOf(skillJson.getString("DEX"));
			MAGICUP = Float.valueOf(skillJson.getString("MAGIC"));
			// For example, CON 0.1 turns con 100 into 110, and HP then becomes 1100.
			con = con + con * CONUP;
			str = str + str * STRUP;
			def = def + def * DEFUP;
			dex = dex + dex * DEXUP;
			magic = magic + magic * MAGICUP;

			testHP = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			// Hp
			hp = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
			maxHp = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

			pATK = str * 1.5f;
			// 法术攻击
			mATK = magic;
			// 物理防御
			pDEF = def;
			// 法术防御
			mDEF = magic / 2;
			hit_the_target = dex * 0.95f;
			// 闪避
			miss = dex * 1.05f;
			// 反击
			strike_back = def * 0.1f;
			// 速度
			speed = dex;
			// 暴击
			critical = str * 0.05f + dex * 0.1f;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 
	 * 功能 根据技能j3提升防御、闪避和暴击
	 */
	private void useSkill3() {
		// Adjusts derived values only: the two defences scale by a fraction, while dodge and
		// critical get a flat addition. Recomputing derived values from core stats afterwards
		// would remove these changes.
		JSONObject skillJson = Items.getSkills().get(j3);
		float mDEFUp;
		float pDEFUp;
		float missUp;
		float baojiUp;
		try {
			mDEFUp = Float.valueOf(skillJson.getString("mDEF"));
			pDEFUp = Float.valueOf(skillJson.getString("pDEF"));
			baojiUp = Float.valueOf(skillJson.getString("baoji"));
			missUp = Float.valueOf(skillJson.getString("miss"));

			// For example, mDEFUp 0.2 turns mDEF 50 into 60, while missUp 5 turns miss 40 into 45.
			mDEF *= (1 + mDEFUp);
			pDEF *= (1 + pDEFUp);
			miss += missUp;
			critical += baojiUp;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 使用烟雾
	int shishaCount = 0;

	/**
	 * Each call compounds skill 226's fractions onto the core stats and increments shishaCount so
	 * clearShisha can undo the same number of steps.
	 */
	public void useShisha() {
		// Counted before the lookup, so a call that fails to parse still counts as a use.
		shishaCount++;
		float CONUP;
		float MAGICUP;
		float STRUP;
		float DEFUP;
		float DEXUP;
		JSONObject skillJson = Items.getSkills().get(226);
		try {
			CONUP = Float.valueOf(skillJson.getString("CON"));
			STRUP = Float.valueOf(skillJson.getString("STR"));
			DEFUP = Float.valueOf(skillJson.getString("DEF"));
			DEXUP = Float.valueOf(skillJson.getString("DEX"));
			MAGICUP = Float.valueOf(skillJson.getString("MAGIC"));

			con = con + con * CONUP;
			str = str + str * STRUP;
			def = def + def * DEFUP;
			dex = dex + dex * DEXUP;
			magic = magic + magic * MAGICUP;

			// Only derived combat values are recomputed here; hp, maxHp and testHP keep their
			// earlier values.
			pATK = str * 1.5f;
			// 法术攻击
			mATK = magic;
			// 物理防御
			pDEF = def;
			// 法术防御
			mDEF = magic / 2;
			hit_the_target = dex * 0.95f;
			// 闪避
			miss = dex * 1.05f;
			// 反击
			strike_back = def * 0.1f;
			// 速度
			speed = dex;
			// 暴击
			critical = str * 0.05f + dex * 0.1f;
		} catch (NumberFormatException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	// 清除烟雾
	public void clearShisha() {
		float CONUP;
		float MAGICUP;
		float STRUP;
		float DEFUP;
		float DEXUP;
		JSONObject skillJson = Items.getSkills().get(226);
		// Divides out one skill 226 step per counted use; with no uses, only the counter reset
		// below runs.
		if (shishaCount > 0) {
			try {
				CONUP = Float.valueOf(skillJson.getString("CON"));
				STRUP = Float.valueOf(skillJson.getString("STR"));
				DEFUP = Float.valueOf(skillJson.getString("DEF"));
				DEXUP = Float.valueOf(skillJson.getString("DEX"));
				MAGICUP = Float.valueOf(skillJson.getString("MAGIC"));

				// Reverses the compounding; for example, CON 0.2 used twice turns con 100 into
				// 144, and two divisions by 1.2 return it to 100.
				for (int i = 0; i < shishaCount; i++) {
					con = con / (1 + CONUP);
					str = str / (1 + STRUP);
					def = def / (1 + DEFUP);
					dex = dex / (1 + DEXUP);
					magic = magic / (1 + MAGICUP);
				}
				// Hp
				testHP = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				// HP is recomputed from the restored constitution, which also sets hp back to
				// full.
				hp = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
				maxHp = new BigDecimal(con * 10).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();

				pATK = str * 1.5f;
				// 法术攻击
				mATK = magic;
				// 物理防御
				pDEF = def;
				// 法术防御
				mDEF = magic / 2;
				hit_the_target = dex * 0.95f;
				// 闪避
				miss = dex * 1.05f;
				// 反击
				strike_back = def * 0.1f;
				// 速度
				speed = dex;
				// 暴击
				critical = str * 0.05f + dex * 0.1f;
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Reset even when parsing failed, so a later clear will not divide again.
		shishaCount = 0;

	}

	/**
	 * 宠物种类
	 */
	public int type;

	/**
	 * The hp entry shows testHP rather than hp.
	 */
	@Override
	public String toString() {
		return "Pet [lv=" + lv + ", con=" + con + ", str=" + str + ", def=" + def + ", dex="
				+ dex + ", magic=" + magic + ", hp=" + testHP + ", name=" + name + ", pATK="
				+ pATK + ", mATK=" + mATK + ", pDEF=" + pDEF + ", mDEF=" + mDEF
				+ ", hit_the_target=" + hit_the_target + ", miss=" + miss + ", strike_back="
				+ strike_back + ", speed=" + speed + ", critical=" + critical + ", attribute="
				+ attribute + ", basePet=" + basePet + ", quality=" + quality + ", petobj="
				+ petobj + ", init_con=" + init_con + ", init_def=" + init_def + ", init_dex="
				+ init_dex + ", init_str=" + init_str + ", init_magic=" + init_magic
				+ ", petJsonObject=" + petJsonObject + "]";
	}

	/**
	 * Set only by getEggOdds, as a fraction of the table value.
	 */
	public float eggOdds;
	public float coinOdds;
	public int coin;

	/**
	 * Picks one entry of Tools.eggOdds by the current map and section from Singleton; most maps
	 * use sections 4 and 9, map 9 only section 4, map 10 sections 4 and 7, and map 13 sections 4
	 * and 6.
	 */
	void getEggOdds() {
		int curMap = Singleton.getIntance().getCurMap();
		int curSection = Singleton.getIntance().getCurSection();
		if (curMap == 0 && curSection == 4) {
			eggOdds = Tools.eggOdds[0];
		} else if (curMap == 0 && curSection == 9) {
			eggOdds = Tools.eggOdds[1];
		} else if (curMap == 1 && curSection == 4) {
			eggOdds = Tools.eggOdds[2];
		} else if (curMap == 1 && curSection == 9) {
			eggOdds = Tools.eggOdds[3];
		} else if (curMap == 2 && curSection == 4) {
			eggOdds = Tools.eggOdds[4];
		} else if (curMap == 2 && curSection == 9) {
			eggOdds = Tools.eggOdds[5];
		} else if (curMap == 3 && curSection == 4) {
			eggOdds = Tools.eggOdds[6];
		} else if (curMap == 3 && curSection == 9) {
			eggOdds = Tools.eggOdds[7];
		} else if (curMap == 4 && curSection == 4) {
			eggOdds = Tools.eggOdds[8];
		} else if (curMap == 4 && curSection == 9) {
			eggOdds = Tools.eggOdds[9];
		} else if (curMap == 5 && curSection == 4) {
			eggOdds = Tools.eggOdds[10];
		} else if (curMap == 5 && curSection == 9) {
			eggOdds = Tools.eggOdds[11];
		} else if (curMap == 6 && curSection == 4) {
			eggOdds = Tools.eggOdds[12];
		} else if (curMap == 6 && curSection == 9) {
			eggOdds = Tools.eggOdds[13];
		} else if (curMap == 7 && curSection == 4) {
			eggOdds = Tools.eggOdds[14];
		} else if (curMap == 7 && curSection == 9) {
			eggOdds = Tools.eggOdds[15];
		} else if (curMap == 8 && curSection == 4) {
			eggOdds = Tools.eggOdds[16];
		} else if (curMap == 8 && curSection == 9) {
			eggOdds = Tools.eggOdds[17];
		} else if (curMap == 9 && curSection == 4) {
			eggOdds = Tools.eggOdds[18];
		} else if (curMap == 10 && curSection == 4) {
			eggOdds = Tools.eggOdds[19];
		} else if (curMap == 10 && curSection == 7) {
			eggOdds = Tools.eggOdds[20];
		} else if (curMap == 11 && curSection == 4) {
			eggOdds = Tools.eggOdds[21];
		} else if (curMap == 11 && curSection == 9) {
			eggOdds = Tools.eggOdds[22];
		} else if (curMap == 12 && curSection == 4) {
			eggOdds = Tools.eggOdds[23];
		} else if (curMap == 12 && curSection == 9) {
			eggOdds = Tools.eggOdds[24];
		} else if (curMap == 13 && curSection == 4) {
			eggOdds = Tools.eggOdds[25];
		} else if (curMap == 13 && curSection == 6) {
			eggOdds = Tools.eggOdds[26];
		}
		// Turns the table value into a fraction, e.g. 25 becomes 0.25. It divides whatever eggOdds
		// already holds, so an unmatched map and section divides the previous value again.
		eggOdds = eggOdds / 100;
		
	}

	/**
	 * Rounds the current stats for display into attributeMap as strings and prints the map.
	 */
	public void showIntData(){
		attributeMap.clear();
		// Core stats, HP, pATK, pDEF and mDEF round half up to whole numbers; for example, 12.5
		// becomes 13.
		int conI = new BigDecimal(con).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int defI = new BigDecimal(def).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int dexI = new BigDecimal(dex).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int strI = new BigDecimal(str).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int magicI = new BigDecimal(magic).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int hpI = new BigDecimal(testHP).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int pATK_I = new BigDecimal(pATK).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int pDEF_I = new BigDecimal(pDEF).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		int mDEF_I = new BigDecimal(mDEF).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
		
		// Rates keep two decimals, so 4.256 becomes 4.26.
		float hit_the_targetF = new BigDecimal(hit_the_target).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		float missF = new BigDecimal(miss).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		float strike_backF = new BigDecimal(strike_back).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		float speedF = new BigDecimal(speed).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		float criticalF = new BigDecimal(critical).setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
		
		attributeMap.put("con",conI+"");
		attributeMap.put("def",defI+"");
		attributeMap.put("dex",dexI+"");
		attributeMap.put("str",strI+"");
		attributeMap.put("magic",magicI+"");
		attributeMap.put("hp",hpI+"");
		attributeMap.put("pATK",pATK_I+"");
		attributeMap.put("pDEF",pDEF_I+"");
		attributeMap.put("mDEF",mDEF_I+"");
		attributeMap.put("hit_the_target",hit_the_targetF+"");
		attributeMap.put("miss",missF+"");
		attributeMap.put("strike_back",strike_backF+"");
		attributeMap.put("speed",speedF+"");
		attributeMap.put("critical",criticalF+"");
		System.out.println(attributeMap.toString());
		
	}
	public int getJ1() {
		return j1;
	}

	public void setJ1(int j1) {
		this.j1 = j1;
	}

	public int getJ2() {
		return j2;
	}

	public void setJ2(int j2) {
		this.j2 = j2;
	}

	public int getJ3() {
		return j3;
	}

	public void setJ3(int j3) {
		this.j3 = j3;
	}

	public int getQuality() {
		return quality;
	}

	public void setQuality(int quality) {
		this.quality = quality;
	}
	
}
