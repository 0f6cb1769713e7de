/*
 * Each test gets an in-process PlatformServer holding the single account alice/secret, a JzSDK
 * initialized against that server's URL, and a bare host Activity; after each test the server is
 * stopped and static SDK state is reset. The helpers drive the SDK's screens in order. next takes
 * the activity the previous one started and builds it, waitFor pumps the main looper until a
 * condition holds, and openLoginPage, typeAndLogin and login chain these from a login call through
 * the config screen to a finished login page. Login callbacks are recorded as strings in heard.
 */
package com.caltalia.sdk.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.caltalia.sdk.ui.activity.GetConfigActivity;
import com.caltalia.sdk.ui.activity.LoginActivity;
import com.caltalia.sdk.ui.activity.PayActivity;

import internal.sdk.impl.core.account.UserSession;
import internal.sdk.impl.ui.dialog.PrivacyDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdk.core.impl.common.util.R;
import stubs.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected PlatformServer server;
    protected Activity game;
    protected final List<String> heard = new ArrayList<>();

    protected final OnLoginListener loginListener = new OnLoginListener() {
        public void onLoginSuccess(String uid, String token) { heard.add("login " + uid + " " + token); }
        public void onLoginFailed(String msg) { heard.add("login failed " + msg); }
    };

    @Before
    public void startSdk() throws Exception {
        // Port 0 lets the OS choose a free port, which is why the SDK is configured from url()
        // after the server exists rather than from a fixed address.
        server = new PlatformServer(0);
        // The stub charges price times discount over 10, so 9.5 means 95 percent; the 1000 balance
        // is in fen and shows as 10 yuan.
        server.addAccount("alice", "secret", 2, 9.5, 1000);
        SdkConfig config = new SdkConfig();
        config.setAppId("1001");
        config.setServerUrl(server.url());
        JzSDK.init(RuntimeEnvironment.getApplication(), config);
        game = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopSdk() {
        // The flags reset below are static, so they outlive this test instance; resetting them
        // gives every test the same starting values.
        server.stop();
        UserSession.logout();
        LoginActivity.active = false;
        PayActivity.active = false;
        PrivacyDialog.isShowing = false;
    }

    protected void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds; each advances Robolectric's main-looper clock by 100 ms and sleeps
        // 10 ms of real time, so replies from the server's own threads can arrive.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    protected <T extends Activity> T next(Activity from, Class<T> type) {
        // Idling runs queued main-thread work first, so an activity start that was posted rather
        // than made directly is already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent, so a second call sees the following start;
        // if nothing was started the intent is null and the next line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected LoginActivity openLoginPage(Activity from) throws InterruptedException {
        // A login goes through GetConfigActivity first; waiting for it to finish makes sure it has
        // started the login page before that page is taken from it.
        GetConfigActivity config = next(from, GetConfigActivity.class);
        waitFor(config::isFinishing);
        return next(config, LoginActivity.class);
    }

    /**
     * Only fills the fields and clicks; callers wait on page.isFinishing for the result.
     */
    protected void typeAndLogin(LoginActivity page, String account, String password) {
        ((EditText) page.findViewById(R.id.et_account)).setText(account);
        ((EditText) page.findViewById(R.id.et_password)).setText(password);
        page.findViewById(R.id.btn_login).performClick();
    }

    protected void login() throws InterruptedException {
        // A successful login reaches loginListener, which adds "login <uid> <token>" to heard.
        JzIgnorePermissionSDK.login(game, loginListener);
        LoginActivity page = openLoginPage(game);
        typeAndLogin(page, "alice", "secret");
        waitFor(page::isFinishing);
    }
}
