/*
 * Builds two kinds of pick dialogs that write the chosen text into a TextView. The brand picker
 * pairs CompanyBrandsAdapter with CommonSelectDialog and wires three callbacks, for an item tap, a
 * clear and the typed filter. Whenever the brand is chosen or cleared, the optional type and name
 * TextViews go back to their prompt strings. The single-choice picker is a plain AlertDialog list.
 */
package com.bignerdranch.android.xundianplus.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.visit.CompanyBrandsAdapter;
import com.bignerdranch.android.xundianplus.model.visit.CommonJsonStr;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.CommonSelectDialog;

import java.util.ArrayList;

/**
 * 公共的选择弹框
 */
public class CommonMethods {

    /**
     * 可搜索的选择框，选中的名称写入target；置空时target恢复为title
     */
    public static void showCBrandsDialog(Activity activity, ArrayList<CommonJsonStr> list, TextView target, String title) {
        // Passing null for type and name makes resetText skip both.
        showCBrandsDialog(activity, list, target, null, null, title);
    }

    /**
     * 选择品牌，品牌变了门店类型和门店名称恢复为未选择
     */
    public static void showCBrandsDialog(Activity activity, ArrayList<CommonJsonStr> list, TextView target, TextView type, TextView name, String title) {
        CompanyBrandsAdapter mAdapter = new CompanyBrandsAdapter(list, activity);
        CommonSelectDialog mDialog = new CommonSelectDialog(activity, mAdapter, title, target);
        mAdapter.setOnItemClickListener(s -> {
            mDialog.getDialog().dismiss();
            target.setText(s);
            resetText(activity, type, name);
        });
        mDialog.setmOnSelectNullListener(() -> {
            target.setText(title);
            resetText(activity, type, name);
        });
        // The filter always starts from the full original list. Matching uses contains against the
        // input in upper case, so typing "ab" matches names containing "AB" but not "ab" or "Ab".
        // Empty input restores the whole list, and a null name never matches.
        mDialog.setmOnETChangeListener(s -> {
            String input = s.toString();
            if (TextUtils.isEmpty(input)) {
                mAdapter.setData(list);
                return;
            }
            ArrayList<CommonJsonStr> temp = new ArrayList<>();
            for (CommonJsonStr str : list) {
                if (str.name != null && str.name.contains(input.toUpperCase())) {
                    temp.add(str);
                }
            }
            mAdapter.setData(temp);
        });
    }

    private static void resetText(Activity activity, TextView type, TextView name) {
        if (type != null) {
            type.setText(activity.getResources().getString(R.string.select_store_type));
        }
        if (name != null) {
            name.setText(activity.getResources().getString(R.string.select_store_name));
        }
    }

    /**
     * 单选列表，选中的一项写入 textView
     */
    public static void selectOnlyAdapter(Activity activity, final String[] items, final TextView textView) {
        // which indexes the same items array that the list shows, so the text that is set matches
        // the tapped row.
        new AlertDialog.Builder(activity)
                .setItems(items, (dialog, which) -> textView.setText(items[which]))
                .show();
    }
}
