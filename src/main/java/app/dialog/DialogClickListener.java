/*
 * Routes clicks on dialog buttons to the matching DialogCallback hook by comparing the clicked
 * view's id with ids looked up by name.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import app.sdk.ui.nonwifi.AppUtils2;

public class DialogClickListener implements View.OnClickListener {
    public DialogCallback callback;
    public Context context;

    public DialogClickListener(Context context, DialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Ids are resolved on every click, and a view matching none of the three names does
        // nothing.
        if (v.getId() == AppUtils2.getResourceId(context, "id", "xyx_dialog_btn")) {
            callback.onConfirm();
        } else if (v.getId() == AppUtils2.getResourceId(context, "id", "xyx_dialog_btn_left")) {
            callback.onLeftClick();
        } else if (v.getId() == AppUtils2.getResourceId(context, "id", "xyx_dialog_btn_right")) {
            callback.onRightClick();
        }
    }
}
