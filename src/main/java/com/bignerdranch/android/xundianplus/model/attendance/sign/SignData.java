/*
 * Pairs a list of SignItemData records with a single date string.
 */
package com.bignerdranch.android.xundianplus.model.attendance.sign;

import java.util.ArrayList;

public class SignData {
    //全部数据
    public ArrayList<SignItemData> data;
    //签到时间
    public String date;
}
