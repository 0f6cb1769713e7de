/*
 * Presenter for the pay page. It fetches user info and discount quotes through HttpUtil and passes
 * the results to a PayView. Since HttpUtil delivers callbacks on the main thread, every view
 * method is called there. requestUserInfo updates the cached UserInfo in place rather than
 * replacing it, so other readers of UserManager see the new values.
 */
package sdk.core.impl.presenter;

import org.json.JSONObject;

import com.caltalia.framework.ActivityContract;
import com.caltalia.sdk.common.entity.VoucherInfo;
import com.caltalia.sdk.common.user.UserInfo;

import sdk.core.impl.common.user.UserManager;
import sdk.core.impl.common.util.HttpUtil;

public class PayPresenter {
    private final PayView mView;

    public interface PayView extends ActivityContract {
        void onUserInfoUpdated();

        void onDiscountStart();

        void onDiscountLoaded(Double discountMoneyCent, Double discountedPriceCent, Double currentDiscount,
                              Double minimumDiscount, boolean isDiscountCountDown, VoucherInfo voucherInfo);

        void onDiscountFailed(String error);
    }

    public PayPresenter(PayView view) {
        mView = view;
    }

    public void requestUserInfo() {
        HttpUtil.post("/user/info", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                UserInfo userInfo = UserManager.getUserInfo();
                // With no cached user info the reply is dropped and the view is not notified.
                if (userInfo == null) return;
                userInfo.setUserName(data.optString("user_name"));
                userInfo.setVipLevel(data.optInt("vip_level"));
                // A missing discount defaults to 10, which PayWayAdapter treats as no discount
                // because it only labels values strictly between 0 and 10.
                userInfo.setDiscount(data.optDouble("discount", 10));
                userInfo.setBalance(data.optInt("balance"));
                mView.onUserInfoUpdated();
            }
        });
    }

    public void requestDiscount(int money, String currency, String couponId, int payType) {
        // Called before the request is sent. Exactly one of onDiscountLoaded or onDiscountFailed
        // follows, and a timeout arrives as onDiscountFailed through the default onTimeOut.
        mView.onDiscountStart();
        // A null currency or coupon is sent as an empty value, since HttpUtil encodes null as an
        // empty string.
        HttpUtil.post("/pay/discount", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                JSONObject voucher = data.optJSONObject("voucher");
                // optDouble gives NaN for absent numbers, so the view can get NaN here. An absent
                // count_down reads as false.
                mView.onDiscountLoaded(data.optDouble("discount_money"), data.optDouble("discounted_price"),
                        data.optDouble("current_discount"), data.optDouble("minimum_discount"),
                        data.optBoolean("count_down"), voucher == null ? null : new VoucherInfo(voucher));
            }

            @Override
            public void onFailure(String msg) {
                mView.onDiscountFailed(msg);
            }
        }, "money", String.valueOf(money), "currency", currency, "coupon", couponId, "pay_type", String.valueOf(payType));
    }
}
