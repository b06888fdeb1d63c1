/*
 * Callback passed to BridgeListener.buyItem; buySuccess receives a single string argument.
 */
package com.garrafen.sqzj.core;

public interface BuySuccessCallBack {
	public void buySuccess(String cb);
}
