/*
 * Builds the rows of a challenge ranking list. Each row shows the friend's portrait, rank,
 * nickname and zhanli, plus a challenge button. A click checks that the player's level is at least
 * 20 and that challenges remain, then asks for confirmation. On confirm it posts "friendPet" and
 * waits for the friend's pet records. It turns them into Pet objects, stores them as the enemy
 * pets and switches to the fight screen.
 */
package com.evdevel.sqzj.adapter;

import atg.taglib.json.util.JSONArray;
import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.entity.Friend;
import com.garrafen.sqzj.entity.Pet;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.screen.CoreScreen;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

import java.util.ArrayList;
import java.util.List;

public class JingjiAdapter extends Adapter<Friend> {

	@Override
	public Actor getView(final int position) {
		final Friend friend = items.get(position);
		Division back = new Division();
		back.setTouchable(Touchable.enabled);
		back.setSize(893f, 85f);
		back.setBackground(HomeAssets.listViewBack[0]);
		Image roleBackImage = new Image(HomeAssets.jiangliBack);
		// The image is created with jiangliBack and then its drawable is swapped for the portrait.
		// The portrait is indexed by profession, so user_profession must be a valid index into
		// home_touxiang.
		roleBackImage.setDrawable(new TextureRegionDrawable(HomeAssets.home_touxiang[friend.getUser_profession()]));
		Image paimingImage = new Image(HomeAssets.paimingFont);
		// The leading space keeps the value apart from the caption image placed before it.
		com.badlogic.gdx.scenes.scene2d.ui.Label paimingLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(
				" " + friend.getRank(), new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(
						Assets.font, Color.YELLOW));
		paimingLabel.setWidth(140f);
		Image nicknameImage = new Image(HomeAssets.nicknameFont);
		com.badlogic.gdx.scenes.scene2d.ui.Label nicknameLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(
				" " + friend.getUser_nickname(),
				new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.font, Color.YELLOW));
		nicknameLabel.setWidth(140f);
		Image zhanliImage = new Image(HomeAssets.zhanliFont);
		com.badlogic.gdx.scenes.scene2d.ui.Label zhanliLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(
				" " + friend.getZhanli(), new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.font, Color.YELLOW));
		zhanliLabel.setWidth(140f);
		ImageButton tiaozhanButton = new ImageButton(new TextureRegionDrawable(HomeAssets.tiaozhanButton[0]),
				new TextureRegionDrawable(HomeAssets.tiaozhanButton[1]));

		// The first and last cells expand and the middle ones do not. This pushes the portrait to
		// the left and the button to the right, and the negative pad moves the portrait 10 further
		// left.
		back.add(roleBackImage).left().expand().padLeft(-10f);
		back.add(paimingImage);
		back.add(paimingLabel);
		back.add(nicknameImage);
		back.add(nicknameLabel);
		back.add(zhanliImage);
		back.add(zhanliLabel);
		back.add(tiaozhanButton).right().expand();
		tiaozhanButton.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				// The player's level is worked out from exp with Tools.getLevel. Below 20, a toast
				// is shown and no dialog opens.
				if (Tools.getLevel(Singleton.getIntance().getUserInfo().getUser_exp()) >= 20) {
					// The remaining daily challenge count must be above zero; at zero, a toast is
					// shown instead of the dialog.
					if (Singleton.getIntance().getJiangli().getChallenge_num() > 0) {
						MessageDialog tiaozhan = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "是否挑战 :"
								+ friend.getUser_nickname() + "?");
						tiaozhan.show(BaseGame.getIntance().getBaseScreen().getGameStage());
						tiaozhan.setLeftClickListener(new SingleClickListener() {

							@Override
							public void onClicked(InputEvent event, float x, float y) {
								try {
									// The challenged rank is kept in a static field on Tools
									// before the request is made.
									Tools.tiaoZhanRank = friend.getRank();
									// The controller's post returns the reply's param, which is
									// read here as a JSON array of pet records, each with pet_id
									// and exp.
									JSONArray petsArray = (JSONArray) BaseGame
											.getIntance()
											.getController()
											.post("friendPet", new JSONObject().put("friend_id", friend.getUser_id()));
									List<Pet> pets = new ArrayList<Pet>();
									for (int i = 0; i < petsArray.size(); i++) {
										JSONObject petJsonObject = petsArray.getJSONObject(i);
										int pet_id = petJsonObject.getInt("pet_id");
										Pet pet = new Pet();
										// Each pet's level is derived from its record's exp
										// through Tools.getLevel.
										pet.initAttribute(pet_id, petJsonObject, 0,
												Tools.getLevel(petJsonObject.getInt("exp")));
										pet.showIntData();
										pets.add(pet);
									}
									// The enemy pets are stored in the shared Singleton first.
									// Only then does the screen switch to a CoreScreen built with
									// 1 and the friend's user id.
									Singleton.getIntance().setEnemyPets(pets);
									BaseGame.getIntance().change(new CoreScreen(1, friend.getUser_id()),
											LoadType.DISS_LOAD, Assets.STATED_FIGHT, true);
								} catch (JSONException e) {
									e.printStackTrace();
								}

							}
						});
					} else {
						BaseGame.getIntance().getListener().showToast("今天的挑战次数已用完!");
					}
				} else {
					BaseGame.getIntance().getListener().showToast("20级以后才可以挑战!");
				}
			}
		});
		return back;
	}
}
