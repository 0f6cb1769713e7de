/*
 * Posts work to a handler on the main looper, at once or after a delay, from any thread.
 */
package internal.sdk.impl.core.base;

import android.os.Handler;
import android.os.Looper;

public class MainThread {
    /**
     * Bound to the main looper at class load, so it needs no looper on the calling thread.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        HANDLER.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        HANDLER.postDelayed(runnable, delayMillis);
    }
}
