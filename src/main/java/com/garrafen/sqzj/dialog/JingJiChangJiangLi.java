/*
 * Shows the reward for the player's last ranking and lets the player claim it. build() reads the
 * rank and the claimed flag from the Singleton's reward data to decide whether the claim label
 * blinks. lingQu() posts a claim to the controller only while that label is visible. A successful
 * reply hides the dialog and notifies the LingQu callback passed in at construction.
 */
package com.garrafen.sqzj.dialog;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

public class JingJiChangJiangLi extends JiangLiBaseDialog {

    ZaiXianJiangLi.LingQu lingqu;

    public JingJiChangJiangLi(ZaiXianJiangLi.LingQu lingqu){

        // Type 1 selects the title font at index 1 and adds no challenge button.
        super(1);

        this.lingqu = lingqu;
    }

    @Override
    public void build(){
        super.build();

        topLeftLabel.setText("上次竞技排名\n"+"第"+ Singleton.getIntance().getJiangli().getRank()+"名");

        HorizontalGroup hor = new HorizontalGroup();
        hor.setMargin(100);
        // Either condition blocks claiming. For example, rank 12 hides the label even when
        // getJingji() is 0, while rank 11 with getJingji() 0 keeps it visible. The gray tint is
        // visual only; lingQu() gates on the label's visibility instead.
        if (Singleton.getIntance().getJiangli().getJingji()!=0||Singleton.getIntance().getJiangli().getRank()>11) {//如果奖励领取过或排名未达到
            lingQuLabel.setVisible(false);
            lingquButton.setColor(Color.GRAY);
        }else{
            lingQuLabel.setVisible(true);
        }

        // Tools.getJiangji(rank) returns an array: element 1 is shown as the rank threshold, and
        // element 0 is the item key used for the reward slots and in the claim request.
        Label bottomLeftLabel = new Label("竞技排名达到\n"+"前"+Tools.getJiangji(Singleton.getIntance().getJiangli().getRank())[1]+"名\n"+"可领取奖励:", Assets.skin);
        bottomLeftLabel.setWidth(200);
        bottomLeftLabel.setAlignment(Align.center);
        bottomLeftLabel.setColor(color);

        hor.addActor(bottomLeftLabel);

        GoodsDiv goods = new GoodsDiv(HomeAssets.itemBox);
        //物品展示
        goods.setEquipment(Items.getItems().get(Tools.getJiangji(Singleton.getIntance().getJiangli().getRank())[0]),GoodsDiv.DAOJU);
        // The same item appears in both the top slot and this bottom row.
        topGoods.setEquipment(Items.getItems().get(Tools.getJiangji(Singleton.getIntance().getJiangli().getRank())[0]),GoodsDiv.DAOJU);

        hor.addActor(goods);

        Label bottomRightLabel = new Label("每天24:00会\n"+"更新竞技场排名", Assets.skin);
        bottomRightLabel.setWidth(200);
        bottomRightLabel.setWrap(true);
        bottomRightLabel.setColor(color);

        hor.addActor(bottomRightLabel);

        // y = 100 places this row between the button row (y = 20) and the divider (y = 200).
        hor.setPosition((gameLayout.getWidth()-hor.getWidth())/2,100);
        gameLayout.addActor(hor);


    }

    @Override
    public void lingQu() {

        try {

            // The visibility set in build() is the eligibility check, so build() must have run
            // before any claim.
            if (lingQuLabel.isVisible()) {

                JSONObject obj = new JSONObject();
                obj.put("equip", Tools.getJiangji(Singleton.getIntance().getJiangli().getRank())[0]);
                obj.put("type", 1);

                // Waits for the controller's post result and casts it to JSONObject; a mess value
                // other than 0 leaves the dialog open and shows nothing.
                JSONObject json = (JSONObject) BaseGame.getIntance().getController().post("lingQuLiBao", obj);

                int mess = json.getInt("mess");

                if (mess == 0) {
                    hide();
                    lingqu.tiaozhanLiangQu();
                }
            }

        }catch (JSONException e){
            // JSON errors are only printed, and the dialog stays open.
            e.printStackTrace();
        }
    }
}
