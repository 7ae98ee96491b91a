package com.bignerdranch.android.xundianplus.plan;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static com.bignerdranch.android.xundianplus.plan.PlanTest.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.plan.PlanExamineAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

/** The rules the plan jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class PlanRulesTest {

    @Before
    public void seed() {
        server().reset();
    }

    @Test
    public void reviewRefusesOnlyWithAReasonShowsItAndDeletes() {
        MainPageActivity main = login("zhangsan", "123456");
        PlanExamineAcitivity review = open(main, "计划审核", PlanExamineAcitivity.class);
        RecyclerView list = review.findViewById(R.id.rc_not_examine);
        row(list, 0).findViewById(R.id.rb_head).performClick();
        review.findViewById(R.id.tv_disagree).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_right).performClick();
        waitFor(() -> "请输入内容".equals(toast()));
        assertEquals("待审核", state(1));
        review.findViewById(R.id.tv_disagree).performClick();
        Dialog reason = ShadowDialog.getLatestDialog();
        ((EditText) reason.findViewById(R.id.et_content)).setText("门店装修中");
        reason.findViewById(R.id.tv_right).performClick();
        waitFor(() -> "驳回".equals(state(1)));
        assertEquals("门店装修中", Db.str(server().db().find("plans", "id", 1), "bo_hui_yi_jian"));
        assertEquals("待审核", state(2));

        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        row(list, 0).findViewById(R.id.rb_username).performClick();
        pause(300);
        review.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> server().db().find("plans", "id", 2) == null);
        waitFor(() -> list.getAdapter().getItemCount() == 0);

        review.findViewById(R.id.rb_have_examine).performClick();
        waitFor(() -> review.findViewById(R.id.rc_have_examine) != null);
        RecyclerView done = review.findViewById(R.id.rc_have_examine);
        assertEquals("驳回", ((TextView) row(done, 0).findViewById(R.id.tv_content_dis)).getText().toString());
        row(done, 0).findViewById(R.id.recyclerview_examine_week_cc_item_yishenhe).performClick();
        assertEquals("门店装修中", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_alert_msg)).getText().toString());
    }

    @Test
    public void dontRemindTodayKeepsTheRemindersAwayThatDay() {
        String today = LocalDate.now().toString();
        plan(1, today, "09:00", "10:00", 1, "正常");
        MainPageActivity main = login("zhangsan", "123456");
        reminder(null);
        Dialog reminder = reminder("日未巡查门店明细");
        reminder.findViewById(R.id.id_btn_notalter).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !reminder.isShowing());
        assertFalse(main.getSharedPreferences("alterIsShow", 0).getBoolean(today, true));

        List<Dialog> before = new ArrayList<>(ShadowDialog.getShownDialogs());
        Robolectric.buildActivity(MainPageActivity.class).setup();
        pause(1500);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertTrue(before.contains(d) || d.findViewById(R.id.rv) == null);
        }
    }
}
