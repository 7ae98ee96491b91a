/*
 * Adapter for a week list whose getItemCount returns 0, so RecyclerView never asks it to create or
 * bind a row; the holder keeps no views and its setPosition has an empty body.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.planexamine.haveexamine;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bignerdranch.android.xundianplus.R;

public class HaveExamineWeekAdapter extends RecyclerView.Adapter<HaveExamineWeekAdapter.WeekHolder> {
    private Activity mActivity;

    @NonNull
    @Override
    public WeekHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_examined_week_item, viewGroup, false);

        return new WeekHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull WeekHolder weekHolder, int i) {

        // Forwards the position to the holder, whose setPosition does nothing with it.
        weekHolder.setPosition(i);

    }

    @Override
    public int getItemCount() {
        // A fixed zero, independent of any data.
        return 0;
    }


    public class WeekHolder extends RecyclerView.ViewHolder{

        public WeekHolder(@NonNull View itemView) {
            super(itemView);


        }

        public void setPosition(int position){


        }


    }



}
