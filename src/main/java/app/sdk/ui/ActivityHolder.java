/*
 * Holds an XyxActivity in a final field so that it can act as an OaidListener.Host.
 */
package app.sdk.ui;

import app.xyx.support.OaidListener;

import com.xyxcpl.sdk.XyxActivity;

public class ActivityHolder implements OaidListener.Host {
    public final XyxActivity activity;

    public ActivityHolder(XyxActivity activity) {
        this.activity = activity;
    }
}
