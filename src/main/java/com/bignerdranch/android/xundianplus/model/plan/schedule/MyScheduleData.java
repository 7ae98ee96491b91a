/*
 * Bundles ScheduleData entries in data, ScheduleOtherData entries in data_wai, and a list of date
 * strings in riqi.
 */
package com.bignerdranch.android.xundianplus.model.plan.schedule;

import java.io.Serializable;
import java.util.ArrayList;

public class MyScheduleData implements Serializable {
    public ArrayList<ScheduleData> data;
    public ArrayList<ScheduleOtherData> data_wai;
    public ArrayList<String> riqi;

}
