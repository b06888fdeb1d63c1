/*
 * Builds a two-panel shop screen where the right panel lists items and holds buy, top-up and
 * gift-pack buttons, and the left panel shows the selected item's picture, name, description and
 * price plus the player's two currency balances. loadData fills the adapter with 13 item records
 * and shows the first one; a list tap calls click, which goes through setmess to refresh the
 * detail labels and xiangQingGoods. The buy button reads the item back from xiangQingGoods, asks
 * for confirmation in a MessageDialog, then calls Shop.buyItem with this screen as the callback,
 * and buySuccess re-reads the balances from the Singleton user info. The top-up and gift-pack
 * dialogs pay through the platform listener and on success send a "requestSMS" message;
 * buypropsbygoldresult applies the "buyresult" outcome to the user info and refreshes the
 * balances.
 */
package com.garrafen.sqzj.screen;

import atg.taglib.json.util.JSONException;
import atg.taglib.json.util.JSONObject;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.evdevel.anotation.Param;
import com.evdevel.anotation.Request;
import com.evdevel.sqzj.adapter.ShopAdapter;
import com.garrafen.sqzj.Game;
import com.garrafen.sqzj.actor.CustomButton;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.actor.ScrollPane;
import com.garrafen.sqzj.actor.Title;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.base.BaseGame;
import com.garrafen.sqzj.core.BuySuccessCallBack;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.core.ListView;
import com.garrafen.sqzj.dialog.ChongZhiDialog;
import com.garrafen.sqzj.dialog.LibaoDialog;
import com.garrafen.sqzj.dialog.MessageDialog;
import com.garrafen.sqzj.drawable.GoodsDiv;
import com.garrafen.sqzj.drawable.HorizontalGroup;
import com.garrafen.sqzj.emums.LoadType;
import com.garrafen.sqzj.interfaces.Shop;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.utils.Items;
import com.garrafen.sqzj.utils.Singleton;

import java.util.ArrayList;

/**
 * 商店界面
 */
