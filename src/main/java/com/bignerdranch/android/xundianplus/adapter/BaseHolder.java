/*
 * Base view holder that binds annotated view fields on creation and records its adapter position
 * for subclasses.
 */
package com.bignerdranch.android.xundianplus.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bignerdranch.android.xundianplus.utils.DataUtils;

public class BaseHolder extends RecyclerView.ViewHolder{
    /**
     * -11 marks "no position yet" until setPosition runs.
     */
    protected int currentPositionB = -11;
    public BaseHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
    public  void setPosition(int  currentPositionB){
        this.currentPositionB=currentPositionB;
    }
    protected void settextView(String  getdata, TextView textView){
        // Delegates to DataUtils with the arguments swapped to (view, text).
        DataUtils.setTextView(textView,getdata);
    }
}
