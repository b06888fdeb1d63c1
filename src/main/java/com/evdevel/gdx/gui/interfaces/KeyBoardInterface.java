package com.evdevel.gdx.gui.interfaces;

import com.badlogic.gdx.scenes.scene2d.ui.TextField.OnscreenKeyboard;

/**
 * 平台键盘接口，由各平台的启动类实现：输入框获得焦点时调用show(true)弹出键盘。
 */
public interface KeyBoardInterface extends OnscreenKeyboard {
}
