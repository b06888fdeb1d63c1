/*
 * Shows the fusion rules as one wrapped text label inside a scroll pane, on a panel with region
 * "621" as its background.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;

public class RongHeRuleDialog extends BaseUIDialog {
	
	public RongHeRuleDialog(){
		super(HomeAssets.atlas_home.findRegion("621"),true);
	}
	
	public void build(){
		super.build();
		String s =  "\ufeff融合说明\n\n"
				+ "1.宠物融合时两个宠物将会融合成为一个更高品阶的宠物蛋.\n"
				+"2.D品阶的主宠物融合等级下限为20级,C品阶的主宠物融合等级下限为40级," +
						"B品阶的主宠物融合等级下限为60级,A品阶的主宠物融合等级下限为80级.\n"
				+"3.副宠物的品阶和等级必须高于主宠物的品阶和等级,种族不限.\n"
				+"4.融合成功后主宠物和副宠物都会消失,会生成主宠物种族的宠物蛋一枚\n"
				+"5.融合失败后主宠物和副宠物都会消失,但不会生成任何宠物蛋.\n";

		
    	Label label = new Label(s, Assets.skin,"toggle");
    	// Width 700 with wrap on breaks the rules into lines. The label is 800 high, taller than
    	// the 450-high pane that holds it.
    	label.setSize(700, 800);
    	label.setWrap(true);
    	
        ScrollPane scrollPane = new ScrollPane(label);
        scrollPane.setSize(740, 450);
        scrollPane.setPosition(100, 50);
        panelBackgroud.addActor(scrollPane);
	}
}
