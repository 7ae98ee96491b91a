package com.bignerdranch.android.xundianplus;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.comm.Installation;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.database.MyDbUtils;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewById;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsBaIdParamPivot;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsByIdParam;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache.RoutingStoreDb;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.DayDataActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.SpUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The personal centre (main page's "我的" tab): each job against the server stand-in, then its rules. */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest {

    /**
     * Tests use the application for cache files, preferences, the token and the local databases.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Before
    public void seed() {
        server().reset();
    }

    @Test
    public void showsTheProfile() {
        // The expected branch, codes and phone are the seed values for zhangsan, and the login
        // also caches the user name.
        MainPageActivity main = personal("zhangsan");
        assertEquals("华东分公司", text(main, R.id.tv_name_value2));
        assertEquals("XD001", text(main, R.id.tv_name_value3));
        assertEquals("1001", text(main, R.id.tv_name_value4));
        assertEquals("13800000001", text(main, R.id.tv_name_value5));
        assertEquals(" 1.0", text(main, R.id.tv_name_value11));
        assertEquals("张三", CacheUtils.readUserName(app));
    }

    @Test
    public void clearsTheCacheOnlyWithoutLocalRecords() throws IOException {
        // 2048 bytes in the cache directory are expected to show as "2.00KB".
        Files.write(new File(app.getCacheDir(), "old").toPath(), new byte[2048]);
        MainPageActivity main = personal("zhangsan");
        assertEquals("2.00KB", text(main, R.id.tv_name_value7));
        // While one record is kept locally, clearing is refused with a tip that counts it, and the
        // cache file survives.
        keep("A", 1, new int[]{1});
        tap(main, R.id.ll_item_7);
        assertEquals("本地有1条数据，未提交到服务器；可以点击数据检测，提交", ((TextView) dialog(R.id.tv_tip).findViewById(R.id.tv_tip)).getText().toString());
        assertTrue(new File(app.getCacheDir(), "old").exists());

        // Once the local records are gone, the same tap clears the cache, and the size reads "0K".
        new MyDbUtils(app).clear();
        tap(main, R.id.ll_item_7);
        assertEquals("清除成功", toast());
        assertEquals("0K", text(main, R.id.tv_name_value7));
    }

    @Test
    public void showsAndHidesTheUniqueId() {
        // lisi's page hides the data-check entry that zhangsan's page shows.
        MainPageActivity main = personal("lisi");
        assertEquals(View.GONE, main.findViewById(R.id.ll_item_9).getVisibility());
        // ll_item_8 toggles: the first tap shows the installation id, the second empties the
        // value.
        tap(main, R.id.ll_item_8);
        assertEquals("唯一标识码：", text(main, R.id.tv_name_8));
        assertEquals(Installation.id(app), text(main, R.id.tv_name_value8));
        tap(main, R.id.ll_item_8);
        assertEquals("", text(main, R.id.tv_name_value8));
    }

    @Test
    public void dataCheckSendsTheRecordsAgainWithTheirPhotos() throws IOException {
        MainPageActivity main = personal("zhangsan");
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_item_9).getVisibility());
        // B has parameters 1 to 4 with a photo on row 0, so only parameter 1 should arrive with a
        // path. D has 5 to 8 with photos on rows 0 and 2, so "[5, 7]" is expected.
        keep("B", 1, new int[]{1, 2, 3, 4}, 0);
        keep("D", 3, new int[]{5, 6, 7, 8}, 0, 2);
        tap(main, R.id.ll_item_9);
        // The local table emptying marks the upload as finished, before the server side is
        // checked.
        waitFor(() -> new MyDbUtils(app).find().isEmpty());
        assertEquals("[1]", photoParams("B"));
        assertEquals("[5, 7]", photoParams("D"));
        // Six seconds of looper time pass before the check's dialog with tv_check_nativeData is
        // expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        waitFor(() -> dialog(R.id.tv_check_nativeData) != null);
    }

    @Test
    public void dataCheckDropsHeldRecordsAndKeepsRejectedOnes() throws IOException {
        MainPageActivity main = personal("zhangsan");
        // With nothing kept locally, the check offers tv_check_nativeData, which reports the cache
        // cleared.
        tap(main, R.id.ll_item_9);
        tap(dialog(R.id.tv_check_nativeData), R.id.tv_check_nativeData);
        assertEquals("清除缓存完成", toast());

        JsonObject held = new JsonObject();
        held.addProperty("uuid", "A");
        server().db().insert("patrol_records", held);
        keep("A", 1, new int[]{1});
        keep("B", 1, new int[]{1});
        // C is kept with store 0. It is the record expected to remain locally after the submit
        // error toast.
        keep("C", 0, new int[]{1});
        tap(main, R.id.ll_item_9);
        // Waits for both the error toast and B's arrival, since the two may come in either order.
        waitFor(() -> "数据提交异常".equals(toast()) && photoParams("B") != null);
        List<RoutingStoreDb> left = new MyDbUtils(app).find();
        assertEquals(1, left.size());
        assertEquals("C", left.get(0).tokenKey);
    }

    @Test
    public void offersANewerVersionAndInstallsIt() throws IOException {
        // Install permission and storage are granted first, so the update offer can go straight to
        // installing.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainPageActivity main = personal("zhangsan");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(Dialog.BUTTON_POSITIVE) != null);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The seed's newer version is expected to be offered as 1.1 in an AlertDialog title.
        assertEquals("发现新版本 1.1", shadowOf(offer).getTitle().toString());
        offer.getButton(Dialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new String(Files.readAllBytes(new File(install.getData().getPath()).toPath())).startsWith("update package"));
    }

    @Test
    public void updateWaitsForItsPermissionsAndSaysWhenLatest() {
        // Setting the last check one hour ago and versionCode to 0 is expected to keep any update
        // dialog from showing on its own.
        SpUtils.put(app, "UpdateLastTimeSP", "" + (System.currentTimeMillis() - 3600000));
        server().db().root.getAsJsonObject("app_version").addProperty("versionCode", 0);
        MainPageActivity main = personal("zhangsan");
        assertNull(dialog(R.id.btn_next));
        tap(main, R.id.ll_item_11);
        // Confirming first sends the user to the unknown-sources settings; the storage request
        // with code 10000 follows only after that result returns.
        tap(dialog(R.id.btn_next), R.id.btn_next);
        Intent settings = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, settings.getAction());
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(10000, shadowOf(main).getLastRequestedPermission().requestCode);
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.onRequestPermissionsResult(10000, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> "当前已是最新版本".equals(toast()));
    }

    @Test
    public void uploadsPastDaysLogAndListsToday() {
        String today = PublicMethodUtils.getCurrentDate();
        // The cache holds one visit dated today and one from a past day.
        CacheUtils.saveCache(app, "routing_store_day_news", "{\"gsname\":\"华东分公司\",\"time\":\"" + today + "\",\"data\":["
                + "{\"pinpai\":\"星辰\",\"dianming\":\"人民路店\",\"dianhao\":\"001\",\"addr\":\"人民路1号\",\"shijian\":\"" + today + " 10:00:00\"},"
                + "{\"pinpai\":\"晨光\",\"dianming\":\"淮海路店\",\"dianhao\":\"101\",\"addr\":\"淮海路3号\",\"shijian\":\"2020-01-02 10:00:00\"}]}");
        MainPageActivity main = personal("zhangsan");
        // The past entry leaving the cache signals that it was uploaded to day_logs.
        waitFor(() -> !CacheUtils.readCache(app, "routing_store_day_news").contains("淮海路店"));
        assertEquals("淮海路店", Db.str(server().db().all("day_logs").get(0), "dianming"));

        tap(main, R.id.ll_item_12);
        DayDataActivity log = startFrom(main, DayDataActivity.class);
        RecyclerView list = (RecyclerView) log.findViewById(R.id.rv_day_data);
        waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals(1, list.getAdapter().getItemCount());
        // Only today's visit is listed, formatted as number, brand, store name, store number and
        // address joined by " | ".
        assertEquals("1、星辰  |  人民路店  |  001  |  人民路1号",
                ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void switchingUserClosesTheMainPageAndForgetsTheLogin() {
        MainPageActivity main = personal("zhangsan");
        tap(main, R.id.tv_exist);
        // Confirming the switch starts the login screen, finishes the main page, and removes login
        // row 1 and the cached user name.
        tap(dialog(R.id.qie_huan_dialog_button), R.id.qie_huan_dialog_button);
        Activity login = startFrom(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(login.isFinishing());
        assertNull(LoginModel.get(app).getLogin(1));
        assertEquals("", CacheUtils.readUserName(app));
    }

    /**
     * Logs in with the seed password, switches to "我的", and returns only after tv_name_value1 is
     * filled, so the profile request has been answered.
     */
    static MainPageActivity personal(String account) {
        MainPageActivity main = login(account, "123456");
        click(main, "我的");
        waitFor(() -> !text(main, R.id.tv_name_value1).isEmpty());
        return main;
    }

    /** Clicks the view (its ButterKnife listener takes the next click only after the looper runs). */
    static void tap(Object in, int id) {
        // Dialog views are looked up in the dialog's own window; an activity id would not find
        // them there.
        View v = in instanceof Activity ? ((Activity) in).findViewById(id) : ((Dialog) in).findViewById(id);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The last shown dialog holding a view with this id, or null. */
    static Dialog dialog(int id) {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        Collections.reverse(shown);
        for (Dialog d : shown) {
            if (d.isShowing() && d.findViewById(id) != null) {
                return d;
            }
        }
        return null;
    }

    /** The ids of the parameters kept with a photo for the record uuid at the server, or null before it arrives. */
    static String photoParams(String uuid) {
        List<Integer> ids = new ArrayList<>();
        boolean any = false;
        for (JsonObject row : server().db().all("patrol_records")) {
            if (uuid.equals(Db.str(row, "uuid")) && row.has("can_shu_id")) {
                any = true;
                if (row.has("path")) {
                    ids.add(Db.num(row, "can_shu_id"));
                }
            }
        }
        return any ? ids.toString() : null;
    }

    /** Keeps an offline patrol record as the patrol form does: the store, its parameters, a photo on the rows given. */
    void keep(String uuid, int store, int[] params, int... photoRows) throws IOException {
        RoutingStoreNewById record = new RoutingStoreNewById();
        record.saveToken = app.getToken();
        record.saveUid = "1";
        record.name = "店" + store;
        record.picture_head = "XD" + store;
        record.mCacheLocationBaiDu = new LocationBaiDu();
        record.mCacheLocationBaiDu.setMenDianId(store);
        record.can_shu = new ArrayList<>();
        for (int id : params) {
            RoutingStoreNewsByIdParam p = new RoutingStoreNewsByIdParam();
            p.id = id;
            p.name = "参数" + id;
            p.jian_cha_lei_xing = id > 6 ? "安全检查" : id > 4 ? "日常检查" : "巡店检查";
            p.writeContent = "好";
            p.pivot = new RoutingStoreNewsBaIdParamPivot();
            p.pivot.men_dian_can_shu_id = "" + id;
            record.can_shu.add(p);
        }
        for (int row : photoRows) {
            File photo = new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), uuid + row + ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                out.write("photo".getBytes());
            }
            record.can_shu.get(row).imgUrlpath = photo.getPath();
        }
        new MyDbUtils(app).add(uuid, new Gson().toJson(record));
    }
}
