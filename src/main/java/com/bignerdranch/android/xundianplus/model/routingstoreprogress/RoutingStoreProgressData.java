/*
 * Holds eight String fields. Each _bfb field sits next to its base value and is also a String, so
 * any arithmetic needs parsing first.
 */
package com.bignerdranch.android.xundianplus.model.routingstoreprogress;

public class RoutingStoreProgressData {
    public String ji_hua_wai_de;
    //计划外的
    public String name;//公司名
    public String ji_hua_wai_de_bfb;
    //计划外的占比
    public String yue_ping_ci;
    public String yue_ping_ci_bfb; //月占比
    public String yue_shi_ji;  //月实际
    public String yue_shi_ji_bfb;  //月实际占比
    public String zon_ping_ci;  //总评次
}
