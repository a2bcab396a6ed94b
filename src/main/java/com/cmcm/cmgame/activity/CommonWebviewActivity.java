/*
 * Shows one url in a full-screen WebView with JavaScript on. The static start method packs the url
 * and source into the launching intent, onCreate reads the url back, and back presses step through
 * the page history before the page closes.
 */
package com.cmcm.cmgame.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** A web page of the SDK (a card's or popup's h5 link): the url in a WebView; source says where it was opened from. */
public class CommonWebviewActivity extends Activity {
    public static final String EXTRA_URL = "ext_url";
    public static final String EXTRA_SOURCE = "ext_source";

    public static void start(Context context, String url, int source) {
        Intent intent = new Intent(context, CommonWebviewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_SOURCE, source);
        // A non-Activity context has no task to start into, so the new-task flag is needed there
        // or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        // Back first goes to the previous page in the WebView's history, and closes the page only
        // when there is none.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
