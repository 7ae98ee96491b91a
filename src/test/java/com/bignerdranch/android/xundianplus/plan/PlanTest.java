package com.bignerdranch.android.xundianplus.plan;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.plan.PlanExamineAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The plan jobs through the app: submit, my schedule, review, reminders, the local day schedule. */
@RunWith(RobolectricTestRunner.class)
public class PlanTest {

    @Before
    public void seed() {
        server().reset();
    }

    @Test
    public void reviewAgreesThePendingPlansAndListsThemAsReviewedToday() {
        MainPageActivity main = login("zhangsan", "123456");
        PlanExamineAcitivity review = open(main, "计划审核", PlanExamineAcitivity.class);
        RecyclerView list = review.findViewById(R.id.rc_not_examine);
        View user = row(list, 0).findViewById(R.id.rb_username);
        assertEquals("李四", ((TextView) user).getText().toString());
        user.performClick();
        pause(300);
        review.findViewById(R.id.tv_agree).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("正常", state(1));
        assertEquals("正常", state(2));

        review.findViewById(R.id.rb_have_examine).performClick();
        waitFor(() -> review.findViewById(R.id.rc_have_examine) != null);
        RecyclerView done = review.findViewById(R.id.rc_have_examine);
        assertEquals("李四", ((TextView) row(done, 0).findViewById(R.id.rb_username)).getText().toString());
    }

    /** The row at position once the list has shown it. */
    static View row(RecyclerView list, int position) {
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static String state(int plan) {
        return Db.str(server().db().find("plans", "id", plan), "zhuang_tai");
    }
}
