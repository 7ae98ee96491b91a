/*
 * Flat record of one sign entry. Every value is kept as a string, including numeric-looking ones
 * such as lat, lng, gps_lat and gps_lng, so callers must parse them before doing arithmetic.
 */
package com.bignerdranch.android.xundianplus.model.attendance.sign;

public class SignItemData {

    public String id;
    public String uid;
    public String lat;
    public String lng;
    public String gsid;
    public String bcid;
    public String type;
    public String time;
    public String gps_addr;
    public String gps_lat;
    public String gps_lng;
    public String state;
    public String zhuang_tai_1;
    public String zhuang_tai_2;
    public String zhuang_tai_3;
    public String created_at;
    public String updated_at;
    public String wu_cha_fan_wei;
    public String kao_qing_time;
    public String bc_name;
}
