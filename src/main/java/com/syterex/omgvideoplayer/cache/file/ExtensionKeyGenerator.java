package com.syterex.omgvideoplayer.cache.file;

import android.text.TextUtils;

import com.syterex.omgvideoplayer.cache.CacheKeys;

/**
 * Key generator that creates unique name for a cache
 */
public class ExtensionKeyGenerator implements KeyGenerator {
    private String getExtension(String url) {
        int dotIndex = url.lastIndexOf('.');
        int slashIndex = url.lastIndexOf('/');

        String ext;
        // only a dot after the last slash that leaves at most four characters counts as an extension
        if (dotIndex != -1 && dotIndex > slashIndex && dotIndex + 2 + 4 > url.length()) {
            // For "a/b.mp4" (length 7, dot at 3), 3+2+4=9 > 7, so this yields "mp4". "a/v.mp4?x=1"
            // yields nothing.
            ext = url.substring(dotIndex + 1, url.length());
        } else {
            ext = "";
        }

        return  ext;
    }

    @Override
    public String generate(String url) {
        String ext = getExtension(url);
        String fileKey = CacheKeys.toKey(url);

        // The file name is the key alone, or the key plus "." and the extension.
        return TextUtils.isEmpty(ext) ? fileKey : fileKey + "." + ext;
    }
}
