/*
 * Serves a web page that checks, launches, uninstalls and downloads apps. Unlike callbacks that
 * call back into the page, it shows download progress with the base class's native progress
 * display. The page can poll getDownloadProgress for the last percentage. CheckInstall records the
 * package in the inherited packageName, which Browser then uses when it starts the APK download
 * from the given URL.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;

public class XWanH5Interface extends BaseH5Interface {

    public XWanH5Interface(WebView webView, Context context) {
        super(webView, context);
    }

    /**
     * Last percentage from down; only down writes it, so it keeps its last value after completion
     * or failure.
     */
    int mCurProgress = 0;

    @JavascriptInterface
    public void closeCurrentUI() {
        Log.e("AndroidH5Interface", "js call exit");
        // Finishes only when the context is an Activity; otherwise the call does nothing.
        if (getContext() != null && getContext() instanceof Activity) {
            ((Activity) getContext()).finish();
        }
    }

    @JavascriptInterface
    public int getDownloadProgress() {
        Log.i("AndroidH5Interface", "getDownloadProgress: ");
        return mCurProgress;
    }

    @JavascriptInterface
    public void uninstallApplication(String pkg) {
        Log.i("AndroidH5Interface", "uninstallApplication: ");
        AppUtils.uninstallApp(pkg);
    }

    @Override
    @JavascriptInterface
    public void CheckInstall(String packageName) {
        this.packageName = packageName;
        boolean result = AppUtils.isAppInstalled(packageName);
        if (getWebView() != null) {
            if (result) {
                // Posted to the WebView because JavaScript interface calls arrive on a background
                // thread.
                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getWebView().loadUrl("javascript:CheckInstall_Return(1)");
                    }
                });
            } else {
                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getWebView().loadUrl("javascript:CheckInstall_Return(0)");
                    }
                });
            }
        }
    }

    /**
     * @param packageName 要启动的应用包名
     */
    @Override
    @JavascriptInterface
    public void OpenAPP(String packageName) {
        AppUtils.launchApp(packageName);
    }

    /**
     * @param url 下载地址
     */
    @Override
    @JavascriptInterface
    public void Browser(String url) {
        Log.i("AndroidH5Interface", "Browser: ===》" + url);
        // Starts an APK download under the package from the last CheckInstall rather than opening
        // a browser.
        startDownApk(url, packageName);
    }


    @Override
    void completed() {
        // The native progress display is hidden on both completion and failure.
        hideProgress();
    }

    @Override
    void fail(String downUrl) {
        hideProgress();
    }

    @Override
    void down(String downUrl, int progress, int soFarBytes, int totalBytes) {
        mCurProgress = progress;
        showProgress(progress);
    }
}
