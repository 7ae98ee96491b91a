/*
 * Lists leave requests for review in a RecyclerView, in a mode chosen by the flag string passed to
 * the constructor. setData replaces the list and redraws it. Each bind runs HasHolder.setPosition,
 * which switches between agree/disagree buttons and a status label, builds the name line and the
 * date text, and fills a nested grid of the three reviewers. The holder also remembers the bound
 * row and position, so that button taps can report the request id to the OnBtnClickListener
 * registered through setmOnBtnClickListener. In the reviewed mode, tapping a rejected row opens a
 * dialog that shows the stored reason.
 */
package com.bignerdranch.android.xundianplus.adapter.askworkleave.examine;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.attendance.examine.AttendanceExamineChildAdapter;
import com.bignerdranch.android.xundianplus.comm.AlertDialog;
import com.bignerdranch.android.xundianplus.model.askworkleave.examine.AskForLeaveNData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;

public class AskForLeaveExamineAdapter extends RecyclerView.Adapter<AskForLeaveExamineAdapter.HasHolder> {

    /**
     * Selects the row mode. "AskForLeaveNotExamineFragment" shows the agree/disagree buttons; any
     * other value shows the status label. "AskForLeaveHasExamineFragment" also enables the reason
     * dialog.
     */
    private String flag;
    private Activity mActivity;
    private ArrayList<AskForLeaveNData> mAskForLeaveNDataS;
    /**
     * Optional: while it is null, button taps are ignored.
     */
    private OnBtnClickListener mOnBtnClickListener;

    public AskForLeaveExamineAdapter(Activity activity,String _flag) {
        mActivity = activity;
        flag = _flag;
    }

