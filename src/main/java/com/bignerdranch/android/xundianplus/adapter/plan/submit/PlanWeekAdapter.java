/*
 * Lists one row per WeekData, each with a heading derived from its weekDay and a nested
 * PlanDayAdapter for its plan items. setData copies the map's values into a list and sorts it by
 * weekDay. Each bind then hands the row's planData to the nested adapter, which sorts and shows
 * it. The host Activity must be a SubmitPlanActivity, since every PlanDayAdapter built here casts
 * it.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.submit;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.plan.submit.WeekData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class PlanWeekAdapter extends RecyclerView.Adapter<PlanWeekAdapter.PlanHolder> {

    /**
     * Null until setData runs, so getItemCount reports zero before then.
     */
    private ArrayList<WeekData> mList;
    private Activity mActivity;

    public PlanWeekAdapter(Activity activity) {
        mActivity = activity;
    }

    @Override
    public PlanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PlanHolder(LayoutInflater.from(mActivity)
                .inflate(R.layout.rc_plan_submit_week, parent, false));
    }

    @Override
    public void onBindViewHolder(PlanHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    public class PlanHolder extends RecyclerView.ViewHolder {

        private final TextView tv_week_value;
        private final RecyclerView rc_content;
        /**
         * Created once per holder and reused: when the holder is rebound to another week, only its
         * data is swapped.
         */
        private final PlanDayAdapter mPlanDayAdapter;

        public PlanHolder(View itemView) {
            super(itemView);
            tv_week_value = (TextView) itemView.findViewById(R.id.tv_week_value);
            rc_content = (RecyclerView) itemView.findViewById(R.id.rc_content);
            rc_content.setLayoutManager(new LinearLayoutManager(mActivity));
            mPlanDayAdapter = new PlanDayAdapter(mActivity);
            rc_content.setAdapter(mPlanDayAdapter);
        }

        public void setPosition(int position) {
            WeekData data = mList.get(position);
            // For a null entry nothing is updated, so a reused holder keeps the previous week's
            // text and items.
            if (data != null){
                // The heading is the two PublicMethodUtils results for weekDay, joined by a space.
                tv_week_value.setText(PublicMethodUtils.getOnlyMonth(data.weekDay) + " " + PublicMethodUtils.getCurrentWeekOfMonth(data.weekDay));
                mPlanDayAdapter.setData(data.planData);
            }
        }
    }

    public void setData(HashMap<String,WeekData> planData){
        // Replaced before the try, so a null map gives an empty list.
        mList = new ArrayList<>();
        // Any exception is swallowed; notifyDataSetChanged is skipped and the rows added so far
        // remain.
        try {
            if (planData != null){
                // Map order is undefined; the sort below fixes the row order.
                Iterator iterator = planData.values().iterator();
                while (iterator.hasNext()){
                    WeekData data = (WeekData)iterator.next();
                    mList.add(data);
                }
            }
            Collections.sort(mList,new sortByNum());
            notifyDataSetChanged();
        }catch (Exception e){

        }

    }

    private class sortByNum implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            WeekData s1 = (WeekData) o1;
            WeekData s2 = (WeekData) o2;
            // Lexicographic comparison of the weekDay strings.
            return s1.weekDay.compareTo(s2.weekDay);
        }
    }
}
