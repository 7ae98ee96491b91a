/*
 * Shows a list of strings in a RecyclerView, one row per string, each row inflated from the
 * company-brands item layout with its text in a single TextView. The list starts empty and is
 * replaced as a whole by setData, which redraws every row. Binding hands the position to the
 * holder, which reads the string from whatever list the adapter holds at that moment.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.manage;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

import java.util.ArrayList;

public class MSBandAdapter extends RecyclerView.Adapter<MSBandAdapter.MsHoulder> {
    private Context context;
    private ArrayList<String> strings = new ArrayList<>();

    public MSBandAdapter(Context context) {
        this.context = context;
    }

    @Override
    public MsHoulder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.recyclerview_company_brands_item, parent, false);
        MsHoulder msHoulder = new MsHoulder(view);
        return msHoulder;
    }

    @Override
    public void onBindViewHolder(MsHoulder holder, int position) {
        holder.setPosition(position);
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list appear
     * only after another notify call. Passing null is allowed and gives zero rows.
     */
    public void setData(ArrayList<String> strings) {
        this.strings = strings;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (strings != null) {
            return strings.size();
        }
        return 0;
    }

    class MsHoulder extends RecyclerView.ViewHolder {
        private final TextView tv_company_brand;

        public MsHoulder(View itemView) {
            super(itemView);
            tv_company_brand = (TextView) itemView.findViewById(R.id.tv_company_brand);
        }

        /**
         * Reads the adapter's current list at bind time, so the position must be within the size
         * that getItemCount last reported.
         */
        public void setPosition(int position) {
            tv_company_brand.setText(strings.get(position));
        }
    }
}
