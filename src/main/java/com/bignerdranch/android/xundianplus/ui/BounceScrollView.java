/*
 * ScrollView whose only constructor sets over-scroll to always, so edge effects show even when the
 * content fits.
 */
package com.bignerdranch.android.xundianplus.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可以越界回弹的 ScrollView
 */
public class BounceScrollView extends ScrollView {

    public BounceScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_ALWAYS);
    }
}
