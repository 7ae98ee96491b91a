package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Stand-in for SmartRefreshLayout 1.0.x: a layout holding its content that calls the refresh
 * listener on a pull down at the top and the load-more listener on a pull up at the end; each
 * state lasts until finishRefresh / finishLoadmore.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private OnRefreshListener mRefreshListener;
    private OnLoadmoreListener mLoadmoreListener;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownY;
    private final int mTouchSlop;
    private final int mTrigger;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mTrigger = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        mLoadmoreListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            return dy > mTouchSlop && !canScroll(-1) || dy < -mTouchSlop && !canScroll(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float pull = (ev.getY() - mDownY) / 2;
        View content = getChildAt(0);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (content != null) content.setTranslationY(pull);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing always snaps the content back, and no header or footer is ever drawn,
                // so nothing on screen shows that a refresh or load is running. The library keeps
                // its header or footer open until finishRefresh or finishLoadmore.
                if (content != null) content.setTranslationY(0);
                if (ev.getActionMasked() == MotionEvent.ACTION_CANCEL || mRefreshing || mLoading) break;
                if (pull >= mTrigger && mRefreshListener != null && !canScroll(-1)) {
                    mRefreshing = true;
                    mRefreshListener.onRefresh(this);
                } else if (-pull >= mTrigger && mLoadmoreListener != null && !canScroll(1)) {
                    mLoading = true;
                    mLoadmoreListener.onLoadmore(this);
                }
                break;
        }
        return true;
    }

    private boolean canScroll(int direction) {
        View content = getChildAt(0);
        return content != null && content.canScrollVertically(direction);
    }

    @Override
    public void finishRefresh() {
        finishRefresh(0);
    }

    @Override
    public void finishRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mRefreshing = false;
            }
        }, delayed);
    }

    @Override
    public void finishLoadmore() {
        finishLoadmore(0);
    }

    @Override
    public void finishLoadmore(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mLoading = false;
            }
        }, delayed);
    }
}
