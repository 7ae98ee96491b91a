/*
 * Shows this week's inspection schedule in two lists, one for visits in the plan and one for
 * visits outside it. initData finds both RecyclerViews, gives each a LinearLayoutManager and its
 * adapter, then starts the request. The response comes back on the main thread and is grouped by
 * calendar day, and each adapter receives a map from a day to that day's group. The two groupings
 * are parallel loops over data and data_wai, keyed on ri_qi and on xun_kai_si_time.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.plan;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.plan.schedule.ScheduleAdapter;
import com.bignerdranch.android.xundianplus.adapter.plan.schedule.ScheduleOAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.plan.schedule.MyScheduleData;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleData;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleOtherData;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleOtherRbData;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleRbData;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;
import java.util.HashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 本周工作：本周计划内的巡店按日期分组并显示完成率，计划外的巡店另列
 */
public class WeekWorkFragment extends BaseFragment {

    /**
     * These are found by id in initData rather than bound by annotation, so they stay null until
     * initData has run.
     */
    RecyclerView rc_week_work;
    RecyclerView rc_week_work_other;
    private ScheduleAdapter mScheduleAdapter;
    private ScheduleOAdapter mScheduleOAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_week_work;
    }

    @Override
    protected void initData() {
        // findViewById returns null if mainView lacks the id, and setLayoutManager on the next
        // lines would then throw.
        rc_week_work = mainView.findViewById(R.id.rc_week_work);
        rc_week_work_other = mainView.findViewById(R.id.rc_week_work_other);
        rc_week_work.setLayoutManager(new LinearLayoutManager(mActivity));
        rc_week_work_other.setLayoutManager(new LinearLayoutManager(mActivity));
        mScheduleAdapter = new ScheduleAdapter(mActivity);
        mScheduleOAdapter = new ScheduleOAdapter(mActivity);
        rc_week_work.setAdapter(mScheduleAdapter);
        rc_week_work_other.setAdapter(mScheduleOAdapter);
        // The adapters are attached before the request, so both lists are present but empty until
        // onNext fills them.
        requestData();
    }

    @Override
    protected void initEvents() {

    }

    /**
     * 本周计划：is 为 "1"，日期取今天
     */
    private void requestData() {
        // The call runs on an io thread and delivers on the main thread, which lets onNext pass
        // results straight to the adapters.
        mRemoteService.getMyScheduleData(ma.getToken(), "1", PublicMethodUtils.getCurrentDate())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<MyScheduleData>(mActivity) {
                    @Override
                    public void onNext(MyScheduleData myScheduleData) {
                        super.onNext(myScheduleData);
                        // Fresh maps are built for every response, so a new response never carries
                        // groups left over from an earlier one.
                        HashMap<String, ScheduleRbData> rbMap = new HashMap<>();
                        HashMap<String, ScheduleOtherRbData> rbOMap = new HashMap<>();
                        // If the response or its data is null, this loop is skipped and the
                        // adapter still gets an empty map below.
                        if (myScheduleData != null && myScheduleData.data != null) {
                            for (ScheduleData item : myScheduleData.data) {
                                // The key is the text before the first space, so a value "D T"
                                // groups under "D" and a value with no space becomes its own key;
                                // a null ri_qi throws here and ends this onNext.
                                String key = item.ri_qi.split(" ")[0];
                                ScheduleRbData rbData = rbMap.get(key);
                                // The first item for a day creates its group with the day plus the
                                // label from getCurrentWeekOfMonth; later items with the same key
                                // are only appended, in the order they arrived.
                                if (rbData == null) {
                                    rbData = new ScheduleRbData();
                                    rbData.rbMData = new ArrayList<>();
                                    rbData.calendarAndWeek = key + " " + PublicMethodUtils.getCurrentWeekOfMonth(key);
                                    rbMap.put(key, rbData);
                                }
                                rbData.rbMData.add(item);
                            }
                        }
                        if (myScheduleData != null && myScheduleData.data_wai != null) {
                            for (ScheduleOtherData item : myScheduleData.data_wai) {
                                // Outside-plan visits are grouped the same way but keyed on
                                // xun_kai_si_time, into a separate map and group type.
                                String key = item.xun_kai_si_time.split(" ")[0];
                                ScheduleOtherRbData rbOData = rbOMap.get(key);
                                if (rbOData == null) {
                                    rbOData = new ScheduleOtherRbData();
                                    rbOData.rbOMData = new ArrayList<>();
                                    rbOData.calendarAndWeek = key + " " + PublicMethodUtils.getCurrentWeekOfMonth(key);
                                    rbOMap.put(key, rbOData);
                                }
                                rbOData.rbOMData.add(item);
                            }
                        }
                        // HashMap keeps no order, so this code does not fix the order in which
                        // days appear.
                        mScheduleAdapter.setData(rbMap);
                        mScheduleOAdapter.setData(rbOMap);
                    }
                });
    }
}
