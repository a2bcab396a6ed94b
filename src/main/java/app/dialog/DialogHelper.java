/*
 * Builds and drives a CustomDialog2 for an activity. createDialog picks a layout and button wiring
 * from a numeric type, the setters fill in text and flags, and displayDialog shows it. Every other
 * method first checks that a dialog exists, so calling it before createDialog does nothing. The
 * callback is shared: the click listener gets it at creation, and the dialog gets it at display
 * time for the back key.
 */
package app.dialog;

import android.app.Activity;
import android.widget.TextView;

import app.sdk.ui.nonwifi.AppUtils2;

public class DialogHelper {
    public CustomDialog2 dialog;
    public Activity mActivity;
    public DialogClickListener clickListener;
    public DialogCallback callback;
    public DialogHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 根据type选择布局创建dialog并绑定按钮
     */
    public void createDialog(int type, DialogCallback callback) {
        // Kept so that displayDialog can hand it to the dialog later.
        this.callback = callback;
        int layoutId = 0;
        // Any other type leaves layoutId at 0; type 2 shares the one-button layout of type 9.
        if (type == 1) {//普通弹窗
            layoutId = AppUtils2.getResourceId(mActivity,"layout", "xyx_dialog_normal");
        } else if (type == 9 || type == 2) {//无标题、一个按钮的弹窗
            layoutId = AppUtils2.getResourceId(mActivity,"layout", "xyx_dialog_notitle_onebtn");
        } else if (type == 11) {//无标题的普通弹窗
            layoutId = AppUtils2.getResourceId(mActivity,"layout", "xyx_dialog_normal_notitle");
        }
        // The application context is enough because the listener uses it only to resolve resource
        // ids.
        clickListener = new DialogClickListener(mActivity.getApplicationContext(), callback);
        dialog = new CustomDialog2(mActivity,
                AppUtils2.getResourceId(mActivity,"style", "XYXDialog"), layoutId);
        // By default, outside touches never close the dialog; setCanceledOnTouchOutside2 can
        // change this after creation.
        dialog.setCanceledOnTouchOutside(false);
        // Types 1 and 11 wire the left and right buttons, types 2 and 9 wire the single button,
        // and other types bind nothing.
        switch (type) {
            case 1://左右两个按钮
                bindButtons(2);
                break;
            case 2:
            case 9://一个按钮
                bindButtons(1);
                break;
            case 11://无标题，左右两个按钮
                bindButtons(2);
                break;
        }
    }

    public void displayDialog() {
        // Showing is skipped while the activity is finishing, because its window may already be
        // going away.
        if (dialog != null && !mActivity.isFinishing()) {
            // Gives the dialog the callback so that its back-key handler can call onCancel.
            dialog.callback = callback;
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null) {
            // Uses cancel rather than dismiss, so any cancel listener on the dialog runs before it
            // closes.
            dialog.cancel();
        }
    }

    /**
     * Takes a button count, not a dialog type: 1 binds xyx_dialog_btn, and 2 binds the left and
     * right buttons.
     */
    public final void bindButtons(int type) {
        switch (type) {
            case 1://单个按钮绑定
                TextView btnDialog = (TextView) dialog
                        .findViewById(AppUtils2.getResourceId(mActivity,"id", "xyx_dialog_btn"));
                btnDialog.setOnClickListener(clickListener);
                break;
            case 2://两个按钮绑定
                TextView btnLeft = (TextView) dialog
                        .findViewById(AppUtils2.getResourceId(mActivity,"id", "xyx_dialog_btn_left"));
                TextView btnRight = (TextView) dialog
                        .findViewById(AppUtils2.getResourceId(mActivity,"id", "xyx_dialog_btn_right"));
                btnLeft.setOnClickListener(clickListener);
                btnRight.setOnClickListener(clickListener);
                break;

        }
    }

    public void setContent(String str) {
        if (dialog != null) {
            TextView tView = (TextView) dialog.findViewById(AppUtils2.getResourceId(mActivity,"id", "xyx_dialog_content"));
            tView.setText(str);
        }
    }

    public void setCancelable(boolean boolVal) {
        if (dialog != null) {
            dialog.setCancelable(boolVal);
        }
    }

    public void setCanceledOnTouchOutside2(boolean boolVal) {
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(boolVal);
        }
    }

    /**
     * The text setters look up the view each time, and they need the current layout to contain
     * that id.
     */
    public void setLeftButtonText(String str) {
        if (dialog != null) {
            TextView btnLeft = (TextView) dialog
                    .findViewById(AppUtils2.getResourceId(mActivity,"id", "xyx_dialog_btn_left"));
            btnLeft.setText(str);
        }
    }

    public void setRightButtonText(String str) {
        if (dialog != null) {
            TextView btnRight = (TextView) dialog
                    .findViewById(AppUtils2.getResourceId(mActivity,"id", "xyx_dialog_btn_right"));
            btnRight.setText(str);
        }
    }

    public void setRightButtonColor(int color) {
        if (dialog != null) {
            TextView btnRight = (TextView) dialog
                    .findViewById(AppUtils2.getResourceId(mActivity,"id", "xyx_dialog_btn_right"));
            btnRight.setTextColor(color);
        }
    }

}
