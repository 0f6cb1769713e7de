/*
 * Singleton that asks /activity/random for one promoted activity and hands the listener a
 * RandomActivityInfo, judging presence by the title alone.
 */
package internal.sdk.impl.core.feature;

import android.text.TextUtils;

import org.json.JSONObject;

import com.caltalia.sdk.common.entity.RandomActivityInfo;

import sdk.core.impl.common.util.HttpUtil;

public class RandomActivityManager {
    private static final RandomActivityManager INSTANCE = new RandomActivityManager();

    public interface OnRandomActivityListener {
        void onComplete(RandomActivityInfo randomActivityInfo);
    }

    public static RandomActivityManager getInstance() {
        return INSTANCE;
    }

    /** null when the server has none or the request fails */
    public void loadRandomActivity(final OnRandomActivityListener listener) {
        HttpUtil.post("/activity/random", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                RandomActivityInfo info = null;
                // A present title with no url still gives an info whose url is an empty string.
                if (!TextUtils.isEmpty(data.optString("title"))) {
                    info = new RandomActivityInfo();
                    info.setTitle(data.optString("title"));
                    info.setUrl(data.optString("url"));
                }
                listener.onComplete(info);
            }

            @Override
            public void onFailure(String msg) {
                // Failure is reported the same way as no activity, so callers cannot tell them
                // apart.
                listener.onComplete(null);
            }
        });
    }
}
