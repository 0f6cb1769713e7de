/*
 * Static access to privacy settings in SdkContext's preferences: whether to show the privacy
 * dialog, true by default, and the user and privacy protocol URLs, empty by default, that
 * PrivacyDialog links to. init must run after SdkContext.init because it caches the preferences
 * object then.
 */
package internal.sdk.impl.core.util;

import android.app.Application;
import android.content.SharedPreferences;

import internal.sdk.impl.core.base.SdkContext;

public class PrivacyConfig {
    private static SharedPreferences sPrefs;

    public static void init(Application application) {
        // Cached once; every getter and setter uses this field, so none of them work before init.
        sPrefs = SdkContext.getPrefs();
    }

    public static boolean isShowPrivacy() {
        return sPrefs.getBoolean("show_privacy", true);
    }

    public static void setShowPrivacy(boolean showPrivacy) {
        sPrefs.edit().putBoolean("show_privacy", showPrivacy).apply();
    }

    public static String getUserProtocolUrl() {
        return sPrefs.getString("user_protocol_url", "");
    }

    public static void setUserProtocolUrl(String url) {
        sPrefs.edit().putString("user_protocol_url", url).apply();
    }

    public static String getPrivacyProtocolUrl() {
        return sPrefs.getString("privacy_protocol_url", "");
    }

    public static void setPrivacyProtocolUrl(String url) {
        sPrefs.edit().putString("privacy_protocol_url", url).apply();
    }
}
