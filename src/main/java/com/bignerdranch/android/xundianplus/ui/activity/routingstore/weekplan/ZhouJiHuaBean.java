/*
 * Holds one store row of a week plan for the tree list: location, identity and grouping fields as
 * text or numbers, plus an int completion flag. The constructor sets every field except distance;
 * getLayoutId makes the row render with item_zhou_ji_hua.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.weekplan;

import com.bignerdranch.android.xundianplus.R;

import tellh.com.recyclertreeview_lib.LayoutItemType;

/**
 * 周计划列表bean
 */

public class ZhouJiHuaBean implements LayoutItemType {
    public String men_dian_pin_pai;
    public String men_dian_hao;
    public String men_dian_name;
    /**
     * Kept as text but must parse as a number: ZhouJiHuaNodeBinder shows it with an "m" suffix and
     * its comparator parses it with new Double.
     */
    public String ju_li;
    public double men_dian_lat;
    public double men_dian_lng;
    public String men_dian_id;
    public String men_dian_lei_xing;
    public String fan_wei;
    public String gong_si_name;
    public int is_complete;
    /**
     * Not set by the constructor, so it stays 0 unless assigned directly.
     */
    public int distance;

    public ZhouJiHuaBean(String men_dian_pin_pai, String men_dian_hao, String men_dian_name, String ju_li, double men_dian_lat, double men_dian_lng,
                         String men_dian_id, String men_dian_lei_xing, String fan_wei, String gong_si_name, int is_complete) {

        this.men_dian_pin_pai = men_dian_pin_pai;
        this.men_dian_hao = men_dian_hao;
        this.men_dian_name = men_dian_name;
        this.ju_li = ju_li;
        this.men_dian_lat = men_dian_lat;
        this.men_dian_lng = men_dian_lng;
        this.men_dian_id = men_dian_id;
        this.men_dian_lei_xing = men_dian_lei_xing;
        this.fan_wei = fan_wei;
        this.gong_si_name = gong_si_name;
        this.is_complete = is_complete;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_zhou_ji_hua;
    }
}
