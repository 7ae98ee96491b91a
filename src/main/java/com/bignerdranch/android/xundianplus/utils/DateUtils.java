/*
 * Formats the first and last day of the current month as yyyy-MM-dd, each from a fresh Calendar
 * set to now.
 */
package com.bignerdranch.android.xundianplus.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具
 */
public class DateUtils {

    /**
     * 本月第一天 yyyy-MM-dd
     */
    public static String getFirstDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 本月最后一天 yyyy-MM-dd
     */
    public static String getLastDay() {
        Calendar calendar = Calendar.getInstance();
        // getActualMaximum follows month length and leap years, so a 30-day month yields day 30
        // and a leap February day 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
