package com.evdalin.htsw.utils.downloadapk;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.AppUtils;

import java.io.File;

/**
 * Installs downloaded APKs.
 */
public class FileUtils {
    private static final FileUtils INSTANCE = new FileUtils();

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the system installer for the APK; a bare file name is looked up in the external
     * "download" folder, where the update download saves it.
     */
    public void installApk(Context context, String fileName) {
        // An absolute path is used as is. A bare name such as "a.apk" becomes <external
        // storage>/download/a.apk.
        File file = new File(fileName);
        if (!file.isAbsolute()) {
            file = new File(Environment.getExternalStorageDirectory(), "download/" + fileName);
        }
        // A missing file does nothing and reports nothing.
        if (file.exists()) {
            AppUtils.installApp(file);
        }
    }
}
