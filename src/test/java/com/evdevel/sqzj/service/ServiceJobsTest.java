/*
 * Drives the server's handler groups end to end: each test makes players through
 * GameFixture.Player, posts the JSON bodies the screens would build, and checks the JSON answers
 * and the user as a fresh login reads it back. A player's own fields are not refreshed by posts,
 * so every check on stored user values goes through reload() first. All tests share one server
 * database made once per class, which is why each uses its own nicknames and looks only at its own
 * players' rows. The reward test makes a second database so that its player is the first one on
 * it.
 */
package com.evdevel.sqzj.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.friend.Friend;
import com.garrafen.sqzj.base.GameFixture;
import com.garrafen.sqzj.base.GameFixture.Player;
import com.garrafen.sqzj.entity.JiangLi;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.entity.PetRank;
import com.garrafen.sqzj.entity.UserRank;
import com.garrafen.sqzj.screen.HomeScreen;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The handler groups that the game's jobs rest on, through Game.post/send and Friend with the JSON
 * the screens build, for players made as the game makes them on a server database that starts empty.
 */
public class ServiceJobsTest {
	/**
	 * JDBC URL of the class-wide server database; set once by database() before any test and
	 * shared by every player() call.
	 */
	private static String url;
	private List<Player> players = new ArrayList<Player>();

	@BeforeClass
	public static void database() throws Exception {
		// The file starts empty and the server creates its tables, so the first players made here
		// get the lowest ids and arena ranks.
		url = GameFixture.newDatabase();
	}

	@After
	public void close() {
		// Runs after failing tests too, so no client connection stays open into the next test.
		for (Player player : players) {
			player.close();
		}
	}

	/**
	 * Registers a new account with the given nickname and leaves it as the game's controller,
	 * since newPlayer ends with a login that calls use().
	 */
	private Player player(String nickname) throws Exception {
		Player player = Player.newPlayer(url, nickname);
		players.add(player);
		return player;
	}

	/**
	 * Body of a buyItem request. In bagAndShop, buy(102, 10, 1) right after gaining 10 shells
	 * leaves user_hcoin at 0, so type 1 with money 10 is paid in shells, while type 0 with money 0
	 * costs nothing.
	 */
	private static JSONObject buy(int equip, int money, int type) throws Exception {
		return new JSONObject().put("equip", equip).put("money", money).put("type", type);
	}

	/** The row of the given equip among bag rows, or null. */
	private static JSONObject item(JSONArray rows, int equip) throws Exception {
		// Linear scan that returns the first row whose equip matches; a row without "equip" reads
		// as -1 and so never matches. The null for a missing row is what tests assert on to show
		// that a row has gone.
		for (int i = 0; i < rows.size(); i++) {
			if (rows.getJSONObject(i).optInt("equip", -1) == equip) {
				return rows.getJSONObject(i);
			}
		}
		return null;
	}

	@Test(timeout = 30000)
	public void bagAndShop() throws Exception {
		Player p = player("店主");
		// Buying the same equip twice stacks it into one row with count 2 rather than adding a
		// second row.
		assertEquals(0, p.postObject("buyItem", buy(114, 0, 0)).getInt("mess"));
		assertEquals(0, p.postObject("buyItem", buy(114, 0, 0)).getInt("mess"));
		assertEquals(2, item(p.postArray("getBag", new JSONObject()), 114).getInt("count"));

		// a bag of shells: one fewer in the bag, ten more shells
		assertEquals(0, p.postObject("useEquip", new JSONObject().put("oldEquip", 114).put("isLiBao", false)).getInt("mess"));
		// Reloading logs in again, so user_hcoin is the value the server stored: 0 before, 10
		// after opening the bag.
		assertEquals(10, p.reload().user_hcoin);
		// Spends the 10 shells just gained: 10 - 10 leaves the 0 checked next.
		assertEquals(0, p.postObject("buyItem", buy(102, 10, 1)).getInt("mess"));
		assertEquals(0, p.reload().user_hcoin);

		JSONArray bag = p.postArray("getBag", new JSONObject());
		assertEquals(1, item(bag, 114).getInt("count"));
		assertEquals(1, item(bag, 102).getInt("count"));
		// getYaoShi's fuhua counts the 102s held; incubationAndTraining shows jieSuo taking it
		// back down to 0.
		assertEquals(1, p.postObject("getYaoShi", new JSONObject()).getInt("fuhua"));
	}

