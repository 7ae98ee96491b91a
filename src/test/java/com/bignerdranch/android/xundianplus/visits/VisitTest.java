/*
 * Robolectric tests of the visit screens: recording a visit with photos in VisitActivity, paging
 * and filtering in VisitQueryActivity, and reviewing photos and content through
 * GalleryVisitVPActivity and VisitExamineActivity, including refusals without permission. seed()
 * resets the server, clears FileProvider's cached roots, grants fine location and supplies a GPS
 * fix. The helpers lay RecyclerViews out at a fixed 1080-pixel width so their view holders exist,
 * find views by text, and hand camera, album and child-screen results back with receiveResult.
 * Review tests add permission names to user 1's quan_xian list before opening the query.
 */
package com.bignerdranch.android.xundianplus.visits;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.kehutuozhan.KeHuActivity;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.visit.VisitActivity;
import com.bignerdranch.android.xundianplus.ui.activity.visit.VisitExamineActivity;
import com.bignerdranch.android.xundianplus.ui.activity.visit.VisitQueryActivity;
import com.bignerdranch.android.xundianplus.ui.viewpager.GalleryVisitVPActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** Visits: record one, query them, review photos and content; then the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class VisitTest {

    @Before
    public void seed() {
        // Restores the seeded data that the visit and record ids below rely on.
        server().reset();
        // FileProvider keeps the roots of the first test's storage; each test has its own
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        // The form reads the location on start, so permission and fix must be in place before it
        // opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        locate(true);
    }

    @Test
    public void recordsAVisitWithAPhoto() throws Exception {
        VisitActivity v = open(login("zhangsan", "123456"), "拜访管理", VisitActivity.class);
        // The brand is picked before the store, and the store dialog then lists that brand's
        // entries.
        tap(v.findViewById(R.id.ll_2));
        pick("晨光");
        tap(v.findViewById(R.id.ll_3));
        pick("晨光-101-淮海路店");
        tap(v.findViewById(R.id.ll_4));
        // Confirms the start time picker as shown; the stored start time must equal the text it
        // leaves in tv_4.
        tap(dialog(R.id.pickDate).findViewById(R.id.btn_next));
        tap(v.findViewById(R.id.ll_5));
        tap(dialog(R.id.pickDate).findViewById(R.id.btn_next));
        ((EditText) v.findViewById(R.id.et_content)).setText("介绍新品陈列");
        // Submitting needs a resolved address, so the test waits for the location text.
        waitFor(() -> text(v, R.id.tv_location).startsWith("当前地址"));
        // The company allows 3 photos; the counter drops by one with each photo taken.
        assertEquals("现场采集照片(3)", text(v, R.id.tv_common_style));
        photo(v, 0, 1);
        // The upload is done once the first photo has a server path.
        waitFor(() -> v.cameraDataArrayList.get(0).getNetPath != null);
        assertEquals("现场采集照片(2)", text(v, R.id.tv_common_style));

        tap(v.findViewById(R.id.btn_submit));
        // A successful submit closes the form.
        waitFor(v::isFinishing);
        assertEquals("提交成功", toast());
        // The new visit is stored as id 12, after the seeded visits.
        JsonObject kept = server().db().find("visits", "id", 12);
        assertEquals(3, Db.num(kept, "men_dian_id"));
        // zhangsan is user 1, so the visit is stored with uid 1.
        assertEquals(1, Db.num(kept, "uid"));
        assertEquals("介绍新品陈列", Db.str(kept, "bai_fang_nei_rong"));
        assertEquals(text(v, R.id.tv_4), Db.str(kept, "kai_shi_time"));
        assertEquals(v.cameraDataArrayList.get(0).getNetPath,
                Db.str(kept.getAsJsonArray("photos").get(0).getAsJsonObject(), "path"));
    }

    @Test
    public void formChecksFieldsInOrderAndThePhotoLimit() throws Exception {
        // With no known position, the last required-field check shows the locating message.
        locate(false);
        VisitActivity v = open(login("zhangsan", "123456"), "拜访管理", VisitActivity.class);
        String[] tips = {"请选择公司品牌", "请选择公司编号及名称", "请选择开始时间", "请选择结束时间", "正在定位～，请稍等"};
        int[] fields = {R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5};
        // Each submit shows the tip for the first empty field, then the loop fills that field with
        // "x"; after the four fields the fifth tip is the one for the missing location.
        for (int i = 0; i < tips.length; i++) {
            tap(v.findViewById(R.id.btn_submit));
            assertEquals(tips[i], toast());
            if (i < fields.length) {
                ((TextView) v.findViewById(fields[i])).setText("x");
            }
        }
        locate(true);
        // A real fix now arrives, so the only gap left is the visit content.
        waitFor(() -> text(v, R.id.tv_location).startsWith("当前地址"));
        tap(v.findViewById(R.id.btn_submit));
        assertEquals("请填写拜访内容", toast());

        // the company allows 3 photos: one from the album, then the album gives only the 2 left
        photo(v, 1, 1);
        photo(v, 1, 3);
        // Three photos plus the adder cell make 4 grid entries.
        waitFor(() -> v.cameraDataArrayList.size() == 4);
        assertEquals("现场采集照片(0)", text(v, R.id.tv_common_style));
        // Position 3 is the adder cell; with no photos left it only shows a toast.
        tap(rows(v.findViewById(R.id.rc_item), 4).findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.img_first));
        assertEquals("剩余可拍数量为0", toast());

        // 客户拓展 answering 666 takes the user back to the main page
        tap(v.findViewById(R.id.ll_1));
        KeHuActivity k = startFrom(v, KeHuActivity.class);
        tap(k.findViewById(R.id.btn_home));
        // The form receives KeHuActivity's result code, which makes it finish.
        shadowOf(v).receiveResult(k.getIntent(), shadowOf(k).getResultCode(), null);
        assertTrue(v.isFinishing());
    }

    @Test
    public void queriesVisitsByPageAndFilter() {
        // The May query starts with page 1 of 2, 10 rows.
        VisitQueryActivity q = may("zhangsan");
        assertEquals("加载了 1 页,共 2 页", text(q, R.id.tv_page_details));
        // Pulling loads page 2, which brings the list to 11 rows.
        loadMore(q);
        waitFor(() -> list(q).getAdapter().getItemCount() == 11);
        assertEquals("加载了 2 页,共 2 页", text(q, R.id.tv_page_details));
        // A third pull finds no more pages and leaves the count at 11.
        loadMore(q);
        waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(11, list(q).getAdapter().getItemCount());

        tap(q.findViewById(R.id.ll_company_name));
        pick("星辰-002-南京路店");
        // A store filter narrows the May visits to 4 rows.
        search(q, 4);
        tap(q.findViewById(R.id.ll_company_brand));
        pick("晨光");
        search(q, 3);
        // The row shows brand, store number and store name separated by spaces.
        assertEquals("晨光 101 淮海路店", rowText(q, 0, R.id.tv_username));
        ((TextView) q.findViewById(R.id.ti_jiao_ren_value)).setText("张三");
        // Clearing toasts first makes the wait see the toast from this search and not an earlier
        // one.
        ShadowToast.reset();
        tap(q.findViewById(R.id.cha_xun_dian_ji_cha_xun));
        waitFor(() -> "没有更多数据了".equals(toast()));
        assertEquals(0, list(q).getAdapter().getItemCount());
    }

    @Test
    public void reviewsPhotosAndContent() {
        // Grants user 1 the spot-check, feedback and delete rights for visit photos.
        for (String p : new String[]{"拜访查询-审核-图片抽查", "拜访查询-审核-图片反馈", "拜访查询-审核-图片删除"}) {
            server().db().find("users", "id", 1).getAsJsonArray("quan_xian").add(p);
        }
        VisitQueryActivity q = may("zhangsan");
        tap(row(q, 0, R.id.iv_visit));
        GalleryVisitVPActivity g = startFrom(q, GalleryVisitVPActivity.class);
        View page = ((ViewPager) g.findViewById(R.id.vp_gallery)).getChildAt(0);
        assertEquals("星辰-002-南京路店", ((TextView) page.findViewById(R.id.tv_photo_title)).getText().toString());
        // The first visit has two photos, and the gallery opens on the first.
        assertEquals("1/2", ((TextView) page.findViewById(R.id.tv_photo_num)).getText().toString());

        VisitExamineActivity e = examine(q, R.id.tv_examine_select);
        ((RadioButton) dialog(R.id.rb_bad).findViewById(R.id.rb_bad)).setChecked(true);
        done(q, e, dialog(R.id.rb_bad).findViewById(R.id.btn_next));
        assertEquals("1张", rowText(q, 0, R.id.tv_photo_error_num));
        // The verdict is stored on photo 0 of visit 11, the first listed visit.
        assertEquals("不合格", photo(11, 0, "phone_is_hg"));

        e = examine(q, R.id.tv_examine_callback);
        ((EditText) dialog(R.id.et_content).findViewById(R.id.et_content)).setText("请拍清楚");
        done(q, e, dialog(R.id.et_content).findViewById(R.id.tv_right));
        assertEquals("1张", rowText(q, 0, R.id.tv_photo_callback_num));
        assertEquals("请拍清楚", photo(11, 0, "phone_fan_kui"));

        e = examine(q, R.id.tv_examine_delete);
        done(q, e, ShadowDialog.getLatestDialog().findViewById(R.id.btn_next));
        assertEquals("1张图片", rowText(q, 0, R.id.tv_photo_num));
        // Deleting leaves visit 11 with one photo.
        assertEquals(1, server().db().find("visits", "id", 11).getAsJsonArray("photos").size());

        tap(row(q, 0, R.id.tv_content_examine));
        ((EditText) dialog(R.id.et_content).findViewById(R.id.et_content)).setText("补充客户反馈");
        tap(dialog(R.id.et_content).findViewById(R.id.tv_right));
        waitFor(() -> rowText(q, 0, R.id.tv_callback_content).equals("补充客户反馈"));
        // Saved content feedback shows the yellow marker on the row.
        assertEquals(View.VISIBLE, row(q, 0, R.id.iv_yellow_surprise).getVisibility());
        assertEquals("补充客户反馈", Db.str(server().db().find("visits", "id", 11), "nei_rong_fan_kui"));
    }

    @Test
    public void eachReviewNeedsItsPermission() {
        VisitQueryActivity q = may("zhangsan");
        // Action 0 opens the review screen without tapping any photo action.
        VisitExamineActivity e = examine(q, 0);
        // Each action is tried in turn and must end in the "无权限" toast; toasts are cleared so the
        // next wait needs a new one.
        for (int action : new int[]{R.id.tv_examine_select, R.id.tv_examine_callback, R.id.tv_examine_delete}) {
            tap(rows(e.findViewById(R.id.rc_examine), 2).findViewHolderForAdapterPosition(0).itemView.findViewById(action));
            Dialog d = ShadowDialog.getLatestDialog();
            if (action == R.id.tv_examine_callback) {
                ((EditText) d.findViewById(R.id.et_content)).setText("反馈");
                tap(d.findViewById(R.id.tv_right));
            } else {
                tap(d.findViewById(R.id.btn_next));
            }
            waitFor(() -> "无权限".equals(toast()));
            ShadowToast.reset();
        }
        // Refused actions keep the review screen open and leave the photo verdict empty.
        assertFalse(e.isFinishing());
        assertEquals("", photo(11, 0, "phone_is_hg"));
        // Row 2 has no photos, so its review button only shows a toast.
        tap(row(q, 2, R.id.tv_examine));
        waitFor(() -> "无图片，无法反馈".equals(toast()));

        // lisi gets different refusal toasts for photo review and content feedback.
        VisitQueryActivity other = may("lisi");
        tap(row(other, 0, R.id.tv_examine));
        waitFor(() -> "无权限".equals(toast()));
        tap(row(other, 0, R.id.tv_content_examine));
        waitFor(() -> "您没有访问权限".equals(toast()));
    }

    /** The visit query of May 2024 (the seeded visits), its first page shown. */
    static VisitQueryActivity may(String account) {
        VisitQueryActivity q = open(login(account, "123456"), "拜访查询", VisitQueryActivity.class);
        ((TextView) q.findViewById(R.id.xun_dian_text_cha_xun_ri_qi_value)).setText("2024-05-01~2024-05-31");
        search(q, 10);
        return q;
    }

    static void search(VisitQueryActivity q, int n) {
        tap(q.findViewById(R.id.cha_xun_dian_ji_cha_xun));
        rows(list(q), n);
    }

    static void loadMore(VisitQueryActivity q) {
        // Waits half a second before pulling the refresh layout.
        pause(500);
        pull(q.findViewById(R.id.refreshLayout), 900, 100);
    }

    static RecyclerView list(VisitQueryActivity q) {
        return q.findViewById(R.id.rc_visit_query);
    }

    /** Taps the row's review button; with an action, taps it on the first photo of the review screen. */
    static VisitExamineActivity examine(VisitQueryActivity q, int action) {
        tap(row(q, 0, R.id.tv_examine));
        VisitExamineActivity e = startFrom(q, VisitExamineActivity.class);
        if (action != 0) {
            // The review screen lists two photos; the action is tapped on the first.
            tap(rows(e.findViewById(R.id.rc_examine), 2).findViewHolderForAdapterPosition(0).itemView.findViewById(action));
        }
        return e;
    }

    /** Confirms the review dialog, waits for the screen to close and hands its result to the query. */
    static void done(VisitQueryActivity q, VisitExamineActivity e, View confirm) {
        tap(confirm);
        // Confirming makes the review screen finish, and its result is then handed to the query,
        // which reloads its first page of 10 rows.
        waitFor(e::isFinishing);
        shadowOf(q).receiveResult(e.getIntent(), shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        rows(list(q), 10);
    }

    static String photo(int visit, int i, String field) {
        // Reads field of photo i of visit id visit straight from the stored data.
        return Db.str(server().db().find("visits", "id", visit).getAsJsonArray("photos").get(i).getAsJsonObject(), field);
    }

    /**
     * Taps the form's adder cell, picks the camera (0) or the album (1), and answers with n new
     * pictures.
     */
    static void photo(VisitActivity v, int source, int n) throws Exception {
        // The grid holds one cell per entry of cameraDataArrayList, and the last cell is the
        // adder.
        RecyclerView grid = rows(v.findViewById(R.id.rc_item), v.cameraDataArrayList.size());
        tap(grid.findViewHolderForAdapterPosition(grid.getAdapter().getItemCount() - 1).itemView.findViewById(R.id.img_first));
        // Item 0 of the source dialog is the camera and item 1 the album.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(source);
        String want = source == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_GET_CONTENT;
        ShadowActivity.IntentForResult r = shadowOf(v).getNextStartedActivityForResult();
        while (!want.equals(r.intent.getAction())) { // the permission requests come first
            r = shadowOf(v).getNextStartedActivityForResult();
        }
        Intent data = new Intent();
        for (int i = 0; i < n; i++) {
            // A camera picture is written where the capture intent asked, named by the last
            // segment of its output URI; album files get names made unique with nanoTime in the
            // cache directory.
            File f = source == 0 ? new File(v.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    ((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment())
                    : new File(v.getExternalCacheDir(), "album" + System.nanoTime() + ".jpg");
            try (FileOutputStream o = new FileOutputStream(f)) {
                // Each picture is a 400x300 JPEG at quality 90.
                Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
            }
            ClipData.Item item = new ClipData.Item(Uri.fromFile(f));
            // The ClipData is created with the first item and the rest are added to it.
            if (data.getClipData() == null) {
                data.setClipData(new ClipData("photos", new String[]{"image/jpeg"}, item));
            } else {
                data.getClipData().addItem(item);
            }
        }
        // The camera result carries no data because the picture is already at the output path; the
        // album result carries the ClipData.
        shadowOf(v).receiveResult(r.intent, Activity.RESULT_OK, source == 0 ? null : data);
    }

    static void locate(boolean known) {
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(31.2304);
        l.setLongitude(121.4737);
        l.setTime(System.currentTimeMillis());
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService("location");
        // With known false there is no last fix and no update, so the form stays in its locating
        // state.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, known ? l : null);
        if (known) {
            // Also pushes the fix to active listeners, so a screen that is already open gets it.
            shadowOf(lm).simulateLocation(l);
        }
    }

    static RecyclerView rows(View list, int n) {
        RecyclerView rv = (RecyclerView) list;
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == n);
        // Measures at 1080 pixels wide with unbounded height and lays out, so every row gets a
        // view holder that findViewHolderForAdapterPosition can return.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        return rv;
    }

    static View row(VisitQueryActivity q, int i, int id) {
        // Waits for the list's current row count, which lays it out, before reading row i.
        RecyclerView rv = rows(list(q), list(q).getAdapter().getItemCount());
        return rv.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    static String rowText(VisitQueryActivity q, int i, int id) {
        return ((TextView) row(q, i, id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void tap(View view) {
        view.performClick();
        // Pauses for 10 ms rather than idling the main looper.
        pause(10);
    }

    /** Clicks the view with this text in the dialog shown last (waiting for it). */
    static void pick(String text) {
        // Waits until the latest dialog is showing and contains the text, then taps the first view
        // with that text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        tap(find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text));
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * if there is none.
     */
    static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
