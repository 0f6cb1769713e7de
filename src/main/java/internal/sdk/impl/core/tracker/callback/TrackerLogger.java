/*
 * Debug logging sink handed to TrackerManager.init.
 */
package internal.sdk.impl.core.tracker.callback;

public interface TrackerLogger {
    void debug(String tag, String msg);
}
