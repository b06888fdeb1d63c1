/*
 * Pet subclass whose two overrides only call the Pet versions, so these calls behave as on Pet.
 */
package com.garrafen.sqzj.entity;

import atg.taglib.json.util.JSONObject;

public class EnemyPet extends Pet{

	@Override
	public void initAttribute(int pet_id, JSONObject petobj, int petType, int pet_lv) {
		super.initAttribute(pet_id, petobj, petType, pet_lv);
	}

	@Override
	public void showIntData() {
		super.showIntData();
	}
	
}
