package com.bignerdranch.android.xundianplus.model.routingstorcontrol;

import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Holds both the store's check settings and the current visit state, including the user's uid and
 * token.
 */
public class RoutingStoreNewById {
    public LocationBaiDu mCacheLocationBaiDu; //百度定位的地址缓存

    public String mXunKaiShiTime;//巡店开始时间
    public String mXunJieShuTime;//巡店结束时间

    public String saveUid;//存储的用户uid
    public String saveToken;//存储的用户token

    /**
     * Store id as a String; SubmitData holds mendianid as an int, so values are converted when
     * copied across.
     */
    public String id;//门店id
    public String gong_si_id;//公司id
    public String name;//门店名称
    /**
     * Primitive ints default to 0 when not set, unlike the String fields, which default to null.
     */
    public int richang_jiancha_fen_shu;//日常检查模板
    public int anquan_jiancha_fen_shu;//安全检查模板
    public String fan_wei;//范围
    public String picture_head;//头部图片id
    public String xun_dian_pin_ci;//巡店频次
    public String chao_shi_shi_jian;//超时时间
    public String is_chao_shi;//是否超时
    public String tian_xie_shi;//填写时
    public String yong_shi_jian;//用时间
    public String chao_fan_wei;//超范围
    public String bei_zhu;
    /**
     * Null until assigned; code that iterates it must handle null as well as an empty list.
     */
    public ArrayList<RoutingStoreNewsByIdParam> can_shu;//参数
    public UUID uuid;
}
