/*
 * Static helpers that measure the absolute gap between two date strings. The result comes as whole
 * days, as a day/hour/minute/second array, or as Chinese text built from those four parts.
 */
package com.bignerdranch.android.xundianplus.comm;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateDistance {

    // 获得天数
    public static long getDistanceDays(String beginStr, String endStr) throws Exception {
        long day = 0;
        // Only the date part is parsed, so both strings must be yyyy-MM-dd and the gap is counted
        // in whole days.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date beginDate = format.parse(beginStr);
            Date endDate = format.parse(endStr);

            long beginTime = beginDate.getTime();
            long endTime = endDate.getTime();

            // The difference is taken as an absolute value, so swapping begin and end gives the
            // same result.
            long diff = beginTime < endTime ? endTime - beginTime : beginTime - endTime;

            // Integer division truncates: any gap shorter than 86400000 ms counts as 0 days.
            day = diff / (1000 * 60 * 60 * 24);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    // 获得天数、小时、分钟、秒
    public static long[] getDistanceTimes(String beginStr, String endStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        try {
            Date beginDate = format.parse(beginStr);
            Date endDate = format.parse(endStr);

            long beginTime = beginDate.getTime();
            long endTime = endDate.getTime();

            long diff = beginTime < endTime ? endTime - beginTime : beginTime - endTime;

            // Each unit subtracts the larger units already counted; for example, 90061000 ms gives
            // 1 day, 1 hour, 1 minute and 1 second.
            day = diff / (1000 * 60 * 60 * 24);
            hour = (diff / (1000 * 60 * 60) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new long[]{day, hour, min, sec};
    }

    // 根据两个时间获得“天、时、分、秒”文字形式的结果
    public static String getDistanceTime(String beginStr, String endStr) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long day = 0;
        long hour = 0;
        long min = 0;
        long sec = 0;
        try {
            Date beginDate = format.parse(beginStr);
            Date endDate = format.parse(endStr);

            long beginTime = beginDate.getTime();
            long endTime = endDate.getTime();

            long diff = beginTime < endTime ? endTime - beginTime : beginTime - endTime;

            day = diff / (1000 * 60 * 60 * 24);
            hour = (diff / (1000 * 60 * 60) - day * 24);
            min = ((diff / (60 * 1000)) - day * 24 * 60 - hour * 60);
            sec = (diff / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The parts are joined in day, hour, minute, second order; a parse failure gives
        // 0天0小时0分0秒.
        StringBuilder sb = new StringBuilder();
        sb.append(day);
        sb.append("天");
        sb.append(hour).append("小时");
        sb.append(min).append("分");
        sb.append(sec).append("秒");

        return sb.toString();
    }
}
