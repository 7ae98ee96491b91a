/*
 * Treats null, whitespace-only text and "null" in any case, e.g. "  NULL ", as empty.
 */
package com.bignerdranch.android.xundianplus.utils;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null、空白和 "null" 都算空（调用处常写 "" + path）
     */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
