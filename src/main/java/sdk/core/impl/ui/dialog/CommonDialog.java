/*
 * Dialog built from dialog_common with a message and two buttons, both of which dismiss by
 * default. setPositiveButton replaces the positive handler with one that runs the given listener
 * and then dismisses. setNegativeText relabels the negative button and forces it visible.
 */
package sdk.core.impl.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import sdk.core.impl.common.util.R;

public class CommonDialog extends Dialog {
    private final TextView mMessageText;
    private final Button mNegativeButton;
    private final Button mPositiveButton;

    public CommonDialog(Context context, String title) {
        super(context);
        setContentView(R.layout.dialog_common);
        setTitle(title);
        mMessageText = findViewById(R.id.tv_message);
        mNegativeButton = findViewById(R.id.btn_negative);
        mPositiveButton = findViewById(R.id.btn_positive);
        // Default handlers let either button close the dialog even when no setter is called.
        mNegativeButton.setOnClickListener(v -> dismiss());
        mPositiveButton.setOnClickListener(v -> dismiss());
    }

    public void setMessage(CharSequence message) {
        mMessageText.setText(message);
    }

    public void setMessageGravity(int gravity) {
        mMessageText.setGravity(gravity);
    }

    public void setNegativeText(String text) {
        mNegativeButton.setText(text);
        mNegativeButton.setVisibility(View.VISIBLE);
    }

    public void setPositiveButton(String text, final View.OnClickListener listener) {
        mPositiveButton.setText(text);
        // The listener runs before dismiss, so it still sees the dialog showing. It must not be
        // null, or the click throws.
        mPositiveButton.setOnClickListener(v -> {
            listener.onClick(v);
            dismiss();
        });
    }
}
