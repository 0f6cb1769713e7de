/*
 * Account and password login screen: the button posts both to /login, stores the returned session
 * in UserSession, reports it to the game's login listener and closes.
 */
package com.caltalia.sdk.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import org.json.JSONObject;

import com.caltalia.framework.utils.ToastUtil;

import internal.sdk.impl.core.account.UserSession;
import internal.sdk.impl.core.base.SdkContext;
import sdk.core.impl.common.util.HttpUtil;
import sdk.core.impl.common.util.R;

public class LoginActivity extends Activity {
    /**
     * True from onCreate until finish runs; other code reads it to tell whether this screen is up.
     */
    public static boolean active;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        active = true;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        findViewById(R.id.btn_login).setOnClickListener(v -> login());
    }

    private void login() {
        // The account is trimmed but the password is sent as typed, so its spaces count.
        String account = ((EditText) findViewById(R.id.et_account)).getText().toString().trim();
        String password = ((EditText) findViewById(R.id.et_password)).getText().toString();
        // An account of only spaces trims to empty and is stopped here with a toast, without any
        // request.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入账号和密码");
            return;
        }
        HttpUtil.post("/login", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                UserSession.login(data.optString("uid"), data.optString("token"), data.optString("user_name"));
                // Reads back from UserSession, so the listener gets what was stored; missing uid
                // or token arrive as empty strings from optString.
                SdkContext.getOnLoginListener().onLoginSuccess(UserSession.getUid(), UserSession.getToken());
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // On failure the screen stays open for another attempt.
                ToastUtil.show(msg);
            }
        }, "account", account, "password", password);
    }

    @Override
    public void finish() {
        super.finish();
        active = false;
    }
}
