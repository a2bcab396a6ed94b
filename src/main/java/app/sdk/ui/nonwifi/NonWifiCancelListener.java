/*
 * Click handler for the cancel action on the data-network warning screen: it closes the warning
 * first, then reports true to AppUtils2.onWarnResult.
 */
package app.sdk.ui.nonwifi;

import android.view.View;

import com.xyxcpl.sdk.apploader.NonWifiWarnActivity;

/**
 * 处理使用数据网络提醒页面的取消操作
 * 
 *
 */
public class NonWifiCancelListener implements View.OnClickListener {
	public final NonWifiWarnActivity activity;

	public NonWifiCancelListener(NonWifiWarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NonWifiWarnActivity.closeWarning(activity);
		AppUtils2.onWarnResult(true);
	}
}
