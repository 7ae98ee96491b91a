/*
 * Checks the rules behind the records screens under Robolectric, with the server reset before each
 * test. The rules covered are paging and filters in the records query, review edits and deletes
 * and their permissions, the main page figures, and the speed-mode details screen. Screens are
 * driven by id through the Rec and AppDriver helpers, and results are read after waits because
 * each step goes through the server. Review screens are separate activities. Their results are
 * handed back to the query screen by hand before the list is checked. Permissions are removed from
 * user 1's stored rights mid-test, to show that the app then refuses the matching action.
 */
package com.bignerdranch.android.xundianplus.records;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static com.bignerdranch.android.xundianplus.records.Rec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingExamineActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreQueryActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails.RoutingStorePGDActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.speed.RoutingSpeedQueryActivity;

import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The rules under the records jobs: filters and pages, review results and permissions, figures, speed mode. */
@RunWith(RobolectricTestRunner.class)
public class RecordsRulesTest {

    @Before
    public void seed() {
        // The record ids 21, 22 and 24 and the row counts asserted below depend on this reset
        // data.
        server().reset();
    }

    /**
     * Presses the query button and waits until the list shows exactly n rows, laid out so their
     * views can be read.
     */
    private static RecyclerView query(RoutingStoreQueryActivity q, int n) {
        tap(q, R.id.cha_xun_dian_ji_cha_xun);
        return rows(q.findViewById(R.id.rc_routing_store_query), n);
    }

    @Test
    public void filtersAndPagesNarrowTheRecords() {
        RoutingStoreQueryActivity q = mayRecords("zhangsan");
        // Scrolls the outer scroll view to its end before the pull, so the pull gesture loads the
        // next page.
        q.findViewById(R.id.my_sc).scrollTo(0, 100000);
        pull(q.findViewById(R.id.refreshLayout), 900, 100);
        // The first page shows 20 of the 24 May records, and the second page brings the list to
        // 24.
        rows(q.findViewById(R.id.rc_routing_store_query), 24);
        assertEquals("加载了 2 页,共 2 页", text(q, R.id.tv_page_details));

        tap(q, R.id.ll_store_brand);
        pick("星辰");
        // Each expected count is the number of matching seeded May records. The brand gives 16 and
        // the single store gives 4.
        query(q, 16);
        tap(q, R.id.ll_store_name);
        pick("星辰-002-南京路店");
        assertEquals("南京路店", rowText(query(q, 4), 0, R.id.tv_store_name));
        tap(q, R.id.ll_store_name);
        pick("重置");
        tap(q, R.id.ll_store_type);
        pick("专卖店");
        // After the store filter is reset, choosing the store type gives 20 records.
        query(q, 20);
        ((EditText) q.findViewById(R.id.ti_jiao_ren_value)).setText("李四");
        query(q, 8);
        ((EditText) q.findViewById(R.id.tv_store_project_name_value)).setText("客流");
        // With the project name filter added, 2 records remain, and the second shows a value of
        // 60.
        assertEquals("60", rowText(query(q, 2), 1, R.id.tv_store_goods_content));
    }

    private static RoutingExamineActivity review(RoutingStoreQueryActivity q, int row) {
        RecyclerView list = (RecyclerView) q.findViewById(R.id.rc_routing_store_query);
        // The list is laid out at its current count first, because row() needs a view holder at
        // that position.
        row(rows(list, list.getAdapter().getItemCount()), row, R.id.tv_examine).performClick();
        return startFrom(q, RoutingExamineActivity.class);
    }

    private static void back(RoutingStoreQueryActivity q, RoutingExamineActivity examine) {
        // Robolectric does not pass a finished activity's result back on its own. The result code
        // and intent are fed to q with the intent q started for a result.
        waitFor(examine::isFinishing);
        Intent asked = shadowOf(q).getNextStartedActivityForResult().intent;
        shadowOf(q).receiveResult(asked, shadowOf(examine).getResultCode(), shadowOf(examine).getResultIntent());
    }

    private static void deny(String permission) {
        // Removes the named right from user 1's quan_xian array on the server. Later checks by the
        // app then see it as missing.
        server().db().find("users", "id", 1).getAsJsonArray("quan_xian").remove(new JsonPrimitive(permission));
    }

