/*
 * Fetches a week's store-visit plan for the current company and position and shows it in a modal
 * dialog as a collapsible list of days and shops, opening the store-visit screen when a shop is
 * tapped. The object is built directly with a host Activity rather than launched. The constructor
 * that takes App starts Baidu location updates; the listener writes each fix into mLocationBaiDu
 * and stops the client once a GPS, network or offline fix arrives. showDialog then reads the login
 * token, posts the company id and the stored coordinates on a background thread, and hands the
 * reply to mHandler, which builds the dialog through initData. Closing the list, choosing a shop,
 * confirming the no-reminder button, an empty reply or a failed request each stop the location
 * client.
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
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.model.plan.submit.RoutingStorePlanData;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.RoutingStoreManageNewActivity;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.weekplan.DayBean;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.weekplan.DayNodeBinder;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.weekplan.ZhouJiHuaBean;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.weekplan.ZhouJiHuaNodeBinder;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;

public class XunDianPlanWeekDialog extends AppCompatActivity implements View.OnClickListener {
    Context mContext;
    private Activity mActivity;
    private TreeViewAdapter adapter;
    private RefreshListener listener;
    private String mToken;
    /**
     * Static, so the login model and record are shared by all instances and hold whatever the last
     * call to values() read.
     */
    private static Login mLogin;
    private static LoginModel mLoginModel;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    private LocationClient mLocClient;
    private RecyclerView rv;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Endpoint for the weekly plan; getXunDianPlanWeekInfo posts gongsi_id, lat and lon to it as
     * multipart form fields.
     */
    private String mXunDianPlanUrl = Config.URL + "app/zhou_ji_hua_fen_pei";
    ArrayList<RoutingStorePlanData> planList = new ArrayList<>();
    JSONArray zhouJiHuaArray = new JSONArray();
    /**
     * Raw body of the latest reply, set by mHandler and cleared by the refresh button before a new
     * request.
     */
    public String datas = null;
    /**
     * Every shop bean parsed by initData is appended here, and the list is handed to
     * ZhouJiHuaNodeBinder.
     */
    ArrayList<ZhouJiHuaBean> zjhbList = new ArrayList<>();
    public App ma;
    /**
     * Static reference to the thread of the most recent request; each call to
     * getXunDianPlanWeekInfo replaces it.
     */
    public static Thread mThread;
    /**
     * Latest coordinates from the location listener, read when the request form is built.
     */
    public LocationBaiDu mLocationBaiDu = new LocationBaiDu();
    public XunDianPlanWeekDialog.MyLocationListenner myListener = new XunDianPlanWeekDialog.MyLocationListenner();
    boolean isFirstLoc = true;
    /**
     * Set once a GPS, network or offline fix arrives and never reset, so every later fix also
     * calls DingWeiChengGong.
     */
    public boolean mIsDingWeiChengGong = false;

    public interface RefreshListener {
        void onClick(View v);
    }

    protected Dialog loadingDialog;
    /**
     * Attached to the list dialog: the first Back event (repeat count 0) is consumed and only
     * shows a toast, while repeats of a held key and all other keys return false and pass on.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {// 不可点击
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    PublicMethodUtils.showToast(mActivity, "请不要重复点击");
                    return true;
                } else {
                    return false;
                }
            }
            return false;
        }
    };
    /**
     * Built with the no-argument constructor, so it delivers on the looper of the thread that
     * constructs this object; message 1 carries the reply body from the request thread.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i("未巡店明细", msg.obj.toString());
                datas = msg.obj.toString();
                // A two-character body, such as the empty JSON array "[]", means there is no plan:
                // no dialog is built, the loading dialog is dismissed and location updates stop.
                if (!(msg.obj.toString().length() == 2)) {
                    initData(datas);
                } else {
                    dismissLoadingDialog();
                    mLocClient.stop();
                }
            }
        }
    };

    /**
     * Only this constructor sets listener, which onClick forwards to.
     */
    public XunDianPlanWeekDialog(Activity mActivity, Context mContext, RefreshListener listener) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.listener = listener;
    }

    public XunDianPlanWeekDialog(Activity mActivity, Context mContext) {
        this.mActivity = mActivity;
        this.mContext = mContext;
    }

    /**
     * Only this constructor sets ma, whose company id the request sends, and starts location
     * updates, so mLocClient exists for the stop calls elsewhere.
     */
    public XunDianPlanWeekDialog(Activity mActivity, Context mContext, App ma) {
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.ma = ma;
        myListener = new MyLocationListenner();
        BaiDuDingWeiDiaoYong();
    }

    /**
     * Order matters: values() must set mToken before getXunDianPlanWeekInfo builds the
     * Authorization header.
     */
    public void showDialog() {
        loadingDialog = PublicMethodUtils.creatLoadDialog(mActivity, "加载中...");
        values();
        getXunDianPlanWeekInfo();
    }

    @Override
    public void onClick(View v) {
        listener.onClick(v);
    }

    /**
     * Today's date in the yyyy年MM月dd日 pattern, using the default locale and time zone.
     */
    public String getCurDate() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        return sdf.format(d);
    }

    public void values() {
        // Reads login record 1 and keeps its token for the Bearer header.
        mLoginModel = LoginModel.get(mContext);
        mLogin = mLoginModel.getLogin(1);

        mToken = mLogin.getToken();
    }

    public void getXunDianPlanWeekInfo() {
        showLodingDialog();
        // The connect timeout is 50000 seconds, while writes and reads time out after 60 seconds.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(50000, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .build();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("gongsi_id", ma.getCompanyId());
        // The coordinates are whatever the listener last stored when this line runs; the request
        // does not wait for a fix.
        builder.addFormDataPart("lat", String.valueOf(mLocationBaiDu.getLatitude()));
        builder.addFormDataPart("lon", String.valueOf(mLocationBaiDu.getLontitude()));
        final Request request = new Request.Builder().addHeader("Authorization", "Bearer " + mToken).url(mXunDianPlanUrl).post(builder.build()).build();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    // The whole body is read as a string whatever the HTTP status and posted to
                    // mHandler as message 1, so initData runs on the handler's thread.
                    mHandler.obtainMessage(1, response.body().string()).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // On a network failure no message is sent, so no list appears; only the
                    // location updates are stopped.
                    mLocClient.stop();
                }
            }
        });
        mThread.start();
    }

    /**
     * Shows the list dialog first, then parses json into the tree; the expected shape is an array
     * of day objects, each with ri_qi and a ji_hua_info array of shops.
     */
    private void initData(String json) {
        View LayoutView = View.inflate(mActivity, R.layout.dialog_zhou_ji_hua_detail, null);
        ImageView img_close = (ImageView) LayoutView.findViewById(R.id.id_img_close);
        Button btn_notalter = (Button) LayoutView.findViewById(R.id.id_btn_notalter);
        ImageView iv_fresh = (ImageView) LayoutView.findViewById(R.id.id_iv_fresh);
        rv = (RecyclerView) LayoutView.findViewById(R.id.rv);
        final Dialog dialog = new AlertDialog.Builder(mActivity).setView(LayoutView).create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        dialog.show();
        // Together with keylistener this keeps Back from closing the dialog; it is drawn with no
        // background drawable and a 50% dim behind it.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setOnKeyListener(keylistener);
        img_close.setOnClickListener(V -> {
            dialog.dismiss();
            mLocClient.stop();
        });
        iv_fresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refresh starts a new request and closes this dialog; the reply then builds a
                // fresh dialog through mHandler.
                datas = null;
                getXunDianPlanWeekInfo();
                dialog.dismiss();
            }
        });
        btn_notalter.setOnClickListener(v -> {//确认当天不再提醒

            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage("确认当天不再提醒");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface di, int which) {
                    //存储
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    String date = simpleDateFormat.format(new Date());

                    // Stores false under today's date in yyyy-MM-dd form in the alterIsShow
                    // preferences; commit writes synchronously on this thread.
                    SharedPreferences share = mContext.getSharedPreferences("alterIsShow", MODE_PRIVATE);
                    SharedPreferences.Editor sharedata = share.edit();
                    sharedata.putBoolean(date, false);
                    sharedata.commit();
                    btn_notalter.setEnabled(false);
                    btn_notalter.setBackgroundResource(R.drawable.btn_bg_huise);

                    dialog.dismiss();
                    mLocClient.stop();
                }
            });
            // Cancelling the confirmation only closes it, and the list dialog stays open.
            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    alertDialog1.dismiss();
                }
            });
            alertDialog1 = builder.create();
            alertDialog1.show();
        });
        // The loading dialog closes as soon as the list dialog is shown, before the tree is
        // filled.
        dismissLoadingDialog();
        List<TreeNode> data = new ArrayList<>();
        try {
            JSONArray planInfo = new JSONArray(json);
            for (int i = 0; i < planInfo.length(); i++) {
                JSONObject planArray = planInfo.getJSONObject(i);

                // Replaced for each day; its length gives the day label.
                zhouJiHuaArray = planArray.getJSONArray("ji_hua_info");

                // The label is the shop count plus 家, so a day with three shops reads "3家".
                TreeNode<DayBean> dayNode = new TreeNode<>(new DayBean(planArray.getString("ri_qi"), zhouJiHuaArray.length() + "家"));
                data.add(dayNode);
                for (int j = 0; j < zhouJiHuaArray.length(); j++) {
                    JSONObject shopArray = zhouJiHuaArray.getJSONObject(j);
                    // juli is rounded to a whole number and kept as text, so 1234.6 becomes
                    // "1235"; a missing or mistyped key throws and ends parsing.
                    ZhouJiHuaBean bean = new ZhouJiHuaBean(shopArray.getString("mendian_pin_pai"),
                            shopArray.getString("mendian_hao"),
                            shopArray.getString("mendian_name"),
                            String.valueOf(Math.round(shopArray.getDouble("juli"))),
                            shopArray.getDouble("md_lat"),
                            shopArray.getDouble("md_lng"),
                            shopArray.getString("men_dian_id"),
                            shopArray.getString("mendian_lei_xing"),
                            shopArray.getString("fan_wei"),
                            shopArray.getString("gongsi_name"),
                            shopArray.getInt("is_complete"));
                    zjhbList.add(bean);
                    TreeNode<ZhouJiHuaBean> zjhNode = new TreeNode<>(bean);
                    dayNode.addChild(zjhNode);
                }
            }
        } catch (JSONException e) {
            // On a parse error the nodes added so far stay, so the list shows the days and shops
            // read before the bad entry.
            e.printStackTrace();
        }

        rv.setLayoutManager(new LinearLayoutManager(mContext));
        // DayNodeBinder draws the day rows and ZhouJiHuaNodeBinder draws the shop rows.
        adapter = new TreeViewAdapter(
                data,
                Arrays.asList(
                        new DayNodeBinder(),
                        new ZhouJiHuaNodeBinder(zjhbList)
                ));
        adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            @Override
            public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                // Day rows only rotate their arrow; shop rows open the store-visit screen, close
                // the list and stop location updates.
                if (!node.isLeaf()) {
                    //Update and toggle the node.
                    onToggle(!node.isExpand(), holder);
                } else {
                    ZhouJiHuaBean bean = (ZhouJiHuaBean) node.getContent();
                    Intent intent = new Intent(mContext, RoutingStoreManageNewActivity.class);
                    // Fields are joined with "/", so a shop at lat 31.2 and lng 121.4 ends the
                    // xundian value with "/31.2/121.4".
                    intent.putExtra("xundian", bean.men_dian_pin_pai + "/" + bean.men_dian_lei_xing + "/" + bean.men_dian_id + "/" + bean.gong_si_name + "/" + bean.fan_wei + "/" + bean.men_dian_lat + "/" + bean.men_dian_lng);
                    intent.putExtra("mendian", bean.men_dian_pin_pai + "/" + bean.men_dian_hao + "/" + bean.men_dian_name);
                    mContext.startActivity(intent);
                    dialog.dismiss();
                    mLocClient.stop();
                }
                return false;
            }

            @Override
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
                // Called only for non-leaf nodes, so the holder is a DayNodeBinder holder;
                // expanding turns the arrow by +90 degrees and collapsing by -90, relative to its
                // current angle.
                DayNodeBinder.ViewHolder dirViewHolder = (DayNodeBinder.ViewHolder) holder;
                final ImageView ivArrow = dirViewHolder.getIvArrow();
                int rotateDegree = isExpand ? 90 : -90;
                ivArrow.animate().rotationBy(rotateDegree).start();
            }
        });
        rv.setAdapter(adapter);
    }


    /**
     * Orders shop beans by ju_li through its own compareTo, smallest first.
     */
    public class KreeftenComparatorNL implements Comparator<ZhouJiHuaBean> {
        public int compare(ZhouJiHuaBean key1, ZhouJiHuaBean key2) {
            return key1.ju_li.compareTo(key2.ju_li);
        }
    }

    public void showLodingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Posts the dismissal through runOnUiThread and ignores any exception it throws; nothing
     * happens when no loading dialog exists or it is already hidden.
     */
    public void dismissLoadingDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (loadingDialog != null) {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Requests address and location description with every fix, in bd09ll coordinates, with GPS on
     * and cached fixes disabled.
     */
    public void BaiDuDingWeiDiaoYong() {
        showLodingDialog();
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;//设置定位模式
        mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true); //可选，设置是否使用gps，默认false
        option.setAddrType("all");
        option.setCoorType("bd09ll"); //可选，默认gcj02，设置返回的定位结果坐标系
        // The client reports a location every 2000 ms until DingWeiChengGong stops it, or closing
        // the list, an empty list or a failed request does, as onDestroy never runs for this
        // object.
        option.setScanSpan(2000);
        option.disableCache(true); //禁止启用缓存定位
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * Called from the listener after a usable fix; stopping the client ends the periodic updates.
     */
    public void DingWeiChengGong() {
        dismissLoadingDialog();
        mLocClient.stop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
// 退出时销毁定位
        mLocClient.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
//在activity执行onResume时执行mMapView. onResume ()，实现地图生命周期管理
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
//在activity执行onPause时执行mMapView. onPause ()，实现地图生命周期管理
        mMapView.onPause();
    }

    /**
     * Runs for each periodic fix and ignores null results.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null) {
                return;
            }
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
            }
            // These values feed the lat and lon form fields of the next request.
            mLocationBaiDu.setLatitude(location.getLatitude());
            mLocationBaiDu.setLontitude(location.getLongitude());

            // Any other location type, such as a failure code, leaves the flag as it was, and
            // updates continue while it is false.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                mIsDingWeiChengGong = true;
            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                mIsDingWeiChengGong = true;
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                mIsDingWeiChengGong = true;
            }
            if (mIsDingWeiChengGong) {
                DingWeiChengGong();
            }
        }
    }

    /**
     * Confirmation dialog of the no-reminder button, kept as a field so that its cancel listener
     * can dismiss it.
     */
    AlertDialog alertDialog1;

    public interface OnSureClickListener {
        void onClick();
    }
}
