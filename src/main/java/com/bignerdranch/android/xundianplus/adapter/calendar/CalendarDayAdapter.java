/*
 * Shows one month as a grid of day cells and lets the user pick a single day. The constructor
 * flattens the week rows into one list and marks cells in weekday columns flagged "1" in
 * disableDays as unclickable. Each bind then decides the cell's visibility, colour and
 * clickability. The counter startflag is shared by all holders and must be 0 before a full pass of
 * binds in position order, because it counts the day-1 cells seen so far. A click stores the
 * chosen position and rebinds everything, and getSelectStr reads the choice back.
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

public class CalendarDayAdapter extends RecyclerView.Adapter<CalendarDayAdapter.CalendarHolder> {

    /**
     * Row-major copy of datas: cell (i, j) sits at position i times the row length plus j, which
     * is the index RecyclerView passes to onBindViewHolder.
     */
    private ArrayList<CalendarDayData> dayDatas =new ArrayList<>();
    private Activity mActivity;
    /**
     * Number of cells with day 1 bound since the last reset; only cells bound while it equals 1
     * are shown.
     */
    private int startflag = 0;
    /**
     * Position of the single chosen cell, or -1 while nothing has been chosen.
     */
    private int selectPosition = -1;
    private String  year;
    private String  month ;
    public CalendarDayAdapter(Activity mActivity, int[][] datas,String year,String month,CalendarDate disableDays) {
        this.year =  year;
        this.month = month ;
        this.mActivity = mActivity;
        dayDatas =  new ArrayList<CalendarDayData>();
        for (int i = 0; i < datas.length; i++) {
            for (int j = 0; j < datas[i].length; j++) {
                CalendarDayData calendarDayData = new CalendarDayData();
                calendarDayData.day = datas[i][j];
                calendarDayData.isCanClick = true;
                if(disableDays != null){//按列判断星期几是否可点，第0列对应周日(day_7)
                    // Columns past 6 match no case and stay clickable; a flag other than exactly
                    // "1", including null, also leaves the cell clickable.
                    switch (j){
                        case 0:
                            if("1".equals(disableDays.day_7)){
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 1:
                            if("1".equals(disableDays.day_1)){
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 2:
                            if("1".equals(disableDays.day_2)){
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 3:
                            if("1".equals(disableDays.day_3)){
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 4:
                            if("1".equals(disableDays.day_4)){
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 5:
                            if("1".equals(disableDays.day_5)){
                                calendarDayData.isCanClick = false;
                            }
                            break;
                        case 6:
                            if("1".equals(disableDays.day_6)){
                                calendarDayData.isCanClick = false;
                            }
                            break;
                    }
                }
                dayDatas.add(calendarDayData);
            }
        }
    }

    @Override
    public CalendarHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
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
        private int currentPosition = -1;
        /**
         * Cell data last bound to this holder; onClick reads it, so setPosition must run before a
         * click can be handled.
         */
        private CalendarDayData days;

        public CalendarHolder(View itemView) {
            super(itemView);
            tv_day = (TextView) itemView.findViewById(R.id.tv_day);
            tv_day.setOnClickListener(this);
        }

        public void setPosition(int position) {
            this.currentPosition = position;
            days = dayDatas.get(position);
            // Example with hypothetical numbers: for a first row of 29, 30, 31, 1, 2, 3, 4, the
            // first three binds leave startflag at 0 and hide those cells. Day 1 raises it to 1
            // and shows the month, and the next month's day 1 raises it to 2, which hides the
            // trailing cells.
            if(days.day == 1){
                startflag++;
            }
            if(startflag == 1){
                tv_day.setVisibility(View.VISIBLE);
            }else{
                tv_day.setVisibility(View.GONE);
            }
            String dateStr = null;
            // Pads single-digit days, so day 7 yields year-month-07 and day 15 yields
            // year-month-15; month is used as given.
            if (days.day < 10) {
                dateStr = year + "-" + month + "-0" + days.day;
            } else {
                dateStr = year + "-" + month + "-" + days.day;
            }
            // A cell is selectable only when isUsedDay returns false and its weekday column is not
            // disabled; otherwise it is greyed out and made unclickable.
            if(!PublicMethodUtils.isUsedDay(dateStr) && days.isCanClick){

                tv_day.setClickable(true);
                // Blue marks the chosen cell, and every other selectable cell is redrawn
                // transparent, so an earlier choice loses its highlight on the rebind.
                if (position == selectPosition) {
                    tv_day.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_blue));
                } else {
                    tv_day.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_transparent));
                }
            }else{
                tv_day.setClickable(false);
                tv_day.setBackground(mActivity.getResources().getDrawable(R.drawable.circle_grey));
            }
            tv_day.setText(days.day + "");
        }

        @Override
        public void onClick(View v) {
            String dateStr;
            switch (v.getId()) {
                case R.id.tv_day:
                    if (days.day < 10) {
                        dateStr = year + "-" + month + "-0" + days.day;
                    } else {
                        dateStr = year + "-" + month + "-" + days.day;
                    }
                    // Only the isUsedDay test is repeated here; disabled weekdays never get this
                    // far because setPosition made them unclickable. The toast says past dates
                    // cannot be chosen.
                    if(PublicMethodUtils.isUsedDay(dateStr)){
                        PublicMethodUtils.showToast(mActivity, "过去的日期不可选");
                    }else{
                        // Reset before notifyDataSetChanged so the rebind pass counts day-1 cells
                        // from zero again; otherwise the counter would already be past 1 and every
                        // cell would be hidden.
                        startflag = 0;
                        selectPosition = currentPosition;
                        notifyDataSetChanged();
                    }
                    break;
            }
        }

    }

    /**
     * Returns the chosen day number as text, for example "12", or an empty string when nothing has
     * been chosen; year and month are not included.
     */
    public String getSelectStr(){
        if(selectPosition >= 0){
            return "" + dayDatas.get(selectPosition).day;
        }
        return "";
    }
}
