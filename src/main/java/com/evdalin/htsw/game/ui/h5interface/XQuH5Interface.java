/*
 * Overrides base bridge methods so a web page can check whether a package is installed, open it,
 * open a URL in a browser, or download and install an APK, with download percentage reported
 * through setProgress(package, value). The app's own AppUtils handles install checks, permission
 * checks and browser jumps, and the library AppUtils is used only for launching. CheckInstall
 * stores the package in the inherited packageName, which InstallAPP hands to DownFileUtils and the
 * progress callbacks report under.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.evdalin.htsw.game.util.AppUtils;
import com.evdalin.htsw.game.util.DownFileUtils;
import com.evdalin.htsw.utils.ToastUtil;

public class XQuH5Interface extends BaseH5Interface {

    public XQuH5Interface(WebView webView, Context context) {
        super(webView, context);
    }

    @Override
    @JavascriptInterface
    public void CheckInstall(String packName) {
        packageName = packName;
        if (getContext() != null) {
            // The check and reply go through runInUiThread so the WebView call happens on the main
            // thread; the context is checked again inside because it may be null by the time the
            // task runs.
            AppUtils.runInUiThread(new Runnable() {
                @Override
                public void run() {
                    if (getContext() != null) {
                        boolean result = AppUtils.isApkInstalled(getContext(), packName);
                        if (getWebView() != null) {
                            // The reply is CheckInstall_Return(1) when installed and
                            // CheckInstall_Return(0) otherwise.
                            getWebView().loadUrl("javascript:CheckInstall_Return(" + (result ? "1)" : "0)"));
                        }
                    }
                }
            });
        }
    }

    @Override
    @JavascriptInterface
    public void OpenAPP(String packageName) {
        if (getContext() != null) {
            // Fully qualified because the imported AppUtils here is the app's own class.
            com.blankj.utilcode.util.AppUtils.launchApp(packageName);
        }
    }

    @Override
    @JavascriptInterface
    public void InstallAPP(String url) {
        if (getContext() != null) {
            // A null or empty URL shows a toast and stops before any download.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast(getContext(), "下载地址出错");
                return;
            }
            // The download proceeds when either verCodeInMQ or lacksPermissions is false; only
            // when both are true, for example a matching version that lacks storage permission, is
            // the permission dialog shown instead.
            if (!AppUtils.verCodeInMQ() || !AppUtils.lacksPermissions(getContext(), AppUtils.STORAGE_PERMISSIONS )) {
                Log.i("AndroidH5Interface", "InstallAPP: " + url);
                DownFileUtils.startActionFoo(getContext(),packageName,url);
            } else {
                //缺少存储权限
                openAppDetails();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void Browser(String url) {
        if (getContext() != null) {
            AppUtils.jumpToBrowser(getContext(), url);
        }
    }

    /**
     * 提示获取存储权限
     */
    @Override
    public void openAppDetails() {
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("你还未获取存储权限哦，现在去获取？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // A null listener on the cancel button just dismisses the dialog.
            builder.setNegativeButton("取消", null);
            builder.show();
        }

    }
    @Override
    void completed() {
        // 100 marks completion on the same setProgress call used for percentages, and -1 below
        // marks failure.
        loadUrl("javascript:setProgress(" + jsString(packageName) + ",100)");
    }

    @Override
    void fail(String downUrl) {
        loadUrl("javascript:setProgress(" + jsString(packageName) + ",-1)");
    }

    @Override
    void down(String downUrl, int progress, int soFarBytes, int totalBytes) {
        loadUrl("javascript:setProgress(" + jsString(packageName) + "," + progress + ")");

    }
}
