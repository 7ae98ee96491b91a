/*
 * Supplies the seven weekday header labels, Sunday first, as a row of text cells, which matches
 * the day grids where column 0 is Sunday.
 */
package com.bignerdranch.android.xundianplus.adapter.calendar;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;

public class CalendarWeekNewAdapter extends RecyclerView.Adapter<CalendarWeekNewAdapter.WeekHolder> {
    private Context mContext;
    /**
     * Weekday names from Sunday to Saturday; their order must follow the day grids' column order,
     * and the array length sets the item count.
     */
    private String[]  strlist = {"日","一","二","三","四","五","六"};
    public CalendarWeekNewAdapter(Context mContext) {
        this.mContext =mContext;
    }

    @Override
    public WeekHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.calendar_attendance_week_grid_view_item, parent, false);
        WeekHolder weekHolder = new WeekHolder(v);

        return weekHolder;
    }

    @Override
    public void onBindViewHolder(WeekHolder holder, int position) {
            holder.setPosition(position);
    }
    class WeekHolder extends RecyclerView.ViewHolder{

        private TextView date_item;
        public WeekHolder(View itemView) {
            super(itemView);
            date_item = (TextView)itemView.findViewById(R.id.date_item);
        }
        /**
         * position ranges from 0 to 6 because getItemCount returns strlist.length, so it indexes
         * the labels directly.
         */
        private void setPosition(int position) {
            date_item.setText(strlist[position]);
        }
    }
    @Override
    public int getItemCount() {
        return strlist.length;
    }
}
