/*
 * Shows per-store progress rows that expand on tap to reveal a nested list of visit details built
 * by StoreDetailsAdapter. Each StoreItemData carries its own closeOrOpen flag, so the expanded
 * state lives in the data rather than in the holder and survives recycling and scrolling. A tap
 * flips that flag for the row's position, refusing to open with a toast when the store has no
 * details. It then calls notifyItemChanged, whose rebind shows or hides the child title and the
 * nested list. setData swaps the whole list without resetting any flags, so flags already set on
 * the new objects stay in force.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.company;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company.StoreItemData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;

public class CompanyStoreAdapter extends RecyclerView.Adapter<CompanyStoreAdapter.CompanyStoreHolder> {
    private Activity mActivity;
    /**
     * Null until setData is called, and getItemCount reports zero rows until then.
     */
    private ArrayList<StoreItemData> mendian;

    public CompanyStoreAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public CompanyStoreHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.recyclerview_progress_child_company_store_item, parent, false);
        CompanyStoreHolder companyStoreHolder = new CompanyStoreHolder(view);
        return companyStoreHolder;
    }

    @Override
    public void onBindViewHolder(CompanyStoreHolder holder, int position) {
        holder.setPosition(position);
    }


    public class CompanyStoreHolder extends RecyclerView.ViewHolder {
        private final TextView tv_brand;
        private final TextView tv_stand;
        private final TextView tv_plan;
        private final TextView tv_plan_actual;
        private final TextView tv_not_complete;
        private final TextView tv_plan_other;
        private final RecyclerView rc_store_item;
        private final LinearLayout ll_child_title;
        /**
         * Set by setPosition; the click handler uses it to index mendian.
         */
        private int currentPosition = -1;
        private final LinearLayout ll_content;

        public CompanyStoreHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tv_brand = (TextView) itemView.findViewById(R.id.tv_brand);
            tv_stand = (TextView) itemView.findViewById(R.id.tv_stand);
            tv_plan = (TextView) itemView.findViewById(R.id.tv_plan);
            tv_plan_actual = (TextView) itemView.findViewById(R.id.tv_plan_actual);
            tv_not_complete = (TextView) itemView.findViewById(R.id.tv_not_complete);
            tv_plan_other = (TextView) itemView.findViewById(R.id.tv_plan_other);
            rc_store_item = (RecyclerView) itemView.findViewById(R.id.rc_store_item);
            ll_child_title = (LinearLayout) itemView.findViewById(R.id.ll_child_title);
            ll_content.setOnClickListener(v -> {
                if (mendian.get(currentPosition).closeOrOpen) {
                    mendian.get(currentPosition).closeOrOpen = false;
                } else {
                    // Opening a row needs at least one detail entry. A null or empty XiangXiData
                    // shows a toast with the store name and keeps the flag false.
                    if (mendian.get(currentPosition).XiangXiData != null && mendian.get(currentPosition).XiangXiData.size() > 0) {
                        mendian.get(currentPosition).closeOrOpen = true;
                    } else {
                        PublicMethodUtils.showToast(mActivity, mendian.get(currentPosition).name + "巡店数目为0");
                        mendian.get(currentPosition).closeOrOpen = false;
                    }
                }
                // Rebinds only this row, so setPosition applies the new flag to the visibility of
                // the child title and the nested list.
                notifyItemChanged(currentPosition);
            });

        }

        public void setPosition(int position) {
            currentPosition = position;
            // A new LinearLayoutManager here, and a new StoreDetailsAdapter below, are created on
            // every bind, including each rebind caused by a tap. This makes the nested list always
            // show the current item's details.
            rc_store_item.setLayoutManager(new LinearLayoutManager(mActivity));
            StoreItemData storeItemData = mendian.get(position);
            if (storeItemData != null) {
                // The store number and the name share the brand cell, one per line.
                tv_brand.setText(storeItemData.men_dian_hao + "\n" + storeItemData.name);
                tv_stand.setText(storeItemData.biaoZhun);
                tv_plan.setText(storeItemData.jiHua);
                tv_plan_actual.setText(storeItemData.shiJi);
                tv_not_complete.setText(storeItemData.weiWanCheng);
                tv_plan_other.setText(storeItemData.JiHuaWai);
                rc_store_item.setAdapter(new StoreDetailsAdapter(mActivity, storeItemData.XiangXiData));
                // Clears any view animation attached to the nested list before its visibility is
                // set.
                rc_store_item.setAnimation(null);
                // For a non-null item, visibility follows the stored flag on every bind, so a
                // recycled holder does not keep another row's expanded state.
                if (storeItemData.closeOrOpen) {
                    ll_child_title.setVisibility(View.VISIBLE);
                    rc_store_item.setVisibility(View.VISIBLE);
                } else {
                    ll_child_title.setVisibility(View.GONE);
                    rc_store_item.setVisibility(View.GONE);
                }
            }
        }
    }

    public void setData(ArrayList<StoreItemData> mendian) {
        this.mendian = mendian;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mendian != null) {
            return mendian.size();
        }
        return 0;
    }
}
