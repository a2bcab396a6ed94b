/*
 * Base for overlays tied to a BaseVideoPlayer. Call setLayoutRes before the first attachTo, which
 * inflates that layout once into the given container and adds it hidden. The same view is reused
 * on later attaches. show and hide switch its visibility, either directly or through
 * OverlayHandler: message 1000 shows the overlay and 1001 hides it.
 */
package com.syterex.omgvideoplayer.overlay;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syterex.omgvideoplayer.BaseVideoPlayer;

import java.lang.ref.WeakReference;

public abstract class OverlayView {

    private View view;
    private BaseVideoPlayer player;
    protected OverlayHandler handler;
    private int layoutRes;

    /** The layout the overlay's view is inflated from. */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /** The player the overlay lies over. */
    public void setPlayer(BaseVideoPlayer player) {
        this.player = player;
    }

    public void attachTo(ViewGroup container) {
        // Detaching first matters because a View can have only one parent, and adding a view that
        // is still attached elsewhere throws.
        removeFromParent();
        if (this.view == null) {
            this.view = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        }
        container.addView(view, view.getLayoutParams());
        // Every attach leaves the overlay hidden until show is called or a 1000 message arrives.
        this.view.setVisibility(View.GONE);

        if (handler == null) {
            handler = new OverlayHandler(this);
        }
    }

    public boolean isShown() {
        return view != null && view.isShown();
    }

    public void hide() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public void show() {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public void removeFromParent() {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public void releasePlayer() {
        if (player!=null) {
            player = null;
        }
    }

    static class OverlayHandler extends Handler {

        WeakReference<OverlayView> viewRef;

        OverlayHandler(OverlayView view) {
            // The weak reference keeps a pending message from holding the overlay alive; once it
            // has been collected, messages do nothing.
            this.viewRef = new WeakReference<OverlayView>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1000:
                    if (viewRef != null && viewRef.get() != null) {
                        viewRef.get().show();
                    }
                    break;
                case 1001:
                    if (viewRef != null && viewRef.get() != null) {
                        viewRef.get().hide();
                    }
                    break;

            }
        }
    }
}
