/*
 * Lists attendance records already reviewed within a date range. The range is kept as text
 * "start~end" in tv_calendar_value and starts as the first to last day from DateUtils.
 * Pull-to-refresh reads that text back, while choosing a range in the double calendar queries the
 * chosen dates directly. requestData posts the range with condition 已审核 to jia_bu_shen_he_cha_xun
 * and hands the parsed list to the adapter, clearing it when the reply is empty or matches a fixed
 * sentinel string.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.attendance;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.attendance.examine.AttendanceExamineAdapter;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.attendance.examine.AttendanceExamineNotData;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.DateUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectCalendar;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectDoubleCalendar;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.MultipartBody;

/**
 * 考勤已审核 Fragment
 */

public class HasExamineFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;
    @BindView(R.id.ll_calendar)
    LinearLayout ll_calendar;
    @BindView(R.id.tv_calendar_value)
    TextView tv_calendar_value;
    /**
     * Built in initData with the tag "HasExamineFragment"; it holds the list shown in rc_examine.
     */
    private AttendanceExamineAdapter mAttendanceExamineAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_attendance_examine;
    }

    @Override
    protected void initData() {
        // The calendar row is made visible because this list is filtered by date, and its text is
        // the range that later refreshes use.
        ll_calendar.setVisibility(View.VISIBLE);
        tv_calendar_value.setText(DateUtils.getFirstDay() + "~" + DateUtils.getLastDay());
        rc_examine.setLayoutManager(new LinearLayoutManager(mActivity));
        mAttendanceExamineAdapter = new AttendanceExamineAdapter(mActivity, "HasExamineFragment");
        rc_examine.setAdapter(mAttendanceExamineAdapter);
        requestData(DateUtils.getFirstDay(), DateUtils.getLastDay());
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // finishRefresh(400) ends the spinner after 400 ms, whether or not the request has
                // completed.
                refreshlayout.finishRefresh(400);
                String calendarValue = tv_calendar_value.getText().toString();
                // Splits the shown text on "~": for the text "A~B", index 0 gives start A and
                // index 1 gives end B.
                requestData(calendarValue.split("~")[0], calendarValue.split("~")[1]);
            }
        });
        ll_calendar.setOnClickListener(v -> {

            // The TextView is handed to the calendar widget; later refreshes read whatever text it
            // then holds.
            SelectDoubleCalendar mSelectDoubleCalendar = new SelectDoubleCalendar(mActivity, tv_calendar_value);
            mSelectDoubleCalendar.setmOnSureClickListener(new SelectCalendar.OnSureClickListener() {
                @Override
                public void onSureClick(String start, String end) {
                    requestData(start, end);
                }
            });
        });
    }

    final void requestData(String start, String end) {
        mMyHttpForStr.postData("jia_bu_shen_he_cha_xun", new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String result) {
                // A null or empty reply, or one equal to the fixed sentinel string, clears the
                // list and shows a toast; any other reply is parsed as a JSON array of records.
                if (!TextUtils.isEmpty(result) && !"[\"\\u6570\\u636e\\u4e3a\\u7a7a\"]".equals(result)) {
                    try {
                        ArrayList<AttendanceExamineNotData> attendanceVisitbeanList = gson.fromJson(result,
                                new TypeToken<ArrayList<AttendanceExamineNotData>>() {
                                }.getType());
                        mAttendanceExamineAdapter.setData(attendanceVisitbeanList);
                    } catch (Exception e) {
                        // If parsing fails, the list stays as it was and a message derived from
                        // the raw reply by retureTip is shown.
                        showToast(PublicMethodUtils.retureTip(result));
                    }
                } else {
                    showToast("数据为空");
                    mAttendanceExamineAdapter.setData(null);
                }
            }
        }, ma.getToken(), getApplyParamBody(start, end));
    }

    /**
     * Form fields are tiao_jian fixed to 已审核, plus start and end as given; if adding a field
     * throws, the error is logged and any later fields are skipped.
     */
    public MultipartBody getApplyParamBody(String start, String end) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            builder.addFormDataPart("tiao_jian", "已审核");
            builder.addFormDataPart("start", start);
            builder.addFormDataPart("end", end);
        } catch (Exception e) {
            MyAppLoggerUtils.syso("参数拼接异常" + e);
        }
        // 设置类型
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
