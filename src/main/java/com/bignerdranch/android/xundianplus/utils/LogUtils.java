/*
 * Writes debug log lines under one fixed tag; String.valueOf turns a null message into "null".
 */
package com.bignerdranch.android.xundianplus.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtils {
    private static final String TAG = "xundianplus";

    public static void printD(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
