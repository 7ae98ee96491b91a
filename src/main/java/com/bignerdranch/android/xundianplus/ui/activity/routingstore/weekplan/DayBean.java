/*
 * Holds one day node's date and count as text for the tree list; getLayoutId makes such nodes
 * render with item_day.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.weekplan;

import com.bignerdranch.android.xundianplus.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * Day-Node 日节点的javabean
 */

public class DayBean implements LayoutItemType {
    public String date;
    public String count;

    public DayBean(String date, String count) {
        this.date = date;
        this.count = count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_day;
    }
}
