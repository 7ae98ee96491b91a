/*
 * Shows a non-cancelable dialog with two date wheels, one for a start date and one for an end
 * date, and writes the pair into a given TextView as "start~end". The dialog is built and shown as
 * soon as the object is constructed. Each wheel reports changes to onSelected, which uses the
 * wheel's view id to decide whether startTime or endTime is updated. The confirm button checks the
 * pair through PublicMethodUtils.isUseDay, fills the TextView and notifies the optional listener.
 * While the dialog is open, keylistener swallows the first back-key press.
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

import java.text.SimpleDateFormat;

/**
 * @note 描述  自定义选择双日历
 */

public class SelectDoubleCalendar implements PickTimeView.onSelectedChangeListener {
    private Activity mActivity;
    private TextView mTextView;
    /**
     * Both bounds start as PublicMethodUtils.getCurrentDate(), taken when the object is built, so
     * confirming without touching either wheel yields that same date on both sides.
     */
    String startTime = PublicMethodUtils.getCurrentDate();
    String endTime = PublicMethodUtils.getCurrentDate();
    private SelectCalendar.OnSureClickListener mOnSureClickListener;

    public SelectDoubleCalendar(Activity activity, TextView wheel) {
        mActivity = activity;
        mTextView = wheel;
        // The dialog is shown here, but the confirm lambda reads mOnSureClickListener only when
        // tapped, so a listener set afterwards through setmOnSureClickListener is still notified.
        showCalendarDialog();
    }

    public void showCalendarDialog() {
        View view = View
                .inflate(mActivity, R.layout.dialog_calendar_double_select, null);
        PickTimeView pickDateStart = (PickTimeView) view
                .findViewById(R.id.pickDate_start);
        PickTimeView pickDateEnd = (PickTimeView) view
                .findViewById(R.id.pickDate_end);
        // Both wheels use view type 1, the same type SingleSelectTime uses for its yyyy-MM-dd
        // mode.
        pickDateStart.setViewType(1);
        pickDateStart.setOnSelectedChangeListener(this);
        pickDateEnd.setViewType(1);
        pickDateEnd.setOnSelectedChangeListener(this);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
        Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(view)
                .create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        dialog.show();
        // Being non-cancelable, the dialog is not closed by touches outside it; only cancel or a
        // valid confirm dismiss it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);
        dialog.setOnKeyListener(keylistener); //拦截返回键
        tv_cancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        tv_sure.setOnClickListener(v -> {
            // When isUseDay returns true, the dialog stays open with a toast and nothing is
            // written. Otherwise the TextView gets startTime, "~", endTime, and the listener is
            // called before the dialog is dismissed.
            boolean useDay = PublicMethodUtils.isUseDay(startTime, endTime);
            if (useDay) {
                PublicMethodUtils.showToast(mActivity, "开始日期不能大于结束日期");
            } else {
                mTextView.setText(startTime + "~" + endTime);
                if (mOnSureClickListener != null) {
                    mOnSureClickListener.onSureClick(startTime, endTime);
                }
                dialog.dismiss();
            }

        });
    }

    @Override
    public void onSelected(PickTimeView picker, long time) {
        // Formats the picked milliseconds as yyyy-MM-dd in the default time zone and locale, the
        // same shape as the defaults. The switch on the picker's id decides which bound changes,
        // and a picker with any other id changes neither.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String selectDate = format.format(time);
        switch (picker.getId()) {
            case R.id.pickDate_start:
                startTime = selectDate;
                break;
            case R.id.pickDate_end:
                endTime = selectDate;
                break;
        }
    }

    /**
     * 返回键监听，拦截返回键并提示
     */
    DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        // Only the first back-key event (repeat count 0) is consumed, with a toast. Other keys and
        // repeats return false and pass on to the dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            PublicMethodUtils.showToast(mActivity, "请不要重复点击");
            return true;
        } else {
            return false;
        }
    };

    public void setmOnSureClickListener(SelectCalendar.OnSureClickListener mOnSureClickListener) {
        this.mOnSureClickListener = mOnSureClickListener;
    }

    public interface OnSureClickListener {
        void onSureClick(String startTime, String endTime);
    }
}
