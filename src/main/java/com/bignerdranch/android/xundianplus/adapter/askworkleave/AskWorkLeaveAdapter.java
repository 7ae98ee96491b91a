/*
 * Shows leave requests in a list, grouped by review status and ordered by start date within each
 * group. setData splits the incoming list into three groups: pending (empty zhuang_tai_1),
 * rejected (any other value that is not "同意") and approved ("同意"). It sorts each group with
 * SortByDateNum, joins them into mylist and refreshes the view. Each holder's setPosition reads
 * mylist at its position to build the date text, the status colour and the reviewer avatar. The
 * comparator and the row text parse the same JSON date arrays, taking the multi-day path when
 * an_tian_qing_jia is neither empty nor the text "null".
 */
package com.bignerdranch.android.xundianplus.adapter.askworkleave;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.model.askworkleave.AskWorkLeaveData;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;

public class AskWorkLeaveAdapter extends RecyclerView.Adapter<AskWorkLeaveAdapter.AskWorkLeaveHolder> {

    private Activity mActivity;
    /**
     * Holds the grouped and sorted copy; the caller's list is not kept, so changes to it show only
     * after another setData call.
     */
    private ArrayList<AskWorkLeaveData> mylist = new ArrayList<>();

    public AskWorkLeaveAdapter(Activity mActivity, ArrayList<AskWorkLeaveData> mLists) {
        this.mActivity = mActivity;
        // Going through setData means the first list is grouped and sorted the same way as any
        // later one.
        setData(mLists);
    }

