package com.bignerdranch.android.xundianplus.records;

import static com.bignerdranch.android.xundianplus.AppDriver.*;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreQueryActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/** Test support of the records part: texts, list rows, the pickers' dialogs, the records query. */
class Rec {

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the list holds n rows and lays them out. */
    static RecyclerView rows(View list, int n) {
        RecyclerView rv = (RecyclerView) list;
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        // An exact width of 1080 and an unspecified height lay out every row, so each position has
        // a holder for row().
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    /** Clicks the view and lets the main looper run (ButterKnife's click debounce resets there). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        pause(10);
    }

    static View row(RecyclerView list, int i, int id) {
        // Does not wait: the list must have been laid out already, as rows() does.
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    static String rowText(RecyclerView list, int i, int id) {
        return ((TextView) row(list, i, id)).getText().toString();
    }

    /** Clicks the view with this text in the dialog shown last (waiting for it). */
    static void pick(String text) {
        // The dialog can be shown before its items are filled, so the wait also looks for the text
        // itself.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text).performClick();
    }

    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // Depth first; the first view with the text wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** The month's plans and frequencies: user 1 visits store 1 twice a month and has it planned today. */
    static void planToday() {
        JsonObject f = new JsonObject();
        f.addProperty("uid", 1);
        f.addProperty("men_dian_id", 1);
        f.addProperty("pinci", 2);
        // Replacing the seeded array keeps only this frequency, so totals start from a frequency
        // of 2.
        server().db().root.add("pin_ci", new JsonArray());
        server().db().insert("pin_ci", f);
        JsonObject p = new JsonObject();
        p.addProperty("uid", 1);
        // The store id is sent as a string here.
        p.addProperty("mendian_id", "1");
        p.addProperty("ri_qi", today());
        p.addProperty("zhuang_tai", "正常");
        // The seeded plans are replaced too, leaving only today's plan at store 1.
        server().db().root.add("plans", new JsonArray());
        server().db().insert("plans", p);
    }

    /** A patrol of the user at the store submitted now, as the patrol form sends it. */
    static void patrolNow(int uid, int store) {
        // The uuid takes nanoTime, so two patrols sent in one test are both kept.
        String json = "{\"1\": {\"id\": 1, \"mendianid\": " + store + ", \"value\": \"好\", \"uuid\": \"t" + System.nanoTime() + "\"}}";
        Request request = new Request.Builder().url(System.getProperty("xundian.url") + "app/xun_dian_ti_jiaos")
                .header("Authorization", "Bearer " + server().issueToken(uid))
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            // Any answer other than "上传成功" fails the test.
            if (!"上传成功".equals(response.body().string())) {
                throw new AssertionError("patrol not kept");
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The records query of May 2024 (the seeded patrols), its first page shown. */
    static RoutingStoreQueryActivity mayRecords(String account) {
        RoutingStoreQueryActivity q = open(login(account, "123456"), "巡店查询", RoutingStoreQueryActivity.class);
        // The range is set only once the screen shows its empty state with no pages loaded.
        waitFor(() -> text(q, R.id.tv_page_details).equals("加载了 0 页,共 0 页"));
        ((TextView) q.findViewById(R.id.xun_dian_text_cha_xun_ri_qi_value)).setText("2024-05-01~2024-05-31");
        q.findViewById(R.id.cha_xun_dian_ji_cha_xun).performClick();
        // The first page holds 20 rows.
        rows(q.findViewById(R.id.rc_routing_store_query), 20);
        return q;
    }
}
