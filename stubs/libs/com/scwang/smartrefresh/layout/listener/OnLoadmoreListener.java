package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/** Stand-in for SmartRefreshLayout's OnLoadmoreListener: called on a pull up at the end. */
public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
