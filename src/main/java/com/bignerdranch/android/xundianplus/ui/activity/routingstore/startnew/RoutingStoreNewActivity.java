/*
 * Runs one store-inspection session: it loads the store's inspection items from the server, checks
 * the device's distance from the store, then shows the items with a per-second countdown. Each
 * photo taken through the adapter is compressed and uploaded right away, and the returned server
 * path is written back into that item. On submit, every item is checked, turned into a record with
 * location, timing and overshoot data, and posted as one JSON array. The shared
 * `mRoutingStoreNewById` model holds the items and the start and end times, and most methods
 * expect it to have been loaded by `getData` first.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.startnew;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.startnew.RoutingStoreRNAdapter;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.Data;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.ImgSuccessed;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RebuildJson;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewById;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsByIdParam;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.google.gson.Gson;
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

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONObject;

@Deprecated
public class RoutingStoreNewActivity extends BaseActivity {
    /**
     * Random per activity instance; it is stored on the model in showUI and sent with every
     * submitted record.
     */
    public UUID uuid = UUID.randomUUID();
    /**
     * Request code matched in onActivityResult to recognise the camera result.
     */
    public static int REQUEST_PHOTO = 133;
    /**
     * Intent extra keys read in initData: the serialized location object and the picture file-name
     * prefix.
     */
    public static String ROUTINGSTORENEWS = "Routing_Store_News";
    public static String PICTURENAME = "picture_name_head";
    MyScrollVerticalRecyclerView rc_item;
    LinearLayout ll_submit;
    SwipeRefreshLayout swfl_list;
    TextView tv_title;
    /**
     * Starts at 1 and drops to 0 the first time the countdown runs out; nothing sets it back, and
     * it is sent with each record as "0" or "1".
     */
    private int mIsChaoShi = 1;
    /**
     * Overshoot in metres as text; judgeDistance replaces it only when the device is beyond the
     * store's range, and every record carries it.
     */
    String ChaoFanWei = "0.1";
    /**
     * Attached to the out-of-range dialog so that a first back press only shows a toast, which
     * keeps the dialog open.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {//返回键按下时拦截，不关闭对话框
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                showToast("请不要重复点击");
                return true;
            } else {
                return false;
            }
        }
    };
    private RoutingStoreNewById mRoutingStoreNewById;
    private LocationBaiDu mLocationBaiDu;
    private RoutingStoreRNAdapter mAdapter;
    private String picture_head;
    private int mTIME = 1000;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            //定时器执行的任务代码
            try {
                // The next tick is scheduled before setDaoJiShi runs, so an exception thrown by
                // setDaoJiShi does not stop the countdown.
                handler.postDelayed(this, mTIME);//每隔1s执行
                setDaoJiShi();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    TextView textview_dao_ji_shi;
    /**
     * Countdown state in seconds: `mDaoJiShi` is the total allowed, `mDaoJiShi1` the time
     * remaining and `mDaoJiShi2` the time over the limit.
     */
    private int mDaoJiShi = 0;
    private int mDaoJiShi1 = 0;
    private int mDaoJiShi2 = 0;

    @Override
    protected int getContentView() {
        return R.layout.activity_routingstore_rebuild_new;
    }

    @Override
    public void initView() {
        tv_title.setText("巡店管理");
        rc_item.setLayoutManager(new LinearLayoutManager(mActivity));
        mAdapter = new RoutingStoreRNAdapter(mActivity);
        rc_item.setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        mLocationBaiDu = (LocationBaiDu) getIntent().getSerializableExtra(ROUTINGSTORENEWS);
        picture_head = getIntent().getStringExtra(PICTURENAME);
        getData();
    }

    @Override
    public void initEvents() {
        swfl_list.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once; getData reports its outcome through toasts or the
                // refreshed list.
                swfl_list.setRefreshing(false);
                getData();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports every key as unhandled and does not pass it to the base class handler.
        return false;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.xun_dian_bc_button:
                // Both checks are needed because checkData and rebuildAllData index `can_shu`
                // without a null test.
                if (mRoutingStoreNewById == null) {
                    showToast("数据为空，请下拉刷新一下吧");
                    return;
                }
                if (mRoutingStoreNewById.can_shu == null) {
                    showToast("巡店参数为空，请下拉刷新一下吧");
                    return;
                }
                if (checkData()) {
                    rebuildAllData();
                }
                break;
            default:
                break;
        }
    }

    public void judgeDistance() {
        // The range comes from the server model and overwrites whatever the location object
        // arrived with. An empty value becomes "0", which skips the check. A non-numeric value
        // makes Integer.valueOf throw, and the catch below then shows a toast instead of the list.
        mLocationBaiDu.setFanWei(mRoutingStoreNewById.fan_wei);
        try {
            DecimalFormat df = new DecimalFormat("#");//格式化为整数
            Double mLatWei = mLocationBaiDu.getLatitude();//纬度
            Double mLonWei = mLocationBaiDu.getLontitude();//经度
            if (TextUtils.isEmpty(mLocationBaiDu.getFanWei())) {
                mLocationBaiDu.setFanWei("0");//范围
            }
            Integer mFanWei = Integer.valueOf(mLocationBaiDu.getFanWei());
            Double mLatWei_men = mLocationBaiDu.getMenDianLat();
            Double mLonWei_men = mLocationBaiDu.getMenDianLng();
            // A zero store latitude, zero store longitude or zero range means there is nothing to
            // check against, so the list is shown without a prompt.
            if (mLatWei_men == 0 || mLonWei_men == 0 || mFanWei == 0) {
                showUI();
                return;
            }
            String mStr = "";
            // Negative coordinates or a negative range are treated as out of range, and the prompt
            // carries no distance.
            if (mLatWei_men <= 0 || mLonWei_men <= 0 || mFanWei < 0) {
                mStr = "提交超出提交范围,是否继续?";
            } else {
                Double juLi = DistanceUtil.getDistance(new LatLng(mLatWei, mLonWei), new LatLng(mLatWei_men, mLonWei_men));
                // Inside the range, mStr stays empty. For example, with a range of 100 and a
                // distance of 123.6 m, the "#" format turns 23.6 into "24", and the prompt reports
                // 24 metres over.
                if (juLi <= mFanWei) {
                } else {
                    //计算超出的范围
                    MyAppLoggerUtils.syso("juLi计算时的距离》》》》》》" + juLi);
                    String mChaoFanWei = df.format(juLi - mFanWei);
                    ChaoFanWei = String.valueOf(mChaoFanWei);
                    mStr = "提交超出提交范围" + ChaoFanWei + "米,是否继续?";
                }
            }
            // A non-empty message means the user must confirm through the dialog; confirming calls
            // showUI, and going back leaves the session through backHome.
            if (!TextUtils.isEmpty(mStr)) {
                showDialogRequest(mStr);
            } else {
                MyAppLoggerUtils.syso("没有超时");
                showUI();
            }
        } catch (Exception e) {
            e.printStackTrace();
            showToast("距离判断的异常是》》》" + e);
            MyAppLoggerUtils.syso("距离判断的异常是》》》" + e);
        }
    }

    public void diaoYongDaoJiShi() {
        handler.postDelayed(runnable, mTIME);//每一秒执行一次runnable.
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    private void showDialogRequest(String sure_content) {//提示超出提交范围
        View dialog_view = View.inflate(mActivity, R.layout.dialog_common_sure, null);//设置dialog样式
        TextView tv_notice_content = (TextView) dialog_view.findViewById(R.id.tv_notice_content);//设置提示内容
        TextView tv_cancel = (TextView) dialog_view.findViewById(R.id.tv_cancel);//取消按钮
        TextView tv_register = (TextView) dialog_view.findViewById(R.id.tv_sure);//确定按钮
        tv_cancel.setText("返 回");
        tv_notice_content.setText(sure_content);
        final Dialog dialog = new AlertDialog.Builder(mActivity).setView(dialog_view).create();
        dialog.show();
        dialog.setCancelable(false);
        tv_cancel.setOnClickListener(view -> {//取消按钮逻辑
            dialog.dismiss();
            backHome();
        });
        tv_register.setOnClickListener(view -> {
            dialog.dismiss();
            showUI();
        });
        dialog.setOnKeyListener(keylistener);
    }

    //销毁巡店跳转到首页
    public void backHome() {
        // Broadcasts "exit_activity" before finishing this activity; the action string must match
        // whatever receivers listen for it.
        sendBroadcast(new Intent().setAction("exit_activity"));
        finish();
    }

    //设置巡店的倒计时
    public void setDaoJiShi() {
        String mKai = "";
        // The first tick records the start time on the model, and rebuildAllData later sends it as
        // the session start.
        if (TextUtils.isEmpty(mRoutingStoreNewById.mXunKaiShiTime)) {
            mKai = getDangQianTime();
            mRoutingStoreNewById.mXunKaiShiTime = mKai;
        } else {
            mKai = mRoutingStoreNewById.mXunKaiShiTime;
        }
        String mEndTime = dataTime(getDangQianTime());
        String mStartTime = dataTime(mKai);
        // Elapsed whole seconds since the start, from the two second-precision timestamps returned
        // by dataTime.
        Integer mQuChu = Integer.valueOf(mEndTime) - Integer.valueOf(mStartTime);
        if (mRoutingStoreNewById == null || mRoutingStoreNewById.can_shu == null || (mRoutingStoreNewById.can_shu != null && mRoutingStoreNewById.can_shu.size() <= 0)) {
            return;
        }
        String mStrTimeDaoJiShi = "";
        // With tian_xie_shi "5", mDaoJiShi is 300. After 120 s it shows "180秒". After 310 s it
        // shows "已超时10秒" and sets mIsChaoShi to 0. An elapsed time of exactly 300 already takes
        // the overtime branch, with 0 seconds over.
        if (mDaoJiShi > mQuChu) {
            mDaoJiShi1 = mDaoJiShi - mQuChu;
            mStrTimeDaoJiShi = mDaoJiShi1 + "秒";
        } else {
            mIsChaoShi = 0;
            mDaoJiShi2 = mQuChu - mDaoJiShi;
            mStrTimeDaoJiShi = "已超时" + mDaoJiShi2 + "秒";
        }
        textview_dao_ji_shi.setText(mStrTimeDaoJiShi);
    }

    /**
     * Parses a "yyyy-MM-dd HH:mm:ss" string and keeps the first 10 digits of its millisecond
     * value, which gives whole seconds for any 13-digit millisecond time. It returns null if
     * parsing fails.
     */
    public String dataTime(String mTime) {//将时间转换为时间戳
        String mData = "";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            Date parse = sdf.parse(mTime);
            mData = String.valueOf(parse.getTime()).substring(0, 10);
        } catch (Exception e) {
            e.printStackTrace();
            mData = null;
        }
        return mData;
    }

    public String getDangQianTime() {
        String mNowTime = "";
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
        /** 周一*/
        mCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        mCalendar.setTimeInMillis(System.currentTimeMillis());
        mNowTime = dateFormat.format(mCalendar.getTime());
        return mNowTime;
    }

    //请求网络获取的自己的门店信息
    private void getData() {
        // The store id from the intent location object forms the request path, and the user token
        // is passed with the request.
        mMyHttpForStr.postData("menDian/" + mLocationBaiDu.getMenDianId(), new MyCallBack(mActivity) {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast("没有数据,下拉刷新,请重试");
            }

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    showToast("请求到的数据为空");
                    return;
                }
                try {
                    // A parse failure only shows a toast; the null check below then stops
                    // processing if no model was produced.
                    mRoutingStoreNewById = gson.fromJson(result, new TypeToken<RoutingStoreNewById>() {
                    }.getType());
                } catch (Exception e) {
                    showToast("数据解析异常");
                }
                // If the item list is null or empty, nothing further happens: no distance check,
                // no list and no countdown.
                if (mRoutingStoreNewById == null) {
                    showToast("请求到的数据为空");
                    return;
                }
                mRoutingStoreNewById.mCacheLocationBaiDu = mLocationBaiDu;
                if (mRoutingStoreNewById.can_shu != null) {
                    if (mRoutingStoreNewById.can_shu.size() > 0) {
                        //判断当前位置和门店的距离是否在给定的范围以内
                        judgeDistance();
                    }
                }
            }
        }, ma.getToken());
    }

    //显示数据
    private void showUI() {
        // The total is set only while both counters are still zero, so a later refresh does not
        // restart a countdown that is already running. tian_xie_shi is in minutes and is
        // multiplied by 60.
        if (mDaoJiShi == 0 && mDaoJiShi1 == 0) {
            if (!TextUtils.isEmpty(mRoutingStoreNewById.tian_xie_shi)) {
                mDaoJiShi = Integer.valueOf(mRoutingStoreNewById.tian_xie_shi) * 60;
                mDaoJiShi1 = mDaoJiShi;
            }
        }
        MyAppLoggerUtils.syso("显示界面，并开始计时");
        mAdapter.setData(mRoutingStoreNewById.can_shu);
        mRoutingStoreNewById.uuid = uuid;
        ll_submit.setVisibility(View.VISIBLE);
        diaoYongDaoJiShi();
    }

    //启动拍照得到结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK) {
            // The adapter keeps the new photo for the current item first, so that getCurrentData
            // in submitPic returns that item.
            mAdapter.keepPhoto();
            mAdapter.notifyDataSetChanged();
            submitPic();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //提交图片
    public void submitPic() {//需要图片,则现将图片保存到服务器,同时得到返回的图片地址后,再依据图片地址提交
        //得到当前图片准备需要提交的数据
        RoutingStoreNewsByIdParam mCurrentSData = mAdapter.getCurrentData();
        if (mCurrentSData == null) { //得到照片信息为空，请重新拍照
            showToast("得到的图片信息为空，请重新拍照");
            return;
        }
        // The compressed file replaces the original for upload. A null or missing result aborts
        // with the same retake message.
        File file = PublicMethodUtils.compressBitmap(new File(mCurrentSData.imgUrlpath), mActivity);
        if (file == null) {//图片压缩失败
            showToast("得到的图片信息为空，请重新拍照");
            return;
        }
        if (file != null && !file.exists()) {//图片文件不存在
            showToast("得到的图片信息为空，请重新拍照");
            return;
        }
        MultipartBody mMultipartBody = getPictureParamBody(mCurrentSData, file);//需要上传的图片参数
        //上传图片
        mMyHttpForStr.postData("xun_dian_ti_jiao/tuPian", new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    ImgSuccessed mRoutingStoreNewsByIdImg = new Gson().fromJson(result, new TypeToken<ImgSuccessed>() {
                    }.getType());
                    if (mRoutingStoreNewsByIdImg != null) {
                        // Until this server path is set, the item fails the required-photo check
                        // in checkData.
                        mCurrentSData.path = mRoutingStoreNewsByIdImg.path;
                        MyAppLoggerUtils.syso("提交图片得到的图片路径是》》》》》" + mCurrentSData.path);
                    }
                } catch (Exception e) {
                    MyAppLoggerUtils.syso("请重新拍照,图片提交异常的信息是》》" + e);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
                showToast("图片提交失败，请重新拍照");
            }
        }, ma.getToken(), mMultipartBody);
    }

    //组合需要上传的图片参数
    public MultipartBody getPictureParamBody(RoutingStoreNewsByIdParam mCurrentSData, File file) {
        // The fields are photo (only if the file exists), uid, fileName, id and type "1". If an
        // exception interrupts building them, a toast is shown and the body is still built from
        // whatever was added.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            String mFileName = picture_head + "-" + mRoutingStoreNewById.name + "-" + CacheUtils.readUserName(mActivity)
                    + "-" + PublicMethodUtils.getAllCurrentDate() + "-" + mCurrentSData.name;//照片的名字,前缀+门店名+用户名+当前时间+参数名
            mCurrentSData.submitFileName = mFileName;
            if (file != null && file.exists()) {
                mCurrentSData.imgUrlpath = file.getPath();
                // Storing the compressed file's path as the item's local image path lets checkData
                // see that a photo exists.
                RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("photo", file.getName(), fileBody);
            }
            //用户id
            builder.addFormDataPart("uid", ma.getUserId_2());
            builder.addFormDataPart("fileName", mFileName);
            builder.addFormDataPart("id", mCurrentSData.id + "");
            builder.addFormDataPart("type", "1");
        } catch (Exception e) {
            PublicMethodUtils.showToast(mActivity, "图片提交异常信息是》》》" + e);
        }
        builder.setType(MultipartBody.FORM);
        MyAppLoggerUtils.syso("参数组合完成》》");
        return builder.build();
    }

    //判断是否满足提交条件
    public boolean checkData() {//判断是否都填写了信息,必拍的是否都拍照了,都满足则返回true
        // Stops at the first item without text, or at the first required item missing its local or
        // uploaded photo. An empty list returns false, so nothing is submitted.
        boolean mIsSub = false;
        for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {
            RoutingStoreNewsByIdParam mData = mRoutingStoreNewById.can_shu.get(i);
            if (TextUtils.isEmpty(mData.writeContent)) {
                showToast("请填写" + (i + 1) + ":" + mData.name + "的信息");
                mIsSub = false;
                break;
            }
            //判断是否必拍
            if ("1".equals(mData.is_bi_tian)) {
                // Required items need both the local path and the server path, so a photo whose
                // upload failed still blocks submission.
                if (TextUtils.isEmpty(mData.imgUrlpath) || TextUtils.isEmpty(mData.path)) {
                    showToast("请拍摄" + (i + 1) + ":" + mData.name + "的图片");
                    mIsSub = false;
                    break;
                } else {
                    mIsSub = true;
                }
            } else {
                mIsSub = true;
            }
        }
        return mIsSub;
    }

    //组合参数,去发送网络请求
    private void rebuildAllData() {
        JSONObject block = new JSONObject();
        //重新组合数据
        ArrayList<RebuildJson> bs = new ArrayList<>();
        for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {
            RoutingStoreNewsByIdParam mData = mRoutingStoreNewById.can_shu.get(i);
            // The end time is refreshed for each item, so each record carries the time at which it
            // was built.
            mRoutingStoreNewById.mXunJieShuTime = getDangQianTime();
            // Time used is sent as total minus remaining; for example, 300 − 180 gives "120".
            // Overtime seconds and the overtime flag come from the countdown fields, and the
            // overshoot comes from ChaoFanWei.
            Data data = new Data("" + mData.id, uuid, mLocationBaiDu.getAddr(), ChaoFanWei, mData.path, mData.writeContent, "" + mLocationBaiDu.getLontitude(), mLocationBaiDu.getLocationDescribe(), String.valueOf(mDaoJiShi - mDaoJiShi1), mRoutingStoreNewById.mXunKaiShiTime, "" + mLocationBaiDu.getLatitude(), mRoutingStoreNewById.mXunJieShuTime, "" + mLocationBaiDu.getMenDianId(), String.valueOf(mDaoJiShi2), String.valueOf(mIsChaoShi));
            try {
                RebuildJson bRoutingStoreNewsBody = new RebuildJson(mData.id, data);
                bs.add(bRoutingStoreNewsBody);
            } catch (Exception e) {
            }
        }
        submitParams(bs);
    }

    //提交图片的文字信息给服务器
    public void submitParams(ArrayList<RebuildJson> bs) {
        // Sends the record list as one JSON array; on failure, only the base callback runs.
        mMyHttpForStr.postData("xun_dian_ti_jiaos", new MyCallBack(mActivity) {
            @Override
            public void onFailure(Call call, IOException e) {
                super.onFailure(call, e);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                // A reply that only contains "上传成功" still shows the dialog, but the cached
                // pictures are deleted only when the reply equals it exactly.
                if (!TextUtils.isEmpty(result) && result.contains("上传成功")) {
                    if ("上传成功".equals(result)) {
                        PublicMethodUtils.deleteAllPic(mActivity);
                    }
                    // The success dialog is shown once the server reports success.
                    showSuccessedDialog();
                }
            }
        }, ma.getToken(), RequestBody.create(MediaType.parse("application/json; charset=utf-8"), gson.toJson(bs)));
    }

    /**
     * The dialog cannot be cancelled, so its button, which calls backHome, is the only way out of
     * it.
     */
    public void showSuccessedDialog() {
        //显示巡店提交成功的dialog
        View dialog_view = View.inflate(mActivity, R.layout.dialog_roting_success, null);//设置dialog样式
        Button btn_next = (Button) dialog_view.findViewById(R.id.btn_next);
        final Dialog mDialog = new AlertDialog.Builder(mActivity).setView(dialog_view).create();
        mDialog.show();
        mDialog.setCancelable(false);
        btn_next.setOnClickListener(view -> {//返回首页
            mDialog.dismiss();
            backHome();
        });
    }
}
