// Replacement for the open-source SmartRefreshLayout library (not served here): the text line
// shown at the top of SmartRefreshLayout while it refreshes.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        // This text never changes. SmartRefreshLayout's ClassicsHeader changes its text and arrow
        // as the pull goes on.
        setText("正在刷新...");
        setGravity(Gravity.CENTER);
        setTextColor(0xFF666666);
        setBackgroundColor(0xF0FFFFFF);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * getResources().getDisplayMetrics().density)));
    }
}
