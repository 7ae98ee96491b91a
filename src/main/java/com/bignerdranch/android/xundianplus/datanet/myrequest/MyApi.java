/*
 * Holds the server base URLs and the relative endpoint paths used by the Retrofit interfaces and
 * by MyRequest. Fields of an interface are implicitly public static final, and each path here is a
 * string literal, so they are compile-time constants. That is what lets them appear inside @POST
 * annotations, as in RemoteService and FileUploadService.
 */
package com.bignerdranch.android.xundianplus.datanet.myrequest;

import com.bignerdranch.android.xundianplus.comm.Config;

public interface MyApi {

    //服务器域名
    String MY_DOMAIN = Config.URL + "app/";
    /**
     * MY_DOMAIN adds the app/ segment and is the base for Retrofit and for MyRequest's POST
     * helpers. MyRequest.getData builds its URLs from MY_DOMAIN2, so those paths resolve directly
     * under Config.URL.
     */
    String MY_DOMAIN2 = Config.URL;

    //登录
    String login = "login";
    //最新版本
    String app_version = "app_version";


    String XunDianShenHeTiJiaoUrl = "CanShuShenHe";
    /**
     * Read by FileUploadService.visitExamineEditData.
     */
    String visitExamineEditData = "BaiFangShuJuChaXunTuPian";
    String cha_xun_kao = "cha_xun_kao";

    String appUser = "user";


    String bu_deng_lu_xian_zhi = "bu_deng_lu_xian_zhi";

    //申请请假
    String submitAskWorkleave = "qing_jia_add";
    //请假查询今年
    String qing_jia_cha_xun_nian = "qing_jia_cha_xun_nian";
    //品牌
    String storeBrand = "get_ping_pai";
    //人员列表
    String people_list = "GGAuser_role";

    //巡店进度
    //三级进度
    String progress_routing_store_three = "XDJD_men_dian";
    //二级进度
    String progress_routing_store_two = "XDJD_jin_du_xiaolv";

    //二级进度-多个
    String progress_routing_store_two_more = "XDJD_jin_du_xiaolv_mixi";

    //考勤提交
    String kao_qing_ti_jiao = "kao_qing_ti_jiao";

    //App报错
    String AppError = "AppError";

    //请假未审核数据
    String mWeiShenHeURL = "qing_jia_wei_shen_he_data";
    //请假已审核数据
    String mYiShenHeURL = "qing_jia_yi_shen_he_data";

    String xun_dian_zhou_ri_qi = "xun_dian_zhou_ri_qi";


    //加班申请
    String shen_qing_jia_ban = "shen_qing_jia_ban";

    //申请补签
    String shen_qing_bu_qian = "shen_qing_bu_qian";
    //申请补签查询
    String jia_bu_shen_he_cha_xun = "jia_bu_shen_he_cha_xun";

    //申请补签审核
    String jia_bu_shen_he_ti_jiao = "jia_bu_shen_he_ti_jiao";

    // 添加巡店计划
    String xun_dian_ji_hua_ti_jiao = "xun_dian_ji_hua_ti_jiao";

    // 本周巡店计划
    String ben_zhou_xun_dian_ji_hua = "ben_zhou_xun_dian_ji_hua";
    String shan_chu_xun_dian_ji_hua = "shan_chu_xun_dian_ji_hua";
    String update_xiu_gai_xun_dian_ji_hua = "xiu_gai_xun_dian_ji_hua";

    //巡店计划审核保存
    String plan_examine_submit = "ji_hua_shen_he_app";

    //添加拜访
    String appBai_fang_add = "bai_fang_add";
    //提交图片
    String mTuPanTJURL = "xun_dian_ti_jiao/tuPian";
    //签到范围
    String mQianDaoFanWeiURL = "yong_hu_qian_dao_fan_wei";
    //请假数据
    String mQingQiuDataUrl = "qing_jia_cha_xun";

    //巡店记录
    String xunDianJiLv = "xunDianJiLv";

    //品牌门店
    String menDian = "menDian";

    //UUID 查询
    String UUIDChaXun = "UUIDChaXun";

    //UUID 查询类型
    String CHaXunLeiXing = "CHaXunLeiXing";

    //获取门店数据类型
    String ChaXunMenDianLeiXing = "ChaXunMenDianLeiXing";


    String xun_dian_ti_jiaos = "xun_dian_ti_jiaos";
    String post_tong_zhi_gong_gao = "post_tong_zhi_gong_gao";
    //登录判断
    String UserDataQuanXian = "UserDataQuanXian";

    String XDJD_men_dian_mx = "XDJD_men_dian_mx";

}
