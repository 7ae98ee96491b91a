/*
 * Lets the user pick a store by brand, type and name and gets the device position from the Baidu
 * location SDK. It then opens RoutingStoreStartNewActivity with the filled LocationBaiDu and a
 * picture name. initData starts locating and registers an exit receiver. MyLocationListenner
 * copies each location result into mLocationBaiDu. On a GPS, network or offline result it sets
 * mIsDingWeiChengGong and calls DingWeiChengGong, which stops the client. The start button needs
 * network, a successful location and a chosen store. It then checks a cached "routing_store_news"
 * record to decide whether to start at once or first ask about the unsubmitted cached visit.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.visit.CompanyDoorNumAdapter;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewById;
import com.bignerdranch.android.xundianplus.model.visit.CommonJsonStr;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.CommonSelectDialog;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.CommonMethods;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Response;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @描述 巡店管理  百度地图业务  启动巡店的地址是  RoutingStoreStartNewActivity
 */

public class RoutingStoreManageActivity extends BaseActivity {
    /**
     * Shows the address and location description once DingWeiChengGong runs.
     */
    @BindView(R.id.xun_dian_addr_button)
    Button xun_dian_addr_button;

    /**
     * The brand and type button texts also serve as filters: queryStoreName reads them and treats
     * the placeholder strings as "no filter".
     */
    @BindView(R.id.btn_store_brand)
    Button btn_store_brand;
    @BindView(R.id.btn_store_name)
    Button btn_store_name;
    @BindView(R.id.btn_store_type)
    Button btn_store_type;

    /**
     * The two item labels of the unsubmitted-visit dialog, rebuilt on each call to WeiTiJiaoChuLi.
     */
    public String[] tishiS;
    /**
     * Set to true by the listener on a GPS, network or offline result and reset by the relocate
     * button. The start button refuses to proceed while it is false.
     */
    public boolean mIsDingWeiChengGong = false;
    private BaiduMap mBaiduMap;
    private MapView mMapView;
    /**
     * Created in onCreate and filled from two sides: the listener writes time, coordinates, radius
     * and address, and setStoreData writes the store fields. It is passed as an extra to the next
     * screen and may be replaced wholesale by the cached copy in WeiTiJiaoChuLi.
     */
    private LocationBaiDu mLocationBaiDu;
    private LocationClient mLocClient;
    private MyLocationConfiguration.LocationMode mCurrentMode;
    /**
     * Registered with every new LocationClient; the relocate button swaps in a fresh instance
     * before restarting.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only the first result after each (re)start moves the map camera, so later results do not
     * keep recentring it.
     */
    boolean isFirstLoc = true; // 是否首次定位
    /**
     * Registered in initData and unregistered in onDestroy; the two calls must stay paired.
     */
    private ManageReceiver mReceiver;//广播
    private ArrayList<CommonJsonStr> commonJsonStrs = new ArrayList<>();
    /**
     * Cleared at the start of each type query, filled on the OkHttp callback thread, then shown on
     * the UI thread.
     */
    private ArrayList<CommonJsonStr> storeTypes = new ArrayList<>();
    /**
     * Null until a store is picked in the name dialog, and set back to null by that dialog's clear
     * action. The start button requires it to be non-null.
     */
    private DoorStoreNews currentDoorStoreNews = null;
    /**
     * Kept in a field so the dialog's own item listener can dismiss it.
     */
    private AlertDialog alertDialog1;// 上次巡店未提交处理对话框


    /**
     * Built in setStoreData as brand-number-name; for example brand "A", number "001", name "East"
     * gives "A-001-East".
     */
    private String sendPicName;//获取照片需要的当前门店的名称


    @BindView(R.id.tv_title)
    TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Created before super.onCreate, and the Baidu SDK is initialised there too. Both are
        // therefore ready before the base class goes on to build the screen, which holds the
        // MapView.
        mLocationBaiDu = new LocationBaiDu();
        SDKInitializer.initialize(getApplicationContext());
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getContentView() {
        // The layout must contain bmapView and every view id bound or clicked in this class.
        return R.layout.activity_routing_store_manage;
    }


