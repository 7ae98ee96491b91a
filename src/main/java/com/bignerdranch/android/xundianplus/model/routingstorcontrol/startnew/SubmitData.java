package com.bignerdranch.android.xundianplus.model.routingstorcontrol.startnew;

import java.util.UUID;

/**
 * Unlike Data, mendianid and id are int here, so unset values default to 0 rather than null.
 */
public class SubmitData {
    public String gps_addr;//------手机地址
    public String chao_fan_wei;//------超范围
    public String path; //------路径 具体实体类图片上传的地址
    /**
     * Holds the store parameter ID and its value together.
     */
    public String value; //门店参数ID:value
    public String gps_lng;//-----经度
    public String gps_addr_yuyihua;
    public String yong_shi_jian; //------用时间
    public String xun_kai_si_time;//巡开始时间
    public String gps_lat;//-----纬度
    public String xun_jie_shu_time;//巡结束时间
    public int mendianid;//门店id
    public String chao_shi_shi_jian;//------超时时间
    public String is_chao_shi; //-----是否超时。
    public UUID uuid;
    public int id;
}
