/*
 * Reuses PickOnlyTimeView with only year and month columns, whatever type is passed to
 * setViewType.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;

/**
 * 滚轮月份选择：只有年和月两列
 */
public class PickOnlyMonthView extends PickOnlyTimeView {
    private onSelectedChangeListener mOnSelectedChangeListener;

    public PickOnlyMonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setViewType(int type) {
        setFields(Calendar.YEAR, Calendar.MONTH);
    }

    /**
     * Replaces the parent's callback, so only this class's listener receives selections, typed
     * with PickOnlyMonthView.
     */
    @Override
    protected void onSelected(long timeMillis) {
        if (mOnSelectedChangeListener != null) {
            mOnSelectedChangeListener.onSelected(this, timeMillis);
        }
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        mOnSelectedChangeListener = listener;
    }

    public interface onSelectedChangeListener {
        void onSelected(PickOnlyMonthView view, long timeMillis);
    }
}
