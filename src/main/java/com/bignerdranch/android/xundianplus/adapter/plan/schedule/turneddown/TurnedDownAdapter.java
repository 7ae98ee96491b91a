/*
 * Lists groups of schedule entries, one ScheduleRbData per row, each showing its calendarAndWeek
 * label and a nested TurnedChildAdapter list. setData takes the groups from a map, computes each
 * group's completionRate from its entries' isWC flags, and sorts the groups by calendarAndWeek.
 * The id in currentFlag marks the selected child across all groups. A child click stores the new
 * id, rebinds every row so each new child adapter highlights it, then forwards the click to
 * OnTurnedClickListener. Rows appear only after setData runs, since the list starts empty.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.schedule.turneddown;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleData;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleRbData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

public class TurnedDownAdapter extends RecyclerView.Adapter<TurnedDownAdapter.TurnedDownHolder>{

    /**
     * A sorted snapshot of rbMap's values; the objects are shared with the map, so completionRate
     * and parentInd written here land in the map's entries.
     */
    private ArrayList<ScheduleRbData> mScheduleRebuildData = new ArrayList<>();
    private Activity mActivity;
    private OnTurnedClickListener mOnTurnedClickListener;
    /**
     * The id of the selected child; it is handed to every child adapter when a row is bound and is
     * replaced on each child click.
     */
    private String currentFlag;
    private HashMap<String, ScheduleRbData> rbMap;


    public TurnedDownAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public TurnedDownHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TurnedDownHolder(LayoutInflater.from(mActivity)
                .inflate(R.layout.recyclerview_schedule_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TurnedDownHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return mScheduleRebuildData != null ? mScheduleRebuildData.size() : 0;
    }

    public class TurnedDownHolder extends RecyclerView.ViewHolder {

        private final RecyclerView rc_content;
        private final TextView tv_calendar_week;
        private final TextView tv_complet;

        public TurnedDownHolder(View itemView) {
            super(itemView);
            rc_content = (RecyclerView) itemView.findViewById(R.id.rc_content);
            tv_calendar_week = (TextView) itemView.findViewById(R.id.tv_calendar_week);
            tv_complet = (TextView) itemView.findViewById(R.id.tv_complet);
            rc_content.setVisibility(View.VISIBLE);
        }

        public void setPosition(int parentPosition) {
            ScheduleRbData scheduleRbData = mScheduleRebuildData.get(parentPosition);
            // Writes the row index into the shared group object on every bind.
            scheduleRbData.parentInd = parentPosition;
            // A new layout manager and child adapter are made on every bind; this is how a changed
            // currentFlag reaches the nested list after notifyDataSetChanged.
            rc_content.setLayoutManager(new LinearLayoutManager(mActivity));
            TurnedChildAdapter childAdapter = new TurnedChildAdapter(mActivity,scheduleRbData,currentFlag,rbMap);
            childAdapter.setmOnChlidClickListener(new TurnedChildAdapter.OnChlidClickListener() {
                @Override
                public void onclick(ScheduleRbData scheduleRbData, ArrayList<ScheduleData> mData, int position, HashMap<String, ScheduleRbData> editMap) {
                    // Order matters: currentFlag is updated before notifyDataSetChanged so that
                    // the rebound rows pick up the new selection.
                    currentFlag = mData.get(position).id;
                    notifyDataSetChanged();
                    if (mOnTurnedClickListener != null){
                        mOnTurnedClickListener.onClick(scheduleRbData,mData,position,editMap);
                    }
                }
            });
            rc_content.setAdapter(childAdapter);
            tv_calendar_week.setText(scheduleRbData.calendarAndWeek);
            // The completion label is always hidden in this list.
            tv_complet.setVisibility(View.GONE);
        }
    }

    public void setData(HashMap<String, ScheduleRbData> recordData,String selectFlag){
        rbMap = recordData;
        currentFlag = selectFlag;
        // A fresh list, so a null map leaves zero rows once notified.
        mScheduleRebuildData = new ArrayList<>();
        // Any exception is caught and dropped; the list keeps the groups added so far and
        // notifyDataSetChanged is not reached.
        try {
            if (recordData != null){
                // HashMap values come out in no defined order, which is why the list is sorted
                // afterwards.
                Iterator iterator = recordData.values().iterator();
                while (iterator.hasNext()){
                    ScheduleRbData data = (ScheduleRbData)iterator.next();
                    int wcCount = 0;
                    // Example: entries with isWC "1", "0", "1" give wcCount 2 and getPercent(2,
                    // 3).
                    for (int i = 0; i < data.rbMData.size(); i++) {
                        if ("1".equals(data.rbMData.get(i).isWC)){
                            wcCount ++;
                        }
                    }
                    data.completionRate = PublicMethodUtils.getPercent(wcCount,data.rbMData.size());
                    mScheduleRebuildData.add(data);
                }
            }
            Collections.sort(mScheduleRebuildData, new SortByNum());
            notifyDataSetChanged();
        }catch (Exception e){

        }
    }
    //按日期从小到大排序
    private class SortByNum implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            ScheduleRbData s1 = (ScheduleRbData) o1;
            ScheduleRbData s2 = (ScheduleRbData) o2;
            // Lexicographic string comparison of the labels.
            return s1.calendarAndWeek.compareTo(s2.calendarAndWeek);
        }
    }


    public void setmOnTurnedClickListener(OnTurnedClickListener mOnTurnedClickListener){
        this.mOnTurnedClickListener = mOnTurnedClickListener;
    }

    /**
     * dataF is the clicked child's group, dataC its sorted entries, childInd the index into dataC,
     * and recordData the map given to setData.
     */
    public interface OnTurnedClickListener {
        void onClick(ScheduleRbData dataF,ArrayList<ScheduleData> dataC, int childInd, HashMap<String, ScheduleRbData> recordData);

    }
}
