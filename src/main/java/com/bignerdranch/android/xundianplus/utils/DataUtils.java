/*
 * Null-tolerant helpers for filling views. Text setters skip a null view and show null text as
 * empty. Local images load through Glide from a file. The substring helpers clamp their range
 * instead of throwing.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * 显示数据的公共方法
 */
public class DataUtils {

    /**
     * null 变成 ""
     */
    public static String getStr(String str) {
        return str == null ? "" : str;
    }

    public static void setTextView(TextView textView, String str) {
        if (textView != null) {
            textView.setText(getStr(str));
        }
    }

    public static String getResoursStr(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static void setTextViewRS(TextView textView, Context context, int resId) {
        if (textView != null) {
            textView.setText(getResoursStr(context, resId));
        }
    }

    public static void setEtRS(EditText editText, int hintId) {
        if (editText != null) {
            editText.setHint(hintId);
        }
    }

    /**
     * 显示本地图片
     */
    public static void setIVimgpath(ImageView imageView, Context context, String path) {
        // A null view or an empty path returns before Glide is touched, so nothing is loaded.
        if (imageView == null || TextUtils.isEmpty(path)) {
            return;
        }
        Glide.with(context).load(new File(path)).into(imageView);
    }

    /**
     * 截取字符串，越界时截到末尾，null 返回 ""
     */
    public static String getSubStr(int start, int end, String str) {
        str = getStr(str);
        // A start at or past the end gives an empty result, e.g. start 10 on a 7-character string.
        if (start >= str.length()) {
            return "";
        }
        // The end is clamped to the length: getSubStr(0, 10, "abcdefg") returns all 7 characters.
        return str.substring(start, Math.min(end, str.length()));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 取日期部分
     */
    public static String getYearAndMonth(String dateTime) {
        // For "yyyy-MM-dd HH:mm:ss" the first 10 characters are the date part; shorter input comes
        // back whole.
        return getSubStr(0, 10, dateTime);
    }
}
