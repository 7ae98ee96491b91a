/*
 * Plan-review screen with two tabs, switched by rg_group, for plans not yet reviewed and plans
 * already reviewed; the not-reviewed list is shown first. Both fragments are created once in
 * initData and reused on each switch. scrollToFragmentPosition lets other code scroll the
 * not-reviewed list. That call, like the tab listener, depends on initData having run first.
 */
package com.bignerdranch.android.xundianplus.ui.activity.plan;

import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.ui.fragment.plan.examin.HasExamineFragment;
import com.bignerdranch.android.xundianplus.ui.fragment.plan.examin.NotExamineFragment;

public class PlanExamineAcitivity extends BaseActivity {


    private NotExamineFragment mNotExamineFragment;
    private HasExamineFragment mHasExamineFragment;
    TextView tv_title;
    RadioGroup rg_group;
    ImageView img_back;


    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        tv_title.setText("计划审核");
        mNotExamineFragment = new NotExamineFragment();
        mHasExamineFragment = new HasExamineFragment();
        // commitAllowingStateLoss will not throw after state is saved, but the swap may be dropped
        // on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_schedule_container, mNotExamineFragment).commitAllowingStateLoss();
    }


    @Override
    public void initEvents() {
        img_back.setOnClickListener(v -> {
            onBackPressed();
        });
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves the displayed fragment unchanged.
                switch (checkedId) {
                    case R.id.rb_have_examine:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_schedule_container, mHasExamineFragment).commitAllowingStateLoss();
                        break;
                    case R.id.rb_not_examine:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_schedule_container, mNotExamineFragment).commitAllowingStateLoss();
                        break;
                }
            }
        });

    }

    /**
     * Always scrolls the not-reviewed fragment, even while the reviewed tab is the one on screen.
     */
    public void scrollToFragmentPosition(int position) {
        mNotExamineFragment.scrollToPosition(position);
    }


    @Override
    protected int getContentView() {
        return R.layout.activity_plan_examine;
    }
}
