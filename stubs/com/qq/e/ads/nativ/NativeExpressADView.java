// Stand-in for the closed GDT (Tencent ads) SDK: one template ad: render() fills it with a labelled placeholder of the asked
// size and answers onRenderSuccess; a tap reports onADClicked, a long press onADClosed.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * render draws no ad template fetched from the GDT servers, unlike the real SDK: it fills the
 * frame with a local green label whose minimum height is the asked height in dp, or 80 dp when
 * that height is not positive.
 */
public class NativeExpressADView extends FrameLayout {
    private final ADSize size;
    private final String label;
    private NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, ADSize size, String label, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.size = size;
        this.label = label;
        this.listener = listener;
    }

    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            float density = getResources().getDisplayMetrics().density;
            TextView text = new TextView(getContext());
            text.setText(label);
            text.setTextColor(Color.WHITE);
            text.setBackgroundColor(Color.rgb(46, 139, 87));
            text.setGravity(Gravity.CENTER);
            text.setMinHeight((int) (density * (size.height > 0 ? size.height : 80)));
            text.setOnClickListener(v -> listener.onADClicked(this));
            text.setOnLongClickListener(v -> {
                listener.onADClosed(this);
                return true;
            });
            removeAllViews();
            addView(text, new LayoutParams(size.width > 0 ? (int) (density * size.width) : LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            listener.onRenderSuccess(this);
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
