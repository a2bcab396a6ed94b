/*
 * Base for dialogs styled with cmgamesdk_dialog. onCreate sets the subclass's layout and then
 * calls its initViews, and show and dismiss swallow exceptions so they never reach callers.
 */
package com.cmcm.cmgame.int_.dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;

import com.cmcm.cmgame.R;

public abstract class BaseDialog extends Dialog {

    public BaseDialog(Activity activity) {
        super(activity, R.style.cmgamesdk_dialog);
    }

    protected abstract void initViews();

    protected abstract int getLayoutId();

    @Override
    public void dismiss() {
        // Exceptions from dismissing, such as a window that is no longer attached, are ignored
        // without logging.
        try {
            super.dismiss();
        } catch (Exception e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before initViews, so that subclasses can find their views.
        setContentView(getLayoutId());

        initViews();
    }

    @Override
    public void show() {
        // Show failures are only printed, never rethrown.
        try {
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
