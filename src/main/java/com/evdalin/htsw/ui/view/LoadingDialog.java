package com.evdalin.htsw.ui.view;

import android.app.Dialog;
import android.content.Context;

import com.evdalin.htsw.R;

/** A modal spinner shown while a request runs. */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
        // Outside taps do not close it; cancelable is left unchanged, so the back key still can.
        setCanceledOnTouchOutside(false);
    }
}
