/*
 * Runs the on-site store inspection form: it loads the store's check items from a local cache or
 * from the server, checks how far the device is from the store, then shows the daily and safety
 * check lists with a countdown for the allotted fill-in time. The shared RoutingStoreNewById model
 * is the state every step reads and writes; it is saved to the cache after each photo and sent as
 * one JSON object with an entry per item. Submitting validates the form, uploads pending photos
 * one at a time through SubmitPicUtils, writes a database copy once, then posts the JSON. A
 * 10-second delayed message stops further uploads and leads to a notice that the data is stored
 * locally. Handler message 222 drives a once-per-second countdown until the activity is destroyed.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.RoutingStoreExamineAdapter;
import com.bignerdranch.android.xundianplus.adapter.routingstore.RoutingStoreSafeExamineAdapter;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.database.MyDbUtils;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewById;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsByIdParam;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache.RoutingStoreDb;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.startnew.CacheNativeDayData;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.startnew.DayData;
import com.bignerdranch.android.xundianplus.threadutil.SubmitPicUtils;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.CommonTipSureDialog;
import com.bignerdranch.android.xundianplus.ui.activity.trace.TraceActivity;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.MyDataCleanManager;
import com.bignerdranch.android.xundianplus.utils.NetUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.StringUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import butterknife.BindView;
import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

//巡店管理---上传照片
public class RoutingStoreExamineActivity extends BaseActivity {

    private TextView xun_dian_jian_cha_fen;
    String jian_cha_lei_xing = "";

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.img_zhui_zong)
    ImageView img_zhui_zong;

    @BindView(R.id.rc_routing_store)
    RecyclerView rc_routing_store;
    /**
     * Adapter for items whose jian_cha_lei_xing is 日常检查; showUI fills examineList and attaches the
     * adapter only after the distance check.
     */
    private RoutingStoreExamineAdapter mRoutingStoreExamineAdapter;
    ArrayList<RoutingStoreNewsByIdParam> examineList = new ArrayList<>();

    @BindView(R.id.rc_routing_store2)
    RecyclerView rc_routing_store2;
    /**
     * Adapter for items whose jian_cha_lei_xing is 安全检查, filled and attached by showUI in the same
     * way as the daily list.
     */
    private RoutingStoreSafeExamineAdapter mRoutingStoreSafeExamineAdapter;
    ArrayList<RoutingStoreNewsByIdParam> safeExamineList = new ArrayList<>();

    @BindView(R.id.xun_dian_bc_button)
    Button xun_dian_bc_button;

    private LocationBaiDu mLocationBaiDu;

    /**
     * Intent extra key for the LocationBaiDu that carries the current position and store data;
     * without it initData closes the screen.
     */
    static public String ROUTINGSTORENEWS = "Routing_Store_News";

    /**
     * Stays 1 until setDaoJiShi finds the elapsed time past the allotted time, then becomes 0; it
     * is sent as is_chao_shi.
     */
    private int mIsChaoShi = 1;//是否超时
    /**
     * Keeps its initial value unless judgeDistance finds the device outside the range, when it
     * becomes the rounded excess in metres.
     */
    String ChaoFanWei = "0.1";//超过范围多少米
    String ChaoStr = "";//超出了提交范围是否继续提交?
    @BindView(R.id.textview_dao_ji_shi)
    TextView textview_dao_ji_shi;//倒计时显示
    private int mDaoJiShi = 0;//试填时间
    private int mDaoJiShi1 = 0;//倒计时秒
    private int mDaoJiShi2 = 0;//超时多少秒

    /**
     * Shared model for the whole screen: filled by requestParamData, edited through the adapters,
     * cached by saveSubData, stored by saveNative, and set to null after success, the offline
     * notice or backHome.
     */
    public RoutingStoreNewById mRoutingStoreNewById;

    @BindView(R.id.xd_score_tv)
    TextView xd_score_tv;//总分
    @BindView(R.id.xd_score_tv2)
    TextView xd_score_tv2;//总分
    /**
     * One value per activity instance; it keys the local database record and is sent in every item
     * entry.
     */
    public UUID uuid;

    public static String PICTURENAME = "picture_name_head";//本地照片的文件头
    private String picture_head;
    private MyDbUtils myDbUtils;
    /**
     * Guards saveNative so the database copy is written once, although submitParams can run
     * several times per submit.
     */
    private boolean hasSave;
    //加载数据的dialog
    private Dialog myNullDialog;
    /**
     * Recreated on each submit click; dismissLoadingDialog2 closes whichever one was made last.
     */
    private Dialog loadingDialog2;

    @Override
    protected int getContentView() {
        return R.layout.activity_routing_store_examine;
    }

    @Override
    public void initView() {

    }

    /**
     * The location extra must be read before requestParamData, which builds its URL from the store
     * id; the adapters also need the photo prefix from the intent.
     */
    @Override
    public void initData() {

        hasSave = false;
        uuid = UUID.randomUUID();

        myDbUtils = new MyDbUtils(mActivity);

        tv_title.setText("巡店管理");
        img_zhui_zong.setVisibility(View.VISIBLE);
        img_zhui_zong.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoutingStoreExamineActivity.this, TraceActivity.class);
                intent.putExtra("tag", TraceActivity.FROMXDGL);
                intent.putExtra(TraceActivity.TRACEACTIVITY, mLocationBaiDu);
                startActivity(intent);
            }
        });

        mLocationBaiDu = (LocationBaiDu) this.getIntent().getSerializableExtra(ROUTINGSTORENEWS);
        LogUtils.printD("巡店管理-----上传照片");
        // Without location data neither the request URL nor the distance check can be built, so
        // the screen closes.
        if (mLocationBaiDu == null) {
            showToast("请返回，重新定位");
            finish();
            return;
        }
        picture_head = this.getIntent().getStringExtra(PICTURENAME);

        MyAppLoggerUtils.syso("提交门店时的图片前缀信息是》》" + picture_head);

        rc_routing_store.setLayoutManager(new LinearLayoutManager(mActivity));
        // Both adapters get the same HTTP helper, token, user id and photo file prefix; their
        // lists are attached later in showUI.
        mRoutingStoreExamineAdapter = new RoutingStoreExamineAdapter(mActivity, mMyHttpForStr, ma.getToken(), ma.uId, picture_head);
        rc_routing_store2.setLayoutManager(new LinearLayoutManager(mActivity));
        mRoutingStoreSafeExamineAdapter = new RoutingStoreSafeExamineAdapter(mActivity, mMyHttpForStr, ma.getToken(), ma.uId, picture_head);

        myNullDialog = PublicMethodUtils.creatLoadDialog(mActivity, "加载中...");
        // keylistener consumes the back key, so the loading dialog cannot be closed with it.
        myNullDialog.setOnKeyListener(keylistener);

        requestParamData();

    }

    @Override
    public void initEvents() {
        // Each click makes a new loading dialog and clears go_delay; when checkData passes,
        // message 999 is queued for 10 seconds later and the upload and build chain starts.
        xun_dian_bc_button.setOnClickListener(view -> {
            loadingDialog2 = PublicMethodUtils.creatLoadDialog(mActivity, "正在提交");
            loadingDialog2.show();
            go_delay = false;
            if (checkData()) {
                myHandler.sendEmptyMessageDelayed(999, 10000);
                rebuildSubmitData();
            } else {//错误提交
                dismissLoadingDialog2();
            }
        });
    }

    /**
     * Set when a photo upload reports an error, or when a photo could not be sent because there
     * was no network or the 10-second limit had passed; once set, rebuildSubmitData starts no more
     * uploads and submitParams shows the offline notice.
     */
    private boolean submitPIcError;

    /**
     * 校验提交数据,主要是上传图片的操作
     */
    private synchronized void rebuildSubmitData() {

        // Builds one JSON entry per item but returns early to start an upload whenever an item
        // needs one; the upload callback calls back in, so the loop restarts from index 0 and
        // photos go up one per pass. Example with three photos to send: passes 1 to 3 upload items
        // 0, 1 and 2, and pass 4 builds all entries and submits. Being synchronized, a pass from
        // message 999 cannot overlap another pass; a null model, as after success, ends it at
        // once.
        if (mRoutingStoreNewById == null || mRoutingStoreNewById.can_shu == null) {
            return;
        }

        JSONObject submitObject = new JSONObject();

        for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {

            JSONObject itemObject = new JSONObject();

            RoutingStoreNewsByIdParam mRoutingStoreNewsByIdParam = mRoutingStoreNewById.can_shu.get(i);

            // A null item aborts the whole build, so nothing is submitted on this pass.
            if (mRoutingStoreNewsByIdParam == null) {
                return;
            }
            try {

                itemObject.put("id", mRoutingStoreNewsByIdParam.id);
                itemObject.put("mendianid", mLocationBaiDu.getMenDianId());
                itemObject.put("value", mRoutingStoreNewsByIdParam.writeContent);

                //检查有无文件名字段
                if (!StringUtil.isEmpty(mRoutingStoreNewsByIdParam.path)) {
                    // A server path from an earlier pass is reused, so a finished photo is not
                    // uploaded again.
                    itemObject.put("path", mRoutingStoreNewsByIdParam.path);
                } else {//必填或有照片时，进行网络请求
                    // An upload is needed when the item is required, or has a local photo but no
                    // server path yet.
                    if (("1").equals(mRoutingStoreNewsByIdParam.is_bi_tian) || (!StringUtil.isEmpty(mRoutingStoreNewsByIdParam.imgUrlpath) && StringUtil.isEmpty(mRoutingStoreNewsByIdParam.path))) {
                        //如果网络切换断网，替换网络请求获取图片名字
                        if (NetUtils.CheckNetwork(this) && !go_delay && !submitPIcError) {
                            // Uploads only item i; on success its server path is stored and the
                            // build restarts, on error submitPIcError is set and the build
                            // restarts without further uploads.
                            new SubmitPicUtils(mMyHttpForStr, ma.getToken(), mActivity, mRoutingStoreNewById, i, mRoutingStoreNewsByIdParam.jian_cha_lei_xing, new SubmitPicUtils.PicCallBack() {
                                @Override
                                public void onSuccess(String path, String jian_cha_lei_xing) {
                                    mRoutingStoreNewsByIdParam.path = path;
                                    rebuildSubmitData();
                                }

                                @Override
                                public void onError() {
                                    submitPIcError = true;
                                    rebuildSubmitData();
                                }
                            });
                            return;
                        } else {
                            // Offline, past the 10-second limit, or after an upload error, the
                            // form is checked again; the item is then built without a path and the
                            // error flag sends submitParams to the offline notice.
                            if (!checkData()) {
                                return;
                            }
                        }
                        submitPIcError = true;
                    } else if (!StringUtil.isEmpty(mRoutingStoreNewsByIdParam.imgUrlpath) && StringUtil.isEmpty(mRoutingStoreNewsByIdParam.path)) {//存在照片需要进行上传处理
                        //这种情况下，需要上传照片在进行后面的处理
                        rebuildSubmitData();
                        return;
                    }
                }
                // Every entry carries the same uuid, position, timing and score fields; only id,
                // value and path differ. Entries are keyed by item id, so two items with the same
                // id leave only the later entry.
                itemObject.put("uuid", uuid);
                mRoutingStoreNewById.uuid = uuid;
                itemObject.put("gps_lat", mLocationBaiDu.getLatitude());
                itemObject.put("gps_lng", mLocationBaiDu.getLontitude());
                itemObject.put("gps_addr", mLocationBaiDu.getAddr());
                itemObject.put("gps_addr_yuyihua", mLocationBaiDu.getLocationDescribe());
                itemObject.put("is_chao_shi", String.valueOf(mIsChaoShi));
                itemObject.put("chao_shi_shi_jian", String.valueOf(mDaoJiShi2));//超时多少秒，如果没超过为0

                // Allotted seconds minus the last remaining count, e.g. 300 − 180 = 120; once time
                // has run out mDaoJiShi1 no longer changes.
                itemObject.put("yong_shi_jian", String.valueOf(mDaoJiShi - mDaoJiShi1));//用时多少秒

                itemObject.put("xun_kai_si_time", mRoutingStoreNewById.mXunKaiShiTime);//巡店开始时间
                // Recomputed for each item; the value from the last item stays in the model and is
                // what saveDayData records.
                mRoutingStoreNewById.mXunJieShuTime = getDangQianTime();//保存下结束时间
                itemObject.put("xun_jie_shu_time", mRoutingStoreNewById.mXunJieShuTime);
                itemObject.put("chao_fan_wei", ChaoFanWei);//超过范围多少米

                itemObject.put("richang_jiancha_fen_shu", mRoutingStoreNewById.richang_jiancha_fen_shu);//日常检查
                itemObject.put("anquan_jiancha_fen_shu", mRoutingStoreNewById.anquan_jiancha_fen_shu);//安全检查

                // Copies the sent values into the model so the database copy written by saveNative
                // matches what is posted.
                mRoutingStoreNewById.is_chao_shi = itemObject.get("is_chao_shi").toString();
                mRoutingStoreNewById.chao_shi_shi_jian = itemObject.get("chao_shi_shi_jian").toString();
                mRoutingStoreNewById.yong_shi_jian = itemObject.get("yong_shi_jian").toString();
                mRoutingStoreNewById.chao_fan_wei = itemObject.get("chao_fan_wei").toString();

                Log.i("巡店", itemObject.toString());

                //做下存储操作
                submitObject.put(mRoutingStoreNewsByIdParam.id + "", itemObject);

            } catch (Exception e) {
                // A failure on one item only shows a toast and the loop goes on with the next
                // item.
                showToast("异常信息是》》" + e);
            }
        }

        // An empty object, as with an empty item list, is not sent.
        if (submitObject.length() > 0) {
            submitParams(submitObject);
        } else {
            showToast("无法提交");
        }

    }

    /**
     * Posted to the UI thread because it is called from HTTP callback threads as well as from
     * click handling.
     */
    private void dismissLoadingDialog2() {
        if (loadingDialog2 != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadingDialog2.dismiss();
                }
            });
        }
    }

    /**
     * Returns false and points the user at the first problem: every item needs written content,
     * and an item with is_bi_tian "1" also needs a local photo. Example: if item index 2 has no
     * text, the list scrolls to 2 and the toast reads 请填写3:name的信息. A missing model clears the
     * cache and closes the screen; an empty item list returns false with no message.
     */
    public boolean checkData() {

        if (mRoutingStoreNewById == null || mRoutingStoreNewById.can_shu == null) {
            showToast("数据为空，稍后请重试");
            clearCache();
            finish();
            return false;
        }

        for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {
            RoutingStoreNewsByIdParam param = mRoutingStoreNewById.can_shu.get(i);

            if (StringUtil.isEmpty(param.writeContent)) {
                rc_routing_store.smoothScrollToPosition(i);//先滚动到当前的下标处，再做其他事情
                showToast("请填写" + (i + 1) + ":" + param.name + "的信息");
                return false;
            }

            if (("1").equals(param.is_bi_tian) && StringUtil.isEmpty(param.imgUrlpath)) {
                showToast("请拍摄" + (i + 1) + ":" + param.name + "的图片");
                rc_routing_store.smoothScrollToPosition(i);//view滚动到当前下标
                return false;
            }

        }

        return mRoutingStoreNewById.can_shu.size() > 0;
    }

    /**
     * Only the view with id img_back is handled, and it goes through onBackPressed rather than
     * onKeyDown.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }

    //判断当前请求的位置和真实的门店位置距离是否合格，如果合格，不做提示，如果不合格提示
    public void judgeDistance() {

        //判定当前位置到门店位置的距离
        if (mRoutingStoreNewById.mCacheLocationBaiDu.getLatitude() != 0 && mRoutingStoreNewById.mCacheLocationBaiDu.getLontitude() != 0) {

            // Runs only when the model's stored location has non-zero coordinates; the store's
            // allowed range from the model is copied onto the live location before it is read
            // back.
            mLocationBaiDu.setFanWei(mRoutingStoreNewById.fan_wei);

            try {

                DecimalFormat df = new DecimalFormat("#");//取整
                Double lat = mLocationBaiDu.getLatitude();
                Double lng = mLocationBaiDu.getLontitude();
                MyAppLoggerUtils.syso("范围是》》》》" + mLocationBaiDu.getFanWei());
                // An empty range becomes 0, which turns the distance check off.
                if (StringUtil.isEmpty(mLocationBaiDu.getFanWei())) {
                    mLocationBaiDu.setFanWei("0");
                }
                int mFanWei = Integer.valueOf(mLocationBaiDu.getFanWei());//0代表不验证
                Double mMenDianLat = mLocationBaiDu.getMenDianLat();
                Double mMenDianLng = mLocationBaiDu.getMenDianLng();

                Log.i("巡店", "lat:" + lat + "|lng:" + lng + "|mFanWei:" + mFanWei + "|mMenDianLat:" + mMenDianLat + "|mMenDianLng:" + mMenDianLng);

                // A zero store coordinate or a zero range skips the check and shows the form
                // directly.
                if (mMenDianLat != 0 && mMenDianLng != 0 && mFanWei != 0) {

                    // Negative coordinates or range are not measured; the generic out-of-range
                    // prompt is used instead.
                    if (mMenDianLat <= 0 || mMenDianLng <= 0 || mFanWei < 0) {//判断门店位置不正常，则直接提示
                        ChaoStr = "提交超出提交范围,是否继续?";
                    } else {
                        LatLng p1 = new LatLng(lat, lng);
                        LatLng p2 = new LatLng(mMenDianLat, mMenDianLng);
                        Double mStr = DistanceUtil.getDistance(p1, p2);//原始多少米

                        // Example: a range of 100 and a distance of 153.6 m leave 53.6, which the
                        // "#" format rounds to "54", so the prompt asks about 54 metres; at 100 m
                        // or less ChaoStr is empty and ChaoFanWei keeps its earlier value.
                        if (mStr <= mFanWei) {
                            ChaoStr = "";
                        } else {
                            ChaoFanWei = String.valueOf(df.format(mStr - mFanWei));
                            ChaoStr = "提交超出提交范围" + ChaoFanWei + "米,是否继续?";
                        }
                    }

                    // The prompt or the form is built on the UI thread, whatever thread reached
                    // this point.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!StringUtil.isEmpty(ChaoStr)) {
                                showDialogRequest(ChaoStr);
                            } else {
                                showUI();
                            }
                        }
                    });
                } else {//登录时未获得门店位置或者登录界面未获得门店的范围
                    showUI();
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure here, such as a non-numeric range, only shows a toast, and the form
                // is not shown.
                showToast("距离判断的异常是》》》" + e);
            }

        }

    }

    /**
     * Non-cancelable prompt: 返 回 leaves through backHome, the confirm button goes on to showUI,
     * and keylistener consumes the back key.
     */
    private void showDialogRequest(String ChaoStr) {
        View vv = View.inflate(mActivity, R.layout.dialog_common_sure, null);
        TextView tv_notice_content = (TextView) vv.findViewById(R.id.tv_notice_content);
        tv_notice_content.setText(ChaoStr);
        TextView tv_cancel = (TextView) vv.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) vv.findViewById(R.id.tv_sure);
        tv_cancel.setText("返 回");
        Dialog my_update_tip_dialog = new AlertDialog.Builder(mActivity)
                .setView(vv)
                .create();
        my_update_tip_dialog.show();
        my_update_tip_dialog.setCancelable(false);
        tv_cancel.setOnClickListener(v -> {
            my_update_tip_dialog.dismiss();
            backHome();
        });
        tv_sure.setOnClickListener(v -> {
            my_update_tip_dialog.dismiss();
            showUI();
        });
        my_update_tip_dialog.setOnKeyListener(keylistener);
    }

    /**
     * Consumes the first back-key event on a dialog with a toast, so the loading and prompt
     * dialogs cannot be closed with back; other keys pass through.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                showToast("请不要重复点击");
                return true;
            } else {
                return false;
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is answered with a toast, and the superclass handler is not called for any key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showToast("当前页面不支持返回键的点击");
            return false;
        }
        return false;
    }

    /**
     * Fills the score labels, sets the allotted time, sorts the items into the two lists, attaches
     * the adapters, shows the submit area and starts the countdown.
     */
    private void showUI() {

        if (mRoutingStoreNewById != null) {
            xd_score_tv.setText("总分 100分\n检查评分" + mRoutingStoreNewById.richang_jiancha_fen_shu + "分");
            xd_score_tv2.setText("总分" + mRoutingStoreNewById.anquan_jiancha_fen_shu + "分");
        }

        try {
            // Set only while both counters are still 0, so a later call does not reset the clock.
            // Example: tian_xie_shi "5" gives 300 seconds.
            if (mDaoJiShi == 0 && mDaoJiShi1 == 0 && !StringUtil.isEmpty(mRoutingStoreNewById.tian_xie_shi)) {
                mDaoJiShi = Integer.valueOf(mRoutingStoreNewById.tian_xie_shi) * 60;//试填时间(分钟)
                mDaoJiShi1 = mDaoJiShi;//倒计时秒
            }

            MyAppLoggerUtils.syso("显示界面，并开始计时");
            // Items whose type is neither 日常检查 nor 安全检查 go into neither list and are not shown.
            for (RoutingStoreNewsByIdParam myRoutingStoreNewsByIdParam : mRoutingStoreNewById.can_shu) {

                if ("日常检查".equals(myRoutingStoreNewsByIdParam.jian_cha_lei_xing)) {

                    //如果用户id，门店名称，编号有不一致，则表示提交的是新的，需要请求回来的数据为主
                    if (!mRoutingStoreNewById.mCacheLocationBaiDu.getBianHao().equals(mLocationBaiDu.getBianHao()) ||
                            !mRoutingStoreNewById.mCacheLocationBaiDu.getMenDianMingCheng().equals(mLocationBaiDu.getMenDianMingCheng()) ||
                            !ma.uId.equals(mRoutingStoreNewById.saveUid)) {
                        // Entered text, photo and both paths are cleared for this item before it
                        // is listed.
                        myRoutingStoreNewsByIdParam.imgUrlpath = null;
                        myRoutingStoreNewsByIdParam.writeContent = null;
                        myRoutingStoreNewsByIdParam.path = null;
                        myRoutingStoreNewsByIdParam.submitFileName = null;
                        examineList.add(myRoutingStoreNewsByIdParam);
                    } else {
                        examineList.add(myRoutingStoreNewsByIdParam);
                    }
                } else if ("安全检查".equals(myRoutingStoreNewsByIdParam.jian_cha_lei_xing)) {

                    //如果用户id，门店名称，编号有不一致，则表示提交的是新的，需要请求回来的数据为主
                    if (!mRoutingStoreNewById.mCacheLocationBaiDu.getBianHao().equals(mLocationBaiDu.getBianHao()) ||
                            !mRoutingStoreNewById.mCacheLocationBaiDu.getMenDianMingCheng().equals(mLocationBaiDu.getMenDianMingCheng()) ||
                            !ma.uId.equals(mRoutingStoreNewById.saveUid)) {
                        myRoutingStoreNewsByIdParam.imgUrlpath = null;
                        myRoutingStoreNewsByIdParam.writeContent = null;
                        myRoutingStoreNewsByIdParam.path = null;
                        myRoutingStoreNewsByIdParam.submitFileName = null;
                        safeExamineList.add(myRoutingStoreNewsByIdParam);
                    } else {
                        safeExamineList.add(myRoutingStoreNewsByIdParam);
                    }
                }

            }
            mRoutingStoreExamineAdapter.setData(examineList);
            mRoutingStoreSafeExamineAdapter.setData(safeExamineList);
            rc_routing_store.setAdapter(mRoutingStoreExamineAdapter);
            rc_routing_store2.setAdapter(mRoutingStoreSafeExamineAdapter);
            // The submit area and countdown start only if everything above succeeded; an exception
            // is just logged.
            setNorMal();
            diaoYongDaoJiShi();
        } catch (Exception e) {
            MyAppLoggerUtils.syso("显示界面，并开始计时的异常是》》》" + e);
        }
    }

    /**
     * Drops the model and the cached form, then broadcasts exit_activity before finishing this
     * screen.
     */
    public void backHome() {
        mRoutingStoreNewById = null;
        clearCache();
        sendBroadcast(new Intent().setAction("exit_activity"));//退出所有activity
        finish();
    }

    public static int REQUEST_PHOTO = 133;

    //先从缓存取，没有的话，再请求
    private void requestParamData() {
        // An empty value and the literal string "null" both count as no cache.
        String mStr = CacheUtils.readCache(mActivity, "routing_store_news");
        if (StringUtil.isEmpty(mStr) || "null".equals(mStr)) {
            myNullDialog.show();
            // Fetches the item set for this store; the body is read on the callback thread and
            // parsed on the UI thread.
            mMyHttpForStr.postData("menDian/" + mLocationBaiDu.getMenDianId(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    dismissDialog();
                    showToast("没有数据,点击刷新,请重试");
                    setNullDataShow();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dismissDialog();
                    final String mStrs = response.body().string();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyAppLoggerUtils.syso("请求到的门店信息是》》" + mStrs);
                            if (!StringUtil.isEmpty(mStrs)) {
                                try {
                                    mRoutingStoreNewById = gson.fromJson(mStrs, new TypeToken<RoutingStoreNewById>() {
                                    }.getType());

                                    // Server data is stamped with the photo prefix, token, user
                                    // id, location and this screen's uuid, which showUI and later
                                    // submits rely on.
                                    if (mRoutingStoreNewById != null && mRoutingStoreNewById.can_shu != null && mRoutingStoreNewById.can_shu.size() > 0) {
                                        mRoutingStoreNewById.picture_head = picture_head;
                                        mRoutingStoreNewById.saveToken = ma.getToken();
                                        mRoutingStoreNewById.saveUid = ma.getUserId_2();
                                        mRoutingStoreNewById.mCacheLocationBaiDu = mLocationBaiDu;
                                        mRoutingStoreNewById.uuid = uuid;
                                        judgeDistance();
                                    } else {
                                        // A store with no items clears the cache and closes the
                                        // screen.
                                        showToast("该店没有巡店参数");
                                        setNullDataShow();
                                        finish();
                                    }
                                } catch (Exception e) {
                                    setNullDataShow();
                                    MyAppLoggerUtils.syso("异常信息是>>>" + e);
                                    showToast("异常信息是>>>" + e);
                                }
                            } else {
                                setNullDataShow();
                                showToast("没有数据");
                            }
                        }
                    });
                }
            }, ma.getToken(), new FormBody.Builder()
                    .build());
        } else {
            // The cached model is used as stored, so its entries and start time carry over into
            // this visit.
            setNorMal();
            MyAppLoggerUtils.syso("有缓存数据，解析缓存>>" + mStr);
            mRoutingStoreNewById = gson.fromJson(mStr, new TypeToken<RoutingStoreNewById>() {
            }.getType());

            if (mRoutingStoreNewById != null && mRoutingStoreNewById.can_shu != null && mRoutingStoreNewById.can_shu.size() > 0) {
                judgeDistance();
            } else {
                showToast("该店没有巡店参数，点击刷新，请重试");
                setNullDataShow();
            }
        }
    }

    /**
     * Shows the submit area; posted to the UI thread so it can be called from any thread.
     */
    private void setNorMal() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ll_submit.setVisibility(View.VISIBLE);
            }
        });
    }

    @BindView(R.id.ll_submit)
    LinearLayout ll_submit;

    /**
     * Hides the submit area and blanks the cached form, so the next visit requests fresh data.
     */
    private void setNullDataShow() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ll_submit.setVisibility(View.GONE);
                //清空缓存
                CacheUtils.saveCache(mActivity, "routing_store_news", "");
            }

            ;
        });
    }

    @BindView(R.id.tv_null_data)
    TextView tv_null_data;

    /**
     * Called with the local path of a new photo, the item index and the check type; the matching
     * adapter updates that item, then saveSubData stores the whole model so the photo survives
     * leaving the screen.
     */
    @Override
    public void onGetPath(String path, int resultId, String jian_cha_lei_xing) {

        // 得到wifi管理对象
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // 得到WifiInfo对象
        WifiInfo info = wifiManager.getConnectionInfo();
        int k = info.getRssi();//获得信号强度值
        int strength = Math.abs(k);//信号强度值为负值，取绝对值
        Log.i("巡店", path + "-回调");
        Log.i("巡店", resultId + "-回调");

        super.onGetPath(path, resultId, jian_cha_lei_xing);
        // A type matching neither list updates no adapter, but the model is still saved.
        if ("日常检查".equals(jian_cha_lei_xing)) {
            mRoutingStoreExamineAdapter.refreshItem(path, resultId);
        } else if ("安全检查".equals(jian_cha_lei_xing)) {
            mRoutingStoreSafeExamineAdapter.refreshItem(path, resultId);
        }

        saveSubData();
    }

    private boolean go_delay;//是否执行了延时

    /**
     * Steps in order: write the database copy once, stop with the offline notice if the time limit
     * passed or an upload failed, restart the chain if any photo still lacks a server path, and
     * otherwise post the JSON.
     */
    public void submitParams(JSONObject submitObject) {
        // The uuid string is the database key, so a success deletes exactly this record.
        final String saveKey = uuid + "";

        if (StringUtil.isEmpty(submitObject.toString())) {
            showToast("提交失败，请重试");
            return;
        }

        if (!hasSave) {
            long saveCount = saveNative(saveKey);
            // A result of -1 from the database add counts as failure and nothing is posted.
            if (saveCount == -1) {
                showToast("提交失败，请重试");
                return;
            }
            hasSave = true;
        }

        if (go_delay || submitPIcError) {
            showErrorNetTip();
            return;
        }

        //判断必填有无图片未上传
        if (mRoutingStoreNewById != null && mRoutingStoreNewById.can_shu != null) {
            // Re-queues the 10-second limit and restarts the chain; rebuildSubmitData calls back
            // here once it has built the object.
            for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {
                RoutingStoreNewsByIdParam param = mRoutingStoreNewById.can_shu.get(i);
                if (("1").equals(param.is_bi_tian) && StringUtil.isEmpty(param.path)) {
                    go_delay = false;
                    myHandler.sendEmptyMessageDelayed(999, 10000);
                    rebuildSubmitData();
                    return;
                } else if (!StringUtil.isEmpty(param.imgUrlpath) && StringUtil.isEmpty(param.path)) {
                    go_delay = false;
                    myHandler.sendEmptyMessageDelayed(999, 10000);
                    rebuildSubmitData();
                    return;
                }
            }
        }
        //新的提交
        mMyHttpForStr.postData("xun_dian_ti_jiaos", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String result_s = response.body().string();
                // Only a body that is exactly 上传成功 deletes the record and shows success; any other
                // body, or a network failure, leaves the local copy in place.
                if (!StringUtil.isEmpty(result_s) && result_s.contains("上传成功")) {
                    if ("上传成功".equals(result_s)) {
                        myDbUtils.delete(saveKey);
                        // When no stored records remain, the app's cached files are cleared as
                        // well.
                        if (myDbUtils != null) {
                            ArrayList<RoutingStoreDb> aa = myDbUtils.find();
                            if (aa == null || aa.size() == 0) {
                                MyDataCleanManager.clearAllCache(mActivity);
                            }
                        }
                        showSuccessedDialog();
                    }
                }
            }
        }, ma.getToken(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), submitObject.toString()));
    }

    /**
     * Clears the model so a late 999 message or upload callback finds nothing to build, then tells
     * the user the data is stored locally; confirming goes through backHome.
     */
    private void showErrorNetTip() {
        dismissLoadingDialog2();
        mRoutingStoreNewById = null;
        CommonTipSureDialog mCommonTipSureDialog = new CommonTipSureDialog(mActivity, "当前网络信号较弱，无法正常成功数据，您提交的数据已存储到本地，请在有网络时从我的信息-数据检测进行上传。");
        mCommonTipSureDialog.setmOnSureClickListener(new CommonTipSureDialog.OnSureClickListener() {//数据错误点击事件
            @Override
            public void onClick() {
                backHome();
            }
        });
    }

    /**
     * Records the day entry, serialises the model, adds it under saveKey, then deletes local
     * photos that already have a server path; returns the database result.
     */
    public long saveNative(String saveKey) {
        saveDayData();
        String mRoutingStoreNewById_Str = gson.toJson(mRoutingStoreNewById);//解析后的数据
        long backCount = myDbUtils.add(saveKey, mRoutingStoreNewById_Str);
        deleteImag();
        return backCount;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Prepends a 上传了 entry for this store to the day list cached under routing_store_day_news, so
     * the newest comes first; a new or empty list is stamped with the company name and the current
     * date. Any exception is ignored so the submit carries on.
     */
    private void saveDayData() {
        try {
            String mRoutingStoreDayNewsStr = CacheUtils.readCache(mActivity, "routing_store_day_news");
            CacheNativeDayData mCacheNativeDayData;
            if (StringUtil.isEmpty(mRoutingStoreDayNewsStr)) {
                mCacheNativeDayData = new CacheNativeDayData();
                mCacheNativeDayData.gsname = mLocationBaiDu.gsname;
                mCacheNativeDayData.time = PublicMethodUtils.getCurrentDate();
                mCacheNativeDayData.data = new ArrayList<DayData>();
            } else {
                mCacheNativeDayData = gson.fromJson(mRoutingStoreDayNewsStr, new TypeToken<CacheNativeDayData>() {
                }.getType());
                if (mCacheNativeDayData.data.size() == 0) {
                    mCacheNativeDayData.gsname = mLocationBaiDu.gsname;
                    mCacheNativeDayData.time = PublicMethodUtils.getCurrentDate();
                }
            }
            DayData mDayData = new DayData();
            mDayData.addr = mLocationBaiDu.getAddr();
            mDayData.dianhao = mLocationBaiDu.getBianHao();
            mDayData.dianming = mLocationBaiDu.getMenDianMingCheng();
            mDayData.pinpai = mLocationBaiDu.getMenDianPingPai();
            mDayData.statu = "上传了";
            mDayData.shijian = mRoutingStoreNewById.mXunJieShuTime;
            mCacheNativeDayData.data.add(0, mDayData);
            CacheUtils.saveCache(mActivity, "routing_store_day_news", gson.toJson(mCacheNativeDayData));
        } catch (Exception e) {
        }
    }


    /**
     * Draws the countdown once now and queues message 222, which redraws and re-queues itself
     * every second.
     */
    public void diaoYongDaoJiShi() {
        if (mRoutingStoreNewById == null) return;
        setDaoJiShi();
        myHandler.sendEmptyMessageDelayed(222, 1000);
    }

    //设置倒计时
    public void setDaoJiShi() {
        try {
            if (mRoutingStoreNewById == null) return;
            // The start time is set on the first call and kept in the model, so a cached model
            // continues its earlier countdown. Example with 300 allotted seconds: 120 elapsed
            // shows 180秒; 330 elapsed sets mIsChaoShi to 0 and shows 已超时30秒.
            String mXunKaiShiTime;
            if (StringUtil.isEmpty(mRoutingStoreNewById.mXunKaiShiTime)) {
                mXunKaiShiTime = getDangQianTime();
                mRoutingStoreNewById.mXunKaiShiTime = mXunKaiShiTime;
            } else {
                mXunKaiShiTime = mRoutingStoreNewById.mXunKaiShiTime;
            }

            String mNewTime = dataTime(getDangQianTime());
            String mOldTime = dataTime(mXunKaiShiTime);

            // Both values are whole seconds from dataTime; a null from a failed parse makes
            // Integer.valueOf throw, which is caught below and leaves the display unchanged.
            int mHasUseTime = Integer.valueOf(mNewTime) - Integer.valueOf(mOldTime);

            if (mRoutingStoreNewById != null && mRoutingStoreNewById.can_shu != null && mRoutingStoreNewById.can_shu.size() > 0) {
                String mXianShi;
                if (mDaoJiShi > mHasUseTime) {
                    mDaoJiShi1 = mDaoJiShi - mHasUseTime;
                    mXianShi = mDaoJiShi1 + "秒";
                } else {
                    mIsChaoShi = 0;
                    mDaoJiShi2 = mHasUseTime - mDaoJiShi;
                    mXianShi = "已超时" + mDaoJiShi2 + "秒";
                }
                textview_dao_ji_shi.setText(mXianShi);
            }
        } catch (Exception e) {
            MyAppLoggerUtils.syso("设置倒计时显示异常" + e);
        }
    }

    /**
     * Parses a yyyy-MM-dd HH:mm:ss string and keeps the first 10 digits of its epoch milliseconds,
     * which for a 13-digit value are the whole seconds; returns null if parsing fails.
     */
    public String dataTime(String mAll) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String mStr = null;
        try {
            Date d = sdf.parse(mAll);
            long l = d.getTime();
            String str = String.valueOf(l);
            mStr = str.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mStr;
    }

    /**
     * Produces the same pattern dataTime parses; the first-day-of-week setting does not affect the
     * text.
     */
    public String getDangQianTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.setTimeInMillis(System.currentTimeMillis());

        return sdf.format(calendar.getTime());
    }

    /**
     * Blanking the key makes requestParamData treat the next visit as having no cache.
     */
    public void clearCache() {
        MyAppLoggerUtils.syso("清空缓存数据");
        CacheUtils.saveCache(mActivity, "routing_store_news", "");
    }

    private static String TAG = RoutingStoreExamineActivity.class.getSimpleName();

    //请在每次修改数据后，做下数据保存
    public void saveSubData() {
        CacheUtils.saveCache(mActivity, "routing_store_news", gson.toJson(mRoutingStoreNewById));
    }

    //提交成功弹框
    public void showSuccessedDialog() {
        // The model is cleared before the dialog so later messages find nothing to build; the
        // dialog is shown only while the activity is not finishing.
        mRoutingStoreNewById = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog2();
                View mDialog = View.inflate(mActivity, R.layout.dialog_roting_success, null);
                Button btn_next = (Button) mDialog.findViewById(R.id.btn_next);
                AlertDialog xuan_xiang_dialog = new AlertDialog.Builder(mActivity).setView(mDialog).create();
                if (!mActivity.isFinishing()) {
                    xuan_xiang_dialog.show();
                    xuan_xiang_dialog.setCancelable(false);
                    btn_next.setOnClickListener(v -> {
                        xuan_xiang_dialog.dismiss();
                        backHome();
                    });
                }
            }
        });
    }

    public static String EXAMINETYPE = "examine_type";

    /**
     * 222 ticks the countdown every second; 999 marks the 10-second limit as passed and runs a
     * build pass which, with go_delay set, starts no uploads and ends in the offline notice while
     * the model is still present.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 222:
                    setDaoJiShi();

                    myHandler.sendEmptyMessageDelayed(222, 1000);
                    break;
                case 999:
                    go_delay = true;
                    rebuildSubmitData();
                    MyAppLoggerUtils.syso("执行了延时任务》》");
                    break;
            }
        }

        ;
    };

    @Override
    protected void onDestroy() {
        // Pending ticks and limit messages are removed so neither runs after the screen is gone.
        super.onDestroy();

        myHandler.removeMessages(999);
        myHandler.removeMessages(222);
        myHandler = null;
    }

    /**
     * Deletes local photo files only for items that also have a server path; photos still awaiting
     * upload keep their files.
     */
    private void deleteImag() {
        try {
            if (mRoutingStoreNewById == null) {
                showToast("mRoutingStoreNewById值为空");
                return;
            }
            File myFile = null;//图片的文件
            for (RoutingStoreNewsByIdParam mRoutingStoreNewsByIdParam : mRoutingStoreNewById.can_shu) {
                if (mRoutingStoreNewsByIdParam != null) {
                    if (!StringUtil.isEmpty(mRoutingStoreNewsByIdParam.imgUrlpath) && !StringUtil.isEmpty(mRoutingStoreNewsByIdParam.path)) {
                        myFile = new File(mRoutingStoreNewsByIdParam.imgUrlpath);
                        if (myFile.exists()) {
                            myFile.delete();
                            MyAppLoggerUtils.syso("submitParams删除了图片》》》" + mRoutingStoreNewsByIdParam.imgUrlpath);
                        }
                    }
                }
            }
            myFile = null;
        } catch (Exception e) {
            MyAppLoggerUtils.syso("删除图片异常》》》" + e);
        }
    }

    /**
     * Posted to the UI thread because it is called from the HTTP callback thread.
     */
    private void dismissDialog() {
        if (myNullDialog != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    myNullDialog.dismiss();
                }
            });
        }
    }

    /**
     * i equal to 1 updates the daily score and i equal to 2 the safety score; other values do
     * nothing. The model is updated along with the label, so the submitted score matches the
     * screen.
     */
    public void refreshScore(int i, int score) {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (i == 1) {
                    xd_score_tv.setText("总分  100分\n检查评分" + score + "分");
                    mRoutingStoreNewById.richang_jiancha_fen_shu = score;
                } else if (i == 2) {
                    xd_score_tv2.setText("总分  " + score + "分");
                    mRoutingStoreNewById.anquan_jiancha_fen_shu = score;
                }
            }
        });
    }
}
