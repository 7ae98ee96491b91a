/*
 * Always builds five pickers, year through minute, starting at the current time; setViewType only
 * hides or shows the hour and minute columns. Each scroll rebuilds mCalendar from all five picker
 * values, so hidden hour and minute columns still count. It then fits the day range to the chosen
 * month and reports the time.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;

/**
 * 滚轮选择日期（类型 1：年月日）或日期加时间（类型 2：年月日时分），从当前时间开始，
 * 每次滚动都把选中的时间（毫秒）交给 onSelectedChangeListener
 */
public class PickTimeView extends LinearLayout implements NumberPicker.OnValueChangeListener {

    private NumberPicker mYear, mMonth, mDay, mHour, mMinute;
    private onSelectedChangeListener mListener;
    private Calendar mCalendar = Calendar.getInstance();

    public interface onSelectedChangeListener {
        void onSelected(PickTimeView view, long timeMillis);
    }

    public PickTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The year range is fixed at construction to ten years either side of the current one.
        mYear = addPicker(mCalendar.get(Calendar.YEAR) - 10, mCalendar.get(Calendar.YEAR) + 10, mCalendar.get(Calendar.YEAR));
        // Months are shown 1 to 12, while Calendar months are 0-based.
        mMonth = addPicker(1, 12, mCalendar.get(Calendar.MONTH) + 1);
        mDay = addPicker(1, mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH), mCalendar.get(Calendar.DAY_OF_MONTH));
        mHour = addPicker(0, 23, mCalendar.get(Calendar.HOUR_OF_DAY));
        mMinute = addPicker(0, 59, mCalendar.get(Calendar.MINUTE));
        setViewType(1);
    }

    private NumberPicker addPicker(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 1 只选日期，2 选日期和时间
     */
    public void setViewType(int type) {
        mHour.setVisibility(type == 2 ? VISIBLE : GONE);
        mMinute.setVisibility(type == 2 ? VISIBLE : GONE);
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Day 1 is set first so the month's length can be read without rolling over; seconds are
        // zeroed.
        mCalendar.set(mYear.getValue(), mMonth.getValue() - 1, 1, mHour.getValue(), mMinute.getValue(), 0);
        int maxDay = mCalendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Lowering the day maximum also pulls the picker's value down: a day of 31 becomes 30 in a
        // 30-day month, matching the calendar value set next.
        mDay.setMaxValue(maxDay);
        mCalendar.set(Calendar.DAY_OF_MONTH, Math.min(mDay.getValue(), maxDay));
        if (mListener != null) {
            mListener.onSelected(this, mCalendar.getTimeInMillis());
        }
    }
}
