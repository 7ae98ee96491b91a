/*
 * Looks up the installed package's PackageInfo by the app's own package name with flags 0, which
 * the update check uses to compare versionCode.
 */
package com.bignerdranch.android.xundianplus.update.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * 版本更新用的工具
 */
public class UpCommenutils {

    /**
     * 本机安装的应用信息（versionCode、versionName），取不到时返回 null
     */
    public static PackageInfo getNativeAppInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }
}
