/*
 * Stores strings under keys chosen by the caller in one private SharedPreferences file named by
 * Constant.SHARED_PREFERENCE; the user name is just one such key.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.content.Context;

import com.bignerdranch.android.xundianplus.comm.Constant;

/**
 * 本地缓存（草稿、计划、用户名），保存在 SharedPreferences 里
 */
public class CacheUtils {

    /**
     * A caller that passes this key to saveCache overwrites the stored user name.
     */
    private static final String USER_NAME = "user_name";

    public static void saveCache(Context context, String key, String value) {
        // apply() writes to disk in the background but updates memory at once, so a later
        // readCache in the same process already sees the value.
        context.getSharedPreferences(Constant.SHARED_PREFERENCE, Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }

    /**
     * 没有缓存时返回 ""
     */
    public static String readCache(Context context, String key) {
        return context.getSharedPreferences(Constant.SHARED_PREFERENCE, Context.MODE_PRIVATE)
                .getString(key, "");
    }

    public static void saveUserName(Context context, String name) {
        saveCache(context, USER_NAME, name);
    }

    public static String readUserName(Context context) {
        return readCache(context, USER_NAME);
    }
}
