/*
 * Keeps one JSON config as static state and answers each pay channel switch from it. Each check
 * reads an integer key and counts only the value 1 as enabled.
 */
package sdk.core.impl.common.pay.channel;

import org.json.JSONObject;

public class PayConfig {
    private static JSONObject sConfig = new JSONObject();

    /**
     * Replaces the whole config. Until this is called, every check reads the empty default, where
     * optInt gives 0, so all channels read as disabled.
     */
    public static void load(JSONObject config) {
        sConfig = config;
    }

    public static boolean isWechatEnabled() {
        return sConfig.optInt("wechat") == 1;
    }

    public static boolean isAlipayEnabled() {
        return sConfig.optInt("alipay") == 1;
    }

    public static boolean isWechatScanEnabled() {
        return sConfig.optInt("wechat_scan") == 1;
    }

    public static boolean isAlipayScanEnabled() {
        return sConfig.optInt("alipay_scan") == 1;
    }

    public static boolean isBalanceEnabled() {
        return sConfig.optInt("balance") == 1;
    }

    public static boolean isOtherPayEnabled() {
        return sConfig.optInt("other") == 1;
    }
}
