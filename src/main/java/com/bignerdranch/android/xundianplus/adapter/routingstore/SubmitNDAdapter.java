/*
 * Lists locally cached store inspection records and shows each one's submit state. Each
 * RoutingStoreDb holds a record as a JSON string. The holder parses that string with Gson into
 * RoutingStoreNewById to get the display name. It then colors the row green with 提交完成 when
 * submitSuccess is set, or black with 正在提交 otherwise.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewById;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache.RoutingStoreDb;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 *
 * 门店未提交下来的数据
 */
public class SubmitNDAdapter extends RecyclerView.Adapter<SubmitNDAdapter.SubmitHolder> {
    private Activity mActivity;
    /**
     * Kept by reference as passed in; a null list makes getItemCount report 0.
     */
    private ArrayList<RoutingStoreDb> getSubmitData;

    public SubmitNDAdapter(Activity mActivity, ArrayList<RoutingStoreDb> getSubmitData) {
        this.mActivity = mActivity;
        this.getSubmitData = getSubmitData;
    }


    @Override
    public SubmitHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.rc_submit_native_data_item, viewGroup, false);
        return new SubmitHolder(view);
    }

    @Override
    public void onBindViewHolder(SubmitHolder holder, int i) {
        holder.setPosition(i);
    }


    @Override
    public int getItemCount() {
        if (getSubmitData != null) {
            return getSubmitData.size();
        } else {
            return 0;
        }
    }

    public class SubmitHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name ,tv_progress;

        public SubmitHolder(View view) {
            super(view);
            //初始化
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_progress = (TextView) view.findViewById(R.id.tv_progress);

        }

        /**
         * Parses the cached JSON again on every bind. If parsing yields null, as Gson does for an
         * empty string, the row's texts and colors stay as an earlier bind left them.
         */
        public void setPosition(int i) {
            RoutingStoreDb mData = getSubmitData.get(i);

            //获取缓存数据
            Gson gson = new Gson();
            RoutingStoreNewById mRoutingStoreNewById1 = gson.fromJson(mData.dbCacheDataStr, new TypeToken<RoutingStoreNewById>() {
            }.getType());
            if (mRoutingStoreNewById1 != null) {
                // Rows are numbered from 1; for example, index 2 shows "3、" followed by
                // picture_head.
                tv_name.setText((i + 1) + "、" +  mRoutingStoreNewById1.picture_head);

                // Both branches set the progress text and both colors, so a recycled row never
                // keeps the other state's look.
                if(mData.submitSuccess){
                    tv_progress.setText("提交完成");
                    tv_progress.setTextColor(mActivity.getResources().getColor(R.color.green));
                    tv_name.setTextColor(mActivity.getResources().getColor(R.color.green));
                }else{
                    tv_progress.setText("正在提交");
                    tv_progress.setTextColor(mActivity.getResources().getColor(R.color.black));
                    tv_name.setTextColor(mActivity.getResources().getColor(R.color.black));
                }
            }


        }

    }

}
