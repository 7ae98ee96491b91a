/*
 * Shows the ScheduleData entries of one ScheduleRbData as rows, ordered by kai_shi_time, inside a
 * parent row of TurnedDownAdapter. Each row shows its number, times and mendian fields plus
 * zhuang_tai. A row is highlighted when its id equals selectFlag, and it shows a second line with
 * the *_edit values when isEdited is set. A row click hands the whole group, its list, the clicked
 * index and editMap to the registered OnChlidClickListener. The parent uses this click to move the
 * selection and rebuild its rows.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.schedule.turneddown;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleData;
import com.bignerdranch.android.xundianplus.model.plan.schedule.ScheduleRbData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

public class TurnedChildAdapter  extends RecyclerView.Adapter<TurnedChildAdapter.TurnedChildHolder>{

    /**
     * Not a copy: the constructor points this at data.rbMData, so sorting and indexing here work
     * on the group's own list.
     */
    private ArrayList<ScheduleData> rbMData = new ArrayList<>();
    private ScheduleRbData mScheduleRbData;
    private Activity mActivity;
    private OnChlidClickListener mOnChlidClickListener;
    /**
     * The id of the row to highlight, compared with equals against each row's id during binding.
     */
    private String selectFlag = "";
    /**
     * Passed unchanged to the click listener; this adapter never reads it.
     */
    private HashMap<String, ScheduleRbData> editMap;


    public TurnedChildAdapter(Activity mActivity, ScheduleRbData data,String selectFlag, HashMap<String, ScheduleRbData> editMap) {
        this.editMap = editMap;
        rbMData = data.rbMData;
        this.mActivity = mActivity;
        // Sorts in place, so the order also changes in the ScheduleRbData held by the parent;
        // positions reported to the listener index this sorted order.
        Collections.sort(rbMData, new ChildByNum());
        this.selectFlag = selectFlag;
        mScheduleRbData = data;
    }

    @Override
    public TurnedChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TurnedChildHolder(LayoutInflater.from(mActivity)
                .inflate(R.layout.recyclerview_schedule_tured_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TurnedChildHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return rbMData != null ? rbMData.size() : 0;
    }

    public class TurnedChildHolder extends RecyclerView.ViewHolder {

        private final TextView tv_content;
        private final TextView tv_state;
        private final LinearLayout ll_turned_content;
        private final LinearLayout ll_turned_content_edit;
        private final TextView tv_content_edit;
        private final TextView tv_state_edit;
        /**
         * Stays -1 until the holder is first bound; because holders are reused, a click reports
         * whichever row was bound last.
         */
        private int currentPosition = -1;

        public TurnedChildHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            ll_turned_content = (LinearLayout) itemView.findViewById(R.id.ll_turned_content);
            ll_turned_content_edit = (LinearLayout) itemView.findViewById(R.id.ll_turned_content_edit);
            tv_content_edit = (TextView) itemView.findViewById(R.id.tv_content_edit);
            tv_state_edit = (TextView) itemView.findViewById(R.id.tv_state_edit);
            // The listener is read at click time, so it can be set after holders already exist.
            itemView.setOnClickListener(v -> {
                if (mOnChlidClickListener != null){
                    mOnChlidClickListener.onclick(mScheduleRbData,rbMData,currentPosition,editMap);
                }
            });

        }

        public void setPosition(int position) {
            currentPosition = position;
            ScheduleData data = rbMData.get(position);
            // Numbering is 1-based: position 0 yields the prefix "1、".
            String content = (position+1)+ "、" + data.kai_shi_time + "-" + data.jie_shu_time +
                    " " + data.mendian_pin_pai + data.mendian_hao + data.mendian_name;
            tv_content.setText(content);
            tv_state.setText(data.zhuang_tai);
            // Both branches set a colour because a recycled holder keeps the background of its
            // previous row.
            if (selectFlag.equals(data.id)){
                ll_turned_content.setBackgroundColor(mActivity.getResources().getColor(R.color.zhutiDan));
            }else{
                ll_turned_content.setBackgroundColor(mActivity.getResources().getColor(R.color.huisefc));

            }
            // The edit line is hidden explicitly for the same reason, else a reused holder could
            // show another row's edit text.
            if (data.isEdited){
                ll_turned_content_edit.setVisibility(View.VISIBLE);
                tv_content_edit.setText((position+1)+ "、" + data.kai_shi_time_edit + "-" + data.jie_shu_time_edit +
                        " " + data.mendian_pin_pai_edit + data.mendian_hao_edit + data.mendian_name_edit);
            }else{
                ll_turned_content_edit.setVisibility(View.GONE);
            }

        }
    }



    //按开始时间从小到大排序
    private class ChildByNum implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ScheduleData s1 = (ScheduleData) o1;
            ScheduleData s2 = (ScheduleData) o2;
            // String.compareTo orders lexicographically by character, not by any parsed time
            // value.
            return s1.kai_shi_time.compareTo(s2.kai_shi_time);
        }
    }

    public void setmOnChlidClickListener(OnChlidClickListener mOnChlidClickListener){
        this.mOnChlidClickListener = mOnChlidClickListener;
    }
    /**
     * Implemented by TurnedDownAdapter, which receives the list and index in the sorted order set
     * in the constructor.
     */
    public interface OnChlidClickListener{
        void onclick(ScheduleRbData data, ArrayList<ScheduleData> mData, int position, HashMap<String, ScheduleRbData> editMap);
    }
}
