/*
 * Page bridge that reports downloads through onProgress(url, state, percent) and offers a
 * synchronous install check, download-and-install by package, and app launching.
 * downloadAndInstall takes the package directly, so the base class progress filter matches without
 * a prior check.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

public class DYouH5Interface extends BaseH5Interface {
    public DYouH5Interface(WebView mWebView, Context mContext) {
        super(mWebView, mContext);

    }

    @Override
    void completed() {
        // The base class already posted this call, and hideProgress posts again to close the host
        // activity's progress view.
        hideProgress();
        // States passed are 2 while downloading, 8 on completion and 16 on failure; for example,
        // fail("a.apk") loads javascript:onProgress("a.apk",16,0).
        loadUrl(String.format("javascript:onProgress(%s,%d,%d)", jsString(downUrl), 8, 100));
    }

    @Override
    void fail(String url) {
        String s = String.format("javascript:onProgress(%s,%d,%d)", jsString(url), 16, 0);
        Log.i("json", "javaScriptString = " + s);
        loadUrl(s);
    }

    @Override
    void down(String downUrl, int progress, int soFarBytes, int totalBytes) {
        String s = String.format("javascript:onProgress(%s,%d,%d)", jsString(downUrl), 2, progress);
        Log.i("json", "javaScriptString = " + s);
        loadUrl(s);
    }

    @JavascriptInterface
    public int checkAppInstalled(final String packageName) {
        this.packageName = packageName;
        boolean flag = !AppUtils.isAppInstalled(packageName);
        return flag ? 0 : 1;
    }

    @JavascriptInterface
    public void downloadAndInstall(final String url, final String packageName) {
        // Set before starting so that the base class forwards this download's progress events.
        this.packageName = packageName;
        startDownApk(url, packageName);
    }

    @JavascriptInterface
    public void startApp(final String packageName) {
        // Runs on the main thread; an empty name or a failed launch only shows a short toast.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(packageName)) {
                    ToastUtils.showShort("包名为空");
                } else {
                    try {
                        AppUtils.launchApp(packageName);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showShort("该应用不存在！请稍后再试");
                    }
                }
            }
        });
    }
}