	/** LibaoDialog's packs 41-44, once paid: ShopScreen sends requestSMS with the pack's id. */
	@Test(timeout = 30000)
	public void paidGiftPacksDeliverTheirContents() throws Exception {
		Player p = player("买礼包");
		p.post("setEnergy", new JSONObject());
		// requestSMS answers code 0 and echoes the pack id as goods_id; each pack's effect is read
		// after a fresh login or from the bag: 41 sets energy to 100, 42 sets mcoin to 50000, 44
		// puts one 109 and one 111 in the bag.
		JSONObject rs = p.postObject("requestSMS", new JSONObject().put("pid", 41));
		assertEquals(0, rs.getInt("code"));
		assertEquals(41, rs.getInt("goods_id"));
		assertEquals(100, p.reload().user_energy);
		p.postObject("requestSMS", new JSONObject().put("pid", 42));
		assertEquals(50000, p.reload().user_mcoin);
		p.postObject("requestSMS", new JSONObject().put("pid", 44));
		JSONArray bag = p.postArray("getBag", new JSONObject());
		assertEquals(1, item(bag, 109).getInt("count"));
		assertEquals(1, item(bag, 111).getInt("count"));
	}

	/** RankScreen.loadData: the players by wins and the pets, mapped as the screen maps them. */
	@Test(timeout = 30000)
	@SuppressWarnings("unchecked")
	public void rankingsListPlayersByWinsAndPets() throws Exception {
		Player loser = player("排行乙");
		Player winner = player("排行甲");
		// The loser is made first; one type-2 win with isUpdate false is the only fight either
		// account has, so the winner is expected first with user_win 1.
		winner.postObject("fightOver", new JSONObject().put("type", 2).put("isSuccess", true).put("friend_id", loser.id()).put("isUpdate", false));
		// userank takes an empty string, not an object, and answers a "user" array and a "pet"
		// array.
		JSONObject rank = winner.postObject("userank", "");
		List<UserRank> users = (List<UserRank>) Tools.getObjectByList(rank.getJSONArray("user"), UserRank.class);
		assertEquals(winner.id(), users.get(0).user_id);
		assertEquals("排行甲", users.get(0).user_nickname);
		assertEquals(1, users.get(0).user_win);
		List<PetRank> pets = (List<PetRank>) Tools.getObjectByList(rank.getJSONArray("pet"), PetRank.class);
		int winnersPets = 0;
		// Every new account starts with two pets, so exactly two ranked pets carry the winner's id
		// and nickname.
		for (PetRank pet : pets) {
			if (pet.user_id == winner.id()) {
				winnersPets++;
				assertEquals("排行甲", pet.user_nickname);
			}
		}
		assertEquals(2, winnersPets);
	}

