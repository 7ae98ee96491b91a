/*
 * Runs one store-inspection form. It loads the store's inspection items from a local cache or from
 * a per-store POST, checks how far the current location is from the store, then shows the items in
 * a list with a submit footer and a countdown that refreshes every second. On submit, the items
 * are validated and photos are uploaded one at a time through SubmitPicUtils callbacks that call
 * rebuildSubmitData again. The built JSON is saved to a local database before it is posted. A
 * 10-second handler message sets go_delay, which stops further uploads and makes the flow end with
 * a record kept only locally.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.RoutingStoreNewAdapter;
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
import com.bignerdranch.android.xundianplus.widget.wraprecyclerview.HeaderAndFooterWrapper;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 巡店的新的界面列表
 */
public class RoutingStoreStartNewActivity extends BaseActivity {

    private static String TAG = "RoutingStoreStartNewActivity";

    /**
     * Set after the first successful database insert, so repeated trips through submitParams (one
     * per uploaded photo) store the record only once.
     */
    private boolean hasSave;
    ImageView img_zhui_zong;
    /**
     * Becomes true when message 999 fires. While true, rebuildSubmitData starts no uploads and
     * submitParams ends with the weak-network dialog instead of posting.
     */
    private boolean go_delay;

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        hasSave = false;
        // One UUID per screen. It is the database key in submitParams and is written into every
        // item's JSON, so all items of one submission share it.
        uuid = UUID.randomUUID();
        myDbUtils = new MyDbUtils(mActivity);
        tv_title.setText("巡店管理");
        // The location object is required: it supplies the store id for the request path and the
        // GPS values sent with each item, so without it the screen closes at once.
        mLocationBaiDu = (LocationBaiDu) getIntent().getSerializableExtra(ROUTINGSTORENEWS);
        LogUtils.printD("巡店管理-----上传照片");
        if (mLocationBaiDu == null) {
            showToast("请返回，重新定位");
            finish();
            return;
        }
        picture_head = getIntent().getStringExtra(PICTURENAME);
        MyAppLoggerUtils.syso("提交门店时的图片前缀信息是》》" + picture_head);

        rc_routing_store.setLayoutManager(new LinearLayoutManager(mActivity));
        mRoutingStoreAdapter = new RoutingStoreNewAdapter(mActivity, mMyHttpForStr, ma.getToken(), ma.uId, picture_head);
        // The adapter is wrapped so the submit button and the countdown text can sit in a footer
        // row after the items.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mRoutingStoreAdapter);
        //添加footer
        View view = LayoutInflater.from(mActivity).inflate(R.layout.foot_routing_store_item, rc_routing_store, false);
        ll_submit = view.findViewById(R.id.ll_submit);
        xun_dian_bc_button = view.findViewById(R.id.xun_dian_bc_button);
        textview_dao_ji_shi = view.findViewById(R.id.textview_dao_ji_shi);

        mHeaderAndFooterWrapper.addFootView(view);
        myNullDialog = PublicMethodUtils.creatLoadDialog(mActivity, "加载中...");

        // The loading dialog consumes the first back press, so the store request cannot be left by
        // dismissing it.
        myNullDialog.setOnKeyListener(keylistener);
        requestParamData();

