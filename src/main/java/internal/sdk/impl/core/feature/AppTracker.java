/*
 * Counts started activities across the app to report foreground and background transitions: the
 * count going from 0 to 1 reports app_foreground and from 1 to 0 reports app_background. The other
 * lifecycle callbacks do nothing.
 */
package internal.sdk.impl.core.feature;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import internal.sdk.impl.core.util.ReportManager;

public class AppTracker implements Application.ActivityLifecycleCallbacks {
    private static final AppTracker INSTANCE = new AppTracker();
    private int mStarted;

    public static AppTracker getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        // Resets the count, so activities started before registration are not counted.
        mStarted = 0;
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (mStarted++ == 0) ReportManager.getInstance().report("app_foreground");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // A started (1), B started (2), A stopped (1), B stopped (0) reports background once.
        if (--mStarted == 0) ReportManager.getInstance().report("app_background");
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
