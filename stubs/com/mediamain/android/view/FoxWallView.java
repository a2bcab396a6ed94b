// Stand-in for the closed Tuia (mediamain) ad SDK: an ad wall view (usable in XML) that, once loaded, shows a labelled
// placeholder; a slot id below 1 answers onFailedToReceiveAd. Answers come on the main thread.
package com.mediamain.android.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.mediamain.android.view.interfaces.FoxListener;

public class FoxWallView extends TextView {
    private FoxListener listener;

    public FoxWallView(Context context) {
        this(context, null);
    }

    public FoxWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setOnClickListener(v -> {
            if (listener != null && getText().length() > 0) {
                listener.onAdClick();
            }
        });
    }

    public void setAdListener(FoxListener listener) {
        this.listener = listener;
    }

    public void loadAd(int slotId, String userId) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (slotId < 1) {
                if (listener != null) {
                    listener.onFailedToReceiveAd(-1, "invalid slot id " + slotId);
                }
                return;
            }
            setText("Ad " + slotId);
            setBackgroundColor(Color.rgb(205, 92, 92));
            if (listener != null) {
                listener.onReceiveAd();
                listener.onAdExposure();
            }
        });
    }
}
