package com.bignerdranch.android.xundianplus.model.plan.submit;

/**
 * ju_li holds the distance as text and distance as an int; is_complete is an int flag.
 */
public class RoutingStorePlanData {
    //门店id
    public String men_dian_id;
    //公司名字
    public String gong_si_name;
    //门店编号
    public String men_dian_hao;
    //门店名字
    public String men_dian_name;
    //门店品牌
    public String men_dian_pin_pai;
    //门店距离
    public String ju_li;
    //距离
    public int distance;
    //是否签过到
    public int is_complete;
    //门店纬度
    public double men_dian_lat;
    //门店经度
    public double men_dian_lng;
    //门店类型
    public String men_dian_lei_xing;
    //门店范围
    public String fan_wei;
}
