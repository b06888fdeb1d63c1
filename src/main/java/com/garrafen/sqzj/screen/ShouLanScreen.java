/*
 * Entry screen whose three panels lead to FuHuaScreen, DuanLianScreen or RongHeScreen. build adds
 * a close button and a centred row of three picture-and-button columns made by getVer. Each
 * button's name holds a target index that clickListener parses to pick the screen. loadData asks
 * the controller for "getYaoShi" and copies five counts from the reply into static fields of
 * Tools.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.utils.Tools;

/**
 * 孵化、锻炼、融合入口
 */
public class ShouLanScreen extends UiScreen {
    public ShouLanScreen() {
        super(HomeAssets.atlas_home.findRegion("55"), false);
    }

    @Override
    protected void build() {
        // The parent layout is built first, so the actors added here draw above it.
        super.build();
        ImageButton close = new ImageButton(new TextureRegionDrawable(HomeAssets.atlas_home.findRegion("78")), new TextureRegionDrawable(HomeAssets.atlas_home.findRegion("79")));
        // The close button uses the inherited listener field, not the clickListener declared
        // below.
        close.addListener(listener);
        close.setPosition(gameLayout.getWidth() - close.getWidth() - 3, gameLayout.getHeight() - close.getHeight() - 3);
        gameLayout.addActor(close);
        HorizontalGroup hor = new HorizontalGroup();
        hor.setMargin(30);
        // The third argument is CustomButton's index; the fourth becomes the button name that
        // clickListener maps to a screen: 0 for FuHua, 1 for DuanLian, 2 for RongHe.
        VerticalGroup fuHua = getVer(HomeAssets.atlas_home.findRegion("229"), HomeAssets.atlas_home.findRegion("91"), 4, 0);
        VerticalGroup duanLian = getVer(HomeAssets.atlas_home.findRegion("240"), HomeAssets.atlas_home.findRegion("94"), 1, 1);
        VerticalGroup rongHe = getVer(HomeAssets.atlas_home.findRegion("230"), HomeAssets.atlas_home.findRegion("83"), 5, 2);
        hor.addActor(fuHua);
        hor.addActor(duanLian);
        hor.addActor(rongHe);
        hor.setPosition((gameLayout.getWidth() - hor.getWidth()) / 2, (gameLayout.getHeight() - hor.getHeight()) / 2);
        gameLayout.addActor(hor);


    }

    private VerticalGroup getVer(TextureRegion image, TextureAtlas.AtlasRegion font, int index, int name) {
        VerticalGroup ver = new VerticalGroup();
        Group group = new Group();
        Image bg = new Image(HomeAssets.atlas_home.findRegion("335"));
        // Scaling does not change the image's reported width, so the group is enlarged by 1.2 by
        // hand, e.g. a 100×100 frame gives a 120×120 box where bg1 and the picture are centred.
        bg.setScale(1.2f);
        group.setSize(bg.getWidth() * 1.2f, bg.getHeight() * 1.2f);
        Image bg1 = new Image(HomeAssets.atlas_home.findRegion("80"));
        bg1.setPosition((group.getWidth() - bg1.getWidth()) / 2, (group.getHeight() - bg1.getHeight()) / 2);
        Image wujian = new Image(image);
        wujian.setPosition((group.getWidth() - wujian.getWidth()) / 2, (group.getHeight() - wujian.getHeight()) / 2);
        // Add order is draw order: bg1 at the back, the scaled frame over it, the picture on top.
        group.addActor(bg1);
        group.addActor(bg);
        group.addActor(wujian);
        ver.addActor(group);
        CustomButton button = new CustomButton(index, font);
        button.setName("" + name);
        button.addListener(clickListener);
        ver.addActor(button);
        return ver;
    }

    ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Names come only from getVer as "0", "1" or "2"; any other number falls through to
            // default and does nothing.
            int index = Integer.valueOf(event.getListenerActor().getName());
            switch (index) {
                case 0:
                    BaseGame.getIntance().change(new FuHuaScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
                    break;
                case 1:
                    BaseGame.getIntance().change(new DuanLianScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
                    break;
                case 2:
                    BaseGame.getIntance().change(new RongHeScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
                    break;
                default:
                    break;
            }


        }
    };

    @Override
    protected void loadData() {
        // The reply is cast to JSONObject; because all five reads share one try, a missing key
        // stops the assignments that follow it.
        JSONObject info = (JSONObject) BaseGame.getIntance().getController().post("getYaoShi", new JSONObject());
        try {
            Tools.duanlianYaoshi = info.getInt("duanlian");
            Tools.fuhuaYaoshi = info.getInt("fuhua");
            Tools.fuhuaxiang = info.getInt("fuhuaxiang");
            Tools.moguixunlian = info.getInt("moguixunlian");
            Tools.rongheshuijing = info.getInt("rongheshuijing");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
