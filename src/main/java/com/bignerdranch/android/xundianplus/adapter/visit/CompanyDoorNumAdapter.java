/*
 * Lists DoorStoreNews records in a RecyclerView, reusing the brand row layout, with each row
 * showing brand, store number and name joined by hyphens. Tapping a row hands the whole record to
 * an optional listener. Each holder remembers the position it was last bound to, and the click
 * handler looks the record up by that position in whichever list the adapter holds at tap time.
 * setData swaps the list and redraws all rows.
 */
package com.bignerdranch.android.xundianplus.adapter.visit;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;

import java.util.ArrayList;

public class CompanyDoorNumAdapter extends RecyclerView.Adapter<CompanyDoorNumAdapter.CompanyBrandsHolder> {

    private ArrayList<DoorStoreNews> companyNums;
    private Activity mActivity;
    private OnItemClickListener mOnItemClickListener;

    public CompanyDoorNumAdapter(ArrayList<DoorStoreNews> commonJsonStrs, Activity mActivity) {
        this.companyNums = commonJsonStrs;
        this.mActivity = mActivity;
    }

    @Override
    public CompanyBrandsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new  CompanyBrandsHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_company_brands_item, parent, false));
    }

    @Override
    public void onBindViewHolder(CompanyDoorNumAdapter.CompanyBrandsHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return companyNums != null ? companyNums.size() : 0 ;
    }

    public void setData(ArrayList<DoorStoreNews> companyNums) {
        this.companyNums = companyNums;
        notifyDataSetChanged();
    }

    class CompanyBrandsHolder extends RecyclerView.ViewHolder {
        TextView tv_company_brand;
        private String currentStr;
        /**
         * The position of the last bind. The click handler uses it to fetch the record, so the
         * record is not kept in the holder.
         */
        private int currentPosition;

        public CompanyBrandsHolder(View itemView) {
            super(itemView);
            tv_company_brand = (TextView) itemView.findViewById(R.id.tv_company_brand);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null ){
                        // Reads from the adapter's current list, so the record comes from whatever
                        // list setData last installed.
                        mOnItemClickListener.onClick(companyNums.get(currentPosition));
                    }
                }
            });
        }

        public void setPosition(int position) {
            // Guards against a null list. getItemCount already returns 0 for null, so binding
            // normally does not reach this case.
            if(companyNums == null){
                return;
            }
            this.currentPosition = position;
            DoorStoreNews doorStoreNews = companyNums.get(position);
            // For example, fields "A", "12" and "Shop" give "A-12-Shop". A null field shows as the
            // text "null" through string concatenation.
            currentStr = doorStoreNews.men_dian_ping_pai+"-"+doorStoreNews.men_dian_hao+"-"+doorStoreNews.name;
            tv_company_brand.setText(currentStr);
        }
    }

    public interface OnItemClickListener {
        void onClick(DoorStoreNews testStr);
    }

    /**
     * Passing null turns click reporting off, because onClick checks for a listener before calling
     * it.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }
}
