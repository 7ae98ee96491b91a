/*
 * Exercises the plan screens through the app: submitting a week plan, the schedule's completion
 * rate and the resending of a rejected plan, review, the reminder dialogs shown after login, and
 * the day schedule. Tests add rows with plan() and patrol() and read results back by plan id. The
 * seeded tables already hold plans 1 and 2, so plans added here get ids from 3 upward. Clicks that
 * need it go through tap(), which idles the main looper, and list rows come from row(), which
 * waits for a laid-out view holder.
 */
package com.bignerdranch.android.xundianplus.plan;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.plan.MyScheduleActivity;
import com.bignerdranch.android.xundianplus.ui.activity.plan.PlanExamineAcitivity;
import com.bignerdranch.android.xundianplus.ui.activity.plan.SubmitPlanActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreManageNewActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.xundianjihua.RiChengActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;

/** The plan jobs through the app: submit, my schedule, review, reminders, the local day schedule. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    @Before
    public void seed() {
        // Only the server is reset; location permission is granted just where a test needs it.
        server().reset();
    }

    @Test
    public void submitsAWeekPlanKeptAsADraftUntilSent() {
        MainPageActivity main = login("zhangsan", "123456");
        SubmitPlanActivity submit = open(main, "添加巡店计划", SubmitPlanActivity.class);
        // Week index 0, weekday index 0, 09:00 to 10:00, and the first store; the sent ri_qi is
        // asserted as the Monday of the current week.
        addPlan(submit, 0, 0, 9, 0, 10, 0);
        waitFor(() -> ((RecyclerView) submit.findViewById(R.id.rc_item)).getAdapter().getItemCount() == 1);
        // The plan is only in the draft; reopening the screen must still show it.
        submit.finish();

        SubmitPlanActivity again = open(main, "添加巡店计划", SubmitPlanActivity.class);
        RecyclerView draft = again.findViewById(R.id.rc_item);
        waitFor(() -> draft.getAdapter().getItemCount() == 1);
        tap(again, R.id.btn_submit_plan);
        waitFor(() -> "提交成功".equals(toast()));
        // Id 3 follows the two seeded plans.
        JsonObject sent = server().db().find("plans", "id", 3);
        assertEquals(LocalDate.now().with(DayOfWeek.MONDAY).toString(), Db.str(sent, "ri_qi"));
        // Start and end time, store id 1 from the picker's first row, and the pending status,
        // joined into one string.
        assertEquals("09:00-10:00 1 待审核", Db.str(sent, "kai_shi_time") + "-" + Db.str(sent, "jie_shu_time")
                + " " + Db.str(sent, "mendian_id") + " " + Db.str(sent, "zhuang_tai"));
        // Once sent, the draft list is empty.
        assertEquals(0, draft.getAdapter().getItemCount());
    }

    /** Fills the form (week, day of week, times, the first store) and adds the plan to the draft. */
    static void addPlan(SubmitPlanActivity a, int week, int day, int h1, int m1, int h2, int m2) {
        // Week options must be cached under plan_data_week before the week picker is used.
        waitFor(() -> !TextUtils.isEmpty(CacheUtils.readCache(a, "plan_data_week")));
        tap(a, R.id.ll_select_week);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(week);
        tap(a, R.id.ll_select_calendar);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(day);
        time(a, R.id.ll_select_start_time, h1, m1);
        time(a, R.id.ll_select_end_time, h2, m2);
        tap(a, R.id.ll_select_store_num_name);
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rc_company), 0).performClick();
        tap(a, R.id.btn_update);
    }

    /** A click on the view, then the main looper runs (ButterKnife's click listeners take one click a turn). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void time(Activity a, int row, int hour, int minute) {
        tap(a, row);
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime sets the picker, and the positive button passes the time to the screen.
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void scheduleShowsTheWeeksCompletionAndSendsAnEditedRejectedPlanAgain() {
        String today = LocalDate.now().toString();
        // These three plans get ids 3, 4 and 5, so the rejected one is plan 5.
        plan(1, today, "09:00", "10:00", 1, "正常");
        plan(1, today, "11:00", "12:00", 2, "正常");
        plan(1, today, "14:00", "15:00", 3, "驳回");
        // A patrol at store 2 today completes the 11:00 plan.
        patrol(1, 2, today);
        MyScheduleActivity schedule = open(login("zhangsan", "123456"), "我的日程", MyScheduleActivity.class);
        RecyclerView week = schedule.findViewById(R.id.rc_week_work);
        // 50%: of the two plans marked 正常, only the store-2 one has a patrol record today.
        assertEquals("完成率 50%", text(row(week, 0), R.id.tv_complet));
        row(week, 0).findViewById(R.id.ll_week_title).performClick();
        waitFor(() -> row(week, 0).findViewById(R.id.rc_content).getVisibility() == View.VISIBLE);
        RecyclerView plans = row(week, 0).findViewById(R.id.rc_content);
        // The 09:00 plan at store 1 has no patrol and shows 进行中, while the patrolled store-2 plan
        // shows 已完成.
        assertEquals("进行中", text(row(plans, 0), R.id.tv_state));
        assertEquals("已完成", text(row(plans, 1), R.id.tv_state));

        View rejected = rejected(schedule, 0);
        rejected.performClick();
        // The rejection reason is the one plan() writes for 驳回.
        assertEquals("时间太短", text(schedule, R.id.tv_turned_down_value));
        time(schedule, R.id.ll_select_start_time, 13, 0);
        tap(schedule, R.id.btn_save);
        assertEquals("保存完成", toast());
        tap(schedule, R.id.btn_submit_plan);
        // Resent, plan 5 goes back to 待审核 with the new 13:00 start.
        waitFor(() -> "待审核".equals(state(5)));
        assertEquals("13:00", Db.str(server().db().find("plans", "id", 5), "kai_shi_time"));
    }

    /** Switches to the rejected plans, asks for this week's and returns the row at position. */
    static View rejected(MyScheduleActivity schedule, int position) {
        tap(schedule, R.id.rb_turned_down);
        // The week selector is tapped again on every check until a showing dialog has btn_next.
        waitFor(() -> {
            tap(schedule, R.id.ll_select_week);
            Dialog picker = ShadowDialog.getLatestDialog();
            return picker != null && picker.isShowing() && picker.findViewById(R.id.btn_next) != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        // The first week group's rc_content holds the rejected plans; position picks one of them.
        return row(row(schedule.findViewById(R.id.rc_turned_back), 0).findViewById(R.id.rc_content), position);
    }

    @Test
    public void reviewAgreesThePendingPlansAndListsThemAsReviewedToday() {
        MainPageActivity main = login("zhangsan", "123456");
        PlanExamineAcitivity review = open(main, "计划审核", PlanExamineAcitivity.class);
        RecyclerView list = review.findViewById(R.id.rc_not_examine);
        View user = row(list, 0).findViewById(R.id.rb_username);
        assertEquals("李四", ((TextView) user).getText().toString());
        user.performClick();
        // The pause lets the selection of the user settle before 同意 is tapped.
        pause(300);
        review.findViewById(R.id.tv_agree).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        // Both seeded pending plans become 正常 once agreed, which leaves the pending list empty.
        assertEquals("正常", state(1));
        assertEquals("正常", state(2));

        review.findViewById(R.id.rb_have_examine).performClick();
        waitFor(() -> review.findViewById(R.id.rc_have_examine) != null);
        RecyclerView done = review.findViewById(R.id.rc_have_examine);
        assertEquals("李四", ((TextView) row(done, 0).findViewById(R.id.rb_username)).getText().toString());
    }

    @Test
    public void remindersOpenPatrolManagementForTheChosenStore() {
        String today = LocalDate.now().toString();
        plan(1, today, "09:00", "10:00", 1, "正常");
        plan(1, today, "11:00", "12:00", 2, "正常");
        patrol(1, 2, today);
        JsonObject freq = new JsonObject();
        freq.addProperty("uid", 1);
        freq.addProperty("men_dian_id", 3);
        freq.addProperty("pinci", "4");
        // Store 3 is expected four times a month for user 1.
        server().db().list("pin_ci").add(freq);
        // location allowed, but no fix ever arrives
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        MainPageActivity main = login("zhangsan", "123456");

        // Today's plans are at stores 1 and 2, and store 2 was patrolled, so the day list has one
        // row: store 1.
        RecyclerView todays = reminder("日未巡查门店明细").findViewById(R.id.rv);
        waitFor(() -> todays.getAdapter().getItemCount() == 1);
        row(todays, 0).findViewById(R.id.id_tv_xundian).performClick();
        // The xundian extra joins store fields with slashes and ends with the store's latitude and
        // longitude; with no fix, the data still comes from the store.
        assertOpens(main, "星辰/001/人民路店", "星辰/专卖店/1/华东分公司/500/31.2304/121.4737");

        RecyclerView week = reminder(null).findViewById(R.id.rv);
        // Two stores are planned this week.
        assertEquals("2家", ((TextView) row(week, 0).findViewById(R.id.tv_count)).getText().toString());
        row(week, 0).performClick();
        row(week, 2).performClick();
        assertOpens(main, "星辰/002/南京路店", "星辰/商场店/2/华东分公司/300/31.235/121.48");

        RecyclerView month = reminder("月未巡查门店明细").findViewById(R.id.rv);
        // The pinci value "4" gives "1月4次"; row 3's "0/4" shows no patrol at store 3 yet.
        assertEquals("1月4次", ((TextView) row(month, 0).findViewById(R.id.tv_name)).getText().toString());
        for (int i = 0; i < 3; i++) {
            row(month, i).performClick();
        }
        assertEquals("0/4", ((TextView) row(month, 3).findViewById(R.id.tv_xundianshu)).getText().toString());
        row(month, 3).findViewById(R.id.id_tv_xundian).performClick();
        assertOpens(main, "晨光/101/淮海路店", "晨光/专卖店/3/演示公司/500/31.2310/121.4740");
        // leaving the day and week reminders stops their location search
        assertEquals(0, shadowOf((LocationManager) main.getSystemService("location")).getLocationUpdateListeners().size());
    }

    @Test
    public void dayScheduleIsKeptInTheLocalTable() {
        MainPageActivity main = login("zhangsan", "123456");
        RiChengActivity riCheng = open(main, "日程", RiChengActivity.class);
        riCheng.findViewById(R.id.ll_select_start_time).performClick();
        // btn_next accepts each picker's initial time, so start and end show the same text.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        riCheng.findViewById(R.id.ll_select_end_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_next).performClick();
        riCheng.findViewById(R.id.ll_select_store_num_name).performClick();
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rc_company), 0).performClick();
        String time = text(riCheng, R.id.tv_start_time_value);
        riCheng.findViewById(R.id.btn_save).performClick();
        assertEquals("保存成功", toast());
        riCheng.finish();

        RiChengActivity again = open(main, "日程", RiChengActivity.class);
        // The reopened screen lists the saved entry, numbered "1、", with both times and the
        // store's name joined without separators.
        assertEquals("1、" + time + "-" + time + " 星辰001人民路店", text(again, R.id.tv_ri_cheng).trim());
    }

    /** The shown reminder whose title holds title (null: the week plan's, which has none). */
    static Dialog reminder(String title) {
        // A one-element array lets the lambda pass out the dialog it found.
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                TextView t = d.findViewById(R.id.id_tv_title);
                if (d.isShowing() && d.findViewById(R.id.rv) != null
                        && (title == null ? t == null : t != null && t.getText().toString().contains(title))) {
                    found[0] = d;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    static void assertOpens(Activity from, String mendian, String xundian) {
        // getNextStartedActivity takes the intent off the queue, so each call checks the next
        // start.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(RoutingStoreManageNewActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mendian, intent.getStringExtra("mendian"));
        assertEquals(xundian, intent.getStringExtra("xundian"));
    }

    static void plan(int uid, String day, String from, String to, int store, String state) {
        JsonObject p = new JsonObject();
        p.addProperty("uid", uid);
        // zhou is the Monday of the day's week.
        p.addProperty("zhou", LocalDate.parse(day).with(DayOfWeek.MONDAY).toString());
        p.addProperty("ri_qi", day);
        p.addProperty("kai_shi_time", from);
        p.addProperty("jie_shu_time", to);
        p.addProperty("mendian_id", store);
        p.addProperty("zhuang_tai", state);
        // Only a rejected plan gets a reason.
        p.addProperty("bo_hui_yi_jian", "驳回".equals(state) ? "时间太短" : "");
        server().db().insert("plans", p);
    }

    /** A patrol record as the patrol routes keep it. */
    static void patrol(int uid, int store, String day) {
        JsonObject r = new JsonObject();
        // The uuid doesn't start with "seed-"; the times give a patrol from 11:05 to 11:40 on that
        // day.
        r.addProperty("uuid", "plan-" + store + day);
        r.addProperty("uid", uid);
        r.addProperty("men_dian_id", store);
        r.addProperty("xun_kai_si_time", day + " 11:05:00");
        r.addProperty("xun_jie_shu_time", day + " 11:40:00");
        r.addProperty("created_at", day + " 11:40:00");
        server().db().insert("patrol_records", r);
    }

    static String text(Activity a, int id) {
        // Going through the decor view lets one lookup serve both activities and row views.
        return text(a.getWindow().getDecorView(), id);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row at position once the list has shown it. */
    static View row(RecyclerView list, int position) {
        // Unlike PatrolTest's holder(), this does not scroll, so the row must already be within
        // the laid-out area.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String state(int plan) {
        return Db.str(server().db().find("plans", "id", plan), "zhuang_tai");
    }
}
