/*
 * Holds one record of fifteen public fields, all set at once by the single constructor below.
 * Every field is a String except uuid, including mendianid, gps_lat and gps_lng. Nothing is
 * checked or converted, so values, nulls included, are stored exactly as passed.
 */
package com.bignerdranch.android.xundianplus.model.routingstorcontrol;

import java.util.UUID;

/**
 * 实体类 */
public class Data {
    public String id;
    public UUID uuid;
    public String gps_addr;
    public String chao_fan_wei;
    public String path;
    public String value;
    public String gps_lng;
    public String gps_addr_yuyihua;
    public String yong_shi_jian;
    public String xun_kai_si_time;
    public String gps_lat;
    public String xun_jie_shu_time;
    public String mendianid;
    public String chao_shi_shi_jian;
    public String is_chao_shi;

    /**
     * The arguments are positional and nearly all Strings, so swapping two of them, such as
     * gps_lng and gps_lat, still compiles and silently stores each in the other's field.
     */
    public Data(String id, UUID uuid, String gps_addr, String chao_fan_wei, String path, String value,
                String gps_lng, String gps_addr_yuyihua, String yong_shi_jian, String xun_kai_si_time,
                String gps_lat, String xun_jie_shu_time, String mendianid, String chao_shi_shi_jian,
                String is_chao_shi) {
        this.id = id;
        this.uuid = uuid;
        this.gps_addr = gps_addr;
        this.chao_fan_wei = chao_fan_wei;
        this.path = path;
        this.value = value;
        this.gps_lng = gps_lng;
        this.gps_addr_yuyihua = gps_addr_yuyihua;
        this.yong_shi_jian = yong_shi_jian;
        this.xun_kai_si_time = xun_kai_si_time;
        this.gps_lat = gps_lat;
        this.xun_jie_shu_time = xun_jie_shu_time;
        this.mendianid = mendianid;
        this.chao_shi_shi_jian = chao_shi_shi_jian;
        this.is_chao_shi = is_chao_shi;
    }
}
