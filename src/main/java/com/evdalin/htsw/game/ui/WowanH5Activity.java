/*
 * Hosts a web page in a WebView and gives it a JavaScript bridge named "android". Through the
 * bridge the page can close the screen, check for or launch installed apps, and ask for APK
 * downloads. A download request stores the page's task number and hands the URL to startTask.
 * startTask either installs a file that has already finished downloading or cancels other
 * downloads and enqueues a new OkDownload task. That task's listener reports progress, completion
 * and errors back to the page by calling JavaScript functions tagged with the task number. Failed
 * downloads are re-enqueued after a delay until a retry budget runs out, and activityExit stops
 * retries and downloads before finishing.
 */
package com.evdalin.htsw.game.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.evdalin.htsw.R;
import com.evdalin.htsw.game.util.UrlUtil;
import com.evdalin.htsw.game.util.WebChoosePicUtil;
import com.evdalin.htsw.utils.OaidUtils;

import java.io.File;
import java.text.NumberFormat;

/**
 * @Description: 我玩h5界面
 */
public class WowanH5Activity extends Activity {
    private WebView webView;
    int isInstall;
    /**
     * Task number sent by the page in downloadApkFile and echoed in every JavaScript callback; a
     * newer request overwrites it, so later callbacks carry the newest number.
     */
    int mWhichTask; //下载任务变量
    /**
     * Created in init on the main thread; used for delayed retries and to run bridge calls on the
     * UI thread.
     */
    private Handler handler;
    /**
     * Kept in a field so processRetry can re-enqueue the task with the same listener.
     */
    private DownloadListener1 downloadListener;
    /**
     * Last URL given to startTask, used when the final download error is reported.
     */
    private String currUrl;
    /**
     * Helper from the latest file chooser request, kept so onActivityResult can hand it the picked
     * result.
     */
    private WebChoosePicUtil picUtil;

