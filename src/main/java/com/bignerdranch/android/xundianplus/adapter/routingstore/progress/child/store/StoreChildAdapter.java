/*
 * Binds a list of StoreChildData to rows that show four text fields each, with no click handling.
 * The constructor takes no list, so getItemCount returns zero until setData supplies one and
 * triggers a full rebind. Each bind reads the item at the bound position straight from the current
 * list.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.store;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreChildData;

import java.util.ArrayList;

public class StoreChildAdapter extends RecyclerView.Adapter<StoreChildAdapter.StoreChildHolder> {
    private Activity mActivity;
    /**
     * Null until setData is called; while null, the adapter shows no rows.
     */
    private ArrayList<StoreChildData> mendian;

    public StoreChildAdapter(Activity activity){
        this.mActivity = activity;
    }
    @Override
    public StoreChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StoreChildHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_store_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreChildHolder holder, int position) {
        holder.setPosition(position);
    }

    public void setData(ArrayList<StoreChildData> mendian){
        this.mendian = mendian;
        // Rebinds every row, since nothing tracks which items changed.
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // Guards the period before the first setData.
        return mendian!=null ? mendian.size() : 0;
    }

    public class StoreChildHolder extends RecyclerView.ViewHolder {
        private final TextView tv_store_name;
        private final TextView tv_store_have_num;
        private final TextView tv_store_complete_num;
        private final TextView tv_store_percent;

        public StoreChildHolder(View itemView) {
            super(itemView);
            tv_store_name = (TextView)itemView.findViewById(R.id.tv_store_name);
            tv_store_have_num = (TextView)itemView.findViewById(R.id.tv_store_have_num);
            tv_store_complete_num = (TextView)itemView.findViewById(R.id.tv_store_complete_num);
            tv_store_percent = (TextView)itemView.findViewById(R.id.tv_store_percent);
        }

        public void setPosition(int position){

            StoreChildData bean = mendian.get(position);
            // A null entry is skipped, so that row keeps the texts from its previous binding.
            if(bean!=null){
                // Stacks men_dian_hao over name, e.g. "A01" and "Shop" become "A01\nShop" on two
                // lines.
                tv_store_name.setText(bean.men_dian_hao+"\n"+bean.name);
                tv_store_have_num.setText(bean.gui_shu);
                tv_store_complete_num.setText(bean.wan_cheng);
                tv_store_percent.setText(bean.da_cheng_lv);
            }
        }
    }
}
