/*
 * Lists one store's visit details as numbered rows, each showing a planned time and a completion
 * time. The list is fixed at construction and has no setter, so CompanyStoreAdapter builds a new
 * instance on each bind to show a different store's details. A null list gives zero rows.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.company;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company.StoreItemDataDetails;

import java.util.ArrayList;

public class StoreDetailsAdapter extends RecyclerView.Adapter<StoreDetailsAdapter.StoreDetailsHolder> {
    private Activity mActivity;
    /**
     * Kept as the reference passed to the constructor rather than a copy; null is allowed.
     */
    private ArrayList<StoreItemDataDetails> XiangXiData;

    public StoreDetailsAdapter(Activity mActivity, ArrayList<StoreItemDataDetails> xiangXiData) {
        this.mActivity = mActivity;
        this.XiangXiData=xiangXiData;
    }

    @Override
    public StoreDetailsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.recyclerview_progress_store_details_item, parent, false);
        StoreDetailsHolder storeDetailsHolder = new StoreDetailsHolder(view);
        return storeDetailsHolder;
    }

    @Override
    public void onBindViewHolder(StoreDetailsHolder holder, int position) {
        holder.setPosition(position);
    }

    public class StoreDetailsHolder extends RecyclerView.ViewHolder {
        private final TextView tv_store_name;
        private final TextView tv_plan_time;
        private final TextView tv_complete_time;

        public StoreDetailsHolder(View itemView) {
            super(itemView);
            tv_store_name = (TextView) itemView.findViewById(R.id.tv_store_name);
            tv_plan_time = (TextView) itemView.findViewById(R.id.tv_plan_time);
            tv_complete_time = (TextView) itemView.findViewById(R.id.tv_complete_time);
        }

        public void setPosition(int position) {
            StoreItemDataDetails storeItemDataDetails = XiangXiData.get(position);
            // A null entry leaves the row's three text views as the recycled view last had them.
            if (storeItemDataDetails!=null){
                // Rows are numbered from 1 by position, not from the data: position 0 shows 1 and
                // position 2 shows 3. The string concatenation turns the number into a
                // CharSequence. Passing the int alone would select setText(int), which treats its
                // argument as a string resource id.
                tv_store_name.setText(""+(position+1));
                tv_plan_time.setText(storeItemDataDetails.created_at_jh);
                tv_complete_time.setText(storeItemDataDetails.created_at_wc);
            }
        }
    }

    @Override
    public int getItemCount() {
        if (XiangXiData != null) {
            return XiangXiData.size();
        }
        return 0;
    }
}
