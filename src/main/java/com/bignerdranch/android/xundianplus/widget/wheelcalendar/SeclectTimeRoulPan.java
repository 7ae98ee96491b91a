/*
 * Opens a 24-hour time picker as soon as the object is built, seeded with the current hour and
 * minute. The picked time is formatted as HH:mm. With no end view it goes straight into the start
 * view. Otherwise PublicMethodUtils.isUseTime compares the start view's text with the picked time:
 * a true result shows a toast and leaves the end view unchanged, and a false result writes the
 * time into the end view.
 */
package com.bignerdranch.android.xundianplus.widget.wheelcalendar;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.text.format.DateFormat;
import android.widget.TextView;
import android.widget.TimePicker;

import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.util.Calendar;

public class SeclectTimeRoulPan {
    private Activity mActivity;
    private TextView startView;
    private TextView endView;

    public SeclectTimeRoulPan(Activity mActivity, TextView startView, TextView endView) {
        this.mActivity = mActivity;
        this.startView = startView;
        this.endView = endView;
        // Building the object opens the dialog, so callers need no further call, and the activity
        // must be able to show a dialog at that point.
        showTime();
    }

    private void showTime() {
        // The listener captures this Calendar and changes only its hour and minute, so the date
        // part never changes; for example, hour 9 and minute 5 format as "09:05".
        final Calendar ct = Calendar.getInstance();
        TimePickerDialog dialog = new TimePickerDialog(mActivity, new TimePickerDialog.OnTimeSetListener() {

            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                ct.set(Calendar.HOUR_OF_DAY, hourOfDay);
                ct.set(Calendar.MINUTE, minute);
                String dateStr = String.valueOf(DateFormat.format("HH:mm", ct));
                // A null end view means single-time mode: no check is made and the start view is
                // overwritten.
                if (endView == null) {
                    startView.setText(dateStr);
                } else {
                    if (PublicMethodUtils.isUseTime(startView.getText().toString(), dateStr)) {
                        PublicMethodUtils.showToast(mActivity, "签到时间不能大于签退时间");
                    } else {
                        endView.setText(dateStr);
                    }
                }
            }
        }, ct.get(Calendar.HOUR_OF_DAY), ct.get(Calendar.MINUTE), true);//true 表示24小时
        dialog.show();
    }
}
