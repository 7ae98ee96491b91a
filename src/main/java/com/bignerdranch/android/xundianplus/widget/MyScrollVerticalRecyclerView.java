/*
 * A RecyclerView whose height measurement ignores the parent's height limit, so the list sizes
 * itself to its content.
 */
package com.bignerdranch.android.xundianplus.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyScrollVerticalRecyclerView extends RecyclerView {

    //高度按AT_MOST极大值测量，使列表完整展开显示全部条目
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by two to
        // fit in the remaining bits. The incoming heightSpec is discarded entirely.
        int realSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, realSpec);
    }

    public MyScrollVerticalRecyclerView(Context context) {
        super(context);
    }

    public MyScrollVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyScrollVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle){
        super(context,attrs,defStyle);
    }
}
