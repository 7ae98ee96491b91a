package com.bignerdranch.android.xundianplus.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

/**
 * 公用的选择框
 */
public class CommonMethods {

    /**
     * 单选列表，选中的一项写入 textView
     */
    public static void selectOnlyAdapter(Activity activity, final String[] items, final TextView textView) {
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> textView.setText(items[which]))
                .show();
    }
}
