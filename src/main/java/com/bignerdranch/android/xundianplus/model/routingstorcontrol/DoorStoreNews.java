package com.bignerdranch.android.xundianplus.model.routingstorcontrol;

/**
 * @desc 门店数据实体
 */

public class DoorStoreNews {
    /**
     * Public fields with no constructor, so every field is null or zero until set.
     */
    public String name;//门店名称
    /**
     * id is an int here, while other store classes hold the store id as a String.
     */
    public int id;//门店ID
    public String men_dian_hao;//门店号
    public String men_dian_ping_pai;//门店品牌
    public String gong_si_ming_cheng;//公司名称
    public String fan_wei;//范围
    public String men_dian_address;//门店地址
    public String lian_xi_ren_zhi_wu;//联系人职务
    public String createname;//创建人
    public String md_lat;//门店纬度
    public String md_lng;//门店经度
    public String md_telephone;//联系人电话
    public String md_lian_xi_ren;//联系人名称
    public String created_user_id;//创建人id
    public String created_user_name;//创建人名称
}
