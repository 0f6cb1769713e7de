/*
 * Result dialog that says the order's outcome is still being confirmed and shows the order id.
 */
package sdk.core.impl.ui.dialog;

import android.app.Activity;

public class PayResultDialog extends CommonDialog {
    public PayResultDialog(Activity activity, String orderId, int type) {
        super(activity, "支付结果");
        setMessage("订单支付结果确认中，请稍后在游戏内查看到账情况。\n订单号：" + orderId);
    }
}
