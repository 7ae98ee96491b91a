/*
 * Shows a list of leave requests in a RecyclerView, one row per AskWorkLeaveData. setData swaps in
 * the list and triggers a full redraw. Each bind goes through ChildHolder.setPosition, which reads
 * the row from the adapter's list and fills in the numbered name, a date-plus-reason line and a
 * colored status. It also fills a nested three-column grid with an AttendanceExamineChildAdapter
 * for the request's three people. Until setData receives a list, the adapter reports no rows.
 */
package com.bignerdranch.android.xundianplus.adapter.askworkleave;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.attendance.examine.AttendanceExamineChildAdapter;
import com.bignerdranch.android.xundianplus.model.askworkleave.AskWorkLeaveData;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class AskWorkLeaveNewAdapter extends RecyclerView.Adapter<AskWorkLeaveNewAdapter.ChildHolder> {

    private Activity mActivity;
    private ArrayList<AskWorkLeaveData> askWorkLeaveData;

    public AskWorkLeaveNewAdapter(Activity activity) {
        mActivity = activity;
    }


    @Override
    public ChildHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ChildHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_askwork_leave, parent, false));

    }

    @Override
    public void onBindViewHolder(ChildHolder holder, int position) {
        holder.setPosition(position);
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list appear only after
     * another setData or notify call.
     */
    public void setData(ArrayList<AskWorkLeaveData> askWorkLeaveData) {
        this.askWorkLeaveData = askWorkLeaveData;
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return askWorkLeaveData != null ? askWorkLeaveData.size() : 0;
    }

    /**
     * An inner (non-static) class, so it can read mActivity and the adapter's current list while
     * binding.
     */
    public class ChildHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_state;
        private final RecyclerView rc_people;
        private final TextView tv_content;
        private final TextView tv_calendar;
        public ChildHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_state = (TextView) itemView.findViewById(R.id.tv_state);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            rc_people = (RecyclerView) itemView.findViewById(R.id.rc_people);
            tv_calendar = (TextView) itemView.findViewById(R.id.tv_calendar);
            rc_people.setLayoutManager(new GridLayoutManager(mActivity, 3));

        }

        /**
         * Rebinds the row from scratch because holders are recycled. When the item at this
         * position is null, no view is touched, so the row keeps whatever the previous binding
         * left.
         */
        public void setPosition(int position) {
            final AskWorkLeaveData data = askWorkLeaveData.get(position);
            if (data!=null){
                tv_calendar.setText(PublicMethodUtils.getMonth(data.created_at));
                // Numbering starts at 1: position 0 with name A shows "1 A".
                tv_name.setText((position + 1)+" "+data.users_id_s.name);
                String strDate = "";
                // The literal text "null" counts as empty here, so such rows take the single-day
                // path.
                if (TextUtils.isEmpty(data.an_tian_qing_jia) || "null".equals(data.an_tian_qing_jia)) {
                    try {
                        //单天
                        JSONArray mJSONArray = new JSONArray(data.an_shi_jian_dun);
                        // Only the first element of the day array is used. The range shown depends
                        // on which fields are empty: no morning start gives only the afternoon
                        // range, no afternoon end gives only the morning range, otherwise both are
                        // shown.
                        if (TextUtils.isEmpty(data.an_shi_jian_duan_shang_wu_kai_shi)) {
                            strDate = mJSONArray.get(0).toString() + " 下午" + data.an_shi_jian_duan_xia_wu_kai_shi + "-" + data.an_shi_jian_duan_xia_wu_jie_shu;
                        } else {
                            if (TextUtils.isEmpty(data.an_shi_jian_duan_xia_wu_jie_shu)) {
                                strDate = mJSONArray.get(0).toString() + " 上午" + data.an_shi_jian_duan_shang_wu_kai_shi + "-" + data.an_shi_jian_duan_shang_wu_jie_shu;
                            } else {
                                strDate = mJSONArray.get(0).toString() + " 上午" + data.an_shi_jian_duan_shang_wu_kai_shi + "-" + data.an_shi_jian_duan_shang_wu_jie_shu +
                                        " 下午" + data.an_shi_jian_duan_xia_wu_kai_shi + "-" + data.an_shi_jian_duan_xia_wu_jie_shu;
                            }
                        }
                    } catch (Exception e) {
                        // A parse failure or an empty array lands here and leaves strDate empty,
                        // so the row shows only the type and reason.
                        MyAppLoggerUtils.syso("设置单天异常信息是》》" + e);
                    }
                } else {
                    //多天
                    try {
                        JSONArray mJSONArray = new JSONArray(data.an_tian_qing_jia);
                        for (int i = 0; i < mJSONArray.length(); i++) {
                            // Every day gets a trailing comma, so ["d1","d2"] gives "d1,d2,", and
                            // the leave type later follows directly after the last comma.
                            strDate += mJSONArray.get(i).toString() + ",";
                        }
                    } catch (Exception e) {
                        MyAppLoggerUtils.syso("设置多天异常信息是》》" + e);
                    }
                }
                // For example, strDate "d1,", type T and reason R give "d1,T R".
                tv_content.setText(strDate+data.qing_jia_lei_xing+" "+data.qing_jia_yuan_yin);
                // The color is set in both branches so a recycled row never keeps the previous
                // row's color. Only the exact status "同意" gets the theme color.
                if ("同意".equals(data.qing_jia_zhuang_tai)){
                    tv_state.setTextColor(mActivity.getResources().getColor(R.color.theme_color));
                }else{
                    tv_state.setTextColor(mActivity.getResources().getColor(R.color.hongse1));
                }
                // The string concatenation turns a null status into the text "null".
                tv_state.setText(""+data.qing_jia_zhuang_tai);

                //保存处理单子的状态
                if (data.zhuang_tai_1 != null) {
                    data.users_id_1_s.zhuang_tai = data.zhuang_tai_1;
                }
                if (data.zhuang_tai_2 != null) {
                    data.users_id_2_s.zhuang_tai = data.zhuang_tai_2;
                }
                if (data.zhuang_tai_3 != null) {
                    data.users_id_3_s.zhuang_tai = data.zhuang_tai_3;
                }
                rc_people.setLayoutManager(new GridLayoutManager(mActivity, 3));
                // A new child adapter is built on every bind, so the grid always shows this row's
                // three people.
                rc_people.setAdapter(new AttendanceExamineChildAdapter(mActivity, data.users_id_1_s,data.users_id_2_s, data.users_id_3_s));
            }

        }
    }
}
