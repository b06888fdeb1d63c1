/*
 * Checks that Pet.initAttribute takes id, pet_id and chuzhan_weizhi from a server row in which
 * every value arrives as a string.
 */
package com.garrafen.sqzj.entity;

import static org.junit.Assert.assertEquals;

import atg.taglib.json.util.JSONObject;

import org.junit.Test;

public class PetTest {

	/** 宠物界面出战/休息(setPet)、丢弃(discard_pet)、装备技能(equipSkill) 都把 Pet.id 发给服务器, 它取自服务器的 pet 行。 */
	@Test
	public void petReadFromServerRowKeepsItsRowId() throws Exception {
		JSONObject row = new JSONObject().put("id", "7").put("pet_id", "5").put("name", "3").put("exp", "0")
				.put("quality", "2").put("j1", "201").put("j2", "0").put("j3", "0").put("chuzhan_weizhi", "2");
		// The five base_/init_ attribute pairs are filled too, though the test checks none of
		// them.
		for (String key : new String[] { "con", "def", "dex", "str", "magic" }) {
			row.put("base_" + key, "2.5").put("init_" + key, "10");
		}
		Pet pet = new Pet();
		pet.initAttribute(5, row, 0, 1);
		// id 7 differs from pet_id 5, so confusing the two fields fails the test.
		assertEquals(7, pet.id);
		assertEquals(5, pet.pet_id);
		assertEquals(2, pet.chuzhan_weizhi);
	}
}
