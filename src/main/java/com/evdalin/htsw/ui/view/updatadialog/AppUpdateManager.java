package com.evdalin.htsw.ui.view.updatadialog;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evdalin.htsw.R;
import com.evdalin.htsw.utils.downloadapk.DownLoadRunnable;
import com.evdalin.htsw.utils.downloadapk.FileUtils;

import java.io.File;

/**
 * The update dialog: shows what is new; its button downloads the APK (with progress on the
 * button) and opens the installer. A forced update cannot be closed.
 */
public class AppUpdateManager extends Dialog {
    private final TextView confirm;
    private final String apkUrl;
    private boolean downloading;

    private AppUpdateManager(Builder builder) {
        super(builder.context, R.style.MyDialog);
        apkUrl = builder.apkUrl;
        setContentView(R.layout.dialog_app_update);
        setCancelable(!builder.force);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_appUpdateContent)).setText(TextUtils.join("\n", builder.content));
        View close = findViewById(R.id.iv_appUpdateClose);
        close.setVisibility(builder.force ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> dismiss());
        confirm = findViewById(R.id.tv_appUpdateConfirm);
        confirm.setOnClickListener(v -> download());
    }

    private void download() {
        if (downloading) {
            return;
        }
        downloading = true;
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == DownloadManager.STATUS_RUNNING) {
                confirm.setText(msg.obj + "%");
            } else if (msg.what == DownloadManager.STATUS_SUCCESSFUL) {
                downloading = false;
                confirm.setText(R.string.views_update_confirm);
                FileUtils.getInstance().installApk(getContext(),
                        new File(Environment.getExternalStorageDirectory(), DownLoadRunnable.FILE_NAME).getPath());
            } else if (msg.what == DownloadManager.STATUS_FAILED) {
                downloading = false;
                confirm.setText(R.string.views_update_failed);
            }
            return true;
        });
        new Thread(new DownLoadRunnable(getContext(), apkUrl, handler)).start();
    }

    public static class Builder {
        private final Context context;
        private String apkUrl;
        private boolean force;
        private String[] content = {};

        public Builder(Context context) {
            this.context = context;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder updateForce(boolean force) {
            this.force = force;
            return this;
        }

        public Builder updateContent(String[] content) {
            this.content = content;
            return this;
        }

        /** Builds the dialog and shows it. */
        public AppUpdateManager build() {
            AppUpdateManager dialog = new AppUpdateManager(this);
            dialog.show();
            return dialog;
        }
    }
}
