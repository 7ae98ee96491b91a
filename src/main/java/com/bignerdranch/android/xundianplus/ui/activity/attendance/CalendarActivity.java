/*
 * Lets the user pick leave dates on a month grid. On confirm it returns them under "data" as a
 * JSON array of yyyy-MM-dd strings. When the selectType extra equals 多选, CalendarSelectDaysAdapter
 * allows several picks. Otherwise CalendarDayAdapter allows one. The weekDay extra, a
 * CalendarDate, goes to either adapter. mMonth always points at day 1 of the shown month. Before
 * every month change and on confirm, keepSelectDays saves the shown month's picks into
 * mSelectDays. For multi-select, showMonth moves the saved picks of the new month back into the
 * adapter.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.calendar.CalendarDayAdapter;
import com.bignerdranch.android.xundianplus.adapter.calendar.CalendarSelectDaysAdapter;
import com.bignerdranch.android.xundianplus.adapter.calendar.CalendarWeekNewAdapter;
import com.bignerdranch.android.xundianplus.model.askworkleave.CalendarDate;
import com.bignerdranch.android.xundianplus.model.calendar.CalendarDayData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

/**
 * 请假日历：单选或多选日期，休息日和过去的日期不可选；
 * 确定后以 "data" 返回日期的 JSON 数组
 */
public class CalendarActivity extends BaseActivity {
    public static final String selectType = "selectType";
    public static final String weekDay = "weekDay";

    TextView tv_title, tv_month;
    RecyclerView rc_week, rc_day;
    /**
     * 多选
     */
    private boolean mIsMore;
    private CalendarDate mCalendarDate;
    private Calendar mMonth = Calendar.getInstance();
    private CalendarDayAdapter mDayAdapter;
    private CalendarSelectDaysAdapter mSelectDaysAdapter;
    /**
     * 多选时已选的日期（跨月保留）
     */
    private ArrayList<String> mSelectDays = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_calendar;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_month = findViewById(R.id.tv_month);
        rc_week = findViewById(R.id.rc_week);
        rc_day = findViewById(R.id.rc_day);
        rc_week.setLayoutManager(new GridLayoutManager(mActivity, 7));
        rc_week.setAdapter(new CalendarWeekNewAdapter(mActivity));
        rc_day.setLayoutManager(new GridLayoutManager(mActivity, 7));
        rc_day.setNestedScrollingEnabled(false);
    }

    @Override
    public void initData() {
        // Any other value, null included, gives single-select.
        mIsMore = "多选".equals(getIntent().getStringExtra(selectType));
        mCalendarDate = (CalendarDate) getIntent().getSerializableExtra(weekDay);
        tv_title.setText(mIsMore ? "选择请假日期（多选）" : "选择请假日期");
        // Starting at day 1 keeps later add(MONTH) calls from clamping the day. showMonth also
        // counts back from the weekday of day 1.
        mMonth.set(Calendar.DAY_OF_MONTH, 1);
        showMonth();
    }

    @Override
    public void initEvents() {
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        findViewById(R.id.tv_last_month).setOnClickListener(this::onClick);
        // Next month, like last month, first saves the current picks and then redraws.
        findViewById(R.id.tv_next_month).setOnClickListener(this::onClick);
        findViewById(R.id.tv_sure).setOnClickListener(this::onClick);
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_last_month:
                keepSelectDays();
                mMonth.add(Calendar.MONTH, -1);
                showMonth();
                break;
            case R.id.tv_next_month:
                keepSelectDays();
                mMonth.add(Calendar.MONTH, 1);
                showMonth();
                break;
            case R.id.tv_sure:
                keepSelectDays();
                Intent intent = new Intent();
                // Multi-select returns the sorted saved list. Single-select returns at most one
                // date, or [] when nothing is picked.
                intent.putExtra("data", gson.toJson(mSelectDays));
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 显示当前月，日期按周日开始排成 6 行 7 列（含前后月的日期）
     */
    private void showMonth() {
        String year = new SimpleDateFormat("yyyy").format(mMonth.getTime());
        String month = new SimpleDateFormat("MM").format(mMonth.getTime());
        tv_month.setText(year + "年" + month + "月");
        // The grid is built on a clone so mMonth stays on day 1.
        Calendar c = (Calendar) mMonth.clone();
        // DAY_OF_WEEK is 1 for Sunday, so this steps back to the Sunday on or before the 1st. If
        // the 1st is a Wednesday (4), c goes back 3 days.
        c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_WEEK));
        // 42 cells always cover a month: at most 6 leading days plus 31 days is 37.
        int[][] days = new int[6][7];
        for (int i = 0; i < 6; i++) {
            for (int j = 0; j < 7; j++) {
                // Only day numbers are stored, so days from the neighbouring months look like
                // ordinary days. monthDays tells them apart by position.
                days[i][j] = c.get(Calendar.DAY_OF_MONTH);
                c.add(Calendar.DAY_OF_MONTH, 1);
            }
        }
        if (mIsMore) {
            mSelectDaysAdapter = new CalendarSelectDaysAdapter(mActivity, days, year, month, mCalendarDate);
            for (CalendarDayData day : monthDays()) {
                // remove returns true and takes the date out of the list. While a month is shown,
                // its picks live only in the adapter, and keepSelectDays adds them back without
                // duplicates.
                day.isSelected = mSelectDays.remove(getDate(day.day));
            }
            rc_day.setAdapter(mSelectDaysAdapter);
        } else {
            mDayAdapter = new CalendarDayAdapter(mActivity, days, year, month, mCalendarDate);
            rc_day.setAdapter(mDayAdapter);
        }
    }

    /**
     * 当前月的日期（去掉前后月的）
     */
    private java.util.List<CalendarDayData> monthDays() {
        // Only valid in multi-select, since mSelectDaysAdapter is built only there.
        ArrayList<CalendarDayData> data = mSelectDaysAdapter.getData();
        int start = 0;
        // The leading cells hold the previous month's last days and are never 1. So the first 1 is
        // this month's first. A 1st on a Wednesday gives start 3.
        while (data.get(start).day != 1) {
            start++;
        }
        // The sublist covers as many cells as the month has days. start 3 with a 30-day month
        // covers cells 3 to 32, leaving out next month's days.
        return data.subList(start, start + mMonth.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 把当前月选中的日期记下
     */
    private void keepSelectDays() {
        if (mIsMore) {
            for (CalendarDayData day : monthDays()) {
                if (day.isSelected) {
                    // showMonth removed this month's saved dates, so adding the selected ones back
                    // cannot duplicate them.
                    mSelectDays.add(getDate(day.day));
                }
            }
            // Strings in yyyy-MM-dd format sort in date order.
            Collections.sort(mSelectDays);
        } else {
            // Single-select keeps only the shown month's pick. Moving to a month without a pick,
            // then confirming, returns an empty list.
            mSelectDays.clear();
            if (!"".equals(mDayAdapter.getSelectStr())) {
                // getSelectStr holds the picked day number, and it is dated within the shown
                // month.
                mSelectDays.add(getDate(Integer.parseInt(mDayAdapter.getSelectStr())));
            }
        }
    }

    private String getDate(int day) {
        // Days below 10 are zero-padded. Day 5 gives the month prefix followed by 05.
        return new SimpleDateFormat("yyyy-MM-").format(mMonth.getTime()) + (day < 10 ? "0" + day : "" + day);
    }
}
