/*
 * Keeps the last crash stack in preferences and, in mode 1, setMode sends any stored stack as a
 * crash report and then removes it so it is sent once.
 */
package internal.sdk.impl.core.crash;

import android.util.Log;

import internal.sdk.impl.core.base.SdkContext;
import internal.sdk.impl.core.util.ReportManager;

/** Mode 1: a crash is kept and reported at the next start. */
public class CrashReporter {
    private static final String KEY = "last_crash";
    /**
     * Any mode other than 1 neither stores nor sends crashes.
     */
    private static int sMode;

    public static void setMode(int mode) {
        sMode = mode;
        String crash = SdkContext.getPrefs().getString(KEY, null);
        if (mode == 1 && crash != null) {
            ReportManager.getInstance().report("crash", "stack", crash);
            SdkContext.getPrefs().edit().remove(KEY).commit();
        }
    }

    public static void report(Throwable throwable) {
        if (sMode == 1) {
            // commit instead of apply, because CrashHandler kills the process straight after this
            // returns.
            SdkContext.getPrefs().edit().putString(KEY, Log.getStackTraceString(throwable)).commit();
        }
    }
}
