/*
 * Lists the ScheduleOtherData entries of one week group in the order given, without sorting. Each
 * row shows a 1-based index, the second space-separated part of the start and end times, and the
 * store fields. The status text is always 完成.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.schedule;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleOtherData;

import java.util.ArrayList;

/**
 * 二级分类  专属计划
 */
public class ScheduleOChildAdapter extends RecyclerView.Adapter<ScheduleOChildAdapter.ScheduleChildHolder> {
    private Activity mActivity;
    private ArrayList<ScheduleOtherData> rbMData = new ArrayList<>();

    public ScheduleOChildAdapter(Activity mActivity, ArrayList<ScheduleOtherData> rbMData) {
        this.mActivity = mActivity;
        this.rbMData = rbMData;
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
            ScheduleOtherData scheduleData = rbMData.get(i);
            // split(" ")[1] takes the second token, so "X 08:30" yields "08:30". A time string
            // with no space throws ArrayIndexOutOfBoundsException.
            tv_content.setText((i + 1) + "、" + scheduleData.xun_kai_si_time.split(" ")[1] + " " + scheduleData.xun_jie_shu_time.split(" ")[1] + " " + scheduleData.mendian_men_dian_ping_pai + scheduleData.mendian_men_dian_hao + scheduleData.mendian_name);
            // The status text is fixed, whatever the entry holds, and the text color is left as
            // the layout sets it.
            tv_state.setText("完成");
        }
    }
}
