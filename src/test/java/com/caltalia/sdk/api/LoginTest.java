/*
 * Tests login. It covers the permission step before the login page, the trumpet switch callback
 * driven by server config, and a successful login that reports uid and token to the listener. It
 * also covers toasts for empty or wrong passwords that keep the page open, and logout blocking a
 * later payment.
 */
package com.caltalia.sdk.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import com.caltalia.sdk.common.permission.PermissionActivity;
import com.caltalia.sdk.ui.activity.LoginActivity;

import internal.sdk.impl.core.account.UserSession;

import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {
    @Test
    public void loginAsksPermissionsOnceThenLogsIn() throws Exception {
        JzSDK.agreePrivacy();
        server.setConfig("trumpet", 1);
        JzSDK.setOnTrumpetSwitchListener(open -> heard.add("trumpet " + open));
        JzSDK.login(game, loginListener);
        PermissionActivity permissions = next(game, PermissionActivity.class);
        // A denied permission still goes on to the login page.
        permissions.onRequestPermissionsResult(1, new String[0], new int[]{PackageManager.PERMISSION_DENIED});
        LoginActivity page = openLoginPage(game);
        assertTrue(heard.contains("trumpet true"));
        typeAndLogin(page, "alice", "secret");
        waitFor(page::isFinishing);
        // heard.get(1) is the login callback, because the trumpet notice was recorded first.
        assertEquals("login " + UserSession.getUid() + " " + UserSession.getToken(), heard.get(1));
        assertTrue(UserSession.getToken().startsWith("T10000-"));

        // Clearing LoginActivity.active allows a second login page. This time no permission
        // activity comes before it.
        LoginActivity.active = false;
        JzSDK.login(game, loginListener);
        openLoginPage(game);
    }

    @Test
    public void refusedOrEmptyLoginKeepsThePage() throws Exception {
        JzSDK.agreePrivacy();
        // JzIgnorePermissionSDK skips the permission step, so the login page opens at once.
        JzIgnorePermissionSDK.login(game, loginListener);
        LoginActivity page = openLoginPage(game);
        typeAndLogin(page, "alice", "");
        waitFor(() -> "请输入账号和密码".equals(ShadowToast.getTextOfLatestToast()));
        typeAndLogin(page, "alice", "wrong");
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertFalse(UserSession.isLoggedIn());
    }

    @Test
    public void logoutEndsTheSession() throws Exception {
        login();
        JzSDK.logout(game);
        ShadowLooper.idleMainLooper();
        // A payment after logout shows a toast and starts no activity.
        JzSDK.pay(game, new PayInfo(), null);
        ShadowLooper.idleMainLooper();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
    }
}
