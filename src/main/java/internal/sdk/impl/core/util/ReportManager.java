/*
 * Singleton event reporter: report builds a flat array of event, its name, then the caller's key
 * and value pairs, and either posts it to /report or holds it until onPrivacyAgreed sends the
 * backlog in order. Both methods are synchronized on the instance, so a report cannot be added
 * between sending the held list and clearing it. The logger from init receives queue, send and
 * failure messages.
 */
package internal.sdk.impl.core.util;

import android.app.Application;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import internal.sdk.impl.core.base.SdkContext;
import sdk.core.impl.common.util.HttpUtil;

/** Reports made before the privacy agreement are held and sent once it is given. */
public class ReportManager {
    private static final String TAG = "ReportManager";
    private static final ReportManager INSTANCE = new ReportManager();
    private final List<String[]> mHeld = new ArrayList<>();
    private Logger mLogger;

    public interface Logger {
        void debug(String tag, String msg);

        void info(String tag, String msg);

        void error(String tag, String msg);
    }

    public static ReportManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application, Logger logger) {
        mLogger = logger;
    }

    public synchronized void onPrivacyAgreed() {
        for (String[] fields : mHeld) {
            send(fields);
        }
        mHeld.clear();
    }

    /** fields: key1, value1, key2, value2... */
    public synchronized void report(String event, String... fields) {
        // report("role", "type", "1") gives [event, role, type, 1]; copyOf pads with nulls that
        // arraycopy then fills.
        String[] all = Arrays.copyOf(new String[]{"event", event}, fields.length + 2);
        System.arraycopy(fields, 0, all, 2, fields.length);
        // Checked per call, so once agreement is stored new reports go out directly even before
        // onPrivacyAgreed runs.
        if (SdkContext.isPrivacyAgreed()) {
            send(all);
        } else {
            mHeld.add(all);
            if (mLogger != null) mLogger.debug(TAG, "queued " + event);
        }
    }

    private void send(final String[] fields) {
        HttpUtil.post("/report", new HttpUtil.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                // fields[1] is the event name, since report puts it there.
                mLogger.info(TAG, "sent " + fields[1]);
            }

            @Override
            public void onFailure(String msg) {
                mLogger.error(TAG, "failed " + fields[1] + ": " + msg);
            }
        }, fields);
    }
}
