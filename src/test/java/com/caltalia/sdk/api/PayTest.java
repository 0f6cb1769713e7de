/*
 * Robolectric tests of the payment flow, from JzSDK.pay through PayActivity, voucher choice and
 * PayChannelActivity to result polling. openPayPage logs in, starts a payment whose listener
 * writes the outcome to heard, and waits for the pay button and user name to load. placeOrder
 * clicks pay, then either sees the channel finish at once or records the URL it opened and the
 * polling activity it started. returnResult passes an activity's result back to the activity that
 * started it, which the tests need to do by hand.
 */
package com.caltalia.sdk.api;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.caltalia.sdk.ui.activity.ChooseVoucherActivity;
import com.caltalia.sdk.ui.activity.PayActivity;
import com.caltalia.sdk.ui.activity.PayChannelActivity;
import com.caltalia.sdk.ui.activity.PayResultCyclicQueryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sdk.core.impl.common.util.R;

/**
 * A tall screen keeps all six pay-way rows bound, so findViewHolderForAdapterPosition finds each
 * one.
 */
@Config(qualifiers = "w360dp-h1000dp")
public class PayTest extends SdkTestBase {
    private PayActivity page;
    private PayResultCyclicQueryActivity query;
    private String payUrl;

    private void openPayPage(int money, String button) throws Exception {
        login();
        PayInfo info = new PayInfo();
        info.setMoney(money);
        info.setProductName("60钻石");
        JzSDK.pay(game, info, new OnPayListener() {
            public void onPaySuccess(String orderId) { heard.add("paid " + orderId); }
            public void onPayFailed(String msg) { heard.add("failed " + msg); }
        });
        page = next(game, PayActivity.class);
        // Both the price and the user name load asynchronously, so the page counts as ready only
        // when both show.
        waitFor(() -> text(page.payButton).equals(button) && text(page.userNameText).equals("账号：alice"));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private View row(int index) {
        return page.payWayList.findViewHolderForAdapterPosition(index).itemView;
    }

    private void returnResult(Activity from, Activity to) {
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private PayChannelActivity placeOrder() throws Exception {
        page.payButton.performClick();
        PayChannelActivity channel = next(page, PayChannelActivity.class);
        // A channel that finishes at once, such as a balance order, opens no page and starts no
        // polling.
        waitFor(() -> channel.isFinishing() || shadowOf(channel).peekNextStartedActivity() != null);
        if (!channel.isFinishing()) {
            payUrl = shadowOf(channel).getNextStartedActivity().getDataString();
            query = next(channel, PayResultCyclicQueryActivity.class);
        }
        return channel;
    }

    @Test
    public void payPageShowsWaysPriceAndDiscount() throws Exception {
        // 600 fen at the default 9.5 discount: 6 × 0.95 = 5.7 yuan, against a list price of 6.
        openPayPage(600, "确认支付：5.7元");
        assertEquals("60钻石", text(page.productNameText));
        assertEquals(6, page.payWayList.getChildCount());
        waitFor(() -> text(row(0).findViewById(R.id.tv_pay_way_discount)).equals("9.5折"));
        assertEquals("物品价格 （折扣：9.5折）", text(page.priceLabelText));
        assertEquals("5.7元 6元", text(page.moneyText));
        assertEquals("暂无可用代金券", text(page.voucherText));

        row(5).performClick();
        // Row 5 carries no discount, so the price goes back to the full 6.0.
        waitFor(() -> text(page.payButton).equals("确认支付：6.0元"));
        assertEquals("6元", text(page.moneyText));
        server.setLimitedRate(8);
        row(0).performClick();
        // With a limited rate of 8, row 0 prices at 6 × 0.8 = 4.8, and the label switches to the
        // limited-time wording.
        waitFor(() -> text(page.payButton).equals("确认支付：4.8元"));
        assertEquals("物品价格 （限时折扣：8.0折）", text(page.priceLabelText));
    }

    @Test
    public void aChosenVoucherIsTakenOffThePrice() throws Exception {
        // Gives alice a voucher worth 100 that needs an order of at least 500.
        server.addVoucher("alice", "满5元减1元", 100, 500);
        openPayPage(600, "确认支付：5.7元");
        assertEquals("请选择代金券", text(page.voucherText));
        page.voucherLayout.performClick();
        ChooseVoucherActivity choose = next(page, ChooseVoucherActivity.class);
        ListView list = (ListView) ((ViewGroup) choose.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getAdapter() != null);
        // The voucher sits at list index 1, labelled with its value in yuan.
        assertEquals("满5元减1元（1元）", list.getAdapter().getItem(1));
        list.performItemClick(null, 1, 1);
        returnResult(choose, page);
        // 5.7 minus the 1 yuan voucher leaves 4.7.
        waitFor(() -> text(page.payButton).equals("确认支付：4.7元"));
        assertEquals("满5元减1元>", text(page.voucherText));
    }

    @Test
    public void aShortBalanceOpensTheRechargePrompt() throws Exception {
        // 2000 fen at 9.5 discount is 19.0 yuan.
        openPayPage(2000, "确认支付：19.0元");
        row(4).performClick();
        page.payButton.performClick();
        // Row 4 pays from the balance, which is short here, so paying brings up the prompt.
        // Confirming opens the recharge page from the application with the session token.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        Intent recharge = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(recharge.getDataString().startsWith(server.url() + "/recharge?token=T10000-"));
    }

    @Test
    public void aPaidWechatOrderEndsInSuccess() throws Exception {
        JzSDK.agreePrivacy();
        openPayPage(600, "确认支付：5.7元");
        PayChannelActivity channel = placeOrder();
        // The channel opened the server's pay page for the same order the polling activity
        // watches.
        assertEquals(server.url() + "/pay/page?order_id=" + query.orderId, payUrl);
        server.markPaid(query.orderId);
        waitFor(query::isFinishing);
        returnResult(query, channel);
        returnResult(channel, page);
        assertTrue(heard.contains("paid " + query.orderId));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        waitFor(() -> server.reports("pay_state").size() == 1);
        // A successful payment is reported with state 7.
        assertEquals("7", server.reports("pay_state").get(0).get("state"));
    }

    @Test
    public void quittingThePollingShowsTheResultDialog() throws Exception {
        openPayPage(600, "确认支付：5.7元");
        PayChannelActivity channel = placeOrder();
        // Two back presses are needed to leave polling.
        query.onBackPressed();
        query.onBackPressed();
        returnResult(query, channel);
        returnResult(channel, page);
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message);
        assertTrue(text(message).endsWith("订单号：" + query.orderId));
        // Leaving polling reports a failure to the pay listener and shows the result dialog with
        // the order id.
        assertTrue(heard.contains("failed 退出支付查询"));
    }

    @Test
    public void balanceOrdersArePaidAtOnceOrRefused() throws Exception {
        openPayPage(600, "确认支付：5.7元");
        row(4).performClick();
        placeOrder();
        // The balance order is paid without polling, and the server's balance drops to 430.
        assertEquals(430, server.getBalance("alice"));

        // With 100 left, less than the 5.7 yuan price, the channel refuses the order.
        server.setBalance("alice", 100);
        PayChannelActivity refused = placeOrder();
        returnResult(refused, page);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(heard.contains("failed 余额不足"));
    }
}
