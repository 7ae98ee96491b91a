/*
 * Lists the ScheduleData entries of one week group, sorted by kai_shi_time when the adapter is
 * constructed. Each row shows a 1-based index, start and end times and the store fields. It also
 * shows a status text chosen first from isWC and then from zhuang_tai.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.schedule;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleData;
import com.bignerdranch.android.xundianplus.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * 二级分类
 */
public class ScheduleChildAdapter extends RecyclerView.Adapter<ScheduleChildAdapter.ScheduleChildHolder> {
    private Activity mActivity;
    private ArrayList<ScheduleData> rbMData = new ArrayList<>();

    /**
     * The list passed in is sorted in place, so the caller's rbMData is reordered too.
     */
    public ScheduleChildAdapter(Activity mActivity, ArrayList<ScheduleData> rbMData) {
        this.mActivity = mActivity;
        this.rbMData = rbMData;
        Collections.sort(this.rbMData, new ChildByNum());
    }

    @Override
    public ScheduleChildHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new ScheduleChildHolder(LayoutInflater.from(mActivity).
                inflate(R.layout.recyclerview_schedule_child_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ScheduleChildHolder viewHolder, int i) {
        viewHolder.setPosition(i);
    }

    @Override
    public int getItemCount() {
        return rbMData != null ? rbMData.size() : 0;
    }

    public class ScheduleChildHolder extends RecyclerView.ViewHolder {
        private final TextView tv_content;
        private final TextView tv_state;

        public ScheduleChildHolder(View view) {
            super(view);
            tv_content = view.findViewById(R.id.tv_content);
            tv_state = view.findViewById(R.id.tv_state);
        }

        public void setPosition(int i) {
            ScheduleData scheduleData = rbMData.get(i);
            // Example: position 0 gives "1、" + kai_shi_time + " " + jie_shu_time + " ", then
            // brand, number and name joined with no separators.
            tv_content.setText((i + 1) + "、" + scheduleData.kai_shi_time + " " + scheduleData.jie_shu_time + " " + scheduleData.mendian_pin_pai + scheduleData.mendian_hao + scheduleData.mendian_name);

            //已完成
            if ("1".equals(scheduleData.isWC)) {
                tv_state.setText("已完成");
                tv_state.setTextColor(mActivity.getResources().getColor(R.color.zhuti));
            } else if ("已审核".equals(scheduleData.zhuang_tai)) {//如果是已审核，本地计划需要变成进行中
                tv_state.setTextColor(mActivity.getResources().getColor(R.color.titleColor));
                tv_state.setText("进行中");
            } else if ("正常".equals(scheduleData.zhuang_tai)) {//如果是正常，本地计划需要变成进行中
                tv_state.setText("进行中");
                tv_state.setTextColor(mActivity.getResources().getColor(R.color.titleColor));
            } else {
                tv_state.setTextColor(mActivity.getResources().getColor(R.color.titleColor));
                tv_state.setText(scheduleData.zhuang_tai);
            }
        }
    }


    /**
     * Compares kai_shi_time as strings, so "09:00" sorts before "10:00" but "9:00" sorts after it.
     * If the comparison throws, for example on a null kai_shi_time, the pair counts as equal and a
     * line is logged instead.
     */
    private class ChildByNum implements Comparator {
        public int compare(Object o1, Object o2) {
            ScheduleData s1 = (ScheduleData) o1;
            ScheduleData s2 = (ScheduleData) o2;
            int data;
            try {
                data = s1.kai_shi_time.compareTo(s2.kai_shi_time);
            } catch (Exception e) {
                data = 0;
                LogUtils.printD("----------------");
            }

            return data;
        }
    }
}
