/*
 * One calendar cell: an int day number plus selected and clickable flags, both false by default.
 */
package com.bignerdranch.android.xundianplus.model.calendar;

public class CalendarDayData {
    public  boolean isSelected;
    public int day;
    public boolean isCanClick;
}
