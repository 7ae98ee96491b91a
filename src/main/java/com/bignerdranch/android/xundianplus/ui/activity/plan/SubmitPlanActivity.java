/*
 * Lets a user build store-visit plans, each with a week, a date, a start and end time, a brand and
 * a store, and then submits them. Week labels and date lists come from a server reply or its
 * cached copy, and are parsed into three string arrays. Entries live in rbMap, keyed by date.
 * After each change rbMap is pushed to the adapter and written to cache, so it survives a restart.
 * Tapping an adapter entry loads it into the form through onClickDayListener, and the add button
 * then replaces it. Submitting flattens rbMap into an index-keyed JSON object, and a parsed reply
 * resets everything and merges the returned plans back in.
 */
package com.bignerdranch.android.xundianplus.ui.activity.plan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.plan.submit.PlanWeekAdapter;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyResponse;
import com.bignerdranch.android.xundianplus.model.plan.submit.PlanData;
import com.bignerdranch.android.xundianplus.model.plan.submit.WeekData;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.SelectStoreActivity;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.bignerdranch.android.xundianplus.widget.dialog.PlanStoreDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import okhttp3.MultipartBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubmitPlanActivity extends SelectStoreActivity {
    TextView tv_title;
    MyScrollVerticalRecyclerView rc_item;
    Button btn_delete;
    private ArrayList<PlanData> mPlanDataList;
    private AlertDialog.Builder alertBuilder;
    private Dialog alertDialog1;
    private PlanWeekAdapter mAdapter;
    /**
     * mZhouData holds week labels, each with "周" appended. mZhouDayData1 and mZhouDayData2 hold
     * the seven date labels of the first and second week.
     */
    private String[] mZhouData, mZhouDayData1,mZhouDayData2;
    /**
     * Index into mZhouData of the chosen week. -1 means none is chosen yet, and showDay opens only
     * for 0 or 1.
     */
    private int currentWeekPosition = -1;
    /**
     * currentPlanData is the entry shown in the form, or the one updateAndSet is building.
     * currentPlanDataNo keeps the entry picked from the list, so an edit can skip it in the clash
     * check and remove it once the replacement passes.
     */
    private PlanData currentPlanData, currentPlanDataNo;
    TextView tv_week_value, tv_calendar_value, tv_start_time_value, tv_end_time_value, tv_store_brand_value, tv_store_num_name_value;
    // 数据容器
    private HashMap<String, WeekData> rbMap;
    private App ma;
    private String mendian_id;//当前门店id

    /**
     * Gson text of rbMap as last written by savePlanNativeData under the "plan_data" key.
     */
    private String saveData;

    @Override
    protected int getContentView() {
        return R.layout.activity_plan_submit;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initEvents() {

    }

    @Override
    public void initData() {
        ma = (App) getApplicationContext();
        tv_title.setText("添加巡店计划");
        alertBuilder = new AlertDialog.Builder(mActivity);
        LogUtils.printD("添加巡店计划");
        mAdapter = new PlanWeekAdapter(mActivity);
        rc_item.setLayoutManager(new LinearLayoutManager(mActivity));
        rc_item.setAdapter(mAdapter);
        rbMap = new HashMap<String, WeekData>();

        saveData = CacheUtils.readCache(mActivity, "plan_data");

        // Saved plans are restored first. The cached calendar is reused only when the restored map
        // gives the adapter at least one item and the cache is non-empty. Otherwise the calendar
        // is fetched from the server.
        if (!TextUtils.isEmpty(saveData)) {
            rbMap = gson.fromJson(saveData, new TypeToken<HashMap<String, WeekData>>() {
            }.getType());
            mAdapter.setData(rbMap);
            if (mAdapter.getItemCount() > 0 && !TextUtils.isEmpty(CacheUtils.readCache(mActivity, "plan_data_week"))) {
                handleCalendarData(CacheUtils.readCache(mActivity, "plan_data_week"));

            } else {
                getCalendarData();
            }
        } else {
            getCalendarData();
        }

    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.btn_delete://删除
                btn_delete.setVisibility(View.INVISIBLE);
                btn_delete.setClickable(false);
                deletData();
                break;
            case R.id.btn_update://添加
                updateAndSet();
                break;
            case R.id.btn_submit_plan://提交
                // Gathers every PlanData from every WeekData in rbMap, skipping null days and null
                // lists. An empty map stops here with a toast and sends nothing.
                mPlanDataList = new ArrayList<PlanData>();
                if (rbMap == null || rbMap.size() == 0) {
                    showToast("没有录入计划");
                    return;
                }

                for (WeekData value : rbMap.values()) {
                    if (value != null && value.planData != null) {
                        for (int i = 0; i < value.planData.size(); i++) {
                            mPlanDataList.add(value.planData.get(i));
                        }
                    }
                }
                JSONObject shujuJsonArray = new JSONObject();

                // Each plan becomes a JSON object stored under its index as a string, so two plans
                // give {"0":{...},"1":{...}}. Any "周" in zhou is stripped and one is appended, so
                // "3周" and "3" both become "3周". A failing plan is skipped with no message.
                for (int i = 0; i < mPlanDataList.size(); i++) {
                    //构建对象
                    JSONObject shujuJsonObkect = new JSONObject();
                    PlanData info = mPlanDataList.get(i);
                    try {
                        shujuJsonObkect.put("zhou", info.zhou.replaceAll("周", "") + "周");
                        shujuJsonObkect.put("ri_qi", info.ri_qi);
                        shujuJsonObkect.put("jie_shu_time", info.jie_shu_time);
                        shujuJsonObkect.put("kai_shi_time", info.kai_shi_time);
                        shujuJsonObkect.put("mendian_id", info.mendian_id);
                        shujuJsonArray.put(i+"", shujuJsonObkect);
                    } catch (Exception e) {

                    }
                }
                submitPlanData(shujuJsonArray.toString());
                break;
            case R.id.ll_select_week://周几
                showWeek();
                break;
            case R.id.ll_select_calendar://哪一天
                showDay();
                break;
            case R.id.ll_select_start_time://开始时间
                showTimeDialog(tv_start_time_value);
                break;
            case R.id.ll_select_end_time://结束时间
                showTimeDialog(tv_end_time_value);
                break;
            case R.id.ll_select_store_brand://公司品牌
                queryCompanyBrand(tv_store_brand_value, tv_store_num_name_value);
                break;
            case R.id.ll_select_store_num_name://门店
                // The listener only records the chosen store's id as text, or an empty string when
                // it gets null. updateAndSet later parses this value as an int.
                PlanStoreDialog dialog = new PlanStoreDialog((BaseActivity) mActivity, tv_store_brand_value, tv_store_num_name_value, new PlanStoreDialog.OnItemClickListener() {
                    @Override
                    public void onClick(DoorStoreNews news) {
                        if (news != null) {
                            mendian_id = news.id + "";
                        } else {
                            mendian_id = "";
                        }
                    }
                });
                break;
        }
    }

    /**
     * 获取日历网络数据
     */
    private void getCalendarData() {
        // On success the raw reply is cached under "plan_data_week" before parsing, so a later
        // start can skip the request.
        mMyHttpForStr.postData("xun_dian_zhou_ri_qi", new MyCallBack(
                mActivity) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                //保存日历数据
                CacheUtils.saveCache(mActivity, "plan_data_week", result);
                handleCalendarData(result);
            }

        }, ma.getToken(), getMultiCalendarBody());
    }

    /**
     * 解析周---日期数据
     *
     * @param result
     */
    private void handleCalendarData(String result) {

        MyAppLoggerUtils.syso("解析的数据是》》》" + result);
        try {

            JSONArray data = new JSONArray(result);

            // Each element is turned back into text and parsed again. It can therefore be a nested
            // array or a string holding one.
            JSONArray zhou = new JSONArray(data.get(0).toString());

            mZhouData = new String[zhou.length()];
            for (int i = 0; i < zhou.length(); i++) {
                // Each entry is trimmed and gets "周", so "1" becomes "1周". These labels are what
                // showWeek compares with WeekData.week.
                mZhouData[i] = zhou.get(i).toString().trim() + "周";
            }

            JSONArray mRiqi = new JSONArray(data.get(1).toString());

            JSONArray mRiQi1 = new JSONArray(mRiqi.get(0).toString());

            JSONArray mRiQi2 = new JSONArray(mRiqi.get(1).toString());

            mZhouDayData1 = new String[7];
            mZhouDayData2 = new String[7];
            for (int j = 0; j < 7; j++) {
                // A date label is the date, a space, and the text getCurrentWeekOfMonth returns
                // for it. updateAndSet later splits at the space to get the date back.
                mZhouDayData1[j] = mRiQi1.get(j).toString() + " " + PublicMethodUtils.getCurrentWeekOfMonth(mRiQi1.get(j).toString());
                mZhouDayData2[j] = mRiQi2.get(j).toString() + " " + PublicMethodUtils.getCurrentWeekOfMonth(mRiQi2.get(j).toString());
            }


        } catch (Exception e) {
            MyAppLoggerUtils.syso("数据解析错误，稍后请重试" + e);
            showToast("数据解析错误，稍后请重试 ");
            CacheUtils.saveCache(mActivity, "plan_data_week", "");
        }

    }

    private MultipartBody getMultiCalendarBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("XXX", "XXX");
        builder.setType(MultipartBody.FORM);
        MultipartBody multipartBody = builder.build();
        return multipartBody;
    }


    /**
     * 描述：显示周几
     */
    private void showWeek() {
        // With no week labels yet, a fetch starts and no dialog opens. The user has to tap again
        // after the reply arrives.
        if (mZhouData == null) {
            getCalendarData();
            showToast("周日期为空,稍后请重试");
            return;
        }
        // alertBuilder is shared with showDay, and setItems replaces its item list each time.
        // alertDialog1 always holds the last dialog created, so the listener can dismiss it.
        alertBuilder.setItems(mZhouData,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int index) {
                        if (alertDialog1 != null) {
                            alertDialog1.dismiss();
                        }
                        //----------切换周数前，其它周已录入的计划须先提交
                        boolean is = false; String mWeek = "";

                        for (WeekData value : rbMap.values()) {
                            if (!mZhouData[index].equals(value.week)) {
                                MyAppLoggerUtils.syso("比较的值是》》mZhouData[index]==" + mZhouData[index] + "\nvalue.week==" + value.week);
                                is = true;
                                mWeek = value.week;
                            }
                        }
                        if (is) {
                            showToast(mWeek + "未提交,请先提交");
                        } else {
                            currentWeekPosition = index;
                            tv_week_value.setText(mZhouData[index]);
                        }

                    }
                });
        alertDialog1 = alertBuilder.create();
        alertDialog1.show();
    }

    /**
     * 描述：显示哪一天
     */


    private void showDay() {
        //判断基准
        if (currentWeekPosition >= 0 && currentWeekPosition <= 1) {


            // Position 0 uses the first week's dates and 1 uses the second. A third or later week
            // label falls through to the prompt.
            final String tempData[] = currentWeekPosition == 0 ? mZhouDayData1 : mZhouDayData2;
            alertBuilder.setItems(tempData,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface arg0, int index) {
                            if (alertDialog1 != null) {
                                alertDialog1.dismiss();
                            }
                            // The shown label keeps its suffix after the space. updateAndSet uses
                            // only the part before it.
                            tv_calendar_value.setText(tempData[index]);
                        }
                    });
            alertDialog1 = alertBuilder.create();
            alertDialog1.show();
        } else {
            showToast("请先选择第几周");
        }
    }

    /** 选择时间 */
    private void showTimeDialog(TextView tv) {
        // The picker opens at the current hour and minute in 24-hour mode. The choice is written
        // to the given view as "HH:mm", so 9:05 becomes "09:05".
        final int hour, minute;
        final Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        minute = c.get(Calendar.MINUTE);
        Calendar ct = Calendar.getInstance();

        TimePickerDialog dialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {

                ct.set(Calendar.HOUR_OF_DAY, hourOfDay);

                ct.set(Calendar.MINUTE, minute);

                String  str=String.valueOf(DateFormat.format("HH:mm", ct));
                tv.setText(str);
            }
        }, hour, minute, true);

        dialog.show();
    }

    /**
     * Called with the tapped entry. The same object goes into both fields, so a later add is
     * handled as an edit that replaces this entry.
     */
    public void onClickDayListener(PlanData planData) {
        btn_delete.setVisibility(View.VISIBLE);
        btn_delete.setClickable(true);
        currentPlanData = planData;
        currentPlanDataNo = planData;
        // The int id is turned into text so updateAndSet can parse it back when the edited entry
        // is saved.
        mendian_id = currentPlanData.mendian_id + "";
        setView();
    }

    /**
     * The null branch clears every field except the week. The chosen week therefore stays for the
     * next entry.
     */
    private void setView() {
        if (currentPlanData != null) {
            tv_week_value.setText(currentPlanData.zhou);
            tv_calendar_value.setText(currentPlanData.ri_qi + " " + PublicMethodUtils.getCurrentWeekOfMonth(currentPlanData.ri_qi));
            tv_start_time_value.setText(currentPlanData.kai_shi_time);
            tv_end_time_value.setText(currentPlanData.jie_shu_time);
            tv_store_brand_value.setText(currentPlanData.mendian_pin_pai);
            tv_store_num_name_value.setText(currentPlanData.content);
        } else {
            tv_calendar_value.setText("");
            tv_start_time_value.setText("");
            tv_end_time_value.setText("");
            tv_store_brand_value.setText("");
            tv_store_num_name_value.setText("");

        }
    }

    //删除计划
    private void deletData() {
        if (currentPlanData == null) {
            return;
        }

        deletePlanData(currentPlanData);

        // Clearing both fields ends edit mode before setView empties the form. The map is then
        // written to cache.
        currentPlanData = null;
        currentPlanDataNo = null;
        setView();
        savePlanNativeData();

    }

    /**
     * Looks the plan up under its own date. When it was the only plan that day, the date key is
     * dropped so the adapter shows no empty day. Both callers reach this with currentPlanData
     * non-null, so the guard passes.
     */
    public void deletePlanData(PlanData planData) {
        if (currentPlanData != null) {
            WeekData weekData = rbMap.get(planData.ri_qi);
            if (weekData == null) return;
            if (weekData.planData.size() == 1) {
                weekData.planData.remove(planData);
                rbMap.remove(planData.ri_qi);
            } else {
                weekData.planData.remove(planData);
            }
            mAdapter.setData(rbMap);
        }
    }

    //更新计划
    private void updateAndSet() {
        LogUtils.printD("修改录入");

        String momth_week = tv_week_value.getText().toString();
        // Only the text before the first space is kept as the date, dropping the suffix added in
        // handleCalendarData.
        String date = tv_calendar_value.getText().toString().split(" ")[0];//取空格前的日期部分
        String kai_shi_time = tv_start_time_value.getText().toString();
        String jie_shu_time = tv_end_time_value.getText().toString();
        String mendian_pin_pai = tv_store_brand_value.getText().toString();
        String content = tv_store_num_name_value.getText().toString();
        Log.i("巡店", kai_shi_time + "|" + jie_shu_time);
        if (TextUtils.isEmpty(momth_week)) {
            showToast("请选择周几");
            return;
        }
        if (TextUtils.isEmpty(date)) {
            showToast("请选择哪一天");
            return;
        }
        if (TextUtils.isEmpty(kai_shi_time)) {
            showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(jie_shu_time)) {
            showToast("请选择结束时间");
            return;
        }
        // A true result is treated as start later than end and stops the add. Equal times are
        // refused further down as a clash.
        boolean isTime = PublicMethodUtils.judgeDateValuse(kai_shi_time, jie_shu_time);
        if (isTime) {
            showToast("开始时间不能大于结束时间");
            return;
        }
        if (TextUtils.isEmpty(mendian_pin_pai)) {
            showToast("请选择公司品牌");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            showToast("请选择门店");
            return;
        }
        // Equal start and end times are refused with the clash message.
        if (kai_shi_time.equals(jie_shu_time)) {
            showToast("计划时间冲突");
            return;
        }

        // A fresh PlanData is built even when editing. The picked entry stays in currentPlanDataNo
        // until the check passes.
        this.currentPlanData = new PlanData();
        this.currentPlanData.zhou = momth_week;
        this.currentPlanData.ri_qi = date;
        this.currentPlanData.kai_shi_time = kai_shi_time;
        this.currentPlanData.jie_shu_time = jie_shu_time;
        this.currentPlanData.mendian_pin_pai = mendian_pin_pai;
        // mendian_id must hold a number here. It is set by the store dialog or from the picked
        // entry.
        this.currentPlanData.mendian_id = Integer.parseInt(mendian_id);
        this.currentPlanData.content = content;

        Log.i("巡店", date);
        // A date with no plans gets a fresh WeekData. It is added to rbMap only if the clash check
        // passes.
        WeekData weekData = rbMap.get(date);

        if (weekData == null) {
            weekData = new WeekData();
            weekData.planData = new ArrayList<PlanData>();
        }

        weekData.weekDay = date;
        weekData.week = momth_week;
        boolean isOk = true;
        // Every other plan on the same date is compared with isOverlap. The loop does not stop at
        // the first clash, so each clash shows its own toast.
        if (weekData.planData.size() > 0) {
            for (PlanData item : weekData.planData) {
                // When editing, the original entry cannot clash with its own replacement.
                if (item == currentPlanDataNo) continue;
                LogUtils.printD("时间转换:" + currentPlanData.kai_shi_time + "|" + currentPlanData.jie_shu_time + "|" + item.kai_shi_time + "|" + item.jie_shu_time);
                if (PublicMethodUtils.isOverlap(currentPlanData.kai_shi_time, currentPlanData.jie_shu_time, item.kai_shi_time, item.jie_shu_time)) {
                    LogUtils.printD("时间冲突");
                    showToast("计划时间冲突");
                    isOk = false;
                }
            }
        }

        if (isOk) {
            // The original entry is removed only once the edit has passed the check.
            if (currentPlanDataNo != null) {
                // If the edited entry was dated elsewhere, deletePlanData finds it under its old
                // date. If it was the only plan on this same date, the key is dropped and the put
                // below adds the same WeekData back.
                deletePlanData(currentPlanDataNo);
                currentPlanDataNo = null;
            }
            weekData.planData.add(currentPlanData);
            rbMap.put(date, weekData);
            mAdapter.setData(rbMap);
            // Clearing currentPlanData empties the form, apart from the week, before the map is
            // saved.
            currentPlanData = null;
            setView();
            savePlanNativeData();

        }


    }

    // 将返回的计划并入数据容器，时间重合的旧计划被移除
    private void setPlanData(PlanData item) {
        // Unlike updateAndSet, a clash does not reject the plan. Every stored plan that isOverlap
        // reports as clashing is removed, so the server's entry wins.
        WeekData weekData = rbMap.get(item.ri_qi);
        if (weekData == null) {
            weekData = new WeekData();
            weekData.planData = new ArrayList<PlanData>();
        }
        // Builds the store label as brand-number-name, the text setView shows in the store field.
        item.content = item.mendian_pin_pai + "-" + item.mendian_hao + "-" + item.mendian_name;
        weekData.weekDay = item.ri_qi;
        weekData.week = item.zhou;
        if (weekData.planData.size() > 0) {
            Iterator<PlanData> iterator = weekData.planData.iterator();
            while (iterator.hasNext()) {
                PlanData planData = iterator.next();
                //用迭代器删除，避免遍历时修改集合出错
                if (PublicMethodUtils.isOverlap(item.kai_shi_time, item.jie_shu_time, planData.kai_shi_time, planData.jie_shu_time)) {
                    iterator.remove();
                }


            }
        }
        // Only rbMap changes here. The caller pushes the map to the adapter and saves it after the
        // whole list is merged.
        weekData.planData.add(item);
        rbMap.put(item.ri_qi, weekData);
    }

    /**
     * 保存时间节点到本地
     */
    private void savePlanNativeData() {
        // Called after each local change so the cached copy always matches the map that was just
        // edited.
        CacheUtils.saveCache(mActivity, "plan_data", gson.toJson(rbMap));
        MyAppLoggerUtils.syso("保存时候的数据是》》》》" + gson.toJson(rbMap));

    }

    // 清空当前各种数据，内存、本地全部清
    private void clearPlanNativeData() {
        // The calendar cache is emptied too, so the next initData fetches week data again.
        rbMap = new HashMap<String, WeekData>();
        CacheUtils.saveCache(mActivity, "plan_data", "");

        CacheUtils.saveCache(mActivity, "plan_data_week", "");

    }

    /**
     * An empty reply shows a success toast and leaves the local plans and caches untouched. A
     * parsed reply resets the form, map and caches through recoverInit, then merges, shows and
     * saves the returned plans. A parse failure sends the raw reply to submitErrorData and keeps
     * the local plans.
     */
    private void submitPlanData(String jsonData) {
        mMyHttpForStr.postJsonData("xun_dian_ji_hua_ti_jiao", new MyCallBack(
                mActivity) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                if (TextUtils.isEmpty(result)) {
                    showToast("提交成功");
                    return;
                }
                try {
                    MyResponse<ArrayList<PlanData>> fromJson = gson.fromJson(result, new TypeToken<MyResponse<ArrayList<PlanData>>>() {
                    }.getType());
                    if (fromJson != null) {
                        recoverInit();
                        showToast(PublicMethodUtils.retureTip(fromJson.msg));
                        if (fromJson.data != null) {
                            for (int i = 0; i < fromJson.data.size(); i++) {
                                PlanData item = fromJson.data.get(i);
                                setPlanData(item);
                            }
                            mAdapter.setData(rbMap);
                            savePlanNativeData();
                        }
                    }


                } catch (Exception e) {
                    //出错将数据提交到后台
                    PublicMethodUtils.submitErrorData(mMyHttpForStr,result,ma.getToken(),"xun_dian_ji_hua_ti_jiao","提交计划");
                    showToast("数据解析错误，稍后请重试");
                    e.printStackTrace();


                }
            }
        }, ma.getToken(), jsonData);
    }

    // 恢复初始化界面状态
    private void recoverInit() {
        // Hides delete and ends any edit, so the next add creates a new entry instead of replacing
        // one.
        btn_delete.setVisibility(View.INVISIBLE);
        btn_delete.setClickable(false);
        currentPlanData = null;
        currentPlanDataNo = null;
        rbMap = new HashMap<String, WeekData>();
        mAdapter.setData(rbMap);
        setView();
        clearPlanNativeData();
    }


}
