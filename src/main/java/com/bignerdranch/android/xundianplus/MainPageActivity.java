/*
 * Builds the main screen's bottom tab bar and its list of entries at runtime. initData adds four
 * tabs. Each tab pairs a TextView in ll_tabs with the element at the same index in mFragments. The
 * third tab has a null fragment, which means "show the sv_entries list" instead of a fragment.
 * Fragments are looked up in the FragmentManager by their tab title first, so after recreation the
 * restored instance is reused instead of a second copy being added. selectTab hides the other
 * added fragments, shows or adds the chosen one under its title tag, and recolours the tabs. The
 * class also pushes message data into the notification fragment and forwards storage-permission
 * results to the personal fragment.
 */
package com.bignerdranch.android.xundianplus;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.MessageData;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.AskLeaveWorkManageActivity;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.AttendanceDetailsActivity;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.askforleave.AskForLeaveExamineActivity;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.examine.AttendanceSignExamineActivity;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.morework.MoreWorkSignActivity;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.sign.SigninOrOutActivity;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.CheckDetailDialog;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.XunDianPlanDialog;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.XunDianPlanWeekDialog;
import com.bignerdranch.android.xundianplus.ui.activity.plan.MyScheduleActivity;
import com.bignerdranch.android.xundianplus.ui.activity.plan.PlanExamineAcitivity;
import com.bignerdranch.android.xundianplus.ui.activity.plan.SubmitPlanActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreManageNewActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreQueryActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.speed.RoutingSpeedQueryActivity;
import com.bignerdranch.android.xundianplus.ui.activity.trace.ShiJianZhuiZongActivity;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.ui.activity.visit.VisitActivity;
import com.bignerdranch.android.xundianplus.ui.activity.visit.VisitQueryActivity;
import com.bignerdranch.android.xundianplus.ui.fragment.main.NotifyMessageFragment;
import com.bignerdranch.android.xundianplus.ui.fragment.main.PersonalFragment;
import com.bignerdranch.android.xundianplus.ui.fragment.main.RoutingStoreProgressFragment;
import com.bignerdranch.android.xundianplus.xundianjihua.RiChengActivity;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主页：底部的页签（通知、应用、我的…），"应用" 页列出其他地方打不开的界面
 */
public class MainPageActivity extends BaseActivity {

    private LinearLayout ll_tabs;
    private LinearLayout ll_entries;
    private View sv_entries;

    /**
     * mTabs and mFragments are parallel lists: index i in both belongs to the same tab.
     */
    private ArrayList<TextView> mTabs = new ArrayList<>();
    private ArrayList<Fragment> mFragments = new ArrayList<>();   // null 是 "应用" 页
    /**
     * Starting at -1 guarantees that the first selectTab(0) is not skipped by the same-tab check.
     */
    private int mCurrentTab = -1;

    /**
     * Kept as a field so getTongZhiGongGao can push message data into it.
     */
    private NotifyMessageFragment notifyMessageFragment;
    private Fragment mPersonalFragment;

    @Override
    protected int getContentView() {
        return R.layout.activity_main_page;
    }

    @Override
    public void initView() {
        ll_tabs = (LinearLayout) findViewById(R.id.ll_tabs);
        ll_entries = (LinearLayout) findViewById(R.id.ll_entries);
        sv_entries = findViewById(R.id.sv_entries);
    }

