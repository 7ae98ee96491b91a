/*
 * Shows attendance sign records grouped by day: each outer row displays one day's date and hosts a
 * nested list, filled by that row's own AttendanceDetailsChildAdapter with the day's entries. The
 * activity supplies the whole list through setData, which triggers a full rebind. Each bind pushes
 * the day's item list into the child adapter and decides whether the bottom view shows under that
 * row.
 */
package com.bignerdranch.android.xundianplus.adapter.attendance;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.attendance.sign.SignData;

import java.util.ArrayList;

/**
 * 考勤详情，按天显示适配器
 */
public class AttendanceDetailsAdapter extends RecyclerView.Adapter<AttendanceDetailsAdapter.AttendanceDetailsHolder> {

    /**
     * Null until setData is called, and getItemCount then reports zero rows.
     */
    private ArrayList<SignData> mListData;
    private Activity mActivity;

    public AttendanceDetailsAdapter(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public AttendanceDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AttendanceDetailsHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_attendance_details_item, parent, false));
    }

    @Override
    public void onBindViewHolder(AttendanceDetailsHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return mListData != null ? mListData.size() : 0;
    }

    /**
     * activity传进来的数据
     *
     * @param listData
     */
    public void setData(ArrayList<SignData> listData) {
        // The list reference is kept as given, so changes the caller makes to it appear at the
        // next rebind.
        this.mListData = listData;
        notifyDataSetChanged();
    }

    public class AttendanceDetailsHolder extends RecyclerView.ViewHolder {
        private final TextView tv_date;
        private final RecyclerView rc_details;
        private final View view_bottom;

        //详情子适配器
        private final AttendanceDetailsChildAdapter mAttendanceDetailsChildAdapter;

        public AttendanceDetailsHolder(View itemView) {
            super(itemView);
            tv_date = itemView.findViewById(R.id.tv_date);
            rc_details = itemView.findViewById(R.id.rc_details);
            view_bottom = itemView.findViewById(R.id.view_bottom);
            // Each holder builds its layout manager and child adapter once; rebinding only swaps
            // the child's data, so a recycled row reuses its nested list.
            rc_details.setLayoutManager(new LinearLayoutManager(mActivity));

            //子adapter
            mAttendanceDetailsChildAdapter = new AttendanceDetailsChildAdapter(mActivity);
            rc_details.setAdapter(mAttendanceDetailsChildAdapter);
        }

        public void setPosition(int position) {
            // Position-tagged text that stays only if the lookup below throws, because a
            // successful lookup replaces it with the day's date.
            tv_date.setText("signData.date" + position);

            try {
                SignData signData = mListData.get(position);
                tv_date.setText(signData.date);
                // Hands this day's items to the nested list; a null list makes the child show zero
                // rows.
                mAttendanceDetailsChildAdapter.setData(signData.data);

                // Only days with at least one item change the bottom view, so an empty or null day
                // keeps whatever visibility the recycled row last had. Example: with three days,
                // position 2 shows it, and positions 0 and 1 hide it.
                if (signData != null && signData.data != null && signData.data.size() > 0) {
                    if (position == mListData.size() - 1) {
                        view_bottom.setVisibility(View.VISIBLE);
                    } else {
                        view_bottom.setVisibility(View.GONE);
                    }
                }

            } catch (Exception ignored) {
            }
        }
    }
}
