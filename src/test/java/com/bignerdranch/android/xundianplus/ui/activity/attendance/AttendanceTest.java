/*
 * Robolectric tests that drive the attendance screens from the main page (sign-in and sign-out,
 * overtime, leave requests, overtime and leave reviews, resubmitting a missed sign) and then check
 * both what the screens show and the records held in server().db(). Before every test, seed()
 * resets the server data and fixes the device position, and Geo makes every geocoder lookup return
 * one address, so address texts are predictable. The helpers wait for list rows, tap views and
 * idle the main looper. post() sends form requests as a chosen user id with a token from
 * issueToken, so a test can create records that the logged-in user then acts on. The assertions
 * rely on the record ids and user ids (1 and 2) that exist right after reset.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.askforleave.AskForLeaveExamineActivity;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.examine.AttendanceSignExamineActivity;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.morework.MoreWorkSignActivity;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.sign.SigninOrOutActivity;
import com.google.gson.JsonObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Attendance and leave: each job from the main page against the server stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceTest.Geo.class)
public class AttendanceTest {

    /** The address service: one address for any position. */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Ignores the position and the max count and returns a one-element list, so every screen
         * that resolves an address gets the same line.
         */
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            // The sign tests expect this line after the "签到地址：" prefix and also in the stored
            // gps_addr field.
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "上海市黄浦区人民大道");
            return Collections.singletonList(a);
        }
    }

    /**
     * Runs before every test: the reset restores the seeded records whose ids the assertions use,
     * then the default fix is set before any screen opens.
     */
    @Before
    public void seed() {
        server().reset();
        locate(31.2304, 121.4737);
    }

    /**
     * Grants fine location and then sets the last known GPS fix, so a screen that reads the
     * location on start gets these coordinates; a test can call it again before opening a screen
     * to stand somewhere else.
     */
    static void locate(double lat, double lng) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(lat);
        l.setLongitude(lng);
        l.setTime(System.currentTimeMillis());
        // "location" is the value of Context.LOCATION_SERVICE.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /**
     * Waits until both the adapter count and the laid-out child count equal count, so
     * getChildAt(i) is usable for each i below count when the list returns.
     */
    static RecyclerView rows(Activity a, int id, int count) {
        RecyclerView list = a.findViewById(id);
        waitFor(() -> list.getAdapter().getItemCount() == count && list.getChildCount() == count);
        return list;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the row of table key whose "id" field equals id.
     */
    static JsonObject record(String key, int id) {
        return server().db().find(key, "id", id);
    }

    /**
     * Idling the main looper runs the work the click posted, so the next step sees its effect.
     */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request of user uid straight to the stand-in (what another user did on another phone). */
    static String post(int uid, String path, String... fields) throws Exception {
        // fields come as name, value pairs: ("a","1","b","2") adds a=1 and b=2; an odd count reads
        // past the end of the array and throws.
        FormBody.Builder body = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) {
            body.add(fields[i], fields[i + 1]);
        }
        // The base URL comes from the system property xundian.url with "app/" prepended to path,
        // and the bearer token is issued for uid; the raw response body is returned for the caller
        // to assert on.
        return new OkHttpClient().newCall(new Request.Builder().url(System.getProperty("xundian.url") + "app/" + path)
                .header("Authorization", "Bearer " + server().issueToken(uid)).post(body.build()).build())
                .execute().body().string();
    }

    static String today() {
        // Formats as yyyy-MM-dd, ten characters with the day of month at positions 8 and 9, which
        // aMissedSignIsResubmittedFromTheDetails relies on.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Overtime of user uid today 19:00~21:00 (two rows), waiting for the other user. */
    static void overtime(int uid) throws Exception {
        // The request must answer "申请成功"; any other body fails the calling test at this point.
        assertEquals("申请成功", post(uid, "shen_qing_jia_ban", "qian_dao_time", today() + " 19:00",
                "qian_tui_time", today() + " 21:00", "gps_lat", "31.2", "gps_lng", "121.4", "gps_addr", "门店"));
    }

    /** Waits until the screen's map shows the position marker. */
    static void located(Activity a) {
        // Reads the map's private overlay list by reflection once and then polls that same list
        // object, so the wait ends when exactly one overlay has been added.
        List<?> marks = ReflectionHelpers.getField(((MapView) a.findViewById(R.id.bmapView)).getMap(), "mOverlays");
        waitFor(() -> marks.size() == 1);
    }

    @Test
    public void signInThenOutFillsTodaysRows() {
        MainPageActivity main = login("lisi", "123456");
        SigninOrOutActivity sign = open(main, "签到签退", SigninOrOutActivity.class);
        // Row 0 holds the sign-in button and row 1 the sign-out button.
        RecyclerView list = rows(sign, R.id.rc_sign, 2);
        // Signing needs a known position, so the test waits for the marker before tapping.
        located(sign);

        list.getChildAt(0).findViewById(R.id.tv_to_sign_in).performClick();
        Dialog result = dialog(R.id.tv_result_content);
        assertTrue(((TextView) result.findViewById(R.id.tv_result_content)).getText().toString().startsWith("提交成功"));
        // Closing the result dialog lets the list refresh; the wait below ends once the row's sign
        // button is hidden.
        result.findViewById(R.id.btn_next).performClick();
        waitFor(() -> list.getChildAt(0).findViewById(R.id.tv_to_sign_in).getVisibility() == View.GONE);
        assertEquals("签到地址：上海市黄浦区人民大道", text(list.getChildAt(0), R.id.tv_sign_in_address));

        list.getChildAt(1).findViewById(R.id.tv_to_sign_in).performClick();
        dialog(R.id.tv_sure).findViewById(R.id.tv_sure).performClick(); // less than 30 minutes since the sign-in
        dialog(R.id.tv_result_content).findViewById(R.id.btn_next).performClick();
        waitFor(() -> list.getChildAt(1).findViewById(R.id.tv_to_sign_in).getVisibility() == View.GONE);
        // Record 2 is the one the sign-out row writes; the stored address is the geocoded line
        // from Geo.
        assertEquals("上海市黄浦区人民大道", Db.str(record("kao_qing", 2), "gps_addr"));
    }

    @Test
    public void overtimeIsRequestedAndListedForItsDay() {
        MainPageActivity main = login("lisi", "123456");
        MoreWorkSignActivity work = open(main, "加班考勤", MoreWorkSignActivity.class);
        located(work);
        // Start 19:00 and end 21:30; the second listed row shows the end time as "晚上21:30".
        pickTime(work.findViewById(R.id.tv_sign_in_time), 19, 0);
        pickTime(work.findViewById(R.id.tv_sign_out_time), 21, 30);
        tap(work.findViewById(R.id.tv_submit_data));
        RecyclerView list = rows(work, R.id.rc_sign, 2);
        assertEquals("签退", text(list.getChildAt(1), R.id.tv_to_sign_in));
        assertEquals("晚上21:30", text(list.getChildAt(1), R.id.tv_sign_in_title));
        // Record 4 must hold the new request's state, pending until review.
        assertEquals("加班审核中", Db.str(record("kao_qing", 4), "state"));
    }

    /**
     * Taps the time field, sets the latest alert dialog (a TimePickerDialog) to hour:minute and
     * confirms with its positive button.
     */
    static void pickTime(View field, int hour, int minute) {
        tap(field);
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        picker.updateTime(hour, minute);
        tap(picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void leaveByTimeThenByDayIsListedWithItsApprover() {
        MainPageActivity main = login("lisi", "123456");
        AskLeaveWorkManageActivity ask = open(main, "请假管理", AskLeaveWorkManageActivity.class);
        tap(ask.findViewById(R.id.ll_ask_type));
        // Item 1 of the type list is the type shown later as 病假.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        tap(ask.findViewById(R.id.tv_ask_by_time));
        tap(ask.findViewById(R.id.tv_select_calendar));
        pickNextMonthDay(ask);
        tap(ask.findViewById(R.id.tv_afternoon));
        tap(dialog(R.id.pickDate_end).findViewById(R.id.tv_sure)); // untouched wheels: 12:00~12:00
        ((EditText) ask.findViewById(R.id.et_ask_reason)).setText("看病");
        tap(ask.findViewById(R.id.btn_submit_ask));
        // The first submit yields one listed plan row before the second request is made.
        RecyclerView list = rows(ask, R.id.rc_ask_plan, 1);

        tap(ask.findViewById(R.id.ll_ask_type));
        // Item 0 is the type shown later as 事假.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(ask.findViewById(R.id.tv_ask_by_day));
        String day = pickNextMonthDay(ask);
        ((EditText) ask.findViewById(R.id.et_ask_reason)).setText("家中有事");
        tap(ask.findViewById(R.id.btn_submit_ask));
        rows(ask, R.id.rc_ask_plan, 2);
        // The by-day request sits in row 0 and the by-time one in row 1, so the newer request is
        // listed first.
        assertEquals(day + ",事假 家中有事", text(list.getChildAt(0), R.id.tv_content));
        assertEquals("待审核", text(list.getChildAt(0), R.id.tv_state));
        // The approver name is read from the first row of the nested people list inside the plan
        // row.
        assertEquals("张三", text(((RecyclerView) list.getChildAt(0).findViewById(R.id.rc_people)).getChildAt(0), R.id.tv_username));
        assertTrue(text(list.getChildAt(1), R.id.tv_content).endsWith(" 下午12:00-12:00病假 看病"));
    }

    /** Opens the calendar the form started, picks the first working day of next month, returns it. */
    static String pickNextMonthDay(Activity ask) {
        // The form started the calendar; startFrom hands back that started activity so the test
        // can use it.
        CalendarActivity calendar = startFrom(ask, CalendarActivity.class);
        tap(calendar.findViewById(R.id.tv_next_month));
        // The next month's grid has 42 cells, six rows of seven.
        RecyclerView days = rows(calendar, R.id.rc_day, 42);
        View cell = null;
        // Scans cells in order and takes the first one that is visible, clickable and in neither
        // the first nor the last column; e.g. i=8 is column 1 and qualifies, i=13 is column 6 and
        // is skipped. The loop has no upper bound, so if no cell qualifies getChildAt runs past
        // the grid and returns null.
        for (int i = 0; cell == null; i++) {
            View day = days.getChildAt(i).findViewById(R.id.tv_day);
            cell = day.getVisibility() == View.VISIBLE && day.isClickable() && i % 7 != 0 && i % 7 != 6 ? day : null;
        }
        tap(cell);
        tap(calendar.findViewById(R.id.tv_sure));
        // Robolectric does not deliver the calendar's result by itself, so the form receives it
        // here with the calendar's own result intent.
        shadowOf(ask).receiveResult(calendar.getIntent(), Activity.RESULT_OK, shadowOf(calendar).getResultIntent());
        String data = shadowOf(calendar).getResultIntent().getStringExtra("data");
        // Takes the ten characters after the first two, the length of a yyyy-MM-dd day.
        return data.substring(2, 12);
    }

    @Test
    public void attendanceReviewAgreesRefusesAndListsTheReviewed() throws Exception {
        // User 2 files the overtime that zhangsan then reviews.
        overtime(2);
        MainPageActivity main = login("zhangsan", "123456");
        AttendanceSignExamineActivity review = open(main, "考勤审核", AttendanceSignExamineActivity.class);
        RecyclerView list = rows(review, R.id.rc_examine, 2);
        assertEquals("签到地址：门店", text(list.getChildAt(0), R.id.tv_content));
        // Agreeing removes the row from the pending list, which leaves one.
        tap(list.getChildAt(0).findViewById(R.id.tv_examine_agree));
        rows(review, R.id.rc_examine, 1);
        tap(list.getChildAt(0).findViewById(R.id.tv_examine_disagree));
        // Refusing asks for a reason; after it the pending list is empty.
        refuse("不是加班时间");
        rows(review, R.id.rc_examine, 0);
        assertEquals("加班成功", Db.str(record("kao_qing", 1), "state"));
        assertEquals("加班驳回", Db.str(record("kao_qing", 2), "state"));

        // The turned-down tab lists both reviewed rows; the refused one is row 1.
        tap(review.findViewById(R.id.rb_turned_down));
        RecyclerView done = rows(review, R.id.rc_examine, 2);
        assertEquals("加班驳回", text(done.getChildAt(1), R.id.tv_state));
        // Tapping a reviewed row shows the stored refusal reason.
        tap(done.getChildAt(1));
        assertEquals("不是加班时间", ((TextView) dialog(R.id.tv_alert_msg).findViewById(R.id.tv_alert_msg)).getText().toString());
    }

    /**
     * Fills the reason dialog's text field and confirms with its right-hand button.
     */
    static void refuse(String reason) {
        Dialog input = dialog(R.id.et_content);
        ((EditText) input.findViewById(R.id.et_content)).setText(reason);
        tap(input.findViewById(R.id.tv_right));
    }

    @Test
    public void leaveReviewAgreesRefusesAndTheRequesterSeesIt() throws Exception {
        // User 2 files two one-day leave requests of different types with an empty time-slot
        // field, which give the two pending rows below.
        for (String type : new String[]{"年假", "病假"}) {
            assertEquals("提交成功", post(2, "qing_jia_add", "qing_jia_lei_xing", type, "qing_jia_yuan_yin", "有事",
                    "an_tian_qing_jia", "[\"2030-01-02\"]", "an_shi_jian_dun", ""));
        }
        MainPageActivity main = login("zhangsan", "123456");
        AskForLeaveExamineActivity review = open(main, "请假审核", AskForLeaveExamineActivity.class);
        RecyclerView list = rows(review, R.id.rc_item, 2);
        // Agree on the first row, then refuse the one left, which is the second request.
        tap(list.getChildAt(0).findViewById(R.id.tv_examine_agree));
        rows(review, R.id.rc_item, 1);
        tap(list.getChildAt(0).findViewById(R.id.tv_examine_disagree));
        refuse("人手不足");
        rows(review, R.id.rc_item, 0);
        // Queried as user 2, the requester's own list must carry both the agreed state and the
        // refusal reason.
        String mine = post(2, "qing_jia_cha_xun");
        assertTrue(mine, mine.contains("\"qing_jia_zhuang_tai\":\"同意\"") && mine.contains("\"bu_tong_yi_yuan_yin\":\"人手不足\""));

        tap(review.findViewById(R.id.rb_turned_down));
        RecyclerView done = rows(review, R.id.rc_item, 2);
        // In the reviewed tab the agreed 年假 request is row 0 and the refused one is row 1.
        assertEquals("2030-01-02年假 有事", text(done.getChildAt(0), R.id.tv_content));
        tap(done.getChildAt(1));
        assertEquals("人手不足", ((TextView) dialog(R.id.tv_alert_msg).findViewById(R.id.tv_alert_msg)).getText().toString());
    }

    @Test
    public void aMissedSignIsResubmittedFromTheDetails() throws Exception {
        MainPageActivity main = login("lisi", "123456");
        AttendanceDetailsActivity details = open(main, "考勤详情", AttendanceDetailsActivity.class);
        RecyclerView days = details.findViewById(R.id.rc_details);
        // One row per day of the month so far: a day part of "07" means 7 rows.
        waitFor(() -> days.getAdapter().getItemCount() == Integer.parseInt(today().substring(8)));
        // Scrolling lays out the last row, today, so lastDay can find its view.
        days.scrollToPosition(days.getAdapter().getItemCount() - 1);
        assertEquals(today(), text(lastDay(days), R.id.tv_date));
        // Taps the resubmit button of the first entry in today's nested list.
        tap(((RecyclerView) lastDay(days).findViewById(R.id.rc_details)).getChildAt(0).findViewById(R.id.tv_call_back_apply));
        waitFor(() -> "补签审核中".equals(text(((RecyclerView) lastDay(days).findViewById(R.id.rc_details)).getChildAt(0), R.id.tv_state)));
        // User 1 sees the resubmission among the not-yet-reviewed items.
        assertTrue(post(1, "jia_bu_shen_he_cha_xun", "tiao_jian", "未审核").contains("补签审核中"));
    }

    static View lastDay(RecyclerView days) {
        // A one-element array lets the lambda store the view it finds; the wait ends once the
        // layout manager has a view for the last position.
        View[] day = new View[1];
        waitFor(() -> (day[0] = days.getLayoutManager().findViewByPosition(days.getAdapter().getItemCount() - 1)) != null);
        return day[0];
    }

    @Test
    public void signOutBeforeSignInAndOutOfRange() {
        locate(31.2504, 121.4737); // about 2.2 km north of the sign point
        MainPageActivity main = login("lisi", "123456");
        SigninOrOutActivity sign = open(main, "签到签退", SigninOrOutActivity.class);
        RecyclerView list = rows(sign, R.id.rc_sign, 2);
        // Sign-out is tapped first, before the map marker is waited for.
        tap(list.getChildAt(1).findViewById(R.id.tv_to_sign_in));
        assertEquals("请先签到后再签退", toast());
        // The refused sign-out leaves record 2 in its seeded state.
        assertEquals("无考勤", Db.str(record("kao_qing", 2), "state"));

        located(sign);
        tap(list.getChildAt(0).findViewById(R.id.tv_to_sign_in));
        Dialog range = dialog(R.id.tv_notice_content);
        // The message carries the distance as four digits starting with 2, i.e. 2000 to 2999
        // metres, matching the shifted position.
        assertTrue(((TextView) range.findViewById(R.id.tv_notice_content)).getText().toString().matches("提交超出提交范围2\\d\\d\\d米,是否继续\\?"));
        tap(range.findViewById(R.id.tv_sure));
        dialog(R.id.tv_result_content);
        // Record 1, the sign-in, stores the excess distance, which also starts with 2.
        assertTrue(Db.str(record("kao_qing", 1), "qin_dao_cha_chu").startsWith("2"));
    }

    @Test
    public void leaveWithoutAReasonIsNotSent() {
        MainPageActivity main = login("lisi", "123456");
        AskLeaveWorkManageActivity ask = open(main, "请假管理", AskLeaveWorkManageActivity.class);
        tap(ask.findViewById(R.id.tv_ask_by_day));
        // Choosing by day before a type is picked only shows this toast.
        assertEquals("请选择请假类型", toast());
        tap(ask.findViewById(R.id.ll_ask_type));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        tap(ask.findViewById(R.id.tv_ask_by_day));
        pickNextMonthDay(ask);
        tap(ask.findViewById(R.id.btn_submit_ask));
        assertEquals("请输入请假原因", toast());
        // The pause gives any request the screen might send time to arrive before the table is
        // checked.
        pause(300);
        assertTrue(server().db().all("qing_jia").isEmpty());
    }

    @Test
    public void reviewWithoutThePermissionIsRefused() throws Exception {
        // User 1 files the overtime; lisi opens the review screen without the review permission.
        overtime(1);
        MainPageActivity main = login("lisi", "123456");
        AttendanceSignExamineActivity review = open(main, "考勤审核", AttendanceSignExamineActivity.class);
        RecyclerView list = rows(review, R.id.rc_examine, 2);
        tap(list.getChildAt(0).findViewById(R.id.tv_examine_agree));
        waitFor(() -> "您没有访问权限".equals(toast()));
        // The refused agree leaves the record pending.
        assertEquals("加班审核中", Db.str(record("kao_qing", 1), "state"));
    }
}
