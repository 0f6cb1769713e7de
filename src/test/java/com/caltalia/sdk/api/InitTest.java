/*
 * Tests the privacy consent gate and how crash reports carry over to the next init. Reports such
 * as sdk_init and app_foreground wait until the user agrees. Once consent is given, a later
 * privacy request answers true with no dialog click. A crash kills the process without reporting,
 * and the held crash is sent when the SDK is initialised again.
 */
package com.caltalia.sdk.api;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowProcess;

import sdk.core.impl.common.util.R;

public class InitTest extends SdkTestBase {
    /**
     * Shows the dialog with a user protocol link set and records each answer in heard as "privacy"
     * plus the boolean.
     */
    private Dialog showPrivacyDialog() {
        JzSDK.setUserProtocolUrl("https://example.com/user");
        JzSDK.showPrivacyDialog(game, agreed -> heard.add("privacy " + agreed));
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void agreeingSendsTheHeldReports() throws Exception {
        Dialog dialog = showPrivacyDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.tv_message)).getText().toString().contains("《用户协议》"));
        ShadowLooper.idleMainLooper();
        // Before agreement, nothing from init has reached the server.
        assertTrue(server.reports("sdk_init").isEmpty());
        dialog.findViewById(R.id.btn_positive).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[privacy true]", heard.toString());
        // Both held reports arrive only after the positive click.
        waitFor(() -> !server.reports("sdk_init").isEmpty() && !server.reports("app_foreground").isEmpty());

        // Consent is remembered, so this listener hears true without any click.
        JzSDK.showPrivacyDialog(game, agreed -> heard.add("again " + agreed));
        ShadowLooper.idleMainLooper();
        assertEquals("[privacy true, again true]", heard.toString());
    }

    @Test
    public void disagreeingAnswersFalse() {
        showPrivacyDialog().findViewById(R.id.btn_negative).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[privacy false]", heard.toString());
    }

    @Test
    public void aCrashIsReportedAfterTheNextInit() throws Exception {
        JzSDK.agreePrivacy();
        // The SDK's default handler is invoked directly to simulate an uncaught crash.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
        // The crash is held rather than sent right away.
        assertTrue(server.reports("crash").isEmpty());

        SdkConfig config = new SdkConfig();
        config.setServerUrl(server.url());
        // A fresh init, pointed at the fake server, sends the held crash whose stack contains the
        // exception message.
        JzSDK.init(RuntimeEnvironment.getApplication(), config);
        waitFor(() -> server.reports("crash").size() == 1);
        assertTrue(server.reports("crash").get(0).get("stack").contains("boom"));
    }
}
