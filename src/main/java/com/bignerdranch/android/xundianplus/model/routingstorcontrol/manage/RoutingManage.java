/*
 * Holds a store record as String fields plus one pivot object. It implements Serializable, and
 * because the pivot's type is Serializable too, an instance can be serialized whole.
 */
package com.bignerdranch.android.xundianplus.model.routingstorcontrol.manage;

import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsBaIdParamPivot;

import java.io.Serializable;

/*实体*/

public class RoutingManage implements Serializable {
    public String id;//门店ID
    public String name;//门店名称
    public String men_dian_hao;//门店号
    public String fan_wei;//范围
    public String can_shu_lei_xing;//参数类型
    public String created_user_name;//创建人名称
    public String created_user_id; //创建人ID
    public String ding_wei_addr;//定位地址
    public String lei_xing;
    public String status; //状态
    public String ding_wei_addr1;

    public String men_dian_ping_pai;//品牌
    public String gong_si_ming_cheng;//公司名称
    public String lian_xi_ren_zhi_wu; //职务
    /**
     * md_lng and md_lat are kept as Strings, so any map or distance code must parse them and
     * handle null or non-numeric text first.
     */
    public String md_lng;//门店经度--详情地图上的
    public String md_lat; //门店纬度

    public String lei_xin_ming_cheng;//类型名称
    public String created_user_gong_si_name;//创建人公司
    public RoutingStoreNewsBaIdParamPivot pivot;
    public String men_dian_address;//门店地址
}
