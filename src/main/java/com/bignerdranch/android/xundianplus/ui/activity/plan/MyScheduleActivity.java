/*
 * Schedule screen with two tabs, switched by rg_group, that swap WeekWorkFragment and
 * TurnedDownFragment into fl_schedule_container, showing week work first. Store selection comes
 * from SelectStoreActivity. Brand and store-number picks run the superclass handling first, then
 * go to the turned-down fragment. Both fragment instances are created once in initData and reused
 * on every tab switch, so initData must run before the tab listener or the selection hooks fire.
 */
package com.bignerdranch.android.xundianplus.ui.activity.plan;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.SelectStoreActivity;
import com.bignerdranch.android.xundianplus.ui.fragment.plan.TurnedDownFragment;
import com.bignerdranch.android.xundianplus.ui.fragment.plan.WeekWorkFragment;

public class MyScheduleActivity extends SelectStoreActivity {
    private ImageView img_back;
    TextView tv_title;
    RadioGroup rg_group;
    private WeekWorkFragment mWeekWorkFragment;
    private TurnedDownFragment mTurnedDownFragment;

    @Override
    public void initView() {
        // img_back is looked up by hand because the binding class only fills tv_title and
        // rg_group.
        img_back = (ImageView) findViewById(R.id.img_back);
    }

    @Override
    public void initData() {
        tv_title.setText("我的日程");
        mWeekWorkFragment = new WeekWorkFragment();
        mTurnedDownFragment = new TurnedDownFragment();
        // commitAllowingStateLoss avoids an exception if state was already saved, but this change
        // can then be lost when the activity is restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_schedule_container, mWeekWorkFragment).commitAllowingStateLoss();

    }

    @Override
    public void initEvents() {
        img_back.setOnClickListener(v -> {
            onBackPressed();
        });
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other checked id leaves the current fragment in place.
                switch (checkedId) {
                    case R.id.rb_turned_down:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_schedule_container, mTurnedDownFragment).commitAllowingStateLoss();
                        break;
                    case R.id.rb_week_work:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_schedule_container, mWeekWorkFragment).commitAllowingStateLoss();
                        break;
                }
            }
        });

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_myschedule;
    }

    @Override
    public void onClickBrand() {
        super.onClickBrand();
        // Forwarded even when the turned-down tab is not showing; the fragment instance exists
        // from initData onward.
        mTurnedDownFragment.onClickBrand();
    }

    @Override
    protected void onCNumClick(DoorStoreNews cNumNews) {
        super.onCNumClick(cNumNews);
        mTurnedDownFragment.onClickCNum(cNumNews);
    }
}
