/*
 * Outcome callback for PermissionActivity.checkAndRequestPermissions: either all granted or not.
 */
package com.caltalia.sdk.common.permission;

public interface OnPermissionListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
