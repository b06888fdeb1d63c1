package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

/**
 * 替身（stand-in）：移动MM计费SDK的 Purchase。真正的SDK无法获得，这里只有本项目调用的成员。
 * 它不收费，总是回答未付款（附 getReason 给出的原因）；只有测试自己调用 setPaid(true) 才回答订购成功。
 */
public class Purchase {
	/** 订购成功，IAPListener 按此码记账 */
	private static final String PAID = "1030000";
	/** 计费不可用：替身从不扣费 */
	private static final String UNPAID = "1030401";

	private static final Purchase instance = new Purchase();
	private static boolean paid = false;

	public static Purchase getInstance() {
		return instance;
	}

	/** 只供测试调用 */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	public static String getReason(String code) {
		return PAID.equals(code) ? "订购成功" : "计费服务不可用（计费SDK替身）";
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(UNPAID);
	}

	public void order(Context context, String paycode, OnPurchaseListener listener) {
		HashMap<String, String> result = new HashMap<String, String>();
		result.put("Paycode", paycode);
		// Unlike the real SDK, which bills the user, nothing is charged here; the result follows
		// setPaid alone.
		listener.onBillingFinish(paid ? PAID : UNPAID, result);
	}
}