    @Override
    public void initData() {
        // tabs: records
        addTab("首页", restoredOr("首页", new RoutingStoreProgressFragment()));
        // The title doubles as the fragment tag. restoredOr looks it up with the same string that
        // selectTab passes to add, so tab titles must stay unique and identical in both places.
        notifyMessageFragment = restoredOr("通知", new NotifyMessageFragment());
        addTab("通知", notifyMessageFragment);
        // A null fragment makes this index-2 tab the entries page.
        addTab("应用", null);
        // tabs: personal
        mPersonalFragment = restoredOr("我的", new PersonalFragment());
        addTab("我的", mPersonalFragment);

        // entries: personal
        // entries: attendance
        addEntry("签到签退", SigninOrOutActivity.class);
        addEntry("加班考勤", MoreWorkSignActivity.class);
        addEntry("请假管理", AskLeaveWorkManageActivity.class);
        addEntry("考勤审核", AttendanceSignExamineActivity.class);
        addEntry("请假审核", AskForLeaveExamineActivity.class);
        addEntry("考勤详情", AttendanceDetailsActivity.class);
        // entries: patrol
        addEntry("巡店管理", RoutingStoreManageNewActivity.class);
        // entries: plan
        addEntry("添加巡店计划", SubmitPlanActivity.class);
        addEntry("我的日程", MyScheduleActivity.class);
        addEntry("计划审核", PlanExamineAcitivity.class);
        addEntry("日程", RiChengActivity.class);
        // 巡店计划提醒：今日未巡门店、本周计划、本月未巡门店；当天选了"不再提醒"就不再弹出
        if (getSharedPreferences("alterIsShow", MODE_PRIVATE).getBoolean(com.bignerdranch.android.xundianplus.utils.PublicMethodUtils.getCurrentDate(), true)) {
            new CheckDetailDialog(this, this).showCheckDialog();
            new XunDianPlanWeekDialog(this, this, ma).showDialog();
            new XunDianPlanDialog(this, this, ma).showDialog();
        }
        // entries: records
        addEntry("巡店查询", RoutingStoreQueryActivity.class);
        addEntry("效率查询", RoutingSpeedQueryActivity.class);
        // entries: visits
        addEntry("拜访管理", VisitActivity.class);
        addEntry("拜访查询", VisitQueryActivity.class);
        // entries: events
        addEntry("事件记录", ShiJianZhuiZongActivity.class);

        // This call must come after every addTab, because selectTab indexes mFragments and mTabs.
        selectTab(0);
    }

    @Override
    public void initEvents() {
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T restoredOr(String title, T fragment) {
        // The cast is unchecked: it relies on each tag always holding the same fragment class,
        // otherwise the assignment in initData would throw ClassCastException.
        Fragment restored = getSupportFragmentManager().findFragmentByTag(title);
        return restored != null ? (T) restored : fragment;
    }

    /**
     * 加一个页签；fragment 为 null 时是 "应用" 页
     */
    private void addTab(String title, Fragment fragment) {
        // The index is captured before the tab is appended, so it equals the tab's final position;
        // the fourth tab gets 3.
        final int index = mTabs.size();
        TextView tab = new TextView(this);
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        // Width 0 with weight 1 splits the bar equally, so each of the four tabs gets a quarter.
        ll_tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        mTabs.add(tab);
        mFragments.add(fragment);
    }

    /**
     * "应用" 页里加一行，点击打开 className
     */
    private void addEntry(String title, final Class className) {
        TextView entry = new TextView(this);
        entry.setText(title);
        entry.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        entry.setTextColor(getResources().getColor(R.color.heise));
        // 16 dp converted to pixels; at density 2.0 this is 32 px on every side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        entry.setPadding(padding, padding, padding, padding);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the target activity with no extras.
                startActivity(new Intent(mActivity, className));
            }
        });
        ll_entries.addView(entry);
    }

    private void selectTab(int index) {
        // Tapping the current tab again does nothing, so no empty transaction is committed.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            // Only fragments already added can be hidden; the null entries page is skipped.
            if (i != index && mFragments.get(i) != null && mFragments.get(i).isAdded()) {
                transaction.hide(mFragments.get(i));
            }
        }
        Fragment fragment = mFragments.get(index);
        // For the entries page, every fragment was hidden by the loop above and only the scroll
        // view becomes visible.
        if (fragment == null) {
            sv_entries.setVisibility(View.VISIBLE);
        } else {
            sv_entries.setVisibility(View.GONE);
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                // Tagging with the tab title lets restoredOr find this fragment after the activity
                // is recreated.
                transaction.add(R.id.fl_content, fragment, mTabs.get(index).getText().toString());
            }
        }
        // commit() queues the transaction; it runs later on the main thread, not before this
        // method returns.
        transaction.commit();
        for (int i = 0; i < mTabs.size(); i++) {
            // The selected tab gets the zhuti colour and all the others get heise.
            mTabs.get(i).setTextColor(getResources().getColor(i == index ? R.color.zhuti : R.color.heise));
        }
        mCurrentTab = index;
    }

    /**
     * 查询有没有新的通知公告，收件箱、发件箱的红点跟着变
     */
    public void getTongZhiGongGao() {
        mRemoteService.getMessageData(ma.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MessageData>(mActivity) {
                    @Override
                    public void onNext(MessageData messageData) {
                        super.onNext(messageData);
                        // Skipped when there is no data or the fragment has no view yet, for
                        // example before its tab was ever selected.
                        if (messageData != null && notifyMessageFragment.getView() != null) {
                            notifyMessageFragment.updateView(messageData.tong_zhi, messageData.gong_gao);
                        }
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 个人中心用 ActivityCompat 申请的存储权限（10000），结果只到这里，转给它
        if (requestCode == 10000 && mPersonalFragment != null) {
            mPersonalFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
