/*
 * Shows a month-only picker dialog when the object is built. setDate starts as the current month
 * in yyyy-MM form and is replaced by every PickOnlyMonthView callback, which also refreshes the
 * title. The confirm button closes the dialog, writes setDate into the target view and passes it
 * to the optional listener. Cancel only dismisses, so the target view keeps its old text.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

import java.text.SimpleDateFormat;

public class SelectCalendarOnlyMonth implements PickOnlyMonthView.onSelectedChangeListener {
    private Activity mActivity;
    private TextView xun_dian_text_cha_xun_ri_qi_value;
    private TextView tv_dialog_title;
    private String setDate;//选择的日期

    public SelectCalendarOnlyMonth(Activity mActivity, TextView xun_dian_text_cha_xun_ri_qi_value) {
        this.mActivity = mActivity;
        this.xun_dian_text_cha_xun_ri_qi_value = xun_dian_text_cha_xun_ri_qi_value;
        showCalendarDialog();
    }

    public void showCalendarDialog() {
        //如果通过下面的方法获取了弹框的View，则获取控件、设置监听的时候，都需要通过弹框的view.findViewById()的方式
        View view = View.inflate(mActivity, R.layout.dialog_calendar_select_only_month, null);
        PickOnlyMonthView pickView = (PickOnlyMonthView) view.findViewById(R.id.pickDate);
        final Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        final Button nextButton = (Button) view.findViewById(R.id.btn_next);
        tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);

        pickView.setViewType(1);
        // This is set before the listener is registered, so confirming without scrolling yields
        // the current month.
        setDate = new SimpleDateFormat("yyyy-MM").format(System.currentTimeMillis());
        tv_dialog_title.setText(setDate);
        pickView.setOnSelectedChangeListener(this);
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.show();
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        // Confirm does no validation: whatever month was last reported is accepted as it is.
        nextButton.setOnClickListener(v -> {
            dialog.dismiss();
            xun_dian_text_cha_xun_ri_qi_value.setText(setDate);
            if (mOnclickSureListener != null) {
                mOnclickSureListener.onClick(setDate);
            }
        });
    }

    /**
     * pickview选择时间后会回调此函数，在这里获得选择的时间
     */
    @Override
    public void onSelected(PickOnlyMonthView view, long millis) {
        // Only year and month are kept, in the device's default time zone, so any day within a
        // month gives the same string.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM");
        String sd = formatter.format(millis);
        setDate = sd;
        tv_dialog_title.setText(setDate);
    }

    public void setmOnclickSureListener(OnclickSureListener mOnclickSureListener) {
        this.mOnclickSureListener = mOnclickSureListener;
    }

    private OnclickSureListener mOnclickSureListener;

    /**
     * The parameter receives the chosen month as a yyyy-MM string.
     */
    public interface OnclickSureListener {
        void onClick(String type);
    }
}
