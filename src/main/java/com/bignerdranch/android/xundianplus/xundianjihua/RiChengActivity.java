/*
 * Keeps patrol appointments for one day in the local SQLite table xundianjihua and lists the
 * chosen day's appointments. The screen holds one pending XunDianJiHua that the date, time and
 * store pickers fill in. saveRiCheng checks it, inserts it as a row, then starts a fresh plan for
 * the same date and redraws the list. The order of steps in initData matters: tv_date must be set
 * before newJiHua copies its text, and newJiHua must run before showRiCheng, which queries by the
 * pending plan's date.
 */
package com.bignerdranch.android.xundianplus.xundianjihua;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.XunDianJiHua;
import com.bignerdranch.android.xundianplus.database.BaseHelper;
import com.bignerdranch.android.xundianplus.database.DbCursorWrapper;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.dialog.PlanStoreDialog;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SingleSelectTime;

/**
 * 日程：把某一天的巡店安排（开始、结束时间和门店）记在本地表 xundianjihua 里，并列出所选日期的安排
 */
public class RiChengActivity extends BaseActivity {
    TextView tv_title, tv_date, tv_start_time_value, tv_end_time_value, tv_store_brand_value, tv_store_num_name_value, tv_ri_cheng;
    /**
     * The pending, unsaved plan. newJiHua replaces it after every save, and showRiCheng takes its
     * date for the query.
     */
    XunDianJiHua mXunDianJiHua;
    /**
     * Opened in initData; every read and write of xundianjihua on this screen goes through it.
     */
    private BaseHelper mHelper;

    @Override
    protected int getContentView() {
        return R.layout.activity_ri_cheng;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        tv_date = findViewById(R.id.tv_date);
        tv_start_time_value = findViewById(R.id.tv_start_time_value);
        tv_end_time_value = findViewById(R.id.tv_end_time_value);
        tv_store_brand_value = findViewById(R.id.tv_store_brand_value);
        tv_store_num_name_value = findViewById(R.id.tv_store_num_name_value);
        tv_ri_cheng = findViewById(R.id.tv_ri_cheng);
    }

    @Override
    public void initData() {
        tv_title.setText("日程");
        // The helper must exist before newJiHua and showRiCheng run below, since showRiCheng
        // queries through it.
        mHelper = new BaseHelper(this);
        tv_date.setText(PublicMethodUtils.getCurrentDate());
        newJiHua();
        showRiCheng();
    }

    @Override
    public void initEvents() {
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        // Picking a date changes only the pending plan's date and reloads the list. Times and a
        // store already chosen stay in place for the new date.
        findViewById(R.id.ll_select_date).setOnClickListener(v -> {
            SingleSelectTime selectTime = new SingleSelectTime(this, tv_date, 2);
            selectTime.showCalendarDialog();
            selectTime.setmOnclickSureListener(date -> {
                mXunDianJiHua.setRiQi(date);
                showRiCheng();
            });
        });
        findViewById(R.id.ll_select_start_time).setOnClickListener(v -> {
            SingleSelectTime selectTime = new SingleSelectTime(this, tv_start_time_value, 3);
            selectTime.showCalendarDialog();
            selectTime.setmOnclickSureListener(new RiChengActivity$8(this));
        });
        findViewById(R.id.ll_select_end_time).setOnClickListener(v -> {
            SingleSelectTime selectTime = new SingleSelectTime(this, tv_end_time_value, 3);
            selectTime.showCalendarDialog();
            selectTime.setmOnclickSureListener(new RiChengActivity$9(this));
        });
        // A null pick sets the store id to 0 and its texts to null, so saveRiCheng then stops at
        // the store check.
        findViewById(R.id.ll_select_store_num_name).setOnClickListener(v ->
                new PlanStoreDialog(this, tv_store_brand_value, tv_store_num_name_value, news -> {
                    mXunDianJiHua.setPingPaiStr(news != null ? news.men_dian_ping_pai : null);
                    mXunDianJiHua.setMenDianId(news != null ? news.id : 0);
                    mXunDianJiHua.setMenDianHao(news != null ? news.men_dian_hao : null);
                    mXunDianJiHua.setMenDianStr(news != null ? news.name : null);
                }));
        findViewById(R.id.btn_save).setOnClickListener(v -> saveRiCheng());
    }

