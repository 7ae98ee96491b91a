/*
 * Lists the PlanData items of one week row inside SubmitPlanActivity, ordered by kai_shi_time,
 * each as a numbered line of its times and content. Tapping a row passes that item to the
 * activity's onClickDayListener. PlanWeekAdapter keeps one instance per week row and calls setData
 * on it at each bind.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.submit;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.plan.submit.PlanData;
import com.bignerdranch.android.xundianplus.ui.activity.plan.SubmitPlanActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlanDayAdapter extends RecyclerView.Adapter<PlanDayAdapter.DayHolder>{

    private ArrayList<PlanData> mList;
    private Activity mActivity;
    private SubmitPlanActivity submitPlanActivity;



    public PlanDayAdapter(Activity mActivity) {
        this.mActivity = mActivity;
        // The constructor must receive a SubmitPlanActivity; any other Activity fails this cast.
        submitPlanActivity = (SubmitPlanActivity)mActivity;
    }

    @Override
    public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(mActivity)
                .inflate(R.layout.rc_plan_submit_day, parent, false));
    }

    @Override
    public void onBindViewHolder(DayHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public void setData(ArrayList<PlanData> planData){
        // Sorts the caller's list in place and then keeps the same reference, so the list must be
        // non-null and later changes to it show here.
        Collections.sort(planData,new sortByNum());
        mList = planData;
        notifyDataSetChanged();
    }

    private class sortByNum implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            PlanData s1 = (PlanData) o1;
            PlanData s2 = (PlanData) o2;
            // Compared as strings, so the order is lexicographic.
            return s1.kai_shi_time.compareTo(s2.kai_shi_time);
        }
    }
    public class DayHolder extends RecyclerView.ViewHolder {

        private final TextView tv_plan_content;
        private final LinearLayout ll_content;
        /**
         * Set on each bind; a tap reads mList at this index, so a recycled holder reports its
         * current item.
         */
        private int currentPosition;

        public DayHolder(View itemView) {
            super(itemView);
            tv_plan_content = (TextView) itemView.findViewById(R.id.tv_plan_content);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            ll_content.setOnClickListener(v -> submitPlanActivity.onClickDayListener(mList.get(currentPosition)));
        }

        public void setPosition(int position) {
            this.currentPosition = position;
            PlanData data = mList.get(position);
            if (data != null){
                // replaceAll treats "-" as a regex and turns every hyphen in content into a space;
                // position 0 is numbered "1、".
                tv_plan_content.setText((position+1) + "、" + data.kai_shi_time + "-" + data.jie_shu_time + " " + data.content.replaceAll("-", " "));
            }
        }
    }
}
