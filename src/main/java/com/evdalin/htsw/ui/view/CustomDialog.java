package com.evdalin.htsw.ui.view;

import android.app.Dialog;
import android.content.Context;

/** A dialog with the given theme showing the given layout. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int themeResId, int layoutId) {
        super(context, themeResId);
        // The layout is set in the constructor, so views can be looked up right after creation.
        setContentView(layoutId);
    }
}
