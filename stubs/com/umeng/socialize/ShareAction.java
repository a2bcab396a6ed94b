// Stand-in for the closed Umeng share SDK: share() records the request in SHARED and answers the callback
// with onStart then onResult on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Unlike the Umeng SDK, share() opens no platform app and sends nothing, so onError and onCancel
 * are never called and every share reports success.
 */
public class ShareAction {
    public static final List<ShareAction> SHARED = Collections.synchronizedList(new ArrayList<>());
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb media;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        this.media = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public UMWeb getMedia() {
        return media;
    }

    public void share() {
        SHARED.add(this);
        if (callback != null) {
            Handler main = new Handler(Looper.getMainLooper());
            main.post(() -> callback.onStart(platform));
            main.post(() -> callback.onResult(platform));
        }
    }
}