	/** HomeScreen's reward icons: the dialogs claim with lingQuLiBao, HomeScreen records the claim where they read it. */
	@Test(timeout = 30000)
	public void rewardClaimIsRecordedOnClientAndServer() throws Exception {
		// the first player of a new server: arena rank 1
		Player p = Player.newPlayer(GameFixture.newDatabase(), "领奖人");
		players.add(p);
		// HomeScreen reads the claim flags from the JiangLi in the Singleton, so the server's
		// first getJiangLi row is mapped and stored there before the screen is built.
		JiangLi jiangli = (JiangLi) Tools.getObjectByMap(p.postArray("getJiangLi", new JSONObject()).getJSONObject(0), JiangLi.class);
		Singleton.getIntance().setJiangli(jiangli);
		HomeScreen home = new HomeScreen();
		// ZaiXianJiangLi: the first online pack
		assertEquals(0, p.postObject("lingQuLiBao", new JSONObject().put("equip", 116).put("type", 0)).getInt("mess"));
		home.zaixianLingQu();
		assertEquals(1, p.user.getLeiji_jiangli());
		// JingJiChangJiangLi: the pack of arena rank 1
		assertEquals(1, jiangli.getRank());
		// Type 1 claims the arena pack whose equip Tools.getJiangji gives for rank 1; the bag
		// below shows it as one 108.
		assertEquals(0, p.postObject("lingQuLiBao", new JSONObject().put("equip", Tools.getJiangji(1)[0]).put("type", 1)).getInt("mess"));
		home.tiaozhanLiangQu();
		assertEquals(1, jiangli.getJingji());

		// A new getJiangLi and a fresh login show the same flags as the client, so both claims
		// were stored on the server too.
		assertEquals(1, p.postArray("getJiangLi", new JSONObject()).getJSONObject(0).getInt("jingji"));
		assertEquals(1, p.reload().getLeiji_jiangli());
		JSONArray bag = p.postArray("getBag", new JSONObject());
		assertEquals(1, item(bag, 116).getInt("count"));
		assertEquals(1, item(bag, 108).getInt("count"));
	}

	@Test(timeout = 30000)
	public void petsTeamSkillsAndDiscard() throws Exception {
		Player p = player("驯兽师");
		// Both starting pets are deployed, so the idle list begins empty.
		int a = p.pets().getJSONObject(0).getInt("id");
		int b = p.pets().getJSONObject(1).getInt("id");
		assertEquals(0, p.postArray("getKongXianPet", new JSONObject()).size());

		// chuzhan lists pet ids by slot, with 0 for an empty slot; kongxian lists the pets that go
		// idle, so b becomes the only idle pet.
		JSONArray chuzhan = new JSONArray();
		chuzhan.add(a);
		chuzhan.add(0);
		JSONArray kongxian = new JSONArray();
		kongxian.add(b);
		p.send("setPet", new JSONObject().put("chuzhan", chuzhan).put("kongxian", kongxian));
		JSONArray idle = p.postArray("getKongXianPet", new JSONObject());
		assertEquals(1, idle.size());
		assertEquals(b, idle.getJSONObject(0).getInt("id"));

		// Buying 200 adds one card listed by getskillCards(1); equipSkill puts it into pet a's j1
		// and uses up the card.
		p.postObject("buyItem", buy(200, 0, 0));
		assertEquals(1, p.postArray("getskillCards", 1).size());
		JSONObject skill = new JSONObject().put("equip", 200).put("id", a).put("skillType", 1);
		assertEquals(0, p.postObject("equipSkill", skill).getInt("code"));
		assertEquals(0, p.postArray("getskillCards", 1).size());
		// After the reload the login's pet list holds only a, because b went idle.
		p.reload();
		assertEquals(1, p.pets().size());
		assertEquals(200, p.pets().getJSONObject(0).getInt("j1"));

		// discard_pet takes the bare pet id; b was the only idle pet, so the list is empty again.
		assertEquals(0, p.postObject("discard_pet", b).getInt("code"));
		assertEquals(0, p.postArray("getKongXianPet", new JSONObject()).size());

		// selectPetOver with no idle pet left
		JSONArray deployed = new JSONArray();
		deployed.add(new JSONObject().put("id", a));
		// The selection is a two-element array: first the deployed pet objects, then the idle
		// ones, each naming a pet by id.
		JSONArray selection = new JSONArray();
		selection.add(deployed);
		selection.add(new JSONArray());
		assertEquals(0, p.postObject("selectPetOver", selection).getInt("mess"));
	}

