/*
 * Directory row in the recycler tree view: a label with its count, drawn with the item_dir layout.
 */
package com.bignerdranch.android.xundianplus.bean;

import com.bignerdranch.android.xundianplus.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * 未巡查门店明细的目录节点：巡店频次、地址或门店类型，dirCount 为该节点下的门店数，如 "3家"
 */
public class Dir implements LayoutItemType {
    public String dirName;
    public String dirCount;

    public Dir(String dirName, String dirCount) {
        this.dirName = dirName;
        this.dirCount = dirCount;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dir;
    }
}
