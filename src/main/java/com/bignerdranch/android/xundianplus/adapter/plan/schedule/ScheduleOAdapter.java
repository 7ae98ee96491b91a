/*
 * Shows ScheduleOtherRbData groups by week. setData copies the map's values, sorts them by
 * calendarAndWeek and refreshes. Each row shows the week label and hosts a nested
 * ScheduleOChildAdapter over rbOMData. No completion rate is computed, and the rate view is
 * hidden. Tapping a row's title flips the group's closeOrOpen flag and rebinds that row, which
 * shows or hides the nested list. The flag lives on the group objects.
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
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleOtherRbData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * -----------**** 专属计划 以自然周为单位****--------------
 */
public class ScheduleOAdapter extends RecyclerView.Adapter<ScheduleOAdapter.ScheduleHolder> {
    private Activity mActivity;
    /**
     * Empty until setData runs, so the list starts with no rows.
     */
    private ArrayList<ScheduleOtherRbData> mScheduleRebuildData = new ArrayList<>();

    public ScheduleOAdapter(Activity mActivity) {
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
     * Replaces the list on each call. A null map yields an empty list and still refreshes.
     */
    public void setData(HashMap<String, ScheduleOtherRbData> rbORebuildData) {
        mScheduleRebuildData = new ArrayList<>();
        // Exceptions are swallowed. If the sort throws, notifyDataSetChanged is skipped while the
        // list still holds the unsorted copies.
        try {
            if (rbORebuildData != null) {
                for (ScheduleOtherRbData yearAndMonth : rbORebuildData.values()) {
                    mScheduleRebuildData.add(yearAndMonth);
                }
            }
            Collections.sort(mScheduleRebuildData, new OsortByNum());//根据calendarAndWeek字段排序
            notifyDataSetChanged();
        } catch (Exception e) {
        }
    }

    /**
     * Lexicographic string order on calendarAndWeek. A null value throws into setData's catch.
     */
    private class OsortByNum implements Comparator {
        public int compare(Object o1, Object o2) {
            ScheduleOtherRbData s1 = (ScheduleOtherRbData) o1;
            ScheduleOtherRbData s2 = (ScheduleOtherRbData) o2;
            return s1.calendarAndWeek.compareTo(s2.calendarAndWeek);
        }
    }


    public class ScheduleHolder extends RecyclerView.ViewHolder {

        private final RecyclerView rc_content;
        private final TextView tv_calendar_week;
        private final TextView tv_complet;
        /**
         * -1 until the first bind, which the title click handler checks.
         */
        private int currentPosition = -1;
        private final LinearLayout ll_week_title;

        public ScheduleHolder(View view) {
            super(view);
            rc_content = view.findViewById(R.id.rc_content);
            tv_calendar_week = view.findViewById(R.id.tv_calendar_week);
            tv_complet = view.findViewById(R.id.tv_complet);

            ll_week_title = view.findViewById(R.id.ll_week_title);

            // Reads currentPosition when tapped, so it follows the recycled holder's current
            // group.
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
            ScheduleOtherRbData scheduleRbData = mScheduleRebuildData.get(i);
            rc_content.setLayoutManager(new LinearLayoutManager(mActivity));
            // Unlike the other child adapter, this one does not sort, so entries keep rbOMData's
            // order.
            ScheduleOChildAdapter rbChildAdapter = new ScheduleOChildAdapter(mActivity, scheduleRbData.rbOMData);
            rc_content.setAdapter(rbChildAdapter);

            tv_calendar_week.setText(scheduleRbData.calendarAndWeek);
            // The row layout is shared with ScheduleAdapter, so the rate view is hidden here on
            // every bind.
            tv_complet.setVisibility(View.GONE);
            if (scheduleRbData.closeOrOpen) {
                rc_content.setVisibility(View.VISIBLE);
            } else {
                rc_content.setVisibility(View.GONE);
            }
        }
    }
}
