/*
 * Click handler that hides a loading view and then, if the view has a close callback, reports
 * onClose to it.
 */
package app.dialog;

import android.view.View;

import com.xyxcpl.sdk.view.ViewWebLoading;

public class LoadingClickListener implements View.OnClickListener {
   public final ViewWebLoading loading;

   public LoadingClickListener(ViewWebLoading loading) {
      this.loading = loading;
   }

   public void onClick(View view) {
      this.loading.hide();
      if (ViewWebLoading.getCallback(this.loading) != null) {
         ViewWebLoading.getCallback(this.loading).onClose();
      }

   }
}
