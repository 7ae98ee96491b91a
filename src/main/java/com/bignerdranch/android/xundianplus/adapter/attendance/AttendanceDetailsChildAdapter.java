/*
 * Lists one day's sign records inside a row of the day-based attendance list. Each row shows the
 * record's time, its sign-in or sign-out label, and either the recorded clock time with its state
 * or a reapply button. Rows remember their bound position, so a tap on the reapply button hands
 * that record to the hosting AttendanceDetailsActivity for submission. The parent adapter feeds
 * each day's list through setData, which rebinds all rows.
 */
package com.bignerdranch.android.xundianplus.adapter.attendance;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.attendance.sign.SignItemData;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.AttendanceDetailsActivity;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;

/**
 * 每一天的签到详情
 */
public class AttendanceDetailsChildAdapter extends RecyclerView.Adapter<AttendanceDetailsChildAdapter.ChildHolder> {
    /**
     * Must be an AttendanceDetailsActivity, because the click handler casts it to that type to
     * submit a record.
     */
    private Activity mActivity;

    //签到数据
    private ArrayList<SignItemData> data;

    public AttendanceDetailsChildAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_attendance_details_child_item,parent,false));
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        holder.setPosition(position);
    }

    public void setData(ArrayList<SignItemData> data){
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public class ChildHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Stays -1 until the first bind, which keeps a tap on a row that was never bound from
         * reaching the data.
         */
        private int currentPosition = -1;

        private final LinearLayout ll_child;
        private final TextView tv_time;
        private final TextView tv_sign_name;
        private final TextView tv_sign_time;
        private final TextView tv_call_back_apply;
        private final TextView tv_state;

        public ChildHolder(View itemView) {
            super(itemView);
            ll_child = itemView.findViewById(R.id.ll_child);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_sign_name = itemView.findViewById(R.id.tv_sign_name);
            tv_sign_time = itemView.findViewById(R.id.tv_sign_time);
            tv_call_back_apply = itemView.findViewById(R.id.tv_call_back_apply);
            tv_state = itemView.findViewById(R.id.tv_state);

            // One listener per holder; the record is looked up at click time from currentPosition
            // rather than captured at each bind.
            tv_call_back_apply.setOnClickListener(this);
        }

        public void setPosition(int position){
            // Stored before the lookup so that the click handler acts on the record this row
            // currently shows.
            this.currentPosition = position;
            SignItemData signItemData = data.get(position);
            if(signItemData != null){
                // The scheduled time is formatted for display through
                // PublicMethodUtils.StrToHours.
                tv_time.setText(PublicMethodUtils.StrToHours(signItemData.time));
                // Only these two types set the label; any other type, or a null type, leaves the
                // previous text from a recycled row.
                switch (signItemData.type == null ? "" : signItemData.type) {
                    case "签到":
                        tv_sign_name.setText("签到");
                        break;
                    case "签退":
                        tv_sign_name.setText("签退");
                        break;
                }
                // A record whose state is "无考勤" gets the reapply button and an empty sign time;
                // any other state, null included since the constant is on the left, shows the
                // actual clock time and the state text.
                if("无考勤".equals(signItemData.state)){
                    tv_call_back_apply.setVisibility(View.VISIBLE);
                    tv_sign_time.setText("");
                    // Each branch sets the button, the sign time and the state view, so a recycled
                    // row never keeps the other branch's layout.
                    tv_state.setVisibility(View.GONE);
                }else{
                    tv_state.setVisibility(View.VISIBLE);
                    tv_sign_time.setText(PublicMethodUtils.StrToHours(signItemData.kao_qing_time));
                    tv_state.setText(signItemData.state);
                    tv_call_back_apply.setVisibility(View.GONE);
                }
            }
        }


        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_call_back_apply:
                    // Ignores taps on a row that was never bound.
                    if(currentPosition >= 0){
                        // A null record in the list is skipped instead of being submitted.
                        if(data.get(currentPosition) != null){
                            ((AttendanceDetailsActivity)mActivity).submitSignData(data.get(currentPosition));
                        }
                    }
                    break;
            }
        }
    }
}
