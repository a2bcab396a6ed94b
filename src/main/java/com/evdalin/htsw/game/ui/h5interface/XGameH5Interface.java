/*
 * Gives a web page install check, launch, exit and APK download, and reports download state
 * through onProgress(url, state, soFar, total), with state 1 for progress, 4 for completion and 9
 * for failure; the last two send zero for both byte counts. isInstall stores the package in the
 * inherited packageName field, which download then uses, so the page should check before
 * downloading.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;

import java.util.Locale;

public class XGameH5Interface extends BaseH5Interface {

    public XGameH5Interface(WebView webView, Context context) {
        super(webView, context);
        // TAG is a static constant, so it is usable here even though it is declared at the end of
        // the class.
        Log.i(TAG, "XGameH5Interface");
    }

    @Override
    void completed() {
        // State 4 marks completion; byte counts are sent as 0 rather than the real totals.
        loadUrl(String.format(Locale.getDefault(), "javascript:onProgress(%s,%d,%d,%d)", jsString(downUrl), 4, 0, 0));
    }

    @Override
    void fail(String downUrl) {
        // 失败，下载错误
        loadUrl(String.format(Locale.getDefault(), "javascript:onProgress(%s,%d,%d,%d)", jsString(downUrl), 9, 0, 0));
    }

    @Override
    void down(String downUrl, int progress, int soFarBytes, int totalBytes) {
        Log.i(TAG, "down: ===>" + progress);
        //下载进度
        loadUrl(String.format(Locale.getDefault(), "javascript:onProgress(%s,%d,%d,%d)", jsString(downUrl), 1, soFarBytes, totalBytes));
    }

    @JavascriptInterface
    public void exit() {
        Log.i(TAG, "exit: ");
        closePage();
    }

    /**
     * @param packageName 包名
     * @return 1-已安装，2-未安装
     */
    @JavascriptInterface
    public int isInstall(String packageName) {
        int result;
        // The qualifier is needed because the parameter shadows the inherited field.
        this.packageName = packageName;
        if (AppUtils.isAppInstalled(packageName)) {
            result = 1;
        } else {
            result = 2;
        }
        Log.e(TAG, "js call isInstall() pkg:" + packageName + ",result:" + result);
        return result;
    }

    /**
     * @param packageName 要启动的应用包名
     */
    @JavascriptInterface
    public void openApp(String packageName) {
        Log.e(TAG, "js call openApp() pkg:" + packageName);
        AppUtils.launchApp(packageName);
    }

    /**
     * @param url 下载地址
     */
    @JavascriptInterface
    public void download(String url) {
        Log.e(TAG, "js call url:" + url);
        startDownApk(url, packageName);
    }

    private static final String TAG = "XGameH5Interface";
}
