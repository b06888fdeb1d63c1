/*
 * Provides the shared frame for reward dialogs. The constructor only creates an 800×400 background
 * layout; build() then fills it with a title, a close button, a divider, a top row (status labels,
 * reward slot, hint) and a bottom button row. Subclasses override build(), call super.build()
 * first, then fill in the labels, goods slot and buttons it created, and implement lingQu(). Both
 * action buttons share one listener that dispatches on the actor's name to lingQu() or tiaoZhan(),
 * while the close button just hides the dialog.
 */
package com.garrafen.sqzj.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseDialog;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.interfaces.SingleClickListener;

public abstract class JiangLiBaseDialog extends BaseDialog {

    /**
     * Index into HomeAssets.jiangLiFont for the title; the value 3 also adds a second "tiaozhan"
     * button to the bottom row.
     */
    int type;
    /**界面*/
    Division gameLayout;

    HorizontalGroup bottomHor;

    Label topLeftLabel,topRightLabel,lingQuLabel;
    GoodsDiv topGoods;

    public CustomButton button,lingquButton;

    int jiangLiType;

    /**
     * Shared text tint. It is assigned only in build() and is null until then, so subclasses can
     * read it only after super.build().
     */
    Color color;

    public JiangLiBaseDialog(int type){
        this.type = type;
        gameLayout = new Division();
        gameLayout.setSize(800, 400);
        gameLayout.setBackground(PubAssets.jvchiRegion);
        // Adds the layout as a fixed 800×400 cell; everything built later is positioned in the
        // layout's own coordinates.
        add(gameLayout).size(800,400);
    }

    /**基本框架*/
    @Override
    public void build(){
        Title titleGroup = new Title(HomeAssets.chengTitleBack, HomeAssets.jiangLiFont[type]);
        // Centers the title horizontally and places its top 20 px above the layout's top edge; for
        // example, a 60 px tall title gets y = 400 - 60 + 20 = 360.
        titleGroup.setPosition((gameLayout.getWidth()-titleGroup.getWidth())/2,gameLayout.getHeight()-titleGroup.getHeight()+20);
        gameLayout.addActor(titleGroup);
        //关闭按钮
        ImageButton close = new ImageButton(new TextureRegionDrawable(PubAssets.shut[0]), new TextureRegionDrawable(PubAssets.shut[1]));
        close.addListener(closeClick);
        // Offsets the close button 5 px past the layout's top-right corner on each axis, so it
        // overhangs it.
        close.setPosition(gameLayout.getWidth()-close.getWidth()+5,gameLayout.getHeight()-close.getHeight()+5);
        gameLayout.addActor(close);

        Image xian = new Image(PubAssets.xuxian);
        xian.setWidth(780);
        // A width of 780 at x = 10 leaves 10 px on each side of the 800 px layout, and y = 200
        // splits it, with the top row at y = 230 and the button row at y = 20.
        xian.setPosition(10,gameLayout.getHeight()/2);
        gameLayout.addActor(xian);

        HorizontalGroup topHor = new HorizontalGroup();
        topHor.setMargin(100);

        color = new Color(0.69f, 0.43f, 0.08f, 1f);

        VerticalGroup topLeftVer = new VerticalGroup();
        topLeftVer.setGravity(VerticalGroup.CENTER);
        topLeftVer.setMargin(20);

        topLeftLabel = new Label("当前等级", Assets.skin);
        topLeftLabel.setWrap(true);
        topLeftLabel.setWidth(200);
        topLeftLabel.setAlignment(Align.center);
        topLeftLabel.setColor(color);

        lingQuLabel = new Label("当前可领取", Assets.skin);
        // Each cycle lasts 1.5 s: fade in for 0.5 s, hold for 0.5 s, then fade out for 0.5 s,
        // repeated indefinitely.
        lingQuLabel.addAction(Actions.forever(Actions.sequence(
                Actions.fadeIn(0.5f),
                Actions.delay(0.5f,Actions.fadeOut(0.5f))
        )));
        // Only the RGB part matters for the blink, because the fade actions animate this color's
        // alpha.
        lingQuLabel.setColor(Color.GREEN);

        topLeftVer.addActor(topLeftLabel);
        topLeftVer.addActor(lingQuLabel);

        topGoods = new GoodsDiv(HomeAssets.itemBox);

        topRightLabel = new Label("领取奖励后,请去背包界面查看!", Assets.skin);
        topRightLabel.setWidth(200);
        topRightLabel.setWrap(true);
        topRightLabel.setAlignment(Align.left);
        topRightLabel.setColor(color);

        topHor.addActor(topLeftVer);
        topHor.addActor(topGoods);
        topHor.addActor(topRightLabel);

        topHor.setPosition((gameLayout.getWidth()-topHor.getWidth())/2,230);
        gameLayout.addActor(topHor);

        bottomHor = new HorizontalGroup();
        bottomHor.setMargin(100);

        // Only type 3 dialogs get the challenge button, and it is added to the row before the
        // claim button.
        if(type==3){
            button = new CustomButton(6,HomeAssets.tiaoZhanButtonImage[1]);//挑战按钮
            // The names set on the two buttons are the keys the shared listener matches on, so
            // renaming either one breaks its dispatch.
            button.setName("tiaozhan");
            button.addListener(listener);
            bottomHor.addActor(button);
        }

        lingquButton = new CustomButton(1,HomeAssets.lingQu);//领取按钮
        lingquButton.setName("lingqu");
        lingquButton.addListener(listener);

        bottomHor.addActor(lingquButton);

        bottomHor.setPosition((gameLayout.getWidth()-bottomHor.getWidth())/2,20);
        gameLayout.addActor(bottomHor);
    }

    SingleClickListener closeClick = new SingleClickListener() {
        @Override
        public void onClicked(InputEvent event, float x, float y) {
            hide();
        }
    };

    /**
     * getListenerActor returns the actor this listener is attached to, which is the clicked
     * button, so one instance serves both buttons. Each name is checked separately, and any other
     * name does nothing.
     */
    SingleClickListener listener = new SingleClickListener() {
        @Override
        public void onClicked(InputEvent event, float x, float y) {
            String name = event.getListenerActor().getName();
            if (name.equals("lingqu")) {
                lingQu();
            }
            if (name.equals("tiaozhan")) {
                tiaoZhan();
            }

        }
    };

    /**
     * Empty by default, so the challenge button has no effect unless a subclass overrides this.
     */
    public void tiaoZhan(){

    }

    /**
     * Runs on every click of the claim button, whatever its tint, so any check on whether a claim
     * is allowed belongs to the implementation.
     */
    public abstract void lingQu();

}
