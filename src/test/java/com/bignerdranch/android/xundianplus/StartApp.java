package com.bignerdranch.android.xundianplus;

import static com.bignerdranch.android.xundianplus.AppDriver.*;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test suite): runs the app under Robolectric against
 * the stand-in at -Dxundian.url (or one started here when it is unset), launches the launcher and
 * prints what the screen shows; with -Daccount and -Dpassword it logs in and prints the main page.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        if (System.getProperty("xundian.url") == null) {
            server();
        }
        Activity screen = launch();
        print(screen);
        String account = System.getProperty("account");
        if (account != null) {
            fill(screen, account, System.getProperty("password", ""));
            screen.findViewById(R.id.btn_login).performClick();
            print(startFrom(screen, MainPageActivity.class));
        }
    }

    private static void print(Activity activity) {
        // One 10 ms looper round lets posted UI work show before printing.
        waitFor(() -> true);
        System.out.println("== " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden views are skipped along with their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            // An empty field prints its hint in brackets instead.
            System.out.println(tv.getText().length() > 0 ? tv.getText() : "[" + tv.getHint() + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
