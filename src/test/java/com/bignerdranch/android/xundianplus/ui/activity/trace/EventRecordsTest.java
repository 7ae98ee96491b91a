/*
 * Robolectric tests of the event record query screen, opened as zhangsan right after a server
 * reset in start(). pick opens a filter's search dialog and taps the row with a given text, dates
 * feeds a range into two successive DatePickerDialogs, and query taps search and waits for a new
 * adapter with the expected row count. The tests check row contents and expanded details with
 * photos, the limit on the date span, and how brand, store, submitter, type, state and event
 * number each cut down the results, including after the screen is paused and resumed.
 */
package com.bignerdranch.android.xundianplus.ui.activity.trace;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The event record query (事件记录) and its filters. */
@RunWith(RobolectricTestRunner.class)
public class EventRecordsTest {

    /**
     * The screen under test, opened anew before each test.
     */
    private ShiJianZhuiZongActivity mA;

    @Before
    public void start() {
        server().reset();
        mA = open(login("zhangsan", "123456"), "事件记录", ShiJianZhuiZongActivity.class);
    }

    @Test
    public void showsAStoresRecordsWithTheirPhotos() {
        // Adds a photo path to seeded record 2 and stores a one-byte file under that path, so the
        // expanded detail has one image to show.
        JsonObject rec = server().db().find("event_records", "id", 2);
        rec.getAsJsonArray("phone").add("uploads/e2.jpg");
        server().putFile("uploads/e2.jpg", new byte[]{1});
        dates(2024, 5, 1, 2024, 5, 31);
        pick(R.id.tv_store_name, "星辰-001-人民路店");
        // Query results are ordered newest first.
        RecyclerView rv = query(3);
        // newest first: the follow-up of SJ20240501001 is the second row
        View row = row(rv, 1);
        assertEquals("SJ20240501001", text(row, R.id.tv_shi_jian_hao));
        assertEquals("处理中", text(row, R.id.tv_shi_jian_zhuang_tai));
        assertEquals("001/人民路店", text(row, R.id.tv_men_dian_name));
        assertEquals("2024-05-02 09:00", text(row, R.id.tv_shi_jian_ji_lu_shi_jian));
        // Clicking a row inserts its detail view at the next position, here 2.
        row.performClick();
        View detail = row(rv, 2);
        assertEquals("已联系维修", text(detail, R.id.tv_shi_jian_miao_shu));
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.ll_img)).getChildCount());
    }

    @Test
    public void aSpanOverThirtyOneDaysIsRefused() {
        // The date label is kept so the test can show that a refused range leaves it unchanged.
        String today = text(mA.getWindow().getDecorView(), R.id.shi_jian_geng_xin_ri_qi_value);
        // This range spans 35 days, over the limit, so it is refused.
        dates(2024, 5, 1, 2024, 6, 5);
        assertEquals("不能查询超过31天的数据,请重新选择时间", toast());
        assertEquals(today, text(mA.getWindow().getDecorView(), R.id.shi_jian_geng_xin_ri_qi_value));
        // the picker starts over; 31 days pass
        date(2024, 5, 1);
        // A 31-day span is accepted, and the label shows the range without zero padding.
        date(2024, 6, 1);
        assertEquals("2024-5-1~2024-6-1", text(mA.getWindow().getDecorView(), R.id.shi_jian_geng_xin_ri_qi_value));
    }

    @Test
    public void eachFilterNarrowsTheRecords() {
        // Querying with no store chosen is refused with a toast.
        mA.findViewById(R.id.cha_xun_dian_ji_cha_xun).performClick();
        assertEquals("请选择门店", toast());
        // a brand narrows the store search
        pick(R.id.text_bf_gong_si_pin_pai, "星辰");
        pick(R.id.tv_store_name, "星辰-001-人民路店");
        // With the brand set, the store search dialog lists two entries.
        assertEquals(2, ((LinearLayout) ShadowDialog.getLatestDialog().findViewById(R.id.bf_search_men_dian)).getChildCount());
        dates(2024, 4, 20, 2024, 5, 20);
        // The seeded data gives five records for this store and span; each later filter lowers the
        // count.
        query(5);
        // another screen on top and back again keeps the filters
        getInstrumentation().callActivityOnPause(mA);
        getInstrumentation().callActivityOnResume(mA);
        query(5);
        ((EditText) mA.findViewById(R.id.ti_jiao_ren_value)).setText("李四");
        query(3);
        pick(R.id.shi_jian_lei_xing, "设备故障");
        query(2);
        mA.findViewById(R.id.shi_jian_zhuang_tai).performClick();
        // Item 1 of the state list is "处理中".
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        assertEquals("处理中", text(mA.getWindow().getDecorView(), R.id.shi_jian_zhuang_tai_value));
        query(1);
        ((EditText) mA.findViewById(R.id.shi_jian_hao)).setText("SJ20240503002");
        // No record has this event number under the other filters, so the list ends empty.
        query(0);
    }

    /** Runs the query and waits for n rows. */
    private RecyclerView query(int n) {
        RecyclerView rv = (RecyclerView) mA.findViewById(R.id.shi_jian_cha_xun_listview);
        // Keeps the current adapter so the wait needs a new one; otherwise an old list that
        // already had n rows would pass at once.
        RecyclerView.Adapter before = rv.getAdapter();
        mA.findViewById(R.id.cha_xun_dian_ji_cha_xun).performClick();
        waitFor(() -> rv.getAdapter() != before && rv.getAdapter().getItemCount() == n);
        return rv;
    }

    /** Scrolls the list to row i and returns its view. */
    private static View row(RecyclerView rv, int i) {
        // Scrolling first makes the row laid out, so its view holder can be found.
        rv.scrollToPosition(i);
        waitFor(() -> rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens the search dialog of the label and taps the row with this text once it shows. */
    private void pick(int label, String row) {
        mA.findViewById(label).performClick();
        // The dialog opened by the label's click is the latest one shown.
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog's rows may arrive later, so the test waits for the text before clicking it.
        waitFor(() -> find(d.getWindow().getDecorView(), row) != null);
        find(d.getWindow().getDecorView(), row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void dates(int y1, int m1, int d1, int y2, int m2, int d2) {
        // The date field opens the first picker; confirming the first date opens the next one,
        // which date() then takes as the latest dialog.
        mA.findViewById(R.id.shi_jian_geng_xin_ri_qi).performClick();
        date(y1, m1, d1);
        date(y2, m2, d2);
    }

    private static void date(int y, int m, int d) {
        DatePickerDialog p = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so m 5 becomes 4.
        p.updateDate(y, m - 1, d);
        p.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * if there is none.
     */
    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), text);
            if (f != null) {
                return f;
            }
        }
        return null;
    }
}
