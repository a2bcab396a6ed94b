/*
 * Main-thread task that stores the three ids on the listener host's activity and then notifies it.
 * The host is cast to ActivityHolder, so the listener's Host must be one.
 */
package app.xyx.support;

import app.sdk.ui.ActivityHolder;

import com.xyxcpl.sdk.XyxActivity;

public class OaidSuccessTask implements Runnable {
    public final OaidListener owner;
    public final String oaid;
    public final String vaid;
    public final String aaid;

    @Override
    public void run() {
        OaidListener.Host host = OaidListener.getHost(this.owner);
        ActivityHolder holder = (ActivityHolder) host;
        // The setters run before onOaidReceived, so the ids are already stored when the activity
        // is notified.
        XyxActivity.setOaid(holder.activity, oaid);
        XyxActivity.setVaid(holder.activity, vaid);
        XyxActivity.setAaid(holder.activity, aaid);
        XyxActivity.onOaidReceived(holder.activity);
    }

    public OaidSuccessTask(OaidListener owner, String oaid, String vaid, String aaid) {
        this.owner = owner;
        this.oaid = oaid;
        this.vaid = vaid;
        this.aaid = aaid;
    }
}
