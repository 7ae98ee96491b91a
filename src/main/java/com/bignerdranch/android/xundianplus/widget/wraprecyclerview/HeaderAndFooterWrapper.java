/*
 * Positions 0 to n-1 go to the inner adapter, and the positions after them go to footer views in
 * insertion order. Each footer gets view type 200000 plus its index, which onCreateViewHolder maps
 * back to the view, so inner view types must stay below 200000. Footers are wrapped as they are
 * and never bound.
 */
package com.bignerdranch.android.xundianplus.widget.wraprecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 包装一个RecyclerView.Adapter，在它的条目后面加上底部视图；内部条目的位置不变
 */
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int BASE_ITEM_TYPE_FOOTER = 200000;

    private RecyclerView.Adapter mInnerAdapter;
    private ArrayList<View> mFootViews = new ArrayList<>();

    public HeaderAndFooterWrapper(RecyclerView.Adapter adapter) {
        mInnerAdapter = adapter;
    }

    public void addFootView(View view) {
        mFootViews.add(view);
    }

    private int getRealItemCount() {
        return mInnerAdapter.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position >= getRealItemCount()) {
            // With 5 inner items, position 6 is footer index 1 and type 200001, built from
            // mFootViews.get(1).
            return BASE_ITEM_TYPE_FOOTER + position - getRealItemCount();
        }
        return mInnerAdapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= BASE_ITEM_TYPE_FOOTER) {
            // The footer View itself becomes the item view, so each footer has one holder and
            // needs no inflation.
            return new RecyclerView.ViewHolder(mFootViews.get(viewType - BASE_ITEM_TYPE_FOOTER)) {
            };
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Footer positions skip binding because their views are fixed.
        if (position < getRealItemCount()) {
            mInnerAdapter.onBindViewHolder(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getRealItemCount() + mFootViews.size();
    }
}
