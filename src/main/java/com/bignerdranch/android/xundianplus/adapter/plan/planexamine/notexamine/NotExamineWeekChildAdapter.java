/*
 * Lists PlanExamineWeekPlanData entries: each row has a radio button showing zhouDay and a nested
 * RecyclerView built from the entry's day list through NotExamineWeekCCAdapter. Each row's
 * selection follows preIsSelected until a radio button in this adapter is clicked. After that,
 * rows keep their own isSelected. Tapping the row body flips closeOrOpen and rebinds that row to
 * show or hide the nested list. Tapping the radio flips isSelected and rebinds all rows, which
 * rebuilds each nested adapter with the new selection. Expand and selection state live on the data
 * objects, so they survive view recycling.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.planexamine.notexamine;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExamineWeekPlanData;

import java.util.ArrayList;

public class NotExamineWeekChildAdapter extends RecyclerView.Adapter<NotExamineWeekChildAdapter.NotExamineWeekHolder> {

    private Activity mActivity;
    private ArrayList<PlanExamineWeekPlanData> zhouJihua;
    private boolean preIsSelected;//月计划如果是选中状态，此状态也为true
    /**
     * Passed unchanged to each nested adapter. When it equals "HasExamineFragment", the radio
     * button's drawable is removed in the holder constructor.
     */
    private String myFFlag = "";

    public NotExamineWeekChildAdapter(Activity mActivity, ArrayList<PlanExamineWeekPlanData> zhouJihua,
                                      boolean preIsSelected, String myFFlag) {
        this.mActivity = mActivity;
        this.zhouJihua = zhouJihua;
        this.preIsSelected = preIsSelected;
        this.myFFlag = myFFlag;
    }

    @Override
    public NotExamineWeekHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return new NotExamineWeekHolder(LayoutInflater.from(mActivity).
                inflate(R.layout.recyclerview_examine_week_child_item, viewGroup, false));
    }

    private int selectPosition = -2;

    @Override
    public void onBindViewHolder(NotExamineWeekHolder viewHolder, int i) {
        viewHolder.setPosition(i);
    }

    @Override
    public int getItemCount() {
        return zhouJihua != null ? zhouJihua.size() : 0;
    }

    /**
     * Adapter-wide marker, not per row. It is set in onClick and never cleared in this class. Once
     * set, setPosition stops overwriting isSelected from preIsSelected for every row, not only the
     * clicked one.
     */
    private String myFlag = "";

    class NotExamineWeekHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final RecyclerView rc_examine_week_cc;
        private final RadioButton rb_week;
        private final LinearLayout ll_content;
        /**
         * Stored on each bind so onClick reads the entry this recycled holder currently shows. It
         * stays -1 until the first bind.
         */
        private int currentPosition = -1;

        public NotExamineWeekHolder(View view) {
            super(view);
            rc_examine_week_cc = view.findViewById(R.id.rc_examine_week_cc);
            rb_week = view.findViewById(R.id.rb_week);
            ll_content = view.findViewById(R.id.ll_content);

            // One listener serves both views; onClick tells them apart by view id.
            rb_week.setOnClickListener(this);
            ll_content.setOnClickListener(this);

            // Only the radio's drawable is removed here; its click listener stays attached, so
            // tapping the text still toggles selection.
            if ("HasExamineFragment".equals(myFFlag)) {
                rb_week.setButtonDrawable(null);
            }
        }

        public void setPosition(int i) {
            currentPosition = i;
            PlanExamineWeekPlanData planExamineData = zhouJihua.get(i);
            if (planExamineData != null) {
                rb_week.setText(planExamineData.zhouDay);

                if (!"点击了子控件".equals(myFlag)) {//未点击过子控件时，选中状态同步月计划是否选中
                    if (preIsSelected) {
                        planExamineData.isSelected = true;
                    } else {
                        planExamineData.isSelected = false;
                    }
                }
                rb_week.setChecked(planExamineData.isSelected);

                // A new layout manager and nested adapter are made on every bind. This is how a
                // changed isSelected reaches the day rows: the nested adapter is built from the
                // value set just above.
                rc_examine_week_cc.setLayoutManager(new LinearLayoutManager(mActivity));
                NotExamineWeekCCAdapter notExamineWeekCCAdapter = new NotExamineWeekCCAdapter(mActivity,
                        planExamineData.day, planExamineData.isSelected, myFFlag);
                rc_examine_week_cc.setAdapter(notExamineWeekCCAdapter);
                rc_examine_week_cc.setItemAnimator(null);

                if (planExamineData.closeOrOpen) {
                    rc_examine_week_cc.setVisibility(View.VISIBLE);
                } else {
                    rc_examine_week_cc.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View view) {
            // currentPosition comes from the last setPosition call on this holder.
            PlanExamineWeekPlanData planExamineData = zhouJihua.get(currentPosition);
            if (planExamineData == null) {
                return;
            }
            switch (view.getId()) {
                case R.id.ll_content:
                    if (planExamineData.closeOrOpen) {
                        planExamineData.closeOrOpen = false;
                    } else {
                        planExamineData.closeOrOpen = true;
                    }
                    // Rebinding only this row is enough, because setPosition reapplies the
                    // visibility from closeOrOpen.
                    notifyItemChanged(currentPosition);
                    break;

                case R.id.rb_week:
                    // The marker is set before toggling, so the rebind keeps the toggled value
                    // instead of resetting it from preIsSelected. Example: preIsSelected is true
                    // and row 1 is clicked. Row 1 becomes false, the other rows stay true, and all
                    // keep those values on later binds.
                    myFlag = "点击了子控件";
                    if (planExamineData.isSelected) {
                        planExamineData.isSelected = false;
                    } else {
                        planExamineData.isSelected = true;
                    }
                    // All rows are rebound, not just this one, so every row now runs setPosition
                    // with the marker set.
                    notifyDataSetChanged();
                    break;
            }
        }


    }
}
