package com.draralio.sdk.ui.cp.detail;

import android.view.View;

/** A tap on the creator page's head (list style or follow). */
public interface HeadClickListener {
    /**
     * Receives the tapped view, so one listener serves both actions of the head.
     */
    void onClick(View view);
}
