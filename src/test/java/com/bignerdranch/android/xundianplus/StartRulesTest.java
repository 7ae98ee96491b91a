package com.bignerdranch.android.xundianplus;

import static com.bignerdranch.android.xundianplus.StartTest.*;
import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import com.bignerdranch.android.xundianplus.datanet.myrequest.MyApi;
import com.bignerdranch.android.xundianplus.model.LoginModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The rules the start rests on: refused login, keeping the login, a cut-off request, the boxes and pages, read marks. */
@RunWith(RobolectricTestRunner.class)
public class StartRulesTest {

    @Before
    public void seed() {
        server().reset();
    }

    @Test
    public void refusedLoginShowsWhyAndStaysOnTheForm() {
        Activity login = launch();
        fill(login, "zhangsan", "wrong");
        login.findViewById(R.id.btn_login).performClick();
        waitFor(() -> "账号或密码错误".equals(toast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // A refused login keeps no row 1, so the next launch still shows the form.
        assertNull(LoginModel.get(login).getLogin(1));
    }

    @Test
    public void onlyAKeptLoginSkipsTheFormNextTime() {
        Activity login = launch();
        fill(login, "lisi", "123456");
        ((CheckBox) login.findViewById(R.id.cb_baocun)).setChecked(false);
        login.findViewById(R.id.btn_login).performClick();
        startFrom(login, MainPageActivity.class);
        assertEquals(2, LoginModel.get(login).getLogin(1).getIsBaoCun());

        Activity again = launch();
        waitFor(() -> true);
        assertNull(shadowOf(again).peekNextStartedActivity());
        assertFalse(again.isFinishing());

        // A second login, with the box left as the new form shows it, is what lets the third
        // launch go straight to the main page.
        fill(again, "lisi", "123456");
        again.findViewById(R.id.btn_login).performClick();
        startFrom(again, MainPageActivity.class);
        startFrom(launch(), MainPageActivity.class);
    }

    @Test
    public void aRequestCutOffByItsClientStopsNoLaterReply() throws Exception {
        URL url = new URL(MyApi.MY_DOMAIN + MyApi.login);
        try (Socket cut = new Socket(url.getHost(), url.getPort())) {
            // Sends headers promising a 40-byte body, then closes without sending it. The ordinary
            // login after it must still get its reply.
            cut.getOutputStream().write(("POST " + url.getPath() + " HTTP/1.1\r\nHost: " + url.getHost()
                    + "\r\nContent-Length: 40\r\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        login("zhangsan", "123456");
    }

    @Test
    public void boxesSwitchAndPage() {
        MainPageActivity main = login("zhangsan", "123456");
        click(main, "通知");
        RecyclerView list = notices(main, 10);
        list.scrollToPosition(9);
        waitFor(() -> !list.canScrollVertically(1));
        View refresh = main.findViewById(R.id.refreshLayout);
        // With the list at its end, an upward drag loads one more notice (10 to 11). After a
        // pause, a downward drag refreshes back to the first page of 10.
        pull(refresh, 300, 100);
        notices(main, 11);
        pause(500);
        pull(refresh, 100, 300);
        notices(main, 10);
        // The right box holds two rows, topped by 门店整改回复. Switching back to the left box shows its
        // 10 rows again.
        main.findViewById(R.id.rl_right).performClick();
        assertEquals("门店整改回复", rowText(notices(main, 2), 0));
        main.findViewById(R.id.rl_left).performClick();
        notices(main, 10);
    }

    @Test
    public void readingEveryNewNoticeClearsItsBoxDot() {
        MainPageActivity main = login("zhangsan", "123456");
        click(main, "通知");
        RecyclerView list = notices(main, 10);
        View left = main.findViewById(R.id.view_red_left);
        View right = main.findViewById(R.id.view_red_right);
        waitFor(() -> left.getVisibility() == View.VISIBLE && right.getVisibility() == View.VISIBLE);
        // Opening the first row clears that row's dot, but the left box dot stays until the second
        // row is opened too. The right box dot is untouched throughout.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        waitFor(() -> dot(list, 0) == View.GONE);
        assertEquals(View.VISIBLE, left.getVisibility());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        waitFor(() -> left.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, right.getVisibility());
    }
}
