/*
 * Picks app folders for cached data and builds PNG paths for cached images, preferring mounted
 * external storage and otherwise falling back to internal storage. getCacheDirectory tries the
 * external folder first, uses the internal one if that yields null, and creates whichever it gets.
 * The image-file helpers use only the external folder under the "img" subfolder.
 */
package com.evdalin.htsw.game.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

public class FileCachePathUtil {

    public static final String IMAGE_CACHE = "img";

    public static final String CACHE_NETWORK = "net";

    /*
     * @描述:应用程序缓存目录，外部存储不可用时使用内部目录
     *
     * */
    public static File getCacheDirectory(Context context,String filder) {
        // Null here means external storage is not mounted, which sends the lookup to internal
        // storage.
        File directory = getExternalCacheDirectory(context,filder);
        if (directory == null) {
            directory = getInternalCacheDirectory(context,filder);
        }
         if (directory != null && !directory.exists()) {
            directory.mkdirs();
        }
        return directory;
    }


    public static File getExternalCacheDirectory(Context context, String filder) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            if (TextUtils.isEmpty(filder)) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getExternalFilesDir(filder);
            }
            // If the platform returns no folder, the path is built by hand under the package's
            // cache folder plus the subfolder name.
            if (cacheDir == null) {
                cacheDir = new File(Environment.getExternalStorageDirectory(), "Android/data/" + context.getPackageName() + "/cache/" + filder);
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
        }
        return cacheDir;
    }
    public static File getInternalCacheDirectory(Context context, String filder) {
        File cacheDir = null;
        if (TextUtils.isEmpty(filder)) {
            cacheDir = context.getCacheDir();
        } else {
            // A named internal subfolder lives under the files folder, not the cache folder, and
            // is not created until getCacheDirectory does so.
            cacheDir = new File(context.getFilesDir(), filder);
        }
        return cacheDir;
    }

    /*
     * @描述:获取图片缓存文件
     *
     * */
    public static File getCacheImageFile(Context context, String fileName) {
        StringBuilder cachePath = new StringBuilder();
        cachePath.append(getExternalCacheDirectory(context,IMAGE_CACHE).getAbsolutePath());
        // For example, fileName "a" gives "<external img folder>/a.png".
        return new File(cachePath.append("/").append(fileName).append(".png").toString());
    }

    /*
     * @描述:获取图片缓存文件
     *
     * */
    public static File getCacheImageFile(Context context, String filder, String fileName) {
        StringBuilder cachePath = new StringBuilder();
        // A subfolder "x" becomes "img/x", so the file lands at ".../img/x/<fileName>.png".
        cachePath.append(getExternalCacheDirectory(context,IMAGE_CACHE+"/"+filder).getAbsolutePath());
        return new File(cachePath.append("/").append(fileName).append(".png").toString());
    }

}
