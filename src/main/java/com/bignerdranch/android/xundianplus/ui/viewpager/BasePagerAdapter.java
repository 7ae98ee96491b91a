package com.bignerdranch.android.xundianplus.ui.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * PagerAdapter whose pages are the views that instantiateItem adds to the container.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    /**
     * Holds only because instantiateItem returns the page view itself; returning any other key
     * breaks page matching.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