    private static final String TAG = "H5Wowan";
    private final int MaxRetryCount = 3;
    private final long RetryInterval = 5000;
    /**
     * Counts down per retry. Example with 3: failures re-enqueue with 3→2, 2→1 and 1→0, 5000 ms
     * apart, and the fourth failure reports the error.
     */
    private int curRetryCount = MaxRetryCount;
    /**
     * Set only by activityExit; a retry already posted checks it before re-enqueuing.
     */
    private boolean stopRetry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xiang_wan_h5);
        ((TextView) findViewById(R.id.tv_title)).setText("我玩游戏");
        // Must run before anything else touches handler or webView, because both are created
        // inside init.
        init();
        checkAndRequestPermission();
    }

    /**
     * The bridge and clients are attached before the URL is loaded, so the first page load already
     * sees the "android" object.
     */
    private void init() {
        handler = new Handler();
        webView = findViewById(R.id.web_view);
        initWebSetting();
        setWebChromeClient();
        addWebJavascriptInterface();
        setWebViewClient();
        setWebDownloadListener();
        String oaid = OaidUtils.getDeviceId(this);
        buildUrl(oaid);
    }

    /**
     * 初始化webview配置
     */
    private void initWebSetting() {
        WebSettings webSettings = webView.getSettings();
        // Static setting: it enables remote debugging for every WebView in the process, not just
        // this one.
        WebView.setWebContentsDebuggingEnabled(true);//谷歌调试
        webSettings.setJavaScriptEnabled(true);//支持js脚本
        webSettings.setDefaultTextEncodingName("UTF-8");//支持设置字符编码,防止中文乱码
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);//加载网页样式，LOAD_DEFAULT自带的缓存效果，LOAD_NO_CACHE不缓存
        webSettings.setBuiltInZoomControls(false);//不显示缩放按钮
        // Wide viewport plus overview mode scales the page to fit the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);//不支持缩放
        webSettings.setPluginState(WebSettings.PluginState.ON);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);//自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets an HTTPS page load some insecure content; the setting exists only from API 21.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    /**
     * 设置webViewClient
     */
    private void setWebViewClient() {
        // Both overloads only log, and returning the superclass result leaves navigation to the
        // WebView's default handling.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Log.e(TAG, "shouldOverrideUrlLoading url-->" + url);
                return super.shouldOverrideUrlLoading(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Log.e(TAG, "shouldOverrideUrlLoading url-->" + url);
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
    }

    private void setWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            // Has no @Override because it is not public WebChromeClient API; older WebView
            // versions look it up by name and pass a single-Uri callback.
            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                picUtil = new WebChoosePicUtil(WowanH5Activity.this, valueCallback, null);
                picUtil.choicePic();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                picUtil = new WebChoosePicUtil(WowanH5Activity.this,null, filePathCallback);
                picUtil.choicePic();
                return true;
            }
        });
    }

    private void setWebDownloadListener() {
        // Downloads started by page navigation, rather than through the bridge, go to another app
        // via ACTION_VIEW; any failure, such as no app handling the URL, is printed and dropped.
        webView.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {
            try {
                Intent downloadIntent = new Intent();
                downloadIntent.setAction(Intent.ACTION_VIEW);
                downloadIntent.setData(Uri.parse(url));
                startActivity(downloadIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 添加Js 调用Android交互接口
     */
    private void addWebJavascriptInterface() {
        webView.addJavascriptInterface(new MyJsObject(), "android");
    }

    /**
     * 获取 apk安装包文件存放目录 File 对象
     *
     * @param context
     * @return
     */
    public File getParentFile(Context context) {
        // The external cache can be null when shared storage is unavailable, so the internal cache
        // is used instead.
        File externalFilesDir = context.getExternalCacheDir();
        if (externalFilesDir == null) {
            return context.getCacheDir();
        } else {
            return externalFilesDir;
        }
    }


    /**
     * Called from the bridge; the same URL maps to the same task, so its stored status decides
     * between installing, ignoring or starting a download.
     */
    private void startTask(final String url) {
        currUrl = url;

        File parentFile = getParentFile(getApplicationContext());

        DownloadTask task = new DownloadTask.Builder(url, parentFile)
                .setFilename("")
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(1000)
                // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false)
                .build();

        StatusUtil.Status status = StatusUtil.getStatus(task);
        Log.e(TAG, "status:" + status.name());
        // A completed file that is missing or does not parse as an APK is replaced by the name the
        // breakpoint store recorded from the server response, looked up in the same directory.
        if (status == StatusUtil.Status.COMPLETED) {
            if (task.getFile() == null || !apkIsValid(getApplicationContext(), task.getFile().getAbsolutePath())) {
                String filename = OkDownload.with().breakpointStore().getResponseFilename(url);
                if (!TextUtils.isEmpty(filename)) {
                    AppUtils.installApp(new File(parentFile, filename));
                }
            } else {
                AppUtils.installApp(task.getFile());
            }
        } else if (status != StatusUtil.Status.PENDING && status != StatusUtil.Status.RUNNING) {
            OkDownload.with().downloadDispatcher().cancelAll();
            handler.removeCallbacksAndMessages(null);
            curRetryCount = MaxRetryCount;

            downloadListener = new DownloadListener1() {
                public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

                }

                public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

                }

                public void progress(DownloadTask task, long currentOffset, long totalLength) {
                    callbackProgress(url, CURRENT_PROGRESS, currentOffset, totalLength, "");
                    // Any progress restores the budget, so the limit counts consecutive failures
                    // without progress.
                    curRetryCount = MaxRetryCount;
                }

                public void retry(DownloadTask task, ResumeFailedCause cause) {

                }

                public void taskEnd(DownloadTask task, EndCause cause, Exception realCause, Listener1Assist.Listener1Model model) {
                    // The page hears about success first, and installation happens only if the
                    // file parses as an APK.
                    if (cause == EndCause.COMPLETED) {
                        callbackProgress(url, DOWNLOAD_SUCCESS, 0, 0, task.getFile().getAbsolutePath());
                        if (task.getFile() != null && apkIsValid(getApplicationContext(), task.getFile().getAbsolutePath())) {
                            AppUtils.installApp(task.getFile());
                        }

                    } else if (cause == EndCause.ERROR) {
                        if (realCause != null) {
                            realCause.printStackTrace();
                        }
                        // Only ERROR retries; other end causes, including the cancellation from
                        // cancelAll, end silently.
                        processRetry(task);
                    }
                }
            };

            task.enqueue(downloadListener);
        }
    }


    /**
     * True only for a non-empty path to an existing regular file that PackageManager can parse as
     * an archive.
     */
    public boolean apkIsValid(Context con, String apkFilePath) {
        if (TextUtils.isEmpty(apkFilePath)) {
            return false;
        }
        boolean result = false;
        File file = new File(apkFilePath);
        if (file.exists()) {
            if (file.isFile()) {
                PackageManager pm = con.getPackageManager();
                PackageInfo pi = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
                if (null != pi) {
                    result = true;
                }
            }
        }
        return result;
    }

    private static final int CURRENT_PROGRESS = 1;
    private static final int DOWNLOAD_SUCCESS = 4;

    /**
     * Turns a download event into a JavaScript call on the page, keyed by mWhichTask.
     */
    private void callbackProgress(String url, int action, long currentOffset, long totalLength, String filename) {
        if (action == CURRENT_PROGRESS) {
            // 下载中
            NumberFormat numberInstance = NumberFormat.getInstance();
            numberInstance.setMaximumFractionDigits(2);
            // Percentage with at most two fraction digits, e.g. 1000 of 3000 bytes gives
            // 33.333336, formatted as 33.33 and passed as a bare number.
            final String result = numberInstance.format((float) currentOffset / (float) totalLength * 100);
            webView.loadUrl("javascript:downloadApkFileProcessListener(" + mWhichTask + "," + result + ")");
        } else if (action == DOWNLOAD_SUCCESS) {
            // The file path is placed inside single quotes as a string argument.
            webView.loadUrl("javascript:downloadApkFileFinishListener(" + mWhichTask + ",'" + filename + "')");
        } else if (action == DOWNLOAD_ERROR) {
            webView.loadUrl("javascript:downloadApkFileErrorListener(" + mWhichTask + "," + "'error'" + ")");
        }
    }

    private static final int DOWNLOAD_ERROR = 9;

    private void processRetry(final DownloadTask task) {
        Log.e(TAG, "cur retryCount:" + curRetryCount);
        // Budget exhausted: notify the user and send the page the error callback for the last URL.
        if (curRetryCount < 1) {
            Toast.makeText(getApplicationContext(), "下载失败，请稍后重试", Toast.LENGTH_LONG).show();
            callbackProgress(currUrl, DOWNLOAD_ERROR, 0, 0, "");
        } else {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Covers a retry that is already queued when activityExit runs.
                    if (stopRetry) {
                        return;
                    }
                    curRetryCount--;
                    Log.e(TAG, "left retryCount:" + curRetryCount);
                    // Re-enqueues the same task object with the shared listener.
                    task.enqueue(downloadListener);
                }
            }, RetryInterval);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks the page history first and exits only from the first page; returning true
        // consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //返回上一页面
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activityExit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The bridge is removed before the WebView is destroyed; exceptions from destroy are
        // ignored.
        webView.removeJavascriptInterface("android");
        try {
            webView.destroy();
        } catch (Exception e) {
        }
    }

    /**
     * 退出activity
     */
    public void activityExit() {
        // Order matters: the flag blocks running retries, clearing the handler drops queued ones,
        // and cancelling stops active downloads before the screen closes.
        stopRetry = true;
        handler.removeCallbacksAndMessages(null);
        OkDownload.with().downloadDispatcher().cancelAll();
        finish();
    }

    private void showError(String tip) {
        Toast.makeText(this, tip, Toast.LENGTH_LONG).show();
        activityExit();
    }

    /**
     * 加载我玩页面地址
     */
    private void buildUrl(String xplay) {
        String url = UrlUtil.getWowan(this);
        webView.loadUrl(url);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // picUtil is null if the page never opened a file chooser.
        if (picUtil != null) {
            picUtil.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkAndRequestPermission() {
    }

    /**
     * Js 调用Android方法的对象类
     */
    class MyJsObject {

        @JavascriptInterface
        public void exit() {
            Log.e(TAG, "js call exit");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    activityExit();
                }
            });
        }

        @JavascriptInterface
        public void CheckAppIsInstall(final String packageName) {
            // 本地校验app是否存在
            boolean appInstalled = AppUtils.isAppInstalled(packageName);
            Log.e(TAG, "js call isInstall() pkg:" + packageName + ",result:" + appInstalled);
            if (appInstalled) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:CheckAppCallback('" + packageName + "')");
                    }
                });
            } else {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        webView.loadUrl("javascript:CheckAppNoInstall('" + packageName + "')");
                    }
                });
            }

        }

        @JavascriptInterface
        public void startAnotherApp(String packageName) {
            Log.e(TAG, "js call openApp() pkg:" + packageName);
            AppUtils.launchApp(packageName);
        }

        @JavascriptInterface
        public void downloadApkFile(int whichTask, int isInstall, final String url) {
            Log.e(TAG, "js call url:" + url);
            mWhichTask = whichTask;
            startTask(url);
        }
    }
}
