package com.evdalin.htsw.game.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * Picks an image from the gallery for a WebView file input and hands it to whichever callback
 * (old single-Uri or new Uri[] form) the page gave.
 */
public class WebChoosePicUtil {
    /**
     * The hosting activity passes its results on to onActivityResult; only this code is handled.
     */
    public static final int REQUEST_CHOOSE_PIC = 0x1234;
    private final Activity activity;
    /**
     * If both callbacks are set, only the single-Uri one is answered.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessages;

    public WebChoosePicUtil(Activity activity, ValueCallback<Uri> uploadMessage, ValueCallback<Uri[]> uploadMessages) {
        this.activity = activity;
        this.uploadMessage = uploadMessage;
        this.uploadMessages = uploadMessages;
    }

    public void choicePic() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("image/*");
        try {
            activity.startActivityForResult(Intent.createChooser(intent, "选择图片"), REQUEST_CHOOSE_PIC);
        } catch (Exception e) {
            // No chooser could start; the page is still answered with null so its file input is
            // not left waiting.
            deliver(null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CHOOSE_PIC) {
            // A cancel and a result with no data both answer null.
            deliver(resultCode == Activity.RESULT_OK && data != null ? data.getData() : null);
        }
    }

    /** Answers the page exactly once; null tells it the choice was cancelled. */
    private void deliver(Uri uri) {
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(uri);
        } else if (uploadMessages != null) {
            uploadMessages.onReceiveValue(uri == null ? null : new Uri[]{uri});
        }
        // Both are cleared so a second result or call answers nobody.
        uploadMessage = null;
        uploadMessages = null;
    }
}
