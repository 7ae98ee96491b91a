/*
 * Shows an attendance-review screen where R.id.fl_content holds one of two fragments picked by the
 * radio group. initView sets the title. initData builds both fragments once and shows the
 * not-examined one, and the listener from initEvents swaps between those same instances.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance.examine;

import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.ui.fragment.attendance.HasExamineFragment;
import com.bignerdranch.android.xundianplus.ui.fragment.attendance.NotExamineFragment;

public class AttendanceSignExamineActivity extends BaseActivity {


    TextView tv_title;
    RadioGroup rg_group;

    private NotExamineFragment mNotExamineFragment;
    private HasExamineFragment mHasExamineFragment;

    @Override
    public void initView() {
        tv_title.setText("考勤审核");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_attendance_sign_examine;
    }

    @Override
    public void initData() {
        mNotExamineFragment = new NotExamineFragment();
        mHasExamineFragment = new HasExamineFragment();
        // commitAllowingStateLoss allows the replace even after the state is saved, at the cost
        // that this transaction may be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mNotExamineFragment).commitAllowingStateLoss();
    }

    @Override
    public void initEvents() {
        // rb_week_work selects the not-examined fragment and rb_turned_down the examined one; both
        // fragment fields must already be set by initData, and other ids do nothing.
        rg_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_week_work:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mNotExamineFragment).commitAllowingStateLoss();
                        break;
                    case R.id.rb_turned_down:
                        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, mHasExamineFragment).commitAllowingStateLoss();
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
