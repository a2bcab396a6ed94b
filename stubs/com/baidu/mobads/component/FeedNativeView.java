/*
 * Stand-in for the closed Baidu Mobile Ads SDK (not served here): shows a feed ad's title and text.
 */
package com.baidu.mobads.component;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobad.feeds.XAdNativeResponse;

public class FeedNativeView extends LinearLayout {
    private final TextView title;
    private final TextView desc;

    public FeedNativeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        desc = new TextView(context);
        addView(title);
        addView(desc);
    }

    public void setAdData(XAdNativeResponse response) {
        title.setText(response.getTitle());
        desc.setText(response.getDesc());
    }

    public CharSequence getTitle() {
        return title.getText();
    }
}
