/*
 * Wraps a loading view that starts hidden and is shown with a message in its tv_loading text.
 */
package sdk.core.impl.common.widget;

import android.view.View;
import android.widget.TextView;

import sdk.core.impl.common.util.R;

public class LoadingHelper {
    private final View mView;

    public LoadingHelper(View view) {
        mView = view;
        // Hiding it at construction keeps it out of sight until showLoading is called.
        mView.setVisibility(View.GONE);
    }

    public void showLoading(String msg) {
        ((TextView) mView.findViewById(R.id.tv_loading)).setText(msg);
        mView.setVisibility(View.VISIBLE);
    }
}
