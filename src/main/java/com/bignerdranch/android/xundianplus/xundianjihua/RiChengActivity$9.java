/*
 * Works like RiChengActivity$8, except that the confirmed time goes to setJSShiJian.
 */
package com.bignerdranch.android.xundianplus.xundianjihua;

import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SingleSelectTime;

class RiChengActivity$9 implements SingleSelectTime.OnclickSureListener {
    final RiChengActivity activity;

    RiChengActivity$9(RiChengActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(String selectedTime) {
        // The string is passed on unchanged; nothing here parses or checks it.
        activity.mXunDianJiHua.setJSShiJian(selectedTime);
    }
}
