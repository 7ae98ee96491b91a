/*
 * Shows a two-step date-range dialog when the object is built. PickTimeView reports each change
 * through onSelected, which stores the day as a yyyy-MM-dd string in selectDate and refreshes the
 * title. The next button acts as a small state machine keyed on dateFlag. The first press fixes
 * kstime and switches to end mode. The second press fixes jstime. If PublicMethodUtils.isUseDay
 * returns true, a toast is shown and the dialog stays in end mode. Otherwise the mode is reset,
 * "start~end" is written into the target view, the optional listener is told and the dialog
 * closes.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.text.SimpleDateFormat;

public class SelectCalendar implements PickTimeView.onSelectedChangeListener {
    private Activity mActivity;
    private TextView xun_dian_text_cha_xun_ri_qi_value;
    private TextView tv_dialog_title;
    private String selectDate;//选择的日期
    String dateFlag = "请选择开始时间";//日期选择的标志
    private String kstime = "";
    private String jstime = "";


    public SelectCalendar(Activity mActivity, TextView xun_dian_text_cha_xun_ri_qi_value) {
        this.mActivity = mActivity;
        this.xun_dian_text_cha_xun_ri_qi_value = xun_dian_text_cha_xun_ri_qi_value;
        showCalendarDialog();
    }

    public void showCalendarDialog() {
        // Resetting to today means pressing next without scrolling uses the current date.
        selectDate = PublicMethodUtils.getCurrentDate();
        //如果通过下面的方法获取了弹框的View，则获取控件、设置监听的时候，都需要通过弹框的view.findViewById()的方式
        View view = View.inflate(mActivity, R.layout.dialog_calendar_select, null);
        PickTimeView pickView = (PickTimeView) view.findViewById(R.id.pickDate);
        final Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        final Button nextButton = (Button) view.findViewById(R.id.btn_next);
        tv_dialog_title = (TextView) view.findViewById(R.id.tv_dialog_title);

        pickView.setViewType(1);
        pickView.setOnSelectedChangeListener(this);
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.show();
        tv_dialog_title.setText(PublicMethodUtils.getCurrentDate() + "~");
        cancelButton.setOnClickListener(v -> dialog.dismiss());
        nextButton.setOnClickListener(v -> {
            // The same literal serves as the state value and as the prompt text, so it must match
            // the one assigned below exactly.
            if ("请选择开始时间".equals(dateFlag)) {//如果是开始时间选择,标志位标记
                kstime = selectDate;
                PublicMethodUtils.showToast(mActivity, "请选择结束时间");
                // dateFlag and kstime are fields and are reset only by an accepted end date, so a
                // later showCalendarDialog call on this object resumes in whatever mode the last
                // dialog left.
                dateFlag = "请选择结束时间";
                tv_dialog_title.setText(kstime + "~");
            } else {//如果是结束时间选择
                jstime = selectDate;

                tv_dialog_title.setText(kstime + "~" + jstime);
                try {
                    // On rejection dateFlag stays in end mode, so the next press picks a new end
                    // date against the same kstime.
                    if (PublicMethodUtils.isUseDay(kstime, jstime)) {//如果结束时间小于开始时间
                        PublicMethodUtils.showToast(mActivity, "开始日期不能大于结束日期");
                    } else {//开始时间小于等于结束时间
                        dateFlag = "请选择开始时间";
                        xun_dian_text_cha_xun_ri_qi_value.setText(kstime + "~" + jstime);
                        if (mOnSureClickListener != null) {
                            mOnSureClickListener.onSureClick(kstime, jstime);
                        }
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * pickview选择时间后会回调此函数，在这里获得选择的时间
     */
    @Override
    public void onSelected(PickTimeView view, long millis) {
        // The pattern gives a four-digit year, a two-digit month and a two-digit day, in the
        // device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String sd = formatter.format(millis);
        selectDate = sd;
        MyAppLoggerUtils.syso("所选择的日期是》》》" + selectDate);
        // In end mode the title keeps the fixed start and shows the scrolled day as the end.
        if ("请选择开始时间".equals(dateFlag)) {
            tv_dialog_title.setText(selectDate + "~");
        } else {
            tv_dialog_title.setText(kstime + "~" + selectDate);
        }
    }

    public void setmOnSureClickListener(OnSureClickListener mOnSureClickListener) {
        this.mOnSureClickListener = mOnSureClickListener;
    }

    /**
     * The listener is optional; when it is null, only the target view is updated.
     */
    private OnSureClickListener mOnSureClickListener;

    public interface OnSureClickListener {
        void onSureClick(String startDate, String endDate);
    }

}
