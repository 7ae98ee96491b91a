/*
 * Submission fields: men_dian_id is an int and lng and lat are doubles. The rest are Strings, the
 * photos included as one JSON string.
 */
package com.bignerdranch.android.xundianplus.model.visit;

/**
 * 提交拜访（bai_fang_add）
 */
public class VisitSubmitData {
    //图片信息 json字串
    public String phone;
    //简短地址
    public String addr;
    //详细地址
    public String addr1;
    public int men_dian_id;
    public double lng;
    public double lat;
    //拜访内容
    public String bai_fang_nei_rong;
    public String kai_shi_time;
    public String jie_shu_time;
}