    @Override
    public void initView() {
        
    }

    @Override
    public void initData() {
        tv_title.setText("巡店管理");
        // Starts locating as soon as data setup begins; the loading dialog stays up until a usable
        // location result arrives.
        BaiDuDingWeiDiaoYong();
        registerBroadcast();
    }

    @Override
    public void initEvents() {
    }

    @OnClick({R.id.image_fan_nei_button, R.id.kai_shi_xun_dian_button, R.id.ri_chang_ding_wei, R.id.btn_store_brand, R.id.btn_store_name, R.id.btn_store_type})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.image_fan_nei_button:
                onBackPressed();
                break;

            case R.id.btn_store_brand:
                queryStoreBrand();
                break;

            case R.id.btn_store_type:
                queryStoreType();
                break;

            case R.id.btn_store_name:
                queryStoreName();
                break;

            case R.id.kai_shi_xun_dian_button:
                // Checked in order: network, then location success, then store choice. Each
                // failure shows a toast and stops.
                if (!PublicMethodUtils.isNetworkConnected(mActivity)) {
                    showToast("网络状态不好,稍后请重试");
                    return;
                }
                if (mIsDingWeiChengGong) {//定位成功
                    if (currentDoorStoreNews == null) {
                        showToast("请选择门店");
                        return;
                    }
                    // Must run before the cache comparison below, because the comparison reads the
                    // store id that this call copies into mLocationBaiDu.
                    setStoreData();

                    // An empty cache value means there is no pending visit; choosing "no" in
                    // WeiTiJiaoChuLi writes exactly that empty value.
                    String routingStoreNewsById = CacheUtils.readCache(mActivity, "routing_store_news");
                    if (TextUtils.isEmpty(routingStoreNewsById)) {//缓存没有记录
                        startRouting();

                    } else {
                        RoutingStoreNewById mRoutingStoreNewById = gson.fromJson(routingStoreNewsById, new TypeToken<RoutingStoreNewById>() {
                        }.getType());
                        MyAppLoggerUtils.syso("缓存到巡店信息是" + gson.toJson(mRoutingStoreNewById.mCacheLocationBaiDu));
                        // When the cached visit belongs to the store now selected, routing starts
                        // directly with the current data and the dialog is skipped.
                        if (mLocationBaiDu.getMenDianId() == mRoutingStoreNewById.mCacheLocationBaiDu.getMenDianId()) {//缓存的门店和当前门店是同一个门店
                            startRouting();
                        } else {
                            //弹出未提交数据处理
                            WeiTiJiaoChuLi(mRoutingStoreNewById);
                            return;
                        }
                    }


                } else {
                    showToast("定位失败，请点击右上角位置按钮，或返回重新进来定位");
                }
                break;
            case R.id.ri_chang_ding_wei:
                showToast("定位成功");
                // Relocate: a new listener, isFirstLoc reset and the success flag cleared. The
                // next good result recentres the map and must set the flag again before starting
                // is allowed.
                myListener = new MyLocationListenner();
                isFirstLoc = true;
                mIsDingWeiChengGong = false;
                BaiDuDingWeiDiaoYong();

