package com.bignerdranch.android.xundianplus.patrol;

import static com.bignerdranch.android.xundianplus.AppDriver.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.server.Db;
import com.bignerdranch.android.xundianplus.ui.activity.trace.TraceActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScratchTraceTest {
    @Test
    public void reports() throws Exception {
        server().reset();
        MainPageActivity main = login("zhangsan", "123456");
        LocationBaiDu l = new LocationBaiDu();
        l.setMenDianId(1);
        l.setMenDianPingPai("星辰");
        l.setBianHao("001");
        l.setMenDianMingCheng("人民路店");
        Intent i = new Intent(main, TraceActivity.class).putExtra("tag", TraceActivity.FROMXDGL).putExtra(TraceActivity.TRACEACTIVITY, l);
        TraceActivity t = Robolectric.buildActivity(TraceActivity.class, i).setup().get();
        assertEquals("星辰/001/人民路店", ((TextView) t.findViewById(R.id.men_dian_xin_xi)).getText().toString());
        t.findViewById(R.id.shi_jian_lei_xing).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ViewGroup types = (ViewGroup) d.findViewById(R.id.zhui_zong_shi_jian_lei_xing);
        waitFor(() -> types.getChildCount() == 3);
        System.out.println("loading dialog showing? " + t.mWeiboDialog.isShowing());
        types.getChildAt(0).performClick();
        assertEquals("设备故障", ((TextView) t.findViewById(R.id.text_shi_jian_lei_xing_value)).getText().toString());
        ((EditText) t.findViewById(R.id.editText_shi_jian_miao_shu)).setText("冷柜不制冷");
        RecyclerView rc = (RecyclerView) t.findViewById(R.id.rc_trace_item);
        waitFor(() -> rc.getChildCount() > 0 && ((TextView) t.findViewById(R.id.tv_common_style)).getText().toString().contains("(3)"));
        System.out.println("style " + ((TextView) t.findViewById(R.id.tv_common_style)).getText());
        rc.getChildAt(0).findViewById(R.id.img_first).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        photo(t);
        waitFor(() -> t.cameraDataArrayList.size() == 2 && t.cameraDataArrayList.get(0).getNetPath != null);
        t.findViewById(R.id.button_shi_jian_ti_jiao).performClick();
        waitFor(t::isFinishing);
        System.out.println("toast " + toast());
        List<JsonObject> evs = server().db().all("events");
        JsonObject ev = evs.get(evs.size() - 1);
        System.out.println(ev + " " + server().db().all("event_records").get(5));
    }

    static void photo(Activity a) throws Exception {
        ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
        Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File f = new File(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), out.getLastPathSegment());
        try (FileOutputStream o = new FileOutputStream(f)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, null);
    }
}
