/*
 * Shows a non-cancelable dialog with a start wheel and an end wheel, each picking a left:right
 * value pair, then writes the pair into the given TextView as "start~end". The constructor stores
 * the title and the two value arrays and shows the dialog straight away. Each wheel gets
 * stringLeft in its left and middle columns and stringRight in its right column. onSelected joins
 * only the left and right values with a colon and stores them by the wheel's id. Confirm checks
 * the pair through PublicMethodUtils.isUseTime before writing, and the back key is swallowed while
 * the dialog is open.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

/**
 * @note 描述      选择时间
 */

public class SelectHourAndMTime implements PickValueView.onSelectedChangeListener {
    private Activity mActivity;
    private TextView mTextView;
    private String[] stringLeft;
    private String[] stringRight;
    /**
     * Text shown as the dialog title; it is not part of the result.
     */
    private String timeStr;
    String startTime = "";
    String endTime = "";

    public SelectHourAndMTime(Activity activity, TextView wheel, String timeStr, String[] stringLeft, String[] stringRight) {
        mActivity = activity;
        mTextView = wheel;
        this.stringLeft = stringLeft;
        this.stringRight = stringRight;
        this.timeStr = timeStr;
        showTimeDialog();
    }

    /**
     * 显示选择时间
     */
    private void showTimeDialog() {
        View view = View
                .inflate(mActivity, R.layout.dialog_time_double_select, null);
        PickValueView pickStart = (PickValueView) view.findViewById(R.id.pickDate_start);
        PickValueView pickEnd = (PickValueView) view.findViewById(R.id.pickDate_end);
        pickStart.setOnSelectedChangeListener(this);
        pickEnd.setOnSelectedChangeListener(this);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        TextView tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText(timeStr);
        Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        // Index 0 of stringLeft and stringRight is read here, so an empty array throws
        // ArrayIndexOutOfBoundsException before the dialog appears.
        pickStart.setValueData(stringLeft, stringLeft[0],
                stringLeft, stringLeft[0],
                stringRight, stringRight[0]);
        pickEnd.setValueData(stringLeft, stringLeft[0],
                stringLeft, stringLeft[0],
                stringRight, stringRight[0]);
        // Both default to what the untouched wheels show: the first hour with ":00", for example
        // "12" gives 12:00. This holds until a picker reports a change.
        startTime = stringLeft[0] + ":00";
        endTime = stringLeft[0] + ":00";
        dialog.show();
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setOnKeyListener(keylistener); //拦截返回键
        //取消按钮
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        //确认按钮
        tv_sure.setOnClickListener(v -> {
            // If isUseTime returns true, a toast shows and the dialog stays open. No listener
            // exists in this class, so the TextView text is the only output.
            boolean useTime = PublicMethodUtils.isUseTime(startTime, endTime);
            if (useTime) {
                PublicMethodUtils.showToast(mActivity, "开始时间不能大于结束时间");
            } else {
                mTextView.setText(startTime + "~" + endTime);
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onSelected(PickValueView picker, Object leftValue, Object middleValue, Object rightValue) {
        // The middle column is ignored; for example, left "09" and right "30" give "09:30". A
        // picker whose id matches neither wheel changes nothing.
        String selectDate = leftValue + ":" + rightValue;
        switch (picker.getId()) {
            case R.id.pickDate_start:
                startTime = selectDate;
                break;
            case R.id.pickDate_end:
                endTime = selectDate;
                break;
        }
    }

    DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        // Only the first back press (repeat count 0) is consumed, with a toast; other keys return
        // false and are handled by the dialog as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            PublicMethodUtils.showToast(mActivity, "请不要重复点击");
            return true;
        } else {
            return false;
        }
    };
}
