/*
 * Shows a list of PeopleProgressData in a RecyclerView, one name per row, and reports a tapped
 * row's item to a registered listener. The list comes from the constructor or from setData, which
 * replaces it and redraws all rows. A null list shows no rows. Each holder remembers the position
 * it was last bound to, so a tap resolves to the item at that index in the adapter's current list.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.people;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.people.PeopleProgressData;

import java.util.ArrayList;

public class PeopleAdapter extends RecyclerView.Adapter<PeopleAdapter.PeopleHolder> {

    private Activity mActivity;
    private ArrayList<PeopleProgressData> peopleData;
    /**
     * Optional; while it is null, row taps are ignored.
     */
    private OnItemClickListener mOnItemClickListener;

    public PeopleAdapter(Activity activity ,ArrayList<PeopleProgressData> peopleData){
        this.mActivity = activity;
        this.peopleData = peopleData;
    }
    @Override
    public PeopleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the company-brands row layout; passing the parent with attachToRoot false applies
        // its layout params but leaves attaching to RecyclerView.
        return new PeopleHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_company_brands_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PeopleHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return peopleData!=null ? peopleData.size() : 0;
    }

    public void setData(ArrayList<PeopleProgressData> peopleData){
        this.peopleData = peopleData;
        // Full refresh, because the new list may differ in size and order from the old one.
        notifyDataSetChanged();
    }

    /**
     * Item填充内容布局
     */
    public class PeopleHolder extends RecyclerView.ViewHolder {

        private final TextView tv_company_brand;

        /**
         * Stays -1 until the first bind, so a tap on a never-bound holder does nothing.
         */
        private int currentPosition = -1;

        public PeopleHolder(View itemView) {
            super(itemView);
            tv_company_brand = (TextView)itemView.findViewById(R.id.tv_company_brand);

            itemView.setOnClickListener(view -> {

                if(currentPosition >= 0 && mOnItemClickListener != null) {
                    // Reads the item from the adapter's current list at tap time, so it follows
                    // any later setData.
                    mOnItemClickListener.onClick(peopleData.get(currentPosition));
                }

            });

        }

        public void setPosition(int position){
            // Stored first so the click handler uses the same index that this bind displays.
            currentPosition = position;

            PeopleProgressData data = peopleData.get(position);

            tv_company_brand.setText(data.name);
        }
    }

    public interface OnItemClickListener {
        void onClick(PeopleProgressData data);
    }

    /**
     * Passing null turns click reporting off again.
     */
    public void setmOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }
}
