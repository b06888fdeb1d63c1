/*
 * Builds a pet status panel from a PetActor: a head frame with portrait and name, beside an HP
 * group holding a background, attribute icon, level badge, animated HP bar and hp/max text. For an
 * attacker, the whole panel is mirrored with scaleX -1, and the name, hp text, level badge and
 * attribute icon are flipped again so they read normally. The bar is the inner Article, which
 * polls the pet's hp in draw and animates its width toward the new fraction. setActor rebinds the
 * texts and images to another pet.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.SpriteDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.FightAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.gameactors.PetActor;

public class PetInfoGroup extends HorizontalGroup {
	private PetActor actor;
	private Group hpGroup, headFrame;
	private Image attImage;
	private TextureRegion hpRegion;
	private Label.LabelStyle style;
	private Label label_hp, nameLabel, lvLabel;
	/**
	 * Denominator for the bar and text, taken from the pet's maxHp. Article.init raises it again
	 * if current hp exceeds it.
	 */
	private int maxHp;
	private int attribute;
	private Image petImage;

	public PetInfoGroup(PetActor actor) {
		this.actor = actor;
		style = new Label.LabelStyle(Assets.font, Color.BLACK);
		init();
		addActor(hpGroup);
		addActor(headFrame);
	}

	private void init() {
		// Must be read before getHPGroup, which indexes FightAssets.attribute with attribute - 1:
		// attribute 1 uses index 0, and 0 or less throws.
		this.attribute = actor.getPet().attribute;
		System.out.println("attribute:" + attribute);
		headFrame = new Group();
		headFrame.setSize(PubAssets.frame.getRegionWidth(), PubAssets.frame.getRegionHeight());
		Image background = new Image(new NinePatch(PubAssets.atlas_public
				.findRegion("36"), 20, 20, 20, 20));
		background.setSize(95, 90);
		background.setPosition(7, 20);
		headFrame.addActor(background);
		headFrame.addActor(new Image(PubAssets.frame));
		petImage = new Image(new SpriteDrawable(new TextureAtlas.AtlasSprite(
				PubAssets.atlas_icon.findRegion("pb" + actor.getPet().pet_id))));
		// The portrait is 35 px smaller than the frame in each direction, centred, and raised 5
		// px.
		petImage.setSize(headFrame.getWidth() - 35, headFrame.getHeight() - 35);
		petImage.setPosition(headFrame.getWidth() / 2 - petImage.getWidth()
				/ 2, headFrame.getHeight() / 2 - petImage.getHeight() / 2 + 5);
		addActor(petImage, true);
		nameLabel = new Label(actor.getPet().name, style);
		nameLabel.setSize(30, 31);
		nameLabel
				.setOrigin(nameLabel.getWidth() / 2, nameLabel.getHeight() / 2);
		nameLabel.setFontScale(0.7f);
		nameLabel.setAlignment(Align.center);
		Group nameLabelGroup = new Group();
		nameLabelGroup.setSize(nameLabel.getWidth(), nameLabel.getHeight());
		nameLabelGroup.addActor(nameLabel);
		nameLabelGroup.setPosition(
				(headFrame.getWidth() - nameLabelGroup.getWidth()) / 2, 0.5f);
		// Pre-flipping the name group cancels the whole-panel flip applied below.
		if (actor.isAttacker()) {
			nameLabelGroup.setOriginX(nameLabelGroup.getWidth() / 2);
			nameLabelGroup.setScaleX(-1f);
		}
		headFrame.addActor(nameLabelGroup);
		// Added last, so the portrait draws above the background, frame and name.
		headFrame.addActor(petImage);
		hpGroup = getHPGroup();
		setSize(headFrame.getWidth() + hpGroup.getWidth(),
				headFrame.getHeight());
		if (actor.isAttacker()) {
			setOrigin(getWidth() / 2, getHeight() / 2);
			setScaleX(-1f);
		}
	}

	private Group getHPGroup() {
		Group hpGroup = new Group();
		Image hpGroupBackground = new Image(FightAssets.hpBackground);
		hpGroup.setSize(hpGroupBackground.getWidth(),
				hpGroupBackground.getHeight());
		hpGroup.addActor(hpGroupBackground);
		// Same indexing rule as noted at attribute: the value must be 1 or more.
		attImage = new Image(FightAssets.attribute[(this.attribute - 1)]);
		attImage.setOrigin(attImage.getWidth() / 2, attImage.getHeight() / 2);
		HorizontalGroup lvGroup = new HorizontalGroup();
		TextureRegion lvBackgroundRegion = new TextureRegion(FightAssets.lvBackground);
		lvGroup.setSize(lvBackgroundRegion.getRegionWidth(),
				lvBackgroundRegion.getRegionHeight());
		lvGroup.setBackground(new TextureRegionDrawable(lvBackgroundRegion));
		lvLabel = new Label("" + actor.getPet().lv, style);
		lvLabel.setSize(lvGroup.getWidth(), lvGroup.getHeight());
		lvLabel.setAlignment(Align.center);
		lvGroup.addActor(lvLabel);
		lvGroup.setOrigin(lvGroup.getWidth() / 2, lvGroup.getHeight() / 2);
		attImage.setPosition(180, 15);
		// The level badge sits 4 px right of the attribute icon and 6 px lower.
		lvGroup.setPosition(attImage.getX() + attImage.getWidth() + 4,
				attImage.getY() - 6);
		hpGroup.addActor(attImage);
		hpGroup.addActor(lvGroup);
		this.maxHp = actor.getPet().maxHp;
		System.out.println("maxHp" + maxHp);
		// Shows hp rounded up over max, for example 29.2 of 120 reads "30/120".
		this.label_hp = new Label((int) Math.ceil(actor.getPet().hp) + "/"
				+ (int) Math.ceil(maxHp), Assets.skin);
		this.hpRegion = new TextureRegion(FightAssets.hpRegion);
		HorizontalGroup labelGroup = new HorizontalGroup();
		labelGroup.setSize(hpRegion.getRegionWidth(), hpRegion.getRegionHeight());
		label_hp.setSize(labelGroup.getWidth(), labelGroup.getHeight());
		label_hp.setAlignment(Align.center);
		labelGroup.addActor(label_hp);
		if (actor.isAttacker()) {
			labelGroup.setOriginX(labelGroup.getWidth() / 2);
			labelGroup.setScaleX(-1f);
		}
		this.arthp = new Article(this.hpRegion) {
			// Called from the Article constructor, after its field initializers. It snaps the bar
			// to the current fraction without animation; hp 30 of 120 gives 25 percent.
			public void init() {
				last = actor.getPet().hp;
				if (maxHp < actor.getPet().hp)
					maxHp = actor.getPet().maxHp;
				setPercent((float) actor.getPet().hp / maxHp * 100);
			}

			// Polls hp every frame, so damage or healing shows without any notification. A change
			// starts a 20-frame animation and refreshes the text.
			public void draw(SpriteBatch batch, float parentAlpha) {
				if (last != actor.getPet().hp) {
					last = actor.getPet().hp;
					processTo((float) actor.getPet().hp / maxHp * 100);
				}
				super.draw(batch, parentAlpha);
			}

			@Override
			public void processTo(float progress) {
				super.processTo(progress);
				label_hp.setText((int) Math.ceil(actor.getPet().hp) + "/"
						+ (int) Math.ceil(maxHp));
			}
		};
		// Article.draw always uses the region height, so this only moves the text: its y becomes
		// 54 + (-4)/2 = 52.
		this.arthp.setHeight(this.arthp.getHeight() - 4);
		// The bar is drawn with scaleX -1 from its left origin, so it extends leftward from x.
		// Offsetting x by the full width places it over 11 to width+11, anchored at the right end.
		this.arthp.setPosition(this.arthp.getWidth() + 11, 54);

		hpGroup.addActor(this.arthp);
		// labelGroup is as wide as the region, so x works out to 11, the bar's left edge.
		labelGroup.setPosition(
				(hpRegion.getRegionWidth() - labelGroup.getWidth()) / 2 + 11,
				arthp.getY() + (arthp.getHeight() - labelGroup.getHeight())
						/ 2);
		hpGroup.addActor(labelGroup);
		if (actor.isAttacker()) {
			lvGroup.setScaleX(-1f);
			attImage.setScaleX(-1f);
		}
		return hpGroup;
	}

	private Article arthp;

	/**
	 * Refreshes level, attribute icon, hp text, name and portrait from the new pet, with maxHp
	 * taken from it. The arthp field is replaced by a fresh Article whose init computes the
	 * fraction against the new pet.
	 */
	public void setActor(PetActor actor) {
		this.actor = actor;
		maxHp = actor.getPet().maxHp;
		lvLabel.setText("" + actor.getPet().lv);
		attribute = actor.getPet().attribute;
		attImage.setDrawable(new TextureRegionDrawable(new TextureRegion(
				FightAssets.attribute[(attribute - 1)])));
		label_hp.setText((int) Math.ceil(actor.getPet().hp) + "/"
				+ (int) Math.ceil(maxHp));
		nameLabel.setText(actor.getPet().name);
		petImage.setDrawable(new SpriteDrawable(new TextureAtlas.AtlasSprite(
				PubAssets.atlas_icon.findRegion("pb" + actor.getPet().pet_id))));
		this.arthp = new Article(this.hpRegion) {
			public void init() {
				last = actor.getPet().hp;
				if (maxHp < actor.getPet().hp)
					maxHp = actor.getPet().maxHp;
				setPercent((float) actor.getPet().hp / maxHp * 100);
			}

			public void draw(SpriteBatch batch, float parentAlpha) {
				if (last != actor.getPet().hp) {
					last = actor.getPet().hp;
					processTo((float) actor.getPet().hp / maxHp * 100);
				}
				super.draw(batch, parentAlpha);
			}

			@Override
			public void processTo(float progress) {
				super.processTo(progress);
				label_hp.setText((int) Math.ceil(actor.getPet().hp) + "/"
						+ (int) Math.ceil(maxHp));
			}
		};
	}

	/**
	 * Horizontal bar that draws only the leading nowwidth pixels of its region and moves nowwidth
	 * toward towidth by add per drawn frame. setPercent jumps; processTo animates.
	 */
	public class Article extends Group {
		private TextureRegion front;
		/**
		 * Per-frame step, one twentieth of the gap at the time processTo was called.
		 */
		private float add;
		private float towidth;
		private float nowwidth;
		private float percent = 100;
		/**
		 * Last hp seen, kept by subclasses to detect changes.
		 */
		protected float last;

		public Article(TextureRegion front) {
			setSize(front.getRegionWidth(), front.getRegionHeight());
			setOrigin(getWidth() / 2, getHeight() / 2);
			setScaleX(-1.0f);
			this.front = front;
			init();
		}

		public void init() {
		}

		public void draw(SpriteBatch batch, float parentAlpha) {
			if (isVisible()) {
				batch.setColor(getColor());
				// The source width is rounded to whole pixels while the destination keeps the
				// float width. Scale comes from the actor, so the -1 set in the constructor
				// mirrors the drawing.
				batch.draw(this.front.getTexture(), getX(), getY(), 0.0F, 0.0F,
						nowwidth, front.getRegionHeight(), getScaleX(),
						getScaleY(), getRotation(), front.getRegionX(),
						front.getRegionY(), Math.round(nowwidth),
						this.front.getRegionHeight(), false, false);
				if (towidth != nowwidth) {
					if (towidth > nowwidth) {
						// min stops the step from overshooting the target.
						nowwidth += Math.min(add, towidth - nowwidth);
					} else {
						nowwidth -= Math.min(add, nowwidth - towidth);
					}
				}
				if (nowwidth < 0)
					nowwidth = 0;
			}
		}

		/**
		 * Clamps to 0..100 and sets nowwidth to the target, so there is no animation.
		 */
		public void setPercent(float progress) {
			if (progress < 0) {
				progress = 0;
			} else if (progress > 100) {
				progress = 100;
			}
			percent = progress;
			towidth = front.getRegionWidth() * progress / 100;
			nowwidth = towidth;
		}

		public void processTo(float progress) {
			if (progress <= 0) {
				progress = 0;
			}
			percent = progress;
			towidth = front.getRegionWidth() * progress / 100;
			// Example: region 200 px, bar full, processTo(50) sets towidth 100 and add 5, reaching
			// it after 20 draws.
			add = Math.abs((towidth - nowwidth) / 20);
		}

		/**
		 * Returns the requested percent, not the width drawn mid-animation.
		 */
		public float getPercent() {
			return percent;
		}
	}
}
