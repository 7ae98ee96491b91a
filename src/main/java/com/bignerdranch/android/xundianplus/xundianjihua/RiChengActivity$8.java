/*
 * Listener that copies the time confirmed in a SingleSelectTime picker into the activity's
 * mXunDianJiHua through setShiJian.
 */
package com.bignerdranch.android.xundianplus.xundianjihua;

import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SingleSelectTime;

class RiChengActivity$8 implements SingleSelectTime.OnclickSureListener {
    final RiChengActivity activity;

    RiChengActivity$8(RiChengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String selectedTime) {
        // The string is stored as given, with no parsing or null check.
        activity.mXunDianJiHua.setShiJian(selectedTime);
    }
}
