/*
 * Shows a dialog with one value wheel whose left and right columns pick a start and an end value.
 * On confirm it writes them as "left-right" into the given TextView and ticks the given CheckBox.
 * The constructor shows the dialog immediately, and onSelected keeps the latest left and right
 * values as strings. The confirm button rejects the pair when PublicMethodUtils.isUseTime returns
 * true, leaving the dialog open with a toast. This dialog keeps AlertDialog's default cancel
 * behaviour and registers no back-key listener.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

/**
 * @note 描述  设置开始时间和结束时间
 */

public class SelectSetTime implements PickValueView.onSelectedChangeListener {
    private Activity mActivity;
    private TextView xun_dian_text_cha_xun_ri_qi_value;
    private String[] stringStart;
    private String[] stringEnd;
    private String selectDate, leftValue, rightValue;
    private CheckBox checkBox;
    private String stringTitle;

    public SelectSetTime(String stringTitle, Activity mActivity, TextView xun_dian_text_cha_xun_ri_qi_value, String[] stringStart, String[] stringEnd, CheckBox checkBox) {
        this.checkBox = checkBox;
        this.stringTitle = stringTitle;
        this.mActivity = mActivity;
        this.xun_dian_text_cha_xun_ri_qi_value = xun_dian_text_cha_xun_ri_qi_value;
        this.stringStart = stringStart;
        this.stringEnd = stringEnd;
        showCalendarDialog();
    }

    public void showCalendarDialog() {
        View view = View
                .inflate(mActivity, R.layout.dialog_time_select_two_time, null);
        PickValueView pickDate = (PickValueView) view
                .findViewById(R.id.pickValues);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_next = (Button) view.findViewById(R.id.btn_next);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(stringTitle);
        // Index 0 of stringStart and stringEnd is read, so both must be non-empty. The middle
        // column also shows stringStart, but its value is never kept.
        pickDate.setValueData(stringStart, stringStart[0],
                stringStart, stringStart[0],
                stringEnd, stringEnd[0]);
        // Seeds the left value with the left column's first entry, so confirming without scrolling
        // still has both values.
        leftValue = stringStart[0];
        // The right value starts from stringEnd[0], matching the right column's initial entry.
        rightValue = stringEnd[0];
        pickDate.setOnSelectedChangeListener(this);
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.show();
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        btn_next.setOnClickListener(v -> {
            boolean useTime = PublicMethodUtils.isUseTime(leftValue, rightValue);
            if (useTime) {
                PublicMethodUtils.showToast(mActivity, "开始时间不能大于结束时间");
            } else {
                dialog.dismiss();
                // The CheckBox is ticked only on a valid confirm; cancel leaves both it and the
                // TextView untouched.
                checkBox.setChecked(true);
                xun_dian_text_cha_xun_ri_qi_value.setText(leftValue + "-" + rightValue);
            }
        });
    }

    @Override
    public void onSelected(PickValueView pickDate, Object leftValue, Object middleValue, Object rightValue) {
        MyAppLoggerUtils.syso("输出的内容是》》》leftValue》" + leftValue + "\nrightValue的值是》》》" + rightValue);
        // Concatenating with "" turns each Object into its string form, which gives "null" for a
        // null value.
        this.leftValue = leftValue + "";
        this.rightValue = rightValue + "";
    }
}
