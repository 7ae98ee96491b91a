/*
 * Groups ScheduleOtherData entries under one calendarAndWeek label, with a closeOrOpen flag that
 * defaults to false.
 */
package com.bignerdranch.android.xundianplus.model.plan.schedule;

import java.io.Serializable;
import java.util.ArrayList;

public class ScheduleOtherRbData implements Serializable {
    //内容
    public ArrayList<ScheduleOtherData> rbOMData;
    //是否点击关闭
    public boolean closeOrOpen;
    //日期和星期
    public String calendarAndWeek;
}
