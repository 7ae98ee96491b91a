/*
 * Pager adapter with no pages: getItem returns null and getCount 0, so a subclass must override
 * both to show anything.
 */
package com.bignerdranch.android.xundianplus.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class BaseFragmentAdapter extends FragmentPagerAdapter{
    public BaseFragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return null;
    }

    @Override
    public int getCount() {
        return 0;
    }
}
