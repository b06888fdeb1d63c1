/*
 * Checks that MenuScreen.loadData, run by GameFixture on a freshly built sqzj.db, fills Items with
 * the pet, skill, task and item rows the screens read, and that Pet.initAttribute takes a new
 * pet's values from them.
 */
package com.garrafen.sqzj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import atg.taglib.json.util.JSONObject;

import com.garrafen.sqzj.base.GameFixture;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.utils.Items;

import java.util.HashMap;

import org.junit.Test;

public class GameDataTest {

	@Test
	public void newDatabaseIsBuiltAndLoadedIntoItems() throws Exception {
		// Emptying all four tables first means the sizes below can only come from this load.
		HashMap<Integer, JSONObject> none = new HashMap<Integer, JSONObject>();
		Items.setItems(none);
		Items.setPets(none);
		Items.setSkills(none);
		Items.setTasks(none);
		// MenuScreen.loadData, through Game.select
		GameFixture.loadGameData();

		assertEquals(84, Items.getPets().size());
		assertEquals("绿肿头龙", Items.getPets().get(1).getString("name"));
		// Values are stored as strings, so they are converted before being compared.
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
			// -1 marks a currency the item cannot be bought with, so at least one price must be
			// set.
			assertTrue(item.getInt("mcoin") != -1 || item.getInt("hcoin") != -1);
		}
		// BagScreen 打开礼包时显示 desc.substring(7)
		assertEquals("500石币和星星饼干X1", Items.getItems().get(116).getString("desc").substring(7));
	}

	@Test
	public void newPetTakesItsAttributesFromTheData() throws Exception {
		GameFixture.loadGameData();
		Pet pet = new Pet();
		// Kind 1 is the row checked above, so its name must match.
		pet.initAttribute(1, null, 0);
		assertEquals("绿肿头龙", pet.name);
		assertTrue(pet.hp > 0);
		// base_con 4 in the data, swung by at most 5%
		assertEquals(4f, Float.valueOf(pet.petJsonObject.getString("base_con")), 0.2f);
	}
}
