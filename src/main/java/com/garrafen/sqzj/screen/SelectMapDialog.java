/*
 * Shows the stage picker for one map: a row of five stage tiles, a second row when the map has
 * more than five stages, and a start button and a back button below. The constructor fixes how
 * many stages the map has. Build reads the player's progress and draws each tile locked or open.
 * The shared click listener uses the same progress to select a tile, leave the screen, or start a
 * fight. The selected index jie, the unlocked limit maxSection, the selection frames and the start
 * button are shared between build and the listener, so build must run before any click arrives.
 */
package com.garrafen.sqzj.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.ImageBackButton;
import com.garrafen.sqzj.actor.TeachChuLi;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Singleton;
import com.garrafen.sqzj.utils.Tools;

public class SelectMapDialog extends GameScreen {

    /**
     * name is the map number this screen was opened for, and count is the number of stages that
     * map has; both are set once in the constructor.
     */
    private int name,count;
    public SelectMapDialog(int name) {
        // Maps 10, 11 and 14 have 5, 8 and 6 stages, and every other map has 10. For example, new
        // SelectMapDialog(11) gives count 8, so build lays out five tiles in the first row and
        // three in the second.
        switch (name) {
            case 10:
                count = 5;
                break;
            case 11:
                count = 8;
                break;
            case 14:
                count = 6;
                break;

            default:
                count = 10;
                break;
        }
        this.name = name;
    }

    private ImageBackButton maoxian;
    /**
     * maxMap and maxSection hold the player's progress; maxSection ends up as the highest stage
     * index that may be played on this map.
     */
    private int maxMap, maxSection;

    private Image[] seletcImages;//选中关卡显示的框

    /**
     * It starts at 0, so pressing the start button before touching any tile starts stage 0 if that
     * stage is open.
     */
    private int jie;    //选中第几个关卡
    TeachChuLi taskChuLi;

    @Override
    public void build() {
        System.out.println("build------------------");
        int[] maxMapAndSection = Tools.getMaxMapAndSection();
        maxMap = maxMapAndSection[0];
        maxSection = maxMapAndSection[1];

        // On a map the player has already passed, every stage opens: with maxSection equal to
        // count, the lock test i > maxSection is false for every tile index from 0 to count - 1.
        // On the current map the stored section stays, so maxSection 2 leaves tiles 0, 1 and 2
        // open and locks 3 and 4.
        if (name < maxMap) {
            maxSection = count;
        }

        // There is one selection frame per stage, indexed by the same number the tile's name
        // carries, so the listener can show and hide frames by that index.
        seletcImages = new Image[count];

        Table layout = new Table();
        layout.setBackground(PubAssets.jvchiRegion);
        layout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
        gameLayout.add(layout).size(layout.getWidth(), layout.getHeight());

        // 创建5个小地图关卡
        HorizontalGroup one = new HorizontalGroup();

        // The first row always has five tiles, which is also the smallest count the constructor
        // can produce.
        for (int i = 0; i < 5; i++) {
            Group group = new Group();
            // The group's name is its stage index as text, and the listener parses it back to an
            // int, so names must stay numeric and distinct from the buttons' 10 and 11.
            group.setName(i + "");
            group.addListener(listener);
            // Title region numbers run five per map: for map 2, tiles 0 to 4 use t6 to t10.
            Title font = new Title(HomeAssets.greenTitleBack, HomeAssets.atlas_home.findRegion("t" + (name * 5 + i - 5 + 1)));
            Image frame = new Image(HomeAssets.atlas_home.findRegion(335 + ""));
            Image icon = new Image(HomeAssets.atlas_home.findRegion("y" + (name * 2 - 1)));
            Image selectImage = new Image(PubAssets.yellowSelectFrame);

            selectImage.setVisible(false);
            seletcImages[i] = selectImage;
            selectImage.setSize(icon.getWidth() - 8, icon.getHeight() - 8);
            Image tranImage = new Image(Assets.transition);//未解锁状态
            Image suo = new Image(HomeAssets.suo);

            suo.setPosition(40, 60);
            tranImage.getColor().a = 0.7f;
            tranImage.setSize(icon.getWidth(), icon.getHeight());
            tranImage.setPosition(10, 40);

            group.setSize(font.getWidth(), frame.getHeight() + font.getHeight() / 2);
            icon.setPosition(7, 40);
            selectImage.setPosition(11, 44);
            frame.setPosition(0, font.getHeight() / 2);

            // Actors draw in the order they are added, so the frame and title added last sit above
            // the lock overlay and the selection frame.
            group.addActor(icon);
            group.addActor(selectImage);
            // A tile is locked only when its index is past maxSection; the stage at maxSection
            // itself stays open as the next one to play.
            if (i > maxSection) {
                group.addActor(tranImage);
                group.addActor(suo);
            }
            group.addActor(frame);
            group.addActor(font);

            one.addActor(group);

            // For the first stage of map 1 the overlay is hidden again, which matters only when it
            // was attached, that is, when maxSection is below 0.
            if (name == 1 && i == 0) {
                tranImage.setVisible(false);
                suo.setVisible(false);
            }
        }
        layout.add(one);
        layout.row().padTop(15);

        //大于5时
        if (count > 5) {
            HorizontalGroup two = new HorizontalGroup();
            two.setGravity(HorizontalGroup.LEFT);
            two.setWidth(one.getWidth());

            // The second row holds the stages from 5 to count - 1, so for count 8 it has three
            // tiles named 5, 6 and 7.
            for (int i = 0; i < count - 5; i++) {
                Group group = new Group();
                group.setName((i + 5) + "");
                group.addListener(listener);
                Title font = new Title(HomeAssets.redTitleBack, HomeAssets.atlas_home.findRegion("d" + (name * 5 + i - 5 + 1)));//地图关卡名字
                Image frame = new Image(HomeAssets.atlas_home.findRegion(335 + ""));                //关卡边框
                Image icon = new Image(HomeAssets.atlas_home.findRegion("y" + (name * 2)));         //关卡icon

                Image selectImage = new Image(PubAssets.yellowSelectFrame);
                seletcImages[i + 5] = selectImage;
                selectImage.setVisible(false);
                selectImage.setSize(icon.getWidth() - 8, icon.getHeight() - 8);
                Image tranImage = new Image(Assets.transition);
                Image suo = new Image(HomeAssets.atlas_home.findRegion("578"));

                suo.setPosition(40, 60);
                tranImage.getColor().a = 0.7f;
                tranImage.setSize(icon.getWidth(), icon.getHeight());
                group.setSize(font.getWidth(), frame.getHeight() + font.getHeight() / 2);
                icon.setPosition(10, 40);
                frame.setPosition(0, font.getHeight() / 2);
                tranImage.setPosition(10, 40);
                selectImage.setPosition(11, 44);
                group.addActor(icon);
                group.addActor(selectImage);
                // i > maxSection - 5 is the first row's rule written for the stage index i + 5.
                if (i > maxSection - 5) {
                    group.addActor(tranImage);
                    group.addActor(suo);
                }
                group.addActor(frame);
                group.addActor(font);

                two.addActor(group);
            }
            layout.add(two).row();
        }



        HorizontalGroup three = new HorizontalGroup();
        three.setMargin(100);

        maoxian = new ImageBackButton(HomeAssets.greyButtonBack,HomeAssets.maoxianFont[0],HomeAssets.maoxianFont[1]);
        CustomButton back = new CustomButton(1, PubAssets.back);
        three.addActor(maoxian);
        // The start and back buttons share the tile listener and are told apart by the names 11
        // and 10.
        maoxian.setName(11+"");
        maoxian.addListener(listener);


        three.addActor(back);
        back.setName(10+"");
        back.addListener(listener);


        layout.add(three).padTop(20);

    }

