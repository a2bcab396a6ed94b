/*
 * Serves a web page that checks, launches, uninstalls and downloads apps and reads device
 * identifiers, reporting download events by calling the page's download_result function with a
 * status string. isInstall stores the package in the inherited packageName, which
 * startDownloadTask then downloads under, so the page should check first. Progress is not pushed:
 * down only records it, and the page polls getDownloadProgress. invokeJSMethod posts each call to
 * the WebView's thread and runs it with evaluateJavascript.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ayl.deviceinfo.util.IMEIUtil;
import com.blankj.utilcode.util.AppUtils;
import com.evdalin.htsw.utils.OaidUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class YuWanH5Interface extends BaseH5Interface {

    private static final String TAG = "YuWanH5Interface`";

    int mCurProgress = 0;

    public YuWanH5Interface(WebView webView, Context context) {
        super(webView, context);
    }

    @JavascriptInterface
    public void closeCurrentUI() {
        Log.e(TAG, "js call exit");
        // mContext is read with get(), which may return null once the context is gone; only an
        // Activity is finished.
        if (mContext.get() != null && mContext.get() instanceof Activity) {
            ((Activity) mContext.get()).finish();
        }
    }

    @JavascriptInterface
    public boolean isInstall(String pkg) {
        boolean result;
        packageName = pkg;
        result = AppUtils.isAppInstalled(pkg);
        Log.e(TAG, "isInstall," + pkg + ",result:" + result);
        return result;
    }

    @JavascriptInterface
    public boolean launchAppByPackageName(String pkg) {
        // Launches only when the package is installed, but returns true either way.
        if (AppUtils.isAppInstalled(pkg)) {
            AppUtils.launchApp(pkg);
        }
        return true;
    }

    @JavascriptInterface
    public String getImei() {
        // Both this and getOaid return OaidUtils.getDeviceId for the current context.
        String oaId = OaidUtils.getDeviceId(mContext.get());
        Log.i(TAG, "getOaid: " + oaId);

        return oaId;
    }

    @JavascriptInterface
    public String getOaid() {
        String oaId = OaidUtils.getDeviceId(mContext.get());
        Log.i(TAG, "getOaid: " + oaId);

        return oaId;
    }

    @JavascriptInterface
    public String getImeiAll() {
        String imeiAll = "";
        Log.i(TAG, "getImeiAll: " );
        try{
            // Joins two IMEIUtil values with a comma; any exception leaves the empty string to be
            // returned.
            imeiAll = IMEIUtil.getIMEI(mContext.get()) + "," + IMEIUtil.getImeiOrMeid(mContext.get());
        }catch(Exception e){
            Log.i(TAG, "Exception，getImeiAll: ");
        }

        return imeiAll;
    }

    @JavascriptInterface
    public void startDownloadTask(String data, String callback) {
        Log.i(TAG, "startDownloadTask: " + data);
        String downloadUrl = null;
        try {
            JSONObject jsonObject = new JSONObject(data);
            downloadUrl = jsonObject.getString("downloadUrl");
            // "start" is sent only after the URL is parsed; a missing downloadUrl key throws
            // first, so the page gets no start and the error is only printed.
            invokeJSMethod("download_result", "start");
            startDownApk(downloadUrl, packageName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @JavascriptInterface
    public void installApp(String downloadUrl) {
        Log.i(TAG, "installApp: " + downloadUrl);


    }

    @JavascriptInterface
    public int getDownloadProgress() {
        return mCurProgress;
    }

    @JavascriptInterface
    public void uninstallApplication(String pkg) {
        AppUtils.uninstallApp(pkg);
    }

    @Override
    void completed() {
        // Completion sends "success" then "installed" as two separate calls, posted in that order.
        invokeJSMethod("download_result", "success");
        invokeJSMethod("download_result", "installed");

    }

    @Override
    void down(String downUrl, int progress, int soFarBytes, int totalBytes) {
        Log.i(TAG, "down: ===>" + progress);
        // Only stored; the page reads it through getDownloadProgress.
        mCurProgress = progress;
    }

    @Override
    void fail(String downUrl) {
    }

    /**
     * Builds javascript:name("args"), or name() when args is null, with args placed between double
     * quotes as given, so it must not contain a double quote; for example ("download_result",
     * "start") gives javascript:download_result("start"). The WebView is checked before posting
     * and again inside, since it may be gone by the time the task runs.
     */
    private void invokeJSMethod(final String methodName, final String args){
        if (getWebView() != null) {
            getWebView().post(new Runnable() {
                @Override
                public void run() {
                    StringBuilder sb = new StringBuilder();
                    sb.append("javascript:");
                    sb.append(methodName);
                    sb.append("(");
                    if(args != null){
                        sb.append("\"");
                        sb.append(args);
                        sb.append("\"");
                    }
                    sb.append(")");
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.evaluateJavascript(sb.toString(),null);
                    }
                }
            });
        }
    }
}
