/*
 * Robolectric tests of the exit flow and the float view lifecycle, using SdkTestBase's fake
 * server, game activity and heard list. The first test checks that exit shows a dialog naming a
 * server activity, that confirming kills the process, and that the role is reported with type 4.
 * It then checks that the next role report after a null role is the level-up, with type 3. The
 * second test checks that the float view appears only after login, that showing it twice adds one
 * view, and that logout removes it.
 */
package com.caltalia.sdk.api;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import internal.sdk.impl.core.feature.FloatViewHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import java.util.Map;

import sdk.core.impl.common.util.R;

public class ExitTest extends SdkTestBase {
    @Test
    public void exitShowsAnActivityAndReportsTheRoleOnConfirm() throws Exception {
        JzSDK.agreePrivacy();
        server.addActivity("双倍经验周", "https://example.com/event");
        RoleInfo role = new RoleInfo();
        role.setRoleId("r1");
        role.setRoleLevel("30");
        JzSDK.exit(game, role);
        // The dialog shows up asynchronously, so the test polls instead of idling the looper once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().contains("双倍经验周"));
        dialog.findViewById(R.id.btn_positive).performClick();
        // ShadowProcess records the kill rather than ending the test process.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        waitFor(() -> server.reports("role").size() == 1);
        Map<String, String> report = server.reports("role").get(0);
        assertEquals("4", report.get("type"));
        assertEquals("30", report.get("role_level"));

        // The null role comes first, so the second report checked below can only be the level-up.
        JzSDK.sendRoleInfo(null);
        role.setType(RoleInfo.TYPE_LEVEL_UP);
        JzSDK.sendRoleInfo(role);
        waitFor(() -> server.reports("role").size() == 2);
        assertEquals("3", server.reports("role").get(1).get("type"));
    }

    @Test
    public void oneFloatViewUntilLogout() throws Exception {
        JzSDK.displayFloatView(game);
        // Before login the display request adds nothing.
        ShadowLooper.idleMainLooper();
        assertFalse(FloatViewHelper.isShowing(game));
        login();
        ViewGroup decor = (ViewGroup) game.getWindow().getDecorView();
        // The count is taken after login, so only the view that displayFloatView adds is measured.
        int views = decor.getChildCount();
        JzSDK.displayFloatView(game);
        ShadowLooper.idleMainLooper();
        JzSDK.displayFloatView(game);
        ShadowLooper.idleMainLooper();
        // Two display calls still add exactly one child view.
        assertEquals(views + 1, decor.getChildCount());
        JzSDK.logout(game);
        ShadowLooper.idleMainLooper();
        assertEquals(views, decor.getChildCount());
        assertFalse(FloatViewHelper.isShowing(game));
    }
}
