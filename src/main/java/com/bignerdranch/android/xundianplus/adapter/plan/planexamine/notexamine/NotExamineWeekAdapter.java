/*
 * Binds the weeks of one entry: each row shows the week number with a check button and holds a
 * nested day list built from zhouJihua. Rows take their checked state from the parent's isSelected
 * until any week's button in this adapter is tapped; from then on each week keeps its own
 * isSelected. Tapping the row body toggles the week's closeOrOpen, and the rebind shows or hides
 * the nested list to match.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.planexamine.notexamine;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExaminePlanData;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;

import java.util.ArrayList;

public class NotExamineWeekAdapter extends RecyclerView.Adapter<NotExamineWeekAdapter.NotExamineWeekHolder> {
    private Activity mActivity;
    private ArrayList<PlanExaminePlanData> jihua;
    /**
     * The parent entry's checked state when this adapter was built. It is copied onto every week
     * as the week binds, as long as myFlag is still empty.
     */
    private boolean preIsSelected;
    /**
     * The parent's screen flag, used to hide the check drawable and passed on to each day adapter.
     */
    private String myFFlag = "";
    private int selectePosition = -2;
    private String myFlag = "";//记录是被什么事件触发了

    public NotExamineWeekAdapter(Activity mActivity, ArrayList<PlanExaminePlanData> jihua, boolean isSelected, String myFFlag) {
        this.mActivity = mActivity;
        this.jihua = jihua;
        this.preIsSelected = isSelected;
        this.myFFlag = myFFlag;
    }

    @NonNull
    @Override
    public NotExamineWeekHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_examine_week_item, viewGroup, false);

        return new NotExamineWeekHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final NotExamineWeekHolder weekHolder, int i) {

        weekHolder.setPosition(i);
    }

    @Override
    public int getItemCount() {
        if (jihua != null) {
            return jihua.size();
        }
        return 0;
    }


    class NotExamineWeekHolder extends RecyclerView.ViewHolder implements  View.OnClickListener {
        private final LinearLayout ll_content;
        private final RecyclerView rc_week_child;
        private final RadioButton rb_week;
        private int currentPosition = -1;

        public NotExamineWeekHolder(@NonNull View itemView) {
            super(itemView);
            ll_content = itemView.findViewById(R.id.ll_content);
            rc_week_child = itemView.findViewById(R.id.rc_week_child);
            rb_week = itemView.findViewById(R.id.rb_week);
            rb_week.setOnClickListener(this);
            ll_content.setOnClickListener(this);
            if ("HasExamineFragment".equals(myFFlag)) {
                rb_week.setButtonDrawable(null);
            }
        }

        public void setPosition(int position) {

            PlanExaminePlanData planExaminePlanData1 = jihua.get(position);
            currentPosition = position;
            if (planExaminePlanData1 != null) {
                rb_week.setText("" + planExaminePlanData1.zhou + " 周");
                // Example: with the parent checked and no week tapped, every week that binds gets
                // isSelected true. After one week's button is tapped, myFlag keeps the marker for
                // the rest of this adapter's life, and binds keep each week's own value. A parent
                // rebind creates a new adapter whose myFlag is empty again, so preIsSelected is
                // re-applied.
                if (!"点击了子控件".equals(myFlag)) {
                    if (preIsSelected) {
                        planExaminePlanData1.isSelected = true;
                    } else {
                        planExaminePlanData1.isSelected = false;
                    }
                }
                rb_week.setChecked(planExaminePlanData1.isSelected);
                rc_week_child.setLayoutManager(new LinearLayoutManager(mActivity));
                // The day adapter is rebuilt on each bind with this week's current isSelected, so
                // a week's selection cascades to its days in the same way.
                rc_week_child.setAdapter(new NotExamineWeekChildAdapter(mActivity, planExaminePlanData1.zhouJihua, planExaminePlanData1.isSelected, myFFlag));
                // With no item animator, changes in the nested list are drawn without
                // RecyclerView's default change animations.
                rc_week_child.setItemAnimator(null);
                if (planExaminePlanData1.closeOrOpen) {
                    rc_week_child.setVisibility(View.VISIBLE);
                } else {
                    rc_week_child.setVisibility(View.GONE);
                }

            }

        }


        @Override
        public void onClick(View v) {
            PlanExaminePlanData planExaminePlanData1 = jihua.get(currentPosition);
            if (planExaminePlanData1 == null) {
                return;
            }
            switch (v.getId()) {
                case R.id.rb_week:
                    // The marker must be set before the redraw; otherwise setPosition would
                    // overwrite the tapped value with preIsSelected.
                    myFlag = "点击了子控件";
                    if (planExaminePlanData1.isSelected) {
                        planExaminePlanData1.isSelected = false;
                    } else {
                        planExaminePlanData1.isSelected = true;
                    }
                    // The whole list is redrawn, not only this row. The other weeks keep their
                    // values because the marker is now set.
                    notifyDataSetChanged();
                    break;
                case R.id.ll_content:
                    MyAppLoggerUtils.syso("点击了》》》" + currentPosition);
                    if (planExaminePlanData1.closeOrOpen) {
                        planExaminePlanData1.closeOrOpen = false;
                    } else {
                        planExaminePlanData1.closeOrOpen = true;
                    }
                    // Only this row is rebound, which applies the new closeOrOpen to the
                    // visibility of rc_week_child.
                    notifyItemChanged(currentPosition);
                    break;
            }
        }



    }


}
