/*
 * Drives the plan screens under Robolectric against server data that is reset before each test.
 * Each test logs in, opens a screen from the main page by its label and clicks views by id.
 * Screens update after server round trips, so the checks wait on toasts, list counts or server
 * rows rather than reading them at once. The assertions check both what the screen shows and the
 * rows stored on the server. A change to either the shown texts or the stored field names will
 * break them.
 */
package com.bignerdranch.android.xundianplus.plan;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static com.bignerdranch.android.xundianplus.plan.PlanTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.plan.MyScheduleActivity;
import com.bignerdranch.android.xundianplus.ui.activity.plan.PlanExamineAcitivity;
import com.bignerdranch.android.xundianplus.ui.activity.plan.SubmitPlanActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The rules the plan jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlanRulesTest {

    /**
     * The plan ids looked up below (1, 2 and 4) depend on every test starting from this reset
     * data.
     */
    @Before
    public void seed() {
        server().reset();
    }

    @Test
    public void reviewRefusesOnlyWithAReasonShowsItAndDeletes() {
        MainPageActivity main = login("zhangsan", "123456");
        PlanExamineAcitivity review = open(main, "计划审核", PlanExamineAcitivity.class);
        RecyclerView list = review.findViewById(R.id.rc_not_examine);
        // The first row is selected through rb_head before tv_disagree is pressed, so the refusal
        // has a plan to act on.
        row(list, 0).findViewById(R.id.rb_head).performClick();
        review.findViewById(R.id.tv_disagree).performClick();
        // The reason dialog is confirmed while its field is still empty. The refusal must be
        // blocked with the "enter content" toast, and plan 1 must stay pending.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> "请输入内容".equals(toast()));
        assertEquals("待审核", state(1));
        // The second attempt fills in the reason before confirming, so this time the refusal goes
        // through.
        review.findViewById(R.id.tv_disagree).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_content)).setText("门店装修中");
        reason.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "驳回".equals(state(1)));
        // The reason is stored in plan 1's bo_hui_yi_jian field, while plan 2 stays pending. This
        // shows that only the selected plan was refused.
        assertEquals("门店装修中", Db.str(server().db().find("plans", "id", 1), "bo_hui_yi_jian"));
        assertEquals("待审核", state(2));

        // The list rebinds after the refusal, so this waits until position 0 has a view holder
        // again before clicking in it.
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        row(list, 0).findViewById(R.id.rb_username).performClick();
        // pause lets the main looper handle the selection click before tv_delete reads which plan
        // is selected.
        pause(300);
        review.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // Two waits are needed: first for the server to drop plan 2, then for the pending list to
        // empty once it reloads.
        waitFor(() -> server().db().find("plans", "id", 2) == null);
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        review.findViewById(R.id.rb_have_examine).performClick();
        // The reviewed list's view is looked up only after switching to its tab, so the test waits
        // for it to exist.
        waitFor(() -> review.findViewById(R.id.rc_have_examine) != null);
        RecyclerView done = review.findViewById(R.id.rc_have_examine);
        assertEquals("驳回", ((TextView) row(done, 0).findViewById(R.id.tv_content_dis)).getText().toString());
        row(done, 0).findViewById(R.id.recyclerview_examine_week_cc_item_yishenhe).performClick();
        // Clicking the refused row opens a dialog showing the stored reason, the same text that
        // was saved on the server.
        assertEquals("门店装修中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString());
    }

    @Test
    public void dontRemindTodayKeepsTheRemindersAwayThatDay() {
        String today = LocalDate.now().toString();
        // Gives user 1 a normal plan for today, so that the main page has a reminder to show after
        // login.
        plan(1, today, "09:00", "10:00", 1, "正常");
        MainPageActivity main = login("zhangsan", "123456");
        reminder(null);
        Dialog reminder = reminder("日未巡查门店明细");
        reminder.findViewById(R.id.id_btn_notalter).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !reminder.isShowing());
        // The preference file keys the flag by today's date, and the read defaults to true. So the
        // test passes only if a false value was actually written for today.
        assertFalse(main.getSharedPreferences("alterIsShow", 0).getBoolean(today, true));

        // Snapshots the dialogs already shown, so that only dialogs opened by the new main page
        // are checked.
        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        Robolectric.buildActivity(MainPageActivity.class).setup();
        // The pause gives the new main page time to run its start-up work and raise any reminder.
        pause(1500);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Any new dialog must lack the R.id.rv list, meaning the reminder with its store list
            // was not shown again today.
            assertTrue(before.contains(d) || d.findViewById(R.id.rv) == null);
        }
    }

    @Test
    public void aDraftRefusesOverlapsReversedTimesAndASecondWeek() {
        SubmitPlanActivity submit = open(login("zhangsan", "123456"), "添加巡店计划", SubmitPlanActivity.class);
        // The last four numbers are the start and end hour and minute. 9:00–10:00 is accepted as
        // the day's first plan.
        addPlan(submit, 0, 0, 9, 0, 10, 0);
        // 9:30–11:00 overlaps 9:00–10:00, so it is refused with the conflict toast.
        addPlan(submit, 0, 0, 9, 30, 11, 0);
        assertEquals("计划时间冲突", toast());
        // A start of 12:00 after an end of 11:00 is refused with the start-after-end toast.
        addPlan(submit, 0, 0, 12, 0, 11, 0);
        assertEquals("开始时间不能大于结束时间", toast());
        addPlan(submit, 0, 0, 14, 0, 15, 0);
        RecyclerView day = row(submit.findViewById(R.id.rc_item), 0).findViewById(R.id.rc_content);
        // Only 9:00–10:00 and 14:00–15:00 were kept, so the first day's list holds 2 plans.
        waitFor(() -> day.getAdapter().getItemCount() == 2);
        // a plan moved onto another is refused and stays where it was
        row(day, 1).performClick();
        // Moving the 14:00 plan's start to 9:30 would overlap 9:00–10:00. The update must fail and
        // the row must keep its 14:00-15:00 text.
        time(submit, R.id.ll_select_start_time, 9, 30);
        tap(submit, R.id.btn_update);
        assertEquals("计划时间冲突", toast());
        assertEquals(2, day.getAdapter().getItemCount());
        assertEquals("2、14:00-15:00 星辰 001 人民路店", text(row(day, 1), R.id.tv_plan_content));
        // deleting it, then adding a plan on another day, keeps the first day's other plan
        row(day, 1).performClick();
        tap(submit, R.id.btn_delete);
        // The second number changed from 0 to 1, so this plan goes on another day. The days list
        // then holds two days, and the first day keeps its 9:00 plan.
        addPlan(submit, 0, 1, 9, 0, 10, 0);
        RecyclerView days = submit.findViewById(R.id.rc_item);
        waitFor(() -> days.getAdapter().getItemCount() == 2);

        tap(submit, R.id.ll_select_week);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // The first week still has unsubmitted plans, so choosing the second week is refused. The
        // toast names this week's Monday, which is what LocalDate.with(DayOfWeek.MONDAY) gives for
        // today.
        assertEquals(LocalDate.now().with(DayOfWeek.MONDAY) + "周未提交,请先提交", toast());
    }

    @Test
    public void aRejectedPlanMovedOntoAnotherIsRefusedAndOneIsDeleted() {
        String today = LocalDate.now().toString();
        // Two refused plans for today, 14:00–15:00 and 16:00–17:00. The tests edit the first and
        // delete the second.
        plan(1, today, "14:00", "15:00", 3, "驳回");
        plan(1, today, "16:00", "17:00", 2, "驳回");
        MyScheduleActivity schedule = open(login("zhangsan", "123456"), "我的日程", MyScheduleActivity.class);
        rejected(schedule, 0).performClick();
        time(schedule, R.id.ll_select_end_time, 17, 30);
        time(schedule, R.id.ll_select_start_time, 16, 30);
        // Saving 16:30–17:30 for the first plan overlaps the 16:00–17:00 plan, so the save is
        // refused.
        tap(schedule, R.id.btn_save);
        assertEquals("计划时间冲突", toast());
        RecyclerView day = row(schedule.findViewById(R.id.rc_turned_back), 0).findViewById(R.id.rc_content);
        row(day, 0).performClick();
        // Reopening the first plan still shows 14:00, so the refused edit did not change it.
        assertEquals("14:00", text(schedule, R.id.tv_start_time_value));
        day = row(schedule.findViewById(R.id.rc_turned_back), 0).findViewById(R.id.rc_content);
        assertEquals("1、14:00-15:00 晨光101淮海路店", text(row(day, 0), R.id.tv_content));
        assertEquals("2、16:00-17:00 星辰002南京路店", text(row(day, 1), R.id.tv_content));
        // The edit area of the first plan's row is hidden again after the reopen.
        assertEquals(View.GONE, row(day, 0).findViewById(R.id.ll_turned_content_edit).getVisibility());

        row(day, 1).performClick();
        tap(schedule, R.id.btn_delete);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        // The 16:00 plan is the one the server holds as id 4. Once it is gone, the day's list must
        // shrink to the single 14:00 plan.
        waitFor(() -> server().db().find("plans", "id", 4) == null);
        RecyclerView left = row(schedule.findViewById(R.id.rc_turned_back), 0).findViewById(R.id.rc_content);
        waitFor(() -> left.getAdapter().getItemCount() == 1);
    }
}
