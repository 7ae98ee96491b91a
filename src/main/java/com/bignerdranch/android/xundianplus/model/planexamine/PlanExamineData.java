package com.bignerdranch.android.xundianplus.model.planexamine;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 计划审核详情一级数据
 */

public class PlanExamineData implements Serializable {

    //名字
    public String uname;
    //存储二级
    public ArrayList<PlanExaminePlanData> jihua;
    //是否点击关闭
    public boolean closeOrOpen = true;
    //被选中的文字变色
    public boolean isSelected;
}
