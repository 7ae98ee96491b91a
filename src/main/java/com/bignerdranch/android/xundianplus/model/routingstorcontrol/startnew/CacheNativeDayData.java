/*
 * Groups a time String and gsname with a list of DayData entries.
 */
package com.bignerdranch.android.xundianplus.model.routingstorcontrol.startnew;

import java.util.ArrayList;

public class CacheNativeDayData {
    public String time;//日期
    public String gsname;//公司名称
    public ArrayList<DayData> data;
}
