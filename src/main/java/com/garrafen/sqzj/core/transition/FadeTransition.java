/*
 * Fades the game's shared transition image: hiding animates its alpha up to opaque and then runs
 * the callback, while showing animates it down to transparent and then runs the callback. A
 * boolean flag records the hidden state. show never clears that flag, so setState is the only way
 * to set it back to false.
 */
package com.garrafen.sqzj.core.transition;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.garrafen.sqzj.base.BaseGame;

public class FadeTransition implements BaseTransition {

	private float duration;
	private boolean idHiddened=false;

	public FadeTransition(float duration) {
		this.duration = duration;
	}

	@Override
	public void hidden(Runnable runnable) {
		BaseGame.getIntance().getTransitionImage().addAction(hiddenAction(runnable));
	}

	@Override
	public void show(Runnable runnable) {
		
		System.out.println("idHiddened == "+idHiddened);
		BaseGame.getIntance().getTransitionImage().addAction(showAction(runnable));
	}
	public Action hiddenAction(Runnable runnable){
		// The trailing zero-length alpha step keeps the image fully opaque after the callback has
		// run.
		return Actions.sequence(Actions.alpha(1f, duration),Actions.run(runnable),changeStageAction());
	}
	public Action showAction(Runnable runnable){
		return Actions.sequence(Actions.alpha(0f, duration),Actions.run(runnable));
	}
	public Action changeStageAction(){
		idHiddened=true;
		return Actions.alpha(1f, 0);
	}
	@Override
	public boolean isHiddened() {
		return idHiddened;
	}
	public void setState(boolean state){
		idHiddened = state;
	}

}
