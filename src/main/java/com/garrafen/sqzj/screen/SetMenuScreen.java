/*
 * Builds a centred panel of four icon-and-button rows. The rows open the settings dialog, the help
 * dialog, a confirm-and-log-out flow back to the menu screen, and the password change dialog. Each
 * button's name is its row index, which one click listener parses to pick the action. Logging out
 * posts the accumulated play time to the server and clears the session before switching screens.
 * The password dialog gets this screen as its callback target, and its success, failure and cancel
 * results arrive in the three Fix methods.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.evdevel.Exception.TimeroutException;
import com.evdevel.login.Login;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.dialog.FixPwdDialog;
import com.garrafen.sqzj.dialog.HelpDialog;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.dialog.SettingDiaLog;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.drawable.VerticalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Singleton;

/**
 * Pause menu with settings, help, return-to-main-menu and password rows. It also receives the results of the
 * password dialog through Login.IFix.
 */
public class SetMenuScreen extends UiScreen implements Login.IFix {
    public SetMenuScreen() {
        super(HomeAssets.atlas_home.findRegion("67"), true);
    }

    @Override
    protected void build() {
        super.build();
        // The 20-pixel borders keep the corners of region 86 unscaled while the middle stretches
        // to whatever size the rows need.
        NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("86"), 20, 20, 20, 20);
        Division bgGroup = new Division(nine);
        VerticalGroup ver = new VerticalGroup();
        ver.setMargin(50);
        // The last argument becomes the button's name, which the listener parses: 0 is settings, 1
        // is help, 2 is main menu and 3 is the password change.
        HorizontalGroup setHor = getHor(HomeAssets.atlas_home.findRegion("260"),HomeAssets.atlas_home.findRegion("173"),0);
        HorizontalGroup helpHor = getHor(HomeAssets.atlas_home.findRegion("305"),HomeAssets.atlas_home.findRegion("174"),1);
        HorizontalGroup backHor = getHor(HomeAssets.atlas_home.findRegion("306"), HomeAssets.atlas_home.findRegion("175"),2);
        HorizontalGroup pwdHor = getHor(HomeAssets.suo, HomeAssets.atlas_home.findRegion("734"),3);

        ver.addActor(setHor);
        ver.addActor(helpHor);
        ver.addActor(backHor);
        ver.addActor(pwdHor);

        // The panel is 150 wider and 80 taller than the rows. Placing the rows at x 75 centres
        // them horizontally and leaves 10 below and 70 above. The panel is then centred on the
        // base size, so a 400-wide panel on an 800 base width would start at x 200.
        bgGroup.setSize(ver.getWidth() + 150, ver.getHeight() + 80);
        ver.setPosition(75, 10);
        bgGroup.addActor(ver);
        bgGroup.setPosition((BaseConstant.BASE_WIDTH - bgGroup.getWidth()) / 2,
                (BaseConstant.BASE_HEIGHT - bgGroup.getHeight()) / 2);
        // Four rows make the panel reach the title; under it, the title shows over the panel's top
        // margin.
        gameLayout.addActorAt(0, bgGroup);

    }

    /**
     * Builds one row with the icon on the left, then a button named with the given index and wired
     * to clickListener, so that index chooses the action when the button is clicked.
     */
    public HorizontalGroup getHor(TextureRegion tuBiao, TextureAtlas.AtlasRegion ziTi, int name) {
        HorizontalGroup hor = new HorizontalGroup();
        hor.setMargin(20);
        Image tuBiaoImage = new Image(tuBiao);
        CustomButton button = new CustomButton(1, ziTi);
        button.setName(name+"");
        button.addListener(clickListener);

        hor.addActor(tuBiaoImage);
        hor.addActor(button);
        return hor;
    }
    FixPwdDialog pwdDialog;
    ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            // Names 0 to 3 come from getHor; any other index matches no case and does nothing.
            int index = Integer.valueOf(event.getListenerActor().getName());
            switch (index) {
                case 0:
                    System.out.println("设置");
                    SettingDiaLog set = new SettingDiaLog();
                    set.show(gameStage);
                    break;
                case 1:
                    System.out.println("帮助");
                    HelpDialog help = new HelpDialog();
                    help.show(gameStage);
                    break;
                case 2:
                    System.out.println("回主菜单");
                    // Returning to the menu goes through a confirmation, and only its left,
                    // confirming button gets a listener here.
                    MessageDialog mess = MessageDialog.make(PubAssets.sure, PubAssets.cancel,"是否返回主菜单?");
                    mess.show(gameStage);

                    mess.setLeftClickListener(new SingleClickListener() {
                        @Override
                        public void onClicked(InputEvent event, float x, float y) {
                            try {

                                JSONObject obj = new JSONObject();
                                obj.put("id", Singleton.getIntance().getUserInfo().getUser_id());
                                // The reported time is the sum of the two static counters in
                                // GameScreen.
                                obj.put("leiji_shijian", GameScreen.shijian + GameScreen.zaixian_shijian);
                                // The post is called inline and its reply is read at once, so the
                                // handler waits for the server before acting.
                                JSONObject	json = (JSONObject) Game.getIntance().getController().postt("offline",obj);
                                // A mess value of 0 counts as accepted: the session and reward
                                // data are cleared, timing stops and both counters return to 0
                                // before the menu screen replaces this one. Any other value keeps
                                // the player here with an error toast.
                                if(json.getInt("mess")==0){
                                    Singleton.getIntance().setUserInfo(null);
                                    Singleton.getIntance().setJiangli(null);
                                    GameScreen.isjishi = false;
                                    GameScreen.shijian = 0l;
                                    GameScreen.zaixian_shijian = 0l;

                                    Game.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD, Assets.STATED_MENU, true);
                                }else {
                                    BaseGame.getIntance().getListener().showToast("数据传输异常!");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                BaseGame.getIntance().getListener().showToast("数据传输异常!");
                            } catch (TimeroutException e) {
                                BaseGame.getIntance().getListener().showToast("数据传输异常!");
								Singleton.getIntance().setUserInfo(null);
								Singleton.getIntance().setJiangli(null);
                                GameScreen.isjishi = false;
                                GameScreen.zaixian_shijian = 0l;
                                Game.getIntance().change(new MenuScreen(), LoadType.DISS_LOAD, Assets.STATED_MENU, true);
                            }
                            // The dialog is hidden on every path, including after the screen
                            // change.
                            mess.hide();

                        }
                    });
                    break;
                case 3:
                    System.out.println("用户中心");
                    // Passing this screen as the IFix target routes the dialog's results to the
                    // methods below, and the dialog is kept in a field so Fix_Success can close
                    // it.
                    pwdDialog = new FixPwdDialog(SetMenuScreen.this);
                    pwdDialog.show(gameStage);
                    break;
            }
        }
    };

    @Override
    public void Fix_Success(JSONObject object) {
        BaseGame.getIntance().getListener().showToast("修改密码成功");
        // pwdDialog is null only if the password dialog was never opened from this screen.
        if(pwdDialog!=null){
            pwdDialog.hide();
        }
    }

    @Override
    public void Fix_Fail(JSONObject object) {
        // Failure only shows the toast and leaves the dialog open for another attempt.
        BaseGame.getIntance().getListener().showToast("修改密码失败,请重试");
    }

    @Override
    public void Fix_Cancle() {
    }
}
