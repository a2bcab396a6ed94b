/*
 * A Toast stretched to the full screen width that keeps its Context so callers can inflate its
 * view.
 */
package app.xyx.support;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 水平铺满显示的Toast
 */
public class CenteredToast extends Toast {

    public Context context;


    public CenteredToast(Context context) {
        super(context);
        this.context = context;
        setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
    }
}
