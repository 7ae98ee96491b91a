/*
 * Shows per-brand progress rows, with standard, planned, actual, not-complete and outside-plan
 * figures as text, and opens RcCMListActivity when a row is tapped. setData replaces the list and
 * redraws every row. Each bind stores the row's position and item in the holder, so the click
 * handler can send that item as an extra under RcCMListActivity.GETRSMDATA. The last index is
 * treated apart from the others: it shows view_bottom and ignores taps.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.company;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company.CompanyItemData;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails.RcCMListActivity;

import java.util.ArrayList;

public class CompanyItemAdapter extends RecyclerView.Adapter<CompanyItemAdapter.CompanyItemHolder> {
    /**
     * Null until setData is called, and getItemCount reports zero rows until then.
     */
    ArrayList<CompanyItemData> companyItemData;
    private Activity mActivity;

    public CompanyItemAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public CompanyItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.recyclerview_progress_child_company_item, parent, false);
        CompanyItemHolder companyItemHolder = new CompanyItemHolder(view);
        return companyItemHolder;
    }


    public void setData(ArrayList<CompanyItemData> companyItemData) {
        this.companyItemData = companyItemData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(CompanyItemHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        if (companyItemData != null) {
            return companyItemData.size();
        }
        return 0;
    }

    public class CompanyItemHolder extends RecyclerView.ViewHolder {
        private final LinearLayout ll_content;
        private final TextView tv_brand;
        private final TextView tv_stand;
        private final TextView tv_plan;
        private final TextView tv_plan_actual;
        private final TextView tv_not_complete;
        private final TextView tv_plan_other;
        private final View view_bottom;
        /**
         * The item bound most recently; the click handler sends this object itself instead of
         * looking it up again by position.
         */
        private CompanyItemData mCompanyItemData;
        private int currentPosition = -1;

        public CompanyItemHolder(View itemView) {
            super(itemView);
            ll_content = (LinearLayout) itemView.findViewById(R.id.ll_content);
            tv_brand = (TextView) itemView.findViewById(R.id.tv_brand);
            tv_stand = (TextView) itemView.findViewById(R.id.tv_stand);
            tv_plan = (TextView) itemView.findViewById(R.id.tv_plan);
            tv_plan_actual = (TextView) itemView.findViewById(R.id.tv_plan_actual);
            tv_not_complete = (TextView) itemView.findViewById(R.id.tv_not_complete);
            tv_plan_other = (TextView) itemView.findViewById(R.id.tv_plan_other);
            view_bottom = (View) itemView.findViewById(R.id.view_bottom);
            ll_content.setOnClickListener(v -> {
                if (companyItemData != null) {
                    // Taps on the last index are ignored. For example, with 5 items, rows 0 to 3
                    // open the list screen and row 4 does nothing.
                    if (currentPosition != companyItemData.size() - 1) {
                        Intent intent = new Intent(mActivity, RcCMListActivity.class);
                        // Because the item is passed through putExtra, CompanyItemData must be
                        // Serializable or Parcelable for this call to compile.
                        intent.putExtra(RcCMListActivity.GETRSMDATA, mCompanyItemData);
                        mActivity.startActivity(intent);
                    }
                }

            });

        }

        public void setPosition(int position) {
            currentPosition = position;
            mCompanyItemData = companyItemData.get(position);
            // The background is set on every bind, whether or not the item is null.
            ll_content.setBackgroundColor(mActivity.getResources().getColor(R.color.gray_light));
            // For a null item, only the stored position, the item reference and the background
            // change.
            if (mCompanyItemData != null) {
                tv_brand.setText(mCompanyItemData.men_dian_ping_pai);
                tv_stand.setText(mCompanyItemData.biaoZhun);
                tv_plan.setText(mCompanyItemData.jiHua);
                tv_plan_actual.setText(mCompanyItemData.shiJi);
                tv_not_complete.setText(mCompanyItemData.weiWanCheng);
                tv_plan_other.setText(mCompanyItemData.JiHuaWai);
                // Only the final row shows view_bottom. The others must set GONE explicitly,
                // because holders are recycled and one that showed the last row can be reused for
                // another position.
                if (position == companyItemData.size() - 1) {
                    view_bottom.setVisibility(View.VISIBLE);
                } else {
                    view_bottom.setVisibility(View.GONE);
                }
            }
        }
    }
}
