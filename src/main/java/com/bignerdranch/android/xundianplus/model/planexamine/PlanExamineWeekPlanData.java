package com.bignerdranch.android.xundianplus.model.planexamine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 计划详情三级数据
 */

public class PlanExamineWeekPlanData implements Serializable {
    //周日期
    public String zhouDay;
    //存储四级
    public ArrayList<PlanExamineWeekDayPlanData> day;
    //是否点击关闭
    public boolean closeOrOpen=true;
    //被选中的文字变色
    public boolean isSelected;
}
