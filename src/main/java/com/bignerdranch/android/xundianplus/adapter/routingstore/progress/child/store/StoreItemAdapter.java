/*
 * Shows a list of StoreData in a RecyclerView, one composed label per row, and hands a tapped
 * row's item to a registered listener. The list comes from the constructor or from setData, which
 * replaces it and rebinds all rows; a null list shows nothing. Each holder keeps its last bound
 * position, so clicks resolve against the adapter's current list.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.store;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreData;

import java.util.ArrayList;

public class StoreItemAdapter extends RecyclerView.Adapter<StoreItemAdapter.StoreHolder> {

    private Activity mActivity;
    private ArrayList<StoreData> data;
    /**
     * Optional; taps are ignored while it is null.
     */
    private OnItemClickListener mOnItemClickListener;

    public StoreItemAdapter(Activity activity ,ArrayList<StoreData> data){
        this.mActivity = activity;
        this.data = data;
    }
    @Override
    public StoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Shares the company-brands row layout, so only tv_company_brand is filled.
        return new StoreHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_company_brands_item, parent, false));
    }

    @Override
    public void onBindViewHolder(StoreHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return data!=null ? data.size() : 0;
    }

    public void setData(ArrayList<StoreData> data){
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Item填充内容布局
     */
    public class StoreHolder extends RecyclerView.ViewHolder {

        private final TextView tv_company_brand;

        /**
         * -1 marks a holder that has not been bound yet; taps on it are ignored.
         */
        private int currentPosition = -1;

        public StoreHolder(View itemView) {
            super(itemView);
            tv_company_brand = (TextView)itemView.findViewById(R.id.tv_company_brand);

            itemView.setOnClickListener(view -> {

                if(currentPosition >= 0 && mOnItemClickListener != null) {
                    // Looks the item up at tap time, so it reflects the list in use now.
                    mOnItemClickListener.onClick(data.get(currentPosition));
                }

            });

        }

        public void setPosition(int position){
            // Set before the null check, so a tap on a row with a null entry still passes that
            // null item to the listener.
            currentPosition = position;

            StoreData bean = data.get(position);
            if(bean!=null ){
                // Joins brand, store number and name with hyphens, e.g. "B", "12" and "Main"
                // become "B-12-Main".
                tv_company_brand.setText(bean.men_dian_ping_pai+"-"+bean.men_dian_hao+ "-"+bean.name);
            }
        }
    }

    public interface OnItemClickListener {
        void onClick(StoreData data);
    }

    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
