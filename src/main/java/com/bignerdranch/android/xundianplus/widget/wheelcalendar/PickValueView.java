/*
 * Three NumberPickers map indexes to caller-supplied object arrays: each column's value is an
 * index into its array, and the text shown is String.valueOf of each element. setValueData must
 * run before any scrolling, because the callback reads the stored arrays at the pickers' current
 * indexes. It reports all three values whenever any column moves.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 三列滚轮值选择：左、中、右各一列，任一列滚动后回调三列当前的值
 */
public class PickValueView extends LinearLayout implements NumberPicker.OnValueChangeListener {
    private NumberPicker mLeftPicker, mMiddlePicker, mRightPicker;
    private Object[] mLeftValues, mMiddleValues, mRightValues;
    private onSelectedChangeListener mOnSelectedChangeListener;

    public PickValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mLeftPicker = addPicker();
        mMiddlePicker = addPicker();
        mRightPicker = addPicker();
    }

    private NumberPicker addPicker() {
        NumberPicker picker = new NumberPicker(getContext());
        // Keeps the picker's text field from taking focus for keyboard entry.
        picker.setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(this);
        addView(picker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 设置三列的数据和默认值
     */
    public void setValueData(Object[] left, Object leftDef, Object[] middle, Object middleDef, Object[] right, Object rightDef) {
        mLeftValues = left;
        mMiddleValues = middle;
        mRightValues = right;
        setPicker(mLeftPicker, left, leftDef);
        setPicker(mMiddlePicker, middle, middleDef);
        setPicker(mRightPicker, right, rightDef);
    }

    private void setPicker(NumberPicker picker, Object[] values, Object def) {
        String[] shown = new String[values.length];
        int index = 0;
        // The default is matched with equals on each element, so elements must be non-null; the
        // last match wins and no match selects index 0. For {"A","B","C"} with default "B", the
        // picker starts at 1.
        for (int i = 0; i < values.length; i++) {
            shown[i] = String.valueOf(values[i]);
            if (values[i].equals(def)) {
                index = i;
            }
        }
        // NumberPicker reads its displayed values by index while min and max change, so the
        // previous, possibly shorter array is cleared first.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(values.length - 1);
        // The new array length equals max - min + 1, as NumberPicker requires.
        picker.setDisplayedValues(shown);
        picker.setValue(index);
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        if (mOnSelectedChangeListener != null) {
            mOnSelectedChangeListener.onSelected(this, mLeftValues[mLeftPicker.getValue()],
                    mMiddleValues[mMiddlePicker.getValue()], mRightValues[mRightPicker.getValue()]);
        }
    }

    public void setOnSelectedChangeListener(onSelectedChangeListener listener) {
        mOnSelectedChangeListener = listener;
    }

    public interface onSelectedChangeListener {
        void onSelected(PickValueView view, Object leftValue, Object middleValue, Object rightValue);
    }
}
