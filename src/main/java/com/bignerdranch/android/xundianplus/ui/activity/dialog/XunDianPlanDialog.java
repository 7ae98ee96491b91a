/*
 * Fetches the current company's list of uninspected stores from the server and shows it in an
 * alert dialog with a RecyclerView, while one Baidu location fix is taken so the adapter gets the
 * device's coordinates. The constructor that takes App starts location at once; showDialog then
 * reads the login token and posts the request on a worker thread. mHandler receives the response
 * body: an empty list stops location, and any other body builds the dialog in initData.
 * mLocationBaiDu is shared state, written by the location listener and read when the adapter is
 * filled. mLocClient is stopped on every exit path: a fix, a failed request, an empty list, close,
 * "no more reminders" or picking a store.
 */
package com.bignerdranch.android.xundianplus.ui.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.RoutingStorePlanAdapter;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.model.plan.submit.RoutingStorePlanData;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreManageNewActivity;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class XunDianPlanDialog extends AppCompatActivity implements View.OnClickListener {

    private RecyclerView rv;
    private Activity mActivity;
    private RefreshListener listener;
    Context mContext;
    private MapView mMapView;
    private BaiduMap mBaiduMap;
    private com.baidu.mapapi.map.MyLocationConfiguration.LocationMode mCurrentMode;
    private RoutingStorePlanAdapter adapter;
    private LocationClient mLocClient;
    /**
     * Static, so every instance shares the same login model and Login; each call to values
     * overwrites them.
     */
    private static LoginModel mLoginModel;
    private  static Login mLogin;
    private String mToken;
    /**
     * Endpoint for the plan list, appended to the shared base URL.
     */
    private String mXunDianPlanUrl = Config.URL + "app/ji_hua_fen_pei";
    ArrayList<RoutingStorePlanData> planList = new ArrayList<>();
    protected Dialog loadingDialog;
    /**
     * Static handle on the most recently started fetch thread; each call to getXunDianPlanInfo
     * replaces it.
     */
    public static Thread mThread;
    /**
     * Last response body; refresh clears it before a new request.
     */
    public String datas = null;
    public App ma;
    /**
     * Filled by every location callback and read once in initData, so the adapter gets whatever
     * coordinates were stored when the response arrived.
     */
    public LocationBaiDu mLocationBaiDu = new LocationBaiDu();
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only the first fix runs the MapStatus block; later fixes skip it.
     */
    boolean isFirstLoc = true;
    /**
     * Never reset once set, so every later successful fix calls DingWeiChengGong again.
     */
    public boolean mIsDingWeiChengGong = false;
    /**
     * Kept as a field so the confirmation's cancel listener can dismiss the dialog it belongs to.
     */
    AlertDialog alertDialog1;

    public interface RefreshListener {
        void onClick(View view);
    }

    /**
     * Leaves ma and mLocClient unset; getXunDianPlanInfo reads ma and the dialog's exit paths call
     * mLocClient.stop(), so showDialog needs the constructor that takes App.
     */
    public XunDianPlanDialog(Activity mActivity, Context mContext) {
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    public XunDianPlanDialog(Activity mActivity, Context mContext, App ma) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.ma = ma;
        // Replaces the listener made at field initialisation; this new instance is the one
        // registered with the location client.
        myListener = new MyLocationListenner();
        //定位调用
        BaiDuDingWeiDiaoYong();
    }

    public XunDianPlanDialog(Activity mActivity, Context mContext, RefreshListener listener) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.listener = listener;
    }


    /**
     * values must run before the request because it sets mToken, which goes into the Authorization
     * header.
     */
    public void showDialog() {
        loadingDialog = PublicMethodUtils.creatLoadDialog(mActivity, "加载中...");
        values();
        //获取巡店计划列表
        getXunDianPlanInfo();
    }

    @Override
    public void onClick(View view) {
        // Forwards to the RefreshListener, which only the third constructor sets.
        listener.onClick(view);
    }

    //获取当前系统时间
    public String getCurDate() {
        return new SimpleDateFormat("yyyy年MM月dd日").format(new Date());
    }

    /**
     * 获取登录信息
     */
    public void values() {
        // Loads the Login stored under id 1 and keeps only its token for this request.
        mLoginModel = LoginModel.get(mContext);
        mLogin = mLoginModel.getLogin(1);
        mToken = mLogin.getToken();
    }

    /**
     * 获取巡店计划
     */
    public void getXunDianPlanInfo() {
        showLodingDialog();
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50000, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        // The form carries a single field, gongsi_id, taken from the App passed in.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("gongsi_id", ma.getCompanyId());

        final Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + mToken)
                .url(mXunDianPlanUrl)
                .post(builder.build())
                .build();
        // execute() blocks, so the call runs off the UI thread and hands the body to mHandler with
        // what = 1.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    Response response = client.newCall(request).execute();
                    // The body is read into a string once; this string is the whole payload for
                    // the dialog and adapter.
                    mHandler.obtainMessage(1, response.body().string()).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On an IO failure no message is sent and no dialog appears; location is
                    // stopped here instead.
                    mLocClient.stop();
                }


            }
        });
        mThread.start();
    }

    /**
     * 初始化数据
     */
    private void initData(String s) {

        // Each response inflates a fresh layout and dialog, so a refresh swaps in a new dialog
        // rather than updating the old one.
        View view = View.inflate(mActivity, R.layout.dialog_check_detail, null);
        TextView tv = view.findViewById(R.id.id_tv_title);
        String curDatt = getCurDate();
        tv.setText(curDatt + "未巡查门店明细");
        ImageView idImgClose = view.findViewById(R.id.id_img_close);
        final Button idBtnActivate = view.findViewById(R.id.id_btn_notalter);
        ImageView iv_fresh = view.findViewById(R.id.id_iv_fresh);
        rv = view.findViewById(R.id.rv);
        // The dialog is shown before its window attributes are changed; the dim and background
        // settings below act on the shown window.
        final AlertDialog dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        dialog.show();
        // Touching outside does not close the dialog, and keylistener consumes back presses, so
        // only the buttons or a store pick dismiss it.
        dialog.setCancelable(false);
        //设置对话框背景为透明
        dialog.getWindow().setBackgroundDrawable(null);
        //修改不透明度（修改window属性）
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        //取值范围0~1
        attributes.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(attributes);
        //开启背景变暗
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setOnKeyListener(keylistener);

        //点击关闭按钮
        idImgClose.setOnClickListener(view1 -> {
            dialog.dismiss();
            mLocClient.stop();
        });
        //点击刷新
        iv_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing datas, starting a new request and dismissing this dialog leaves the
                // next response to build a replacement dialog.
                datas = null;
                getXunDianPlanInfo();
                dialog.dismiss();
            }
        });
        //点击不再提醒按钮
        idBtnActivate.setOnClickListener(view12 -> {
            // Asks for confirmation before suppressing reminders for the rest of today.
            AlertDialog.Builder dialog1 = new AlertDialog.Builder(mContext);
            dialog1.setMessage("确认当天不再提醒");
            dialog1.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The preference key is today's date as yyyy-MM-dd in file alterIsShow, so the
                    // false flag applies to this calendar day only; commit writes it
                    // synchronously.
                    String s = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    SharedPreferences sp = mContext.getSharedPreferences("alterIsShow", MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean(s, false);
                    editor.commit();
                    idBtnActivate.setEnabled(false);
                    idBtnActivate.setBackgroundResource(R.drawable.btn_bg_huise);
                    dialog.dismiss();
                    mLocClient.stop();
                }
            });
            dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    // Cancelling the confirmation closes only it and leaves the store list dialog
                    // open.
                    alertDialog1.dismiss();
                }
            });
            alertDialog1 = dialog1.create();
            alertDialog1.show();

        });
        // The loading dialog is dismissed only once the list dialog has been built.
        dismissLoadingDialog();
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new RoutingStorePlanAdapter(mActivity, mContext);
        // The adapter gets the raw response string plus the latest stored latitude and longitude,
        // which may still be defaults if no fix has arrived.
        adapter.setData(s, mLocationBaiDu.getLatitude(), mLocationBaiDu.getLontitude());
        adapter.setmOnClickSureListener(new RoutingStorePlanAdapter.OnClickPlanItemListener() {
            @Override
            public void onClick(RoutingStorePlanData data) {
                Intent intent = new Intent(mContext,
                        RoutingStoreManageNewActivity.class);
                // Both extras are slash-joined strings: "xundian" carries seven fields (brand,
                // type, store id, company, range, lat, lng) and "mendian" carries three (brand,
                // store number, name).
                intent.putExtra("xundian",data.men_dian_pin_pai + "/" + data.men_dian_lei_xing + "/" + data.men_dian_id + "/"
                        + data.gong_si_name + "/" + data.fan_wei + "/" + data.men_dian_lat + "/" + data.men_dian_lng);
                intent.putExtra("mendian",data.men_dian_pin_pai + "/" + data.men_dian_hao + "/" + data.men_dian_name);
                mContext.startActivity(intent);
                // Opening a store closes the list and ends location, as the other exit paths do.
                dialog.dismiss();
                mLocClient.stop();
            }
        });

        rv.setAdapter(adapter);

    }

    //Dialog按键监听
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back event of a press (repeat count 0) is consumed with a toast;
            // repeated events from a held key return false and are left to default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                PublicMethodUtils.showToast(mActivity, "请不要重复点击");
                return true;
            } else {
                return false;//默认返回 false
            }
        }

    };


    /**
     * 显示加载动画（当前不做任何操作）
     */
    public void showLodingDialog() {
        // Posts an empty runnable, so calling it has no visible effect.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 关闭Progress加载动画
     */
    public void dismissLoadingDialog() {
        // Dismissal is posted to the UI thread; any exception from dismiss is swallowed.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // loadingDialog is only created in showDialog, so it is null for instances
                    // that never called it.
                    if (loadingDialog != null && loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    //接口回调
    public interface OnSureClickListener {
        void onClick();
    }

    public void BaiDuDingWeiDiaoYong() {
        showLodingDialog();
        //定位图标
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        // Asks for address and location description, GPS, and coordinates in bd09ll, with caching
        // disabled so each callback is a fresh fix.
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true);
        option.setAddrType("all");
        option.setCoorType("bd09ll");
        // A 2000 ms scan span requests repeated fixes, but DingWeiChengGong stops the client after
        // the first successful one. Closing the list, an empty list or a failed request stops it
        // too, as onDestroy never runs for this object.
        option.setScanSpan(2000);
        option.disableCache(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 定位监听
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null callback is ignored and neither changes the stored coordinates nor stops the
            // client.
            if (location == null) {
                return;
            }

            // 构造定位数据
            MyLocationData locData = new MyLocationData
                    .Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            // 当前定位为第一次定位
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
            }

            // Coordinates are stored on every callback, including error types, before success is
            // judged.
            mLocationBaiDu.setLatitude(location.getLatitude());
            mLocationBaiDu.setLontitude(location.getLongitude());

            // GPS, network and offline fixes count as success; the error types leave the flag
            // unchanged, so scanning continues.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                mIsDingWeiChengGong = true;  //定位成功
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                mIsDingWeiChengGong = true;   //定位成功
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                mIsDingWeiChengGong = true;   //定位成功
            } else if (location.getLocType() == BDLocation.TypeServerError) {
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {

            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            }
            if (mIsDingWeiChengGong) {
                DingWeiChengGong();

            }

        }
    }

    /**
     * A Handler made with no arguments binds to the looper of the thread that builds this object,
     * so handleMessage and initData run there.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i("未巡店明细",msg.obj.toString());
                datas = msg.obj.toString();
                // 返回内容长度为2（空列表）时不弹出明细
                if(msg.obj.toString().length() != 2) {
                    initData(datas);
                }else {
                    dismissLoadingDialog();
                    mLocClient.stop();
                }
            }
        }
    };

    /**
     * Runs after each successful fix; stopping the client ends the 2000 ms repeat.
     */
    public void DingWeiChengGong() {
       dismissLoadingDialog();
        mLocClient.stop(); // 停止定位
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        mLocClient.stop();  // 退出时停止定位
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

}
