/*
 * Each mail row is a MailGroup named "mail". It holds a checkbox placed at (340, 380) and a 700x85
 * row with the mail icon, subject, an unread badge and a collect button. The mail's read state
 * picks the icon, the button's first texture and whether the badge has an image. Clicking the
 * button calls fun with this row's mail.
 */
package com.evdevel.sqzj.adapter;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.actor.CheckBox;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.MailGroup;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.entity.Mail;
import com.garrafen.sqzj.interfaces.SingleClickListener;

public class MailAdapter extends Adapter<Mail> {
	
	@Override
	public Actor getView(final int position) {
		final Mail mail = items.get(position);
		MailGroup group = new MailGroup();
		group.setName("mail");
		group.setMargin(20f);
		CheckBox checkBox = new CheckBox(2);
		checkBox.setPosition(340f, 380f);
		group.addActor(checkBox);

		Division back = new Division();
		back.setTouchable(Touchable.enabled);
		back.setSize(700f, 85f);
		back.setBackground(HomeAssets.listViewBack[0]);
		com.badlogic.gdx.scenes.scene2d.ui.Label conentLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label(mail
				.getZhuti(), new com.badlogic.gdx.scenes.scene2d.ui.Label.LabelStyle(Assets.font, Color.YELLOW));
		conentLabel.setWidth(300f);

		Image weidu ;

		CustomButton shouqu ;
		Image roleBackImage;
		// A read mail gets an empty Image as its badge. This keeps the cell and group.weidu filled
		// in both cases, while an unread mail shows the weidu texture.
		if (mail.isRead()) {
			weidu = new Image();
			shouqu = new CustomButton(PubAssets.button[3][2],PubAssets.button[3][1],
					HomeAssets.shouqu[0]);
			roleBackImage = new Image(HomeAssets.mail[1]);
		}else {
			weidu = new Image(HomeAssets.weidu);
			shouqu = new CustomButton(PubAssets.button[3][0],PubAssets.button[3][1],
					HomeAssets.shouqu[0]);
			roleBackImage = new Image(HomeAssets.mail[0]);
		}
		group.weidu = weidu;
		// With the origin at the centre, the 5 degree turn tilts the badge about its middle. An
		// empty image has size 0, so its origin is (0, 0).
		weidu.setOrigin(weidu.getWidth() / 2, weidu.getHeight() / 2);
		weidu.setRotation(5f);

		shouqu.addListener(new SingleClickListener() {
			
			@Override
			public void onClicked(InputEvent event, float x, float y) {
				fun(mail);
			}
		});

		back.add(roleBackImage).left().expand().padLeft(-10f);
		back.add(conentLabel).padLeft(20f);
		// The badge cell is fixed at 120 wide whether or not it has an image, so the columns line
		// up across read and unread rows.
		back.add(weidu).width(120f);
		back.add(shouqu).right().expand();
		group.addActor(back);

		return group;
	}
}
