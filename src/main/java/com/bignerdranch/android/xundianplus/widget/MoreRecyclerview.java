/*
 * A RecyclerView that adds one callback, registered through setScrollBottomListener. The callback
 * fires whenever a scroll leaves the list at its vertical end.
 */
package com.bignerdranch.android.xundianplus.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class MoreRecyclerview extends RecyclerView {

    private ScrollBottomListener scrollBottomListener;

    public MoreRecyclerview(Context context) {
        super(context);
        initData();
    }

    public MoreRecyclerview(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public MoreRecyclerview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData(){

    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The callback runs on every scroll event for which the end is reached, not just once. A
        // listener can therefore be called several times for one arrival at the bottom. With no
        // listener set, nothing happens.
        if(isSlideToBottom()){
            if(scrollBottomListener != null){
                scrollBottomListener.onBottom();
            }
        }
    }
    /**
     * Returns true when the visible extent plus the scrolled offset covers the whole scroll range.
     * For example, range 2000, extent 800 and offset 1200 give 2000 >= 2000.
     */
    public boolean isSlideToBottom() {
        return computeVerticalScrollExtent() + computeVerticalScrollOffset() >= computeVerticalScrollRange();
    }

    public void setScrollBottomListener(ScrollBottomListener scrollBottomListener) {
        this.scrollBottomListener = scrollBottomListener;
    }

    public interface ScrollBottomListener{
        void onBottom();
    }

}
