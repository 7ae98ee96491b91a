package com.bignerdranch.android.xundianplus.model.plan.submit;

/**
 * The mendian_id here is an int, while ScheduleData keeps it as a String.
 */
public class PlanData {
    //星期
    public String zhou;
    //周的日期
    public String ri_qi;
    //开始时间
    public String kai_shi_time;
    //结束时间
    public String jie_shu_time;
    //门店名字
    public String mendian_name;
    //门店id
    public int mendian_id;
    //门店品牌
    public String mendian_pin_pai;
    //门店号
    public String mendian_hao;
    //门店参数类型
    public String men_dian_can_shu_lei_xing;
    //计划内区域
    public String content;
}
