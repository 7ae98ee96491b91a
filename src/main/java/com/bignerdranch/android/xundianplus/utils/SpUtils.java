/*
 * Stores and reads values in one private preferences file, choosing the typed accessor by the
 * runtime type of the value or default. Integer, Boolean, Float and Long keep their types;
 * anything else is stored as its toString text.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.bignerdranch.android.xundianplus.comm.Constant;

/**
 * SharedPreferences 读取，按默认值的类型取值
 */
public class SpUtils {

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(Constant.SHARED_PREFERENCE, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // A null object reaches toString here and throws, so callers must pass a value.
            editor.putString(key, object.toString());
        }
        // apply updates the in-memory values at once and writes them to disk in the background.
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(Constant.SHARED_PREFERENCE, Context.MODE_PRIVATE);
        // The default must match the stored type: after put(ctx, "n", 5), get(ctx, "n", 0) returns
        // 5, while a String default would ask for a string and fail with ClassCastException.
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return sp.getString(key, defaultObject == null ? null : defaultObject.toString());
    }
}
