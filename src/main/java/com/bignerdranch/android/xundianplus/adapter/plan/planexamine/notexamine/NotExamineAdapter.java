/*
 * Shows one expandable row per PlanExamineData entry, each with a checkable name and a nested week
 * list built from its jihua. Each bind creates a fresh NotExamineWeekAdapter that receives the
 * entry's isSelected and the screen flag, so checking a name and rebinding the row pushes that
 * selection down to the weeks. Expansion and selection live in the data objects (closeOrOpen,
 * isSelected). Clicks change those fields, and binding reads them back into the views. When myFlag
 * is "HasExamineFragment", the same layout is shown with the name's check drawable removed.
 */
package com.bignerdranch.android.xundianplus.adapter.plan.planexamine.notexamine;

import android.app.Activity;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.planexamine.PlanExamineData;

import java.util.ArrayList;

public class NotExamineAdapter extends RecyclerView.Adapter<NotExamineAdapter.NotExamineHolder> {
    private Activity mActivity;

    private ArrayList<PlanExamineData> planExamineData;
    /**
     * Screen flag that is handed to the nested adapters and compared with "HasExamineFragment" in
     * each holder's constructor. The adapter constructor sets it before any holder can be created.
     */
    private String myFlag = "";
    private int selectPosition = -1;
    public NotExamineAdapter(Activity mActivity,String myFlag) {
        this.mActivity = mActivity;
        this.myFlag = myFlag;
    }

    @NonNull
    @Override
    public NotExamineHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_plan_not_examine_item, viewGroup, false);

        return new NotExamineHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NotExamineHolder weekHolder, int i) {
        weekHolder.setPosition(i);
    }

    /**
     * Keeps the given list by reference; the click handlers change its elements in place.
     */
    public void setData(ArrayList<PlanExamineData> planExamineData) {
        this.planExamineData = planExamineData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (planExamineData != null) {
            return planExamineData.size();
        }
        return 0;
    }


    class NotExamineHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private final RecyclerView rc_week;
        private final ImageView iv_switch;
        private final RadioButton rb_username;
        private final RelativeLayout rc_content;
        private final View view_stand;
        private final LinearLayout ll_content;
        /**
         * Stays -1 until the first bind; onClick uses it to find this row's entry.
         */
        private int currentPosition = -1;


        public NotExamineHolder(@NonNull View itemView) {
            super(itemView);

            rc_week = itemView.findViewById(R.id.rc_week);
            iv_switch = itemView.findViewById(R.id.iv_switch);
            rb_username = itemView.findViewById(R.id.rb_username);
            rc_content = itemView.findViewById(R.id.rc_content);
            view_stand = itemView.findViewById(R.id.view_stand);
            ll_content = itemView.findViewById(R.id.ll_content);
            iv_switch.setOnClickListener(this);
            rb_username.setOnClickListener(this);
            rc_content.setOnClickListener(this);

            // Removing the drawable once per holder is enough, because myFlag does not change for
            // this adapter.
            if("HasExamineFragment".equals(myFlag)){
                rb_username.setButtonDrawable(null);
            }

        }


        public void setPosition(int position){

            currentPosition = position;
            PlanExamineData planExamineData1 = planExamineData.get(position);
            // A null entry leaves the holder's views as they were from its previous bind.
            if(planExamineData1 != null){
                rb_username.setText(planExamineData1.uname);
                rb_username.setChecked(planExamineData1.isSelected);
                ll_content.setVisibility(planExamineData1.closeOrOpen ? View.VISIBLE : View.GONE);
                // A new layout manager and week adapter are set on every bind, so the nested list
                // reflects the entry's current isSelected. For example, after the name is checked,
                // the new week adapter gets true and marks each week selected as it binds.
                rc_week.setLayoutManager(new LinearLayoutManager(mActivity));
                rc_week.setAdapter(new NotExamineWeekAdapter(mActivity, planExamineData1.jihua, planExamineData1.isSelected, myFlag));
                // view_stand is shown only under the last row; with 3 entries, only position 2
                // shows it.
                if(position == planExamineData.size() -1 ){
                    view_stand.setVisibility(View.VISIBLE);
                } else{
                    view_stand.setVisibility(View.GONE);
                }
            }

        }

        public void onClick(View v) {

            // Expanded state is kept in the data's closeOrOpen, which setPosition applies to
            // ll_content on every bind.
            PlanExamineData planExamineData1 = planExamineData.get(currentPosition);

            if(planExamineData1 == null){
                return;
            }
            switch (v.getId()){
                case R.id.iv_switch:
                case R.id.rc_content:
                    // Closing clears the flag at once but hides ll_content only after the posted
                    // delay, so the close animation plays on a visible view. Opening makes the
                    // view visible first so the open animation has something to draw.
                    if(planExamineData1.closeOrOpen){
                        planExamineData1.closeOrOpen = false;
                        Animation closeAnimation = AnimationUtils.loadAnimation(mActivity,R.anim.close_animation);
                        ll_content.startAnimation(closeAnimation);
                        //关闭延迟0.4s
                        Handler handler = new Handler();
                        Runnable runnable = new Runnable(){
                            @Override
                            public void run() {
                                ll_content.setVisibility(View.GONE);
                            }
                        };
                        handler.postDelayed(runnable, 400);
                    }else{
                        planExamineData1.closeOrOpen = true;
                        ll_content.setVisibility(View.VISIBLE);
                        Animation openAnimation = AnimationUtils.loadAnimation(mActivity,R.anim.open_animation);
                        ll_content.startAnimation(openAnimation);
                    }

                    break;
                case R.id.rb_username:
                    if(planExamineData1.isSelected){
                        planExamineData1.isSelected = false;
                    }else{
                        planExamineData1.isSelected = true;
                    }
                    // Rebinding this row rebuilds its week adapter with the new isSelected, which
                    // cascades to every week and, through them, to each day below.
                    notifyItemChanged(currentPosition);
                    break;
            }

        }

        //子项动画
        public void changeItemUI(){

            // Toggles ll_content by its current on-screen state rather than by closeOrOpen, and
            // leaves closeOrOpen unchanged, so the next bind of this row restores the state kept
            // in the data.
            if(ll_content != null){
                // isShown is also false when an ancestor view is hidden, and in that case this
                // takes the opening branch.
                if(ll_content.isShown()){
                    Animation closeAnimation = AnimationUtils.loadAnimation(mActivity,R.anim.close_animation);
                    ll_content.startAnimation(closeAnimation);
                    //关闭延迟0.4s
                    Handler handler = new Handler();
                    Runnable runnable = new Runnable(){
                        @Override
                        public void run() {
                            ll_content.setVisibility(View.GONE);
                        }
                    };
                    handler.postDelayed(runnable, 400);
                }else{
                    ll_content.setVisibility(View.VISIBLE);
                    Animation openAnimation = AnimationUtils.loadAnimation(mActivity,R.anim.open_animation);
                    ll_content.startAnimation(openAnimation);
                }
            }

        }



    }

}
