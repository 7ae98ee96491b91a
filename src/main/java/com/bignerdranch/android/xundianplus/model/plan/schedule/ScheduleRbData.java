/*
 * Groups ScheduleData entries under one calendarAndWeek label, with a completionRate string, an
 * int parentInd, and a closeOrOpen flag that defaults to false.
 */
package com.bignerdranch.android.xundianplus.model.plan.schedule;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleRbData implements Serializable {
    //内容
    public ArrayList<ScheduleData> rbMData;
    //完成率
    public String completionRate;
    //是否点击关闭
    public boolean closeOrOpen;
    //parent
    public int parentInd;
    //日期和星期
    public String calendarAndWeek;
}
