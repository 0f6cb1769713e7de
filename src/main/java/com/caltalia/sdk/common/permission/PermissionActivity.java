/*
 * Requests runtime permissions from a dedicated activity: the static check starts it only when
 * some permission is missing, and the result callback closes it and reports to the listener. The
 * listener passes from the check to the result through a static field, since the new activity
 * cannot receive it in its intent.
 */
package com.caltalia.sdk.common.permission;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class PermissionActivity extends Activity {
    private static OnPermissionListener sListener;

    public static void checkAndRequestPermissions(Activity activity, String[] permissions, boolean force, OnPermissionListener listener) {
        // Stops at the first missing permission and then requests the whole array, not just the
        // missing ones; if every permission is already granted, including when the array is empty,
        // the listener is called at once.
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                sListener = listener;
                activity.startActivity(new Intent(activity, PermissionActivity.class).putExtra("permissions", permissions));
                return;
            }
        }
        listener.onPermissionGranted();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestPermissions(getIntent().getStringArrayExtra("permissions"), 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts false for an empty result, which Android gives when the request is interrupted,
        // so that counts as denial; results [0, -1] also end false.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        // The screen closes before the listener runs, so the listener sees the caller's activity
        // again.
        finish();
        if (granted) {
            sListener.onPermissionGranted();
        } else {
            sListener.onPermissionDenied();
        }
    }
}
