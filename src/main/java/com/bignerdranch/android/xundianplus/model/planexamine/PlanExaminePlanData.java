package com.bignerdranch.android.xundianplus.model.planexamine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 计划审核详情二级数据
 */

public class PlanExaminePlanData implements Serializable {

    //周
    public String zhou;
    //存储三级
    public ArrayList<PlanExamineWeekPlanData> zhouJihua;
    //是否点击关闭
    public boolean closeOrOpen=true;
    //被选中的文字变色
    public boolean isSelected;
}
