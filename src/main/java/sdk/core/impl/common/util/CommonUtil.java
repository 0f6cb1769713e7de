/*
 * Small static helpers: an activity liveness check, and integer parsing that returns 0 instead of
 * throwing.
 */
package sdk.core.impl.common.util;

import android.app.Activity;

public class CommonUtil {
    public static boolean isAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            // Null, empty or non-numeric text, and values outside int range, all land here as 0.
            return 0;
        }
    }
}
