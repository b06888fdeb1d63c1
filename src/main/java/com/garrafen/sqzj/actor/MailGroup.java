/*
 * Horizontal group carrying a public image field, weidu, set by callers.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.garrafen.sqzj.drawable.HorizontalGroup;

public class MailGroup extends HorizontalGroup {
	
	public Image weidu;
}
