/*
 * Shows weekly schedule groups. setData takes a map of ScheduleRbData, computes each group's
 * completion rate from its rbMData, sorts the groups by calendarAndWeek and refreshes. Each row
 * shows the week label and rate, and hosts a nested ScheduleChildAdapter over that group's
 * rbMData. Tapping a row's title flips the group's closeOrOpen flag and rebinds that row, which
 * shows or hides the nested list. The flag and the rate are written onto the group objects
 * themselves.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.schedule;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleRbData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * -----------****  日程安排 以自然周为单位****--------------
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ScheduleHolder> {
    private Activity mActivity;
    /**
     * Starts empty, so getItemCount returns 0 until setData runs.
     */
    private ArrayList<ScheduleRbData> mScheduleRebuildData = new ArrayList<>();

    public ScheduleAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public ScheduleHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ScheduleHolder(LayoutInflater.from(mActivity).
                inflate(R.layout.recyclerview_schedule_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ScheduleHolder viewHolder, int i) {
        viewHolder.setPosition(i);
    }

    @Override
    public int getItemCount() {
        return mScheduleRebuildData != null ? mScheduleRebuildData.size() : 0;
    }

    /**
     * Replaces the list rather than merging into it. Map iteration order does not matter because
     * the list is sorted afterwards. A null map gives an empty list and still refreshes.
     */
    public void setData(HashMap<String, ScheduleRbData> rbRebuildData) {
        mScheduleRebuildData = new ArrayList<>();
        // Any exception in the loop or sort is dropped, and notifyDataSetChanged is then not
        // reached. The list keeps the groups added before the failure.
        try {
            if (rbRebuildData != null) {
                for (ScheduleRbData yearAndMonth : rbRebuildData.values()) {
                    //rbMData的长度代表总共多少个，isWC标记为1的代表已完成的个数
                    int num = 0;
                    // Counts entries whose isWC is exactly "1". For example, 4 entries with two
                    // "1" values give num 2 and call getPercent(2, 4).
                    for (int j = 0; j < yearAndMonth.rbMData.size(); j++) {
                        if ("1".equals(yearAndMonth.rbMData.get(j).isWC)) {
                            num = num + 1;//完成的个数
                        }
                    }
                    // The rate is stored on the caller's group object, so it is computed again on
                    // every setData call.
                    yearAndMonth.completionRate = PublicMethodUtils.getPercent(num, yearAndMonth.rbMData.size());//完成率
                    mScheduleRebuildData.add(yearAndMonth);
                }
            }
            Collections.sort(mScheduleRebuildData, new sortByNum());//根据calendarAndWeek字段排序
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Raw Comparator comparing calendarAndWeek as strings, so the order is lexicographic: "10"
     * sorts before "9". A null calendarAndWeek throws, and setData's catch absorbs it.
     */
    private class sortByNum implements Comparator {
        public int compare(Object o1, Object o2) {
            ScheduleRbData s1 = (ScheduleRbData) o1;
            ScheduleRbData s2 = (ScheduleRbData) o2;
            return s1.calendarAndWeek.compareTo(s2.calendarAndWeek);
        }
    }


    public class ScheduleHolder extends RecyclerView.ViewHolder {
        private final RecyclerView rc_content;
        private final TextView tv_calendar_week;
        private final TextView tv_complet;
        /**
         * Stays -1 until bound; the title click handler ignores taps before that.
         */
        private int currentPosition = -1;
        private final LinearLayout ll_week_title;

        public ScheduleHolder(View view) {
            super(view);
            rc_content = view.findViewById(R.id.rc_content);
            tv_calendar_week = view.findViewById(R.id.tv_calendar_week);
            tv_complet = view.findViewById(R.id.tv_complet);

            ll_week_title = view.findViewById(R.id.ll_week_title);

            // Registered once per holder. It reads currentPosition at tap time, so it acts on
            // whatever group the recycled holder shows now.
            ll_week_title.setOnClickListener(v -> {
                if (currentPosition > -1) {
                    if (mScheduleRebuildData.get(currentPosition).closeOrOpen) {
                        mScheduleRebuildData.get(currentPosition).closeOrOpen = false;
                    } else {
                        mScheduleRebuildData.get(currentPosition).closeOrOpen = true;
                    }
                    notifyItemChanged(currentPosition);
                }

            });
        }

        public void setPosition(int i) {
            currentPosition = i;
            ScheduleRbData scheduleRbData = mScheduleRebuildData.get(i);
            // A fresh nested adapter is made per bind. Its constructor sorts this group's rbMData
            // in place.
            rc_content.setLayoutManager(new LinearLayoutManager(mActivity));
            ScheduleChildAdapter rbChildAdapter = new ScheduleChildAdapter(mActivity, scheduleRbData.rbMData);
            rc_content.setAdapter(rbChildAdapter);

            tv_calendar_week.setText(scheduleRbData.calendarAndWeek);
            // Appends "%" to whatever completionRate holds after setData.
            tv_complet.setText("完成率 " + scheduleRbData.completionRate + "%");
            if (scheduleRbData.closeOrOpen) {
                rc_content.setVisibility(View.VISIBLE);
            } else {
                rc_content.setVisibility(View.GONE);
            }
        }
    }
}