    // 新的一条安排，日期沿用当前所选日期
    private void newJiHua() {
        mXunDianJiHua = new XunDianJiHua();
        mXunDianJiHua.setRiQi(tv_date.getText().toString());
        tv_start_time_value.setText("");
        tv_end_time_value.setText("");
        tv_store_brand_value.setText("");
        tv_store_num_name_value.setText("");
    }

    /**
     * Checks run in a fixed order: start time, end time, their order, then store. The first
     * failure shows a toast and returns, so only a complete plan reaches the insert.
     */
    private void saveRiCheng() {
        if (TextUtils.isEmpty(mXunDianJiHua.getShiJian())) {
            showToast("请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(mXunDianJiHua.getJSShiJian())) {
            showToast("请选择结束时间");
            return;
        }
        // A true result from judgeDateValuse is treated as the start lying after the end, and the
        // plan is refused.
        if (PublicMethodUtils.judgeDateValuse(mXunDianJiHua.getShiJian(), mXunDianJiHua.getJSShiJian())) {
            showToast("开始时间不能大于结束时间");
            return;
        }
        if (TextUtils.isEmpty(mXunDianJiHua.getMenDianStr())) {
            showToast("请选择门店");
            return;
        }
        ContentValues values = new ContentValues();
        // The row carries the user id from ma, but showRiCheng selects on the date alone, so every
        // stored row for that date is listed.
        values.put("uid", ma.getUserId_2());
        // zhou is derived from the plan's date, not from today. A plan for a later day therefore
        // records that day's week of the month.
        values.put("zhou", PublicMethodUtils.getCurrentWeekOfMonth(mXunDianJiHua.getRiQi()));
        values.put("riqi", mXunDianJiHua.getRiQi());
        values.put("kstime", mXunDianJiHua.getShiJian());
        values.put("jstime", mXunDianJiHua.getJSShiJian());
        values.put("pinpai", mXunDianJiHua.getPingPaiStr());
        values.put("mdid", mXunDianJiHua.getMenDianId());
        values.put("mdmingc", mXunDianJiHua.getMenDianStr());
        values.put("mdhao", mXunDianJiHua.getMenDianHao());
        mHelper.getWritableDatabase().insert("xundianjihua", null, values);
        showToast("保存成功");
        // Resets the form for another entry on the same date, then redraws the list so the new row
        // shows in kstime order.
        newJiHua();
        showRiCheng();
    }

    // 列出所选日期的安排，按开始时间排序
    private void showRiCheng() {
        // Reads rows whose riqi equals the pending plan's date, sorted by kstime as SQLite
        // compares the stored text. Lines are numbered from 1, so two rows give "1、…" and "2、…".
        StringBuilder text = new StringBuilder();
        Cursor cursor = mHelper.getReadableDatabase().query("xundianjihua", null, "riqi=?",
                new String[]{mXunDianJiHua.getRiQi()}, null, null, "kstime");
        DbCursorWrapper wrapper = new DbCursorWrapper(cursor);
        int i = 0;
        while (wrapper.moveToNext()) {
            XunDianJiHua jiHua = wrapper.getXunDianJiHua();
            text.append(++i).append("、").append(jiHua.getShiJian()).append("-").append(jiHua.getJSShiJian())
                    .append(" ").append(jiHua.getPingPaiStr()).append(jiHua.getMenDianHao()).append(jiHua.getMenDianStr()).append("\n");
        }
        // Closing the wrapper releases the cursor once every row has been read.
        wrapper.close();
        // i counts the rows read, so a day with no rows shows the no-schedule message instead of
        // an empty text.
        tv_ri_cheng.setText(i == 0 ? "当天没有日程" : text.toString());
    }
}
