/*
 * Exit confirmation dialog; when an activity info is given its title and URL are appended below
 * the question. The exit button gets its handler only through setOnExitClickListener, which
 * returns the dialog for chaining.
 */
package internal.sdk.impl.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.caltalia.sdk.common.entity.RandomActivityInfo;

import sdk.core.impl.ui.dialog.CommonDialog;

public class ExitDialog extends CommonDialog {
    public ExitDialog(Activity activity, RandomActivityInfo info) {
        super(activity, "退出游戏");
        setMessage("确定要退出游戏吗？" + (info == null ? "" : "\n\n" + info.getTitle() + "\n" + info.getUrl()));
        setNegativeText("取消");
    }

    public ExitDialog setOnExitClickListener(View.OnClickListener listener) {
        setPositiveButton("退出", listener);
        return this;
    }
}
