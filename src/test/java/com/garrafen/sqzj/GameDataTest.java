package com.garrafen.sqzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONObject;

import com.evdevel.sqlite.Desktop.DesktopSqlite;
import com.evdevel.sqlite.interfaces.Database;
import com.garrafen.sqzj.utils.Items;

import java.io.File;
import java.util.HashMap;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class GameDataTest {

	@Before
	@After
	public void removeDatabase() {
		new File(Constant.SQLITENAME).delete();
	}

	/** 与 MenuScreen.loadData 一样: 每张表按 id 放进 HashMap, item 行另加 equip。 */
	private HashMap<Integer, JSONObject> load(String table) throws Exception {
		Database db = new DesktopSqlite(Constant.SQLITENAME);
		JSONArray array = db.select("select * from " + table);
		db.close();
		HashMap<Integer, JSONObject> map = new HashMap<Integer, JSONObject>();
		for (int i = 0; i < array.size(); i++) {
			JSONObject json = array.getJSONObject(i);
			if (table.equals("item"))
				json.put("equip", json.getInt("id"));
			map.put(json.getInt("id"), json);
		}
		return map;
	}

	@Test
	public void newDatabaseIsBuiltAndLoadedIntoItems() throws Exception {
		Items.setItems(load("item"));
		Items.setPets(load("pet"));
		Items.setSkills(load("skill"));
		Items.setTasks(load("task"));

		assertEquals(84, Items.getPets().size());
		assertEquals("绿肿头龙", Items.getPets().get(1).getString("name"));
		assertEquals(4f, Float.valueOf(Items.getPets().get(1).getString("base_con")), 0f);
		assertEquals(31, Items.getSkills().size());
		assertEquals(0.5f, Float.valueOf(Items.getSkills().get(204).getString("odds")), 0f);
		assertEquals(26, Items.getTasks().size());
		assertEquals("-1", Items.getTasks().get(102).getString("dialog"));
		assertEquals(34, Items.getItems().size());
		assertEquals(101, Items.getItems().get(101).getInt("equip"));
		assertEquals("moguitexun", Items.getItems().get(101).getString("image"));
		// ShopScreen 列出 101-113, 每件至少有一种价格
		for (int i = 101; i <= 113; i++) {
			JSONObject item = Items.getItems().get(i);
			assertTrue(item.getInt("mcoin") != -1 || item.getInt("hcoin") != -1);
		}
		// BagScreen 打开礼包时显示 desc.substring(7)
		assertEquals("500石币和星星饼干X1", Items.getItems().get(116).getString("desc").substring(7));
	}
}
