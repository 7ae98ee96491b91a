/*
 * Lists DayData entries as numbered single-line rows: each holder reads its entry from the shared
 * data list and joins its pinpai, dianming, dianhao and addr fields with separators.
 */
package com.bignerdranch.android.xundianplus.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.startnew.DayData;

import java.util.ArrayList;

public class DayDataAdapter extends RecyclerView.Adapter<DayDataAdapter.DayDataHodler> {
    private Activity mActivity;
    /**
     * Stored as passed, not copied; after changing it a caller must notify the adapter for rows to
     * update.
     */
    public ArrayList<DayData> data;

    public DayDataAdapter(Activity mActivity, ArrayList<DayData> data) {
        this.mActivity = mActivity;
        this.data = data;
    }

    @Override
    public DayDataHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.rc_day_data, parent, false);
        return new DayDataHodler(view);
    }

    @Override
    public void onBindViewHolder(DayDataAdapter.DayDataHodler holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty view rather than an exception.
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    public class DayDataHodler extends RecyclerView.ViewHolder {

        private final TextView tv_content;

        public DayDataHodler(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
        }

        public void setPosition(final int position) {
            DayData data1 = data.get(position);
            if (data1 != null){
                // Numbering starts at 1: position 0 renders "1、" followed by the four fields
                // separated by "  |  ".
                tv_content.setText((position+1)+ "、" +data1.pinpai+"  |  " +data1.dianming +"  |  " +data1.dianhao+"  |  " +data1.addr);
            }
        }
    }
}
