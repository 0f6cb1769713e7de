/*
 * Runs a payment in three steps: onCreate posts the order with every PayInfo field, the success
 * callback starts the polling screen for a result and opens the returned pay_url, and
 * onActivityResult maps the polled state to a final result. Every path ends in finishWithResult,
 * which tells the game's pay listener and hands pay_result, pay_msg, pay_outorderid and pay_type
 * back to the caller before closing. orderId and payType are fields because the server reply
 * overwrites both and they are read later.
 */
package com.caltalia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.json.JSONObject;

import com.caltalia.sdk.api.OnPayListener;
import com.caltalia.sdk.api.PayInfo;

import internal.sdk.impl.core.base.SdkContext;
import sdk.core.impl.common.util.HttpUtil;

/**
 * Places the order, opens its channel and polls the result for PayActivity (request 16).
 */
public class PayChannelActivity extends Activity {
    /**
     * Stays empty when the order is refused, so that result carries an empty order id.
     */
    private String orderId = "";
    private int payType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayInfo info = getIntent().getParcelableExtra("payinfo");
        // Only the requested type; a successful reply replaces it with the type the server sends
        // back.
        payType = getIntent().getIntExtra("pay_type", 0);
        HttpUtil.post("/pay/order", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                orderId = data.optString("order_id");
                payType = data.optInt("pay_type");
                // The poller starts first with request code 1, and the pay page opens above it;
                // the poller's result comes back to onActivityResult.
                startActivityForResult(new Intent(PayChannelActivity.this, PayResultCyclicQueryActivity.class)
                        .putExtra("KEY_ORDER_ID", orderId), 1);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.optString("pay_url"))));
            }

            @Override
            public void onFailure(String msg) {
                finishWithResult(2, msg);
            }
        }, "pay_type", String.valueOf(payType), "scene", String.valueOf(getIntent().getIntExtra("scene", 0)),
                "money", String.valueOf(info.getMoney()), "currency", info.getCurrency(), "coupon", info.getCoupon(),
                "buy_num", String.valueOf(info.getBuyNum()), "server_id", info.getServerId(),
                "server_name", info.getServerName(), "role_id", info.getRoleId(), "role_name", info.getRoleName(),
                "role_level", info.getRoleLevel(), "cp_order_id", info.getOrderId(), "product_id", info.getProductId(),
                "product_name", info.getProductName(), "server_pay_data", info.getServerPayData(),
                "ext", info.getExt(), "ext2", info.getExt2());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any state other than 1, including a missing extra read as 2, is reported as result 1
        // with the poller's message.
        if (data.getIntExtra("KEY_PAY_STATE", 2) == 1) {
            finishWithResult(3, null);
        } else {
            finishWithResult(1, data.getStringExtra("KEY_PAY_MSG"));
        }
    }

    /** payResult: 3 paid, 1 not yet confirmed, 2 order refused */
    private void finishWithResult(int payResult, String msg) {
        // The listener must be set in SdkContext; success gets the server order id, otherwise the
        // message, which for result 2 is the server's error text.
        OnPayListener listener = SdkContext.getOnPayListener();
        if (payResult == 3) {
            listener.onPaySuccess(orderId);
        } else {
            listener.onPayFailed(msg);
        }
        // The caller reads these four extras; pay_msg is null for result 3.
        setResult(RESULT_OK, new Intent().putExtra("pay_result", payResult).putExtra("pay_msg", msg)
                .putExtra("pay_outorderid", orderId).putExtra("pay_type", payType));
        finish();
    }
}
