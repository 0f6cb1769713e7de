/*
 * Loading screen that fetches /config before login: on success it loads pay settings, forwards the
 * trumpet flag and opens LoginActivity, on failure it reports a login failure; both paths close
 * this screen. The login listener must already be set in SdkContext, since the failure path calls
 * it directly.
 */
package com.caltalia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import org.json.JSONObject;

import com.caltalia.framework.utils.ToastUtil;
import com.caltalia.sdk.api.OnTrumpetSwitchListener;

import internal.sdk.impl.core.base.SdkContext;
import sdk.core.impl.common.pay.channel.PayConfig;
import sdk.core.impl.common.util.HttpUtil;
import sdk.core.impl.common.util.R;

public class GetConfigActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_loading);
        ((TextView) findViewById(R.id.tv_loading)).setText("正在加载...");
        HttpUtil.post("/config", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                PayConfig.load(data);
                OnTrumpetSwitchListener listener = SdkContext.getOnTrumpetSwitchListener();
                if (listener != null) {
                    // Any value other than 1, including a missing key read as 0, counts as off.
                    listener.onTrumpetSwitch(data.optInt("trumpet") == 1);
                }
                // Login opens only after PayConfig has loaded, so pay settings are in place before
                // a session exists.
                startActivity(new Intent(GetConfigActivity.this, LoginActivity.class));
                finish();
            }

            @Override
            public void onFailure(String msg) {
                ToastUtil.show(msg);
                SdkContext.getOnLoginListener().onLoginFailed(msg);
                finish();
            }
        });
    }
}
