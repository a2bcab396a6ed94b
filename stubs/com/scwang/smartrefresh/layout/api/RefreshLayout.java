// Replacement for the open-source SmartRefreshLayout library (not served here): the layout as
// its listeners see it.
package com.scwang.smartrefresh.layout.api;

/** A pull-to-refresh layout that can also load more at the end of its content. */
public interface RefreshLayout {

    /** Ends the load-more started by the user pulling up at the end of the content. */
    void finishLoadMore(boolean success);
}
