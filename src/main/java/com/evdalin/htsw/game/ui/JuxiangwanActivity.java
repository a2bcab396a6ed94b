/*
 * Shows a web page loaded from the url_path extra and lets that page check, launch and download
 * apps through a JavaScript object named android. Each bridge call first checks that the page now
 * loading has the launch URL's scheme, host and port. Downloads, from the bridge or from page
 * links, go through OkDownload into the cache directory. A finished file that parses as an APK is
 * installed, and the page is told of progress, success or failure through android.TMloading.
 * finish() cancels pending retries and downloads.
 */
package com.evdalin.htsw.game.ui;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.liulishuo.okdownload.StatusUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.listener.DownloadListener1;
import com.liulishuo.okdownload.core.listener.assist.Listener1Assist;
import com.evdalin.htsw.R;

import java.io.File;
import java.text.NumberFormat;

/**
 * 纯游戏页面
 */
public class JuxiangwanActivity extends AppCompatActivity {

  /**
   * State codes passed as the second argument of TMloading: 1 while bytes arrive, 2 on completion,
   * 3 once retries run out.
   */
  public static final int ON_DOWNLOAD = 1;
  public static final int DOWNLOAD_SUCCESS = 2;
  public static final int DOWNLOAD_ERROR = 3;
  String TAG = "JUUUUU";
  public static final String URL_INTENT = "url_path";
  private WebView mWebView;
  /**
   * Written on the UI thread by onPageStarted and read by the bridge methods, which WebView calls
   * on another thread, hence volatile.
   */
  private volatile String mPageUrl;
  /**
   * Parsed from the launch URL; it stays null when the extra is null, and then every bridge call
   * refuses.
   */
  private Uri mTrustedUri;

