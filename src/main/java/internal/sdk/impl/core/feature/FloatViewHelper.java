/*
 * Adds a small tagged label to an activity's decor view at the left edge, vertically centred, and
 * removes it again; isShowing finds it by tag. Each helper tracks only the view it last added.
 */
package internal.sdk.impl.core.feature;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class FloatViewHelper {
    private static final String TAG = "jz_float_view";
    private final Activity mActivity;
    private TextView mView;

    public FloatViewHelper(Activity activity) {
        mActivity = activity;
    }

    public void show() {
        mView = new TextView(mActivity);
        mView.setTag(TAG);
        mView.setText("JZ");
        mView.setTextColor(Color.WHITE);
        mView.setBackgroundColor(0xFF3F51B5);
        // -2 is WRAP_CONTENT for width and height.
        decorView(mActivity).addView(mView, new FrameLayout.LayoutParams(-2, -2, Gravity.START | Gravity.CENTER_VERTICAL));
    }

    public void destroy() {
        // Removes only the view this helper last added.
        decorView(mActivity).removeView(mView);
    }

    public static boolean isShowing(Activity activity) {
        // Searches by tag, so it also sees a label added by another helper for the same activity.
        return decorView(activity).findViewWithTag(TAG) != null;
    }

    private static ViewGroup decorView(Activity activity) {
        return (ViewGroup) activity.getWindow().getDecorView();
    }
}
