package com.tencent.bugly.crashreport;

import android.content.Context;

/** Stand-in for Bugly's CrashReport: crash reporting is a remote service; here it does nothing. */
public class CrashReport {
    public static void initCrashReport(Context context, String appId, boolean isDebug) {
    }
}
