/*
 * Receives the purchase SDK's callbacks and turns each finished billing, query, unsubscribe or
 * init step into a result string. Billing, query and unsubscribe print that text and close the
 * progress dialog on the MainActivity given to the constructor. Init instead posts its text to the
 * IAPHandler as message 10000. A billing result with code 1030000 also notifies the game listener
 * through mmPayBack, and the download/apply hooks do nothing.
 */
package com.evdevel.MM;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.garrafen.sgmzMM.MainActivity;
import com.garrafen.sqzj.Game;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

	public class IAPListener implements OnPurchaseListener{
		private final String TAG = "IAPListener";
		/**
		 * Set by casting the constructor's Context, so the listener must be built with a
		 * MainActivity or construction throws ClassCastException.
		 */
		private MainActivity context;
	    private IAPHandler iapHandler;

	    public IAPListener(Context context, IAPHandler iapHandler) {
	        this.context = (MainActivity)context;
	        this.iapHandler = iapHandler;
	    }

	    @Override
	    public void onAfterApply() {
	    }

	    @Override
	    public void onAfterDownload() {
	    	
	    }

	    @Override
	    public void onBeforeApply() {
	    	
	    }

	    @Override
	    public void onBeforeDownload() {
	    	
	    }

	    @Override
	    public void onBillingFinish(String code, HashMap arg1) {
	    	// Starts as the success text and is replaced only when the code is not 1030000. For
	    	// example, 1030000 calls mmPayBack and prints this text, while any other code prints
	    	// the reason from Purchase.getReason.
	    	String result = "订购结果：订购成功";
	        String payCode = (String) arg1.get("Paycode");
	        if("1030000".equalsIgnoreCase(code)){
	        	Game.getIntance_2().getListener().mmPayBack();
	        }else{
	        	result = "订购结果：" + Purchase.getReason(code);
	    	}
	        // Runs after either branch, so the progress dialog closes whether the purchase
	        // succeeded or not.
	        context.dismissProgressDialog();
	        System.out.println(result);
	    	
	    }

	    @Override
	    public void onInitFinish(String code) {
	        Log.d(TAG, "Init finish, status code = " + code);
	        System.err.println("Init finish, status code = " + code);
            // The text reaches iapHandler as msg.obj with what 10000, and the handler decides how
            // to show it.
            Message msg = iapHandler.obtainMessage(10000);
            String result = "初始化结果：" + Purchase.getReason(code);
            msg.obj = result;
            msg.sendToTarget();
	        // 初始化的状态由参数code得到
	    }

	    @Override
	    public void onQueryFinish(String code, HashMap arg1) {
	        Log.d(TAG, "license finish, status code = " + code);

	        iapHandler.obtainMessage(10002);
	        String result = "查询成功,该商品已购买";
	        // Any code other than 1050000 yields only the reason text. 1050000 keeps the success
	        // text and appends LeftDay, OrderId and Paycode, each only when present and not blank.
	        if(code.compareTo("1050000")!=0){
	        	result = "查询结果："+Purchase.getReason(code);
	        }else{
	        	String leftday = (String) arg1.get("LeftDay");
	        	if (leftday!=null && leftday.trim().length() != 0){
	        	result +=  ",剩余时间 ： " + leftday;
	        	}
	        	String orderID = (String) arg1.get("OrderId");
	        	if (orderID!=null && orderID.trim().length() != 0){
	        	result +=  ",OrderID ： " + orderID;
	        	}
	        	
	        	String paycode = (String) arg1.get("Paycode");
	        	if (paycode!=null && paycode.trim().length() != 0){
	        	result +=","+"Paycode:"+paycode;
	  	   
	        	}
	        }
	        System.out.println(result);
	        context.dismissProgressDialog();
	    }

		@Override
		public void onUnsubscribeFinish(String code) {
			String result = "退订结果：";
	        result += Purchase.getReason(code);
	        System.out.println(result);
	        context.dismissProgressDialog();
		}

}