        img_zhui_zong.setVisibility(View.VISIBLE);
        // Opens the trace screen with the same location object and a tag marking where the call
        // came from.
        img_zhui_zong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RoutingStoreStartNewActivity.this, TraceActivity.class);
                intent.putExtra("tag", TraceActivity.FROMXDGL);
                intent.putExtra(TraceActivity.TRACEACTIVITY, mLocationBaiDu);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initEvents() {
        // Each tap creates a new loading dialog and clears go_delay. When validation passes, it
        // schedules message 999 as a 10-second cutoff and then starts the first rebuild. When
        // validation fails, the dialog is closed and nothing is scheduled.
        xun_dian_bc_button.setOnClickListener((v) -> {
            loadingDialog2 = PublicMethodUtils.creatLoadDialog(mActivity, "正在提交");
            loadingDialog2.show();
            go_delay = false;
            //提交逻辑***********************
            // 异步上传图片
            if (checkData()) {
                // 10秒后仍未提交完成则按网络较差处理
                myHandler.sendEmptyMessageDelayed(999, 10000);
                rebuildSubmitData();
            } else {
                dismissLoadingDialog2();
            }
        });
        // Tapping the empty-data text retries the load, using the cache again if it holds data.
        tv_null_data.setOnClickListener((v) -> {
            requestParamData();
        });
    }

    /**
     * Posts the dismiss to the UI thread because this is also reached from OkHttp callback
     * threads.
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

    private Dialog loadingDialog2;
    RecyclerView rc_routing_store;
    private Button xun_dian_bc_button;
    private MyDbUtils myDbUtils;
    private RoutingStoreNewAdapter mRoutingStoreAdapter;
    public UUID uuid;
    // 上传是否超时
    private int mIsChaoShi = 1;//1：否  0：是
    // 看范围是否超出
    String ChaoFanWei = "0.1";
    /**
     * Warning text for the range dialog. Empty means the list is shown without asking.
     */
    String ChaoStr = "";
    // 超时倒计时
    private int mDaoJiShi = 0;
    /**
     * Seconds still left, updated only while within the limit. mDaoJiShi minus this value gives
     * the used time sent as yong_shi_jian.
     */
    private int mDaoJiShi1 = 0;
    /**
     * Seconds past the limit. It is sent as chao_shi_shi_jian and stays 0 while within the limit.
     */
    private int mDaoJiShi2 = 0;
    /**
     * Message 999 is the submit cutoff. Message 222 reposts itself every second to refresh the
     * countdown until onDestroy removes it.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 999:
                    // 标识任务执行
                    go_delay = true;
                    // 重新构建数据并提交
                    rebuildSubmitData();
                    MyAppLoggerUtils.syso("执行了延时任务》》");
                    break;
                case 222:
                    setDaoJiShi();
                    myHandler.sendEmptyMessageDelayed(222, 1000);
                    break;
            }
        }
    };
    private Dialog myNullDialog;
    public static int REQUEST_PHOTO = 133;
    public static String PICTURENAME = "picture_name_head";
    private String picture_head;
    public static String ROUTINGSTORENEWS = "Routing_Store_News";

    /**
     * Returning true consumes a BACK press whose repeat count is 0, so the dialog stays open.
     * Repeated key events and every other key return false.
     */
    DialogInterface.OnKeyListener keylistener = (dialog, keyCode, event) -> {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//拦截返回键，避免弹窗被关闭
            showToast("请不要重复点击");
            return true;
        } else {
            return false; //默认返回 false
        }
    };

    /**
     * 提交前，再次检查数据并重新构建提交的数据。前后图片提交顺序
     */
    private synchronized void rebuildSubmitData() {
        // The model is set to null by showErrorNetTip, showSuccessedDialog and backHome, so a late
        // upload callback or message 999 stops here without doing anything.
        if (mRoutingStoreNewById == null || mRoutingStoreNewById.can_shu == null) {
            return;
        }
        JSONObject mJoPrant = new JSONObject();
        // Every pass walks all items from the start. Items that already have a server path are
        // reused rather than uploaded again.
        for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {
            JSONObject mJoChild = new JSONObject();
            RoutingStoreNewsByIdParam mRoutingStoreNewsByIdParam = mRoutingStoreNewById.can_shu.get(i);
            // A null item ends the whole pass with nothing submitted.
            if (mRoutingStoreNewsByIdParam == null) return;
            try {
                mJoChild.put("id", mRoutingStoreNewsByIdParam.id);
                mJoChild.put("mendianid", mLocationBaiDu.getMenDianId());
                mJoChild.put("value", mRoutingStoreNewsByIdParam.writeContent);
                // A server path means the photo is already uploaded and can be sent as is.
                if (!StringUtil.isEmpty(mRoutingStoreNewsByIdParam.path)) {
                    mJoChild.put("path", mRoutingStoreNewsByIdParam.path);
                } else {
                    // An upload is needed when the item is required (a required item always has a
                    // local photo after checkData) or when a local photo exists without a server
                    // path.
                    if ("1".equals(mRoutingStoreNewsByIdParam.is_bi_tian) || (!StringUtil.isEmpty(mRoutingStoreNewsByIdParam.imgUrlpath) && StringUtil.isEmpty(mRoutingStoreNewsByIdParam.path))) {
                        //异步上传图片
                        if (NetUtils.CheckNetwork(this) && !go_delay && !submitPIcError) {
                            new SubmitPicUtils(mMyHttpForStr, ma.getToken(), mActivity, mRoutingStoreNewById, i, new SubmitPicUtils.PicCallBack() {
                                @Override
                                public void onSuccess(String pathUrl, String idIndex) {
                                    mRoutingStoreNewsByIdParam.path = pathUrl;
                                    rebuildSubmitData();
                                }

                                @Override
                                public void onError() {
                                    // Once set, this flag stays true for the screen, so later
                                    // passes start no more uploads and submitParams ends in the
                                    // weak-network tip.
                                    submitPIcError = true;
                                    rebuildSubmitData();
                                }
                            });
                            return;
                        } else {
                            // Without network, after a timeout or a failed upload no upload is
                            // tried. If the data is still complete, the record is kept locally.
                            if (!checkData()) {
                                return;
                            }
                            // Setting the flag sends the record down the local-storage path in
                            // submitParams even though go_delay may still be false.
                            submitPIcError = true;
                        }

                    }
                }
                // From here on, the fields are identical for every item apart from the timing
                // values, which are read from the shared counters at that moment.
                mJoChild.put("uuid", uuid);
                mRoutingStoreNewById.uuid = uuid;
                mJoChild.put("gps_lat", mLocationBaiDu.getLatitude());
                mJoChild.put("gps_lng", mLocationBaiDu.getLontitude());
                mJoChild.put("gps_addr", mLocationBaiDu.getAddr());
                mJoChild.put("gps_addr_yuyihua", mLocationBaiDu.getLocationDescribe());
                mJoChild.put("is_chao_shi", String.valueOf(mIsChaoShi));
                mJoChild.put("chao_shi_shi_jian", String.valueOf(mDaoJiShi2));
                // Used seconds: with a 10-minute limit, mDaoJiShi is 600. If 475 seconds remain,
                // this sends "125".
                mJoChild.put("yong_shi_jian", String.valueOf((mDaoJiShi - mDaoJiShi1)));
                mJoChild.put("xun_kai_si_time", mRoutingStoreNewById.mXunKaiShiTime);
                // The end time is refreshed for each item on each pass, so the stored model holds
                // the time of the last item built.
                mRoutingStoreNewById.mXunJieShuTime = getDangQianTime();
                mJoChild.put("xun_jie_shu_time", mRoutingStoreNewById.mXunJieShuTime);
                mJoChild.put("chao_fan_wei", ChaoFanWei);
                // 保存超时的值
                mRoutingStoreNewById.is_chao_shi = mJoChild.get("is_chao_shi").toString();
                mRoutingStoreNewById.chao_shi_shi_jian = mJoChild.get("chao_shi_shi_jian").toString();
                mRoutingStoreNewById.yong_shi_jian = mJoChild.get("yong_shi_jian").toString();
                mRoutingStoreNewById.chao_fan_wei = mJoChild.get("chao_fan_wei").toString();
                Log.i("巡店", mJoChild.toString());
                // Items are keyed by id, so two items with the same id leave only the later one in
                // the request.
                mJoPrant.put(mRoutingStoreNewsByIdParam.id + "", mJoChild);
            } catch (Exception e) {
                // An exception on one item shows a toast and leaves that item out. The loop goes
                // on with the next item.
                showToast("异常信息是》》" + e);
            }
        }
        // The request is sent only if at least one item was built.
        if (mJoPrant.length() > 0) {
            submitParams(mJoPrant);
        } else {
            showToast("无法提交");
        }
    }

    /**
     * 检查数据
     * 文字内容必须填写，必填项必须拍摄图片
     */
    public boolean checkData() {
        // With no model there is nothing to submit. The form cache is cleared and the screen
        // closes.
        if (mRoutingStoreNewById == null || mRoutingStoreNewById.can_shu == null) {
            showToast("数据为空，稍后请重试");
            clearCache();
            finish();
            return false;
        }
        boolean writeConT = false;
        //如果是必填的，且图片为空的弹窗提醒;或者必填的文字内容为空
        //有图片则验证有没有拍摄，手机本地存储的图片地址不为空就代表拍过了
        for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {
            RoutingStoreNewsByIdParam mNewsByIdParam = mRoutingStoreNewById.can_shu.get(i);
            // Text is required for every item, whether or not it is marked required.
            if (StringUtil.isEmpty(mNewsByIdParam.writeContent)) {
                rc_routing_store.smoothScrollToPosition(i);
                showToast("请填写" + (i + 1) + ":" + mNewsByIdParam.name + "的信息");
                return false;
            }
            // A required item needs a local photo path. Having one means the photo was taken.
            if ("1".equals(mNewsByIdParam.is_bi_tian) && StringUtil.isEmpty(mNewsByIdParam.imgUrlpath)) {
                showToast("请拍摄" + (i + 1) + ":" + mNewsByIdParam.name + "的图片");
                rc_routing_store.smoothScrollToPosition(i);
                return false;
            }
            // The method returns true only when every item passes. An empty item list returns
            // false without any toast.
            writeConT = true;
        }
        return writeConT;
    }

    /**
     * 点击事件返回
     */
    public void onClick(View v) {
        // Only the back image is handled here. Other views that use this handler do nothing.
        if (v.getId() == R.id.img_back) {
            onBackPressed();
        }
    }


    private LinearLayout ll_submit;
    TextView tv_null_data;
    TextView tv_title;
    private LocationBaiDu mLocationBaiDu;
    public RoutingStoreNewById mRoutingStoreNewById;
    public HeaderAndFooterWrapper mHeaderAndFooterWrapper;

    /**
     * 更新或者进来判断范围是不是超出了
     */
    public void judgeDistance() {
        // The check runs only when the model's cached location has non-zero coordinates. Otherwise
        // neither the dialog nor showUI is called from here.
        if (mRoutingStoreNewById.mCacheLocationBaiDu.getLatitude() != 0
                && mRoutingStoreNewById.mCacheLocationBaiDu.getLontitude() != 0) {
            // 范围
            mLocationBaiDu.setFanWei(mRoutingStoreNewById.fan_wei);
            try {
                DecimalFormat df = new DecimalFormat("#");
                Double mCurrentLat = mLocationBaiDu.getLatitude();//当前
                Double mCurrentLon = mLocationBaiDu.getLontitude();
                MyAppLoggerUtils.syso("范围是》》》》" + mLocationBaiDu.getFanWei());
                // An empty radius becomes "0", which then skips the range check and shows the list
                // directly.
                if (StringUtil.isEmpty(mLocationBaiDu.getFanWei())) mLocationBaiDu.setFanWei("0");
                // A radius that is not a whole number makes Integer.valueOf throw. The catch shows
                // a toast and the list is not shown.
                int mFanWei = Integer.valueOf(mLocationBaiDu.getFanWei());
                Double mMenDianLat = mLocationBaiDu.getMenDianLat();
                Double mMenDianLon =
                        mLocationBaiDu.getMenDianLng();
                Log.i("巡店", "lat:" + mCurrentLat + "|lng:" + mCurrentLon + "|mFanWei:" + mFanWei + "|mMenDianLat:" + mMenDianLat + "|mMenDianLng:" + mMenDianLon);
                // A zero store coordinate or zero radius means there is nothing to compare
                // against, so the list is shown at once.
                if (mMenDianLat != 0 && mMenDianLon != 0 && mFanWei != 0) {
                    // Negative store coordinates skip the distance calculation and go straight to
                    // the warning that has no distance.
                    if (mMenDianLat > 0 && mMenDianLon > 0 && mFanWei >= 0) {
                        Double distance = DistanceUtil.getDistance(new LatLng(mCurrentLat, mCurrentLon), new LatLng(mMenDianLat, mMenDianLon));
                        // 两点的范围大于 指定的范围(米)
                        if (distance > mFanWei) {
                            // Example: distance 152.6 m and radius 100 → 52.6, which
                            // DecimalFormat("#") rounds to "53", giving the text
                            // "提交超出提交范围53米,是否继续?".
                            ChaoFanWei = String.valueOf(df.format(distance - mFanWei));
                            ChaoStr = "提交超出提交范围" + ChaoFanWei + "米,是否继续?";
                        } else {
                            ChaoStr = "";
                        }
                    } else {
                        ChaoStr = "提交超出提交范围,是否继续?";
                    }
                } else {
                    showUI();
                    return;
                }
                // The decision runs on the UI thread because both outcomes touch views: the
                // warning dialog when ChaoStr is set, otherwise the list.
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

            } catch (Exception e) {
                e.printStackTrace();
                showToast("距离判断的异常是》》》" + e);
            }
        }
    }

    /**
     * The dialog cannot be cancelled by tapping outside it. Return leaves the whole flow through
     * backHome, and confirm shows the form even though the location is out of range.
     */
    private void showDialogRequest(final String content) {
        final View view = View.inflate(mActivity, R.layout.dialog_common_sure, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_notice_content);
        tvContent.setText(content);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tvSure = (TextView) view.findViewById(R.id.tv_sure);
        tvCancel.setText("返 回");
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.show();
        dialog.setCancelable(false);
        tvCancel.setOnClickListener(v -> {
            dialog.dismiss();
            backHome();
        });

        tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            showUI();
        });
        dialog.setOnKeyListener(keylistener);
    }

    /**
     * 阻断手机返回键的点击事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For every key, this returns false without calling the superclass handler. BACK only adds
        // a toast.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showToast("当前页面不支持返回键的点击");
        }
        return false;
    }

    /**
     * 显示数据并开始每秒刷新的计时
     */
    private void showUI() {
        try {
            // 首次进入时把填写时限(分钟)换算成秒
            if (mDaoJiShi == 0 && mDaoJiShi1 == 0 && !StringUtil.isEmpty(mRoutingStoreNewById.tian_xie_shi)) {
                mDaoJiShi = Integer.valueOf(mRoutingStoreNewById.tian_xie_shi) * 60;
                mDaoJiShi1 = mDaoJiShi;
            }
            MyAppLoggerUtils.syso("显示界面，并开始计时");
            rc_routing_store.setAdapter(mHeaderAndFooterWrapper);
            mRoutingStoreAdapter.setData(mRoutingStoreNewById.can_shu);
            rc_routing_store.setAdapter(mHeaderAndFooterWrapper);
            setNorMal();
            // Starts the per-second refresh chain of message 222.
            diaoYongDaoJiShi();
        } catch (Exception e) {
            MyAppLoggerUtils.syso("显示界面，并开始计时的异常是》》》" + e);
        }
    }

    /**
     * Clears the model and the form cache so the next visit starts fresh. It then sends the
     * "exit_activity" broadcast and closes this screen.
     */
    public void backHome() {
        mRoutingStoreNewById = null;
        clearCache();
        sendBroadcast(new Intent().setAction("exit_activity"));
        finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_routing_store_start_new;
    }

    /**
     * 基础项目的加载
     */
    private void requestParamData() {
        // The cache key is shared with saveSubData and clearCache. A non-empty cache from an
        // unfinished form is resumed instead of fetched. The literal "null" is what saveSubData
        // writes after the model has been set to null.
        String mCacheData = CacheUtils.readCache(mActivity, "routing_store_news");
        LogUtils.printD("得到的缓存的信息是》》》" + mCacheData);
        if (StringUtil.isEmpty(mCacheData) || "null".equals(mCacheData)) {
            myNullDialog.show();
            // POSTs an empty form to "menDian/" plus the store id. The reply is parsed into the
            // model.
            mMyHttpForStr.postData("menDian/" + mLocationBaiDu.getMenDianId(), new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, final IOException e) {
                    dismissDialog();
                    showToast("没有数据,点击刷新,请重试");
                    setNullDataShow();
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    dismissDialog();
                    // The body is read on the OkHttp thread. Parsing and view updates are moved to
                    // the UI thread.
                    final String array = response.body().string();
                    System.out.println("array=======>" + array);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MyAppLoggerUtils.syso("请求到的门店信息是》》" + array);
                            if (!StringUtil.isEmpty(array)) {
                                try {
                                    mRoutingStoreNewById = gson.fromJson(array,
                                            new TypeToken<RoutingStoreNewById>() {
                                            }.getType());
                                    // A reply without items leaves the screen in its empty state,
                                    // and that state also clears the cache.
                                    if (mRoutingStoreNewById == null || mRoutingStoreNewById.can_shu == null || mRoutingStoreNewById.can_shu.size() <= 0) {
                                        showToast("该店没有巡店参数，点击刷新，请重试");
                                        setNullDataShow();
                                        return;
                                    }
                                    // Stamps the model with the photo prefix, token, user id,
                                    // location and UUID, so copies cached or stored later carry
                                    // them.
                                    mRoutingStoreNewById.picture_head = picture_head;
                                    mRoutingStoreNewById.saveToken = ma.getToken();
                                    mRoutingStoreNewById.saveUid = ma.getUserId_2();
                                    mRoutingStoreNewById.mCacheLocationBaiDu = mLocationBaiDu;
                                    mRoutingStoreNewById.uuid = uuid;
                                    judgeDistance();//判断是否超出范围或者是显示界面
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
            }, ma.getToken(), new FormBody.
                    Builder().build());
        } else {
            // On the cache path, the location, token and UUID already stored in the cached model
            // are used as they are.
            setNorMal();
            MyAppLoggerUtils.syso("有缓存数据，解析缓存>>" + mCacheData);
            mRoutingStoreNewById = gson.fromJson(mCacheData,
                    new TypeToken<RoutingStoreNewById>() {
                    }.getType());
            if (mRoutingStoreNewById == null || mRoutingStoreNewById.can_shu == null || mRoutingStoreNewById.can_shu.size() <= 0) {
                showToast("该店没有巡店参数，点击刷新，请重试");
                setNullDataShow();
                return;
            }
            judgeDistance();
        }
    }

    private void setNorMal() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_submit.setVisibility(View.VISIBLE);
                tv_null_data.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Clearing the cache here makes the next retry fetch from the server.
     */
    private void setNullDataShow() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ll_submit.setVisibility(View.GONE);
                tv_null_data.setVisibility(View.VISIBLE);
                CacheUtils.saveCache(mActivity, "routing_store_news", "");
            }
        });
    }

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
     * Called with a photo result for one position. It refreshes that row and then caches the whole
     * model, so leaving and returning resumes the form.
     */
    @Override
    public void onGetPath(String pathUrl, int position, String idIndex) {
        Log.i("巡店", pathUrl + "-回调");
        Log.i("巡店", position + "-回调");
        super.onGetPath(pathUrl, position, idIndex);
        mRoutingStoreAdapter.refreshItem(pathUrl, position);
        saveSubData();
    }


    private boolean submitPIcError;

    /**
     * Called at the end of each rebuild pass, so it can run several times per submission.
     */
    public void submitParams(JSONObject jsonObject) {
        String string = uuid + "";
        if (StringUtil.isEmpty(jsonObject.toString())) {
            showToast("提交失败，请重试");
            return;
        }
        // The first call stores the model under the UUID before any upload or post, so the data
        // survives a failed network step. A return of -1 from add is treated as failure.
        if (!hasSave) {
            long isSave = saveNative(string);//保存对象为bean数据
            if (isSave == -1) {
                showToast("提交失败，请重试");
                return;
            } else {
                hasSave = true;
            }
        }

        if (go_delay || submitPIcError) {
            showErrorNetTip();
            return;
        }
        final String finalString = string;
        if (mRoutingStoreNewById != null && mRoutingStoreNewById.can_shu != null) {
            for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {
                RoutingStoreNewsByIdParam mRoutingStoreNewsByIdParam = mRoutingStoreNewById.can_shu.get(i);
                // An item still needs an upload when it is required, or has a local photo, and
                // still has no server path. In that case go_delay is cleared, a new 10-second
                // cutoff is scheduled and the upload flow starts again.
                if (("1".equals(mRoutingStoreNewsByIdParam.is_bi_tian) && StringUtil.isEmpty(mRoutingStoreNewsByIdParam.path))
                        || (!StringUtil.isEmpty(mRoutingStoreNewsByIdParam.imgUrlpath) && StringUtil.isEmpty(mRoutingStoreNewsByIdParam.path))) {
                    // 继续递归
                    go_delay = false;
                    myHandler.sendEmptyMessageDelayed(999, 10000);
                    rebuildSubmitData();
                    return;
                }
            }
        }
        // Posts the items map as JSON. On failure only a toast appears, and the record saved under
        // the UUID stays in the database.
        mMyHttpForStr.postData("xun_dian_ti_jiaos", new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String jsonString = response.body().string();
                //当提交成功后,删除缓存
                if (!StringUtil.isEmpty(jsonString) && jsonString.contains("上传成功")) {
                    // Only a body exactly equal to "上传成功" counts as success. A body that merely
                    // contains the text does nothing.
                    if ("上传成功".equals(jsonString)) {
                        // Removes this submission by its UUID key. If no stored submissions
                        // remain, all of the app's local cache is cleared as well.
                        myDbUtils.delete(finalString);//提交成功后就清除数据库的数据
                        // 判断数据库存不存在。后删除其他的缓存
                        if (myDbUtils != null) {
                            ArrayList<RoutingStoreDb> mAll = myDbUtils.find();
                            if (mAll == null || mAll.size() == 0) {
                                MyDataCleanManager.clearAllCache(mActivity);//清除app保存在本地的所有缓存
                            }
                        }
                        showSuccessedDialog();
                    }
                }
            }
        }, ma.getToken(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString()));
    }

    /**
     * Setting the model to null makes later upload callbacks and message 999 stop at the guard in
     * rebuildSubmitData. Confirming the tip leaves through backHome.
     */
    private void showErrorNetTip() {
        dismissLoadingDialog2();
        mRoutingStoreNewById = null;
        new CommonTipSureDialog(mActivity, "当前网络信号较弱，无法正常上传数据，您提交的数据已存储到本地，请在有网络时从我的信息-数据检测进行上传。").setmOnSureClickListener(new CommonTipSureDialog.OnSureClickListener() {
            @Override
            public void onClick() {
                backHome();
            }
        });
    }

    /**
     * 以字符串形式把提交数据保存到本地数据库
     */
    public long saveNative(String key) {
        // Order matters: the day log entry is written first, then the model is serialized and
        // inserted, and photo files are deleted only after the JSON is stored.
        saveDayData();
        String value = gson.toJson(mRoutingStoreNewById);
        long mIsSaveSucess = myDbUtils.add(key, value);
        // Only files whose photo already has a server path are deleted, so photos not yet uploaded
        // stay on the device for a later upload.
        deleteImag();
        return mIsSaveSucess;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private TextView textview_dao_ji_shi;

    /**
     * Keeps a per-day list of submissions in the cache. Company name and date are set only when
     * the list is new or empty, and each new entry goes to the front.
     */
    private void saveDayData() {
        try {
            //缓存每天提交数据信息
            CacheNativeDayData cacheNativeDayData = null;
            String cacheDayStr = CacheUtils.readCache(mActivity, "routing_store_day_news");
            if (StringUtil.isEmpty(cacheDayStr)) {
                cacheNativeDayData = new CacheNativeDayData();
                cacheNativeDayData.gsname = mLocationBaiDu.gsname;
                cacheNativeDayData.time = PublicMethodUtils.getCurrentDate();
                cacheNativeDayData.data = new ArrayList<>();
            } else {
                cacheNativeDayData = gson.fromJson(cacheDayStr, new TypeToken<CacheNativeDayData>() {
                }.getType());
                // Any exception here, such as unreadable cache JSON, is swallowed so that
                // saveNative still inserts the record.
                if (cacheNativeDayData.data.size() == 0) {
                    cacheNativeDayData.gsname = mLocationBaiDu.gsname;
                    cacheNativeDayData.time = PublicMethodUtils.getCurrentDate();
                }
            }
            DayData day = new DayData();
            day.addr = mLocationBaiDu.getAddr();
            day.dianhao = mLocationBaiDu.getBianHao();
            day.dianming = mLocationBaiDu.getMenDianMingCheng();
            day.pinpai = mLocationBaiDu.getMenDianPingPai();
            day.statu = "上传了";
            day.shijian = mRoutingStoreNewById.mXunJieShuTime;//结束时间
            cacheNativeDayData.data.add(0, day);
            CacheUtils.saveCache(mActivity, "routing_store_day_news", gson.toJson(cacheNativeDayData));
        } catch (Exception e) {
        }
    }

    /**
     * 调用倒计时
     */
    public void diaoYongDaoJiShi() {
        // Shows the first value at once and then schedules message 222, which repeats every
        // second.
        if (mRoutingStoreNewById == null) {
            return;
        }
        setDaoJiShi();
        myHandler.sendEmptyMessageDelayed(222, 1000);
    }

    /**
     * 设置显示倒计时，超时后显示已超时的秒数
     */
    public void setDaoJiShi() {
        try {
            if (mRoutingStoreNewById == null) {
                return;
            }
            // The start time is set on the first tick and kept in the model, so a form resumed
            // from cache keeps counting from its original start.
            String xunStar;
            if (StringUtil.isEmpty(mRoutingStoreNewById.mXunKaiShiTime)) {
                xunStar = getDangQianTime();
                mRoutingStoreNewById.mXunKaiShiTime = xunStar;
            } else {
                xunStar = mRoutingStoreNewById.mXunKaiShiTime;
            }
            String mAfter = dataTime(getDangQianTime());
            String mBefore = dataTime(xunStar);
            // Elapsed seconds. Example: start 10:00:00, now 10:02:05 → 125. With a 600-second
            // limit the text reads "475秒".
            int result = Integer.valueOf(mAfter) - Integer.valueOf(mBefore);

            if (mRoutingStoreNewById != null && mRoutingStoreNewById.can_shu != null && mRoutingStoreNewById.can_shu.size() > 0) {
                String tip = "";
                if (mDaoJiShi > result) {
                    mDaoJiShi1 = mDaoJiShi - result;
                    tip = mDaoJiShi1 + "";
                    tip = tip + "秒";
                } else {
                    // Example: limit 600 and 650 seconds elapsed → mDaoJiShi2 is 50 and the text
                    // reads "已超时50秒". The timeout flag is set to 0.
                    mIsChaoShi = 0;
                    mDaoJiShi2 = result - mDaoJiShi;//超时时间
                    tip = "已超时";
                    tip = tip + mDaoJiShi2 + "秒";
                }
                textview_dao_ji_shi.setText(tip);
            }
        } catch (Exception e) {
            MyAppLoggerUtils.syso("设置倒计时显示异常" + e);
        }
    }

    /**
     * Parses the "yyyy-MM-dd HH:mm:ss" text to epoch milliseconds and keeps the first 10 digits,
     * which for 13-digit millisecond values are the seconds. It returns null when parsing fails,
     * and setDaoJiShi's catch then handles the Integer.valueOf failure.
     */
    public String dataTime(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String timee = null;
        try {
            long lcc = format.parse(time).getTime();
            timee = String.valueOf(lcc);
            timee = timee.substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return timee;
    }

    /**
     * Returns the current local time in the same "yyyy-MM-dd HH:mm:ss" format that dataTime
     * parses.
     */
    public String getDangQianTime() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
        mCalendar.setFirstDayOfWeek(Calendar.MONDAY);//设置一周的第一天为星期一
        mCalendar.setTimeInMillis(System.currentTimeMillis());//设置当前时间
        return simpleDateFormat.format(mCalendar.getTime());
    }

    /**
     * Writes an empty string, which requestParamData treats as no cache.
     */
    public void clearCache() {
        MyAppLoggerUtils.syso("清空缓存数据");
        CacheUtils.saveCache(mActivity, "routing_store_news", "");
    }

    /**
     * 每填写完一个就保存一次
     */
    public void saveSubData() {
        // When the model is null, Gson writes "null", which requestParamData also treats as no
        // cache.
        String string = gson.toJson(mRoutingStoreNewById);
        CacheUtils.saveCache(mActivity, "routing_store_news", string);
    }

    /**
     * 巡店成功弹窗
     */
    public void showSuccessedDialog() {
        // The model is set to null before the dialog is shown, so a pending message 999 does
        // nothing. The dialog is shown only while the screen is not finishing.
        mRoutingStoreNewById = null;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoadingDialog2();
                final View view = View.inflate(mActivity, R.layout.dialog_roting_success, null);
                Button mBtnNext = (Button) view.findViewById(R.id.btn_next);
                final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).create();
                if (!mActivity.isFinishing()) {
                    dialog.show();
                    dialog.setCancelable(false);
                    mBtnNext.setOnClickListener(v -> {
                        dialog.dismiss();
                        backHome();
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending cutoff and countdown messages are removed before the handler field is set to
        // null.
        myHandler.removeMessages(999);
        myHandler.removeMessages(222);
        myHandler = null;
    }

    /**
     * 删除图片
     */
    private void deleteImag() {
        // A null model only shows a toast. Each entry in can_shu is checked for null before its
        // paths are read.
        try {
            if (mRoutingStoreNewById == null) {
                showToast("mRoutingStoreNewById值为空");
                return;
            }
            for (RoutingStoreNewsByIdParam mParam : mRoutingStoreNewById.can_shu) {
                if (mParam != null && !StringUtil.isEmpty(mParam.imgUrlpath) && !StringUtil.isEmpty(mParam.path)) {
                    File f = new File(mParam.imgUrlpath);
                    if (f.exists()) {
                        f.delete();
                        MyAppLoggerUtils.syso("submitParams删除了图片》》》" + mParam.imgUrlpath);
                    }
                }
            }
        } catch (Exception e) {
            MyAppLoggerUtils.syso("删除图片异常》》》" + e);
        }
    }

}
