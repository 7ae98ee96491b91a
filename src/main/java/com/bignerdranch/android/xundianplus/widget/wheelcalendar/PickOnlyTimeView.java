/*
 * Builds one NumberPicker per Calendar field and keeps the selection in mCalendar. No columns
 * exist until setViewType is called. setFields rebuilds the columns, and refresh reapplies each
 * column's range and value from mCalendar after every change, so day limits follow the chosen
 * month. Scrolling writes the new value into mCalendar, clamps the day, refreshes, and reports the
 * time in milliseconds through onSelected, which subclasses may override.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 滚轮时间选择：类型1 年月日，类型2 时分；滚动后回调所选的时间（毫秒）
 */
public class PickOnlyTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    protected Calendar mCalendar = Calendar.getInstance();
    /**
     * Parallel arrays: mPickers[i] shows Calendar field mFields[i].
     */
    private int[] mFields = new int[0];
    private NumberPicker[] mPickers = new NumberPicker[0];
    private onSelectedChangeListener mOnSelectedChangeListener;

    public PickOnlyTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewType(int type) {
        if (type == 1) {
            setFields(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH);
        } else {
            setFields(Calendar.HOUR_OF_DAY, Calendar.MINUTE);
        }
    }

    protected void setFields(int... fields) {
        removeAllViews();
        mFields = fields;
        mPickers = new NumberPicker[fields.length];
        for (int i = 0; i < fields.length; i++) {
            final int field = fields[i];
            NumberPicker picker = new NumberPicker(getContext());
            // Blocks focus on the picker's text field so keyboard editing does not start.
            picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            // 月份从0开始，显示时加1
            picker.setFormatter(value -> String.format("%02d", field == Calendar.MONTH ? value + 1 : value));
            picker.setOnValueChangedListener(this);
            // Zero width with weight 1 gives each column an equal share.
            addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            mPickers[i] = picker;
        }
        refresh();
    }

    private void refresh() {
        // The year range is centered on today, not on the selected year.
        int year = Calendar.getInstance().get(Calendar.YEAR);
        for (int i = 0; i < mFields.length; i++) {
            int field = mFields[i];
            // Years span ten either side; other limits come from mCalendar, e.g. a day maximum of
            // 30 in a 30-day month. Min and max are set before the value so the value lands inside
            // the new range.
            mPickers[i].setMinValue(field == Calendar.YEAR ? year - 10 : mCalendar.getActualMinimum(field));
            mPickers[i].setMaxValue(field == Calendar.YEAR ? year + 10 : mCalendar.getActualMaximum(field));
            mPickers[i].setValue(mCalendar.get(field));
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        for (int i = 0; i < mPickers.length; i++) {
            if (mPickers[i] == picker) {
                // 换年或换月时日期不能超过当月的天数
                int day = mCalendar.get(Calendar.DAY_OF_MONTH);
                // Setting day 1 first stops a lenient Calendar from rolling into the next month.
                // With day 31 and a switch to a 30-day month, the day is then set to min(31, 30) =
                // 30.
                mCalendar.set(Calendar.DAY_OF_MONTH, 1);
                mCalendar.set(mFields[i], newVal);
                // When the day column itself moved, its new value is used directly; for hour or
                // minute columns the old day is restored.
                mCalendar.set(Calendar.DAY_OF_MONTH, mFields[i] == Calendar.DAY_OF_MONTH ? newVal
                        : Math.min(day, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        refresh();
        onSelected(mCalendar.getTimeInMillis());
    }

    protected void onSelected(long timeMillis) {
        if (mOnSelectedChangeListener != null) {
            mOnSelectedChangeListener.onSelected(this, timeMillis);
        }
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        mOnSelectedChangeListener = listener;
    }

    public interface onSelectedChangeListener {
        void onSelected(PickOnlyTimeView view, long timeMillis);
    }
}
