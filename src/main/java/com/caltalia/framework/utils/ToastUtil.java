/*
 * Shows short toasts using the Application held by SdkContext, so SdkContext.init must run before
 * either overload.
 */
package com.caltalia.framework.utils;

import android.widget.Toast;

import internal.sdk.impl.core.base.SdkContext;

public class ToastUtil {
    public static void show(String msg) {
        Toast.makeText(SdkContext.getApplication(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(SdkContext.getApplication().getString(resId));
    }
}
