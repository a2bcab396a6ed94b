package com.evdalin.htsw.ui.view.updatadialog;

import android.content.Context;
import android.text.TextUtils;

import com.evdalin.htsw.R;
import com.evdalin.htsw.ui.VersionDialog;

/**
 * The update dialog (VersionDialog) as the version check builds it: what is new and the APK to
 * download and install; a forced update has no close button and cannot be cancelled.
 */
public class AppUpdateManager extends VersionDialog {

    /**
     * Only the Builder creates the dialog.
     */
    private AppUpdateManager(Builder builder) {
        // A forced update passes 1, otherwise 0, as VersionDialog's third argument.
        super(builder.context, R.style.MyDialog, builder.force ? 1 : 0);
        // A forced update cannot be cancelled by back or by an outside tap.
        setCancelable(!builder.force);
        setTitle(builder.context.getString(R.string.views_update_title));
        // The lines are joined with "\n": {"a", "b"} gives "a\nb", and the default empty array
        // gives "".
        setMessage(TextUtils.join("\n", builder.content));
        setDownloadurl(builder.apkUrl);
        // Once the download starts the dialog stays until it ends.
        setYesOnclickListener(null, () -> setCancelable(false));
    }

    public static class Builder {
        private final Context context;
        private String apkUrl;
        private boolean force;
        /**
         * Empty by default, so the message is "" unless lines are given.
         */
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
