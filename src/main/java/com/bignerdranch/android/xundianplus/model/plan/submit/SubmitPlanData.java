/*
 * The minimal plan entry to submit: an int store id plus start time, end time, date and weekday
 * strings.
 */
package com.bignerdranch.android.xundianplus.model.plan.submit;

public class SubmitPlanData {
     //门店id
     public int  mendian_id;
    //开始时间
    public String  kai_shi_time;
    //结束时间
    public String  jie_shu_time;
    //日期
    public String  ri_qi;
    //星期
    public String  zhou;


}
