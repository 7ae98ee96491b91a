/*
 * Shows a list of people, each with a name and one of two status icons. setData swaps in a new
 * list and refreshes the view, and each holder binds the entry at its position.
 */
package com.bignerdranch.android.xundianplus.adapter.askworkleave;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.askworkleave.PeopleData;

import java.util.ArrayList;

public class AskWorkLeaveChildAdapter extends RecyclerView.Adapter<AskWorkLeaveChildAdapter.ChildHolder> {

    private Activity mActivity;
    /**
     * The list is kept by reference and stays null until setData is called; until then
     * getItemCount reports zero rows.
     */
    private ArrayList<PeopleData> mLists;

    public AskWorkLeaveChildAdapter(Activity mActivity) {
        this.mActivity = mActivity;
    }

    @Override
    public AskWorkLeaveChildAdapter.ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_attendance_examine_child, parent, false));
    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        holder.setPosition(position);
    }

    /**
     * The caller's list is used directly, so later changes to it appear only after another setData
     * or notify call.
     */
    public void setData(ArrayList<PeopleData> mLists) {
        this.mLists = mLists;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (mLists != null) {
            return mLists.size();
        } else {
            return 0;
        }
    }

    public class ChildHolder extends RecyclerView.ViewHolder {
        private final TextView tv_username;
        private final ImageView iv_state;
        private final ImageView iv_state_gray;

        public ChildHolder(View view) {
            super(view);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            iv_state = (ImageView) view.findViewById(R.id.iv_state);
            iv_state_gray = (ImageView) view.findViewById(R.id.iv_state_gray);
        }

        public void setPosition(int position) {
            PeopleData mData = mLists.get(position);
            if (mData != null) {
                tv_username.setText(mData.name);

                // Only "同意" shows iv_state; any other value, including null, shows iv_state_gray.
                // Both views are set on every bind, so exactly one is visible and a recycled row
                // does not keep its old icon.
                if ("同意".equals(mData.zhuang_tai)) {
                    iv_state.setVisibility(View.VISIBLE);
                    iv_state_gray.setVisibility(View.GONE);
                } else {
                    iv_state_gray.setVisibility(View.VISIBLE);
                    iv_state.setVisibility(View.GONE);
                }
            }
        }
    }
}
