/*
 * Lets the user pick a store by brand, type and name, shows the live device position on a Baidu
 * map, and then opens either the inspection screen or the store-visit screen for that store.
 * Initial choices come from two slash-separated intent extras; later choices come from server
 * lookups for brands, types and stores. Each location fix updates the shared LocationBaiDu object,
 * and setStoreData copies the chosen store into that same object before it is passed to the next
 * screen. Before starting, a cached unfinished visit is checked so the user can resume it or drop
 * it. The activity closes itself when an "exit_activity" broadcast arrives.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.visit.CompanyDoorNumAdapter;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewById;
import com.bignerdranch.android.xundianplus.model.visit.CommonJsonStr;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.sign.BasePositionActivity;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.CommonSelectDialog;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.ShiJianZhuiZongDialog;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.ZhuiZongJiLuDialog;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.CommonMethods;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Response;

import org.json.JSONArray;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen setup is split across the base-class hooks: initData parses the extras and registers the
 * receiver, getLocation receives fixes, and getContentView supplies the layout.
 */
public class RoutingStoreManageNewActivity extends BasePositionActivity {
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.btn_store_brand)
    Button btn_store_brand;
    @BindView(R.id.btn_store_type)
    Button btn_store_type;
    @BindView(R.id.btn_store_name)
    Button btn_store_name;
    @BindView(R.id.xun_dian_addr_button)
    Button xun_dian_addr_button;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private ManageReceiver mReceiver;
    Context mContext;
    protected MarkerOptions marker;
    App ma;

    /**
     * Raw intent extras and the brand, type and store name parsed from them; they stay empty
     * strings if the extras are missing or malformed.
     */
    String xundianxinxi = "", mendianxinxi = "", mendianpinpai = "", mendianleixing = "", mendianming = "";
    private AlertDialog alertDialog1;
    /**
     * Labels for the two-item resume dialog built in WeiTiJiaoChuLi.
     */
    public String[] tishiS;
    ShiJianZhuiZongDialog sjzzDialog = null;
    ZhuiZongJiLuDialog zzjlDialog = null;
    /**
     * Holds both the latest fix and the chosen store's details, and is the single object handed to
     * the next screen. The resume dialog can replace it with a cached instance.
     */
    private LocationBaiDu mLocationBaiDu;
    /**
     * Brand list from the last brand query; onNext's parameter has the same name, so it is written
     * through the outer-class qualifier.
     */
    private ArrayList<CommonJsonStr> commonJsonStrs = new ArrayList<>();
    private ArrayList<CommonJsonStr> storeTypes = new ArrayList<>();

    @Override
    public void initView() {
    }

    /**
     * The chosen store, or null when none is chosen; the start button refuses to continue while it
     * is null.
     */
    private DoorStoreNews currentDoorStoreNews = null;

    @Override
    public void initData() {
        // Created before any fix arrives, so getLocation and setStoreData always have an object to
        // write into.
        mLocationBaiDu = new LocationBaiDu();
        tv_title.setText("巡店管理");
        LogUtils.printD("巡店管理");
        registerBroadcast();
        mContext = this;

        ma = (App) getApplicationContext();

        try {
            xundianxinxi = getIntent().getStringExtra("xundian");
            mendianxinxi = getIntent().getStringExtra("mendian");
            // Example: xundian "B/T/12/Co/500/31.2/121.4" and mendian "B/007/Shop" give brand B,
            // type T, id 12, range "500", name button "B-007-Shop". A missing extra, too few parts
            // or a non-numeric id throws into the empty catch, and the store field then stays
            // null.
            if (!"".equals(xundianxinxi) && !"".equals(mendianxinxi)) {
                String[] xd = xundianxinxi.split("/");
                String[] md = mendianxinxi.split("/");
                mendianpinpai = xd[0];
                mendianleixing = xd[1];
                mendianming = md[2];

                btn_store_brand.setText(mendianpinpai);
                btn_store_type.setText(mendianleixing);
                btn_store_name.setText(md[0] + "-" + md[1] + "-" + md[2]);

                // This local shadows the field, and the field is assigned only after every part
                // has parsed, so a partly parsed store is never kept.
                DoorStoreNews currentDoorStoreNews = new DoorStoreNews();
                currentDoorStoreNews.men_dian_ping_pai = mendianpinpai;
                currentDoorStoreNews.men_dian_hao = md[1];
                currentDoorStoreNews.name = md[2];
                currentDoorStoreNews.id = Integer.parseInt(xd[2]);
                currentDoorStoreNews.gong_si_ming_cheng = xd[3];
                currentDoorStoreNews.fan_wei = xd[4];
                currentDoorStoreNews.md_lat = xd[5];
                currentDoorStoreNews.md_lng = xd[6];

                this.currentDoorStoreNews = currentDoorStoreNews;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void getLocation(BDLocation location) {
        // The start button compares against this exact waiting text, so changing it here also
        // needs the check in onClick changed.
        if (TextUtils.isEmpty(location.getAddrStr())) {
            xun_dian_addr_button.setText("正在定位，请稍等～");
        } else {
            xun_dian_addr_button.setText("当前地址 : " + location.getAddrStr() +
                    "\n" + "详细地址 : " + location.getLocationDescribe());
        }
        LatLng position = new LatLng(location.getLatitude(), location.getLongitude());
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(position).zoom(20.0f);
        BaiduMap baiduMap = bmapView.getMap();

        // Removes the previous marker so only the newest position is drawn.
        baiduMap.clear();
        // The marker is null only before the first fix, so the camera jumps to zoom 20 once; later
        // fixes move the marker but leave the user's pan and zoom alone.
        if (marker == null) {
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        marker = new MarkerOptions();
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.ding_wei_lan_se);
        marker.icon(bitmap).position(position).draggable(true);
        baiduMap.addOverlay(marker);

        // Only the coordinates and address are refreshed here; the store fields are filled
        // separately by setStoreData when the visit starts.
        mLocationBaiDu.setLatitude(location.getLatitude());
        mLocationBaiDu.setLontitude(location.getLongitude());
        mLocationBaiDu.setAddr(location.getAddrStr());
        mLocationBaiDu.setLocationDescribe(location.getLocationDescribe());
    }

    @Override
    public void initEvents() {
    }

    @OnClick({R.id.image_fan_nei_button, R.id.kai_shi_xun_dian_button, R.id.ri_chang_ding_wei, R.id.btn_store_brand, R.id.btn_store_type, R.id.btn_store_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_store_brand:
                queryStoreBrand();
                break;
            case R.id.btn_store_type:
                queryStoreType();
                break;
            case R.id.btn_store_name:
                queryStoreName();
                break;
            case R.id.image_fan_nei_button:
                onBackPressed();
                break;
            // Checks run in order: network, then a finished fix, then a chosen store. setStoreData
            // runs before the cache is read because the store-id comparison below uses the id it
            // copies.
            case R.id.kai_shi_xun_dian_button:
                if (!PublicMethodUtils.isNetworkConnected(mActivity)) {
                    showToast("网络状态不好,稍后请重试");
                    break;
                }
                if (mLocationBaiDu != null && !"正在定位，请稍等～".equals(xun_dian_addr_button.getText().toString())) {
                    if (currentDoorStoreNews == null) {
                        showToast("请选择门店");
                        break;
                    }
                    setStoreData();


                    final String json = CacheUtils.readCache(mActivity, "routing_store_news");
                    final RoutingStoreNewById mRoutingStoreNewById;


                    // A cached unfinished visit exists. Its first parameter's inspection type
                    // picks the inspection screen for the two listed types and the visit screen
                    // for any other type.
                    if (!TextUtils.isEmpty(json) && !"null".equals(json)) {
                        mRoutingStoreNewById = gson.fromJson(json, new TypeToken<RoutingStoreNewById>() {
                        }.getType());

                        final String jian_cha_lei_xing = mRoutingStoreNewById.can_shu.get(0).jian_cha_lei_xing;
                        if ("日常检查".equals(jian_cha_lei_xing) || "安全检查".equals(jian_cha_lei_xing)) {
                            if (mRoutingStoreNewById != null && mRoutingStoreNewById.mCacheLocationBaiDu != null) {
                                // Same store as the cached visit: it resumes directly. A different
                                // store asks the user through WeiTiJiaoChuLi.
                                if (mLocationBaiDu.getMenDianId() == mRoutingStoreNewById.mCacheLocationBaiDu.getMenDianId()) {
                                    startRoutingExamine();
                                } else {
                                    WeiTiJiaoChuLi(mRoutingStoreNewById);

                                }
                            } else {
                                // A cache without a saved location cannot be resumed, so it is
                                // wiped before starting fresh.
                                clearData();
                                startRoutingExamine();
                            }

                        } else {
                            if (mRoutingStoreNewById != null && mRoutingStoreNewById.mCacheLocationBaiDu != null) {
                                if (mLocationBaiDu.getMenDianId() == mRoutingStoreNewById.mCacheLocationBaiDu.getMenDianId()) {
                                    startRouting();
                                } else {
                                    WeiTiJiaoChuLi(mRoutingStoreNewById);

                                }
                            } else {
                                clearData();
                                startRouting();
                            }

                        }


                    } else {

                        // With no cache, the company name decides the screen. Only an 18-character
                        // name with the given 14-character prefix, or exactly the 4-character name
                        // shown, opens the inspection screen; every other name opens the visit
                        // screen.
                        if ((currentDoorStoreNews.gong_si_ming_cheng.length() == 18 && "示例星辰甲乙丙丁商贸集团总店".equals(currentDoorStoreNews.gong_si_ming_cheng.substring(0, 14))) ||
                                (currentDoorStoreNews.gong_si_ming_cheng.length() == 4 && "演示公司".equals(currentDoorStoreNews.gong_si_ming_cheng.substring(0, 4)))) {
                            startRoutingExamine();

                        } else {
                            startRouting();

                        }

                    }


                } else {
                    showToast("正在定位，请稍等～");
                }
                break;
            case R.id.ri_chang_ding_wei:
                showToast("正在重新定位");
                // Restarts the base class location service; the next fix arrives through
                // getLocation.
                mLocationService.start();
                break;
            default:
                break;
        }
    }

    /**
     * Saving an empty string makes the start button's emptiness check treat the cache as having no
     * unfinished visit.
     */
    private void clearData() {
        CacheUtils.saveCache(mActivity, "routing_store_news", "");
    }

    /**
     * Requires currentDoorStoreNews to be non-null, which onClick checks first.
     */
    private void setStoreData() {
        mLocationBaiDu.setBianHao(currentDoorStoreNews.men_dian_hao);
        mLocationBaiDu.setMenDianId(currentDoorStoreNews.id);
        mLocationBaiDu.setMenDianMingCheng(currentDoorStoreNews.name);
        mLocationBaiDu.setMenDianPingPai(currentDoorStoreNews.men_dian_ping_pai);
        mLocationBaiDu.setFanWei(currentDoorStoreNews.fan_wei);
        mLocationBaiDu.gsname = currentDoorStoreNews.gong_si_ming_cheng;

        // Missing coordinates, whether null, empty or the literal text "null", become 0.0 instead
        // of failing to parse.
        if ("null".equals(currentDoorStoreNews.md_lat) || "".equals(currentDoorStoreNews.md_lat) || TextUtils.isEmpty(currentDoorStoreNews.md_lat) || currentDoorStoreNews.md_lat == null) {
            mLocationBaiDu.setMenDianLat(0.0);
        } else {
            mLocationBaiDu.setMenDianLat(Double.valueOf(currentDoorStoreNews.md_lat));
        }
        if ("null".equals(currentDoorStoreNews.md_lng) || "".equals(currentDoorStoreNews.md_lng) || TextUtils.isEmpty(currentDoorStoreNews.md_lng) || currentDoorStoreNews.md_lng == null) {
            mLocationBaiDu.setMenDianLng(0.0);
        } else {
            mLocationBaiDu.setMenDianLng(Double.valueOf(currentDoorStoreNews.md_lng));
        }


        // Example: brand "B", number "007", name "Shop" give "B-007-Shop", which both start
        // screens receive as the picture name.
        sendPicName = mLocationBaiDu.getMenDianPingPai() + "-" + mLocationBaiDu.getBianHao() + "-" + mLocationBaiDu.getMenDianMingCheng();
    }

    private String sendPicName;

    /**
     * Opens the store-visit screen with the filled location object and the picture name as extras.
     */
    private void startRouting() {
        if (mLocationBaiDu == null) {
            showToast("定位失败，请返回重试");
        } else {
            startActivity(new Intent(mActivity, RoutingStoreStartNewActivity.class)
                    .putExtra(RoutingStoreStartNewActivity.ROUTINGSTORENEWS, mLocationBaiDu)
                    .putExtra(RoutingStoreStartNewActivity.PICTURENAME, sendPicName));
        }
    }

    /**
     * Same as startRouting but opens the inspection screen with that screen's extra keys.
     */
    private void startRoutingExamine() {
        if (mLocationBaiDu == null) {
            showToast("定位失败，请返回重试");
        } else {
            startActivity(new Intent(mActivity, RoutingStoreExamineActivity.class)
                    .putExtra(RoutingStoreExamineActivity.ROUTINGSTORENEWS, mLocationBaiDu)
                    .putExtra(RoutingStoreExamineActivity.PICTURENAME, sendPicName));
        }
    }

    /**
     * Offers to continue the cached visit, named by its stored store, or to decline. It is reached
     * only when the cached store id differs from the current one.
     */
    public void WeiTiJiaoChuLi(final RoutingStoreNewById mRoutingStoreNewById) {
        tishiS = new String[2];
        tishiS[0] = "继续巡 " + mRoutingStoreNewById.mCacheLocationBaiDu.getMenDianMingCheng();
        tishiS[1] = "否";

        //创建Builder对象，该对象用来对dialog进行各种属性设置
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        //设置Dialog Item
        builder.setItems(tishiS, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // Resuming adopts the cached location object whole, so the current fix and
                    // current store are replaced by the saved ones.
                    mLocationBaiDu = mRoutingStoreNewById.mCacheLocationBaiDu;
                    sendPicName = mLocationBaiDu.getMenDianPingPai() + "-" + mLocationBaiDu.getBianHao() + "-" + mLocationBaiDu.getMenDianMingCheng();
                    // Unlike other places, this shows only the store name, without brand and
                    // number.
                    btn_store_name.setText(mLocationBaiDu.getMenDianMingCheng());
                    String lx = mRoutingStoreNewById.can_shu.get(0).jian_cha_lei_xing;
                    if ("日常检查".equals(lx) || "安全检查".equals(lx)) {
                        startRoutingExamine();
                    } else {
                        startRouting();
                    }

                } else if (which == 1) {
                    // Declining drops the cached visit and starts a new one for the currently
                    // chosen store, picking the screen by company name as the start button does.
                    clearData();

                    if ((currentDoorStoreNews.gong_si_ming_cheng.length() == 18 && "示例星辰甲乙丙丁商贸集团总店".equals(currentDoorStoreNews.gong_si_ming_cheng.substring(0, 14))) ||
                            (currentDoorStoreNews.gong_si_ming_cheng.length() == 4 && "演示公司".equals(currentDoorStoreNews.gong_si_ming_cheng.substring(0, 4)))) {
                        startRoutingExamine();
                    } else {
                        startRouting();
                    }
                }
                // Dismissed after either choice; alertDialog1 is always set, because the dialog is
                // created and stored before it is shown.
                alertDialog1.dismiss();
            }
        });
        alertDialog1 = builder.create();

        alertDialog1.show();
    }

    /**
     * Runs the request on the IO scheduler and delivers the result on the main thread, where the
     * dialog can be shown directly.
     */
    public void queryStoreBrand() {

        mRemoteService.queryCompanyBrand(ma.getToken()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<List<CommonJsonStr>>(mActivity) {

                                                                         @Override
                                                                         public void onNext(List<CommonJsonStr> commonJsonStrs) {
                                                                             String json = gson.toJson(commonJsonStrs);
                                                                             MyAppLoggerUtils.syso("QueryCompanyBrand查询" + json);
                                                                             if (!TextUtils.isEmpty(json)) {

                                                                                 // Serialising and re-parsing turns the received List
                                                                                 // into a new ArrayList for the field.
                                                                                 RoutingStoreManageNewActivity.this.commonJsonStrs = gson.fromJson(json, new TypeToken<ArrayList<CommonJsonStr>>() {
                                                                                 }.getType());
                                                                                 // The brand dialog is given the type and name
                                                                                 // buttons too, so a brand choice can update them.
                                                                                 CommonMethods.showCBrandsDialog(mActivity, RoutingStoreManageNewActivity.this.commonJsonStrs, btn_store_brand, btn_store_type, btn_store_name,
                                                                                         getResources().getString(R.string.select_store_brand));
                                                                             } else {
                                                                                 showToast("没有门店品牌");
                                                                             }
                                                                         }
                                                                     }


                );

    }

    /**
     * The chosen brand filters the types; the placeholder text is sent as an empty brand.
     * storeTypes is replaced before the request so results from an earlier query do not pile up.
     */
    private void queryStoreType() {
        String ppmc = btn_store_brand.getText().toString();
        if (getResources().getString(R.string.select_store_brand).equals(ppmc)) {
            ppmc = "";
        }
        storeTypes = new ArrayList<>();
        showLodingDialog();
        mMyHttpForStr.postData("ChaXunMenDianLeiXing", new okhttp3.Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                showToast("网络错误");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();

                String json = response.body().string();
                MyAppLoggerUtils.syso("请求到的类型是》》" + json);
                if (!TextUtils.isEmpty(json)) {
                    try {
                        JSONArray jsonArray = new JSONArray(json);
                        if (jsonArray.length() > 0) {

                            // The types are read from the first element, which is itself a JSON
                            // array. Example: [["A","B",""]] gives types A and B; empty entries
                            // are skipped.
                            JSONArray jsonArray2 = new JSONArray(jsonArray.get(0).toString());
                            if (jsonArray2.length() > 0) {
                                for (int i = 0; i < jsonArray2.length(); i++) {
                                    if (!TextUtils.isEmpty(jsonArray2.get(i) + "")) {
                                        storeTypes.add(new CommonJsonStr("" + jsonArray2.get(i)));
                                    }
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        CommonMethods.showCBrandsDialog(mActivity, storeTypes, btn_store_type,
                                                getResources().getString(R.string.select_store_type));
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
        }, ma.getToken(), getPowerParamBody(ppmc));
    }

    @Override
    public MultipartBody getPowerParamBody(String arg) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("ping_pai", arg);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Both placeholder texts map to empty strings, so an unset brand or type is sent as empty. The
     * limit parameter is always "1".
     */
    public void queryStoreName() {
        String ppmc = btn_store_brand.getText().toString();
        if (getResources().getString(R.string.select_store_brand).equals(ppmc)) {
            ppmc = "";
        }

        String fwmc0 = btn_store_type.getText().toString();
        if (getResources().getString(R.string.select_store_type).equals(fwmc0)) {
            fwmc0 = "";
        }
        String limit = "1";

        mRemoteService.getDoorStorNewsWityType(ma.getToken(), ppmc, limit, fwmc0).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new MySubscriber<ArrayList<DoorStoreNews>>(mActivity) {
            @Override
            public void onNext(ArrayList<DoorStoreNews> doorStoreNewses) {
                super.onNext(doorStoreNewses);
                // Only a non-empty list opens the picker; null or empty shows a hint to pick
                // another type.
                if (doorStoreNewses != null && doorStoreNewses.size() > 0) {
                    showStoreNewsDialog(doorStoreNewses);
                } else {
                    showToast("没有门店信息,请选择其他门店类型");
                }
            }
        });

    }

    private void showStoreNewsDialog(final ArrayList<DoorStoreNews> mDoorStoreNews) {
        final CompanyDoorNumAdapter companyDoorNumAdapter = new CompanyDoorNumAdapter(mDoorStoreNews, mActivity);

        final CommonSelectDialog mCommonSelectDialog = new CommonSelectDialog(mActivity, companyDoorNumAdapter,
                getResources().getString(R.string.search_store_brand_num_name), btn_store_name);

        companyDoorNumAdapter.setmOnItemClickListener(new CompanyDoorNumAdapter.OnItemClickListener() {
            @Override
            public void onClick(DoorStoreNews ds) {
                try {
                    btn_store_name.setText(ds.men_dian_ping_pai + "-" + ds.men_dian_hao + "-" + ds.name);
                    currentDoorStoreNews = ds;
                    btn_store_brand.setText(ds.men_dian_ping_pai + "");

                    // Today's date, formatted as yyyy-MM-dd, is the key for the once-a-day flag in
                    // the preferences read below.
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                    Date curDate = new Date(System.currentTimeMillis());//获取当前时间
                    String nianYueRi = formatter.format(curDate);

                    SharedPreferences sp = getSharedPreferences("zhuiZongDialogIsShow", Context.MODE_PRIVATE);
                    boolean isShow = sp.getBoolean(nianYueRi, false);

                    // The tracking-record dialog is skipped only when today's flag is false, the
                    // stored user id matches the current user, and the stored "brand/number/name"
                    // equals this store. Any mismatch, for example a different store, shows it.
                    if (!isShow && ma.getUserId_2().equals(sp.getString("userid", "")) && (ds.men_dian_ping_pai + "/" + ds.men_dian_hao + "/" + ds.name).equals(sp.getString("mendian", ""))) {
                        //不显示
                    } else {
                        //显示
                        zzjlDialog = new ZhuiZongJiLuDialog(mActivity, mContext, ds, ma);
                        zzjlDialog.showDialog();
                    }
                } catch (Exception e) {
                    MyAppLoggerUtils.syso("异常信息是》》》" + e);
                }
                // Runs even when an exception was logged, so the picker always closes after a tap.
                mCommonSelectDialog.getDialog().dismiss();
            }
        });
        mCommonSelectDialog.setmOnETChangeListener(new CommonSelectDialog.OnETChangeListener() {
            @Override
            public void onChanged(CharSequence s) {
                ArrayList<DoorStoreNews> temp = new ArrayList<>();
                String input = s.toString();
                for (DoorStoreNews to : mDoorStoreNews) {
                    // Only the input is upper-cased, and it is matched against name, brand and
                    // number joined together. Example: typing "a07" matches a store whose joined
                    // text contains "A07".
                    if (!TextUtils.isEmpty(input) && (to.name + to.men_dian_ping_pai + to.men_dian_hao).contains(input.toUpperCase())) {
                        temp.add(to);
                    }
                }
                // Clearing the search box restores the full list instead of showing an empty
                // filter result.
                if (TextUtils.isEmpty(input)) {
                    companyDoorNumAdapter.setData(mDoorStoreNews);
                } else {
                    companyDoorNumAdapter.setData(temp);
                }
            }
        });
        mCommonSelectDialog.setmOnSelectNullListener(new CommonSelectDialog.OnSelectNullListener() {
            @Override
            public void onclick() {
                // Clearing the selection resets the name and brand buttons and drops the current
                // store, so starting is blocked until a store is chosen again. The type button is
                // not reset.
                btn_store_name.setText(getResources().getString(R.string.select_store_name));
                btn_store_brand.setText("选择门店品牌");
                currentDoorStoreNews = null;
            }
        });
    }


    /**
     * Registered in initData and unregistered in onDestroy; other screens send "exit_activity" to
     * close this one.
     */
    private void registerBroadcast() {
        mReceiver = new ManageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("exit_activity");
        registerReceiver(mReceiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first and the receiver is then released; nulling it stops later use
        // of the stale object.
        unregisterReceiver(mReceiver);
        mReceiver = null;

    }

    /**
     * Inner class, so finish() acts on the enclosing activity.
     */
    class ManageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("exit_activity")) {
                finish();
            }
        }
    }

    @Override
    protected int getContentView() {
        // Layout holding the map, the brand, type and name buttons, and the address button bound
        // above.
        return R.layout.activity_routing_store_manage;
    }

}