    @Override
    protected void loadData() {
        // The tutorial overlay runs only while the user's teaching flag is 0, and the back button
        // checks the same flag to keep the player here until a stage is chosen.
        if (Singleton.getIntance().getUserInfo().getUser_isteach()==0) {
            taskChuLi = new TeachChuLi(gameStage, true,6);
            taskChuLi.show();
            taskChuLi.setCallback(new TeachChuLi.TaskChuLiCallback() {
                @Override
                public void onEnd() {
                    taskChuLi.hide();
                }

                @Override
                public void next() {
                    // next ends the tutorial only once page reaches 7; on any other page it does
                    // nothing here.
                    if (taskChuLi.page == 7) {
                        onEnd();
                    }
                }
            });
        }
    }

    /**
     * The listener is built as a field initializer, so it already exists when build attaches it to
     * the tiles and buttons.
     */
    SingleClickListener listener =  new SingleClickListener() {
        @Override
        public void onClicked(InputEvent event, float x, float y) {
            System.out.println(event.getListenerActor().getName());
            int index = Integer.valueOf(event.getListenerActor().getName());
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                    // The previously selected frame is hidden before the new one is shown, so at
                    // most one frame is visible. Because jie starts at 0, the first click hides
                    // frame 0, which was never shown.
                    seletcImages[jie].setVisible(false);
                    seletcImages[Integer.valueOf(event.getListenerActor().getName())].setVisible(true);
                    jie = Integer.valueOf(event.getListenerActor().getName());
                    // The start button is enabled and given the region 50 background only for an
                    // open stage; picking a locked stage greys it out.
                    if(jie <= maxSection){
                        maoxian.setEnble(true);
                        maoxian.setBack(PubAssets.atlas_public.findRegion("50"));
                    }else {
                        maoxian.setEnble(false);
                        maoxian.setBack(HomeAssets.greyButtonBack);
                    }
                    break;
                case 10:
                    if(Singleton.getIntance().getUserInfo().getUser_isteach()==0){
                        BaseGame.getIntance().getListener().showToast("请选择关卡,完成教学!");
                        return;
                    }
                    BaseGame.getIntance().change(new MapScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
                    break;
                case 11:
                    // The lock is checked again here instead of relying on the button's state, and
                    // starting a fight also needs energy above 0.
                    if(jie<=maxSection){
                        if(Singleton.getIntance().getUserInfo().getUser_energy()>0){
                            // The current map is stored zero-based as name - 1 and the section as
                            // the selected index. The enemy list for that pair is loaded before
                            // the fight screen is pushed.
                            Singleton.getIntance().setCurMap(name - 1);
                            Singleton.getIntance().setCurSection(jie);
                            Singleton.getIntance().setEnemyPets(Tools.getGuanka(Singleton.getIntance().getCurMap(), Singleton.getIntance().getCurSection()));
                            BaseGame.getIntance().push(new CoreScreen(0, 0), LoadType.DISS_LOAD, Assets.STATED_FIGHT, true);
                        }else{
                            Game.getIntance().getListener().showToast("无体力值了,请去商店购买道具来增加体力值!");
                        }
                        return;
                    }else{
                        Game.getIntance().getListener().showToast("尚未解锁");
                        return;
                    }
            }
        };
    };
}
