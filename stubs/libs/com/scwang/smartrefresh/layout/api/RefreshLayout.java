package com.scwang.smartrefresh.layout.api;

/** Stand-in for SmartRefreshLayout's RefreshLayout: ends a refresh or a load-more. */
public interface RefreshLayout {
    void finishRefresh();

    void finishRefresh(int delayed);

    void finishLoadmore();

    void finishLoadmore(int delayed);
}
