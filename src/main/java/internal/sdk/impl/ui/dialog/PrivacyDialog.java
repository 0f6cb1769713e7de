/*
 * Non-cancelable dialog linking the user and privacy protocol URLs from PrivacyConfig; agreeing
 * calls JzSDK.agreePrivacy, and closing either way clears isShowing and tells the privacy listener
 * whether agreement is stored.
 */
package internal.sdk.impl.ui.dialog;

import android.app.Activity;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.caltalia.sdk.api.JzSDK;

import internal.sdk.impl.core.base.SdkContext;
import internal.sdk.impl.core.util.PrivacyConfig;
import sdk.core.impl.common.util.R;
import sdk.core.impl.ui.dialog.CommonDialog;

public class PrivacyDialog extends CommonDialog {
    public static boolean isShowing;

    public PrivacyDialog(Activity activity) {
        super(activity, "用户协议和隐私政策");
        setCancelable(false);
        // Html.fromHtml turns both links into spans, and the movement method set next makes them
        // tappable.
        setMessage(Html.fromHtml("请阅读并同意<a href='" + PrivacyConfig.getUserProtocolUrl() + "'>《用户协议》</a>和<a href='"
                + PrivacyConfig.getPrivacyProtocolUrl() + "'>《隐私政策》</a>后开始游戏。"));
        ((TextView) findViewById(R.id.tv_message)).setMovementMethod(LinkMovementMethod.getInstance());
        // Declining just closes the dialog; the listener then gets false unless agreement was
        // stored earlier.
        setNegativeText("不同意");
        setPositiveButton("同意", v -> JzSDK.agreePrivacy());
        // Agreeing has been stored by the time the dialog closes.
        setOnDismissListener(d -> {
            isShowing = false;
            if (SdkContext.getOnPrivacyListener() != null) {
                SdkContext.getOnPrivacyListener().onPrivacyClick(SdkContext.isPrivacyAgreed());
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Set after super.show, so the flag becomes true once the dialog has been shown.
        isShowing = true;
    }
}