public class ShopScreen extends GameScreen implements ListView.ListViewSelectedIndex, Shop.ShopInterface {
    /**
     * Created in right(); this screen is registered as its selection callback, so taps arrive in
     * click(int).
     */
    ListView shopListView;
    Label daojuName;
    Label xiangQing;
    Label jiaGe;
    /**
     * Holds the JSON of the item now shown; the buy handler reads its equipment back from here, so
     * setmess must have run before the buy button is used, which loadData does for the first item.
     */
    GoodsDiv xiangQingGoods;
    ShopAdapter adapter;
    /**
     * Both balance labels are filled once in left() and updated only by buySuccess.
     */
    Label shanBiLabel;
    Label shiBiLabel;
    /**
     * Attached to the close button only; it returns to HomeScreen.
     */
    ClickListener listener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            BaseGame.getIntance().change(new HomeScreen(), LoadType.NODISS_NOLOAD, Assets.STATED_HOME, false);
        }
    };

    @Override
    protected Image setBackgroud() {
        Image image = new Image(HomeAssets.home_background);
        // Stretched to the full base resolution so it covers the whole layout.
        image.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
        return image;
    }

    @Override
    protected void build() {
        // Two 480×540 halves placed side by side at x 0 and x 480.
        Table left = new Table();
        left.setSize(480, 540);
        left.setBackground(PubAssets.jvchiRegion);
        Table right = new Table();
        right.setSize(480, 540);
        right.setBackground(PubAssets.jvchiRegion);
        left.setPosition(0, 0);
        right.setPosition(480, 0);
        gameLayout.addActor(left);
        gameLayout.addActor(right);
        // left() and right() assign the label, list and adapter fields, so build must run before
        // loadData and setmess use them.
        left(left);
        right(right);
        // Three images at x 440 sit over the seam between the halves, at y 100, 260 and 420.
        for (int i = 0; i < 3; i++) {
            Image shengziImage = new Image(HomeAssets.shengzi);
            shengziImage.setPosition(440, i * 160 + 100);
            gameLayout.addActor(shengziImage);
        }
        //关闭按键
        ImageButton close = new ImageButton(new TextureRegionDrawable(PubAssets.shut[0]), new TextureRegionDrawable(PubAssets.shut[1]));
        close.addListener(listener);
        close.setName("100");
        // Pinned to the top-right corner of gameLayout.
        close.setPosition(gameLayout.getWidth() - close.getWidth(), gameLayout.getHeight() - close.getHeight());
        gameLayout.addActor(close);
    }

    /**
     * 右边
     */
    private void right(Table right) {
        Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.atlas_home.findRegion("54"));
        title.setPosition((right.getWidth() - title.getWidth()) / 2, right.getHeight() - title.getHeight());
        right.addActor(title);
        shopListView = new ListView(400, 400, 20);
        shopListView.setFixed(true);
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle(null, null, null, new TextureRegionDrawable(HomeAssets.listViewStype[0]), new TextureRegionDrawable(HomeAssets.listViewStype[1]));
        shopListView.getScrollPane().setStyle(style);
        shopListView.setPosition(40, 75);
        // Routes list selections to click(int), which updates the left panel.
        shopListView.setListViewSelectedIndex(this);

        // The same adapter instance later receives the items in loadData, which sets it on the
        // list again.
        adapter = new ShopAdapter();
        shopListView.setAdapter(adapter);
        right.addActor(shopListView);
        HorizontalGroup anNiuHor = new HorizontalGroup();
        anNiuHor.setMargin(40);
        // The three buttons share clickListener, which tells them apart only by the names
        // "goumai", "chongzhi" and "libao".
        CustomButton gouMai = new CustomButton(0, HomeAssets.atlas_home.findRegion("95"));
        gouMai.setName("goumai");
        gouMai.addListener(clickListener);
        anNiuHor.addActor(gouMai);
        CustomButton chongZhi = new CustomButton(0, HomeAssets.atlas_home.findRegion("96"));
        chongZhi.setName("chongzhi");
        chongZhi.addListener(clickListener);
        anNiuHor.addActor(chongZhi);
        CustomButton liBao = new CustomButton(0, HomeAssets.atlas_home.findRegion("739"));
        liBao.setName("libao");
        liBao.addListener(clickListener);
        anNiuHor.addActor(liBao);
        // Centred only after all three buttons are added, so centring uses the group's width with
        // its children in place.
        anNiuHor.setPosition((right.getWidth() - anNiuHor.getWidth()) / 2, 20);
        right.addActor(anNiuHor);
    }

    /**
     * 左边
     */
    private void left(Table left) {
        Title title = new Title(HomeAssets.chengTitleBack, HomeAssets.atlas_home.findRegion("53"));
        title.setPosition((left.getWidth() - title.getWidth()) / 2, left.getHeight() - title.getHeight() - 24);
        // The nine-patch keeps 20-pixel borders on every side while the division is stretched to
        // 400×400.
        NinePatch nine = new NinePatch(HomeAssets.atlas_home.findRegion("86"), 20, 20, 20, 20);
        Division div = new Division(nine);
        div.setSize(400, 400);
        xiangQing = new Label("", Assets.skin);
        xiangQing.setColor(new Color(0.9f, 0.8f, 0.47f, 1));
        // The description label is wrapped at 380 wide and placed 50 below the division's centre;
        // setmess fills its text.
        xiangQing.setPosition(15, (div.getHeight() - xiangQing.getHeight()) / 2 - 50);
        xiangQing.setWidth(380);
        xiangQing.setWrap(true);
        div.addActor(xiangQing);
        xiangQingGoods = new GoodsDiv(HomeAssets.atlas_home.findRegion("72"));
        xiangQingGoods.setPosition(30, div.getHeight() - xiangQingGoods.getHeight() - 50);
        div.addActor(xiangQingGoods);
        // Static heading; the field daojuName below holds the changing item name and sits 20
        // pixels under it, starting with placeholder text that setmess replaces.
        Label daoJuName = new Label("物品名字", Assets.skin, "toggle");
        daoJuName.setScale(1.2f);
        daoJuName.setPosition((div.getWidth() - daoJuName.getWidth()) / 2, xiangQingGoods.getY() + xiangQingGoods.getHeight() - daoJuName.getHeight());
        div.addActor(daoJuName);
        daojuName = new Label("好名字0", Assets.skin, "toggle1");
        daojuName.setPosition(daoJuName.getX(), daoJuName.getY() - daojuName.getHeight() - 20);
        div.addActor(daojuName);
        Label daoJuXiangQing = new Label("道具详情:", Assets.skin, "toggle");
        daoJuXiangQing.setScale(1.2f);
        daoJuXiangQing.setPosition(xiangQingGoods.getX(), xiangQingGoods.getY() - 50);
        div.addActor(daoJuXiangQing);
        // Placeholder price; setmess overwrites it when a price is not -1.
        jiaGe = new Label("贝壳价;  100", Assets.skin, "toggle1");
        jiaGe.setPosition(30, 50);
        div.addActor(jiaGe);

        //钱
        HorizontalGroup qianHor = new HorizontalGroup();
        qianHor.setMargin(40);
        //贝壳
        Group shanBiGroup = new Group();
        Image shanBiImage = new Image(HomeAssets.atlas_home.findRegion("74"));
        shanBiGroup.setSize(shanBiImage.getWidth(), shanBiImage.getHeight());
        shanBiGroup.addActor(shanBiImage);
        // Balances are read from the Singleton user info at build time.
        shanBiLabel = new Label(Singleton.getIntance().getUserInfo().getUser_hcoin() + "", Assets.skin, "toggle1");
        shanBiLabel.setPosition((shanBiGroup.getWidth() - shanBiLabel.getWidth()) / 2 + 20, (shanBiGroup.getHeight() - shanBiLabel.getHeight()) / 2 - 5);
        shanBiGroup.addActor(shanBiLabel);
        qianHor.addActor(shanBiGroup);
        //石
        Group shiBiGroup = new Group();
        Image shiBiImage = new Image(HomeAssets.atlas_home.findRegion("75"));
        // Sized from the hcoin image rather than its own, so both currency groups get the same
        // box.
        shiBiGroup.setSize(shanBiImage.getWidth(), shanBiImage.getHeight());
        shiBiGroup.addActor(shiBiImage);
        shiBiLabel = new Label(Singleton.getIntance().getUserInfo().getUser_mcoin() + "", Assets.skin, "toggle1");
        shiBiLabel.setPosition((shiBiGroup.getWidth() - shiBiLabel.getWidth()) / 2 + 20, (shiBiGroup.getHeight() - shiBiLabel.getHeight()) / 2 - 5);
        shiBiGroup.addActor(shiBiLabel);
        qianHor.addActor(shiBiGroup);
        // The division is centred in the left half and raised 20 pixels to leave room for the
        // balance row below.
        div.setPosition((left.getWidth() - div.getWidth()) / 2, (left.getHeight() - div.getHeight()) / 2 + 20);
        qianHor.setPosition((left.getWidth() - qianHor.getWidth()) / 2, 20);
        left.addActor(div);
        left.addActor(qianHor);
        // Added last so the title draws above the division.
        left.addActor(title);
    }

    /**
     * One handler for the buy, top-up and gift-pack buttons, chosen by the clicked actor's name.
     */
    ClickListener clickListener = new ClickListener() {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            String name = event.getListenerActor().getName();
            try {
                if (name.equals("goumai")) {
                    // Uses whichever item setmess last put into xiangQingGoods.
                    final JSONObject obj = xiangQingGoods.getEquipment();
                    String daojuname = obj.getString("name");
                    String qian = "";
                    // -1 means no price in that currency; hcoin is checked second, so it wins when
                    // both are set, e.g. mcoin 500 and hcoin 20 give "贝壳20".
                    if (obj.getInt("mcoin") != -1) {
                        qian = "石币" + obj.getInt("mcoin");
                    }
                    if (obj.getInt("hcoin") != -1) {
                        qian = "贝壳" + obj.getInt("hcoin");
                    }
                    MessageDialog mess = MessageDialog.make(PubAssets.sure, PubAssets.cancel, "是否购买" + daojuname + "道具?" + "\n您将花费" + qian + "个!");
                    mess.show(gameStage);
                    // The purchase runs only from the dialog's left (confirm) button.
                    mess.setLeftClickListener(new SingleClickListener() {
                        @Override
                        public void onClicked(InputEvent event, float x, float y) {
                            int money = 0;
                            int type = 0;
                            try {
                                // Same order as the text above: type 0 is mcoin, type 1 is hcoin
                                // and hcoin wins; if both are -1, money stays 0 and type stays 0.
                                if (obj.getInt("mcoin") != -1) {
                                    money = obj.getInt("mcoin");
                                    type = 0;
                                }
                                if (obj.getInt("hcoin") != -1) {
                                    money = obj.getInt("hcoin");
                                    type = 1;
                                }
                                // Passing this screen as the Shop.ShopInterface makes its
                                // buySuccess refresh the balance labels after the purchase.
                                Shop.buyItem(obj.getInt("equip"), money, type, ShopScreen.this);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (name.equals("chongzhi")) {
                // The dialog is subclassed so that choosing a package starts a platform payment.
                ChongZhiDialog chongZhi = new ChongZhiDialog() {
                    @Override
                    public void buyItem(int id) {
                        super.buyItem(id);
                        System.err.println("id = " + id);
                        // Final so the success callback can send the package id later.
                        final JSONObject data = new JSONObject();
                        try {
                            data.put("pid", id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        String buyCode = "";
                        // Each known package id picks one pay code, e.g. id 41 gives
                        // "PAY_CODE_06".
                        if (id == 46) {
                            buyCode = "PAY_CODE_01";
                        }
                        if (id == 51) {
                            buyCode = "PAY_CODE_02";
                        }
                        if (id == 52) {
                            buyCode = "PAY_CODE_03";
                        }
                        if (id == 53) {
                            buyCode = "PAY_CODE_04";
                        }
                        if (id == 54) {
                            buyCode = "PAY_CODE_05";
                        }
                        if (id == 41) {
                            buyCode = "PAY_CODE_06";
                        }
                        if (id == 42) {
                            buyCode = "PAY_CODE_07";
                        }
                        if (id == 43) {
                            buyCode = "PAY_CODE_08";
                        }
                        if (id == 13) {
                            buyCode = "PAY_CODE_09";
                        }
                        if (id == 10) {
                            buyCode = "PAY_CODE_10";
                        }
                        if (id == 4) {
                            buyCode = "PAY_CODE_11";
                        }
                        // The platform listener runs the payment; only on success is the pid sent
                        // to the server as "requestSMS".
                        BaseGame.getIntance().getListener().buyItem(buyCode, new BuySuccessCallBack() {
                            @Override
                            public void buySuccess(String payCode) {
                                Game.getIntance_2().send("requestSMS", data);
                            }
                        });
                    }
                };

                chongZhi.show(gameStage);
            }
            if (name.equals("libao")) {
                LibaoDialog libao = new LibaoDialog() {
                    @Override
                    public void buyItem(int id) {
                        super.buyItem(id);
                        final JSONObject data = new JSONObject();
                        try {
                            data.put("pid", id);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Gift packs need no table: the pay code is "0" followed by the id, e.g.
                        // id 7 gives "07".
                        BaseGame.getIntance().getListener().buyItem("0" + id, new BuySuccessCallBack() {
                            @Override
                            public void buySuccess(String payCode) {
                                Game.getIntance_2().send("requestSMS", data);
                            }
                        });
                    }
                };
                libao.show(gameStage);
            }
        }
    };

    @Override
    protected void loadData() {
        // Fully qualified because the imported name Shop already refers to the interface.
        ArrayList<com.garrafen.sqzj.entity.Shop> shops = new ArrayList<com.garrafen.sqzj.entity.Shop>();
        // Takes the records keyed 101 to 113; the first one (101) is also shown in the left panel,
        // so the buy button has an item from the start.
        for (int i = 0; i < 13; i++) {
            JSONObject obj = Items.getItems().get(i + 101);
            com.garrafen.sqzj.entity.Shop shop = new com.garrafen.sqzj.entity.Shop();
            shop.setObj(obj);
            if (i == 0) {
                setmess(obj);
            }
            shops.add(shop);
        }
        adapter.setItems(shops);
        // setAdapter is called again on the render thread so the list rebuilds with the items just
        // set.
        Gdx.app.postRunnable(new Runnable() {
            @Override
            public void run() {
                shopListView.setAdapter(adapter);
            }
        });
    }

    @Override
    public void click(int index) {
        System.out.println(index);
        // Maps the tapped row back to its entry in the adapter and shows that entry's JSON.
        com.garrafen.sqzj.entity.Shop shop = adapter.getItem(index);
        setmess(shop.getObjInfo());

    }

    /**
     * Updates xiangQingGoods before reading any key, so a missing "name" or "desc" still changes
     * the selected item but leaves the labels partly stale.
     */
    public void setmess(JSONObject shopJson) {
        xiangQingGoods.setEquipment(shopJson, GoodsDiv.DAOJU);
        try {
            daojuName.setText(shopJson.getString("name"));
            xiangQing.setText(shopJson.getString("desc"));
            // hcoin is applied after mcoin and overwrites it; if both are -1, the price label
            // keeps the previous item's text.
            if (shopJson.getInt("mcoin") != -1) {
                jiaGe.setText("石币价:  " + shopJson.getInt("mcoin"));
            }
            if (shopJson.getInt("hcoin") != -1) {
                jiaGe.setText("贝壳价:  " + shopJson.getInt("hcoin"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void buySuccess() {
        // Only re-reads the user info; the purchase or result handler must update it first.
        shanBiLabel.setText(Singleton.getIntance().getUserInfo().getUser_hcoin() + "");
        shiBiLabel.setText(Singleton.getIntance().getUserInfo().getUser_mcoin() + "");
    }

    /**
     * Code 0 counts as success; any other code only shows the failure toast and leaves the user
     * info and labels unchanged.
     */
    @Request(value = "buyresult")
    public void buypropsbygoldresult(@Param(value = "code") Integer code, @Param(value = "goods_id") Integer pid) {
        if (code == 0) {
            BaseGame.getIntance().getListener().showToast("充值成功");
            // Goods 41 sets energy to 100; the other listed ids call setQian with currency type 0
            // or 1 and a fixed amount; an unlisted id changes nothing but still refreshes the
            // labels.
            if (pid == 41) {
                Singleton.getIntance().getUserInfo().setUser_energy(100);
            } else if (pid == 42) {
                Singleton.getIntance().getUserInfo().setQian(0, -50000);
            } else if (pid == 45) {
                Singleton.getIntance().getUserInfo().setQian(1, -10);
            } else if (pid == 46) {
                Singleton.getIntance().getUserInfo().setQian(1, -1);
            } else if (pid == 51) {
                Singleton.getIntance().getUserInfo().setQian(1, -15);
            } else if (pid == 52) {
                Singleton.getIntance().getUserInfo().setQian(1, -40);
            } else if (pid == 53) {
                Singleton.getIntance().getUserInfo().setQian(1, -100);
            } else if (pid == 54) {
                Singleton.getIntance().getUserInfo().setQian(1, -150);
            }
            buySuccess();
        } else {
            BaseGame.getIntance().getListener().showToast("充值失败");
        }
    }

}
