/*
 * Scales the view itself with setScaleX and setScaleY around the fingers' focus point, keeping the
 * accumulated factor in mScale between gestures. Touch events go to the scale detector first. Once
 * a second finger appears, the parent is told not to intercept, and the rest of that gesture is
 * consumed instead of reaching normal click handling.
 */
package com.bignerdranch.android.xundianplus.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that two fingers zoom in and out (1x to 4x) around the pinch point.
 */
public class PinchImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private ScaleGestureDetector mScaleDetector;
    /**
     * Accumulated zoom, kept between 1 and MAX_SCALE across gestures.
     */
    private float mScale = 1f;
    /**
     * Set when the current gesture involved a pinch; cleared on the next first-finger down.
     */
    private boolean mPinched;

    public PinchImageView(Context context) {
        super(context);
        initData();
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData();
    }

    public PinchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
    }

    private void initData() {
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamped product: 3.5 times a factor of 1.4 is 4.9, stored as 4; shrinking never
                // goes below 1.
                mScale = Math.max(1f, Math.min(MAX_SCALE, mScale * detector.getScaleFactor()));
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(mScale);
                setScaleY(mScale);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // The reset comes after the detector has the event but before the pointer check, so each
        // new single touch starts unpinched.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mPinched = false;
        }
        if (event.getPointerCount() > 1 || mScaleDetector.isInProgress()) {
            mPinched = true;
            // Stops a scrolling parent from taking the gesture as a scroll.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // A pinch is not a click.
        if (mPinched) {
            setPressed(false);
            cancelLongPress();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
