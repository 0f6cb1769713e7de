/*
 * Runs the whole game flow. GameActivity initializes the SDK in onCreate, logs in, and on success
 * asks to pay 600 for an item. The test plays the user's side: it fills the login page, waits for
 * the pay page to fill in its discount, prints the pay ways and labels, presses pay, and reads the
 * page that the channel screen opens. serverUrl is static so that onCreate can read the address
 * the test set before building the activity.
 */
package example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.caltalia.sdk.api.*;
import com.caltalia.sdk.ui.activity.*;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URL;

import static org.robolectric.Shadows.shadowOf;

/** Example game: init, login, then pay for an item. */
public class ExampleGame extends SdkTestBase {
    /**
     * Must be set before GameActivity is built, or onCreate configures the SDK with null.
     */
    static String serverUrl;

    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            SdkConfig config = new SdkConfig();
            config.setAppId("1001");
            config.setServerUrl(serverUrl);
            JzSDK.init(getApplication(), config);
            JzIgnorePermissionSDK.login(this, new OnLoginListener() {
                public void onLoginSuccess(String uid, String token) {
                    System.out.println("登录成功：uid " + uid);
                    PayInfo item = new PayInfo();
                    item.setMoney(600);
                    item.setProductName("60钻石");
                    JzSDK.pay(GameActivity.this, item, null);
                }

                public void onLoginFailed(String msg) {
                    System.out.println("登录失败：" + msg);
                }
            });
        }
    }

    @Test
    public void play() throws Exception {
        // The base class has already started the server, so its port is known here.
        serverUrl = server.url();
        Activity game = Robolectric.buildActivity(GameActivity.class).setup().get();
        // GameActivity's login call in onCreate has started GetConfigActivity, so the login page
        // is reached from game.
        LoginActivity login = openLoginPage(game);
        typeAndLogin(login, "alice", "secret");
        waitFor(login::isFinishing);
        // The pay page is started from game because onLoginSuccess passes GameActivity.this to
        // pay.
        PayActivity pay = next(game, PayActivity.class);
        // The loop and prints below read fields the pay page fills in, so they run only once this
        // condition holds; waitFor fails the test if it never does.
        waitFor(() -> pay.payInfo.getDiscountmoney() >= 0);
        for (int i = 0; i < pay.payWayAdapter.getItemCount(); i++) {
            System.out.println("支付方式：" + pay.payWayAdapter.getDataAtIndex(i).getName() + " " + pay.payWayAdapter.getDataAtIndex(i).getTip());
        }
        for (TextView text : new TextView[]{pay.productNameText, pay.priceLabelText, pay.moneyText, pay.voucherText, pay.payButton}) {
            System.out.println(text.getText());
        }
        pay.payButton.performClick();
        Activity channel = next(pay, PayChannelActivity.class);
        // The channel screen starts its next activity later, so peekNextStartedActivity, which
        // leaves the intent in place, is used for polling, and the next line then takes the
        // intent.
        waitFor(() -> shadowOf(channel).peekNextStartedActivity() != null);
        // The started intent carries the pay page address as its data; the page's text is fetched
        // over HTTP and printed.
        URL payPage = new URL(shadowOf(channel).getNextStartedActivity().getDataString());
        System.out.println(new String(payPage.openStream().readAllBytes(), "UTF-8"));
    }
}
