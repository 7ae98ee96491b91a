/*
 * Walks the records screens reached from the main page under Robolectric, with server data reset
 * before each test. Some tests first add a plan, a visit frequency and patrols through the Rec
 * helpers. The checks then follow the figures from the main page through the progress details down
 * to a single store's visits. In the records query, the rows, the photo gallery and a review are
 * checked, and the review's result is handed back to the query screen by hand. The expected
 * numbers come from the seeded May records or from the patrols added within the test.
 */
package com.bignerdranch.android.xundianplus.records;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static com.bignerdranch.android.xundianplus.records.Rec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails.RcCMListActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails.RcSMListActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails.RoutingStorePGDActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.speed.RoutingSpeedQueryActivity;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingExamineActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreQueryActivity;
import com.bignerdranch.android.xundianplus.ui.viewpager.GalleryRoutingVPActivity;

import android.support.v4.view.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The records part's jobs from the main page: the records query, the progress, the efficiency query. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Before
    public void seed() {
        // The record id 24 and the page and row counts below rely on this reset data.
        server().reset();
    }

    @Test
    public void queriesRecordsShowsPhotosAndReviewsOne() {
        RoutingStoreQueryActivity q = mayRecords("zhangsan");
        // The first page loads 20 of the month's records, out of 2 pages.
        assertEquals("加载了 1 页,共 2 页", text(q, R.id.tv_page_details));
        RecyclerView list = rows(q.findViewById(R.id.rc_routing_store_query), 20);
        assertEquals("2024-05-10", rowText(list, 0, R.id.tv_calendar));
        assertEquals("人民路店", rowText(list, 0, R.id.tv_store_name));
        assertEquals("门店卫生", rowText(list, 0, R.id.tv_store_goods_name));
        assertEquals("货架有灰尘", rowText(list, 0, R.id.tv_store_goods_content));
        // the screen lays the list out again in its window; a row is as tall as its three lines
        list.requestLayout();
        pause(20);
        View shownRow = list.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(shownRow.getHeight() >= 3 * ((TextView) shownRow.findViewById(R.id.tv_calendar)).getLineHeight());

        q.findViewById(R.id.rb_pic).performClick();
        // The rb_pic option changes the list to the 12 records that have photos. Their row 1 has a
        // visible photo button.
        list = rows(q.findViewById(R.id.rc_routing_store_query), 12);
        assertEquals(View.VISIBLE, row(list, 1, R.id.iv_visit).getVisibility());
        row(list, 1, R.id.iv_visit).performClick();
        GalleryRoutingVPActivity gallery = startFrom(q, GalleryRoutingVPActivity.class);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_gallery);
        assertEquals(12, pager.getAdapter().getCount());
        // The gallery holds all 12 photos and opens on the clicked row's position, 1.
        assertEquals(1, pager.getCurrentItem());

        row(list, 1, R.id.tv_examine).performClick();
        RoutingExamineActivity examine = startFrom(q, RoutingExamineActivity.class);
        assertEquals("陈列情况", text(examine, R.id.tv_param_name));
        tap(examine, R.id.tv_examine_select);
        tap(examine, R.id.rb_bad);
        tap(examine, R.id.tv_examine_save);
        waitFor(examine::isFinishing);
        // The review's result is passed to the query screen by hand, and only then does row 1 show
        // its error marker.
        shadowOf(q).receiveResult(shadowOf(q).getNextStartedActivityForResult().intent,
                shadowOf(examine).getResultCode(), shadowOf(examine).getResultIntent());
        RecyclerView shown = rows(list, 12);
        waitFor(() -> row(shown, 1, R.id.iv_error).getVisibility() == View.VISIBLE);
        // Row 1 of the photo list is record 24, and the bad rating is stored in its shen_cha
        // field.
        assertEquals("审查", Db.str(server().db().find("patrol_records", "id", 24), "shen_cha"));
    }

    @Test
    public void showsTheMonthsProgressAndItsDetails() {
        // Sets a frequency of 2 and one plan today for user 1 at store 1, then adds two patrols
        // there.
        planToday();
        patrolNow(1, 1);
        patrolNow(1, 1);
        MainPageActivity main = login("zhangsan", "123456");
        waitFor(() -> text(main, R.id.tv_progress_actual_num).equals("2"));
        assertEquals("2.0", text(main, R.id.tv_progress_all_num));
        assertEquals("1", text(main, R.id.tv_progress_plan_num));
        // Only one plan exists today, so one of the two patrols counts as planned and the other as
        // unplanned. This gives 1 planned, 1 unplanned and 1 of 2, that is 50%.
        assertEquals("50%", text(main, R.id.tv_progress_plan_percent));
        assertEquals("1", text(main, R.id.tv_progress_plan_other_num));
        assertEquals(PublicMethodUtils.getCurrentMonth(), text(main, R.id.tv_date));

        tap(main, R.id.tv_look_details);
        RoutingStorePGDActivity details = startFrom(main, RoutingStorePGDActivity.class);
        assertEquals("巡店进度", text(details, R.id.tv_title));
        RecyclerView brands = rows(details.findViewById(R.id.rc_company_query), 2);
        assertEquals("星辰", rowText(brands, 0, R.id.tv_brand));
        assertEquals("合计", rowText(brands, 1, R.id.tv_brand));
        // The last brand row is the total, and its actual count is the 2 patrols.
        assertEquals("2", rowText(brands, 1, R.id.tv_plan_actual));
        row(brands, 0, R.id.ll_content).performClick();
        RcCMListActivity stores = startFrom(details, RcCMListActivity.class);
        RecyclerView storeRows = rows(stores.findViewById(R.id.rc_item), 1);
        assertEquals("001\n人民路店", rowText(storeRows, 0, R.id.tv_brand));
        row(storeRows, 0, R.id.ll_content).performClick();
        // Clicking the store row expands it in place, so its inner visits list is read from the
        // laid-out row. It lists both patrols.
        RecyclerView visits = (RecyclerView) rows(storeRows, 1).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rc_store_item);
        assertEquals(2, visits.getAdapter().getItemCount());

        tap(details, R.id.rb_store);
        tap(details, R.id.tv_look_details);
        RecyclerView storeBrands = rows(details.findViewById(R.id.rc_store_parent), 2);
        row(storeBrands, 0, R.id.ll_parent_content).performClick();
        RcSMListActivity storeList = startFrom(details, RcSMListActivity.class);
        RecyclerView children = rows(storeList.findViewById(R.id.rc_item), 1);
        // The store's single row reads 100%, with two visits against a frequency of 2.
        assertEquals("100%", rowText(children, 0, R.id.tv_store_percent));
    }

    @Test
    public void efficiencyQueryCountsTheWholeCompany() {
        planToday();
        patrolNow(1, 1);
        // One patrol by user 1 and one by user 2. The efficiency query counts both, unlike user
        // 1's own figures.
        patrolNow(2, 2);
        RoutingSpeedQueryActivity speed = open(login("zhangsan", "123456"), "效率查询", RoutingSpeedQueryActivity.class);
        waitFor(() -> text(speed, R.id.tv_progress_actual_num).equals("2"));
        tap(speed, R.id.tv_look_details);
        RoutingStorePGDActivity details = startFrom(speed, RoutingStorePGDActivity.class);
        assertEquals("效率查询", text(details, R.id.tv_title));
        tap(details, R.id.ll_company);
        pick("华东分公司");
        tap(details, R.id.tv_look_details);
        RecyclerView brands = rows(details.findViewById(R.id.rc_company_query), 3);
        // The third brand row holds the company's actual count of 2.
        assertEquals("2", rowText(brands, 2, R.id.tv_plan_actual));

        tap(details, R.id.rb_have_examine);
        tap(details, R.id.ll_company);
        pick("华东分公司");
        tap(details, R.id.tv_look_details);
        // The rb_have_examine tab lists people. 李四 has 1 patrol, and the first row shows a total
        // of 2.
        RecyclerView people = rows(details.findViewById(R.id.rc_people_progress), 2);
        assertEquals("李四", rowText(people, 1, R.id.tv_username));
        assertEquals("1", rowText(people, 1, R.id.tv_progress_actual_num));
        assertEquals("2", rowText(people, 0, R.id.tv_progress_all_num));
    }
}