	@Test(timeout = 30000)
	public void incubationAndTraining() throws Exception {
		Player p = player("孵蛋人");
		p.postObject("buyItem", buy(5, 0, 0));
		// The last element of getDan is not an egg row but the one carrying server_time.
		JSONArray dan = p.postArray("getDan", new JSONObject());
		assertFalse(dan.getJSONObject(dan.size() - 1).getString("server_time").isEmpty());
		int egg = item(dan, 5).getInt("id");
		// end_time 0 with slot 1; since the only egg moves into the slot, the row keeps its id
		// (newId equals egg) and leaves the bag.
		JSONObject fuhua = new JSONObject().put("id", egg).put("equip", 5).put("end_time", 0).put("fuhua_weizhi", 1)
				.put("number", 0).put("mcoin", 0);
		JSONObject rs = p.postObject("fuHua", fuhua);
		assertEquals(0, rs.getInt("mess"));
		assertEquals(egg, rs.getInt("newId"));
		assertEquals(1, item(p.postArray("getDan", new JSONObject()), 5).getInt("fuhua_weizhi"));
		assertEquals(null, item(p.postArray("getBag", new JSONObject()), 5));

		// fuHuaOver fixes the egg's pet kind as 7; lingQu then claims a pet built on the client,
		// which removes the egg row and adds an idle pet.
		p.send("fuHuaOver", new JSONObject().put("id", egg).put("pet_id", 7));
		// FuHuaScreen.endFuHua: the hatched pet, under the egg's id
		Pet hatched = new Pet();
		hatched.initAttribute(7, null, 0, 1, 0);
		hatched.petJsonObject.put("id", egg);
		assertEquals(0, p.postObject("lingQu", hatched.petJsonObject).getInt("mess"));
		assertEquals(null, item(p.postArray("getDan", new JSONObject()), 5));
		JSONObject pet = p.postArray("getKongXianPet", new JSONObject()).getJSONObject(0);
		assertEquals(7, pet.getInt("pet_id"));
		// The server names the hatched pet after its own row id.
		assertEquals(pet.getString("id"), pet.getString("name"));

		// Training moves the pet out of the idle list into getDuanLianPet with state 2;
		// duanLianOver with jingYan 50 brings it back idle with exp 0 + 50 = 50.
		JSONObject duanlian = new JSONObject().put("id", pet.getInt("id")).put("end_time", 0).put("duanlian_weizhi", 1)
				.put("number", 0).put("mcoin", 0).put("exp", 50);
		assertEquals(0, p.postObject("duanLian", duanlian).getInt("mess"));
		assertEquals(0, p.postArray("getKongXianPet", new JSONObject()).size());
		assertEquals(2, p.postArray("getDuanLianPet", new JSONObject()).getJSONObject(0).getInt("state"));
		JSONObject over = new JSONObject().put("id", pet.getInt("id")).put("isNormal", true).put("jingYan", 50);
		assertEquals(0, p.postObject("duanLianOver", over).getInt("mess"));
		assertEquals(50, p.postArray("getKongXianPet", new JSONObject()).getJSONObject(0).getInt("exp"));

		// unlocking an incubation slot uses up a key
		p.postObject("buyItem", buy(102, 0, 0));
		// isFuHua true with weizhi 110 sets fuhuawei to 110 and uses the key, taking getYaoShi's
		// fuhua from 1 to 0.
		assertEquals(0, p.postObject("jieSuo", new JSONObject().put("isFuHua", true).put("weizhi", 110)).getInt("mess"));
		assertEquals(110, p.reload().fuhuawei);
		assertEquals(0, p.postObject("getYaoShi", new JSONObject()).getInt("fuhua"));
	}

