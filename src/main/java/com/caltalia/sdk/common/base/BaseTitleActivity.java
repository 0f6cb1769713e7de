/*
 * Base for screens with a title bar: onCreate inflates the subclass layout, then builds the
 * presenter, then sends back-button taps to UiRouter. The layout must contain btn_back and
 * tv_title, because both are looked up by id and used directly.
 */
package com.caltalia.sdk.common.base;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.caltalia.framework.utils.ToastUtil;

import sdk.core.impl.common.util.R;
import sdk.core.impl.common.widget.UiRouter;

public abstract class BaseTitleActivity<P> extends Activity {
    protected P mPresenter;

    public abstract P initPresenter();

    public abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        // Runs after setContentView, so initPresenter can already find views in the layout.
        mPresenter = initPresenter();
        findViewById(R.id.btn_back).setOnClickListener(v -> UiRouter.handleTitleButton(this));
    }

    /**
     * Default back behaviour just closes the screen; subclasses can override it.
     */
    public void onTitleBackPressed() {
        finish();
    }

    public void setTitleText(String title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    public void showToast(String msg) {
        ToastUtil.show(msg);
    }
}