  private Handler handler;
  private final int MaxRetryCount = 3;
  private final long RetryInterval = 5000;//毫秒
  /**
   * Retries left for the current download; startTask and every progress callback reset it to
   * MaxRetryCount.
   */
  private int curRetryCount = MaxRetryCount;
  /**
   * Set by finish so that a retry already posted to the handler does nothing.
   */
  private boolean stopRetry;
  DownloadListener1 downloadListener;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_xiang_wan_h5);
    mWebView = findViewById(R.id.web_view);
    findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });

    TextView tvTitle = findViewById(R.id.tv_title);
    tvTitle.setText("聚享玩游戏");
    // initWebSetting must run first: it creates handler, and initWebView may call finish(), which
    // uses handler.
    initWebSetting();
    initWebView();
  }

  private void initWebSetting() {
    handler = new Handler();

    mWebView.getSettings().setBuiltInZoomControls(false);// 取消缩放功能

    WebSettings settings = mWebView.getSettings();

    settings.setJavaScriptEnabled(true);

    settings.setJavaScriptCanOpenWindowsAutomatically(true);

    settings.setAllowFileAccess(true);

    settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

    settings.setUseWideViewPort(true);

    settings.setAppCacheEnabled(true);

    settings.setDomStorageEnabled(true);

    settings.setGeolocationEnabled(true);

    settings.setAppCacheMaxSize(Long.MAX_VALUE);

    settings.setPluginState(WebSettings.PluginState.ON_DEMAND);

    settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

      settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
    }
  }

  private void initWebView() {
    mWebView.setDownloadListener(new DownloadListener() {

      @Override
      public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
          long contentLength) {
        Log.i(TAG, "onDownloadStart: " + url);
        startTask(url);
      }
    });
    mWebView.setWebViewClient(new WebViewClient() {
      @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // Records the URL of each page as it starts loading; isTrustedPage compares against this
        // value.
        mPageUrl = url;
      }
    });
    mWebView.setWebChromeClient(new WebChromeClient() {
      @Override public boolean onJsConfirm(WebView webView, String url, String message, JsResult jsResult) {
        return super.onJsConfirm(webView, url, message, jsResult);
      }

      @Override public void onProgressChanged(WebView webView, int newProgress) {
        super.onProgressChanged(webView, newProgress);
      }
    });

    if (getIntent().hasExtra(URL_INTENT)) {
      String url = getIntent().getStringExtra(URL_INTENT);
      mTrustedUri = url == null ? null : Uri.parse(url);
      mWebView.loadUrl(url);
    } else {
      finish();
    }
    WebView.setWebContentsDebuggingEnabled(true);
    mWebView.addJavascriptInterface(new Object() {
      // Treats its argument as a package name and returns 1 if that app is installed, else 0; an
      // untrusted page also gets 0.
      @JavascriptInterface public int TMisInstallApp(String url) {
        if (!isTrustedPage()) {
          return 0;
        }
        int result = AppUtils.isAppInstalled(url) ? 1 : 0;
        Log.i(TAG, url + ",收到事件TMisInstallApp," + result);
        return result;
      }

      @JavascriptInterface public void TMwakeApp(final String url) {
        if (!isTrustedPage()) {
          return;
        }
        Log.i(TAG, "收到事件TMwakeApp");
        AppUtils.launchApp(url);
      }

      @JavascriptInterface public void TMdownload(final String url) {
        if (!isTrustedPage()) {
          return;
        }
        Log.i(TAG, "收到事件TMdownload==>" + url);
        startTask(url);
      }
    }, "android");
  }

  /**
   * A page passes when it has the launch URL's host (ignoring case), scheme and port, so a page on
   * the launch host with a different path passes and another scheme fails. Uri.getPort gives -1
   * when no port is written, so an omitted port does not match an explicit 443.
   */
  private boolean isTrustedPage() {
    String url = mPageUrl;
    Uri trusted = mTrustedUri;
    // Refuses if no page has started yet, no launch URL was given, or that URL has no host.
    if (url == null || trusted == null || trusted.getHost() == null) {
      return false;
    }
    Uri uri = Uri.parse(url);
    return trusted.getHost().equalsIgnoreCase(uri.getHost())
        && TextUtils.equals(trusted.getScheme(), uri.getScheme())
        && trusted.getPort() == uri.getPort();
  }

  public File getParentFile(Context con) {
    File file = con.getExternalCacheDir();
    if (file == null) {
      // 当出现获取不到 事件的情况 将使用内存空间
      file = con.getCacheDir();
    }
    return file;
  }

  private void startTask(final String url) {
    File parentFile = getParentFile(getApplicationContext());
    final String fileName = "";
    final DownloadTask task =
        new DownloadTask.Builder(url, parentFile)
            .setFilename(fileName)
            // the minimal interval millisecond for callback progress
            .setMinIntervalMillisCallbackProcess(1000)
            .setPassIfAlreadyCompleted(false)
            .build();

    // A completed task is installed rather than downloaded again. A pending or running task is
    // left alone, so repeat requests do nothing. Any other status starts a fresh download.
    StatusUtil.Status status = StatusUtil.getStatus(task);
    Log.e(TAG, "status:" + status.name());
    if (status == StatusUtil.Status.COMPLETED) {
      if (task.getFile() == null || !apkIsValid(getApplicationContext(), task.getFile().getAbsolutePath())) {
        // The task's own file was missing or was not a valid APK, so this tries the filename
        // OkDownload recorded from the server response in the same directory. Nothing is
        // downloaded in this branch.
        String filename = OkDownload.with().breakpointStore().getResponseFilename(url);
        if (!TextUtils.isEmpty(filename)) {
          File file = new File(parentFile, filename);
          AppUtils.installApp(file);
        }
        return;
      }
      AppUtils.installApp(task.getFile());
      return;
    } else if (status == StatusUtil.Status.PENDING || status == StatusUtil.Status.RUNNING) {
      return;
    }
    // Only one download runs at a time: other downloads and their pending retries are dropped, and
    // the retry budget is refilled.
    OkDownload.with().downloadDispatcher().cancelAll();
    handler.removeCallbacksAndMessages(null);
    curRetryCount = MaxRetryCount;
    downloadListener = new DownloadListener1() {
      @Override public void taskStart(DownloadTask task, Listener1Assist.Listener1Model model) {

      }

      @Override
      public void connected(DownloadTask task, int blockCount, long currentOffset, long totalLength) {

      }

      @Override
      public void progress(DownloadTask task, long currentOffset, long totalLength) {
        callbackProgress(url, ON_DOWNLOAD, currentOffset, totalLength);
        // Any received bytes refill the budget, so only failures with no progress between them use
        // it up.
        curRetryCount = MaxRetryCount;
      }

      @Override
      public void taskEnd(DownloadTask task, EndCause cause, Exception realCause,
          Listener1Assist.Listener1Model model) {
        // Success is reported before the file is checked; apkIsValid deletes an invalid file and
        // shows a toast, and the file is not installed. Causes other than COMPLETED and ERROR,
        // such as a cancel, are ignored.
        if (cause == EndCause.COMPLETED) {
          callbackProgress(url, DOWNLOAD_SUCCESS, 0, 0);
          if (task.getFile() != null && apkIsValid(getApplicationContext(),task.getFile().getAbsolutePath())) {
            AppUtils.installApp(task.getFile());
          }
        } else if (cause == EndCause.ERROR) {
          if (realCause != null) {
            realCause.printStackTrace();
          }
          processRetry(task);
        }
      }

      @Override
      public void retry(DownloadTask task, ResumeFailedCause cause) {

      }
    };
    task.enqueue(downloadListener);
  }

  /**
   * Valid when the path names an existing file that PackageManager can parse as an archive.
   * Otherwise it deletes the path and shows a damaged-file toast, so the check has side effects.
   */
  public boolean apkIsValid(Context con, String apkFilePath) {
    if (!TextUtils.isEmpty(apkFilePath)) {
      File file = new File(apkFilePath);
      if (file.exists() && file.isFile()) {
        PackageManager pm = con.getPackageManager();
        PackageInfo packageInfo = pm.getPackageArchiveInfo(apkFilePath, PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
          return true;
        }
      }
    }
    FileUtils.delete(apkFilePath);
    ToastUtils.showShort("文件破损，重新下载");
    return false;
  }

  /**
   * With MaxRetryCount 3, successive errors re-enqueue after 5 s with 2, then 1, then 0 retries
   * left. The next error finds 0 and reports DOWNLOAD_ERROR, so four attempts run when no progress
   * arrives.
   */
  private void processRetry(final DownloadTask task) {
    Log.e(TAG, "cur retryCount:" + curRetryCount);
    if (curRetryCount < 1) {
      Toast.makeText(getApplicationContext(), "下载失败，请稍后重试", Toast.LENGTH_LONG).show();
      callbackProgress(task.getUrl(), DOWNLOAD_ERROR, 0, 0);
      return;
    }
    handler.postDelayed(new Runnable() {
      @Override public void run() {
        if (!stopRetry) {
          curRetryCount--;
          Log.e(TAG, "left retryCount:" + curRetryCount);
          task.enqueue(downloadListener);
        }
      }
    }, RetryInterval);
  }

  /**
   * Stops retries before they can be enqueued and cancels every OkDownload task before closing.
   */
  @Override
  public void finish() {
    stopRetry = true;
    handler.removeCallbacksAndMessages(null);
    OkDownload.with().downloadDispatcher().cancelAll();
    super.finish();
  }

  /**
   * For ON_DOWNLOAD the percentage keeps at most two decimals. In a dot-decimal locale, 1 of 3
   * bytes gives TMloading('url',1,33.33). Success always sends 100 and an error sends 0.
   */
  private void callbackProgress(String apkUrl, int state, long downloadedSize, long totalSize) {
    // escape the url so it stays inside the single-quoted JS string
    String jsUrl = apkUrl == null ? null : apkUrl.replace("\\", "\\\\").replace("'", "\\'");
    if (state == ON_DOWNLOAD) {
      NumberFormat nt = NumberFormat.getInstance();
      nt.setMaximumFractionDigits(2);
      // The cast makes this a float division; long division would give 0 for every partial
      // download.
      float progress = (float) downloadedSize / totalSize * 100;
      String formatProgress = nt.format(progress);
      Log.i(TAG, "callbackProgress: " + formatProgress);
      String format = "TMloading('%s',%d,%s)";
      formatProgress = String.format(format, jsUrl, state, formatProgress);
      callJs(formatProgress);
    } else if (state == DOWNLOAD_SUCCESS) {
      String format = "TMloading('%s',%d,%d)";
      String formatProgress = String.format(format, jsUrl, state, 100);
      callJs(formatProgress);
    } else if (state == DOWNLOAD_ERROR) {
      String format = "TMloading('%s',%d,%d)";
      String formatProgress = String.format(format, jsUrl, state, 0);
      callJs(formatProgress);
    }
  }

  public interface WebViewJavaScriptFunction {
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Back steps through the page history first and falls through to the default handling, which
    // closes the screen, only when there is none.
    if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
      if (mWebView.canGoBack()) {
        mWebView.goBack();
        return true;
      }
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Posting runs the call on the WebView's thread whatever thread the caller is on; the
   * javascript: URL evaluates android.<method> in the current page.
   */
  private void callJs(final String method) {
    if (mWebView != null) {
      mWebView.post(new Runnable() {
        @Override public void run() {
          Log.i("test","javascript:android."+method);
          mWebView.loadUrl("javascript:android."+ method);
        }
      });
    }
  }
}
