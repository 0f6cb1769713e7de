/*
 * Polls the payment state of one order until PayResultQueryPresenter reports state 1, then returns
 * RESULT_OK with KEY_PAY_STATE 1 and the tips text. Any other state, a timeout or a failure
 * triggers a new query straight from the callback, with no delay or limit here. The isFinishing
 * checks end the loop once the page is closing. Leaving takes two back presses, title or system,
 * within 2000 ms and returns state 2.
 */
package com.caltalia.sdk.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import sdk.core.impl.common.util.R;
import sdk.core.impl.common.widget.LoadingHelper;
import sdk.core.impl.presenter.PayResultQueryPresenter;

import com.caltalia.framework.debug.LogUtil;
import com.caltalia.sdk.common.base.BaseTitleActivity;

public class PayResultCyclicQueryActivity extends BaseTitleActivity<PayResultQueryPresenter> implements PayResultQueryPresenter.QueryView {
    public View loadingView;
    public String orderId;

    /**
     * Starts at 0, so the first press always just shows the toast and records the time.
     */
    public long lastBackPressTime;

    public LoadingHelper loadingHelper;

    @Override
    public void onTitleBackPressed() {
        // E.g. a press at 1500 ms after the previous one finishes the page; one at 2500 ms only
        // shows the toast again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出本次支付");
            lastBackPressTime = System.currentTimeMillis();
        }else{
            finishWithResult(2, "退出支付查询");
        }
    }

    @Override
    public PayResultQueryPresenter initPresenter() {
        return new PayResultQueryPresenter(this);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_pay_result_query;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(getString(R.string.pay_title));
        initView();
    }

    public final void initView(){
        Intent intent = getIntent();
        orderId = intent.getStringExtra("KEY_ORDER_ID");
        // A missing order id becomes "", so the presenter never receives null.
        orderId = TextUtils.isEmpty(orderId) ? "" : orderId;

        loadingView = findViewById(R.id.layout_query_loading);
        loadingHelper = new LoadingHelper(loadingView);
        loadingHelper.showLoading("正在查询支付结果，请稍候...");
        startQuery();
    }

    @Override
    public void onBackPressed() {
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            showToast("再按一次退出本次支付");
            lastBackPressTime = System.currentTimeMillis();
        }else{
            finishWithResult(2, "退出支付查询");
        }
    }

    public final void startQuery() {
        LogUtil.d("startQuery()"+ isFinishing());
        // Guards against a null presenter, in which case polling never starts.
        if (mPresenter != null) {
            mPresenter.queryPayResult(orderId);
        }
    }

    @Override
    public void onQuerySuccess(int state, int moneyFen, String moneyYuan, String tips){
        LogUtil.d("[PayResultCyclicQueryActivity]onQuerySuccess->state:" + state + ",money:" + moneyFen +",msg:" + tips);
        // Skips handling once finishWithResult or the back presses have started closing the page,
        // which stops the loop.
        if (!isFinishing()) {
            if(state == 1){
                LogUtil.d("查询充值结果为已到账");
                finishWithResult(1, tips);
            }else{
                LogUtil.d("查询充值结果为未到账");
                startQuery();
            }
        }
    }

    @Override
    public void onQueryTimeOut() {
        LogUtil.d("[PayResultCyclicQueryActivity]onQueryTimeOut");
        if (!isFinishing()) {
            startQuery();
        }
    }

    @Override
    public void onQueryFailed(String error) {
        LogUtil.d("[PayResultCyclicQueryActivity]onQueryFailed->" + error);
        if (!isFinishing()) {
            startQuery();
        }
    }

    @Override
    public void onQueryStart() {
        LogUtil.d("[PayResultCyclicQueryActivity]onQueryStart");
    }

    /**
     * Always reports RESULT_OK; the caller tells the outcome apart only by KEY_PAY_STATE, which is
     * 1 when paid and 2 when the user left.
     */
    public final void finishWithResult(int paystate, String msg){
        Intent data = new Intent();
        data.putExtra("KEY_PAY_STATE", paystate);
        data.putExtra("KEY_PAY_MSG", msg);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("PayResultCyclicQueryActivity->onDestroy");
    }

}
