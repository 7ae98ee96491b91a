/*
 * Shows attendance review requests for supplementary or added sign records, each with up to three
 * approvers, in two modes chosen by the flag string. The pending mode shows agree and disagree
 * buttons. The reviewed mode, selected by the value "HasExamineFragment", shows the final state
 * and lets a rejected row open a dialog with the rejection reason. Each bind copies the per-level
 * approval states into the matching approver objects and builds a fresh three-column
 * AttendanceExamineChildAdapter over them. Button taps go, with the bound record and a fixed
 * opinion string, to the listener set through setmOnClickBtnListener.
 */
package com.bignerdranch.android.xundianplus.adapter.attendance.examine;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.AlertDialog;
import com.bignerdranch.android.xundianplus.model.attendance.examine.AttendanceExamineNotData;
import com.bignerdranch.android.xundianplus.utils.DataUtils;

import java.util.ArrayList;

/**
 *选中的界面 补签t或者加签t数据 的适配器
 */
public class AttendanceExamineAdapter extends RecyclerView.Adapter<AttendanceExamineAdapter.AttendanceExamineHolder> {

    private Activity mActivtiy;
    /**
     * Set only by the two-argument constructor and compared against "HasExamineFragment" on every
     * bind.
     */
    private String flag;
    private ArrayList<AttendanceExamineNotData> mDatas;
    /**
     * Optional; the agree and disagree buttons do nothing while it is null.
     */
    private OnClickBtnListener mOnClickBtnListener;

    public AttendanceExamineAdapter(Activity activity) {
        this.mActivtiy = activity;
    }

    public AttendanceExamineAdapter(Activity activity,String flag) {
        this.mActivtiy = activity;
        this.flag = flag;
    }

