/*
 * Invite prompt with a close icon and an open button. Both dismiss the dialog; only the open
 * button then calls the optional callback, which must be set before the tap to take effect.
 */
package com.evdalin.htsw.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.evdalin.htsw.R;

/** Home prompt to invite friends; its button opens the invite screen through the callback. */
public class HomeInviteDialog extends Dialog {
    private OnOpenClickCallBack callBack;

    public HomeInviteDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_home_invite);
        findViewById(R.id.iv_homeInviteClose).setOnClickListener(v -> dismiss());
        // Dismissing before the callback lets the callback open another screen without this dialog
        // left on top.
        findViewById(R.id.tv_homeInviteOpen).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onOpenClick();
            }
        });
    }

    public void setOnOpenClickCallBackListener(OnOpenClickCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnOpenClickCallBack {
        void onOpenClick();
    }
}
