/*
 * Fourth level of the plan review tree, held in PlanExamineWeekPlanData.day. Each is one plan
 * entry with id, date, store, times, state and uid as strings, plus an isSelected flag that starts
 * false.
 */
package com.bignerdranch.android.xundianplus.model.planexamine;

import java.io.Serializable;

/**
 * 计划审核详情四级数据
 */

public class PlanExamineWeekDayPlanData implements Serializable {
    //用于提交的id
    public String id;
    //日期
    public String ri_qi;
    public String mendian_name;
    public String mendian_pin_pai;
    public String bo_hui_yi_jian;
    //星期
    public String zhou;
    //开始时间
    public String kai_shi_time;
    //结束时间
    public String jie_shu_time;
    public String uid;
    //状态
    public String zhuang_tai;
    public String mendian_hao;
    //被选中的文字变色
    public boolean isSelected;

}
