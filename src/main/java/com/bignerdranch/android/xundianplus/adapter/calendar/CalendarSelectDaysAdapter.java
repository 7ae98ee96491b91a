/*
 * Shows one month as a grid of day cells where the user can toggle any number of days on and off.
 * Construction matches the single-choice day adapter: datas is flattened row by row, and cells in
 * weekday columns flagged "1" in disableDays are made unclickable. Each bind sets visibility from
 * the shared startflag counter, which must be 0 at the start of a full bind pass in position
 * order. It also draws a cell blue from that cell's own isSelected flag. Clicks flip the flag and
 * rebind, and getData exposes the list so a caller can read which days are chosen.
 */
package com.bignerdranch.android.xundianplus.adapter.calendar;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.model.askworkleave.CalendarDate;
import com.bignerdranch.android.xundianplus.model.calendar.CalendarDayData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.ArrayList;

public class CalendarSelectDaysAdapter extends RecyclerView.Adapter<CalendarSelectDaysAdapter.CalendarHolder> {
    /**
     * Sized for six weeks of seven days; datas must hold at most 42 cells in total, or the write
     * at index k throws ArrayIndexOutOfBoundsException.
     */
    private int[] days = new int[7 * 6];
    /**
     * Row-major list of cells whose index equals the adapter position; isSelected on each entry
     * holds the selection state.
     */
    private ArrayList<CalendarDayData> dayDatas = new ArrayList<CalendarDayData>();
    private Activity mActivity;
    /**
     * Counts day-1 cells bound since the last reset; a cell is shown only while the count equals
     * 1.
     */
    private int startflag = 0;
    private String year;
    private String month;

    public CalendarSelectDaysAdapter(Activity mActivity, int[][] datas, String year, String month, CalendarDate disableDays) {
        dayDatas = new ArrayList<CalendarDayData>();
        this.year = year;
        this.month = month;
        this.mActivity = mActivity;
        // Running flat index, always equal to the size dayDatas has before the current cell is
        // added.
        int k = 0;
        for (int i = 0; i < datas.length; i++) {
            for (int j = 0; j < datas[i].length; j++) {
                days[k] = datas[i][j];
                CalendarDayData calendarDayData = new CalendarDayData();
                calendarDayData.day = datas[i][j];
                calendarDayData.isCanClick = true;
                if (disableDays != null) {
                    // Column 0 checks day_7 and columns 1 to 6 check day_1 to day_6. Any other
                    // column, or a flag other than exactly "1", leaves the cell clickable.
                    switch (j) {
                        case 0:
                            if ("1".equals(disableDays.day_7)) {
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 1:
                            if ("1".equals(disableDays.day_1)) {
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 2:
                            if ("1".equals(disableDays.day_2)) {
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 3:
                            if ("1".equals(disableDays.day_3)) {
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 4:
                            if ("1".equals(disableDays.day_4)) {
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 5:
                            if ("1".equals(disableDays.day_5)) {
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 6:
                            if ("1".equals(disableDays.day_6)) {
                                calendarDayData.isCanClick = false;
                            }
                            break;
                    }
                }
                dayDatas.add(calendarDayData);
                k++;
            }
        }
    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mActivity).inflate(R.layout.recyclerview_calendar_day, parent, false);
        CalendarHolder holder = new CalendarHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CalendarHolder holder, int position) {
        holder.setPosition(position);
    }

    @Override
    public int getItemCount() {
        return dayDatas != null ? dayDatas.size() : 0;
    }

    public class CalendarHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private final TextView tv_day;
        /**
         * Position last bound to this holder; onClick looks the cell up in dayDatas by this index.
         */
        private int currentPosition = -1;

        public CalendarHolder(View itemView) {
            super(itemView);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_day.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.currentPosition = position;
            CalendarDayData day = dayDatas.get(position);
            // Cells before the first day 1 stay hidden, cells from it up to the next day 1 are
            // shown, and later cells are hidden. For example, in a row 30, 31, 1, 2, cells 30 and
            // 31 are hidden.
            if (day.day == 1) {
                startflag++;
            }
            if (startflag == 1) {
                tv_day.setVisibility(View.VISIBLE);
            } else {
                tv_day.setVisibility(View.GONE);
            }
            String dateStr = null;
            // Pads single-digit days, so day 5 gives year-month-05 and day 21 gives year-month-21.
            if (day.day < 10) {
                dateStr = year + "-" + month + "-0" + day.day;
            } else {
                dateStr = year + "-" + month + "-" + day.day;
            }
            // Selectable only when isUsedDay returns false and the weekday column is enabled;
            // anything else is greyed out and unclickable.
            if (!PublicMethodUtils.isUsedDay(dateStr) && day.isCanClick) {
                tv_day.setClickable(true);
                // Each cell keeps its own flag, so any number of cells can be blue at once.
                if (day.isSelected) {
                    tv_day.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_blue));
                } else {
                    tv_day.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_transparent));
                }
            } else {
                tv_day.setClickable(false);
                tv_day.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_grey));
            }
            tv_day.setText(day.day + "");
        }

        @Override
        public void onClick(View v) {
            String dateStr;
            switch (v.getId()) {
                case R.id.tv_day:
                    if (dayDatas.get(currentPosition).day < 10) {
                        dateStr = year + "-" + month + "-0" + dayDatas.get(currentPosition).day;
                    } else {
                        dateStr = year + "-" + month + "-" + dayDatas.get(currentPosition).day;
                    }
                    // The toast says past dates cannot be chosen; disabled weekdays are already
                    // unclickable, so they are not checked again here.
                    if (PublicMethodUtils.isUsedDay(dateStr)) {
                        PublicMethodUtils.showToast(mActivity, "过去日期不可选");
                    } else {
                        // Reset before the rebind so the visibility count restarts from zero for
                        // the new pass.
                        startflag = 0;
                        // Toggles the cell: a first click sets isSelected to true, and a second
                        // click on the same day clears it.
                        if (dayDatas.get(currentPosition).isSelected) {
                            dayDatas.get(currentPosition).isSelected = false;
                        } else {
                            dayDatas.get(currentPosition).isSelected = true;
                        }
                        notifyDataSetChanged();
                    }
                    break;
            }
        }

    }

    /**
     * Returns the adapter's own list rather than a copy, so the caller sees the isSelected flags
     * set by clicks, and changes made through it appear on the next rebind.
     */
    public ArrayList<CalendarDayData> getData() {
        return dayDatas;
    }
}
