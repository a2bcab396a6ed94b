// Stand-in for the closed Pangle (TT) ad SDK: a template ad whose view is a labelled placeholder. render() answers
// onRenderSuccess; attaching the view reports onAdShow, a tap onAdClicked, a long press opens the
// dislike dialog; showInteractionExpressAd reports show then dismiss.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * The view's minimum height is the slot's express height in dp, but never less than 50 dp: a
 * height of 0 at density 2 gives 100 px. onRenderSuccess echoes the slot's accepted size,
 * onRenderFail and onRefuse are never called, and the download listener is only stored. A custom
 * dislike dialog takes precedence over the callback; with neither, or with no activity, the long
 * press is not consumed. destroy clears the listeners but keeps the view and its handlers.
 */
public class TTNativeExpressAd {
    private final AdSlot slot;
    private final TextView view;
    private final DislikeInfo dislikeInfo = new DislikeInfo();
    private ExpressAdInteractionListener listener;
    private TTAppDownloadListener downloadListener;
    private Activity dislikeActivity;
    private TTAdDislike.DislikeInteractionCallback dislikeCallback;
    private TTDislikeDialogAbstract dislikeDialog;

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface AdInteractionListener extends ExpressAdInteractionListener {
        void onAdDismiss();
    }

    TTNativeExpressAd(Context context, AdSlot slot, int index) {
        this.slot = slot;
        view = new TextView(context);
        view.setText("Ad " + slot.getCodeId() + " #" + (index + 1));
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(63, 127, 191));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight((int) (context.getResources().getDisplayMetrics().density * Math.max(slot.getExpressViewAcceptedHeight(), 50)));
        view.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAdClicked(v, getInteractionType());
            }
        });
        view.setOnLongClickListener(v -> showDislike());
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) {
                    listener.onAdShow(v, getInteractionType());
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setDownloadListener(TTAppDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
        dislikeActivity = activity;
        dislikeCallback = callback;
    }

    public void setDislikeDialog(TTDislikeDialogAbstract dialog) {
        dislikeDialog = dialog;
    }

    public DislikeInfo getDislikeInfo() {
        return dislikeInfo;
    }

    public int getInteractionType() {
        return TTAdConstant.INTERACTION_TYPE_BROWSER;
    }

    public View getExpressAdView() {
        return view;
    }

    public void render() {
        TTAdNative.post(() -> {
            if (listener != null) {
                listener.onRenderSuccess(view, slot.getExpressViewAcceptedWidth(), slot.getExpressViewAcceptedHeight());
            }
        });
    }

    public void showInteractionExpressAd(Activity activity) {
        ExpressAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        TTAdNative.post(() -> l.onAdShow(view, getInteractionType()));
        if (l instanceof AdInteractionListener) {
            TTAdNative.post(((AdInteractionListener) l)::onAdDismiss);
        }
    }

    public void destroy() {
        listener = null;
        downloadListener = null;
        dislikeCallback = null;
        dislikeDialog = null;
    }

    private boolean showDislike() {
        if (dislikeDialog != null) {
            dislikeDialog.show();
            return true;
        }
        TTAdDislike.DislikeInteractionCallback callback = dislikeCallback;
        if (callback == null || dislikeActivity == null) {
            return false;
        }
        List<FilterWord> words = dislikeInfo.getFilterWords();
        String[] names = new String[words.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = words.get(i).getName();
        }
        callback.onShow();
        new AlertDialog.Builder(dislikeActivity)
                .setItems(names, (d, which) -> callback.onSelected(which, names[which]))
                .setOnCancelListener(d -> callback.onCancel())
                .show();
        return true;
    }
}
