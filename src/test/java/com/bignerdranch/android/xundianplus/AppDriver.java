package com.bignerdranch.android.xundianplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bignerdranch.android.xundianplus.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared test support: the in-process server stand-in, the login, waiting, following intents. */
public class AppDriver {

    /** The stand-in, started once per class loader; sets xundian.url before Config is read. */
    public static StubServer server() {
        try {
            // Wrapping the checked exception lets tests and lambdas call this without a throws
            // clause.
            return StubServer.shared();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** The launcher activity, built from the manifest's MAIN/LAUNCHER intent and shown (call server() first). */
    public static Activity launch() {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        try {
            // The class comes from the manifest's launcher entry, so tests follow whichever
            // activity that entry names.
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in through the launcher (keeping the login) and returns the main page it opens. */
    public static MainPageActivity login(String account, String password) {
        server();
        Activity login = launch();
        fill(login, account, password);
        login.findViewById(R.id.btn_login).performClick();
        return startFrom(login, MainPageActivity.class);
    }

    public static void fill(Activity login, String account, String password) {
        ((EditText) login.findViewById(R.id.et_zhanghao)).setText(account);
        ((EditText) login.findViewById(R.id.et_mima)).setText(password);
    }

    /**
     * Runs the main looper with short sleeps until the condition holds (at most 10 s); the
     * looper's clock moves on with the sleeps, so delayed UI work runs as it would on a device.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each round moves the looper's clock 10 ms, so delayed posts fall due in step with
            // the real sleep.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that holds at the last
            // round still passes. The last toast goes into the message to show what the app
            // reported.
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting (last toast: " + toast() + ")");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Lets ms of the looper's time pass (as a user waits). */
    public static void pause(long ms) {
        long until = SystemClock.uptimeMillis() + ms;
        // This counts on the looper's clock, which waitFor advances 10 ms per round. 500 ms
        // therefore takes about 50 rounds.
        waitFor(() -> SystemClock.uptimeMillis() >= until);
    }

    /** Waits for the next started activity, checks its class, and builds it visible. */
    public static <T extends Activity> T startFrom(Activity from, Class<T> cls) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Only the component's class name is compared; the intent's extras are not checked.
        if (!cls.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Clicks the main page's entry (or tab) with this text. */
    public static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        if (view == null) {
            throw new AssertionError("no view with text " + text);
        }
        view.performClick();
        // Idling runs what the click posted before the caller checks the screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a main-page entry and returns the screen it starts. */
    public static <T extends Activity> T open(MainPageActivity main, String entry, Class<T> cls) {
        // Entries sit under the 应用 tab, so that tab is clicked first.
        click(main, "应用");
        click(main, entry);
        return startFrom(main, cls);
    }

    /** A finger drag on the view from y1 to y2 (a pull on SmartRefreshLayout: down refreshes, up loads more). */
    public static void pull(View view, int y1, int y2) {
        long t = SystemClock.uptimeMillis();
        // All three events share down time t and x = 100, 10 ms apart, so the drag is purely
        // vertical.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, y2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, y2, 0));
    }

    /** The text of the last toast shown (PublicMethodUtils' toast view), or null. */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        // A custom toast view is read through tv_toast; a plain text toast falls back to its text.
        return toast.getView() != null ? ((TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString()
                : ShadowToast.getTextOfLatestToast();
    }

    private static View find(View view, String text) {
        // Depth-first search on exact text: the first match in child order wins.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The showing dialog that has a view with this id. */
    public static Dialog dialog(int id) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    // A later matching dialog overwrites an earlier one, so the last one shown is
                    // returned.
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
