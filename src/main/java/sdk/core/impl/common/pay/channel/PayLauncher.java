/*
 * Starts PayChannelActivity for a result, passing the pay info, pay type and scene as extras. The
 * calling activity gets the outcome back under request code 16.
 */
package sdk.core.impl.common.pay.channel;

import android.app.Activity;
import android.content.Intent;

import com.caltalia.sdk.api.PayInfo;
import com.caltalia.sdk.ui.activity.PayChannelActivity;

public class PayLauncher {
    public static boolean startPay(Activity activity, int payType, int scene, PayInfo payInfo) {
        Intent intent = new Intent(activity, PayChannelActivity.class)
                .putExtra("payinfo", payInfo).putExtra("pay_type", payType).putExtra("scene", scene);
        activity.startActivityForResult(intent, 16);
        // Returns true every time the activity is started.
        return true;
    }
}
