/*
 * Lets the user file a new event trace for a store, or move an existing trace to a later status,
 * with an event type chosen from a server-side search, a description and photos. The intent
 * decides the mode: tag FROMXDGL means a new trace, and any other tag loads a ShiJianZhuiZong from
 * the "shijianzhuizong" extra. In both modes the store id comes from the LocationBaiDu under
 * TRACEACTIVITY. initData fills the token, store id and photo list before ZhuJianCaoZhuo wires the
 * listeners, and every listener edits the single record mShiJianZhuiZong that canShuTiJiao sends.
 * Network work runs on plain threads that post raw response text to mHandler, where message codes
 * 1 to 4 carry photo uploads, the final submit, type search results and stored trace photos back
 * to the UI thread.
 */
package com.bignerdranch.android.xundianplus.ui.activity.trace;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.LoginActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.CameraAdapter;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.comm.PictureUtils;
import com.bignerdranch.android.xundianplus.comm.ShiJianZhuiZong;
import com.bignerdranch.android.xundianplus.comm.WeiboDialogUtils;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.CameraData;
import com.bignerdranch.android.xundianplus.model.CompanyData;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.model.UserMineData;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.ImgSuccessed;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TraceActivity extends BaseActivity {

    /**
     * Photo entries shown by cameraAdapter. initData seeds the list with one empty CameraData that
     * stays last, and picked photos are inserted just before it, so the last entry is never a real
     * photo.
     */
    public ArrayList<CameraData> cameraDataArrayList;

    Context mContext;
    /**
     * Static, so these are shared by every instance; setToken overwrites both each time initData
     * runs.
     */
    public static Login mLogin;
    public static LoginModel mLoginModel;
    //全局变量
    public App ma;
    ImageView mImg_back;
    EditText et_content;
    EditText mEditText_shi_jian_miao_shu;
    String mSearchString = "";
    TextView mText_shi_jian_lei_xing;
    TextView mText_shi_jian_lei_xing_value;
    TextView mText_men_dian_xin_xi;
    TextView mText_shi_jian_zhuang_tai;
    TextView mTv_common_style;
    Button mButton_trace_ti_jiao;
    private LinearLayout ll_company_code;
    public int REQUEST_PHOTO = 1;            // 拍照的 startActivityForResult 请求码

    public Dialog mDialogPhone = null;
    /**
     * TiJiaoNeiRongQingKong walks keys 0 through mGongSetPhoneNum and resets any image it finds
     * here.
     */
    public HashMap<Integer, ImageView> mPhoneImageViewList = new HashMap<>();
    /**
     * TupianPaiZhao always stores under the key REQUEST_PHOTO, so each new camera target replaces
     * the previous one.
     */
    public HashMap<Integer, File> mPhoneList = new HashMap<>();

    //本次上传的所有图片的路径集合
    public JSONObject mPhonePathJson = new JSONObject();

    //追踪添加地址
    private String mZZUrl = Config.URL + "app/zhui_zong_add";

    Handler handler = new Handler();

    //已上传图片计数
    private int mTuPianNum = 1;
    private int mTuPianCount = 4;

    /**
     * Inclusive upper key for the reset loop in TiJiaoNeiRongQingKong: keys 0 to 10, eleven in
     * all.
     */
    public int mGongSetPhoneNum = 10;
    /**
     * Number of code-1 upload replies the handler waits for; when mTuPianNum reaches this value
     * the handler starts canShuTiJiao.
     */
    public int mPaiZhaoNum = 0;

    LinearLayout shi_jian_lei_xing;
    LinearLayout shi_jian_zhuang_tai;
    LinearLayout shi_jian_hao;
    TextView mTitle_nei_ye;

    //事件追踪对象
    ShiJianZhuiZong mShiJianZhuiZong = new ShiJianZhuiZong();

    RecyclerView rc_trace_item;
    /**
     * Each request method overwrites this, so it refers only to the most recently started worker
     * thread.
     */
    private Thread mThread = null;

    //登录用户的token值
    public String mToken = null;
    /**
     * Upload endpoint used by PhoneTiJiao through the raw OkHttp client.
     */
    public String mTuPanTJURL = Config.URL + "/app/xun_dian_ti_jiao/tuPian";
    TextView mTV_shi_jian_hao;

    /**
     * The type dialog is built once and then reshown; the status dialog is rebuilt on every tap.
     */
    public Dialog dialoglx = null;
    public Dialog dialogzt = null;
    //事件类型搜索URL
    public String mLeiXingSearchURL = Config.URL + "app/shi_jian_lei_xing_lie_biao";

    //事件类型搜索ID
    private LinearLayout mZZ_shi_jian_lei_xing;

    //事件状态
    private int mShi_jian_zhuang_tai = 1;

    private int selectZhuangtaiIndex = -1;

    private LocationBaiDu mLocationBaiDu;

    //从巡店管理进入
    public static String FROMXDGL = "xun_dian_guan_li";

    //从开始巡店进入
    public static String FROMKSXD = "kai_shi_xun_dian";

    //界面标志
    public static String TRACEACTIVITY = "Trace_Activtiy";

    public TextView mPaiZhao;
    public TextView mXiangCe;
    public View mViewPaiZhao;

    //巡店模块的现场照片id
    public LinearLayout mXian_chang_zhao_pian;
    //事件类型搜索弹窗的视图
    private View mViewLX;

    //相机调用
    public Calendar ct;

    //当前onclick事件的图片
    public ImageView mDangQianOnclickImageView;

    /**
     * Photo quota of the logged-in company, set by getUser_2 and passed to cameraAdapter; it stays
     * 0 until a matching company is found.
     */
    public int zhui_zong_phone_num=0;

    /**
     * Endpoint for photos already attached to a trace, posted to by getZhuiZongPic.
     */
    public String mZhuiZongPicURL = Config.URL+"app/get_zhui_zong_pics";
    @Override
    public void initEvents() {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_trace;
    }

    private CameraAdapter cameraAdapter;

    /**
     * Sets up the photo grid only; the adapter gets its data later, from pai_zhao_init.
     */
    @Override
    public void initView() {

        cameraAdapter = new CameraAdapter(mActivity);
        rc_trace_item = findViewById(R.id.rc_trace_item);
        // Three-column grid for the photo cells.
        rc_trace_item.setLayoutManager(new GridLayoutManager(mActivity, 3) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        });
        rc_trace_item.setAdapter(cameraAdapter);


    }

    @Override
    public void initData() {
        mContext = this;

        ma = (App) getApplicationContext();

        // Both modes read the store from this extra, so it must be present; without it the next
        // line throws a NullPointerException.
        mLocationBaiDu = (LocationBaiDu) getIntent().getSerializableExtra(TRACEACTIVITY);
        mShiJianZhuiZong.setmMenDianId(mLocationBaiDu.getMenDianId());

        // Starts at status 1; the existing-trace branch of ZhuJianCaoZhuo overwrites it with the
        // loaded status.
        mShiJianZhuiZong.setmStatus(mShi_jian_zhuang_tai);

        // mToken must be set before leiXingSouShuo runs below, because the search is skipped while
        // it is null.
        setToken(mContext);



        //获取事件类型搜索的视图
        mViewLX = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_shi_jian_lei_xing_search, null);
        // showLeiXing refills this container with one row per type. It sits inside mViewLX, the
        // view the type dialog reuses.
        mZZ_shi_jian_lei_xing = (LinearLayout) mViewLX.findViewById(R.id.zhui_zong_shi_jian_lei_xing);

        cameraDataArrayList = new ArrayList<>();
        // Trailing placeholder; onImagePickerSelectSuccess inserts at size() - 1, which relies on
        // this entry existing.
        cameraDataArrayList.add(new CameraData());

        requestPermission();
        // The adapter is first filled only when this reply arrives, because pai_zhao_init is
        // called from its success path.
        getUser_2();
        // This loading dialog is closed by the code-3 handler when the first type search, sent
        // with an empty name, returns.
        LoadingStringEdit("事件类型加载中...");


        leiXingSouShuo();

        ZhuJianCaoZhuo();

    }


    public Dialog mWeiboDialog;

    public void LoadingStringEdit(String msg) {
        //加载动画
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, msg);

    }

    /**
     * Reads login record 1 and keeps its token in mToken for the raw OkHttp requests' Bearer
     * header; requests through mMyHttpForStr use ma.getToken() instead.
     */
    public void setToken(Context mContext) {


        mLoginModel = mLoginModel.get(mContext);
        mLogin = mLoginModel.getLogin(1);
        mToken = mLogin.getToken();

    }

    //获取用户信息，取得当前公司的追踪图片数量
    public void getUser_2() {
        // Posts to "user", then picks the quota of the company the user is logged into and
        // refreshes the adapter with it.
        mMyHttpForStr.postData("user", new MyCallBack(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                UserMineData userMineData;
                try {
                    userMineData = gson.fromJson(result, new TypeToken<UserMineData>() {
                    }.getType());
                } catch (Exception e) {
                    TraceActivity.this.showToast("数据解析异常");
                    userMineData = null;
                }
                // When parsing fails the toast has already shown, and the quota and adapter are
                // left as they were.
                if (userMineData == null) {
                    return;
                }
                // Checks every company; one whose id equals logined_gongsi_id sets the quota. If
                // none matches, the quota keeps its previous value.
                for (CompanyData companyData : userMineData.gong_si) {
                    if (companyData.id == userMineData.logined_gongsi_id) {
                        zhui_zong_phone_num = companyData.zhui_zong_phone_num;
                        Log.i("巡店", "追踪图片数量:" + companyData.zhui_zong_phone_num);
                    }
                }
                pai_zhao_init();
            }
        }, ma.getToken());
    }


    /**
     * Finds the header views, fills the fields for the entry mode, and attaches the status, type,
     * description and submit listeners.
     */
    public void ZhuJianCaoZhuo() {

        mTitle_nei_ye = findViewById(R.id.tv_title);

        mImg_back = findViewById(R.id.img_back);
        mImg_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        mTitle_nei_ye.setText("事件追踪");
        shi_jian_zhuang_tai = (LinearLayout) findViewById(R.id.ll_shi_jian_zhuang_tai);
        mText_shi_jian_lei_xing = findViewById(R.id.shi_jian_lei_xing);
        mText_men_dian_xin_xi = findViewById(R.id.men_dian_xin_xi);
        shi_jian_lei_xing = (LinearLayout) findViewById(R.id.ll_shi_jian_lei_xing);
        shi_jian_hao = (LinearLayout) findViewById(R.id.ll_shi_jian_hao);


        //从巡店管理进入页面
        if (FROMXDGL.equals(getIntent().getStringExtra("tag"))) {

            //设置门店信息
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Store label in the form brand/number/name, taken from the store extra in the
                    // new-trace mode.
                    mText_men_dian_xin_xi.setText(mLocationBaiDu.getMenDianPingPai() + "/" + mLocationBaiDu.getBianHao() + "/" + mLocationBaiDu.getMenDianMingCheng());

                    //将事件类型展示
                    shi_jian_lei_xing.setVisibility(View.VISIBLE);
                    shi_jian_hao.setVisibility(View.GONE);
                    // A new trace has no status yet, so the status text is hidden.
                    mText_shi_jian_zhuang_tai.setVisibility(View.GONE);

                }
            });

        } else {

            //从事件追踪进入页面
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    shi_jian_hao.setVisibility(View.VISIBLE);
                    shi_jian_zhuang_tai.setVisibility(View.VISIBLE);

                    // Existing trace supplied by the caller; its fields fill the screen and are
                    // copied into mShiJianZhuiZong below.
                    ShiJianZhuiZong mShiJianZhuiZong2 = (ShiJianZhuiZong) getIntent().getSerializableExtra("shijianzhuizong");

                    mText_men_dian_xin_xi.setText(mShiJianZhuiZong2.getmPinPai() + "/" + mShiJianZhuiZong2.getmMenDianHao() + "/" + mShiJianZhuiZong2.getmMenDian());

                    //设置事件字段和追踪字段
                    mText_shi_jian_lei_xing_value.setText(mShiJianZhuiZong2.getmShiJianLeiXing());
                    mTV_shi_jian_hao.setText(mShiJianZhuiZong2.getmShiJianHao());
                    // Remembers the loaded status so the submit can require the user to pick a
                    // different one.
                    mShi_jian_zhuang_tai = mShiJianZhuiZong2.getmStatus();
                    // Codes 1 to 5 map to the five labels; any other code leaves the label as it
                    // was.
                    if (mShiJianZhuiZong2.getmStatus() == 1) {
                        mText_shi_jian_zhuang_tai_value.setText("已提交");
                    } else if (mShiJianZhuiZong2.getmStatus() == 2) {
                        mText_shi_jian_zhuang_tai_value.setText("处理中");
                    } else if (mShiJianZhuiZong2.getmStatus() == 3) {
                        mText_shi_jian_zhuang_tai_value.setText("处理完成");
                    } else if (mShiJianZhuiZong2.getmStatus() == 4) {
                        mText_shi_jian_zhuang_tai_value.setText("处理完成异议");
                    } else if (mShiJianZhuiZong2.getmStatus() == 5) {
                        mText_shi_jian_zhuang_tai_value.setText("处理完成确认");
                    }

                    mEditText_shi_jian_miao_shu.setText(mShiJianZhuiZong2.getmShiJianMiaoShu());

                    // Copied so that canShuTiJiao sends the loaded type, number, description and
                    // trace id unless the user edits them.
                    mShiJianZhuiZong.setmShiJianLeiXing(mShiJianZhuiZong2.getmShiJianLeiXing());
                    mShiJianZhuiZong.setmShiJianHao(mShiJianZhuiZong2.getmShiJianHao());
                    mShiJianZhuiZong.setmShiJianMiaoShu(mShiJianZhuiZong2.getmShiJianMiaoShu());
                    mShiJianZhuiZong.setmStatus(mShiJianZhuiZong2.getmStatus());
                    mShiJianZhuiZong.setmZhuiZongId(mShiJianZhuiZong2.getmZhuiZongId());

                }
            });


        }

        shi_jian_zhuang_tai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lists only the statuses after the current one. Status codes run from 1, and
                // items[0] is status 1, so copyOfRange starting at the code drops the current
                // status and every earlier one. Example: current status 2 gives {"处理完成", "处理完成异议",
                // "处理完成确认"}. At status 5 the range is empty and the dialog has no choices.
                int i = mShiJianZhuiZong.getmStatus();
                final String[] items = {"已提交", "处理中", "处理完成", "处理完成异议", "处理完成确认"};
                String[] newitems = Arrays.copyOfRange(items, i, items.length);

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setItems(newitems, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        dialog.dismiss();
                        mText_shi_jian_zhuang_tai_value.setText(newitems[item]);

                        // Maps the choice back to a status code. Example: current 2, the user
                        // picks item 0 ("处理完成"), so the new status is 2 + 0 + 1 = 3.
                        mShiJianZhuiZong.setmStatus(i + item + 1);

                    }
                });
                builder.create();
                dialogzt = builder.show();
            }
        });

        //事件类型
        mText_shi_jian_lei_xing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //当第一次进入时
                if (dialoglx == null) {
                    // The first tap builds the dialog around mViewLX and attaches the search
                    // watcher. Later taps reshow the same dialog, because mViewLX can have only
                    // one parent and a second watcher would start two searches per keystroke.
                    AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(mContext);

                    //获取事件类型搜索的视图
                    EditText mET_shi_jian_lei_xing = (EditText) mViewLX.findViewById(R.id.shi_jian_lei_xing_ming_cheng);
                    mET_shi_jian_lei_xing.setHint("请输入事件类型");

                    //获取事件类型点空的视图
                    TextView mTV_shi_jian_lei_xing_kong = (TextView) mViewLX.findViewById(R.id.tv_null);

                    //事件类型点空监听
                    mTV_shi_jian_lei_xing_kong.setOnClickListener(v1 -> {

                        // The empty choice closes the dialog and stores "" as the type, which is
                        // not null and so passes the submit's type check.
                        dialoglx.dismiss();
                        mText_shi_jian_lei_xing_value.setText("");
                        mShiJianZhuiZong.setmShiJianLeiXing("");

                    });

                    //事件输入事件监听
                    ShiJianLeiXingSearch(mET_shi_jian_lei_xing);

                    mAlertDialog.setView(mViewLX);
                    mAlertDialog.create();
                    dialoglx = mAlertDialog.show();
                } else {
                    dialoglx.show();
                }

            }
        });

        //事件描述监听
        mEditText_shi_jian_miao_shu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                // The description is stored trimmed on every edit; a description that is all
                // blanks becomes an empty string, which the submit counts as missing.
                String s1 = String.valueOf(s);
                s1 = s1.trim();
                mShiJianZhuiZong.setmShiJianMiaoShu(s1);
            }
        });

        //提交按钮监听
        mButton_trace_ti_jiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The type is rejected only when null. In both modes the description must also be
                // non-empty, and an existing trace must have a new status.
                if (mShiJianZhuiZong.mShiJianLeiXing != null ) {

                    //从巡店管理进入
                    if (FROMXDGL.equals(getIntent().getStringExtra("tag") )) {

                        if (!TextUtils.isEmpty(mShiJianZhuiZong.mShiJianMiaoShu)) {
                            shuJiTiJiao();
                        } else {
                            tiShi(mContext, "事件描述不能为空");
                        }

                    } else {

                        //从点击事件追踪模块进入
                        if (mShiJianZhuiZong.getmStatus() != mShi_jian_zhuang_tai) {

                            if (!TextUtils.isEmpty(mShiJianZhuiZong.mShiJianMiaoShu)) {
                                shuJiTiJiao();
                            } else {
                                tiShi(mContext, "事件描述不能为空");
                            }
                        } else {
                            // Reached when the status still equals the one the trace was loaded
                            // with.
                            tiShi(mContext, "请选择事件状态");
                        }


                    }


                } else {
                    tiShi(mContext, "事件类型不能为空");
                }





            }
        });
    }

    TextView mText_shi_jian_zhuang_tai_value;

    /**
     * Closes the screen without submitting anything.
     */
    public void DianJiFanHui(View view) {
        finish();

    }

    /**
     * Replaces the type list with one clickable row per element of the JSON array reply; an empty
     * array leaves the list empty.
     */
    public void showLeiXing(String response) {

        mZZ_shi_jian_lei_xing.removeAllViews();
        // A JSONException on any element ends the loop, so the rows added before it stay and the
        // rest are missing.
        try {
            JSONArray jsonArray = new JSONArray(response);
            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject saleJo = new JSONObject();
                    TextView tpTv = new TextView(mContext);
                    String Jstring = jsonArray.get(i).toString();
                    JSONObject jsonObject = new JSONObject(Jstring);
                    String name = jsonObject.getString("name");

                    // Each row keeps the element's full JSON for its click handler and shows only
                    // the name.
                    tpTv = CreateTextvBf(Jstring, name);

                    mZZ_shi_jian_lei_xing.addView(tpTv);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Every edit stores the trimmed text in mSearchString and starts a new search, whose reply
     * replaces the list through the code-3 handler.
     */
    public void ShiJianLeiXingSearch(EditText mET_shi_jian_lei_xing) {

        mET_shi_jian_lei_xing.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {

                mSearchString = String.valueOf(s);
                mSearchString = mSearchString.trim();

                leiXingSouShuo();
            }
        });

    }

    /**
     * The first argument is the element's JSON text, parsed again on click; the second is the
     * label shown. Rows are 100 px tall with a 10 px top margin.
     */
    public TextView CreateTextvBf(String JiaoShui, String Jstring) {
        TextView yunFeiTextview = new TextView(mContext);
        LinearLayout.LayoutParams yunfeiParMs = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 100);
        yunfeiParMs.setMargins(0, 10, 0, 0);
        yunFeiTextview.setLayoutParams(yunfeiParMs);
        yunFeiTextview.setGravity(Gravity.CENTER_VERTICAL);
        yunFeiTextview
                .setBackground(getResources().getDrawable(R.drawable.bottom_border));

        yunFeiTextview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hide() rather than dismiss() keeps dialoglx for the next tap on the type field,
                // which calls show() on it again.
                dialoglx.hide();
                XuanZheLie(JiaoShui);
            }
        });

        yunFeiTextview.setText(Jstring);
        return yunFeiTextview;
    }

    /**
     * Parses the row's JSON again and stores its name as both the shown type and the record's
     * type.
     */
    public void XuanZheLie(String jString) {

        try {
            JSONObject jsonObject = new JSONObject(jString);
            String name = jsonObject.getString("name");

            mText_shi_jian_lei_xing_value.setText(name);
            mShiJianZhuiZong.setmShiJianLeiXing(name);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    //事件类型模糊搜索
    public void leiXingSouShuo() {

        Log.i("巡店", "类型搜索");

        // With no token there is no request, and the loading dialog opened in initData is not
        // closed by this path.
        if (mToken != null) {

            OkHttpClient client = new OkHttpClient();

            String mA = "";
            if (!mSearchString.isEmpty()) {
                mA = mSearchString;
            }
            // Sends the trimmed search text, empty on the first load, together with the current
            // company id.
            RequestBody formBody = new FormBody.Builder().add("name", mA).add("gongsi_id", ma.getCompanyId()).build();
            Request request = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .url(mLeiXingSearchURL).post(formBody).build();

            mThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        Response response = client.newCall(request).execute();

                        // The body is read on the worker thread and handed to mHandler as what 3,
                        // so views are touched only on the UI thread. An IOException is only
                        // logged.
                        mHandler.obtainMessage(3, response.body().string()).sendToTarget();


                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            mThread.start();


        }
    }

    /**
     * Asks for the photos stored for this trace by trace id and event number; the reply reaches
     * showZhuiZongPic through handler code 4.
     */
    public void getZhuiZongPic() {

        if (mToken != null) {
            OkHttpClient client = new OkHttpClient();

            RequestBody formBody = new FormBody.Builder()
                    .add("id", String.valueOf(mShiJianZhuiZong.getmZhuiZongId()))
                    .add("shi_jian_hao", String.valueOf(mShiJianZhuiZong.getmShiJianHao())).build();
            Request request = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .url(mZhuiZongPicURL).post(formBody).build();

            mThread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        Response response = client.newCall(request).execute();

                        mHandler.obtainMessage(4, response.body().string()).sendToTarget();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
            });

            mThread.start();


        }

    }

    /**
     * Parses a JSON array of objects with a "path" field and adds one entry per path. The entry
     * keeps that server path in imgPath and has no net path.
     */
    public void showZhuiZongPic(String responseString) {

        try {
            JSONArray jsonArray = new JSONArray(responseString);
            // Called once per reply, before any entries are added.
            cameraAdapter.yi_num_jia();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CameraData cameraData =  new CameraData();
                String pidString = jsonObject.getString("path");
                cameraData.imgPath=pidString;
                // Appended at the end of the list, after the trailing placeholder.
                cameraDataArrayList.add(cameraData);
            }

            cameraAdapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the main thread and routes worker replies by what: 1 photo upload, 2 final submit, 3
     * type search, 4 stored trace photos.
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 1) {

                String ErrorStr = msg.obj.toString();
                if (msg.obj != null) {
                    if (ErrorStr != null) {
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(ErrorStr);
                            // getString throws a JSONException when the key is missing, so a reply
                            // without id or path is only logged and the counter does not advance.
                            if (jsonObject.getString("id") != null && jsonObject.getString("path") != null) {
                                // Example with mPaiZhaoNum = 2: the first reply is stored under
                                // "1", 1 ≠ 2, and the counter becomes 2. The second is stored
                                // under "2", matches, starts canShuTiJiao, and the counter becomes
                                // 3.
                                mPhonePathJson.put(String.valueOf(mTuPianNum), jsonObject.getString("path"));

                                if (mTuPianNum == mPaiZhaoNum) {

                                    canShuTiJiao();

                                }

                                mTuPianNum++;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (msg.what == 2) {

                // The submit reply is shown as a toast whatever it contains, and the screen then
                // closes.
                WeiboDialogUtils.closeDialog(mWeiboDialog);

                tiShi(mContext, msg.obj + "");

                finish();

            } else if (msg.what == 3) {

                WeiboDialogUtils.closeDialog(mWeiboDialog);

                // The server answers "无数据" when nothing matches; the old list is then kept.
                if (!msg.obj.toString().equals("无数据")) {

                    //拿到事件类型列表展示
                    showLeiXing(msg.obj.toString());
                }

            } else if (msg.what == 4) {

                if (!msg.obj.toString().equals("无数据")) {

                    //拿到追踪图片模块展示
                    showZhuiZongPic(msg.obj.toString());
                }

            }

        }
    };

    //权限申请
    @Override
    protected void requestPermission() {
        // requestEach emits one result per permission, so each denied permission raises its own
        // toast.
        RxPermissions mRxPermissions = new RxPermissions(this);

        mRxPermissions.requestEach(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA)
                .subscribe(permission -> {
                    if (permission.granted) {
                        // 用户已经同意该权限
                        MyAppLoggerUtils.syso("权限检测通过！！！");


                    } else if (permission.shouldShowRequestPermissionRationale) {
                        // 用户拒绝了该权限，没有选中『不再询问』（Never ask again）,那么下次再次启动时，还会提示请求权限的对话框
                        tiShi(this, "权限被拒绝，将无法定位，下次询问请选择同意");
                    } else {
                        // 用户拒绝了该权限，并且选中『不再询问』
                        tiShi(this, "权限被拒绝，将无法定位，请从手机设置中开启权限");
                    }
                });

    }


    //调用相机拍照
    public void TupianPaiZhao() {

        // Creates the target file in the app's pictures folder and asks a camera app to write
        // there through a FileProvider URI.
        File photoFile = null;
        String photoFileName = getPhotoFilename();
        photoFile = getPhotoFile(photoFileName);
        // 2、记录照片的路径
        ImageView mImageView = new ImageView(mContext);
        mPhoneList.put(REQUEST_PHOTO, photoFile);

        // 3、隐式intent
        Intent captureImageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        PackageManager packageManager = getPackageManager();
        boolean canTakePhoto = photoFile != null &&
                captureImageIntent.resolveActivity(packageManager) != null;
        // The tapped image is disabled when there is no file or no camera app, and enabled again
        // otherwise.
        mDangQianOnclickImageView.setEnabled(canTakePhoto);
        if (canTakePhoto) {
            /**
             * 将对应的photo文件映射成URI对象
             * 必须使用FileProvider类调用getUriForFile(Context ctx, String authority, File file)方法
             * 其中authority为定义provider时的属性值，必须一致
             */
            Uri uri = FileProvider.getUriForFile(mContext, "com.bignerdranch.android.xundian.provider", photoFile);
            captureImageIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        }
        // Request code REQUEST_PHOTO (1); onActivityResult in this class does not look at request
        // codes.
        startActivityForResult(captureImageIntent, REQUEST_PHOTO);

    }

    //打开本地相册
    public void xiangCeXuanZhe() {
        // Opens the system gallery with request code 105.
        Intent openPhotoIntent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(openPhotoIntent, 105);
    }


    /**
     * 创建要保存到的文件File对象，用于存放拍照的图片
     *
     * @param fileName 文件名
     * @return File对象
     */
    public File getPhotoFile(String fileName) {
        // getExternalFilesDir returns null when shared storage is not available; callers then get
        // null instead of a file.
        File externalFilesDir = this.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        if (externalFilesDir == null) {
            return null;
        }
        return new File(externalFilesDir, fileName);
    }

    public String getPhotoFilename() {
        // Built from LoginActivity.getTime(), so two calls that get the same time value produce
        // the same name.
        return "IMG_" + LoginActivity.getTime() + ".jpg";

    }

    /**
     * Scales the image at ImgName to the given width and height through PictureUtils, writes it as
     * a quality-100 JPEG to a new file, and returns that path. A write error is only logged, and
     * the path is still returned.
     */
    public String imgYaSuo(String ImgName, int kuang, int gao) {
        Bitmap mbitmap = PictureUtils.getScaledBitmap(ImgName, kuang, gao);

        File JinquePhotoFile = getPhotoFile(getPhotoFilename());
        try {
            if (JinquePhotoFile.exists()) {
                JinquePhotoFile.delete();
            }
            FileOutputStream out = new FileOutputStream(JinquePhotoFile);
            mbitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return JinquePhotoFile.getPath();
    }


    //本次提交内容清空
    public void TiJiaoNeiRongQingKong() {

        // Replaces the whole record, so the store id, status and trace id set earlier are dropped
        // along with the type and description.
        mShiJianZhuiZong = new ShiJianZhuiZong();
        mText_shi_jian_lei_xing_value.setText("");
        // The bound is inclusive: keys 0 to mGongSetPhoneNum are checked.
        for (int i = 0; i <= mGongSetPhoneNum; i++) {
            if (mPhoneImageViewList.get(i) != null) {
                mPhoneImageViewList.get(i).setImageDrawable(getResources().getDrawable(R.color.zhutiDan));
            }

        }
        mEditText_shi_jian_miao_shu.setText("");

    }

    //数据提交
    public void shuJiTiJiao() {

        // Sends at once with whatever net paths the photos already have; uploads still pending are
        // left out.
        System.out.println("图片列表===>" + cameraDataArrayList);
        canShuTiJiao();

    }


    //照片提交
    public void PhoneTiJiao(File file) {

        // Uploads one JPEG as "photo" with the fixed id 2 and a name made of the chosen type and
        // the cached user name. The reply reaches handler code 1, which counts it toward
        // mPaiZhaoNum.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("photo", getPhotoFilename(),
                RequestBody.create(MediaType.parse("image/jpeg"), file)); //photo是接口中定义的参数

        //随便写的id,还是要传给服务器的
        builder.addFormDataPart("id", String.valueOf(2));

        //名字
        builder.addFormDataPart("fileName", mText_shi_jian_lei_xing_value.getText().toString() + "--" + CacheUtils.readUserName(mContext));


        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + mToken)
                .url(mTuPanTJURL).post(builder.build()).build();

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Response response = client.newCall(request).execute();

                    // IOException is only logged, so a failed upload never reaches the handler and
                    // never counts toward mPaiZhaoNum.
                    mHandler.obtainMessage(1, response.body().string()).sendToTarget();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        mThread.start();

    }


    //点击提交后，所有信息统一传给服务器
    public void canShuTiJiao() {
        // Builds one multipart form from mShiJianZhuiZong and the photos' net paths, posts it on a
        // worker thread, and hands the reply to handler code 2.
        OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        builder.addFormDataPart("men_dian_id", String.valueOf(mShiJianZhuiZong.getmMenDianId()));
        builder.addFormDataPart("shi_jian_lei_xing", mShiJianZhuiZong.getmShiJianLeiXing());
        builder.addFormDataPart("shi_jian_miao_shu", mShiJianZhuiZong.getmShiJianMiaoShu());
        // The event number is sent only when it is neither empty nor null, which is what a new
        // trace normally has.
        if (!"".equals(mShiJianZhuiZong.getmShiJianHao())) {

            if (mShiJianZhuiZong.getmShiJianHao() != null) {
                builder.addFormDataPart("shi_jian_hao", mShiJianZhuiZong.getmShiJianHao());
            }
        }

        // When the record's status is 1, the value comes from mShi_jian_zhuang_tai, the status the
        // screen started with; otherwise it comes from the record. Example: a trace loaded at 1
        // and moved to 3 sends 3.
        if (mShiJianZhuiZong.getmStatus() == 1) {
            builder.addFormDataPart("shi_jian_zhuang_tai", String.valueOf(mShi_jian_zhuang_tai));
        } else {
            builder.addFormDataPart("shi_jian_zhuang_tai", String.valueOf(mShiJianZhuiZong.getmStatus()));
        }





        //图片上传
        JsonObject jsonObject = new JsonObject();
        // Only entries that already have a net path are sent, keyed by list position plus one, so
        // keys can skip. Example: [A with path p1, B still uploading, placeholder] gives
        // {"1":"p1"}. The local file of each sent photo is deleted before the request is made.
        for (int i = 0; i < cameraDataArrayList.size(); i++) {
            CameraData data = cameraDataArrayList.get(i);
            if (data != null && !TextUtils.isEmpty(data.getNetPath)) {
                jsonObject.addProperty("" + (i + 1), "" + data.getNetPath);
                //删除图片
                if (data != null && !TextUtils.isEmpty(data.imgPath) && new File(data.imgPath).exists()) {
                    new File(data.imgPath).delete();
                }
            }

        }
        // The photo map travels as one JSON string in the "phone" field.
        builder.addFormDataPart("phone", gson.toJson(jsonObject));


        //从巡店管理进入
        if (FROMXDGL.equals(getIntent().getStringExtra("tag"))) {

            // isFrom 1 marks a new trace from store management; 2 marks an update, which also
            // needs the trace id.
            builder.addFormDataPart("isFrom", "1");
        } else {

            builder.addFormDataPart("isFrom", "2");
            builder.addFormDataPart("zhui_zong_id", String.valueOf(mShiJianZhuiZong.getmZhuiZongId()));

        }


        Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + mToken)
                .url(mZZUrl).post(builder.build()).build();

        mThread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    Response response = client.newCall(request).execute();
                    // Sent to the handler as what 2, which shows the reply and closes the screen.
                    mHandler.obtainMessage(2, response.body().string()).sendToTarget();

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });

        mThread.start();

    }

    /**
     * Shared toast helper; it is static, so it takes the context to show in.
     */
    public static void tiShi(Context mContext, String tiShiNeiRong) {
        PublicMethodUtils.showToast(mContext, tiShiNeiRong);
    }

    //返回监听
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked: any child that returns 666 closes this screen.
        // Everything else is passed only to super.
        if (resultCode == 666) {
            finish();
        }

    }

    /**
     * Called with a picked or captured photo. It is inserted before the trailing placeholder,
     * uploaded at once, and the grid is refreshed. Example: [placeholder] becomes [photo,
     * placeholder].
     */
    @Override
    protected void onImagePickerSelectSuccess(CameraData list) {
        super.onImagePickerSelectSuccess(list);
        cameraAdapter.yi_num_jia();
        cameraDataArrayList.add(cameraDataArrayList.size() - 1, list);
        submitPic(list);
        pai_zhao_init();
    }

    /**
     * Gives the adapter the shared list, the company quota and a style text view; it is called
     * after the quota arrives and after each new photo.
     */
    public void pai_zhao_init() {
        cameraAdapter.setData(cameraDataArrayList, zhui_zong_phone_num,mTv_common_style);
    }

    /**
     * Compresses the photo to a temporary file and posts it to "xun_dian_ti_jiao/tuPian" with the
     * app token. On success the server path is written into the same CameraData object held in
     * cameraDataArrayList, which is how canShuTiJiao later finds it.
     */
    private void submitPic(CameraData list) {
        File myHolderFile = PublicMethodUtils.compressBitmap2(new File(list.imgPath), this);
        mMyHttpForStr.postData("xun_dian_ti_jiao/tuPian", new MyCallBack(this) {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    ImgSuccessed imgSuccessed = gson.fromJson(result, new TypeToken<ImgSuccessed>() {
                    }.getType());
                    // Any exception here is swallowed, so an unreadable reply leaves the entry
                    // without a new net path, and the submit then skips it.
                    list.getNetPath = imgSuccessed.path;
                    PublicMethodUtils.deletFile(myHolderFile);
                    mPhonePathJson.put(String.valueOf(list.getNum()),list.getNetPath);
                } catch (Exception e) {
                }
            }
        }, ma.getToken(), getPictureParamBody(myHolderFile));
    }


    /**
     * 构建图片上传的请求体
     *
     * @param file
     * @return
     */
    public MultipartBody getPictureParamBody(File file) {
        // Builds a form with "photo" when the file exists (after calling cameraAdapter.up_view()),
        // or shows a toast when it does not. The fixed "id" part is always added, so build()
        // always has at least one part; OkHttp's build() throws when there are none.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            if (file != null && file.exists()) {
                cameraAdapter.up_view();
                RequestBody pictureFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                builder.addFormDataPart("photo", file.getName(), pictureFile);
            } else {
                PublicMethodUtils.showToast(this, "没有得到图片，请重新拍照");
            }
            builder.addFormDataPart("id", String.valueOf(2));
        } catch (Exception e) {
        }
        builder.setType(MultipartBody.FORM);
        MyAppLoggerUtils.syso("参数组合完成》》");
        return builder.build();
    }

    /**
     * Deletes a local compressed file and logs success or failure. If deletion throws, for example
     * a NullPointerException from a null path, the path, the error and the net path are posted to
     * "AppError" instead.
     */
    @Override
    public void photo_del(String path, String net_path) {
        try {
            File file = new File(path);
            if (file.delete()) {
                Log.i("巡店", net_path + "压缩后图片删除成功:" + path);
            } else {
                Log.i("巡店", net_path + "压缩后图片删除失败:" + path);
            }
        } catch (Exception e) {
            //上传错误
            mMyHttpForStr.postData("AppError", new MyCallBack(mActivity) {
                @Override
                public void onSuccess(String result) {
                    super.onSuccess(result);
                }
            }, ma.getToken(), getErrorBody(path + "|" + e.toString(), net_path));
        }
    }
}
