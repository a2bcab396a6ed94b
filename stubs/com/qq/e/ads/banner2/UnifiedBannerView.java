// Stand-in for the closed GDT (Tencent ads) SDK: a banner view that, once loaded, shows a labelled placeholder; an empty
// position id answers onNoAD. Answers come on the main thread.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * Unlike the GDT SDK, which requests a banner from its ad servers, loadAD makes no network
 * request: it puts a local green label reading the position id into this frame and reports receive
 * and exposure straight away.
 */
public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private UnifiedBannerADListener listener;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(4001, "position id is empty"));
                return;
            }
            TextView label = new TextView(getContext());
            label.setText("Ad " + posId);
            label.setTextColor(Color.WHITE);
            label.setBackgroundColor(Color.rgb(46, 139, 87));
            label.setGravity(Gravity.CENTER);
            label.setMinHeight((int) (50 * getResources().getDisplayMetrics().density));
            label.setOnClickListener(v -> listener.onADClicked());
            label.setOnLongClickListener(v -> {
                listener.onADClosed();
                return true;
            });
            removeAllViews();
            addView(label);
            listener.onADReceive();
            listener.onADExposure();
        });
    }

    public void destroy() {
        removeAllViews();
        listener = null;
    }
}
