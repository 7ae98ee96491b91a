/*
 * Base RecyclerView adapter holding a raw item list plus a photo quota: num is the allowed count,
 * yi_num the taken count, and up_view writes the difference into a caller-supplied label.
 */
package com.bignerdranch.android.xundianplus.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;

import java.util.ArrayList;

public class BaseAdapter extends RecyclerView.Adapter<BaseHolder>{
    protected BaseActivity mBaseActivity;
    protected ArrayList mlists;
    public int num;//理论图片数量
    public int yi_num=0;//已拍图片数量
    public TextView tv_common_style;
    public  BaseAdapter(Activity activity) {
        this.mBaseActivity = (BaseActivity) activity;
        mlists = new ArrayList();
    }
    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // Binding is left to the holder, which reads its own item from mlists.
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        if (mlists != null){
            return mlists.size();
        }else {
            return 0;
        }
    }
    /**
     * Must run before up_view, yi_num_jia or yi_num_jian take visible effect, since it supplies
     * the label; yi_num is not reset here.
     */
    public  void  setData(ArrayList mlists,int num,TextView tv_common_style){
        this.num=num;
        this.mlists=mlists;
        this.tv_common_style=tv_common_style;
        up_view();
        notifyDataSetChanged();
    }
    public  void  up_view(){
        // Example: num 9 and yi_num 3 show 6 in the label; a negative result leaves the label as
        // it was.
        int ke_pai_num = (num - yi_num);
        if (ke_pai_num>=0){
            tv_common_style.setText("现场采集照片("+ ke_pai_num +")");
        }
    }
    public void  yi_num_jia(){
        yi_num++;
    }
    public void  yi_num_jian(){
        yi_num--;
    }
}
