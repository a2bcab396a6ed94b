// Stand-in for the closed XYX SDK: the page that warns before a download on mobile data.
package com.xyxcpl.sdk.apploader;

import android.app.Activity;
import android.os.Bundle;

import app.sdk.ui.nonwifi.AppUtils2;
import app.sdk.ui.nonwifi.NonWifiCancelListener;
import app.sdk.ui.nonwifi.NonWifiConfirmListener;
import app.sdk.ui.nonwifi.TouchBlocker;

public class NonWifiWarnActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppUtils2.getResourceId(this, "layout", "xyx_activity_non_wifi"));
        findViewById(AppUtils2.getResourceId(this, "id", "xyx_non_wifi_root")).setOnTouchListener(new TouchBlocker(this));
        findViewById(AppUtils2.getResourceId(this, "id", "xyx_non_wifi_cancel")).setOnClickListener(new NonWifiCancelListener(this));
        findViewById(AppUtils2.getResourceId(this, "id", "xyx_non_wifi_continue")).setOnClickListener(new NonWifiConfirmListener(this));
    }

    @Override
    public void onBackPressed() {
        closeWarning(this);
        AppUtils2.onWarnResult(true);
    }

    public static void closeWarning(NonWifiWarnActivity activity) {
        activity.finish();
    }
}
