/*
 * Sends form-encoded POST requests on a thread pool and hands the parsed replies back through
 * Callback on the main thread. post builds the body on the calling thread, with app_id first, then
 * the session token when logged in, then the caller's pairs. A worker thread then writes the body,
 * reads the whole reply, and picks one Runnable that MainThread.post runs. Reply code 0 means
 * success. Any other code, a timeout or any exception ends in onFailure or onTimeOut.
 */
package sdk.core.impl.common.util;

import org.json.JSONObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import internal.sdk.impl.core.account.UserSession;
import internal.sdk.impl.core.base.MainThread;
import internal.sdk.impl.core.base.SdkContext;

/**
 * Form POST to the platform server; replies are {"code":0,"msg":"","data":{}}, callbacks run on the main thread.
 */
public class HttpUtil {
    /**
     * A cached pool lets requests overlap, so callbacks from separate posts can arrive in any
     * order.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public abstract static class Callback {
        public abstract void onSuccess(JSONObject data);

        public void onFailure(String msg) {
        }

        /**
         * By default a timeout becomes onFailure with a fixed message. Subclasses override this to
         * handle timeouts on their own.
         */
        public void onTimeOut() {
            onFailure("网络请求超时");
        }
    }

    /** params: key1, value1, key2, value2... */
    public static void post(final String path, final Callback callback, final String... params) {
        final StringBuilder body = new StringBuilder("app_id=" + encode(SdkContext.getConfig().getAppId()));
        if (UserSession.isLoggedIn()) body.append("&token=").append(encode(UserSession.getToken()));
        // Walks the params as key/value pairs, and a trailing key with no value is dropped: (a, 1,
        // b) sends only a=1. Keys go in as they are; only values are URL-encoded.
        for (int i = 0; i + 1 < params.length; i += 2) {
            body.append('&').append(params[i]).append('=').append(encode(params[i + 1]));
        }
        final String url = SdkContext.getConfig().getServerUrl() + path;
        EXECUTOR.execute(() -> {
            Runnable result;
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(10000);
                conn.setReadTimeout(10000);
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.toString().getBytes(StandardCharsets.UTF_8));
                }
                // An HTTP error status makes getInputStream throw, so it reaches the generic
                // failure branch below.
                try (InputStream in = conn.getInputStream()) {
                    // The \A delimiter makes next() return the whole stream as one token.
                    JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
                    JSONObject data = json.optJSONObject("data");
                    // A missing code counts as -1 and fails. A missing data object becomes an
                    // empty one, so onSuccess never gets null.
                    result = json.optInt("code", -1) == 0
                            ? () -> callback.onSuccess(data == null ? new JSONObject() : data)
                            : () -> callback.onFailure(json.optString("msg"));
                }
            } catch (SocketTimeoutException e) {
                // Connect and read timeouts land here, not in the generic handler, because the
                // more specific catch comes first.
                result = callback::onTimeOut;
            } catch (Exception e) {
                result = () -> callback.onFailure("网络异常：" + e.getMessage());
            }
            MainThread.post(result);
        });
    }

    private static String encode(String value) {
        try {
            // Null is encoded as an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
