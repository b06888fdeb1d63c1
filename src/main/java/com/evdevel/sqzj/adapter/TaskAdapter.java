/*
 * Builds one list row per task: a touchable 330x70 Division with the list background and one label
 * holding the task name, with "(已完成)" appended when the task counts as finished. Daily tasks
 * compare counters from the shared DailyTaskInfo against fixed thresholds, and other tasks compare
 * their id with the main-task progress.
 */
package com.evdevel.sqzj.adapter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.garrafen.sqzj.actor.Division;
import com.garrafen.sqzj.assets.Assets;
import com.garrafen.sqzj.assets.HomeAssets;
import com.garrafen.sqzj.core.Adapter;
import com.garrafen.sqzj.entity.DailyTaskInfo;
import com.garrafen.sqzj.entity.Task;
import com.garrafen.sqzj.utils.Singleton;

public class TaskAdapter extends Adapter<Task> {
	@Override
	public Actor getView(int position) {
		Task task = getItem(position);
		Division back = new Division();
		back.setTouchable(Touchable.enabled);
		back.setSize(330, 70);
		back.setBackground(HomeAssets.listViewBack[0]);
		
		String taskName = "";
		// A dialog of "-1" marks a daily task; daily ids other than 100 to 103 never get the
		// suffix.
		if(task.getDialog().equals("-1")){//日常任务
			String wancheng = "";
			int taskId = task.getId(); 
			DailyTaskInfo dailyTaskInfo = Singleton.getIntance().getDailyTaskInfo();
			switch (taskId) {
			case 100:
				if(dailyTaskInfo.getFuben() >= 10){
					wancheng = "(已完成)";
				}
				break;
			case 101:
				if(dailyTaskInfo.getJjc() >= 5){
					wancheng = "(已完成)";
				}
				break;
			case 102:
				if(dailyTaskInfo.getDuanlian() >= 1){
					wancheng = "(已完成)";
				}
				break;
			case 103:
				if(dailyTaskInfo.getHaoyou() >= 3){
					wancheng = "(已完成)";
				}
				break;
			}
			taskName =task.getName() + wancheng;
		}else{
			int current_task = Singleton.getIntance().getMainTaskInfo().getCurrent_task();
			// Ids below current_task are finished; with current_task 7, task 5 is marked and task
			// 8 is not.
			if(task.getId() < current_task){
				taskName =task.getName() + "(已完成)";
			}else if(task.getId() == current_task){
				// The current task counts as finished only once end_time is later than start_time.
				if(Singleton.getIntance().getMainTaskInfo().end_time > Singleton.getIntance().getMainTaskInfo().start_time){
					taskName =task.getName() + "(已完成)";
				}else{
					taskName =task.getName();
				}
			}else{
				taskName =task.getName();
			}
		}
		Label nicknameLabel = new Label(taskName, Assets.skin, "toggle1");
		back.add(nicknameLabel);
		return back;
	}

}
