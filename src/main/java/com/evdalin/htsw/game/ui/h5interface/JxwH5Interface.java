/*
 * Page bridge whose JavaScript methods use a TM prefix and which reports downloads by calling
 * TMloading on the page's android object. TMisInstallApp stores the package that TMdownload then
 * downloads under, so the page checks before downloading.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.blankj.utilcode.util.AppUtils;

public class JxwH5Interface extends BaseH5Interface {
    private static final String TAG = "JxwH5Interface`";
    /**
     * These codes are the second argument of TMloading, alongside the URL and the percent.
     */
    public static final int ON_DOWNLOAD = 1;//下载中
    public static final int DOWNLOAD_SUCCESS = 2;//下载成功
    public static final int DOWNLOAD_ERROR = 3;//下载失败

    public JxwH5Interface(WebView mWebView, Context mContext) {
        super(mWebView, mContext);
    }

    @JavascriptInterface
    public int TMisInstallApp(String packageName){
        // Stored because TMdownload takes no package and reuses this one, which is also the key
        // the progress filter matches.
        this.packageName=packageName;
        int result = AppUtils.isAppInstalled(packageName)?1:0;
        Log.i(TAG,packageName+",收到事件TMisInstallApp,"+result);
        return result ;
    }

    @JavascriptInterface
    public void TMwakeApp(final String packageName) {
        Log.i(TAG,"收到事件TMwakeApp");
        AppUtils.launchApp(packageName);
    }

    @JavascriptInterface
    public void TMdownload(String url){
        startDownApk(url,packageName);
    }

    /**
     * Touches the WebView directly without posting; it is only reached from completed, fail and
     * down, which the base class calls inside main-thread tasks.
     */
    private void callJs(final String method){
        if(getWebView()!=null){
            getWebView().loadUrl("javascript:"+"android."+method);
        }

    }

    @Override
    void completed() {
        callJs(String.format("TMloading(%s,%d,%d)",jsString(downUrl),DOWNLOAD_SUCCESS,100));
    }

    @Override
    void fail(String url) {
        callJs(String.format("TMloading(%s,%d,%d)",jsString(url),DOWNLOAD_ERROR,0));

    }

    @Override
    void down(String downUrl,int progress,int soFarBytes,int totalBytes) {
        // For example, 42% for a.apk loads javascript:android.TMloading("a.apk",1,42).
        callJs(String.format("TMloading(%s,%d,%s)",jsString(downUrl),ON_DOWNLOAD,progress));

    }

}
