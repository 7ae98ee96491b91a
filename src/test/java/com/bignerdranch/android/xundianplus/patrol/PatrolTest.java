/*
 * Drives the patrol screens end to end with Robolectric, then checks what reached the server's
 * tables, the app's cache, its SharedPreferences and its offline store. seed() puts the server
 * back to its seeded rows before each test, grants fine location and sets a fixed last-known GPS
 * position. The Geo shadow answers every reverse geocode the same way, so distances, coordinates
 * and place text match on every run. The static helpers chain: manage() logs in and opens patrol
 * management, form() picks a store and starts its form, items() and holder() reach the form's
 * rows, and fill(), choose() and photo() complete them.
 */
package com.bignerdranch.android.xundianplus.patrol;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Constant;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.database.MyDbUtils;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewById;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache.RoutingStoreDb;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreExamineActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreManageNewActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreStartNewActivity;
import com.bignerdranch.android.xundianplus.ui.activity.trace.TraceActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/** Store patrol: each job from the main page against the server stand-in, then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PatrolTest.Geo.class)
public class PatrolTest {

    /** The address service: one address for any position. */
    @Implements(Geocoder.class)
    public static class Geo {
        /**
         * Ignores lat, lng and max and always returns a one-element list, so every position
         * resolves to the same address line and feature name, whichever store or fix is involved.
         */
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
        // Ids and counts asserted below, such as store id 1 or no submitted rows, depend on the
        // tables starting from their seeded state in every test.
        server().reset();
        // the FileProvider keeps the first test's folders; each test has its own
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        // The permission and the GPS fix are set before any activity starts, so a screen reading
        // the last known GPS location gets 31.2304, 121.4737; managesAPatrol finds that latitude
        // again in the start intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304);
        l.setLongitude(121.4737);
        // Stamped with the current time, so the fix is recent when the screens read it.
        l.setTime(System.currentTimeMillis());
        // "location" is the value of Context.LOCATION_SERVICE.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService("location"))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, l);
    }

    /** Runs what the last clicks queued (ButterKnife enables its clicks again from the queue). */
    @After
    public void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The patrol rows the test sent (the seed holds earlier patrols, uuid "seed-n"). */
    private static List<JsonObject> submitted() {
        // Filtering out the seeded uuids leaves only rows this test produced; the asserts for zero
        // or four rows rely on it.
        List<JsonObject> rows = server().db().all("patrol_records");
        rows.removeIf(r -> Db.str(r, "uuid").startsWith("seed-"));
        return rows;
    }

    @Test
    public void managesAPatrol() {
        RoutingStoreManageNewActivity m = manage();
        pick(m, R.id.btn_store_brand, "星辰");
        pick(m, R.id.btn_store_type, "专卖店");
        m.findViewById(R.id.btn_store_name).performClick();
        Dialog stores = dialog(R.id.rc_company_brands);
        ((EditText) stores.findViewById(R.id.et_company_brand)).setText("南京");
        // With the brand and type picked, the search text "南京" leaves no row, while "人民" leaves
        // the row clicked next.
        assertEquals(0, rows(stores).getAdapter().getItemCount());
        ((EditText) stores.findViewById(R.id.et_company_brand)).setText("人民");
        row(stores, "星辰-001-人民路店").performClick();
        assertEquals("星辰-001-人民路店", text(m, R.id.btn_store_name));

        // the store's open events; "don't remind today" for this store
        Dialog events = dialog(R.id.viewpager);
        // Two children in ll_circles show that the store's event dialog has loaded two entries;
        // the first one's event number is checked next.
        waitFor(() -> ((ViewGroup) events.findViewById(R.id.ll_circles)).getChildCount() == 2);
        assertEquals("事件号：SJ20240501001", ((TextView) events.findViewById(R.id.tv_shi_jian_hao)).getText().toString());
        events.findViewById(R.id.btn_not_remind).performClick();
        // The "don't remind" button asks again in an AlertDialog, and only its positive button
        // stores the choice.
        AlertDialog sure = (AlertDialog) ShadowDialog.getLatestDialog();
        sure.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !events.isShowing());
        SharedPreferences sp = m.getSharedPreferences("zhuiZongDialogIsShow", 0);
        // The preference file keys today as yyyy-MM-dd, and false there turns today's reminder
        // off; true is the default read when the key is missing. mendian holds the store with
        // slashes, not the dashes of the picker row.
        assertFalse(sp.getBoolean(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), true));
        assertEquals("星辰/001/人民路店", sp.getString("mendian", ""));
        // Picking the same store again must, after 500 ms, leave no showing dialog that holds a
        // viewpager, so the stored choice suppresses the event dialog for the rest of the day.
        m.findViewById(R.id.btn_store_name).performClick();
        row(dialog(R.id.rc_company_brands), "星辰-001-人民路店").performClick();
        pause(500);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse(d.isShowing() && d.findViewById(R.id.viewpager) != null);
        }

        m.findViewById(R.id.kai_shi_xun_dian_button).performClick();
        // peekNextStartedActivity reads the intent without taking it off the queue.
        Intent start = shadowOf(m).peekNextStartedActivity();
        assertEquals(RoutingStoreStartNewActivity.class.getName(), start.getComponent().getClassName());
        // The start intent carries a serialized LocationBaiDu with store id 1, the seeded latitude
        // within 1e-6 and a place description, plus the picker's row text as the picture name.
        LocationBaiDu l = (LocationBaiDu) start.getSerializableExtra(RoutingStoreStartNewActivity.ROUTINGSTORENEWS);
        assertEquals(1, l.getMenDianId());
        assertEquals(31.2304, l.getLatitude(), 1e-6);
        assertEquals("在人民路店附近", l.getLocationDescribe());
        assertEquals("星辰-001-人民路店", start.getStringExtra(RoutingStoreStartNewActivity.PICTURENAME));
    }

    @Test
    public void fillsAndSubmitsThePatrolForm() throws Exception {
        RoutingStoreStartNewActivity f = form("星辰-001-人民路店", RoutingStoreStartNewActivity.class);
        // The list holds five items: four form items at positions 0 to 3 and, at position 4, the
        // footer with the countdown and the submit button.
        RecyclerView list = items(f);
        fill(list);
        // The pattern pads neither month nor day, so single-digit months and days show as one
        // digit.
        String day = new SimpleDateFormat("yyyy年M月d日").format(new Date());
        assertEquals(day, ((TextView) holder(list, 2).findViewById(R.id.et_content_date)).getText().toString());
        // Item 0 needs a photo; the wait that follows passes once its state text reads "已上传".
        photo(f, holder(list, 0).findViewById(R.id.iv_add_camera));
        waitFor(() -> "已上传".equals(((TextView) holder(list, 0).findViewById(R.id.txt_upload_state)).getText().toString()));
        // Before any submit, the draft cached under routing_store_news already holds the typed
        // text, the chosen option and the date.
        String draft = CacheUtils.readCache(f, "routing_store_news");
        assertTrue(draft.contains("地面干净") && draft.contains("一般") && draft.contains(day));
        View foot = holder(list, 4);
        String left = ((TextView) foot.findViewById(R.id.textview_dao_ji_shi)).getText().toString();
        // Any value from 1700 to 1899 seconds is accepted, so a timer near 1800 that has ticked
        // while the test ran still matches.
        assertTrue(left, left.matches("1[78]\\d\\d秒"));

        foot.findViewById(R.id.xun_dian_bc_button).performClick();
        // Submitting shows a result dialog, and its btn_next finishes the form.
        Dialog done = dialog(R.id.tv_result_content);
        done.findViewById(R.id.btn_next).performClick();
        waitFor(f::isFinishing);
        // After a successful send, the draft cache is empty and MyDbUtils keeps no offline patrol.
        assertEquals("", CacheUtils.readCache(f, "routing_store_news"));
        assertEquals(0, new MyDbUtils(f).find().size());
        List<JsonObject> rows = submitted();
        // One row per form item, in item order. Row 0 carries the uploaded photo path, the last
        // row carries the GPS position, the place text and the start time, and the rows share one
        // uuid.
        assertEquals(4, rows.size());
        assertEquals("地面干净", Db.str(rows.get(0), "value"));
        assertTrue(Db.str(rows.get(0), "path").startsWith("uploads/"));
        assertEquals("35", Db.str(rows.get(1), "value"));
        assertEquals(day, Db.str(rows.get(2), "value"));
        assertEquals("一般", Db.str(rows.get(3), "value"));
        assertEquals("31.2304", Db.str(rows.get(3), "gps_lat"));
        assertEquals("在人民路店附近", Db.str(rows.get(3), "gps_addr_yuyihua"));
        assertEquals(Db.str(rows.get(0), "uuid"), Db.str(rows.get(3), "uuid"));
        assertFalse(Db.str(rows.get(3), "xun_kai_si_time").isEmpty());
    }

    @Test
    public void scoresAndSubmitsTheInspectionForm() throws Exception {
        RoutingStoreExamineActivity f = form("晨光-101-淮海路店", RoutingStoreExamineActivity.class);
        RecyclerView daily = f.findViewById(R.id.rc_routing_store);
        RecyclerView safety = f.findViewById(R.id.rc_routing_store2);
        // Each of the two sections, daily and safety, has two items; the score label starts at
        // 100.
        waitFor(() -> daily.getAdapter() != null && daily.getAdapter().getItemCount() == 2);
        assertEquals("总分 100分\n检查评分100分", text(f, R.id.xd_score_tv));
        // Option 2 of the first daily item takes the score from 100 to 95, and from the first
        // choice on the label is asserted in its two-space form.
        choose(holder(daily, 0), 2);
        assertEquals("总分  100分\n检查评分95分", text(f, R.id.xd_score_tv));
        // a new choice replaces the item's deduction
        choose(holder(daily, 0), 1);
        choose(holder(daily, 1), 1);
        // The first item is later sent as "轻微问题-2分", so the second daily item's option 1 makes up
        // the rest of the 5 points taken from 100.
        assertEquals("总分  100分\n检查评分95分", text(f, R.id.xd_score_tv));
        choose(holder(safety, 0), 1);
        choose(holder(safety, 1), 0);
        // Safety item 0's option 1 is "缺失-10分" and item 1's option 0 costs nothing here, so the
        // safety total is 100 − 10 = 90.
        assertEquals("总分  90分", text(f, R.id.xd_score_tv2));
        photo(f, holder(daily, 0).findViewById(R.id.iv_add_camera));
        photo(f, holder(safety, 0).findViewById(R.id.iv_add_camera));
        waitFor(() -> "已上传".equals(((TextView) holder(daily, 0).findViewById(R.id.txt_upload_state)).getText().toString())
                && "已上传".equals(((TextView) holder(safety, 0).findViewById(R.id.txt_upload_state)).getText().toString()));

        f.findViewById(R.id.xun_dian_bc_button).performClick();
        dialog(R.id.tv_result_content).findViewById(R.id.btn_next).performClick();
        waitFor(f::isFinishing);
        List<JsonObject> rows = submitted();
        assertEquals(4, rows.size());
        assertEquals("轻微问题-2分", Db.str(rows.get(0), "value"));
        assertEquals("缺失-10分", Db.str(rows.get(2), "value"));
        // The two photos, one in each section, are uploaded to different paths.
        assertNotEquals(Db.str(rows.get(0), "path"), Db.str(rows.get(2), "path"));
        assertTrue(Db.str(rows.get(2), "path").startsWith("uploads/"));
        // The last row carries both section totals, 95 and 90, as strings.
        assertEquals("95", Db.str(rows.get(3), "richang_jiancha_fen_shu"));
        assertEquals("90", Db.str(rows.get(3), "anquan_jiancha_fen_shu"));
    }

    @Test
    public void followsUpAndReportsEvents() throws Exception {
        RoutingStoreManageNewActivity m = manage();
        m.findViewById(R.id.btn_store_name).performClick();
        row(dialog(R.id.rc_company_brands), "星辰-001-人民路店").performClick();
        // btn_check on the event dialog opens a TraceActivity for the store's existing event.
        dialog(R.id.viewpager).findViewById(R.id.btn_check).performClick();
        TraceActivity b = startFrom(m, TraceActivity.class);
        assertEquals("SJ20240501001", text(b, R.id.text_shi_jian_hao));
        assertEquals("处理中", text(b, R.id.text_shi_jian_zhuang_tai_value));
        b.findViewById(R.id.button_shi_jian_ti_jiao).performClick();
        // Without a chosen status, submit only shows a toast.
        assertEquals("请选择事件状态", toast());
        b.findViewById(R.id.ll_shi_jian_zhuang_tai).performClick();
        // Item 0 of the status list is "处理完成"; the server later stores it as status "3".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("处理完成", text(b, R.id.text_shi_jian_zhuang_tai_value));
        eventType(b, "卫生问题");
        refusesAClearedDescription(b);
        ((EditText) b.findViewById(R.id.editText_shi_jian_miao_shu)).setText("已更换配件");
        b.findViewById(R.id.button_shi_jian_ti_jiao).performClick();
        waitFor(b::isFinishing);
        // The existing event is updated in place and found again by its number.
        JsonObject ev = server().db().find("events", "shi_jian_hao", "SJ20240501001");
        assertEquals("3", Db.str(ev, "shi_jian_zhuang_tai"));
        assertEquals("卫生问题", Db.str(ev, "shi_jian_lei_xing"));
        assertEquals("已更换配件", Db.str(ev, "shi_jian_miao_shu"));

        m.findViewById(R.id.kai_shi_xun_dian_button).performClick();
        RoutingStoreStartNewActivity f = startFrom(m, RoutingStoreStartNewActivity.class);
        // img_zhui_zong on the patrol form opens a trace for a new event at the same store.
        f.findViewById(R.id.img_zhui_zong).performClick();
        TraceActivity a = startFrom(f, TraceActivity.class);
        assertEquals("星辰/001/人民路店", text(a, R.id.men_dian_xin_xi));
        eventType(a, "设备故障");
        refusesAClearedDescription(a);
        ((EditText) a.findViewById(R.id.editText_shi_jian_miao_shu)).setText("冷柜不制冷");
        RecyclerView photos = a.findViewById(R.id.rc_trace_item);
        // The photo header must read 3 before the photo steps run.
        waitFor(() -> text(a, R.id.tv_common_style).equals("现场采集照片(3)"));
        // Tapping the first image and then item 0 of its list starts the camera, so photo() gets
        // null and only answers the camera intent.
        holder(photos, 0).findViewById(R.id.img_first).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        photo(a, null);
        // The wait holds until the list has two entries and the first has a getNetPath.
        waitFor(() -> a.cameraDataArrayList.size() == 2 && a.cameraDataArrayList.get(0).getNetPath != null);
        a.findViewById(R.id.button_shi_jian_ti_jiao).performClick();
        waitFor(a::isFinishing);
        List<JsonObject> evs = server().db().all("events");
        JsonObject added = evs.get(evs.size() - 1);
        assertEquals("冷柜不制冷", Db.str(added, "shi_jian_miao_shu"));
        // The toast names the new event number, which must equal the number stored on the newest
        // event row.
        assertEquals(toast(), "提交成功，事件号：" + Db.str(added, "shi_jian_hao"));
        List<JsonObject> recs = server().db().all("event_records");
        // The newest event record points at the new event by event_id and holds one photo in its
        // phone array.
        assertEquals(Db.str(added, "id"), Db.str(recs.get(recs.size() - 1), "event_id"));
        assertEquals(1, recs.get(recs.size() - 1).getAsJsonArray("phone").size());
    }

    @Test
    public void warnsOutOfRangeAndRefusesMissingItems() throws Exception {
        RoutingStoreStartNewActivity f = form("星辰-002-南京路店", RoutingStoreStartNewActivity.class);
        Dialog far = dialog(R.id.tv_notice_content);
        String warning = ((TextView) far.findViewById(R.id.tv_notice_content)).getText().toString();
        // Store 2 lies 400 to 499 m from the fixed position, which the pattern accepts, so a range
        // notice appears first; tv_sure continues anyway.
        assertTrue(warning, warning.matches("提交超出提交范围4\\d\\d米,是否继续\\?"));
        far.findViewById(R.id.tv_sure).performClick();
        RecyclerView list = items(f);
        View submit = holder(list, 4).findViewById(R.id.xun_dian_bc_button);
        // Validation stops at the first gap in item order: item 1's text, then item 1's photo,
        // then item 2's text. Each toast names the item by its 1-based position and title.
        submit.performClick();
        assertEquals("请填写1:门店卫生的信息", toast());
        ((EditText) holder(list, 0).findViewById(R.id.et_content_words)).setText("地面干净");
        submit.performClick();
        assertEquals("请拍摄1:门店卫生的图片", toast());
        // the first item done, a later one empty
        photo(f, holder(list, 0).findViewById(R.id.iv_add_camera));
        waitFor(() -> "已上传".equals(((TextView) holder(list, 0).findViewById(R.id.txt_upload_state)).getText().toString()));
        submit.performClick();
        assertEquals("请填写2:客流人数的信息", toast());
        pause(500);
        // After 500 ms nothing has been sent.
        assertEquals(0, submitted().size());
    }

    @Test
    public void keepsAFailedSendOffline() throws Exception {
        RoutingStoreStartNewActivity f = form("星辰-001-人民路店", RoutingStoreStartNewActivity.class);
        RecyclerView list = items(f);
        fill(list);
        // no network: the photo's upload fails and the photo stays on the phone
        int port = URI.create(System.getProperty("xundian.url")).getPort();
        server().stop();
        ConnectivityManager cm = (ConnectivityManager) f.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info means the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        try {
            photo(f, holder(list, 0).findViewById(R.id.iv_add_camera));
            // The form sets a submitFileName on item 0's photo; the pause after it lets the failed
            // upload attempt end before submit.
            waitFor(() -> f.mRoutingStoreNewById.can_shu.get(0).submitFileName != null);
            pause(1000);
            holder(list, 4).findViewById(R.id.xun_dian_bc_button).performClick();
            Dialog tip = dialog(R.id.btn_next);
            // With no connection, submit shows a notice that mentions "数据检测", and its btn_next
            // finishes the form.
            assertTrue(((TextView) tip.findViewById(R.id.tv_notice_content)).getText().toString().contains("数据检测"));
            tip.findViewById(R.id.btn_next).performClick();
            waitFor(f::isFinishing);
        } finally {
            server().start(port);
        }
        // The offline record's tokenKey equals the patrol uuid. Its JSON keeps the typed text,
        // store id 1 and the photo's local path, and that file still exists, while nothing reached
        // patrol_records.
        List<RoutingStoreDb> kept = new MyDbUtils(f).find();
        assertEquals(1, kept.size());
        RoutingStoreNewById record = new Gson().fromJson(kept.get(0).dbCacheDataStr, RoutingStoreNewById.class);
        assertEquals(kept.get(0).tokenKey, record.uuid.toString());
        assertEquals("地面干净", record.can_shu.get(0).writeContent);
        assertTrue(new File(record.can_shu.get(0).imgUrlpath).exists());
        assertEquals(1, record.mCacheLocationBaiDu.getMenDianId());
        assertEquals(0, submitted().size());
    }

    @Test
    public void resumesACachedDraft() {
        RoutingStoreManageNewActivity m = manage();
        m.findViewById(R.id.btn_store_name).performClick();
        row(dialog(R.id.rc_company_brands), "星辰-001-人民路店").performClick();
        m.findViewById(R.id.kai_shi_xun_dian_button).performClick();
        RoutingStoreStartNewActivity f = startFrom(m, RoutingStoreStartNewActivity.class);
        ((EditText) holder(items(f), 0).findViewById(R.id.et_content_words)).setText("地面干净");
        // Leaving by img_back keeps the typed text as a cached draft.
        f.findViewById(R.id.img_back).performClick();
        waitFor(f::isFinishing);

        // another store: continue the unfinished patrol of 人民路店
        m.findViewById(R.id.btn_store_name).performClick();
        row(dialog(R.id.rc_company_brands), "星辰-002-南京路店").performClick();
        m.findViewById(R.id.kai_shi_xun_dian_button).performClick();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        // Starting another store's patrol first offers, as item 0, to continue the cached store.
        // Choosing it opens the form with that store's text, store id and picture name, not the
        // newly picked store's.
        assertEquals("继续巡 人民路店", ask.getListView().getAdapter().getItem(0));
        shadowOf(ask).clickOnItem(0);
        RoutingStoreStartNewActivity again = startFrom(m, RoutingStoreStartNewActivity.class);
        assertEquals("地面干净", ((EditText) holder(items(again), 0).findViewById(R.id.et_content_words)).getText().toString());
        assertEquals(1, again.mRoutingStoreNewById.mCacheLocationBaiDu.getMenDianId());
        assertEquals("星辰-001-人民路店", again.getIntent().getStringExtra(RoutingStoreStartNewActivity.PICTURENAME));

        // declining starts 南京路店 on the screen its company gets without a cached patrol
        again.findViewById(R.id.img_back).performClick();
        waitFor(again::isFinishing);
        server().db().find("stores", "id", 2).addProperty("gong_si_ming_cheng", "示例星辰甲乙丙丁商贸集团总店华东分部");
        m.findViewById(R.id.btn_store_name).performClick();
        row(dialog(R.id.rc_company_brands), "星辰-002-南京路店").performClick();
        m.findViewById(R.id.kai_shi_xun_dian_button).performClick();
        // Item 1 declines the cached patrol; startFrom then checks that the picked store opens
        // RoutingStoreExamineActivity.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        startFrom(m, RoutingStoreExamineActivity.class);
    }

    /** The patrol form's list, once its items have arrived. */
    static RecyclerView items(Activity f) {
        RecyclerView list = f.findViewById(R.id.rc_routing_store);
        // Five items: the four form items and the footer.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        return list;
    }

    /** Fills every item of the patrol form but the photo. */
    static void fill(RecyclerView list) {
        ((EditText) holder(list, 0).findViewById(R.id.et_content_words)).setText("地面干净");
        ((EditText) holder(list, 1).findViewById(R.id.et_content_num)).setText("35");
        // btn_next confirms the date picker's initial value, which fillsAndSubmitsThePatrolForm
        // checks against today.
        holder(list, 2).findViewById(R.id.et_content_date).performClick();
        dialog(R.id.pickDate).findViewById(R.id.btn_next).performClick();
        // Option 1 of item 3 is sent as "一般".
        choose(holder(list, 3), 1);
    }

    /** Opens the row's selector and picks option i. */
    static void choose(View row, int i) {
        row.findViewById(R.id.et_content_select).performClick();
        // The selector is a dialog holding a ListView; performItemClick passes i as both position
        // and id.
        Dialog d = dialog(R.id.rc_name);
        ((ListView) d.findViewById(R.id.rc_name)).performItemClick(null, i, i);
        // Waiting for the dialog to close makes the next choose() open and find a new dialog.
        waitFor(() -> !d.isShowing());
    }

    /** A description typed and cleared again is missing: the submit warns and sends nothing. */
    static void refusesAClearedDescription(TraceActivity t) {
        EditText said = (EditText) t.findViewById(R.id.editText_shi_jian_miao_shu);
        said.setText("冷柜");
        // Clearing the field after typing checks the empty case for a field that once had text,
        // not only one never filled.
        said.setText("");
        // The record count is taken before the submit so that, 500 ms after it, no new record can
        // have been added.
        int records = server().db().all("event_records").size();
        t.findViewById(R.id.button_shi_jian_ti_jiao).performClick();
        assertEquals("事件描述不能为空", toast());
        pause(500);
        assertEquals(records, server().db().all("event_records").size());
    }

    /** Picks the event type in its search dialog. */
    static void eventType(TraceActivity t, String name) {
        t.findViewById(R.id.shi_jian_lei_xing).performClick();
        ViewGroup types = (ViewGroup) dialog(R.id.zhui_zong_shi_jian_lei_xing).findViewById(R.id.zhui_zong_shi_jian_lei_xing);
        // The type dialog lists three types; the loop clicks each one whose text equals name.
        waitFor(() -> types.getChildCount() == 3);
        for (int i = 0; i < types.getChildCount(); i++) {
            if (name.equals(((TextView) types.getChildAt(i)).getText().toString())) {
                types.getChildAt(i).performClick();
            }
        }
        assertEquals(name, text(t, R.id.text_shi_jian_lei_xing_value));
    }

    /** Picks the store in patrol management and starts its patrol form. */
    static <T extends Activity> T form(String store, Class<T> cls) {
        RoutingStoreManageNewActivity m = manage();
        m.findViewById(R.id.btn_store_name).performClick();
        row(dialog(R.id.rc_company_brands), store).performClick();
        // Picking store 1 brings up its event dialog, as in managesAPatrol; it is closed with
        // btn_back before the patrol starts.
        if (store.startsWith("星辰-001")) {
            dialog(R.id.viewpager).findViewById(R.id.btn_back).performClick();
        }
        m.findViewById(R.id.kai_shi_xun_dian_button).performClick();
        return startFrom(m, cls);
    }

    /** The row at this position, scrolled into view. */
    static View holder(RecyclerView list, int pos) {
        // Scrolling first makes the RecyclerView lay out the row; findViewHolderForAdapterPosition
        // returns null for a row that isn't laid out.
        list.scrollToPosition(pos);
        waitFor(() -> list.findViewHolderForAdapterPosition(pos) != null);
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Taps the camera view; the camera app writes a photo (as large as a camera's) and returns it. */
    static void photo(Activity a, View camera) throws Exception {
        // camera is null when other taps have already started the camera intent.
        if (camera != null) {
            camera.performClick();
        }
        // Takes the camera intent the app started for a result, together with the output Uri the
        // app chose.
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        new File(Constant.sdkPath).mkdirs();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        // The file goes into the app's external Pictures folder under the last segment of
        // EXTRA_OUTPUT, as a 400×300 JPEG followed by 150 KB of zero bytes.
        try (FileOutputStream o = new FileOutputStream(new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment()))) {
            o.write(jpeg.toByteArray());
            o.write(new byte[150 * 1024]);
        }
        // RESULT_OK with no data intent: the photo exists only as the file the app named.
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
    }

    /** Patrol management from the main page, once its address has arrived. */
    static RoutingStoreManageNewActivity manage() {
        MainPageActivity main = login("zhangsan", "123456");
        RoutingStoreManageNewActivity m = open(main, "巡店管理", RoutingStoreManageNewActivity.class);
        // The wait passes once the address button starts with "当前地址", which happens after the Geo
        // address has been shown.
        waitFor(() -> text(m, R.id.xun_dian_addr_button).startsWith("当前地址"));
        return m;
    }

    /** Opens a picker from the button and picks the row with this text. */
    static void pick(Activity a, int button, String name) {
        a.findViewById(button).performClick();
        row(dialog(R.id.rc_company_brands), name).performClick();
        // The chosen name must then appear as the button's text.
        assertEquals(name, text(a, button));
    }

    static RecyclerView rows(Dialog d) {
        RecyclerView list = (RecyclerView) d.findViewById(R.id.rc_company_brands);
        // row() searches only child views, so this waits until every adapter item has a child.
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
        // No child with that exact text fails the test and names the text.
        throw new AssertionError("no row " + text);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
