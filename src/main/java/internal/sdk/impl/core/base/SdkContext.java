/*
 * Process-wide static registry: init stores the Application and config, and the game's listeners
 * are set here and read by the login, pay, privacy and config screens. Preferences live in a file
 * named jz_sdk that also holds the privacy, permission, show-privacy and crash keys used
 * elsewhere. getPrefs needs init first, while the privacy pair checks isInit and treats an
 * uninitialised SDK as not agreed.
 */
package internal.sdk.impl.core.base;

import android.app.Application;
import android.content.SharedPreferences;

import com.caltalia.sdk.api.OnLoginListener;
import com.caltalia.sdk.api.OnPayListener;
import com.caltalia.sdk.api.OnPrivacyListener;
import com.caltalia.sdk.api.OnTrumpetSwitchListener;
import com.caltalia.sdk.api.SdkConfig;

public class SdkContext {
    private static Application sApplication;
    private static SdkConfig sConfig;
    private static OnLoginListener sOnLoginListener;
    private static OnPayListener sOnPayListener;
    private static OnPrivacyListener sOnPrivacyListener;
    private static OnTrumpetSwitchListener sOnTrumpetSwitchListener;

    public static void init(Application application, SdkConfig config) {
        sApplication = application;
        sConfig = config;
    }

    public static boolean isInit() {
        // Only the Application decides this; a null config still counts as initialised.
        return sApplication != null;
    }

    public static Application getApplication() {
        return sApplication;
    }

    public static SdkConfig getConfig() {
        return sConfig;
    }

    public static SharedPreferences getPrefs() {
        // Mode 0 is MODE_PRIVATE.
        return sApplication.getSharedPreferences("jz_sdk", 0);
    }

    public static boolean isPrivacyAgreed() {
        // False before init, so ReportManager holds reports until both init and agreement have
        // happened.
        return isInit() && getPrefs().getBoolean("privacy_agreed", false);
    }

    public static void agreePrivacy() {
        // Before init this does nothing, so agreement given then is not stored.
        if (isInit()) getPrefs().edit().putBoolean("privacy_agreed", true).apply();
    }

    public static OnLoginListener getOnLoginListener() {
        return sOnLoginListener;
    }

    public static void setOnLoginListener(OnLoginListener listener) {
        sOnLoginListener = listener;
    }

    public static OnPayListener getOnPayListener() {
        return sOnPayListener;
    }

    public static void setOnPayListener(OnPayListener listener) {
        sOnPayListener = listener;
    }

    /**
     * The privacy and trumpet listeners are optional, since their readers check for null before
     * calling.
     */
    public static OnPrivacyListener getOnPrivacyListener() {
        return sOnPrivacyListener;
    }

    public static void setOnPrivacyListener(OnPrivacyListener listener) {
        sOnPrivacyListener = listener;
    }

    public static OnTrumpetSwitchListener getOnTrumpetSwitchListener() {
        return sOnTrumpetSwitchListener;
    }

    public static void setOnTrumpetSwitchListener(OnTrumpetSwitchListener listener) {
        sOnTrumpetSwitchListener = listener;
    }
}