    @Override
    public AskWorkLeaveAdapter.AskWorkLeaveHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AskWorkLeaveHolder(LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_askwork_leave, parent, false));
    }

    @Override
    public void onBindViewHolder(final AskWorkLeaveHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        if (mylist != null) {
            return mylist.size();
        } else {
            return 0;
        }
    }

    public void setData(ArrayList<AskWorkLeaveData> mLists) {

        /*根据审核结果来进行区分显示*/
        mylist = new ArrayList<>();
        ArrayList<AskWorkLeaveData> mListsType1 = new ArrayList<>();
        ArrayList<AskWorkLeaveData> mListsType2 = new ArrayList<>();
        ArrayList<AskWorkLeaveData> mListsType3 = new ArrayList<>();
        // A null or empty input leaves all three groups empty, so the list shows no rows.
        if (mLists != null && mLists.size() > 0) {
            for (int i = 0; i < mLists.size(); i++) {
                // An empty status marks the request pending, "同意" marks it approved, and any other
                // text, such as "不同意", marks it rejected.
                if (TextUtils.isEmpty(mLists.get(i).zhuang_tai_1)) {
                    /*待审核*/
                    mListsType1.add(mLists.get(i));
                } else if ("同意".equals(mLists.get(i).zhuang_tai_1)) {
                    /*同意*/
                    mListsType3.add(mLists.get(i));
                } else {
                /*不同意*/
                    mListsType2.add(mLists.get(i));
                }
            }
        }

        /*排序*/
        Collections.sort(mListsType1, new SortByDateNum());
        // Each group is sorted on its own, so a pending request still comes before an
        // earlier-dated rejected one.
        Collections.sort(mListsType2, new SortByDateNum());
        Collections.sort(mListsType3, new SortByDateNum());
        /*往集合里面添加各种类型的数据*/
        mylist.addAll(mListsType1);
        mylist.addAll(mListsType2);
        mylist.addAll(mListsType3);

        // A full refresh is needed because regrouping can move any item to another position.
        notifyDataSetChanged();
    }

    public class AskWorkLeaveHolder extends RecyclerView.ViewHolder {
        private final TextView tv_name;
        private final TextView tv_content;
        private final ImageView iv_head;
        private final TextView tv_username;
        private final TextView tv_state;

        public AskWorkLeaveHolder(View view) {
            super(view);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_content = (TextView) view.findViewById(R.id.tv_content);

            iv_head = (ImageView) view.findViewById(R.id.iv_head);
            tv_username = (TextView) view.findViewById(R.id.tv_username);
            tv_state = (TextView) view.findViewById(R.id.tv_state);
        }

        public void setPosition(int position) {
            AskWorkLeaveData mData = mylist.get(position);
            if (mData == null) {
                return;
            }
            // Row numbers start at one: position 0 shows "1、" followed by the requester's name.
            tv_name.setText((position + 1) + "、" + mData.users_id_s.name);
            /*拼接时间*/
            String time = "";
            if (!TextUtils.isEmpty(mData.an_tian_qing_jia) && !"null".equals(mData.an_tian_qing_jia)) {
                try {
                    /*多天请假*/
                    JSONArray jsonArray = new JSONArray(mData.an_tian_qing_jia);

                    for (int i = 0; i < jsonArray.length(); i++) {
                        // Each element is followed by a comma, so elements A and B give "A,B," and
                        // the leave type is appended right after.
                        time += jsonArray.get(i).toString() + ",";
                    }
                } catch (Exception e) {
                    // On a parse error the exception is only logged, and the row shows whatever
                    // date text was built before the error.
                    MyAppLoggerUtils.syso("设置多天异常信息是》》" + e);
                }
            } else {
                /*按时间段请假*/
                try {
                    // For time-slot leave only the first element of an_shi_jian_dun is used as the
                    // day; the morning and afternoon parts depend on which fields are empty.
                    JSONArray jsonArray = new JSONArray(mData.an_shi_jian_dun);

                    // An empty morning start means afternoon only; otherwise an empty afternoon
                    // end means morning only; if both are present, both ranges are shown.
                    if (TextUtils.isEmpty(mData.an_shi_jian_duan_shang_wu_kai_shi)) {
                        /*只有下午*/
                        time += jsonArray.get(0).toString() + " 下午" +
                                mData.an_shi_jian_duan_xia_wu_kai_shi + "-" + mData.an_shi_jian_duan_xia_wu_jie_shu;
                    } else if (TextUtils.isEmpty(mData.an_shi_jian_duan_xia_wu_jie_shu)) {
                        /*只有上午*/
                        time += jsonArray.get(0).toString() + " 上午" +
                                mData.an_shi_jian_duan_shang_wu_kai_shi + "-" + mData.an_shi_jian_duan_shang_wu_jie_shu;
                    } else {
                        time += jsonArray.get(0).toString() + " 上午" +
                                mData.an_shi_jian_duan_shang_wu_kai_shi + "-" + mData.an_shi_jian_duan_shang_wu_jie_shu + " 下午" +
                                mData.an_shi_jian_duan_xia_wu_kai_shi + "-" + mData.an_shi_jian_duan_xia_wu_jie_shu;
                    }
                } catch (Exception e) {
                    MyAppLoggerUtils.syso("设置单天异常信息是》》" + e);
                }
            }
            // The final text is the date part, then the leave type, a space and the reason.
            tv_content.setText(time + mData.qing_jia_lei_xing + " " + mData.qing_jia_yuan_yin);

            /*审核状态*/
            if (!TextUtils.isEmpty(mData.zhuang_tai_1)) {

                // With an empty status, the text is cleared, so a recycled view does not keep the
                // previous row's state.
                tv_state.setText(mData.zhuang_tai_1);
                // Approved is drawn in titleColor; any other non-empty status is drawn in hongse1.
                if ("同意".equals(mData.zhuang_tai_1)) {
                    /*审核通过*/
                    tv_state.setTextColor(mActivity.getResources().getColor(R.color.titleColor));
                } else {
                    tv_state.setTextColor(mActivity.getResources().getColor(R.color.hongse1));
                }
            } else {
                tv_state.setText("");
            }

            /*加载头像*/
            if (mData.users_id_1_s != null) {
                MyAppLoggerUtils.syso("头像地址是》》》" + mData.users_id_1_s.touXiang);
            }

            // The reviewer avatar and name appear only when users_id_1_s is present; otherwise
            // they are set to GONE and take no space.
            if (mData.users_id_1_s != null) {
                iv_head.setVisibility(View.VISIBLE);
                tv_username.setVisibility(View.VISIBLE);
                // Whether the reviewer has a name, not whether an avatar path exists, decides
                // between loading Config.URL plus touXiang and showing the default drawable re.
                if (!TextUtils.isEmpty(mData.users_id_1_s.name)) {
                    /*加载图片*/
                    Glide.with(mActivity).load(Config.URL + mData.users_id_1_s.touXiang).into(iv_head);
                    tv_username.setText(mData.users_id_1_s.name);
                } else {
                    /*显示默认头像*/
                    Glide.with(mActivity).load(mActivity.getResources().getDrawable(R.drawable.re)).into(iv_head);
                    tv_username.setText("");
                }
            } else {
                iv_head.setVisibility(View.GONE);
                tv_username.setVisibility(View.GONE);
            }


        }

    }

    /**
     * String.compareTo compares the start strings character by character, so the order is
     * chronological only when all the strings share one fixed-width format.
     */
    private class SortByDateNum implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            AskWorkLeaveData s1 = (AskWorkLeaveData) o1;
            AskWorkLeaveData s2 = (AskWorkLeaveData) o2;
            return (getstartStr(s1)).compareTo(getstartStr(s2));
        }

    }

    /**
     * Returns the first element of the relevant JSON array, or "" when parsing fails or a
     * single-day array is empty. Because "" sorts before any other string, such requests come
     * first in their group.
     */
    private String getstartStr(AskWorkLeaveData o1) {
        String startStr = "";
        // This is the same multi-day test as in setPosition, inverted, so the sort key and the row
        // text read the same array.
        if (TextUtils.isEmpty(o1.an_tian_qing_jia) || "null".equals(o1.an_tian_qing_jia)) {
            /*单天请假*/
            try {
                JSONArray jsonArray1 = new JSONArray(o1.an_shi_jian_dun);

                if (jsonArray1.length() > 0) {
                    startStr = jsonArray1.get(0).toString();
                }
            } catch (Exception e) {
                MyAppLoggerUtils.syso("设置单天异常信息是》》" + e);
            }
        } else {
            /*多天请假*/
            try {
                JSONArray jsonArray = new JSONArray(o1.an_tian_qing_jia);

                // There is no length check here; an empty array throws, the exception is caught
                // and the key stays "".
                startStr = jsonArray.get(0).toString();
            } catch (Exception e) {
                MyAppLoggerUtils.syso("设置多天异常信息是》》" + e);
            }
        }
        return startStr;
    }
}
