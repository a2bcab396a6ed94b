package com.evdalin.htsw.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Countdown on a "get code" button: disabled and showing the seconds left while running, enabled
 * again with "重新获取" at the end.
 */
public class CountDownTimerUtils extends CountDownTimer {
    private final TextView textView;

    /**
     * Both times are in ms, e.g. 60000 and 1000 for a one-minute countdown.
     */
    public CountDownTimerUtils(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        textView.setClickable(false);
        // Integer division floors: 59,800 ms left shows "59s".
        textView.setText(millisUntilFinished / 1000 + "s");
    }

    @Override
    public void onFinish() {
        textView.setText("重新获取");
        textView.setClickable(true);
    }
}
