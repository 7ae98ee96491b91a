/*
 * Shows a leave-review screen whose content area, R.id.fl_content, holds one of two fragments
 * chosen by the radio group. initData creates both fragments once and shows the not-examined one
 * first. The listener set in initEvents then swaps between those same two instances, so each keeps
 * its object across switches.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance.askforleave;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.ui.fragment.examine.AskForLeaveHasExamineFragment;
import com.bignerdranch.android.xundianplus.ui.fragment.examine.AskForLeaveNotExamineFragment;

public class AskForLeaveExamineActivity extends BaseActivity {


    TextView tv_title;
    RadioGroup rg_group;

    private AskForLeaveNotExamineFragment mAskForLeaveNotExamineFragment;
    private AskForLeaveHasExamineFragment mAskForLeaveHasExamineFragment;

    @Override
    public void initView() {
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_askforleave_examine;
    }

    @Override
    public void initData() {
        tv_title.setText("请假审核");
        mAskForLeaveNotExamineFragment = new AskForLeaveNotExamineFragment();
        mAskForLeaveHasExamineFragment = new AskForLeaveHasExamineFragment();
        // commitAllowingStateLoss lets the swap run even after the activity's state has been
        // saved; such a transaction can be lost if the activity is later restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mAskForLeaveNotExamineFragment).commitAllowingStateLoss();
    }

    @Override
    public void initEvents() {
        // The listener reads both fragment fields, so initData must have run before the first
        // checked change arrives; an id other than the two cases is ignored.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_week_work:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mAskForLeaveNotExamineFragment).commitAllowingStateLoss();
                        break;
                    case R.id.rb_turned_down:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mAskForLeaveHasExamineFragment).commitAllowingStateLoss();
                        break;
                }
            }
        });
    }

    public void onClick(View view) {
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

}
