/*
 * Holds one trace event as the top-level tree row: event fields as text plus an int status code
 * that FirstNodeBinder turns into a label. getLayoutId makes it render with item_zhui_zong_first.
 */
package com.bignerdranch.android.xundianplus.ui.activity.trace;

import com.bignerdranch.android.xundianplus.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * TreeViewAdapter NoteBean
 */

public class FirstBean implements LayoutItemType {
    public String shiJianHao;
    public String menDianPinPai;
    public String menDianName;
    public String shiJianLeiXing;
    /**
     * Codes 1 to 6 get a label in FirstNodeBinder; any other value sets no status text.
     */
    public int shiJianZhuangTai;
    /**
     * FirstNodeBinder shows only its first 16 characters, so it must be non-null and at least that
     * long.
     */
    public String shiJianJiLuShiJian;
    public String tiJianRen;

    public FirstBean(String shiJianHao, String menDianPinPai, String menDianName, String shiJianLeiXing, int shiJianZhuangTai, String shiJianJiLuShiJian, String tiJianRen) {
        this.shiJianHao = shiJianHao;
        this.menDianPinPai = menDianPinPai;
        this.menDianName = menDianName;
        this.shiJianLeiXing = shiJianLeiXing;
        this.shiJianZhuangTai = shiJianZhuangTai;
        this.shiJianJiLuShiJian = shiJianJiLuShiJian;
        this.tiJianRen = tiJianRen;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_zhui_zong_first;
    }
}
