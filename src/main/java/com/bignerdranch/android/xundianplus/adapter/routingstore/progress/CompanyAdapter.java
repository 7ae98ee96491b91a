/*
 * Lists CompanyProgressData entries by name in a RecyclerView and reports taps on a row to an
 * optional listener. Each holder remembers the position it was last bound to. A tap passes the
 * entry at that position in the adapter's current list to the listener. Nothing happens before the
 * holder's first bind or when no listener is set. refreshData swaps in a new list and redraws all
 * rows.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.progress;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.CompanyProgressData;

import java.util.ArrayList;

public class CompanyAdapter extends RecyclerView.Adapter<CompanyAdapter.CompanyHolder> {
    private Activity mActivity;
    private ArrayList<CompanyProgressData> companyProgressData;

    @Override
    public CompanyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.recyclerview_company_brands_item, parent, false);
        CompanyHolder companyHolder = new CompanyHolder(view);
        return companyHolder;
    }

    public CompanyAdapter(Activity mActivity, ArrayList<CompanyProgressData> companyProgressData) {
        this.mActivity = mActivity;
        this.companyProgressData = companyProgressData;
    }

    @Override
    public void onBindViewHolder(CompanyHolder holder, int position) {
        holder.setPosition(position);
    }

    public void refreshData(ArrayList<CompanyProgressData> companyProgressData) {
        this.companyProgressData = companyProgressData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (companyProgressData != null) {
            return companyProgressData.size();
        }
        return 0;
    }

    public class CompanyHolder extends RecyclerView.ViewHolder {
        private final TextView tv_company_brand;
        /**
         * Stays -1 until setPosition runs, and the click handler uses this to ignore taps on a
         * holder that has never been bound.
         */
        private int currentPosition=-1;

        public CompanyHolder(View itemView) {
            super(itemView);
            tv_company_brand = (TextView) itemView.findViewById(R.id.tv_company_brand);
            itemView.setOnClickListener(v -> {
                if (currentPosition>=0){
                    if (mOnItemClickListner != null) {
                        // Looks the entry up in the adapter's list at click time rather than
                        // keeping the bound object, so it reads whatever list refreshData last
                        // installed.
                        mOnItemClickListner.onClick(companyProgressData.get(currentPosition));
                    }
                }

            });
        }

        public void setPosition(int position) {
            currentPosition=position;
            CompanyProgressData companyProgressData1 = companyProgressData.get(position);
            // A null element only skips setText; the position is still recorded, so a tap on that
            // row reports null to the listener.
            if (companyProgressData1 != null) {
                tv_company_brand.setText(companyProgressData1.name);
            }
        }
    }

    /**
     * Can be set or replaced at any time, because the click handler reads this field on every tap;
     * setting null stops click reports.
     */
    public void setmOnItemClickListner(OnItemClickListner mOnItemClickListner) {
        this.mOnItemClickListner = mOnItemClickListner;
    }

    private OnItemClickListner mOnItemClickListner;

    /**
     * 对外暴露一个外开接口在点击条目之后采取操作
     */
    public interface OnItemClickListner {
        void onClick(CompanyProgressData result);
    }
}
