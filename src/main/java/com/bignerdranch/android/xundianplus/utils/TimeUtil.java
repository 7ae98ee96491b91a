/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package com.bignerdranch.android.xundianplus.utils;

/**
 * 时间工具
 */
public class TimeUtil {

    public static long getcurrentTimeMillis() {
        return System.currentTimeMillis();
    }
}
