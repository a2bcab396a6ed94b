// Replacement for the open-source SmartRefreshLayout library (not served here): the text line
// shown at the bottom of SmartRefreshLayout while it loads more.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ClassicsFooter extends TextView {

    public ClassicsFooter(Context context) {
        super(context);
        // This text never changes. SmartRefreshLayout's ClassicsFooter changes its text and icon
        // as the pull goes on.
        setText("正在加载...");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF666666);
        setBackgroundColor(0xF0FFFFFF);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * getResources().getDisplayMetrics().density)));
    }
}
