/*
 * Groups attendance summary values as strings, including month_start and month_end bounds and five
 * per-kind leave totals. The list of AskForLeaveNData records in qingJia sits alongside them.
 */
package com.bignerdranch.android.xundianplus.model.attendance;

import com.bignerdranch.android.xundianplus.model.askworkleave.examine.AskForLeaveNData;

import java.util.ArrayList;

public class AttendanceCollectionData {
    public String ShiJiH;
    public String YinShangH;
    public String month_start;
    public String month_end;
    public String nianjia;
    public String shijia;
    public String binjia;
    public String daixinjia;
    public String qitajiaqi;
    public ArrayList<AskForLeaveNData> qingJia;
}
