/*
 * Hosts three progress fragments in one container and switches between them from a radio group,
 * titling the screen according to ma.isSpeed. initData creates each fragment once. initEvents
 * attaches the checked-change listener and then checks the group's first child, so the first tab's
 * fragment appears as soon as the screen opens. When isSpeed is set, the rb_have_examine button
 * and view_line are made visible.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.ui.fragment.routingstoreprogress.CompanyProgressFragment;
import com.bignerdranch.android.xundianplus.ui.fragment.routingstoreprogress.PeopleProgressFragment;
import com.bignerdranch.android.xundianplus.ui.fragment.routingstoreprogress.StoreProgressFragment;
import com.bignerdranch.android.xundianplus.utils.LogUtils;

public class RoutingStorePGDActivity extends BaseActivity {
    ImageView img_back;
    TextView tv_title;
    RadioGroup rg_group;
    FrameLayout fl_routing_progress_container;
    RadioButton rb_have_examine;
    View view_line;
    private CompanyProgressFragment mCompanyProgressFragment;
    private StoreProgressFragment mStoreProgressFragment;
    private PeopleProgressFragment mPeopleProgressFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_routing_store_progress_details;
    }

    @Override
    public void initView() {
        if (ma.isSpeed) {
            tv_title.setText("效率查询");
            LogUtils.printD("效率查询init");
        } else {
            tv_title.setText("巡店进度");
            LogUtils.printD("效率查询init");
        }
    }

    @Override
    public void initData() {
        if (ma.isSpeed) {
            rb_have_examine.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        }
        // Each fragment is created once and reused, so switching back to a tab puts the same
        // instance into the container rather than a new one.
        mCompanyProgressFragment = new CompanyProgressFragment();
        mStoreProgressFragment = new StoreProgressFragment();
        mPeopleProgressFragment = new PeopleProgressFragment();
    }

    @Override
    public void initEvents() {
        img_back.setOnClickListener(v -> onBackPressed());
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_company:
                        // commitAllowingStateLoss does not throw if the activity state is already
                        // saved, but the switch can then be lost on restore.
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_routing_progress_container, mCompanyProgressFragment).commitAllowingStateLoss();
                        break;
                    case R.id.rb_have_examine:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_routing_progress_container, mPeopleProgressFragment).commitAllowingStateLoss();
                        break;
                    case R.id.rb_store:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_routing_progress_container, mStoreProgressFragment).commitAllowingStateLoss();
                        break;
                }
            }
        });
        // Checking the child after the listener is set makes onCheckedChanged fire for the first
        // tab; checking it earlier would leave the container empty. This also relies on initData
        // having already created the fragments.
        RadioButton child = (RadioButton) rg_group.getChildAt(0);
        child.setChecked(true);
    }
}
