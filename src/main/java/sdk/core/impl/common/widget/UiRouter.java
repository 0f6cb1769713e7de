/*
 * Routes two UI actions. The title button defers to BaseTitleActivity when the activity is one,
 * and otherwise finishes it. The recharge page opens through an ACTION_VIEW intent to the server's
 * /recharge path, with the session token as a query parameter.
 */
package sdk.core.impl.common.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.caltalia.sdk.common.base.BaseTitleActivity;

import internal.sdk.impl.core.account.UserSession;
import internal.sdk.impl.core.base.SdkContext;

public class UiRouter {
    public static void handleTitleButton(Activity activity) {
        if (activity instanceof BaseTitleActivity) {
            ((BaseTitleActivity<?>) activity).onTitleBackPressed();
        } else {
            activity.finish();
        }
    }

    /** A null context opens the page from the application. */
    public static void openRecharge(Context context) {
        Context from = context == null ? SdkContext.getApplication() : context;
        Uri uri = Uri.parse(SdkContext.getConfig().getServerUrl() + "/recharge").buildUpon()
                .appendQueryParameter("token", UserSession.getToken()).build();
        // NEW_TASK is needed when starting from the application context, which has no task of its
        // own.
        from.startActivity(new Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