	/** An egg bought or fused while one of its kind incubates adds to the bag's row, not to the incubating one. */
	@Test(timeout = 30000)
	public void eggsAddedWhileOneIncubatesLeaveItsRowAlone() throws Exception {
		Player p = player("蛋农");
		// Two eggs stack into one row of count 2; incubating one leaves 1 in the bag, and the next
		// purchase and the fusion add one each, so the bag row ends at 1 + 1 + 1 = 3 while the
		// incubating row stays at 1.
		p.postObject("buyItem", buy(5, 0, 0));
		p.postObject("buyItem", buy(5, 0, 0));
		int egg = item(p.postArray("getDan", new JSONObject()), 5).getInt("id");
		p.postObject("fuHua", new JSONObject().put("id", egg).put("equip", 5).put("end_time", 60).put("fuhua_weizhi", 1)
				.put("number", 0).put("mcoin", 0));
		p.postObject("buyItem", buy(5, 0, 0));
		// Fusing the two starting pets with isSuccess true and equip 5 yields another egg of kind
		// 5.
		JSONObject fusion = new JSONObject().put("zhuChongId", p.pets().getJSONObject(0).getInt("id"))
				.put("fuChongId", p.pets().getJSONObject(1).getInt("id")).put("number", 0).put("mcoin", 0)
				.put("isSuccess", true).put("equip", 5).put("type", 0);
		assertEquals(0, p.postObject("rongHeOver", fusion).getInt("mess"));
		JSONArray dan = p.postArray("getDan", new JSONObject());
		// The loop stops before the last element, the server_time entry; two egg rows plus that
		// entry make the size of 3.
		for (int i = 0; i < dan.size() - 1; i++) {
			assertEquals(dan.getJSONObject(i).getInt("fuhua_weizhi") == 0 ? 3 : 1, dan.getJSONObject(i).getInt("count"));
		}
		assertEquals(3, dan.size());
	}

	@Test(timeout = 30000)
	public void friendsAndMail() throws Exception {
		Player a = player("阿甲");
		Player b = player("阿乙");
		// Friend's static calls go through the game's controller, so a is put in front first.
		a.use();
		JSONArray found = Friend.search("阿乙");
		assertEquals(1, found.size());
		assertEquals(b.id(), found.getJSONObject(0).getInt("user_id"));

		// RecomFriendSrceen adds by nickname; the answer comes back as a toast
		GameFixture.toasts.clear();
		// Adding self, then b, then b again gives the self-refusal, success and already-friend
		// toasts in that order.
		for (String name : new String[] { "阿甲", "阿乙", "阿乙" }) {
			a.send("addfriendbyname", new JSONObject().put("data", name));
		}
		// Now that b is a friend, the recommendation list must leave b out.
		JSONArray recommended = a.postArray("getRecommentList", "");
		assertEquals(Arrays.asList("不能添加自己为好友", "添加好友成功", "对方已是你好友"), GameFixture.toasts);
		for (int i = 0; i < recommended.size(); i++) {
			assertFalse(recommended.getJSONObject(i).getInt("user_id") == b.id());
		}
		b.use();
		// Seen from b's side, a is listed with the two pets a started with.
		JSONArray friends = Friend.getridends();
		assertEquals(1, friends.size());
		assertEquals("阿甲", friends.getJSONObject(0).getString("user_nickname"));
		assertEquals(2, friends.getJSONObject(0).getInt("petCount"));

		// The recipient is named by nickname in "user"; the reply's info carries the result text.
		JSONObject mail = new JSONObject().put("message", "明天见").put("zhuti", "约战").put("user", "阿乙");
		assertEquals("发送成功", a.postObject("sendmail", mail).getString("info"));
		// The unread count is in the login's extra, so a reload is needed before each check.
		b.reload();
		assertEquals(1, b.extra.getInt("mails"));
		JSONObject inbox = b.postObject("mailList", "");
		JSONObject got = inbox.getJSONArray("mail").getJSONObject(0);
		assertEquals("阿甲", got.getString("user_nickname"));
		assertEquals("约战", got.getString("zhuti"));
		assertEquals(a.id(), inbox.getJSONArray("friendNameList").getJSONObject(0).getInt("user_id"));
		// readMail takes a bare mail id, delMail an array of ids.
		b.send("readMail", got.getInt("id"));
		b.reload();
		assertEquals(0, b.extra.getInt("mails"));
		JSONArray ids = new JSONArray();
		ids.add(got.getInt("id"));
		assertEquals("删除成功", b.postObject("delMail", ids).getString("info"));
		assertEquals(0, b.postObject("mailList", "").getJSONArray("mail").size());

		// b's delete removes the friendship from both sides, so a's delete afterwards finds none
		// and answers code 1.
		assertEquals(0, b.postObject("friendDel", new JSONObject().put("user_id", a.id())).getInt("code"));
		assertEquals(1, a.postObject("friendDel", new JSONObject().put("user_id", b.id())).getInt("code"));
	}

