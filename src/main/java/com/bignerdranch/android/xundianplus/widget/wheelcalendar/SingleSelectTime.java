/*
 * Shows a dialog with a PickTimeView and yields one formatted string whose pattern depends on
 * flag: 1 is yyyy-MM-dd HH:mm, 2 is yyyy-MM-dd, and 3 is HH:mm. Nothing is shown on construction;
 * the caller must invoke showCalendarDialog. The dialog title mirrors the current choice, seeded
 * with the current time and updated by onSelected. The confirm button copies that string into the
 * target TextView before handing it to the optional OnclickSureListener, while cancel leaves the
 * TextView untouched.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

import java.text.SimpleDateFormat;

/**
 * @note 描述  选择时间
 */

public class SingleSelectTime implements PickTimeView.onSelectedChangeListener {
    private Activity mActivity;
    private TextView xun_dian_text_cha_xun_ri_qi_value;
    private String selectDate;
    /**
     * Selects the view type and the pattern together; only 1, 2 and 3 are handled.
     */
    private int flag;
    private String setDate;
    private TextView tv_dialog_title;
    private OnclickSureListener mOnclickSureListener;

    public SingleSelectTime(Activity mActivity, TextView xun_dian_text_cha_xun_ri_qi_value, int flag) {
        this.mActivity = mActivity;
        this.xun_dian_text_cha_xun_ri_qi_value = xun_dian_text_cha_xun_ri_qi_value;
        this.flag = flag;
    }

    public void showCalendarDialog() {
        View view = View
                .inflate(mActivity, R.layout.dialog_calendar_select, null);
        PickTimeView pickDate = (PickTimeView) view
                .findViewById(R.id.pickDate);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_next = (Button) view.findViewById(R.id.btn_next);
        tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);
        // For a flag outside 1 to 3, no branch runs: the wheel keeps its default view type and
        // setDate is null on the first call.
        switch (flag) {
            case 1:
                setDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(System.currentTimeMillis());
                pickDate.setViewType(2);
                break;
            case 2:
                setDate = new SimpleDateFormat("yyyy-MM-dd").format(System.currentTimeMillis());
                pickDate.setViewType(1);
                break;
            case 3:
                pickDate.setViewType(2);
                setDate = new SimpleDateFormat("HH:mm").format(System.currentTimeMillis());
                break;
        }
        tv_dialog_title.setText(setDate);
        pickDate.setOnSelectedChangeListener(this);
        AlertDialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.show();
        btn_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        // There is no validation here: confirm dismisses the dialog and publishes whatever setDate
        // holds.
        btn_next.setOnClickListener(v -> {
            dialog.dismiss();
            xun_dian_text_cha_xun_ri_qi_value.setText(setDate);
            if (mOnclickSureListener != null) {
                mOnclickSureListener.onClick(setDate);
            }
        });
    }

    @Override
    public void onSelected(PickTimeView pickDate, long typeTime) {
        // Uses the same pattern as the seed in showCalendarDialog, so each wheel change overwrites
        // setDate and the title in that format. tv_dialog_title is non-null here because this
        // listener is registered only after the title is looked up.
        switch (flag) {
            case 1:
                setDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(typeTime);
                break;
            case 2:
                setDate = new SimpleDateFormat("yyyy-MM-dd").format(typeTime);
                break;
            case 3:
                setDate = new SimpleDateFormat("HH:mm").format(typeTime);
                break;
        }
        tv_dialog_title.setText(setDate);
    }

    /**
     * Callback for confirmed values; it receives the same string that was written into the
     * TextView.
     */
    public interface OnclickSureListener {
        public void onClick(String str);
    }

    public void setmOnclickSureListener(OnclickSureListener mOnclickSureListener) {
        this.mOnclickSureListener = mOnclickSureListener;
    }
}