                break;
            default:
                break;
        }

    }

    /**
     * 设置巡店门店的数据
     */
    private void setStoreData() {
        // Copies the chosen store into mLocationBaiDu, overwriting whatever store data an earlier
        // selection left there.
        mLocationBaiDu.setBianHao(currentDoorStoreNews.men_dian_hao);
        mLocationBaiDu.setMenDianId(currentDoorStoreNews.id);
        mLocationBaiDu.setMenDianMingCheng(currentDoorStoreNews.name);
        mLocationBaiDu.setMenDianPingPai(currentDoorStoreNews.men_dian_ping_pai);
        mLocationBaiDu.setFanWei(currentDoorStoreNews.fan_wei);
        // A missing latitude (null, empty, or the literal text "null") becomes 0.0. Otherwise
        // Double.valueOf parses it and throws NumberFormatException on non-numeric text.
        if ("null".equals(currentDoorStoreNews.md_lat) || "".equals(currentDoorStoreNews.md_lat) || TextUtils.isEmpty(currentDoorStoreNews.md_lat) || currentDoorStoreNews.md_lat == null) {
            mLocationBaiDu.setMenDianLat(0.0);
        } else {
            mLocationBaiDu.setMenDianLat(Double.valueOf(currentDoorStoreNews.md_lat));
        }
        // Same rule for longitude: for example md_lng "null" gives 0.0 and "121.47" gives 121.47.
        if ("null".equals(currentDoorStoreNews.md_lng) || "".equals(currentDoorStoreNews.md_lng) || TextUtils.isEmpty(currentDoorStoreNews.md_lng) || currentDoorStoreNews.md_lng == null) {
            mLocationBaiDu.setMenDianLng(0.0);
        } else {
            mLocationBaiDu.setMenDianLng(Double.valueOf(currentDoorStoreNews.md_lng));
        }
        sendPicName = mLocationBaiDu.getMenDianPingPai() + "-" + mLocationBaiDu.getBianHao() + "-" + mLocationBaiDu.getMenDianMingCheng();
    }

    /**
     * 跳转到巡店详情页面
     */
    private void startRouting() {
        // Passes the current mLocationBaiDu and sendPicName under the two extra keys defined by
        // RoutingStoreStartNewActivity.
        startActivity(new Intent(mActivity, RoutingStoreStartNewActivity.class).putExtra(RoutingStoreStartNewActivity.ROUTINGSTORENEWS, mLocationBaiDu).putExtra(RoutingStoreStartNewActivity.PICTURENAME, sendPicName));
    }

    /**
     * 查询门店品牌并且弹出让其选择
     */
    public void queryStoreBrand() {
        // The request runs on the io scheduler and the result is handled on the main thread, so
        // the dialog can be shown directly in onNext.
        mRemoteService.queryCompanyBrand(ma.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<List<CommonJsonStr>>(mActivity) {
                    @Override
                    public void onNext(List<CommonJsonStr> commonJsonStr) {
                        // The list is serialised to JSON and parsed back into an ArrayList before
                        // it is passed to the brand dialog together with the brand button and its
                        // placeholder text.
                        String s = gson.toJson(commonJsonStr);
                        MyAppLoggerUtils.syso("QueryCompanyBrand查询" + s);
                        if (!TextUtils.isEmpty(s)) {
                            commonJsonStrs = gson.fromJson(s, new TypeToken<ArrayList<CommonJsonStr>>() {
                            }.getType());
                            CommonMethods.showCBrandsDialog(mActivity, commonJsonStrs, btn_store_brand, getResources().getString(R.string.select_store_brand));
                        } else {
                            showToast("没有门店品牌");
                        }

                    }


                });

    }

    /**
     * 获取门店类型
     */
    private void queryStoreType() {
        // Replaced on every call so repeated taps do not append duplicates to an older list.
        storeTypes = new ArrayList<>();
        showLodingDialog();
        // Posts the "ChaXunMenDianLeiXing" action with the user token and an empty form body; the
        // callbacks run on an OkHttp background thread.
        mMyHttpForStr.postData("ChaXunMenDianLeiXing", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("网络错误");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The body is read only once; response.body().string() consumes the stream.
                dismissLoadingDialog();
                String resultCallbackData = response.body().string();
                MyAppLoggerUtils.syso("请求到的类型是》》" + resultCallbackData);
                if (!TextUtils.isEmpty(resultCallbackData)) {
                    try {
                        // Expects a nested array whose first element is itself an array of type
                        // names. For example [["A","B"]] yields two types, while [] or [[]] shows
                        // the empty toast. Later outer elements are ignored.
                        JSONArray mArray = new JSONArray(resultCallbackData);
                        if (mArray.length() > 0) {
                            JSONArray aray1 = new JSONArray(mArray.get(0).toString());
                            if (aray1.length() > 0) {
                                for (int i = 0; i < aray1.length(); i++) {
                                    // Each element is turned into text by string concatenation, so
                                    // numbers are accepted too; empty entries are skipped.
                                    String s = "" + aray1.get(i);
                                    if (!TextUtils.isEmpty(s)) {
                                        storeTypes.add(new CommonJsonStr(s));
                                    }
                                }
                                // The dialog touches views, so it is posted back to the UI thread
                                // from the network callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonMethods.showCBrandsDialog(mActivity, storeTypes, btn_store_type, getResources().getString(R.string.select_store_type));
                                    }
                                });
                            } else {
                                showToast("没有门店类型");
                            }
                        } else {
                            showToast("没有门店类型");
                        }
                    } catch (Exception e) {
                    }
                } else {
                    showToast("没有门店类型");
                }


            }
        }, ma.getToken(), new FormBody.Builder().build());


    }

    /**
     * 查询门店名称并且弹出让其选择
     */
    public void queryStoreName() {

        // The placeholder text is replaced by "" so the server query gets no brand filter; the
        // same applies to the type below.
        String brand = btn_store_brand.getText().toString();
        if (getResources().getString(R.string.select_store_brand).equals(brand)) {
            brand = "";
        }

        String storeType = btn_store_type.getText().toString();
        if (getResources().getString(R.string.select_store_type).equals(storeType)) {
            storeType = "";
        }


        mRemoteService.getDoorStorNewsWityType(ma.getToken(), brand, "1", storeType)

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ArrayList<DoorStoreNews>>(mActivity) {
                    @Override
                    public void onNext(ArrayList<DoorStoreNews> mDoorStoreNews) {
                        super.onNext(mDoorStoreNews);
                        // A null or empty result shows a toast instead of an empty dialog.
                        if (mDoorStoreNews == null || mDoorStoreNews.size() <= 0) {
                            showToast("没有门店信息,请选择其他门店类型");
                        } else {
                            showStoreNewsDialog(mDoorStoreNews);
                        }
                    }
                });
    }

    /**
     * 模糊搜索编号名称的dialog
     *
     * @param mDoorStoreNews
     */
    private void showStoreNewsDialog(final ArrayList<DoorStoreNews> mDoorStoreNews) {
        // The adapter and the search dialog share btn_store_name; the three listeners below handle
        // picking, filtering and clearing.
        final CompanyDoorNumAdapter companyDoorNumAdapter = new CompanyDoorNumAdapter(mDoorStoreNews, mActivity);
        final CommonSelectDialog mCommonSelectDialog = new CommonSelectDialog(mActivity, companyDoorNumAdapter, getResources().getString(R.string.search_store_brand_num_name), btn_store_name);
        companyDoorNumAdapter.setmOnItemClickListener(new CompanyDoorNumAdapter.OnItemClickListener() {
            @Override
            public void onClick(DoorStoreNews item) {
                // Picking an item sets both the button text and currentDoorStoreNews, then closes
                // the dialog even if setting them threw.
                try {
                    btn_store_name.setText(item.name);
                    currentDoorStoreNews = item;
                } catch (Exception e) {
                    MyAppLoggerUtils.syso("异常信息是》》》" + e);
                }

                mCommonSelectDialog.getDialog().dismiss();

            }
        });
        mCommonSelectDialog.setmOnETChangeListener(new CommonSelectDialog.OnETChangeListener() {
            @Override
            public void onChanged(CharSequence content) {
                // Each keystroke rebuilds a filtered list from the untouched original. It matches
                // the upper-cased query against name + brand + store number joined together. For
                // example, typing "ab1" searches for "AB1".
                ArrayList<DoorStoreNews> dollDaiFuKuanList = new ArrayList<>();
                String editTextString = content.toString();
                for (DoorStoreNews childrenBean : mDoorStoreNews) {
                    String names = childrenBean.name + childrenBean.men_dian_ping_pai + childrenBean.men_dian_hao;
                    if (!TextUtils.isEmpty(editTextString) && names.contains(editTextString.toUpperCase())) {
                        dollDaiFuKuanList.add(childrenBean);
                    }
                }
                // An empty query restores the full original list instead of the empty filtered
                // one.
                if (TextUtils.isEmpty(editTextString)) {
                    companyDoorNumAdapter.setData(mDoorStoreNews);
                } else {
                    companyDoorNumAdapter.setData(dollDaiFuKuanList);
                }

            }
        });
        mCommonSelectDialog.setmOnSelectNullListener(new CommonSelectDialog.OnSelectNullListener() {
            @Override
            public void onclick() {
                // The clear action restores the placeholder text and drops the selection, so the
                // start button will ask for a store again.
                btn_store_name.setText(getResources().getString(R.string.select_store_name));
                currentDoorStoreNews = null;
            }
        });

    }

    //上次巡店未提交 处理
    public void WeiTiJiaoChuLi(final RoutingStoreNewById mRoutingStoreNewById) {
        // Item 0 continues the cached store, named in its label; item 1 discards the cache.
        tishiS = new String[2];
        String tiShi = "继续巡 " + mRoutingStoreNewById.mCacheLocationBaiDu.getMenDianMingCheng();
        tishiS[0] = tiShi;
        tishiS[1] = "否";

        AlertDialog.Builder alertBuilder1 = new AlertDialog.Builder(mActivity);
        alertBuilder1.setItems(tishiS, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The whole cached object replaces mLocationBaiDu, so the next screen receives
                    // the cached record's data rather than the current selection and location
                    // result. sendPicName keeps the value from the current selection.
                    mLocationBaiDu = mRoutingStoreNewById.mCacheLocationBaiDu;
                    btn_store_name.setText(mLocationBaiDu.getMenDianMingCheng());
                    startRouting();
                } else if (which == 1) {
                    // Writing an empty value clears the pending record, so the next start check
                    // treats the cache as empty. Routing then starts with the current store.
                    CacheUtils.saveCache(mActivity, "routing_store_news", "");
                    startRouting();
                }

                // Dismissed through the field, which create assigns before show, so it is set by
                // the time an item can be clicked.
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = alertBuilder1.create();
        alertDialog1.show();
    }


    /**
     * 百度地图调用定位
     */
    public void BaiDuDingWeiDiaoYong() {
        // The loading dialog shown here is dismissed by the listener on the first usable location
        // result.
        showLodingDialog();
        // Looks up the MapView again on every call, so relocating reuses the same view and map.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);


        // 定位初始化
        if (mLocClient != null) {
            // The client from an earlier call is stopped before being replaced by a new one bound
            // to the current myListener.
            mLocClient.stop();
        }
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(myListener);
        LocationClientOption option = new LocationClientOption();
        option.setIsNeedAddress(true);
        option.setIsNeedLocationDescribe(true);
        option.setOpenGps(true); // 是否打开GPS
        option.setAddrType("all");

        // bd09ll gives Baidu latitude/longitude, the system the map view uses. The 2000 ms scan
        // span repeats results every two seconds until DingWeiChengGong stops the client.
        option.setCoorType("bd09ll");
        option.setScanSpan(2000);
        option.disableCache(true);
        mLocClient.setLocOption(option);

        mLocClient.start();
    }


    /**
     * 百度定位成功之后
     */
    public void DingWeiChengGong() {
        // Uses mLocClient, so it is only valid after BaiDuDingWeiDiaoYong has created the client.
        // Stopping here ends the two-second updates after the first usable result.
        dismissLoadingDialog();
        xun_dian_addr_button.setText("当前地址 : " + mLocationBaiDu.getAddr() + "\n" + "详细地址 : " + mLocationBaiDu.getLocationDescribe());
        mLocClient.stop();

    }




    /**
     * 百度地图
     */

    @Override
    public void onDestroy() {
        // Stops locating, turns off the location layer and destroys the map view. mMapView is then
        // set to null so late listener calls return early. The receiver is unregistered to match
        // registerBroadcast.
        super.onDestroy();
        // 退出时销毁定位
        mLocClient.stop();
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;
        unregisterReceiver(mReceiver);
        mReceiver = null;

    }

    @Override
    public void onResume() {
        // Forwards the resume to the MapView, as the Baidu SDK requires its lifecycle to follow
        // the activity.
        super.onResume();
        // MapView的生命周期与Activity同步，当activity恢复时必须调用。
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the MapView in step with the activity.
        mMapView.onPause();
    }


    // 百度的类
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Returns early after onDestroy has cleared mMapView, or when the SDK delivers no
            // location.
            if (location == null || mMapView == null)
                return;
            // Draws the blue location dot with the reported accuracy radius; the direction is
            // fixed at 100 degrees.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // The first result after a (re)start animates the camera to the position at zoom level
            // 18.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(ll).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
            // Time, latitude, longitude and radius are copied into mLocationBaiDu for every
            // result, including failed location types.
            mLocationBaiDu.setDingQeiTime(location.getTime());
            sb.append(location.getTime());
            sb.append("\nerror code : ");
            sb.append(location.getLocType());
            sb.append("\nlatitude : ");
            mLocationBaiDu.setLatitude(location.getLatitude());
            sb.append(location.getLatitude());
            sb.append("\nlontitude : ");
            mLocationBaiDu.setLontitude(location.getLongitude());
            sb.append(location.getLongitude());
            sb.append("\nradius : ");
            mLocationBaiDu.setRadius(location.getRadius());
            sb.append(location.getRadius());

            // Only GPS, network and offline types count as success. Error types leave the flag as
            // it was, so the client keeps scanning every two seconds.
            if (location.getLocType() == BDLocation.TypeGpsLocation) {
                mIsDingWeiChengGong = true;
                dismissLoadingDialog();
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());
                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());
                sb.append("\nheight : ");
                sb.append(location.getAltitude());
                sb.append("\ndirection : ");
                sb.append(location.getDirection());
                sb.append("\naddr : ");
                // The address is stored only for GPS and network results; an offline result keeps
                // whatever address was there before.
                mLocationBaiDu.setAddr(location.getAddrStr());
                sb.append(location.getAddrStr());
                sb.append("\ndescribe : ");
                mLocationBaiDu.setDescribe("gps定位成功");
                Log.i("巡店", "gps定位成功");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation) {
                mIsDingWeiChengGong = true;
                dismissLoadingDialog();
                sb.append("\naddr : ");
                mLocationBaiDu.setAddr(location.getAddrStr());
                sb.append(location.getAddrStr());
                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());
                sb.append("\ndescribe : ");
                mLocationBaiDu.setDescribe("网络定位成功");
                Log.i("巡店", "网络定位成功");
                sb.append("网络定位成功");

            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                mIsDingWeiChengGong = true;
                dismissLoadingDialog();
                sb.append("\ndescribe : ");
                mLocationBaiDu.setDescribe("离线定位成功，离线定位结果也是有效的");
                sb.append("离线定位成功，离线定位结果也是有效的");

            } else if (location.getLocType() == BDLocation.TypeServerError) {
                sb.append("\ndescribe : ");
                sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                sb.append("\ndescribe : ");
                sb.append("网络不同导致定位失败，请检查网络是否通畅");
            } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
                sb.append("\ndescribe : ");
                sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
            }

            sb.append("\nlocationdescribe : ");
            // The location description is stored for every result type and is shown by
            // DingWeiChengGong.
            mLocationBaiDu.setLocationDescribe(location.getLocationDescribe());
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for (Poi p : list) {
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }
            // The flag also stays true from an earlier success until the relocate button clears
            // it.
            if (mIsDingWeiChengGong) {
                DingWeiChengGong();
            }

        }

    }

    /**
     * 巡店管理广播
     */
    class ManageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any "exit_activity" broadcast received while registered closes this screen.
            if (intent.getAction().equals("exit_activity")) {
                RoutingStoreManageActivity.this.finish();
            }
        }
    }

    /**
     * Registered at runtime, so the receiver only works between initData and onDestroy.
     */
    private void registerBroadcast() {
        mReceiver = new ManageReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("exit_activity");
        registerReceiver(mReceiver, mFilter);
    }

}
