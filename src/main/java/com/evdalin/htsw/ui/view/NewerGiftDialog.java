/*
 * Newcomer gift prompt with a close icon and a do-task button. The button dismisses the dialog,
 * then calls the optional callback that was set beforehand.
 */
package com.evdalin.htsw.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.evdalin.htsw.R;

/** Newcomer gift offer; its button starts the newcomer tasks through the callback. */
public class NewerGiftDialog extends Dialog {
    private OnDoTaskCallBack callBack;

    public NewerGiftDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_newer_gift);
        findViewById(R.id.iv_newerGiftClose).setOnClickListener(v -> dismiss());
        // The callback runs after dismiss, so whatever it opens is not covered by this dialog.
        findViewById(R.id.tv_newerGiftDoTask).setOnClickListener(v -> {
            dismiss();
            if (callBack != null) {
                callBack.onDoTask();
            }
        });
    }

    public void setOnDoTaskCallBackListener(OnDoTaskCallBack callBack) {
        this.callBack = callBack;
    }

    public interface OnDoTaskCallBack {
        void onDoTask();
    }
}