    @Test
    public void reviewResultsFollowTheirPermissions() {
        RoutingStoreQueryActivity q = mayRecords("zhangsan");
        RoutingExamineActivity examine = review(q, 0);
        tap(examine, R.id.tv_examine_edit);
        // Robolectric's activities report the focus the test gives them; the edit focused the field
        shadowOf(examine).setCurrentFocus(examine.findViewById(R.id.et_param_content));
        ((EditText) examine.findViewById(R.id.et_param_content)).setText("很干净");
        tap(examine, R.id.tv_examine_edit_save);
        // The edited text must reach row 0 of the query list, its updated marker must show, and
        // record 21 must be marked as changed.
        back(q, examine);
        RecyclerView list = rows(q.findViewById(R.id.rc_routing_store_query), 20);
        waitFor(() -> "很干净".equals(rowText(list, 0, R.id.tv_store_goods_content)));
        assertEquals(View.VISIBLE, row(list, 0, R.id.iv_has_updated).getVisibility());
        assertEquals("修改", Db.str(server().db().find("patrol_records", "id", 21), "xiu_gai"));

        examine = review(q, 0);
        tap(examine, R.id.tv_examine_delete);
        back(q, examine);
        // Deleting record 21 leaves 19 rows. The next review opens on the following record, whose
        // item is 客流人数.
        rows(list, 19);
        assertNull(server().db().find("patrol_records", "id", 21));
        examine = review(q, 0);
        assertEquals("客流人数", text(examine, R.id.tv_param_name));

        deny("巡店查询-审核-删除");
        tap(examine, R.id.tv_examine_delete);
        // Without the delete right, a toast refuses the delete, the review stays open and record
        // 22 is kept.
        waitFor(() -> "无权限".equals(toast()));
        assertFalse(examine.isFinishing());
        assertNotNull(server().db().find("patrol_records", "id", 22));

        deny("巡店查询-巡店查询审核");
        shadowOf(q).getNextStartedActivityForResult(); // the review left open above
        row(list, 0, R.id.tv_examine).performClick();
        waitFor(() -> "无权限".equals(toast()));
        // Gives the click time to start an activity, so the null check shows that none was opened.
        pause(100);
        assertNull(shadowOf(q).getNextStartedActivity());
    }

    @Test
    public void figuresFollowNewPatrolsOfTheUser() {
        // User 1 has a frequency of 2 for store 1 and a plan there today.
        planToday();
        patrolNow(2, 1);
        MainPageActivity main = login("zhangsan", "123456");
        // The total shows the frequency of 2 as 2.0. User 2's patrol leaves user 1's actual count
        // at 0.
        waitFor(() -> "2.0".equals(text(main, R.id.tv_progress_all_num)));
        assertEquals("0", text(main, R.id.tv_progress_actual_num));
        patrolNow(1, 1);
        patrolNow(1, 3);
        tap(main, R.id.ll_select_calendar);
        // Confirming the calendar picker reloads the figures after user 1's two new patrols.
        pick("确定");
        waitFor(() -> "2".equals(text(main, R.id.tv_progress_actual_num)));
        assertEquals("1", text(main, R.id.tv_progress_plan_num));
        assertEquals("1", text(main, R.id.tv_progress_plan_other_num));
        // The store 1 patrol counts as planned and the store 3 patrol as unplanned. With the total
        // and the actual count both at 2, the one unplanned patrol shows as 50%.
        assertEquals("50%", text(main, R.id.tv_progress_plan_other_percent));
    }

    @Test
    public void speedModeAsksForACompanyAndEndsWithItsScreen() {
        // lisi reaches the efficiency query from the app tab, and the intent it started is used to
        // build the screen.
        MainPageActivity main = login("lisi", "123456");
        click(main, "应用");
        click(main, "效率查询");
        ActivityController<RoutingSpeedQueryActivity> speed = Robolectric.buildActivity(RoutingSpeedQueryActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        waitFor(() -> "总频次".equals(text(speed.get(), R.id.tv_progress_all)));
        tap(speed.get(), R.id.tv_look_details);
        RoutingStorePGDActivity details = startFrom(speed.get(), RoutingStorePGDActivity.class);
        tap(details, R.id.tv_look_details);
        // The details screen refuses to look up without a company. For lisi, even with a company
        // chosen, it answers with the no-permission toast.
        waitFor(() -> "请选择公司".equals(toast()));
        tap(details, R.id.ll_company);
        pick("华东分公司");
        tap(details, R.id.tv_look_details);
        waitFor(() -> "无权限".equals(toast()));
        tap(details, R.id.rb_store);
        tap(details, R.id.ll_store);
        // The store tab also needs a company before its store picker opens.
        waitFor(() -> "请先选择公司".equals(toast()));

        // The speed screen is closed before the main page's own progress details are opened.
        speed.pause().stop().destroy();
        click(main, "首页");
        tap(main, R.id.tv_look_details);
        RoutingStorePGDActivity progress = startFrom(main, RoutingStorePGDActivity.class);
        assertEquals("巡店进度", text(progress, R.id.tv_title));
        // Opened from the main page, the details screen is titled 巡店进度 and hides the
        // rb_have_examine tab.
        assertEquals(View.GONE, progress.findViewById(R.id.rb_have_examine).getVisibility());
    }
}
