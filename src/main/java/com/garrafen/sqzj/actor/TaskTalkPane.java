/*
 * Shows a task's dialogue as a full-screen overlay with a translucent panel, a typing label, a
 * speaker portrait that slides in and a next arrow. The constructor splits the dialogue into pages
 * of 150 characters and starts typing the first one. When a page finishes typing, the label
 * callback fades the arrow in and advances page; tapping the arrow types the next page, or after
 * the last one hides the overlay and calls the TaskChuLiCallback's onEnd.
 */
package com.garrafen.sqzj.actor;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.PubAssets;
import com.garrafen.sqzj.base.BaseConstant;
import com.garrafen.sqzj.core.GameScreen;
import com.garrafen.sqzj.entity.Task;
import com.garrafen.sqzj.interfaces.SingleClickListener;
import com.garrafen.sqzj.screen.CoreScreen;
import com.garrafen.sqzj.utils.Singleton;

/**
 * 任务对话框 可以点击，当前这一情节结束后点击会显示 ▲
 */
@SuppressWarnings("unused")
public class TaskTalkPane {
	// 该任务的信息
	Task task;

	String[] taskTalk = {};

	// 该场景对象
	private GameScreen screen;

	private Image renwu;

	public Table layout1;
	public Table layout;

	/**
	 * Index of the next page to type; it equals content.length once the last page has finished.
	 */
	public int page;
	private String[] content;
	public PrintLabel label;
	
	private TaskChuLiCallback callback;

	/**
	 * creat a TaskTalk panel
	 * 
	 * @param layer
	 * @param task
	 */

	@SuppressWarnings("deprecation")
	public TaskTalkPane(Stage layer, Task task) {
		this.task = task;
		layout = new Table();
		layout.setTouchable(Touchable.enabled);
		layout.setSize(BaseConstant.BASE_WIDTH, BaseConstant.BASE_HEIGHT);
		layout.setPosition((layer.getWidth() - layout.getWidth()) / 2, 0);
		layer.addActor(layout);

		String desc = task.getDialog();
		int k = 0;
		String s = "";
		char[] arrDesc = desc.toCharArray();
		int pageCount;
		// Ceiling division: 320 characters give 3 pages and 300 give 2. The dialogue must not be
		// empty, because zero pages leave no content[0] for the label below.
		if (arrDesc.length % 150 == 0) {
			pageCount = arrDesc.length / 150;
		} else {
			pageCount = arrDesc.length / 150 + 1;
		}
		// 当前页序号
		int index = 0;
		content = new String[pageCount];
		// k counts characters on the current page; at 150 the character opens a new page and k is
		// back at 1 after the increment, so 320 characters fill pages of 150, 150 and 20.
		for (int i = 0; i < arrDesc.length; i++) {
			if (arrDesc.length <= 150) {
				s += arrDesc[i];
				content[index] = s;
			} else if (k < 150) {
				s += arrDesc[i];
				content[index] = s;
			} else {
				s = "";
				s += arrDesc[i];
				index++;
				content[index] = s;
				k = 0;
			}
			k++;
		}

		label = new PrintLabel(content[page], Assets.skin);// 第一页
		label.setSpeed(0.003f);
		label.setPosition(20, 20);
		label.setSize(700, 160);
		label.setAlignment(Align.top | Align.left); // 左上对齐
		label.setWrap(true);

		Sprite sprite = new Sprite(Assets.transition);

		sprite.setSize(BaseConstant.SCREEN_WIDTH, BaseConstant.SCREEN_WIDTH);

		Image back = new Image(sprite);
		back.getColor().a = 0.9f;
		back.setSize(BaseConstant.BASE_WIDTH, 200);

		next = new MailButton(new TextureRegionDrawable(
				PubAssets.arrow[0]), new TextureRegionDrawable(
				PubAssets.arrow[1]));
		next.setScaleY(0.8f);
		next.setVisible(false);
		next.setPosition(710, 5);
		next.start();

		// Role 0 uses the portrait region named by the player's profession number; roles 1 and 2
		// use NPC portraits. Any other role leaves renwu unset, so role must be 0, 1 or 2.
		int role = task.getRole();
		if (role == 0) {
			int profession = Singleton.getIntance().getUserInfo()
					.getUser_profession();
			renwu = new Image(PubAssets.atlas_public.findRegion(""
					+ profession));
		} else if (role == 1) {
			renwu = new Image(PubAssets.npc[1]);
		} else if (role == 2) {
			renwu = new Image(PubAssets.npc[0]);
		}
		// Starts off to the right at x 900 and eases in to x 700 over one second.
		renwu.setPosition(900, 0);
		renwu.addAction(Actions.moveTo(700, 0, 1, Interpolation.circleOut));

		layout.addActor(back);
		layout.addActor(label);
		layout.addActor(renwu);
		layout.addActor(next);

		next.addListener(new SingleClickListener() {

			@Override
			public void onClicked(InputEvent event, float x, float y) {
				next.setVisible(false);
				// page already points at the next untyped page. Once every page has been typed,
				// the arrow hides the pane and reports the end to the callback.
				if (page < content.length) {
					label.setText(content[page]);
				}else {
					hide();
					end();
				}
			}

		});
		
		label.setCallback(new PrintLabel.PrintCallback() {
			@Override
			public void onEnd(PrintLabel printLabel) {
				if(page<content.length){    //分页
					next.setVisible(true);
					// The arrow starts transparent and fades in after half a second.
					next.getColor().a = 0;
					next.addAction(Actions.delay(0.5f, Actions.fadeIn(1,
							Interpolation.circleOut))); // 淡入
					page++;
				}else{
					end();
				}
			}
		});
		
	}

	/**
	 * 显示对话框
	 */

	public void show() {
		layout.setVisible(true);
	}
	
	/**
	 * 全部完成
	 */
	public void end(){
		if(callback!=null){
			callback.onEnd();
		}
	}
	
	public void setCallback(TaskChuLiCallback callback) {
		this.callback = callback;
	}
	
	public interface TaskChuLiCallback{
		
		//下一条
		public void next();
		
		//全部对话完成
		public void onEnd();
	}

	/**
	 * Only hides the layout; the pane stays on the stage, and show() can make it visible again.
	 */
	public void hide() {
		layout.setVisible(false);
		if (screen != null) {
			if (screen instanceof CoreScreen) {
				((CoreScreen) screen).startTest();
			}
		}
	}

	public GameScreen getScreen() {
		return screen;
	}

	public void setScreen(GameScreen screen) {
		this.screen = screen;
	}

	/**
	 * 下一页按钮
	 */
	public MailButton next;

}
