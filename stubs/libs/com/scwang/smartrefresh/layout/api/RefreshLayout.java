package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout 1.x's RefreshLayout (not served by any registry here): what the app calls on the layout its listeners get. */
public interface RefreshLayout {
    void setNoMoreData(boolean noMoreData);

    void finishLoadMoreWithNoMoreData();
}
