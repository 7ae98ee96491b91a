/*
 * Pairs the week and weekDay strings with a list of PlanData entries.
 */
package com.bignerdranch.android.xundianplus.model.plan.submit;

import java.util.ArrayList;

public class WeekData {
    //星期
    public String week;
    //周的日期
    public String weekDay;
    //存储一周计划的数据
    public ArrayList<PlanData> planData;
}
