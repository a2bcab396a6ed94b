/*
 * Exposes install check, app launch, close and APK download to a web page through
 * JavaScript-callable methods, and reports download state by calling the page's onProgress(url,
 * state, soFar, total). isInstall stores the package in the inherited packageName, which download
 * then passes on, so isInstall should run first.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;

import java.util.Locale;

public class Tj91H5Interface extends BaseH5Interface {
    private static final String TAG = "Tj91H5Interface";

    public Tj91H5Interface(WebView webView, Context context) {
        super(webView, context);
    }

    @JavascriptInterface
    public void exit() {
        Log.e(TAG, "js call exit");
        closePage();
    }

    /**
     * @param pkg 包名
     * @return 1-已安装，2-未安装
     */
    @JavascriptInterface
    public int isInstall(String pkg) {
        int result;
        // Kept for the download call that follows.
        packageName = pkg;
        if (AppUtils.isAppInstalled(pkg)) {
            result = 1;
        } else {
            result = 2;
        }
        Log.e(TAG, "js call isInstall() pkg:" + pkg + ",result:" + result);
        return result;
    }

    /**
     * @param pkg 要启动的应用包名
     */
    @JavascriptInterface
    public void openApp(String pkg) {
        Log.e(TAG, "js call openApp() pkg:" + pkg);
        AppUtils.launchApp(pkg);
    }

    /**
     * @param url 下载地址
     */
    @JavascriptInterface
    public void download(String url) {
        startDownApk(url, packageName);
    }

    @Override
    void completed() {
        // State 2 is completion; both byte arguments repeat the last total seen in down, so they
        // are 0 if down never ran.
        loadUrl(String.format(Locale.getDefault(), "javascript:onProgress(%s,%d,%d,%d)", jsString(downUrl), 2, mTotalBytes, mTotalBytes));
    }

    @Override
    void fail(String downUrl) {
        // State 3 is failure, again reusing the cached total.
        loadUrl(String.format(Locale.getDefault(), "javascript:onProgress(%s,%d,%d,%d)", jsString(downUrl), 3, mTotalBytes, mTotalBytes));
    }

    /**
     * Cached by each progress callback so the completion and failure reports can send a total.
     */
    private int mTotalBytes;

    @Override
    void down(String downUrl, int progress, int soFarBytes, int totalBytes) {
        mTotalBytes = totalBytes;
        //下载进度
        loadUrl(String.format(Locale.getDefault(), "javascript:onProgress(%s,%d,%d,%d)", jsString(downUrl), 1, soFarBytes, totalBytes));
    }
}
