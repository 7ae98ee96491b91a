package com.bignerdranch.android.xundianplus.patrol;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreManageNewActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreStartNewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Store patrol: each job from the main page against the server stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PatrolTest.Geo.class)
public class PatrolTest {

    /** The address service: one address for any position. */
    @Implements(Geocoder.class)
    public static class Geo {
        @Implementation
        protected List<Address> getFromLocation(double lat, double lng, int max) {
            Address a = new Address(Locale.CHINA);
            a.setAddressLine(0, "上海市黄浦区人民路1号");
            a.setFeatureName("人民路店");
            return Collections.singletonList(a);
        }
    }

    @Before
    public void seed() {
        server().reset();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304);
        l.setLongitude(121.4737);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    @Test
    public void managesAPatrol() {
        RoutingStoreManageNewActivity m = manage();
        pick(m, R.id.btn_store_brand, "星辰");
        pick(m, R.id.btn_store_type, "专卖店");
        m.findViewById(R.id.btn_store_name).performClick();
        Dialog stores = dialog(R.id.rc_company_brands);
        ((EditText) stores.findViewById(R.id.et_company_brand)).setText("南京");
        assertEquals(0, rows(stores).getAdapter().getItemCount());
        ((EditText) stores.findViewById(R.id.et_company_brand)).setText("人民");
        row(stores, "星辰-001-人民路店").performClick();
        assertEquals("星辰-001-人民路店", text(m, R.id.btn_store_name));

        // the store's open events, newest status first; "don't remind today" for this store
        Dialog events = dialog(R.id.viewpager);
        waitFor(() -> ((ViewGroup) events.findViewById(R.id.ll_circles)).getChildCount() == 2);
        assertEquals("事件号：SJ20240501001", ((TextView) events.findViewById(R.id.tv_shi_jian_hao)).getText().toString());
        events.findViewById(R.id.btn_not_remind).performClick();
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !events.isShowing());
        SharedPreferences sp = m.getSharedPreferences("zhuiZongDialogIsShow", 0);
        assertFalse(sp.getBoolean(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), true));
        assertEquals("星辰/001/人民路店", sp.getString("mendian", ""));
        m.findViewById(R.id.btn_store_name).performClick();
        row(dialog(R.id.rc_company_brands), "星辰-001-人民路店").performClick();
        pause(500);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.findViewById(R.id.viewpager) != null);
        }

        m.findViewById(R.id.kai_shi_xun_dian_button).performClick();
        Intent start = shadowOf(m).peekNextStartedActivity();
        assertEquals(RoutingStoreStartNewActivity.class.getName(), start.getComponent().getClassName());
        LocationBaiDu l = (LocationBaiDu) start.getSerializableExtra(RoutingStoreStartNewActivity.ROUTINGSTORENEWS);
        assertEquals(1, l.getMenDianId());
        assertEquals(31.2304, l.getLatitude(), 1e-6);
        assertEquals("在人民路店附近", l.getLocationDescribe());
        assertEquals("星辰-001-人民路店", start.getStringExtra(RoutingStoreStartNewActivity.PICTURENAME));
    }

    /** Patrol management from the main page, once its address has arrived. */
    static RoutingStoreManageNewActivity manage() {
        MainPageActivity main = login("zhangsan", "123456");
        RoutingStoreManageNewActivity m = open(main, "巡店管理", RoutingStoreManageNewActivity.class);
        waitFor(() -> text(m, R.id.xun_dian_addr_button).startsWith("当前地址"));
        return m;
    }

    /** Opens a picker from the button and picks the row with this text. */
    static void pick(Activity a, int button, String name) {
        a.findViewById(button).performClick();
        row(dialog(R.id.rc_company_brands), name).performClick();
        assertEquals(name, text(a, button));
    }

    static RecyclerView rows(Dialog d) {
        RecyclerView list = (RecyclerView) d.findViewById(R.id.rc_company_brands);
        waitFor(() -> list.getChildCount() == list.getAdapter().getItemCount());
        return list;
    }

    static View row(Dialog d, String text) {
        RecyclerView list = rows(d);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text.equals(((TextView) list.getChildAt(i)).getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The showing dialog that has a view with this id. */
    static Dialog dialog(int id) {
        Dialog[] found = new Dialog[1];
        waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing() && d.findViewById(id) != null) {
                    found[0] = d;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }
}
