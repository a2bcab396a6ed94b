/*
 * onCreate works in a fixed order. It sets up the layout and toolbar, then the WebView settings,
 * then a progress bar driven by the chrome client, then registers the subclass's interface under
 * its name, and only then loads the URL. Subclasses supply the interface object and its name, and
 * may override the title, the toolbar visibility and the URL. Back steps through the WebView
 * history before closing the screen. onDestroy removes the interface, calls its onDestroy and
 * destroys the WebView.
 */
package com.evdalin.htsw.game.ui;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdalin.htsw.R;
import com.evdalin.htsw.game.ui.h5interface.BaseH5Interface;
import com.evdalin.htsw.utils.ToastUtil;

/**
 * Base of the H5 wall screens: loads the intent's "url_path" in a WebView and exposes the
 * subclass's JS interface under its name; the interface is released when the screen is destroyed.
 */
public abstract class BaseH5Activity extends Activity {
    protected WebView webView;
    private ProgressBar progressBar;
    private BaseH5Interface h5Interface;

    abstract BaseH5Interface getInterface();

    abstract String getInterfaceName();

    public boolean isHideToolBar() {
        return false;
    }

    public String tvTitle() {
        return "";
    }

    /** The page to load. */
    protected String getUrl() {
        return getIntent().getStringExtra("url_path");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_h5);
        webView = findViewById(R.id.web_view);
        progressBar = findViewById(R.id.progress_bar);
        // Hiding the toolbar only changes its visibility; the title and back listener below are
        // still set.
        findViewById(R.id.toolbar).setVisibility(isHideToolBar() ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(tvTitle());
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A plain WebViewClient keeps links inside this WebView instead of handing them to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // For example, progress 40 shows the bar at 40, and 100 hides it.
                if (newProgress < 100) {
                    showProgress(newProgress);
                } else {
                    hideProgress();
                }
            }
        });
        // This must come after webView is assigned, because subclasses pass webView to their
        // interface's constructor.
        h5Interface = getInterface();
        webView.addJavascriptInterface(h5Interface, getInterfaceName());

        String url = getUrl();
        // The interface is already set, so if the screen finishes here, onDestroy can still remove
        // and release it.
        if (TextUtils.isEmpty(url)) {
            ToastUtil.showToast(this, "页面地址错误");
            finish();
            return;
        }
        webView.loadUrl(url);
    }

    public void showProgress(int num) {
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setProgress(num);
    }

    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.removeJavascriptInterface(getInterfaceName());
        h5Interface.onDestroy();
        webView.destroy();
        super.onDestroy();
    }
}
