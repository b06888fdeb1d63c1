/*
 * Builds a full-screen dialog with a title, a close button and a centred row of three panels, each
 * showing a framed picture above a button. getVer assembles one panel and names its button 0, 1 or
 * 2. One shared click listener reads that name back and pushes FuHuaScreen, DuanLianScreen or
 * RongHeScreen onto the game.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.screen.DuanLianScreen;
import com.garrafen.sqzj.screen.FuHuaScreen;
import com.garrafen.sqzj.screen.RongHeScreen;

public class ShoulanDialog extends BaseDialog {

    private Table layout;

    @Override
    public void build() {
        layout = new Table();
        layout.setBackground(PubAssets.jvchiRegion);
        layout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
        // The cell gets the same explicit size as the table, so the layout keeps the full base
        // width and height.
        add(layout).size(layout.getWidth(), layout.getHeight());

        Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.shoulanFont);
        // Centred horizontally, with its top edge flush with the top of the layout.
        title.setPosition((layout.getWidth() - title.getWidth()) / 2, layout.getHeight() - title.getHeight());
        layout.addActor(title);

        ImageButton close = new ImageButton(new TextureRegionDrawable(HomeAssets.chukou[0]), new TextureRegionDrawable(HomeAssets.chukou[1]));
        close.addListener(new SingleClickListener() {
            @Override
            public void onClicked(InputEvent event, float x, float y) {
                hide();
            }
        });
        // Places the close button in the top-right corner.
        close.setPosition(layout.getWidth() - close.getWidth(), layout.getHeight() - close.getHeight());
        layout.addActor(close);


        HorizontalGroup hor = new HorizontalGroup();
        hor.setMargin(30);
        // The third argument is passed to CustomButton. The fourth becomes the button name that
        // clickListener switches on, so 0, 1 and 2 select the three screens in this order.
        VerticalGroup fuHua = getVer(HomeAssets.atlas_home.findRegion("229"),HomeAssets.atlas_home.findRegion("91"),4,0);
        VerticalGroup duanLian = getVer(HomeAssets.atlas_home.findRegion("240"),HomeAssets.atlas_home.findRegion("94"),1,1);
        VerticalGroup rongHe = getVer(HomeAssets.atlas_home.findRegion("230"),HomeAssets.atlas_home.findRegion("83"),5,2);
        hor.addActor(fuHua);
        hor.addActor(duanLian);
        hor.addActor(rongHe);
        // Centres the row using the group's size as it stands after all three panels are added.
        hor.setPosition((layout.getWidth() - hor.getWidth()) / 2, (layout.getHeight() - hor.getHeight()) / 2);
        layout.addActor(hor);
    }
    /**
     * Composes one panel: a framed picture group followed by a CustomButton, both placed inside a
     * VerticalGroup.
     */
    private VerticalGroup getVer(TextureRegion  image, TextureAtlas.AtlasRegion font,int index,int name){
        VerticalGroup ver = new VerticalGroup();
        Group group = new Group();
        Image bg = new Image(HomeAssets.atlas_home.findRegion("335"));
        bg.setScale(1.2f);
        // setScale does not change getWidth, so the group size applies the 1.2 factor by hand; a
        // 100 by 100 region gives a 120 by 120 group.
        group.setSize(bg.getWidth() * 1.2f, bg.getHeight() * 1.2f);
        Image bg1 = new Image(HomeAssets.atlas_home.findRegion("80"));
        bg1.setPosition((group.getWidth() - bg1.getWidth()) / 2, (group.getHeight() - bg1.getHeight()) / 2);

        Image wujian = new Image(image);
        wujian.setPosition((group.getWidth() - wujian.getWidth()) / 2, (group.getHeight() - wujian.getHeight()) / 2);
        // Add order is draw order, so bg1 is drawn behind the scaled frame and the picture on top
        // of both.
        group.addActor(bg1);
        group.addActor(bg);
        group.addActor(wujian);
        ver.addActor(group);

        CustomButton button = new CustomButton(index, font);
        button.setName(""+name);
        // All three buttons share one listener instance and are told apart only by their names.
        button.addListener(clickListener);
        ver.addActor(button);
        return ver;
    }
    ClickListener clickListener = new ClickListener(){

        @Override
        public void clicked(InputEvent event, float x, float y) {
            // the button name holds the entry number given to getVer
            int type = Integer.valueOf(event.getListenerActor().getName());

            // Any other parsed value falls to the default branch and does nothing.
            switch (type){
                case 0:
                    // Each case pushes its screen with the same load arguments and does not hide
                    // the dialog itself.
                    BaseGame.getIntance().push(new FuHuaScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);

                    break;
                case 1:
                    BaseGame.getIntance().push(new DuanLianScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
                    break;
                case 2:
                    BaseGame.getIntance().push(new RongHeScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
                    break;
                default:
                    break;
            }
        }
    };
}
