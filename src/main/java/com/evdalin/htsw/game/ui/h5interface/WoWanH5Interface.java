/*
 * Serves a web page that checks, opens and downloads apps, answering through named JavaScript
 * listener functions. CheckAppIsInstall records the package in the inherited packageName and
 * replies with CheckAppCallback or CheckAppNoInstall. downloadApkFile records the page's task id
 * and starts the download under that package. The progress, finish and error listeners all echo
 * that task id so the page can match a reply to the task it started.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;

public class WoWanH5Interface extends BaseH5Interface {

    public WoWanH5Interface(WebView webView, Context context) {
        super(webView, context);
    }

    @Override
    void completed() {
        if (getWebView() != null) {
            // Finish passes the task id and the inherited download URL.
            getWebView().loadUrl("javascript:downloadApkFileFinishListener(" + mWhichTask + "," + jsString(downUrl) + ")");
        }
    }

    @Override
    void fail(String downUrl) {
        if (getWebView() != null) {
            // Error passes the task id and the fixed string 'error' instead of a URL.
            getWebView().loadUrl("javascript:downloadApkFileErrorListener(" + mWhichTask + "," + "'error'" + ")");
        }
    }

    /**
     * Last whichTask from downloadApkFile; it is 0 until then, and a second download overwrites
     * it, so later reports carry the newer id.
     */
    int mWhichTask;

    @Override
    void down(String url, int progress, int soFarBytes, int totalBytes) {
        //下载进度
        if (getWebView() != null) {
            getWebView().loadUrl("javascript:downloadApkFileProcessListener(" + mWhichTask + "," + progress + ")");
        }
    }

    @JavascriptInterface
    public void exit() {
        closePage();
    }

    @JavascriptInterface
    public void CheckAppIsInstall(String pkg) {
        packageName = pkg;
        boolean result = AppUtils.isAppInstalled(pkg);
        Log.e("AndroidH5Interface", "js call isInstall() pkg:" + pkg + ",result:" + result);
        if (getWebView() != null) {
            if (result) {
                // JavaScript interface calls arrive on a background thread while WebView methods
                // belong on the UI thread, so the reply is posted to the view.
                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getWebView().loadUrl("javascript:CheckAppCallback(" + jsString(pkg) + ")");
                    }
                });
            } else {
                getWebView().post(new Runnable() {
                    @Override
                    public void run() {
                        getWebView().loadUrl("javascript:CheckAppNoInstall(" + jsString(pkg) + ")");
                    }
                });
            }
        }
    }

    @JavascriptInterface
    public void startAnotherApp(String pkg) {
        Log.e("AndroidH5Interface", "js call openApp() pkg:" + pkg);
        AppUtils.launchApp(pkg);
    }

    /**
     * @param whichTask [ 1 | 2 ] 点击更新时传递的whichTask
     * @param isInstall [ 1 | 2 ] 点击更新时传递的isInstall
     * @param url       下载地址
     */
    @JavascriptInterface
    public void downloadApkFile(int whichTask, int isInstall, String url) {
        Log.e("AndroidH5Interface", "js call url:" + url);
        // Stored before the download starts so every callback for it reports this id.
        mWhichTask = whichTask;
        startDownApk(url, packageName);
    }

    @JavascriptInterface
    public void RefreshWeb() {
        // Posted through mHandler to reload the page's current URL; an empty or null URL means
        // nothing is reloaded.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                String url = getWebView().getUrl();
                if (!TextUtils.isEmpty(url)) {
                    getWebView().loadUrl(url);
                }
            }
        });
    }
}
