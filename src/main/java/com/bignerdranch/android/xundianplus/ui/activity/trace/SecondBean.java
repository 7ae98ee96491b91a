/*
 * Holds a trace event's second-level detail, its description and a list of image sources;
 * SecondNodeBinder shows one image per list entry.
 */
package com.bignerdranch.android.xundianplus.ui.activity.trace;

import com.bignerdranch.android.xundianplus.R;

import java.util.ArrayList;

import tellh.com.recyclertreeview_lib.LayoutItemType;

public class SecondBean implements LayoutItemType {
    public String shiJianMiaoShu;
    public ArrayList<String> cameraDataArrayList;

    public SecondBean(String miaoShu, ArrayList<String> arrayList) {
        this.shiJianMiaoShu = miaoShu;
        this.cameraDataArrayList = arrayList;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_zhui_zong_second;
    }
}
