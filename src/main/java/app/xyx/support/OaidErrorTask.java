/*
 * Main-thread task that passes an OAID failure code to the listener host's activity. The host is
 * cast to ActivityHolder, so the listener's Host must be one.
 */
package app.xyx.support;

import app.sdk.ui.ActivityHolder;

import com.xyxcpl.sdk.XyxActivity;

public class OaidErrorTask implements Runnable {
    public final OaidListener owner;
    public final int code;
    public final String message;

    @Override
    public void run() {
        OaidListener.Host host = OaidListener.getHost(this.owner);
        XyxActivity.onOaidFailed(((ActivityHolder) host).activity, this.code);
    }

    public OaidErrorTask(OaidListener owner, int code, String message) {
        this.owner = owner;
        this.code = code;
        this.message = message;
    }
}
