/*
 * Lists StoreParentData rows with brand, count, completion and rate texts, and alternates the row
 * background by position. The last position is treated as the totals row: only it shows the bottom
 * view, and a tap on it opens nothing. A tap on any other row starts RcSMListActivity with that
 * row's item passed as a Serializable extra. setData swaps the list and rebinds every row, and
 * currentPosition links each holder's binding to its click handler.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.store;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreParentData;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails.RcSMListActivity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 终端维护进度--合作品牌---下的商店
 */
public class StoreParentAdapter extends RecyclerView.Adapter<StoreParentAdapter.StoreParentHolder> {

    private Activity mActivity;
    /**
     * May be null; getItemCount then reports zero and the click handler does nothing.
     */
    private ArrayList<StoreParentData> mStoreParentData;

    public StoreParentAdapter(Activity activity,ArrayList<StoreParentData> mStoreParentData){
        this.mActivity = activity;
        this.mStoreParentData = mStoreParentData;
    }

    @Override
    public StoreParentHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each row inflates the parent-item layout; attachment is left to RecyclerView.
        return new StoreParentHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_store_progress_parent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreParentHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return mStoreParentData!=null ? mStoreParentData.size() : 0;
    }

    public void setData(ArrayList<StoreParentData> mStoreParentData){
       // Replaces the list and redraws all rows, which also moves the totals marker to the new
       // last position.
       this.mStoreParentData = mStoreParentData;
        notifyDataSetChanged();
    }

    public class StoreParentHolder extends RecyclerView.ViewHolder {
        // 合作品牌
        private final TextView tv_store_name;
        // 门店
        private final TextView tv_store_have_num;
        // 任务完成情况
        private final TextView tv_store_complete_num;
        // 达成率
        private final TextView tv_store_percent;
        private final LinearLayout ll_parent_content;
        private final View view_bottom;

        /**
         * Updated on each bind; the click handler reads it to know which item to open.
         */
        private int currentPosition = -1;

        public StoreParentHolder(View itemView) {
            super(itemView);
            tv_store_name = (TextView)itemView.findViewById(R.id.tv_store_name);
            tv_store_have_num = (TextView)itemView.findViewById(R.id.tv_store_have_num);
            tv_store_complete_num = (TextView)itemView.findViewById(R.id.tv_store_complete_num);
            tv_store_percent = (TextView)itemView.findViewById(R.id.tv_store_percent);
            ll_parent_content = (LinearLayout)itemView.findViewById(R.id.ll_parent_content);
            view_bottom = (View)itemView.findViewById(R.id.view_bottom);

            // Only the content area responds to taps, not the whole item view.
            ll_parent_content.setOnClickListener(v -> {

                // Skips the final row; with 5 items, taps on positions 0 to 3 open details and
                // position 4 does not.
                if(mStoreParentData != null && currentPosition != mStoreParentData.size()-1){

                    Intent intent=new Intent(mActivity, RcSMListActivity.class);
                    // The cast succeeds only if the item's class implements Serializable; the key
                    // lets RcSMListActivity read the item back.
                    intent.putExtra(RcSMListActivity.GETMOREDaTA,(Serializable) mStoreParentData.get(currentPosition));
                    mActivity.startActivity(intent);
                }
            });

        }

        public void setPosition(int position){
            currentPosition = position;

            // A null entry leaves the row's texts, background and bottom view as they were from
            // its previous binding.
            StoreParentData routingProgressBean = mStoreParentData.get(position);

            if(routingProgressBean != null){
                // 奇偶颜色不一样
                if(position%2 == 0){
                    // Even positions get white and odd ones white_light, e.g. rows 0, 2, 4 white
                    // and rows 1, 3 light.
                    ll_parent_content.setBackgroundColor(mActivity.getResources().getColor(R.color.white));
                }else {
                    ll_parent_content.setBackgroundColor(mActivity.getResources().getColor(R.color.white_light));
                }

                // The first column shows men_dian_ping_pai, not a store name.
                tv_store_name.setText(routingProgressBean.men_dian_ping_pai);
                tv_store_have_num.setText(routingProgressBean.gui_shu);
                tv_store_complete_num.setText(routingProgressBean.wan_cheng);
                tv_store_percent.setText(routingProgressBean.da_cheng_lv);

                // 统计
                if(position == mStoreParentData.size()-1){
                    // Only the last position shows the bottom view.
                    view_bottom.setVisibility(View.VISIBLE);
                }else {
                    // Needed because holders are recycled: a holder that once showed the last row
                    // must hide the view when bound elsewhere.
                    view_bottom.setVisibility(View.GONE);
                }
            }
        }
    }
}
