// Stand-in for the closed XYX SDK: its web view holder, with the image chooser of the page.
package com.xyxcpl.sdk.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.dialog.FileChooserClient;

public class WebViewWrapper {
    private final Activity activity;
    public final WebView webView;
    private ValueCallback<Uri[]> fileCallback;

    public WebViewWrapper(Activity activity) {
        this.activity = activity;
        webView = new WebView(activity);
        webView.setWebChromeClient(new FileChooserClient(this));
    }

    public static void setFileCallback(WebViewWrapper wrapper, ValueCallback<Uri[]> callback) {
        wrapper.fileCallback = callback;
    }

    public static Activity getActivity(WebViewWrapper wrapper) {
        return wrapper.activity;
    }

    /** Hands the image picked for request 10000 (or null when none) to the page's chooser. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != 10000 || fileCallback == null) {
            return;
        }
        Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
        fileCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
        fileCallback = null;
    }
}
