// Stand-in for the closed XYX SDK: the loading cover of its web page; a tap hides it and tells the callback.
package com.xyxcpl.sdk.view;

import android.content.Context;
import android.widget.FrameLayout;

import app.dialog.LoadingClickListener;

public class ViewWebLoading extends FrameLayout {
    public interface Callback {
        void onClose();
    }

    private Callback callback;

    public ViewWebLoading(Context context) {
        super(context);
        setOnClickListener(new LoadingClickListener(this));
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void hide() {
        setVisibility(GONE);
    }

    public static Callback getCallback(ViewWebLoading view) {
        return view.callback;
    }
}
