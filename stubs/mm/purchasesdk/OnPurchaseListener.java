package mm.purchasesdk;

import java.util.HashMap;

/**
 * 替身（stand-in）：移动MM计费SDK的回调接口。真正的SDK无法获得，这里只有 IAPListener 实现的方法。
 */
public interface OnPurchaseListener {

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(String code, HashMap arg1);

	void onInitFinish(String code);

	void onQueryFinish(String code, HashMap arg1);

	void onUnsubscribeFinish(String code);
}
