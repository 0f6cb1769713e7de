/*
 * Asks the server once for an order's pay state and reports the outcome to a QueryView.
 * onQueryStart fires at once, then MainThread.postDelayed holds back the POST, so the request
 * starts no sooner than 2000 ms later. Success, failure and timeout each map to their own view
 * method.
 */
package sdk.core.impl.presenter;

import org.json.JSONObject;

import com.caltalia.framework.ActivityContract;

import internal.sdk.impl.core.base.MainThread;
import sdk.core.impl.common.util.HttpUtil;

public class PayResultQueryPresenter {
    private final QueryView mView;

    public interface QueryView extends ActivityContract {
        void onQueryStart();

        void onQuerySuccess(int state, int moneyFen, String moneyYuan, String tips);

        void onQueryTimeOut();

        void onQueryFailed(String error);
    }

    public PayResultQueryPresenter(QueryView view) {
        mView = view;
    }

    public void queryPayResult(final String orderId) {
        mView.onQueryStart();
        MainThread.postDelayed(() -> HttpUtil.post("/pay/query", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // Absent fields become 0 or an empty string through optInt and optString.
                mView.onQuerySuccess(data.optInt("state"), data.optInt("money"), data.optString("money_yuan"), data.optString("tips"));
            }

            @Override
            public void onFailure(String msg) {
                mView.onQueryFailed(msg);
            }

            @Override
            public void onTimeOut() {
                // Overriding this keeps timeouts apart from onQueryFailed.
                mView.onQueryTimeOut();
            }
        }, "order_id", orderId), 2000);
    }
}
