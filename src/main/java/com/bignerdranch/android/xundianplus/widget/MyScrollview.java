/*
 * Behaves as a plain ScrollView; only the two-argument constructor exists, so it is meant to be
 * inflated from layout XML.
 */
package com.bignerdranch.android.xundianplus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 列表外层的 ScrollView
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
