/*
 * Gives a web page install checks, APK downloads, app launching and external browsing, and reports
 * download state back through the page's setProgress(package, value) function. The package from
 * the last ibx_CheckInstall is the key that both the download and its callbacks use.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;

public class AiYinliH5Interface extends BaseH5Interface {
    public AiYinliH5Interface(WebView mWebView, Context mContext) {
        super(mWebView, mContext);
    }

    @Override
    void completed() {
        // The page gets 100 on completion, -1 on failure, and 1 to 100 while downloading, because
        // the base class forwards only that range.
        loadUrl("javascript:setProgress('" + packageName + "'," + 100 + ")");

    }

    @Override
    void fail(String url) {
        loadUrl("javascript:setProgress('" + packageName + "'," + -1 + ")");

    }

    @Override
    void down(String downUrl, int progress, int soFarBytes, int totalBytes) {
        loadUrl("javascript:setProgress('" + packageName + "'," + progress + ")");
    }

    @JavascriptInterface
    public void ibx_close() {
        closePage();
    }

    //检测手机安装app的方法
    @JavascriptInterface
    public void ibx_CheckInstall(String packName) {
        // Stored because ibx_InstallAPP downloads under this package and the base class forwards
        // only progress whose package equals it, so the page must check a package before
        // installing it.
        packageName = packName;
        boolean AppInstalled = AppUtils.isAppInstalled(packName);
        // The answer goes back asynchronously as appInstalled(1) or appInstalled(0).
        loadUrl("javascript:appInstalled(" + (AppInstalled ? "1)" : "0)"));
    }

    //下载安装apk
    @JavascriptInterface
    public void ibx_InstallAPP(String url) {
        startDownApk(url, packageName);
    }

    //打开网页
    @JavascriptInterface
    public void ibx_Browser(String url) {
        // Failures such as no app handling the URI are caught and only printed.
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @JavascriptInterface
    public void ibx_OpenAPP(String packageName) {
        AppUtils.launchApp(packageName);
    }

}
