/*
 * Screen for filing leave requests and showing the user's existing ones. At start-up it fills the
 * hour and minute picker arrays, loads the leave list into the adapter, and fetches the rest-day
 * calendar that later feeds the date picker. The user picks a leave type, then either whole days
 * (multi-select calendar, request code 0) or one date with morning and/or afternoon time ranges
 * (single-select calendar, request code 2). onActivityResult keeps the raw JSON date array in
 * submitDayStr and shows a readable form of it. submitData then posts a multipart form built from
 * the visible fields; on success it reloads the list and resets the form to by-day mode.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.calendarmultiselect.CalendarConfig;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.askworkleave.AskWorkLeaveNewAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.askworkleave.AskWorkLeaveData;
import com.bignerdranch.android.xundianplus.model.askworkleave.CalendarAll;
import com.bignerdranch.android.xundianplus.model.askworkleave.CalendarDate;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CommonMethods;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectHourAndMTime;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 考勤
 * 请假界面
 */

public class AskLeaveWorkManageActivity extends BaseActivity {
    LinearLayout ll_byday, ll_calendar_select;
    CheckBox cb_afternoon, cb_morning;
    EditText et_ask_reason;
    TextView tv_ask_by_day, tv_ask_by_time, tv_calendar_value, tv_morning_value, tv_afternoon_value, tv_ask_type_value, tv_calendar_byday_value, tv_title;
    MyScrollVerticalRecyclerView rc_ask_plan;
    private AskWorkLeaveNewAdapter mAdapter;
    public static final int REQUEST_PHOTO = 0;
    /**
     * Rest-day data given to CalendarActivity as the weekDay extra; it stays null until
     * getCalendar parses a response.
     */
    private CalendarDate mCalendarDate;
    /**
     * 请假类型
     */
    public String[] askType = new String[]{"事假", "病假", "年假", "带薪假", "其他假期"};
    /**
     * 上午可请假时间数据
     */
    public String[] mMorningDataH;
    /**
     * 下午可请假时间数据
     */
    public String[] mAfternoonDataH;
    /**
     * 分钟数据
     */
    public String[] mMinute;
    /**
     * 可请假时上午时间段
     */
    public String[] mShangWuData = {"6:00", "7:00", "8:00", "9:00", "10:00", "11:00", "12:00"};
    /**
     * 可请假时下午时间段
     */
    public String[] mXiaWuData = {"13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "20:00", "21:00", "22:00"};
    /**
     * 是否按天请假
     */
    Boolean ll_byday_is_show = true;
    /**
     * 各种类型背景色
     */
    public HashMap<String, Integer> mLeiXingBeiJingSe = new HashMap<String, Integer>();
    /**
     * 休息日
     */
    public String mXiuXiRiData = "";
    /**
     * Raw JSON array text from the last non-empty calendar result; getAskBody sends it as the
     * by-day or the by-time date field. clearUIAndData does not reset it.
     */
    private String submitDayStr = "";

    @Override
    public void initView() {
        tv_title.setText("请假管理");
    }

    @Override
    public void initData() {
        // Picker arrays are filled first so the morning/afternoon pickers in onClick always have
        // data.
        initTime();
        rc_ask_plan.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new AskWorkLeaveNewAdapter(mActivity);
        // The adapter is attached before requestAskDataList, so its onNext always has an adapter
        // to fill.
        rc_ask_plan.setAdapter(mAdapter);
        requestAskDataList();
        // Keys match the askType entries, so the text chosen in tv_ask_type_value looks up its
        // colour in setRiQiPeiZhi.
        mLeiXingBeiJingSe.put("事假", R.drawable.ri_qi_background_zi_se);
        mLeiXingBeiJingSe.put("病假", R.drawable.ri_qi_background_hong_se);
        mLeiXingBeiJingSe.put("年假", R.drawable.ri_qi_background_lv_se);
        mLeiXingBeiJingSe.put("带薪假", R.drawable.ri_qi_background_huang_se);
        mLeiXingBeiJingSe.put("其他假期", R.drawable.ri_qi_background_lan_se);
        getCalendar();
    }

    private void getCalendar() {
        // onFailure is empty, so on a network error mCalendarDate stays null and mXiuXiRiData
        // keeps its previous value.
        mMyHttpForStr.postData("yong_hu_qian_dao_fan_wei", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The whole body is kept; getXiuXiRi later reads day_1 to day_7 from this same
                // top-level object.
                mXiuXiRiData = (response.body().string());
                MyAppLoggerUtils.syso("查询休息日数据是1》》》" + mXiuXiRiData);
                try {
                    JSONObject jsonObject = new JSONObject(mXiuXiRiData);
                    MyAppLoggerUtils.syso("查询休息日数据是2》》》" + gson.toJson(jsonObject.get("0")));
                    // The object under key "0" is serialised back to JSON text so Gson can map it
                    // onto CalendarAll.
                    String info = gson.toJson(jsonObject.get("0"));
                    if (!TextUtils.isEmpty(info)) {

                        CalendarAll infos = gson.fromJson(info, new TypeToken<CalendarAll>() {
                        }.getType());
                        if (infos != null) {
                            mCalendarDate = infos.nameValuePairs;
                        }
                    }
                } catch (Exception e) {
                    // Any parse error is only logged, leaving mCalendarDate unchanged.
                    MyAppLoggerUtils.syso("查询休息日数据异常是3》》》" + e);
                }
            }
        }, ma.getToken(), new FormBody.Builder()
                .build());
    }

    private void initTime() {
        //初始化上午时间数据
        mMorningDataH = new String[12];
        // Builds "00" to "11": indexes below 10 get a leading zero.
        for (int i = 0; i < mMorningDataH.length; i++) {
            if (i < 10) {
                mMorningDataH[i] = "0" + i;
            } else {
                mMorningDataH[i] = i + "";
            }
        }
        //初始化分钟数据
        mMinute = new String[60];
        // Builds "00" to "59" the same way.
        for (int i = 0; i < mMinute.length; i++) {
            if (i < 10) {
                mMinute[i] = "0" + i;
            } else {
                mMinute[i] = i + "";
            }
        }
        //初始化下午时间数据
        mAfternoonDataH = new String[12];
        // Only i from 12 to 23 is stored, at index i - 12, e.g. i = 12 goes to slot 0 as "12".
        // These are all two-digit, so no padding is needed.
        for (int i = 0; i < 24; i++) {
            if (i > 11) {
                mAfternoonDataH[i - 12] = i + "";
            }
        }
    }

    private void requestAskDataList() {
        // Fetched on the IO scheduler and delivered on the main thread, so setData touches the
        // adapter on the UI thread.
        mRemoteService.getAskWorkData(ma.getToken(), "xx").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ArrayList<AskWorkLeaveData>>((BaseActivity) mActivity) {
                    @Override
                    public void onNext(ArrayList<AskWorkLeaveData> data) {
                        super.onNext(data);
                        mAdapter.setData(data);
                    }
                });
    }

    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_ask_type:
                //请假类型选择
                CommonMethods.selectOnlyAdapter(mActivity, askType, tv_ask_type_value);
                break;
            case R.id.tv_ask_by_day:
                //按天请假
                if (TextUtils.isEmpty(tv_ask_type_value.getText().toString())) {
                    showToast("请选择请假类型");
                } else {
                    // Acts only while the by-day block is visible; it hides the by-time option and
                    // the single-date area, leaving by-day as the only mode.
                    if (ll_byday.isShown()) {
                        tv_ask_by_time.setVisibility(View.GONE);
                        ll_calendar_select.setVisibility(View.GONE);
                        intent = new Intent(mActivity, CalendarActivity.class);
                        intent.putExtra(CalendarActivity.selectType, "多选");
                        intent.putExtra(CalendarActivity.weekDay, mCalendarDate);
                        MyAppLoggerUtils.syso("按天请假>>>>>" + gson.toJson(mCalendarDate));
                        // Request code 0 equals REQUEST_PHOTO, which onActivityResult treats as
                        // the by-day result.
                        startActivityForResult(intent, 0);
                    }
                }
                break;
            case R.id.tv_ask_by_time:
                //按时间请假
                if (TextUtils.isEmpty(tv_ask_type_value.getText().toString())) {
                    showToast("请选择请假类型");
                } else {
                    if (tv_ask_by_time.isShown()) {
                        ll_byday.setVisibility(View.GONE);
                        // Switches the form to by-time mode; the submit checks below read this
                        // flag to decide which date field is required.
                        ll_byday_is_show = false;
                        ll_calendar_select.setVisibility(View.VISIBLE);
                    }
                }

                break;
            case R.id.tv_morning:
                new SelectHourAndMTime(mActivity, tv_morning_value, "上午请假时间", mMorningDataH, mMinute);
                break;
            case R.id.tv_afternoon:
                new SelectHourAndMTime(mActivity, tv_afternoon_value, "下午请假时间", mAfternoonDataH, mMinute);
                break;
            //提交
            case R.id.btn_submit_ask:
                // Checks run in order and only the first failure is shown: type, reason, the date
                // for the current mode, then (in by-time mode) at least one of the morning or
                // afternoon ranges.
                if (TextUtils.isEmpty(tv_ask_type_value.getText().toString())) {
                    showToast("请选择请假类型");
                } else if (TextUtils.isEmpty(et_ask_reason.getText().toString())) {
                    showToast("请输入请假原因");
                } else if (TextUtils.isEmpty(tv_calendar_byday_value.getText().toString()) && ll_byday_is_show) {
                    showToast("请选择请假日期");
                } else if (TextUtils.isEmpty(tv_calendar_value.getText().toString()) && !ll_byday_is_show) {
                    showToast("请选择请假日期");
                } else if (!ll_byday_is_show && TextUtils.isEmpty(tv_morning_value.getText().toString()) && TextUtils.isEmpty(tv_afternoon_value.getText().toString())) {
                    showToast("请选择请假时间段");
                } else {
                    submitData();
                }
                break;
            //日历选择
            case R.id.tv_select_calendar:
                intent = new Intent(mActivity, CalendarActivity.class);
                intent.putExtra(CalendarActivity.selectType, "单选");
                intent.putExtra(CalendarActivity.weekDay, mCalendarDate);
                MyAppLoggerUtils.syso("日期选择>>>>>" + gson.toJson(mCalendarDate));
                // Request code 2 marks the single-date result for by-time leave.
                startActivityForResult(intent, 2);
                break;
        }
    }

    /**
     * Puts the form back to its initial state: empty fields and by-day mode with the by-time
     * option shown.
     */
    private void clearUIAndData() {
        tv_ask_type_value.setText("");
        et_ask_reason.setText("");
        tv_calendar_byday_value.setText("");
        tv_calendar_value.setText("");
        tv_morning_value.setText("");
        tv_afternoon_value.setText("");
        ll_calendar_select.setVisibility(View.GONE);
        ll_byday.setVisibility(View.VISIBLE);
        ll_byday_is_show = true;
        tv_ask_by_time.setVisibility(View.VISIBLE);
    }

    private void submitData() {
        showLodingDialog();
        mMyHttpForStr.postData("qing_jia_add", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The loading dialog is closed on both paths so it never stays open after the call
                // ends.
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String msg = response.body().string();
                // Success is recognised only when the body is exactly this text. The list reload
                // and form reset run on the UI thread because this callback runs on OkHttp's
                // thread. The server text is shown either way.
                if ("提交成功".equals(msg)) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            requestAskDataList();
                            clearUIAndData();
                        }
                    });
                }
                showToast(msg);
            }
        }, ma.getToken(), getAskBody());
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_ask_leavework;
    }

    @Override
    public void initEvents() {

    }

    public MultipartBody getAskBody() {
        MultipartBody.Builder multipartBodyBuilder = new MultipartBody.Builder();
        // The department field is always sent empty.
        multipartBodyBuilder.addFormDataPart("bu_meng",
                "");
        multipartBodyBuilder.addFormDataPart("qing_jia_lei_xing",
                tv_ask_type_value.getText().toString());
        multipartBodyBuilder.addFormDataPart("qing_jia_yuan_yin",
                et_ask_reason.getText().toString());
        // Which date field gets submitDayStr depends on which date text is filled; the other field
        // is sent empty. If neither is filled, no date or time fields are added at all.
        if (!TextUtils.isEmpty(tv_calendar_byday_value.getText().toString())) {
            multipartBodyBuilder.addFormDataPart("an_tian_qing_jia",
                    submitDayStr);
            multipartBodyBuilder.addFormDataPart("an_shi_jian_dun",
                    "");
        } else if (!TextUtils.isEmpty(tv_calendar_value.getText().toString())) {
            multipartBodyBuilder.addFormDataPart("an_tian_qing_jia",
                    "");
            multipartBodyBuilder.addFormDataPart("an_shi_jian_dun",
                    submitDayStr);
            // The value is split on "~" into start and end, e.g. "09:00~11:30" gives start "09:00"
            // and end "11:30". Index [1] needs at least one "~" in the text.
            String moring = tv_morning_value.getText().toString();
            if (!TextUtils.isEmpty(moring)) {
                multipartBodyBuilder.addFormDataPart("an_shi_jian_duan_shang_wu_kai_shi",
                        moring.split("~")[0]);
                multipartBodyBuilder.addFormDataPart("an_shi_jian_duan_shang_wu_jie_shu",
                        moring.split("~")[1]);
            } else {
                multipartBodyBuilder.addFormDataPart("an_shi_jian_duan_shang_wu_kai_shi",
                        "");
                multipartBodyBuilder.addFormDataPart("an_shi_jian_duan_shang_wu_jie_shu",
                        "");
            }
            // Same split as the morning range; an empty afternoon sends empty start and end.
            String afternoon = tv_afternoon_value.getText().toString();
            if (!TextUtils.isEmpty(afternoon)) {
                multipartBodyBuilder.addFormDataPart("an_shi_jian_duan_xia_wu_kai_shi",
                        afternoon.split("~")[0]);
                multipartBodyBuilder.addFormDataPart("an_shi_jian_duan_xia_wu_jie_shu",
                        afternoon.split("~")[1]);
            } else {
                multipartBodyBuilder.addFormDataPart("an_shi_jian_duan_xia_wu_kai_shi",
                        "");
                multipartBodyBuilder.addFormDataPart("an_shi_jian_duan_xia_wu_jie_shu",
                        "");
            }
        }
        // Sent as multipart/form-data.
        multipartBodyBuilder.setType(MultipartBody.FORM);
        return multipartBodyBuilder.build();
    }

    /**
     * 设置日期配置
     */
    public void setRiQiPeiZhi() {
        //编辑数据
        CalendarConfig.mYiXuanZheData = new ArrayList<>();
        // Resets the shared CalendarConfig statics: clears selected dates, sets mode 1, and uses
        // the colour for the chosen leave type.
        CalendarConfig.mMoShi = 1;
        CalendarConfig.mMoRenBeiJingSe = mLeiXingBeiJingSe.get(tv_ask_type_value.getText().toString());
        //计算休息日
        String[] mXiuxiRi = getXiuXiRi();
        CalendarConfig.mYiGuoBuKeXuan = 1;
        if (mXiuxiRi.length > 0) {
            CalendarConfig.mZhouJiBuKeXuan = mXiuxiRi;
        } else {
            CalendarConfig.mZhouJiBuKeXuan = new String[0];
        }

    }

    /**
     * 获取休息日
     */
    public String[] getXiuXiRi() {
        // Seven slots indexed Sunday first: day_7 goes to slot 0 and day_1 to day_6 go to slots 1
        // to 6. A flag of "1" stores that weekday's name; anything else stores "".
        String[] mData = new String[7];
        // While mXiuXiRiData still holds its initial empty value, an empty array is returned
        // instead.
        if (mXiuXiRiData != "") {
            try {
                JSONObject jsonObject = new JSONObject(mXiuXiRiData);
                if (jsonObject.getString("day_7").equals("1")) {
                    mData[0] = "周日";
                } else {
                    mData[0] = "";
                }
                if (jsonObject.getString("day_1").equals("1")) {
                    mData[1] = "周一";
                } else {
                    mData[1] = "";
                }
                if (jsonObject.getString("day_2").equals("1")) {
                    mData[2] = "周二";
                } else {
                    mData[2] = "";
                }
                if (jsonObject.getString("day_3").equals("1")) {
                    mData[3] = "周三";
                } else {
                    mData[3] = "";
                }
                if (jsonObject.getString("day_4").equals("1")) {
                    mData[4] = "周四";
                } else {
                    mData[4] = "";
                }
                if (jsonObject.getString("day_5").equals("1")) {
                    mData[5] = "周五";
                } else {
                    mData[5] = "";
                }
                if (jsonObject.getString("day_6").equals("1")) {
                    mData[6] = "周六";
                } else {
                    mData[6] = "";
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mData = new String[0];
        }
        return mData;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String mData = "";
        if (data != null) {
            // REQUEST_PHOTO (0) is the multi-select by-day result. The "data" extra is a JSON
            // array, and "[]" (nothing picked) clears the display but leaves submitDayStr at its
            // previous value.
            if (requestCode == REQUEST_PHOTO) {//按天请假
                mData = data.getStringExtra("data");
                if (mData.equals("[]")) {
                    mData = "";
                } else {
                    submitDayStr = mData;
                }
                // JieXi("") fails to parse and returns "", so an empty pick shows as an empty
                // field.
                mData = JieXi(mData, 1);
                tv_calendar_byday_value.setText(mData);
            }
            // The single-date result for by-time leave is handled the same way but shows only the
            // first date.
            if (requestCode == 2) {
                mData = data.getStringExtra("data");
                if (mData.equals("[]")) {
                    mData = "";
                } else {
                    submitDayStr = mData;
                }
                mData = JieXi(mData, 2);
                tv_calendar_value.setText(mData);
            }
        }
    }

    /**
     * @param type_select 日期类型  1 多选  2单选
     */
    public String JieXi(String type, int type_select) {
        // Turns the calendar's JSON array text into display text. Mode 2 gives the first element
        // only; mode 1 joins all of them with ",", e.g. ["d1","d2"] gives "d1,d2". Any other mode,
        // an empty array or text that is not valid JSON gives "".
        String mdata = "";
        try {
            JSONArray jsonArray = new JSONArray(type);
            if (jsonArray.length() > 0) {
                if (type_select == 2) {
                    mdata = String.valueOf(jsonArray.get(0));
                } else if (type_select == 1) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        if (mdata.equals("")) {
                            mdata = String.valueOf(jsonArray.get(i));
                        } else {
                            mdata = mdata + "," + jsonArray.get(i);
                        }

                    }
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mdata;
    }
}