    @Override
    public HasHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HasHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_attendance_examine_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HasHolder holder, int position) {
        holder.setPosition(position);
    }

    public void setData(ArrayList<AskForLeaveNData> mAskForLeaveNData) {
        mAskForLeaveNDataS = mAskForLeaveNData;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mAskForLeaveNDataS != null ? mAskForLeaveNDataS.size() : 0;
    }


    public class HasHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        /**
         * The row last bound to this holder. onClick and the row's dialog listener read it when
         * the tap happens.
         */
        private AskForLeaveNData mData;
        private int currentPosition;
        private final LinearLayout recyclerview_AE_item;
        private final TextView tv_name;
        private final TextView tv_content;
        private final RecyclerView rc_people;
        private final TextView tv_state;
        private final TextView tv_examine_agree;
        private final TextView tv_examine_disagree;

        public HasHolder(View itemView) {
            super(itemView);
            recyclerview_AE_item = (LinearLayout) itemView.findViewById(R.id.recyclerview_attendance_examine_item);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            rc_people = (RecyclerView) itemView.findViewById(R.id.rc_people);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_examine_agree = (TextView) itemView.findViewById(R.id.tv_examine_agree);
            tv_examine_disagree = (TextView) itemView.findViewById(R.id.tv_examine_disagree);

            // The holder itself handles both buttons and tells them apart by view id in onClick.
            tv_examine_agree.setOnClickListener(this);
            tv_examine_disagree.setOnClickListener(this);
        }

        public void setPosition(int position) {
            // Saved so the button callbacks report the position this holder was last bound to.
            currentPosition=position;
            //请假管理，按钮
            if ("AskForLeaveNotExamineFragment".equals(flag)) {
                //请假管理，待审批
                tv_state.setVisibility(View.GONE);
                tv_examine_agree.setVisibility(View.VISIBLE);
                tv_examine_disagree.setVisibility(View.VISIBLE);
            } else {
                //已审批
                tv_state.setVisibility(View.VISIBLE);
                tv_examine_agree.setVisibility(View.GONE);
                tv_examine_disagree.setVisibility(View.GONE);
            }

            mData = mAskForLeaveNDataS.get(position);
            if (mData != null) {
                // When creates is empty, falls back to the part of created_at before the first
                // space, so "X Y" gives "X".
                if (TextUtils.isEmpty(mData.creates)) {
                    tv_name.setText((position + 1) + " " + mData.users_id_s.name +" "+mData.created_at.split(" ")[0]);
                }else{
                    tv_name.setText((position + 1) + " " + mData.users_id_s.name +" "+ mData.creates);
                }

                String strDate = "";
                // Both checks run in turn, so when both day fields are filled, the single-day text
                // built from an_shi_jian_dun replaces the multi-day text.
                if (!TextUtils.isEmpty(mData.an_tian_qing_jia)) {
                    //1.多天模式
                    strDate = PublicMethodUtils.getDateStr(mData.an_tian_qing_jia);
                }
                if (!TextUtils.isEmpty(mData.an_shi_jian_dun)) {
                    //2.单天模式
                    strDate = PublicMethodUtils.getDateCC(mData.an_shi_jian_dun);
                    // The morning and afternoon parts are appended independently, each only when
                    // its start time is set, so a row can show neither, one or both.
                    if (!TextUtils.isEmpty(mData.an_shi_jian_duan_shang_wu_kai_shi)) {
                        strDate = strDate + " 上午 "+mData.an_shi_jian_duan_shang_wu_kai_shi+"-"+mData.an_shi_jian_duan_shang_wu_jie_shu;
                    }
                    if (!TextUtils.isEmpty(mData.an_shi_jian_duan_xia_wu_kai_shi)) {
                        strDate = strDate + " 下午 "+mData.an_shi_jian_duan_xia_wu_kai_shi+"-"+mData.an_shi_jian_duan_xia_wu_jie_shu;
                    }
                }

                // strDate stays empty when neither day field is set, which leaves just the type
                // and reason.
                String content=strDate+mData.qing_jia_lei_xing+" "+mData.qing_jia_yuan_yin;
                tv_content.setText(content);

                //保存处理单子的状态
                if (mData.zhuang_tai_1 != null) {
                    mData.users_id_1_s.zhuang_tai = mData.zhuang_tai_1;
                }
                if (mData.zhuang_tai_2 != null) {
                    mData.users_id_2_s.zhuang_tai = mData.zhuang_tai_2;
                }
                if (mData.zhuang_tai_3 != null) {
                    mData.users_id_3_s.zhuang_tai = mData.zhuang_tai_3;
                }

                // The layout manager and child adapter are rebuilt on every bind so the nested
                // grid matches this row.
                rc_people.setLayoutManager(new GridLayoutManager(mActivity, 3));
                rc_people.setAdapter(new AttendanceExamineChildAdapter(mActivity, mData.users_id_1_s,mData.users_id_2_s, mData.users_id_3_s));

                //请假管理，已审批，查看不同意原因
                if (AskForLeaveExamineAdapter.this.flag.equals("AskForLeaveHasExamineFragment")) {
                    if ("不同意".equals(mData.qing_jia_zhuang_tai)) {
                        recyclerview_AE_item.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Shows bu_tong_yi_yuan_yin as the dialog message under the title
                                // "驳回原因". The confirm button's handler has an empty body.
                                new com.bignerdranch.android.xundianplus.comm.AlertDialog(mActivity).builder().setGone().setTitle("驳回原因").setMsg(mData.bu_tong_yi_yuan_yin).setPositiveButton("确定", new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                    }
                                }).show();
                            }
                        });
                    } else {
                        recyclerview_AE_item.setOnClickListener(null);
                    }
                }

                tv_state.setText(mData.qing_jia_zhuang_tai);
                // An empty status is shown blank. A status containing "不" or "待" gets the
                // hongse1_select color, and any other non-empty status gets the theme color.
                if (TextUtils.isEmpty(mData.qing_jia_zhuang_tai)) {
                    tv_state.setText("");
                } else {
                    tv_state.setText(mData.qing_jia_zhuang_tai);
                    if (mData.qing_jia_zhuang_tai.contains("不")||mData.qing_jia_zhuang_tai.contains("待")){
                        tv_state.setTextColor(mActivity.getResources().getColor(R.color.hongse1_select));
                    }else{
                        tv_state.setTextColor(mActivity.getResources().getColor(R.color.theme_color));
                    }
                }

            }
        }

        @Override
        public void onClick(View view) {
            // Taps before a listener is registered, or on a holder whose row was null, do nothing.
            // Otherwise the id is passed on as a string.
            if (mOnBtnClickListener!=null){
                switch (view.getId()) {
                    case R.id.tv_examine_agree:
                        if (mData!=null){
                            mOnBtnClickListener.onClickAgree(""+mData.id,currentPosition);
                        }
                        break;
                    case R.id.tv_examine_disagree:
                        if (mData!=null){
                            mOnBtnClickListener.onClickDisagree(""+mData.id,currentPosition);
                        }
                        break;
                }
            }
        }
    }

    /**
     * Can be set at any time, because onClick reads the field only when a tap happens.
     */
    public void setmOnBtnClickListener(OnBtnClickListener mOnBtnClickListener) {
        this.mOnBtnClickListener = mOnBtnClickListener;
    }

    /**
     * Both callbacks receive the request id as text and the adapter position the holder was last
     * bound to.
     */
    public interface OnBtnClickListener{
        void onClickAgree(String id,int position);
        void onClickDisagree(String id,int position);
    }
}
