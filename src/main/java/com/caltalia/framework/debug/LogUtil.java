/*
 * Thin wrappers over Android debug logging, with a fixed default tag when none is given.
 */
package com.caltalia.framework.debug;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        d("JzSDK", msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