	/** Requests that name mail, bag rows or pets by id change only the sender's own. */
	@Test(timeout = 30000)
	public void anotherPlayersIdsLeaveTheirRowsAlone() throws Exception {
		Player owner = player("物主");
		Player other = player("外人");
		// The outsider reads and deletes the owner's mail by its id; the owner must still have it
		// unread.
		other.postObject("sendmail", new JSONObject().put("message", "你好").put("zhuti", "问候").put("user", "物主"));
		JSONArray mail = new JSONArray();
		mail.add(owner.postObject("mailList", "").getJSONArray("mail").getJSONObject(0).getInt("id"));
		other.send("readMail", mail.getInt(0));
		other.postObject("delMail", mail);

		// Both buy an egg, then the outsider incubates, hatches and claims the owner's egg row by
		// id; the owner's row must keep its id and end_time 0.
		owner.postObject("buyItem", buy(5, 0, 0));
		other.postObject("buyItem", buy(5, 0, 0));
		int egg = item(owner.postArray("getBag", new JSONObject()), 5).getInt("id");
		other.postObject("fuHua", new JSONObject().put("id", egg).put("equip", 5).put("end_time", 60).put("fuhua_weizhi", 1)
				.put("number", 0).put("mcoin", 0));
		other.send("fuHuaOver", new JSONObject().put("id", egg).put("pet_id", 7));
		Pet hatched = new Pet();
		hatched.initAttribute(7, null, 0, 1, 0);
		hatched.petJsonObject.put("id", egg);
		other.postObject("lingQu", hatched.petJsonObject);

		// The outsider trains, repositions, selects and fuses the owner's two pets by id;
		// afterwards both must still sit in slots 0 and 1 with 0 exp.
		int a = owner.pets().getJSONObject(0).getInt("id");
		int b = owner.pets().getJSONObject(1).getInt("id");
		other.postObject("duanLian", new JSONObject().put("id", a).put("end_time", 60).put("duanlian_weizhi", 1)
				.put("number", 0).put("mcoin", 0));
		other.postObject("duanLianOver", new JSONObject().put("id", b).put("isNormal", true).put("jingYan", 50));
		JSONArray chuzhan = new JSONArray();
		chuzhan.add(b);
		chuzhan.add(2);
		JSONArray kongxian = new JSONArray();
		kongxian.add(a);
		other.send("setPet", new JSONObject().put("chuzhan", chuzhan).put("kongxian", kongxian));
		JSONArray selection = new JSONArray();
		selection.add(new JSONArray());
		selection.add(new JSONArray());
		selection.getJSONArray(1).add(new JSONObject().put("id", b));
		other.postObject("selectPetOver", selection);
		other.postObject("rongHeOver", new JSONObject().put("zhuChongId", a).put("fuChongId", b).put("number", 0).put("mcoin", 0)
				.put("isSuccess", false));

		// Reload so extra and pets() show what the server stored after the outsider's requests.
		owner.reload();
		assertEquals(1, owner.extra.getInt("mails"));
		assertEquals(1, owner.postObject("mailList", "").getJSONArray("mail").size());
		JSONObject bagged = item(owner.postArray("getBag", new JSONObject()), 5);
		assertEquals(egg, bagged.getInt("id"));
		assertEquals(0, bagged.getInt("end_time"));
		assertEquals(2, owner.pets().size());
		for (int i = 0; i < 2; i++) {
			assertEquals(i == 0 ? a : b, owner.pets().getJSONObject(i).getInt("id"));
			assertEquals(i, owner.pets().getJSONObject(i).getInt("chuzhan_weizhi"));
			assertEquals(0, owner.pets().getJSONObject(i).getInt("exp"));
		}
	}

