/*
 * Shows a list of CommonJsonStr entries in a RecyclerView as one text row per entry, displaying
 * each entry's name, and passes the tapped row's name to an optional listener. The list comes from
 * the constructor or setData, which swaps it and redraws every row. Each bind copies the row's
 * name into its holder. The click handler, attached once when the holder is created, reports
 * whatever name was bound last, so a recycled holder reports its new row.
 */
package com.bignerdranch.android.xundianplus.adapter.visit;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.visit.CommonJsonStr;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;

import java.util.ArrayList;

public class CompanyBrandsAdapter extends RecyclerView.Adapter<CompanyBrandsAdapter.CompanyBrandsHolder> {

    private ArrayList<CommonJsonStr> commonJsonStrs;
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;

    public CompanyBrandsAdapter(ArrayList<CommonJsonStr> commonJsonStrs,Activity mActivity) {
        this.commonJsonStrs = commonJsonStrs;
        this.mActivity = mActivity;
    }

    @Override
    public CompanyBrandsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new  CompanyBrandsHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_company_brands_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyBrandsAdapter.CompanyBrandsHolder holder, int position) {
        // The holder reads the list at this position itself. getItemCount returns 0 for a null
        // list, so no bind is requested in that case.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        if (commonJsonStrs != null) {
            // This logs on every call, and RecyclerView queries the count repeatedly during
            // layout.
            MyAppLoggerUtils.syso("公司品牌的个数" + commonJsonStrs.size());
            return commonJsonStrs.size();
        }
        return 0;
    }

    /**
     * Stores the given list reference and redraws all rows. Passing null makes the list show no
     * rows.
     */
    public void setData(ArrayList<CommonJsonStr> commonJsonStrs) {
        this.commonJsonStrs = commonJsonStrs;
        notifyDataSetChanged();
    }

    class CompanyBrandsHolder extends RecyclerView.ViewHolder {
        TextView tv_company_brand;
        /**
         * Holds the name from the most recent bind, which is the value a click reports.
         */
        private String currentStr;

        public CompanyBrandsHolder(View itemView) {
            super(itemView);
            tv_company_brand = (TextView) itemView.findViewById(R.id.tv_company_brand);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is optional: taps are ignored until setOnItemClickListener
                    // supplies one, or after it is set to null.
                    if (mOnItemClickListener != null ){
                        mOnItemClickListener.mClick(currentStr);
                    }
                }
            });
        }

        public void setPosition(int position) {
            currentStr = commonJsonStrs.get(position).name;
            tv_company_brand.setText(currentStr);
        }
    }

    public interface OnItemClickListener {
        void mClick(String testStr);
    }

    public void setOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
