/*
 * init keeps the application context when there is one and otherwise the given context;
 * getAppContext returns null until init has run.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.content.Context;

/**
 * 保存全局的 Application 上下文
 */
public class AppUtils {

    private static Context mContext;

    public static void init(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getAppContext() {
        return mContext;
    }
}
