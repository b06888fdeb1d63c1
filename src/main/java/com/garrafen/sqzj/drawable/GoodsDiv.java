/*
 * A slot cell that shows an item, pet or skill icon over an optional background, with a yellow
 * frame when selected. setEquipment stores a JSON object and loads its "image" region from an
 * atlas chosen by the type code. The icon image and the frame are created on first use and later
 * reused by toggling visibility. clear() removes everything and resets the selection state so the
 * frame is rebuilt on the next selection.
 */
package com.garrafen.sqzj.drawable;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasSprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.assets.PubAssets;

public class GoodsDiv extends HorizontalGroup {
	
	/**
	 * Type codes for setEquipment: PET selects atlas_icon, DAOJU selects atlas_item, and any other
	 * value, including SKILL, falls back to atlas_public.
	 */
	public static final int PET = 0;
	public static final int DAOJU = 1;
	public static final int SKILL = 2;
	private JSONObject equipment;
	private Image image = null;
	public boolean isSelect;
	private Image selectedImg;
	private Label label;
	/**
	 * Starts as an empty object, so getSkillobj returns non-null until a setter replaces it.
	 */
	private JSONObject skillobj = new JSONObject();

	public GoodsDiv(float width, float height) {
		setSize(width, height);
	}

	public GoodsDiv(TextureRegion back) {
		setBack(back);
		setSize(back.getRegionWidth(), back.getRegionHeight());
	}

	/**
	 * 
	 * @param equipment
	 * @param type 0表示宠物头像1为道具素材2为技能图标3为基本类型
	 */
	public void setEquipment(JSONObject equipment, int type) {
		this.equipment = equipment;
		// Null equipment hides an existing icon and stops there; the stored equipment is now null.
		if (this.equipment == null) {
			if (this.image != null) {
				this.image.setVisible(false);
			}
			return;
		}
		try {
			TextureAtlas atlas = PubAssets.atlas_public;
			if (type == PET) {
				atlas = PubAssets.atlas_icon;
			} else if (type == DAOJU) {
				atlas = PubAssets.atlas_item;
			}
			// The first call creates an icon sized to fill the slot, so the centring offset is 0.
			// Later calls keep that image, re-show it and only swap its drawable.
			if (image == null) {
				image = new Image(new SpriteDrawable(new AtlasSprite(atlas.findRegion(equipment.getString("image")))));
				image.setSize(getWidth(), getHeight());
				image.setPosition((getWidth() - image.getWidth()) / 2, (getHeight() - image.getHeight()) / 2);
				addActor(image, true);
			} else {
				this.image.setVisible(true);
				image.setDrawable(new SpriteDrawable(new AtlasSprite(atlas.findRegion(equipment.getString("image")))));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The early return ignores calls that do not change the flag. If no frame exists yet, one is
	 * created at the slot's size and added visible; otherwise the existing frame's visibility
	 * follows the flag.
	 */
	public void setSelect(boolean isSelect) {
		if (this.isSelect == isSelect) {
			return;
		}
		if (this.selectedImg == null) {
			selectedImg = new Image(PubAssets.yellowFrame);
			selectedImg.setSize(getWidth(), getHeight());
			addActor(selectedImg, true);
		} else {
			if (isSelect) {
				selectedImg.setVisible(true);
			} else {
				selectedImg.setVisible(false);
			}
		}
		this.isSelect = isSelect;
	}

	/**
	 * Besides removing children, this drops the frame reference so setSelect rebuilds it, resets
	 * the flag and detaches every listener.
	 */
	@Override
	public void clear() {
		super.clear();
		if (selectedImg != null) {
			selectedImg.remove();
			selectedImg = null;
		}
		isSelect = false;
		for (EventListener listener : getListeners()) {
			removeListener(listener);
		}
	}
	
	/**
	 * Removes children only, leaving the selection flag, frame reference and listeners as they
	 * are.
	 */
	public void clear(boolean isNormal) {
		super.clear();
	}

	public Image getImage() {
		return image;
	}

	public JSONObject getEquipment() {
		return equipment;
	}

	public Label getLabel() {
		return label;
	}

	/**
	 * Keeps the label for getLabel and adds it to the slot.
	 */
	public void setLabel(Label label,boolean isVi) {
		this.label = label;
		addActor(label,true);
	}

	public void setBack(TextureRegion back) {
		setBackground(new TextureRegionDrawable(back));
	}
	
	/**
	 * The pet icon is a square on the slot's shorter side minus 20, centred: a 100x80 slot gives a
	 * 60x60 icon at (20, 10).
	 */
	public void setPetImage(int petId){
		Image petImage = new Image(new SpriteDrawable(new AtlasSprite(PubAssets.atlas_icon.findRegion("pb" + petId))));
		float shortWidth, shortHeight;
		if (getWidth() > getHeight()) {
			shortWidth = shortHeight = getHeight();
		} else {
			shortWidth = shortHeight = getWidth();
		}
		petImage.setSize(shortWidth - 20, shortHeight - 20);
		petImage.setPosition(getWidth() / 2 - petImage.getWidth() / 2, getHeight() / 2 - petImage.getHeight() / 2);
		addActor(petImage,true);
	}

	public void setSkillJsonobject(JSONObject skillobj){
		this.skillobj = skillobj;
	}

	public JSONObject getSkillobj() {
		return skillobj;
	}

	public void setImage(Image image) {
		this.image = image;
	}

	public Image getSelectedImg() {
		return selectedImg;
	}

	public void setSelectedImg(Image selectedImg) {
		this.selectedImg = selectedImg;
	}

}
