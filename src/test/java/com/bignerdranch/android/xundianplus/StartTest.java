package com.bignerdranch.android.xundianplus;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.ui.activity.notice.NoticeWebViewAcitivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The start: login from the launcher, the main page, the notices. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void seed() {
        // A fresh seed gives each test the same accounts and notices.
        server().reset();
    }

    @Test
    public void logsInFromTheLauncher() {
        Activity login = launch();
        assertTrue(login instanceof LoginActivity);
        // The privacy link opens its own screen, leaving the login form in place for the steps
        // below.
        login.findViewById(R.id.tv_yinsi).performClick();
        YinSiZhengCesActivity yinSi = startFrom(login, YinSiZhengCesActivity.class);
        assertTrue(text(yinSi, R.id.tv_headline_content).startsWith("隐私协议"));

        fill(login, "zhangsan", "123456");
        login.findViewById(R.id.btn_login).performClick();
        startFrom(login, MainPageActivity.class);
        // A successful login finishes the login screen. The app then holds user 1 of company 1,
        // and row 1 is stored as kept (isBaoCun 1).
        assertTrue(login.isFinishing());
        App app = (App) login.getApplication();
        assertEquals("1", app.getUserId_2());
        assertEquals("1", app.getCompanyId());
        assertEquals("华东分公司", app.getCompanyName());
        Login row = LoginModel.get(app).getLogin(1);
        assertEquals(1, row.getUid());
        assertEquals(1, row.getIsBaoCun());
        // The app's token is the stored token prefixed with "Bearer ".
        assertEquals("Bearer " + row.getToken(), app.getToken());
    }

    @Test
    public void mainPageShowsNewNoticeDots() {
        MainPageActivity main = login("zhangsan", "123456");
        click(main, "通知");
        waitFor(() -> main.findViewById(R.id.view_red_left) != null
                && main.findViewById(R.id.view_red_left).getVisibility() == View.VISIBLE);
        // 收件箱 has unread notices, 发件箱 one the user has not opened
        assertEquals(View.VISIBLE, main.findViewById(R.id.view_red_right).getVisibility());
    }

    @Test
    public void mainPageKeepsOnePagePerTabWhenRecreated() {
        login("zhangsan", "123456");
        // Builds a second main page directly; the stored login lets it open. After recreate, the
        // fragment manager is expected to hold exactly two fragments, one per shown tab.
        ActivityController<MainPageActivity> main = Robolectric.buildActivity(MainPageActivity.class).setup();
        click(main.get(), "通知");
        main.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, main.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void opensANoticeAndMarksItRead() {
        MainPageActivity main = login("zhangsan", "123456");
        click(main, "通知");
        RecyclerView list = notices(main, 10);
        // The first notice in the seed is 年中盘点安排, shown unread with its dot.
        assertEquals("年中盘点安排", rowText(list, 0));
        assertEquals(View.VISIBLE, dot(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        NoticeWebViewAcitivity page = startFrom(main, NoticeWebViewAcitivity.class);
        assertEquals("年中盘点安排", text(page, R.id.tv_title));
        // Opening the notice starts the web page with its title, and the row's dot is cleared
        // afterwards.
        waitFor(() -> dot(list, 0) == View.GONE);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the notice list holds n rows, and shows its top. */
    static RecyclerView notices(MainPageActivity main, int n) {
        waitFor(() -> main.findViewById(R.id.rc_notice) != null
                && ((RecyclerView) main.findViewById(R.id.rc_notice)).getAdapter().getItemCount() == n);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rc_notice);
        list.scrollToPosition(0);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null && !list.canScrollVertically(-1));
        return list;
    }

    static String rowText(RecyclerView list, int i) {
        return ((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_title)).getText().toString();
    }

    /**
     * Returns the visibility of row i's red dot; the row must be bound, or the lookup fails.
     */
    static int dot(RecyclerView list, int i) {
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.view_red).getVisibility();
    }
}
