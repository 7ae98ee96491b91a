/*
 * Wraps one CalendarDate in the field nameValuePairs and holds no other state.
 */
package com.bignerdranch.android.xundianplus.model.askworkleave;

public class CalendarAll {
    public CalendarDate nameValuePairs;
}
