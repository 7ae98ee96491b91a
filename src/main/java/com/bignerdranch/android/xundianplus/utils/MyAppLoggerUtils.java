/*
 * Debug logging helpers: syso uses the fixed app tag, while loglzz takes the tag from the caller;
 * null messages print as "null".
 */
package com.bignerdranch.android.xundianplus.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class MyAppLoggerUtils {
    private static final String TAG = "xundianplus";

    public static void syso(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void loglzz(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
