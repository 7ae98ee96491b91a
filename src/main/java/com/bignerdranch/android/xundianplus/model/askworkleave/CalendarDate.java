/*
 * Carries seven strings, day_1 through day_7, one per numbered slot, and is Serializable.
 */
package com.bignerdranch.android.xundianplus.model.askworkleave;

import java.io.Serializable;

public class CalendarDate implements Serializable {
    public String day_1;
    public String day_2;
    public String day_3;
    public String day_4;
    public String day_5;
    public String day_6;
    public String day_7;
}
