/*
 * Bridges a web page's JSON messages to app-install checks, app launching and APK downloads, and
 * reports download state back by calling the page's downloadGame function. postMessage parses an
 * object with "func" and "params", where params is read as a string and parsed again for each
 * func, then dispatches on func; unknown funcs are ignored. isAppInstalled stores the checked
 * package in the inherited packageName, which downloadAPP and the three download callbacks reuse,
 * so the page should check a package before downloading it for progress to be tagged with it.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class QuWanH5Interface extends BaseH5Interface {
    /**
     * Set from the page's setAppName message; used here only in the progress log.
     */
    private String mGameName;

    public QuWanH5Interface(WebView webView, Context context) {
        super(webView, context);
    }

    public boolean isAppInstalled(String packName) {
        Log.i("AndroidH5Interface", "isAppInstalled: " + packName);
        // Remembered so a later downloadAPP call and the progress callbacks report against this
        // package.
        packageName = packName;
        return AppUtils.isAppInstalled(packName);
    }

    @JavascriptInterface
    public void postMessage(String msgParams) {
        Log.i("AndroidH5Interface", "postMessage: " + msgParams);
        try {
            JSONObject jsonObject = new JSONObject(msgParams);
            String func = jsonObject.getString("func");
            // A missing "func" or "params" key throws JSONException, which is only printed, so the
            // page gets no reply.
            String params = jsonObject.getString("params");
            if ("isAppInstalled".equals(func)) {
                JSONObject askParams = new JSONObject(params);
                String pkg = askParams.getString("name");
                boolean installed = isAppInstalled(pkg);
                // The reply is a JavaScript call carrying true or false.
                loadUrl("javascript:changeAppInstallBtn(" + installed + ")");
            } else if ("launchApp".equals(func)) {
                JSONObject askParams = new JSONObject(params);
                String pkg = askParams.getString("name");
                launchApp(pkg);
            } else if ("setAppName".equals(func)) {
                JSONObject askParams = new JSONObject(params);
                String appName = askParams.getString("text");
                setAppName(appName);
            } else if ("downloadAPP".equals(func)) {
                JSONObject askParams = new JSONObject(params);
                String pkg = askParams.getString("name");
                // The "name" value is passed on as the download URL.
                downloadAPP(pkg);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void close() {
        closePage();
    }

    public void setAppName(String name) {
        mGameName = name;
    }
    public void launchApp(String pkg) {
        if (getContext() != null) {
            AppUtils.launchApp(pkg);
        }
    }

    public void downloadAPP(String url) {
        Log.i("AndroidH5Interface", "downloadAPP: " + url + "," + packageName);
        startDownApk(url, packageName);
    }


    @Override
    void completed() {
        // Completion is reported as progress 100 on the same downloadGame(package, value) call
        // used for intermediate percentages.
        loadUrl("javascript:downloadGame(" + jsString(packageName) + ",100)");
    }

    @Override
    void fail(String url) {
        // Failure is reported as progress -1.
        loadUrl("javascript:downloadGame(" + jsString(packageName) + ",-1)");
    }

    @Override
    void down(String url, int progress, int soFarBytes, int totalBytes) {
        Log.i("AndroidH5Interface", "down: " + progress + "，" + mGameName);
        String func = "javascript:downloadGame(" + jsString(packageName) + "," + progress + ")";
        Log.i("AndroidH5Interface", "down: " + func);
        loadUrl(func);
    }
}
