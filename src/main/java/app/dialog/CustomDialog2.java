/*
 * Dialog built from a theme and layout id that swallows every key press, reporting only the back
 * key to its callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;

public class CustomDialog2 extends Dialog {
    public DialogCallback callback;

    public CustomDialog2(Context context, int theme, int layoutId) {
        super(context, theme);
        setContentView(layoutId);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The callback is set by DialogHelper.displayDialog before show.
            callback.onCancel();
        }
        return true;
    }
}
