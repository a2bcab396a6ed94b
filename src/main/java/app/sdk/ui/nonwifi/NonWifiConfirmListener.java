/*
 * Click handler for the continue action on the data-network warning screen: it closes the warning,
 * then reports false to AppUtils2.onWarnResult.
 */
package app.sdk.ui.nonwifi;

import android.view.View;

import com.xyxcpl.sdk.apploader.NonWifiWarnActivity;

/**
 * 处理使用数据网络提醒页面的继续操作
 * 
 *
 */
public class NonWifiConfirmListener implements View.OnClickListener {
	public final NonWifiWarnActivity activity;

	public NonWifiConfirmListener(NonWifiWarnActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		NonWifiWarnActivity.closeWarning(activity);
		AppUtils2.onWarnResult(false);
	}
}
