/*
 * Counts down to a deadline shown as text beside a goods icon. setTime fixes the reference times
 * and starts the count, and each act then calls startTime. When the remaining time reaches zero,
 * end resets the label and stops the updates, and isEnd records that the countdown finished.
 */
package com.garrafen.sqzj.drawable;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.utils.Tools;

public class Timer extends HorizontalGroup {
	boolean isStart = false;
	long start_time;
	long end_time;
	long server_time;
	Label time;
	boolean isEnd=false;
	public GoodsDiv goods;

	public Timer(String name) {
		VerticalGroup ver = new VerticalGroup();
		Label jiShi = new Label(name, Assets.skin);
		jiShi.setColor(Color.valueOf("4e2b10ff"));
		time = new Label("00:00:00", Assets.skin);
		time.setColor(Color.valueOf("4e2b10ff"));
		ver.addActor(jiShi);
		ver.addActor(time);
		addActor(ver);
		goods = new GoodsDiv(HomeAssets.atlas_home.findRegion("86"));
		addActor(goods);

	}

	public void setTime(long end_time, long start_time, long server_time) {
		this.end_time = end_time;
		this.start_time = start_time;
		this.server_time = server_time;
		isStart = true;
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (isStart)
			startTime();
	}

	public void startTime() {
		long now_time = System.currentTimeMillis();
		// Estimates the current server time by adding the local time elapsed since start_time to
		// server_time. For example, server_time 1,000,000, start_time 500,000 and now 503,000 give
		// 1,003,000, and end_time 1,010,000 leaves 7,000. All values must share the millisecond
		// scale of System.currentTimeMillis.
		long begin_time = server_time + (now_time - start_time);
		long has_time = end_time - begin_time;

		if (has_time <= 0) {
			end();
			isEnd=true;//记录倒计时状态
		}
			
		else {
			time.setText(Tools.getTime(has_time));
		}
	}

	public void end() {
		time.setText("00:00:00");
		isStart = false;
	}

	/**
	 * isEnd stays true after the countdown ends until setEnd(false) is called; setTime does not
	 * clear it.
	 */
	public boolean getEnd() {
		return isEnd;
	}

	public void setEnd(boolean isEnd) {
		this.isEnd = isEnd;
	}

}
