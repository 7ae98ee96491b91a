package com.bignerdranch.android.xundianplus.records;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static com.bignerdranch.android.xundianplus.records.Rec.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bignerdranch.android.xundianplus.R;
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
        server().reset();
    }

    @Test
    public void queriesRecordsShowsPhotosAndReviewsOne() {
        RoutingStoreQueryActivity q = mayRecords("zhangsan");
        assertEquals("加载了 1 页,共 2 页", text(q, R.id.tv_page_details));
        RecyclerView list = rows(q.findViewById(R.id.rc_routing_store_query), 20);
        assertEquals("2024-05-10", rowText(list, 0, R.id.tv_calendar));
        assertEquals("人民路店", rowText(list, 0, R.id.tv_store_name));
        assertEquals("门店卫生", rowText(list, 0, R.id.tv_store_goods_name));
        assertEquals("货架有灰尘", rowText(list, 0, R.id.tv_store_goods_content));

        q.findViewById(R.id.rb_pic).performClick();
        list = rows(q.findViewById(R.id.rc_routing_store_query), 12);
        assertEquals(View.VISIBLE, row(list, 1, R.id.iv_visit).getVisibility());
        row(list, 1, R.id.iv_visit).performClick();
        GalleryRoutingVPActivity gallery = startFrom(q, GalleryRoutingVPActivity.class);
        ViewPager pager = (ViewPager) gallery.findViewById(R.id.vp_gallery);
        assertEquals(12, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        row(list, 1, R.id.tv_examine).performClick();
        RoutingExamineActivity examine = startFrom(q, RoutingExamineActivity.class);
        assertEquals("陈列情况", text(examine, R.id.tv_param_name));
        tap(examine, R.id.tv_examine_select);
        tap(examine, R.id.rb_bad);
        tap(examine, R.id.tv_examine_save);
        waitFor(examine::isFinishing);
        shadowOf(q).receiveResult(shadowOf(q).getNextStartedActivityForResult().intent,
                shadowOf(examine).getResultCode(), shadowOf(examine).getResultIntent());
        RecyclerView shown = rows(list, 12);
        waitFor(() -> row(shown, 1, R.id.iv_error).getVisibility() == View.VISIBLE);
        assertEquals("审查", Db.str(server().db().find("record_rows", "id", 24), "shen_cha"));
    }
}
