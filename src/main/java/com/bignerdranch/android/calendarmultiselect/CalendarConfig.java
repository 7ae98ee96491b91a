package com.bignerdranch.android.calendarmultiselect;

import java.util.ArrayList;

/**
 * 多选日历的配置
 */
public class CalendarConfig {
    /**
     * 已选择的日期
     */
    public static ArrayList<String> mYiXuanZheData = new ArrayList<>();
    /**
     * 模式
     */
    public static int mMoShi;
    /**
     * 默认背景色
     */
    public static Integer mMoRenBeiJingSe;
    /**
     * 已过的日期是否不可选
     */
    public static int mYiGuoBuKeXuan;
    /**
     * 不可选的周几
     */
    public static String[] mZhouJiBuKeXuan = new String[0];
}