	@Test(timeout = 30000)
	public void fightOver() throws Exception {
		Player a = player("斗士甲");
		Player b = player("斗士乙");
		// a map won: pets and player gain, the egg goes to the bag, the daily task counts
		JSONArray ids = new JSONArray();
		// Only the first pet's id is listed, so only it gets petObtainExp.
		ids.add(a.pets().getJSONObject(0).getInt("id"));
		JSONObject map = new JSONObject().put("type", 0).put("ids", ids).put("user_progress", 11).put("obtainExp", 30)
				.put("petObtainExp", 20).put("obtainEgg", 3).put("obtainRewards", 100).put("isLev", false);
		// A type 0 map win applies the numbers sent: pet exp 20, user_mcoin 100, progress 11, one
		// equip 3 in the bag and one fuben in the daily task.
		JSONObject rs = a.postObject("fightOver", map);
		assertEquals(0, rs.getInt("code"));
		assertEquals(20, rs.getJSONArray("pets").getJSONObject(0).getInt("exp"));
		assertEquals(100, rs.getJSONObject("user_info").getInt("user_mcoin"));
		assertEquals(11, rs.getJSONObject("user_info").getInt("user_progress"));
		assertEquals(1, item(a.postArray("getBag", new JSONObject()), 3).getInt("count"));
		a.reload();
		assertEquals(1, a.extra.getJSONObject("daily_task").getInt("fuben"));

		// the arena: the newer player beats one ranked above and takes that rank
		int rankA = a.postArray("getJiangLi", new JSONObject()).getJSONObject(0).getInt("rank");
		int rankB = b.postArray("getJiangLi", new JSONObject()).getJSONObject(0).getInt("rank");
		// The last ladder row is the caller's own, with rank and challenge_num 10; the rows before
		// it are opponents, among them a.
		JSONArray ladder = b.postArray("jingJi", new JSONObject());
		JSONObject self = ladder.getJSONObject(ladder.size() - 1);
		assertEquals(rankB, self.getInt("rank"));
		assertEquals(10, self.getInt("challenge_num"));
		boolean listed = false;
		for (int i = 0; i < ladder.size() - 1; i++) {
			listed |= ladder.getJSONObject(i).getInt("user_id") == a.id();
		}
		assertTrue(listed);
		// Type 1 with isUpdate and isSuccess true swaps the ranks, so b takes rankA and a gets
		// rankB, and b's challenge_num drops from 10 to 9.
		JSONObject arena = new JSONObject().put("type", 1).put("isUpdate", true).put("isSuccess", true).put("friend_id", a.id());
		assertEquals(0, b.postObject("fightOver", arena).getInt("code"));
		JSONObject jiangli = b.postArray("getJiangLi", new JSONObject()).getJSONObject(0);
		assertEquals(rankA, jiangli.getInt("rank"));
		assertEquals(9, jiangli.getInt("challenge_num"));
		assertEquals(rankB, a.postArray("getJiangLi", new JSONObject()).getJSONObject(0).getInt("rank"));

		// a lost friend fight and a won boss fight
		b.postObject("fightOver", new JSONObject().put("type", 2).put("isSuccess", false).put("friend_id", a.id()).put("isUpdate", false));
		assertEquals(1, b.reload().user_lose);
		assertEquals(1, b.extra.getJSONObject("daily_task").getInt("jjc"));
		// A type-3 win leaves challenge_boss_num at 4 and win at 1.
		assertEquals(0, b.postObject("fightOver", new JSONObject().put("type", 3).put("isSuccess", true)).getInt("code"));
		jiangli = b.postArray("getJiangLi", new JSONObject()).getJSONObject(0);
		assertEquals(4, jiangli.getInt("challenge_boss_num"));
		assertEquals(1, jiangli.getInt("win"));
	}
}