    @Override
    public AttendanceExamineHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new AttendanceExamineHolder(LayoutInflater.from(mActivtiy).inflate(R.layout.recyclerview_attendance_examine_item,parent,false));
    }

    public void setData(ArrayList<AttendanceExamineNotData> mDatas){
        // Keeps the caller's list reference and rebinds every row.
        this.mDatas = mDatas;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(AttendanceExamineHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return mDatas != null ? mDatas.size() : 0;
    }

    public class AttendanceExamineHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Stays -1 until the first bind, and onClick ignores taps while it is negative.
         */
        private int currentPosition = -1;
        private final TextView tv_name;
        private final TextView tv_content;
        private final TextView tv_examine_agree;
        private final TextView tv_examine_disagree;
        private final RecyclerView rc_people;
        private final TextView tv_state;
        private final LinearLayout recyclerview_attendance_examine_item;

        public AttendanceExamineHolder(View itemView) {
            super(itemView);
            recyclerview_attendance_examine_item = itemView.findViewById(R.id.recyclerview_attendance_examine_item);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_examine_agree = itemView.findViewById(R.id.tv_examine_agree);
            tv_examine_disagree = itemView.findViewById(R.id.tv_examine_disagree);
            rc_people = itemView.findViewById(R.id.rc_people);
            tv_state = itemView.findViewById(R.id.tv_state);

            tv_examine_agree.setOnClickListener(this);
            tv_examine_disagree.setOnClickListener(this);
        }

        public void setPosition(int position) {
            // Remembered so the shared click handler acts on the record this row currently shows.
            this.currentPosition = position;
            final AttendanceExamineNotData mData = mDatas.get(position);
            Log.i("巡店", mData.state + "|" + mData.bo_hui);
            if (mData != null) {
                //没通过处理中的驳回，可以点击查看驳回原因
                if(flag.equals("HasExamineFragment")){
                    if(mData.state.contains("驳回")){
                        recyclerview_attendance_examine_item. setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The final local captures this bind's record, so the dialog shows
                                // the reason of the record bound at the time of the click.
                                new AlertDialog(mActivtiy).builder().setGone().setTitle("驳回原因").setMsg(mData.bo_hui)
                                        .setPositiveButton("确定", new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).show();
                            }
                        });
                    }else{
                        recyclerview_attendance_examine_item.setOnClickListener(null);
                    }
                }

                // Each non-null level state is written into the matching approver object, because
                // the child adapter reads only UserInfo.zhuang_tai to pick its mark; this changes
                // the records held in mDatas.
                if (mData.zhuang_tai_1 != null) {
                    mData.users_id_1_s.zhuang_tai = mData.zhuang_tai_1;
                }
                if (mData.zhuang_tai_2 != null) {
                    mData.users_id_2_s.zhuang_tai = mData.zhuang_tai_2;
                }
                if (mData.zhuang_tai_3 != null) {
                    mData.users_id_3_s.zhuang_tai = mData.zhuang_tai_3;
                }
                // A new grid manager and child adapter are created on every bind; three columns
                // match the child's fixed count of three cells.
                rc_people.setLayoutManager(new GridLayoutManager(mActivtiy, 3));
                rc_people.setAdapter(new AttendanceExamineChildAdapter(mActivtiy, mData.users_id_1_s, mData.users_id_2_s, mData.users_id_3_s));

                // Only type "签到" gets the sign-in label, and every other type, null included, gets
                // the sign-out label. An empty address clears the text instead of showing a bare
                // label.
                if("签到".equals(mData.type)){
                    tv_content.setText("签到地址：" + mData.gps_addr);
                    if(TextUtils.isEmpty(mData.gps_addr)){
                        tv_content.setText("");
                    }
                }else{
                    tv_content.setText("签退地址：" + mData.gps_addr);
                    if(TextUtils.isEmpty(mData.gps_addr)){
                        tv_content.setText("");
                    }
                }

                // Pending mode shows both buttons and hides the state, and reviewed mode does the
                // reverse and shows the state text.
                if(!flag.equals("HasExamineFragment")){
                    tv_examine_agree.setVisibility(View.VISIBLE);
                    tv_examine_disagree.setVisibility(View.VISIBLE);
                    tv_state.setVisibility(View.GONE);
                }else{
                    if(flag.equals("HasExamineFragment")){
                        tv_state.setText(mData.state);
                        tv_examine_agree.setVisibility(View.GONE);
                        tv_examine_disagree.setVisibility(View.GONE);
                        tv_state.setVisibility(View.VISIBLE);
                    }
                }
                // Suffix placed after the row number, chosen from the state text.
                String isAdd = ""; //补t=>补，加t=>加
                if(!TextUtils.isEmpty(mData.state)){
                    if(mData.state.contains("驳回")){
                        // A state containing "驳回" is drawn in the red color and any other
                        // non-empty state in the theme color; an empty state leaves the color from
                        // the previous bind.
                        tv_state.setTextColor(mActivtiy.getResources().getColor(R.color.hongse1_select));
                    }else{
                        tv_state.setTextColor(mActivtiy.getResources().getColor(R.color.theme_color));
                    }
                    // "补" is tested first, so a state containing both characters gets ".(补)".
                    if(mData.state.contains("补")){
                        isAdd = ".(补)";
                    }else if(mData.state.contains("加")){
                        isAdd = ".(加)";
                    }
                }
                // The row number is one-based. Example: position 2 with a state containing "补"
                // gives "3.(补)", then the user's name and created_at formatted by
                // DataUtils.getYearAndMonth, then the time on a second, indented line.
                tv_name.setText((position+ 1 ) + isAdd + mData.users_id_s.name + "   " + DataUtils.getYearAndMonth(mData.created_at) + "\n" +"    "+ mData.time);
            }
        }


        @Override
        public void onClick(View v) {
            // A tap acts only after a bind, with a list present and a non-null record at the bound
            // position.
            if(currentPosition> -1){
                if(mDatas != null){
                    if(mDatas.get(currentPosition)!= null){
                        switch (v.getId()){
                            case R.id.tv_examine_agree:
                                if(mOnClickBtnListener != null){
                                    // The opinion string is fixed for each button: "同意" for agree
                                    // and "不同意" for disagree.
                                    mOnClickBtnListener.agree(mDatas.get(currentPosition),"同意");
                                }
                                break;
                            case R.id.tv_examine_disagree:
                                if(mOnClickBtnListener != null){
                                    mOnClickBtnListener.disAgree(mDatas.get(currentPosition),"不同意");
                                }
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the hosting screen to act on a review decision for one record.
     */
    public interface OnClickBtnListener{
        void agree(AttendanceExamineNotData mData, String opinion);
        void disAgree(AttendanceExamineNotData mData , String opinion);
    }
    public void setmOnClickBtnListener(OnClickBtnListener mOnClickBtnListener){
        this.mOnClickBtnListener = mOnClickBtnListener;
    }

}
