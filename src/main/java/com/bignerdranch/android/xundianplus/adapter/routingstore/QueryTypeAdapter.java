/*
 * Shows a list of strings in a RecyclerView, one per row, each in a single text view. Tapping a
 * row hands that row's displayed text to the registered click listener. setData swaps in a new
 * list and redraws every row.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

import java.util.ArrayList;

public class QueryTypeAdapter extends RecyclerView.Adapter<QueryTypeAdapter.TypeHolder> {


    /**
     * The constructor and setData store the caller's list reference as it is, so later changes the
     * caller makes to that list appear on the next rebind.
     */
    private ArrayList<String> jsonArray2 = new ArrayList<>();

    private  Activity mActivity;
    public QueryTypeAdapter(ArrayList<String> json2, Activity activity) {
        jsonArray2 = json2;
        mActivity = activity;
    }




    @Override
    public TypeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(mActivity);
        return new TypeHolder(layoutInflater.inflate(R.layout.recyclerview_company_brands_item, parent, false));
    }

    @Override
    public void onBindViewHolder(TypeHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before any data arrives.
        if (jsonArray2 != null && jsonArray2.size() > 0) {
            return jsonArray2.size();
        }
        return 0;
    }



    public void setData(ArrayList<String> json2) {
        jsonArray2 = json2;
        notifyDataSetChanged();
    }


    class TypeHolder extends RecyclerView.ViewHolder {
        private final TextView tv_company_brand;


        public TypeHolder(View itemView) {

            super(itemView);
            tv_company_brand = itemView.findViewById(R.id.tv_company_brand);


            // The listener is looked up at click time and gets the text shown in the row, not a
            // position; with no listener set, a tap does nothing.
            itemView.setOnClickListener(v -> {
                /**
                 * 接口回调
                 */
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onClick(tv_company_brand.getText().toString());
                }

            });

        }

        public void setPosition(int position) {
            // Appending "" turns a null entry into the text "null" instead of failing in setText.
            tv_company_brand.setText(jsonArray2.get(position) + "");
        }


    }


    /**
     * 定义点击的接口
     */

    public interface OnItemClickListener {
        void onClick(String s);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setmOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

}
