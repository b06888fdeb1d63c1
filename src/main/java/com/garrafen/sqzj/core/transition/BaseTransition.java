/*
 * Contract for transitions that hide or reveal content and then run a callback.
 */
package com.garrafen.sqzj.core.transition;

public interface BaseTransition {
	public void hidden(Runnable runnable);
	public void show(Runnable runnable);
	public boolean isHiddened();
}
