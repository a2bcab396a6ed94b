/*
 * Answers a WebView file-input request by storing its callback in the wrapper and opening a system
 * chooser for picking an image from the gallery.
 */
package app.dialog;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Toast;

import com.xyxcpl.sdk.view.WebViewWrapper;

import app.xyx.support.ToastManager;

public class FileChooserClient extends WebChromeClient {
   public final WebViewWrapper wrapper;

   public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
      // Stored before launching so that it is available when the picker's result comes back.
      WebViewWrapper.setFileCallback(this.wrapper, callback);

      try {
         Intent intent = new Intent(Intent.ACTION_PICK, null);
         intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
         // Request code 10000 identifies this pick when the activity receives its result.
         WebViewWrapper.getActivity(this.wrapper).startActivityForResult(Intent.createChooser(intent, "选择图片"), 10000);
      } catch (ActivityNotFoundException e) {
         ToastManager.getInstance().show("很抱歉，无法打开相册", Toast.LENGTH_SHORT);
      }

      // Returning true tells WebView that the app owns the callback.
      return true;
   }

   public FileChooserClient(WebViewWrapper wrapper) {
      this.wrapper = wrapper;
   }
}
