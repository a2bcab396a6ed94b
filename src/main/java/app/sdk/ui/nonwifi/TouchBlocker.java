/*
 * Touch listener that returns true for every event, so touches on the view it is attached to are
 * consumed and go no further.
 */
package app.sdk.ui.nonwifi;

import android.view.MotionEvent;
import android.view.View;

import com.xyxcpl.sdk.apploader.NonWifiWarnActivity;

/**
 * 在提醒页面消费点击事件，不做任何操作
 * 
 *
 */
public class TouchBlocker implements View.OnTouchListener {
	public TouchBlocker(NonWifiWarnActivity activity) {
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return true;
	}
}
