/*
 * Offers a login entry point that skips the runtime permission request made by JzSDK.login and
 * goes straight to the shared login flow. It keeps the same guards: nothing happens before SDK
 * init or while a login screen is already active.
 */
package com.caltalia.sdk.api;

import android.app.Activity;

import internal.sdk.impl.core.base.SdkContext;

import com.caltalia.framework.debug.LogUtil;
import com.caltalia.sdk.ui.activity.LoginActivity;

public class JzIgnorePermissionSDK extends JzSDK {

    /**
     * 启动游戏登录界面，用户进行登录（不申请权限）
     *
     * @param listener 游戏重写的登录回调
     */
    public static void login(final Activity activity, final OnLoginListener listener) {
        if (!SdkContext.isInit()) return;
        // A second call while LoginActivity is active is dropped, so the game's listener is not
        // replaced mid-login.
        if (LoginActivity.active) return;

        LogUtil.d("--JzIgnorePermissionSDK->login()");

        // 不申请权限，直接登录
        loginInternal(activity, listener);
    }


}
