/*
 * Leaf row in the recycler tree view: three display strings the caller has already formatted,
 * drawn through the item_file layout.
 */
package com.bignerdranch.android.xundianplus.bean;

import com.bignerdranch.android.xundianplus.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * 未巡查门店明细的门店节点：fileName 为 品牌/门店号/门店名，dirName 为 品牌/类型/门店id/公司/范围/纬度/经度，
 * xunDianShu 为 已巡次数/频次
 */
public class File implements LayoutItemType {
    public String fileName;
    public String dirName;
    public String xunDianShu;

    public File(String fileName, String dirName, String xunDianShu) {
        this.fileName = fileName;
        this.dirName = dirName;
        this.xunDianShu = xunDianShu;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_file;
    }
}
