/*
 * Binds the day entries of a week: each row shows a time range, a store label built from three
 * fields, a status caption and a check button. The checked state follows the preIsSelected passed
 * in until a row's button is tapped; after that, each entry keeps its own isSelected, the same
 * scheme the week adapter uses. Rows whose status contains "驳回" become clickable and open a dialog
 * showing the entry's bo_hui_yi_jian. All other rows have their click listener removed.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.planexamine.notexamine;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.AlertDialog;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExamineWeekDayPlanData;

import java.util.ArrayList;

public class NotExamineWeekCCAdapter extends RecyclerView.Adapter<NotExamineWeekCCAdapter.NotExamineWeekHolder> {
    private Activity mActivity;
    /**
     * Kept by reference; taps change isSelected on these entries in place.
     */
    private ArrayList<PlanExamineWeekDayPlanData> day;
    private boolean preIsSelected;
    private String myFFlag = "";
    private int selectPosition = -2;
    private String myFlag = "";//记录是被什么事件触发了



    public NotExamineWeekCCAdapter(Activity mActivity, ArrayList<PlanExamineWeekDayPlanData> day, boolean preIsSelected, String myFFlag) {
        this.mActivity = mActivity;
        this.day = day;
        this.preIsSelected = preIsSelected;
        this.myFFlag = myFFlag;
    }

    @NonNull
    @Override
    public NotExamineWeekHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_examine_week_cc_item, viewGroup, false);

        return new NotExamineWeekHolder(view);
    }



    @Override
    public void onBindViewHolder(@NonNull final NotExamineWeekHolder weekHolder, int i) {

        weekHolder.setPosition(i);

    }

    @Override
    public int getItemCount() {

        if(day != null){
            return day.size();
        }
        return 0;
    }


    class NotExamineWeekHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {

        private final RadioButton rb_head;
        private final TextView tv_content_dis;
        private final LinearLayout recyclerview_examine_week_cc_item;
        private int currentPosition = -1;
        private final TextView tv_time;
        private final TextView tv_content;

        public NotExamineWeekHolder(@NonNull View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_content = itemView.findViewById(R.id.tv_content);
            rb_head = itemView.findViewById(R.id.rb_head);
            tv_content_dis = itemView.findViewById(R.id.tv_content_dis);
            // The row container is looked up by the id recyclerview_examine_week_cc_item_yishenhe,
            // which differs from the field name.
            recyclerview_examine_week_cc_item = itemView.findViewById(R.id.recyclerview_examine_week_cc_item_yishenhe);
            // rb_head is the only view that uses this holder as its listener; the row container
            // gets its own listener on each bind in setPosition.
            rb_head.setOnClickListener(this);
            if ("HasExamineFragment".equals(myFFlag)) {
                rb_head.setButtonDrawable(null);
            }

        }


        public void setPosition(int position){

            currentPosition = position;

            PlanExamineWeekDayPlanData planExamineWeekDayPlanData = day.get(position);
            if(planExamineWeekDayPlanData != null){
                // The final local lets the anonymous listener capture the entry bound at this
                // moment.
                final PlanExamineWeekDayPlanData mData =planExamineWeekDayPlanData;
                // zhuang_tai is used here before the emptiness check below, so a null status
                // is skipped at this point.
                if(planExamineWeekDayPlanData.zhuang_tai != null && planExamineWeekDayPlanData.zhuang_tai.contains("驳回")){
                    recyclerview_examine_week_cc_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The dialog has the title "驳回原因", the entry's bo_hui_yi_jian as its
                            // message, and a "确定" button whose handler body is empty.
                            new AlertDialog(mActivity).builder().setGone().setTitle("驳回原因").setMsg(mData.bo_hui_yi_jian).setPositiveButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                }
                            }).show();
                        }
                    });
                } else {
                    // recycled views must not keep the listener of a previous rejected item
                    recyclerview_examine_week_cc_item.setOnClickListener(null);
                }
                // Joins start and end with a dash; for example, "09:00" and "10:30" show as
                // "09:00-10:30".
                tv_time.setText(planExamineWeekDayPlanData.kai_shi_time + "-" + planExamineWeekDayPlanData.jie_shu_time);
                // Joins brand, store number and store name with dashes, in that order.
                String content_tip = planExamineWeekDayPlanData.mendian_pin_pai + "-" + planExamineWeekDayPlanData.mendian_hao + "-" + planExamineWeekDayPlanData.mendian_name;
                // Caption rules: a null or empty status and "待审核" both show nothing, "正常" shows
                // "已审核", and any other status, such as one containing "驳回", is shown as it is.
                if(!TextUtils.isEmpty(planExamineWeekDayPlanData.zhuang_tai)){
                    if(!"待审核".equals(planExamineWeekDayPlanData.zhuang_tai)){
                        if(!"正常".equals(planExamineWeekDayPlanData.zhuang_tai)){
                            tv_content_dis.setText(planExamineWeekDayPlanData.zhuang_tai);
                        }else{
                            tv_content_dis.setText("已审核");
                        }
                    } else{
                        tv_content_dis.setText("");
                    }
                }
                else {
                    tv_content_dis.setText("");
                }

                tv_content.setText(content_tip);
                // As in the week adapter: until a button in this adapter is tapped, every day that
                // binds takes preIsSelected, so checking the week checks all of its days.
                if (!"点击了子控件".equals(myFlag)) {
                    if (preIsSelected) {
                        planExamineWeekDayPlanData.isSelected = true;
                    } else {
                        planExamineWeekDayPlanData.isSelected = false;
                    }
                }
                rb_head.setChecked(planExamineWeekDayPlanData.isSelected);
            }
        }


        @Override
        public void onClick(View v) {

            PlanExamineWeekDayPlanData planExamineWeekDayPlanData1 = day.get(currentPosition);
            if(planExamineWeekDayPlanData1 != null){
                // This check always matches, since rb_head is the only view registered with this
                // listener.
                if ( v.getId() == R.id.rb_head) {
                    myFlag = "点击了子控件";
                    if (planExamineWeekDayPlanData1.isSelected) {
                        planExamineWeekDayPlanData1.isSelected = false;
                    } else {
                        planExamineWeekDayPlanData1.isSelected = true;
                    }
                }

                // Redraws every row. The other rows keep their values because the marker is set,
                // and the tapped row shows its toggled check.
                notifyDataSetChanged();


            }

        }


    }

}
