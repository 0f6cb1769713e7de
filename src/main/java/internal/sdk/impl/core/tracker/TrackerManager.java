/*
 * Singleton that keeps the given logger and logs one debug line with the package name at init; a
 * null logger fails there.
 */
package internal.sdk.impl.core.tracker;

import android.app.Application;

import internal.sdk.impl.core.tracker.callback.TrackerLogger;

public class TrackerManager {
    private static final TrackerManager INSTANCE = new TrackerManager();
    private TrackerLogger mLogger;

    public static TrackerManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, TrackerLogger logger) {
        mLogger = logger;
        mLogger.debug("TrackerManager", "tracker started: " + application.getPackageName());
    }
}
