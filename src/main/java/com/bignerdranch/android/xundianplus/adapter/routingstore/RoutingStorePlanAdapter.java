/*
 * Lists the plan's stores that are not yet completed, sorted by straight-line distance from a
 * given position. setData parses a JSON array string with Gson, one element at a time. For each
 * store it computes the distance with Baidu's DistanceUtil, rounded to whole metres, skips stores
 * whose is_complete is 1, and then refreshes the list. The list is sorted again on every bind,
 * before that row's entry is read. Tapping a row's button hands its RoutingStorePlanData to the
 * registered OnClickPlanItemListener.
 */
package com.bignerdranch.android.xundianplus.adapter.routingstore;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.plan.submit.RoutingStorePlanData;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONArray;

/**
 * 计划的适配器
 */
public class RoutingStorePlanAdapter extends RecyclerView.Adapter<RoutingStorePlanAdapter.DayHolder> {
    private Activity mActivity;
    private Context mContext;
    private double lat;
    private double lon;


    public RoutingStorePlanAdapter(Activity activity, Context context) {
        mActivity = activity;
        mContext = context;
    }

    /**
     * Null until setData runs; getItemCount reports zero until then.
     */
    private ArrayList<RoutingStorePlanData> mList;

    @Override
    public RoutingStorePlanAdapter.DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DayHolder(LayoutInflater.from(mActivity).inflate(R.layout.rc_dialog_plan_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RoutingStorePlanAdapter.DayHolder holder, int position) {

        holder.setPosition(position);
    }

    public void setData(String jsonArr, double latitude, double longitude) {
        lat = latitude;
        lon = longitude;
        // Each call builds a new list, replacing any earlier one.
        mList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonArr);
            for (int i = 0; i < jsonArray.length(); i++) {
                String mJsonStr = jsonArray.get(i).toString();
                RoutingStorePlanData maa = new Gson().fromJson(mJsonStr, new TypeToken<RoutingStorePlanData>() {
                }.getType());
                //计算到该门店的距离
                maa.ju_li = String.valueOf(Math.round(DistanceUtil.getDistance(new LatLng(latitude, longitude), new LatLng(maa.men_dian_lat, maa.men_dian_lng)))); //根据规划点坐标计算两点间距离
                // Only stores with is_complete other than 1 are kept.
                if(maa.is_complete!=1) {
                    mList.add(maa);//去掉完成的
                }
            }

        } catch (Exception e) {
        }
        notifyDataSetChanged();
    }

    //对门店列表排序，按距离从小到大升序
    private class sortByDistance implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            RoutingStorePlanData maa1 = (RoutingStorePlanData) o1;
            RoutingStorePlanData maa2 = (RoutingStorePlanData) o2;
            return new Double(maa1.ju_li).compareTo(new Double(maa2.ju_li));
        }
    }

    @Override
    public int getItemCount() {
        if (mList != null) {
            return mList.size();
        } else {
            return 0;
        }
    }

    public class DayHolder extends RecyclerView.ViewHolder{

        private final TextView tv_plan_mendian;
        private final TextView tv_plan_juli;
        private final TextView id_tv_xundian;

        private int currentPosition;

        public DayHolder(View itemView) {
            super(itemView);
            tv_plan_mendian = (TextView) itemView.findViewById(R.id.tv_name);
            tv_plan_juli = (TextView) itemView.findViewById(R.id.tv_juli);
            id_tv_xundian = (TextView) itemView.findViewById(R.id.id_tv_xundian);

            // The listener reads mList at click time, using the index of the row's last bind.
            id_tv_xundian.setOnClickListener(v -> {
                        RoutingStorePlanData data = mList.get(currentPosition);
                        if (mOnClickPlanItemListener != null) {
                            mOnClickPlanItemListener.onClick(data);
                        }
            });
        }

        public void setPosition(int position) {
            this.currentPosition = position;
            // Sorting before reading keeps every bound position in ascending-distance order, even
            // if the list was not sorted when setData filled it.
            Collections.sort(mList, new sortByDistance());//对数据排序
            RoutingStorePlanData data = mList.get(currentPosition);
            if (data != null) {
                tv_plan_mendian.setText(data.men_dian_pin_pai + data.men_dian_hao + data.men_dian_name);
                // A distance of "0" is not shown as text.
                if (!"0".equals(data.ju_li)) {
                    tv_plan_juli.setText(data.ju_li + "m");
                }
            }
        }
    }

    /**
     * May be null; the click handler checks it before calling.
     */
    private OnClickPlanItemListener mOnClickPlanItemListener;

    public void setmOnClickSureListener(OnClickPlanItemListener listener) {
        this.mOnClickPlanItemListener = listener;
    }

    public interface OnClickPlanItemListener {
        void onClick(RoutingStorePlanData data);
    }

}
