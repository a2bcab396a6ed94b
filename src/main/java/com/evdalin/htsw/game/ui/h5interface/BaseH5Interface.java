/*
 * Base bridge between a WebView page and the APK downloader: subclasses add page-specific
 * JavaScript methods and turn download events into calls into that page. The constructor registers
 * the instance as the downloader's single static listener, and onDestroy unregisters it. The
 * shared fields packageName and downUrl hold the last checked package and requested URL, which
 * filter and label the callbacks. Bridge calls arrive off the main thread, so WebView and UI work
 * is posted to a main-looper Handler. Every posted task rechecks the weak references.
 */
package com.evdalin.htsw.game.ui.h5interface;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.evdalin.htsw.game.ui.BaseH5Activity;
import com.evdalin.htsw.game.util.AppUtils;
import com.evdalin.htsw.game.util.DownFileUtils;
import com.evdalin.htsw.utils.LogUtil;
import com.evdalin.htsw.utils.ToastUtil;

import org.json.JSONObject;

import java.io.File;
import java.lang.ref.WeakReference;

public abstract class BaseH5Interface implements DownFileUtils.onDownloadListener {
    public static final String TAG = "AndroidH5Interface";
    public String packageName;
    public Handler mHandler;
    /**
     * Weak references keep the bridge from holding the page alive, so every use reads them again
     * and handles null.
     */
    public WeakReference<WebView> mWebView;
    public WeakReference<Context> mContext;

    public BaseH5Interface(WebView mWebView, Context mContext) {
        this.mWebView = new WeakReference<>(mWebView);
        this.mContext = new WeakReference<>(mContext);
        // The field is static, so only the most recently built interface receives download
        // callbacks; building another one silently takes them over.
        DownFileUtils.listener = this;
        if (mHandler == null) {
            // JavascriptInterface methods run on a WebView background thread, and this handler
            // moves WebView and dialog work onto the main thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
    }

    public Context getContext() {
        return mContext != null ? mContext.get() : null;
    }

    public WebView getWebView() {
        return mWebView != null ? mWebView.get() : null;
    }


    public void onDestroy() {
        if (mWebView != null) {
            mWebView.clear();
        }
        if (mContext != null) {
            mContext.clear();
        }
        DownFileUtils.listener = null;
    }

    /**
     * 检测手机安装app的方法
     */
    @JavascriptInterface
    public void CheckInstall(final String packName) {
        packageName = packName;
        if (getContext() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again because the references may have been cleared between posting
                    // and running.
                    if (getContext() != null) {
                        boolean isInstall = AppUtils.isApkInstalled(getContext(), packName);
                        if (getWebView() != null) {
                            getWebView().loadUrl("javascript:CheckInstall_Return(" + (isInstall ? "1)" : "0)"));
                        }
                    }
                }
            });
        }
    }

    /**
     * 打开另一个app的方法
     */
    @JavascriptInterface
    public void OpenAPP(String packageName) {
        if (getContext() != null) {
            com.blankj.utilcode.util.AppUtils.launchApp(packageName);
        }
    }

    /**
     * 下载安装apk
     */
    @JavascriptInterface
    public void InstallAPP(String url) {
        startDownApk(url, packageName);
    }

    /**
     * The most recent download URL, reported back to the page in the progress and failure
     * callbacks.
     */
    public String downUrl;

    public void startDownApk(final String url, final String packageName) {
        downUrl = url;
        if (getContext() != null) {
            // An empty URL only shows a toast; no download starts.
            if (TextUtils.isEmpty(url)) {
                ToastUtil.showToast(getContext(), "下载地址出错");
            } else {
                // When both checks hold, a dialog is shown instead and the request is dropped, so
                // the page has to ask again.
                if (com.evdalin.htsw.game.util.AppUtils.verCodeInMQ() && com.evdalin.htsw.game.util.AppUtils.lacksPermissions(getContext(), com.evdalin.htsw.game.util.AppUtils.STORAGE_PERMISSIONS)) {
                    openAppDetails();
                } else {
                    Log.i(TAG, "InstallAPP: " + url);
                    DownFileUtils.startActionFoo(getContext(), packageName, url);
                }
            }
        }
    }

    /**
     * 打开网页
     */
    @JavascriptInterface
    public void Browser(String url) {
        if (getContext() != null) {
            com.evdalin.htsw.game.util.AppUtils.jumpToBrowser(getContext(), url);
        }
    }


    /**
     * 提示缺少存储权限的对话框
     */
    public void openAppDetails() {
        if (getContext() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("你还未获取存储权限哦，现在去获取？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }
    }

    @Override
    public void progress(final String packName, final int progress, final int soFarBytes, final int totalBytes) {
        LogUtil.d(TAG, "progress: ->" + progress + "packName->" + packName);
        // Only events for the current package with progress from 1 to 100 reach the page; for
        // example, a progress of 0 at the start is not forwarded.
        if (TextUtils.equals(packageName, packName) && progress > 0 && progress <= 100) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getWebView() != null) {
                        down(downUrl, progress, soFarBytes, totalBytes);
                    }
                }
            });
        }

    }

    @Override
    public void onFailed(final String packName, Throwable e) {
        LogUtil.d(TAG, "onFailed: ->" + e.getMessage());
        // Failures for any other package are ignored entirely, toast included.
        if (TextUtils.equals(packageName, packName)) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (getWebView() != null) {
                        fail(downUrl);
                    }
                }
            });
            if (getContext() == null) {
                return;
            }
            ToastUtil.showToast(getContext(), "下载失败");
        }

    }

    /**
     * 下载完成
     */
    @Override
    public void completed(BaseDownloadTask task) {
        // A null task gives neither the page callback nor an install.
        if (task == null) {
            return;
        }
        // The page is told before the installer is launched from the file built from the task's
        // path and file name; an empty file name skips the install.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getWebView() != null) {
                    completed();
                }
            }
        });
        String fileName = task.getFilename();
        String filePath = task.getPath();
        if (getContext() != null && !TextUtils.isEmpty(fileName)) {
            com.evdalin.htsw.game.util.AppUtils.installAPK(getContext(), new File(filePath, fileName));
        }
    }

    public void showProgress(final int num) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only a BaseH5Activity host has the progress view, so other contexts are skipped.
                if (getContext() != null && getContext() instanceof BaseH5Activity) {
                    ((BaseH5Activity) getContext()).showProgress(num);
                }
            }
        });
    }


    public void hideProgress() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null && getContext() instanceof BaseH5Activity) {
                    ((BaseH5Activity) getContext()).hideProgress();
                }
            }
        });
    }

    public void closePage() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (getContext() != null && getContext() instanceof Activity) {
                    ((Activity) getContext()).finish();
                }
            }
        });
    }

    /** The value as a quoted JavaScript string literal; % is escaped too, as javascript: URLs decode it. */
    static String jsString(String value) {
        return JSONObject.quote(String.valueOf(value)).replace("%", "\\u0025");
    }

    /**
     * Posting lets bridge threads call this; the WebView is read again inside the task because it
     * may have been released meanwhile.
     */
    public void loadUrl(final String url) {
        if (getWebView() != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    WebView webView = getWebView();
                    if (webView != null) {
                        webView.loadUrl(url);
                    }
                }
            });
        }
    }

    /**
     * Subclasses turn completion, failure and progress into their page's JavaScript; the base
     * class calls these three only from main-thread tasks, and only while the WebView is still
     * held.
     */
    abstract void completed();

    abstract void fail(String url);

    abstract void down(String downUrl, int progress, int soFarBytes, int totalBytes);

}
