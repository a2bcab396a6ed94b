// Replacement for the open-source SmartRefreshLayout library (not served here).
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Told when the user pulls down to refresh (or autoRefresh is called). */
public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshLayout);
}
