/*
 * Singleton over one preferences flag recording that a permission was denied; this class only sets
 * it, never clears it, and reading needs SdkContext.init first.
 */
package internal.sdk.impl.core.util;

import internal.sdk.impl.core.base.SdkContext;

public class PermissionPrefs {
    private static final PermissionPrefs INSTANCE = new PermissionPrefs();

    public static PermissionPrefs getInstance() {
        return INSTANCE;
    }

    public boolean isPermissionDenied() {
        return SdkContext.getPrefs().getBoolean("permission_denied", false);
    }

    public void setPermissionDenied() {
        SdkContext.getPrefs().edit().putBoolean("permission_denied", true).apply();
    }
}
