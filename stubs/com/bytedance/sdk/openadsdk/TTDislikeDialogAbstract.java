// Stand-in for the closed Pangle (TT) ad SDK: base of an app-made dislike dialog that a template ad shows instead of its own.
package com.bytedance.sdk.openadsdk;

import android.app.Dialog;
import android.content.Context;

public abstract class TTDislikeDialogAbstract extends Dialog {
    public TTDislikeDialogAbstract(Context context) {
        super(context);
    }
}
