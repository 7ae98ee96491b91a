/*
 * Runs an event-record query screen. The user sets filters for a date range, brand, store, event
 * type, event number, status and submitter, and a button posts them to the record endpoint on a
 * worker thread. The brand, store and event-type pickers are dialogs that are built once and
 * reused; their rows are rebuilt from JSON lists that arrive through the base class's shuJuHuiDiao
 * callback or through mHandler, and tapping a row fills the matching field via XuanZheLie. Worker
 * threads pass each response body to mHandler with a what code, and the handler parses it on the
 * thread that created it. Query results become a two-level tree in the RecyclerView: one header
 * node per record, with a child node that holds its description and photo paths.
 */
package com.bignerdranch.android.xundianplus.ui.activity.trace;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.CameraAdapter;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.DateDistance;
import com.bignerdranch.android.xundianplus.comm.WeiboDialogUtils;
import com.bignerdranch.android.xundianplus.kaoqing.KaoQingCommonActivity;
import com.bignerdranch.android.xundianplus.shujuyushenhe.Phone;
import com.bignerdranch.android.xundianplus.ui.BounceScrollView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tellh.com.recyclertreeview_lib.TreeNode;
import tellh.com.recyclertreeview_lib.TreeViewAdapter;
import tellh.com.recyclertreeview_lib.TreeViewBinder;

/**
 * Implementing KaoQingCommonActivity.Callbacks is what lets onAttachedToWindow cast this activity
 * to the callback type, so brand and store lookups come back through shuJuHuiDiao.
 */
public class ShiJianZhuiZongActivity extends KaoQingCommonActivity implements KaoQingCommonActivity.Callbacks {

    private static final String EXTRA = "com.bignerdranch.android.xundian.xundianguanli.XunDianChaXunController";
    private static final String EXTRAID = "com.bignerdranch.android.xundian.xundianguanli.XunDianChaXunController.id";
    /**
     * Each request stores its worker thread here, so the field refers only to the most recently
     * started one. Because it is static, every instance of this screen shares it.
     */
    public static Thread mThread;
    /**
     * Rebuilt as an empty list at the start of every showShiTuListView call.
     */
    public List<HashMap<String, Object>> dataZhuiZong;
    public BounceScrollView mscrollView;
    public ArrayList<String> cameraDataArrayList;
    TextView mXun_dian_cha_xun_cha_xun;
    TextView mShi_jian_geng_xin_ri_qi;
    TextView mShi_jian_geng_xin_ri_qi_value;
    WindowManager wm;
    Display display;
    private ListView mListView;
    private RecyclerView mShi_jian_cha_xun_rv;
    private TreeViewAdapter adapter;

    private CameraAdapter cameraAdapter;
    private String id = "";
    private AlertDialog alertDialog1;
    private EditText mShi_jian_hao;
    private TextView mShi_jian_lei_xing;
    private TextView mShi_jian_lei_xing_value;
    private TextView mShi_jian_zhuang_tai;
    private TextView mShi_jian_zhuang_tai_value;
    private EditText mTi_jiao_ren_value;
    private LinearLayout mZZ_search_men_dian_pp;
    private LinearLayout mZZ_search_men_dian_name;
    private LinearLayout mZZ_shi_jian_lei_xing;
    private TextView mText_men_dian_pin_pai_value;
    private TextView mText_men_dian_ming_cheng;
    private TextView mText_men_dian_ming_cheng_value;
    private TextView mText_men_dian_pin_pai;

    private LinearLayout mXun_dian_cha_xun_nei_rong;

    private View mViewD;
    private View mViewPPD;
    private View mViewLX;

    /**
     * Shared initial value for mIsTiaoZhuanWeiZhi below. Because of field initialiser order, the
     * copy is taken after this line runs, so it is false.
     */
    private Boolean mIsLanSeBorder = false;//判断是蓝色的
    /**
     * Set to true when a query returns at least one record, and also when a store-based query is
     * started from the query button.
     */
    private Boolean mIsTiaoZhuanWeiZhi = mIsLanSeBorder;
    /**
     * Set to 1 when the query button starts a store-based query.
     */
    private int mISFanHuiChaXun = 0;
    private int mGunDongDuoShaoHang = 0;
    private int mXunHuanBiaoGeGeShu = 0;
    public Dialog dialog = null;
    public Dialog dialogpp = null;
    private String mShiJianLeiXingJsonData = "";
    private String mleiXingSearchName = "";
    public Dialog dialogShiJianLeiXing = null;

    public String mLeiXingSearchURL = Config.URL + "app/shi_jian_lei_xing_lie_biao";
    /**
     * Status filter sent as shiJianZhuangTai. 0 means no status was picked; picking item which in
     * the status dialog stores which + 1, so the six choices map to 1 through 6.
     */
    public int selStatus = 0;

    /**
     * Raw body of the last query response, parsed by showShiTuListView. Message 2 also writes the
     * "data" field of its payload here.
     */
    private String mZhuiZongChaXunData = "";

    private String mZhuiZongJiLuURL = Config.URL + "app/ZhuiZongJiLuData";


    private String likebt = "";
    private String tiJiaoRen = "";
    private String kstime = "";
    private String jstime = "";

    private String pinPai = "";
    private String canShuLeiXing = "";
    private String shiJianHao = "";
    public View mAlertImageViewD;
    public Dialog mImagedialog = null;

    public String mMenDianDataJson = "";

    public float mPosX;
    public float mPosY;
    public float mCurPosX;
    public float mCurPosY;
    public ArrayList<Phone> mPhoneZuoYouHuaDong = new ArrayList<>();
    public Integer mPhoneZuoYouHuaDongDangQian = 0;
    /**
     * Holds the current filter values. The query reads the start and end dates from it, and the
     * query button checks its event number and store name (likebt) to decide whether a search may
     * run.
     */
    public ZhuiZongLike mZhuiZongLike = new ZhuiZongLike();


    /**
     * Created with the no-argument Handler constructor while the activity is built, so messages
     * run on the main looper. The what codes are: 1 for the query result, 2 for an event-type
     * payload, 3 for the permission check, 4 for the event-type list.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mZhuiZongChaXunData = msg.obj.toString();
                Log.i("巡店", "查询数据:" + mZhuiZongChaXunData.length());
                // An empty body only shows the "no data" prompt. showShiTuListView still runs; its
                // JSON parse fails on the empty string and leaves the current adapter untouched.
                if ("".equals(mZhuiZongChaXunData)) {
                    tiShi(mContext, "没有数据");
                }
                showShiTuListView();
            } else if (msg.what == 2) {
                String data = msg.obj.toString();
                JSONObject jsonObject = null;
                // If the payload is not JSON or has no "data" key, the exception is swallowed and
                // mZhuiZongChaXunData keeps its previous value.
                try {
                    jsonObject = new JSONObject(data);
                    mZhuiZongChaXunData = jsonObject.getString("data");
                } catch (Exception e) {

                }
                // Redraws the event-type list from mShiJianLeiXingJsonData with mode 3, which
                // expects an array whose first element is itself an array of names.
                ShowMenDian(mShiJianLeiXingJsonData, 3);
            } else if (msg.what == 3) {//权限验证
                String dataNR = msg.obj.toString();
                // Only the exact reply "无" triggers the no-permission prompt; any other body is
                // ignored.
                if (dataNR.equals("无")) {
                    tiShi(mContext, "无权限");
                }
            } else if (msg.what == 4) {//事件类型列表
                String dataNR = msg.obj.toString();
                // The server signals an empty type list with the literal "无数据"; anything else is
                // handed to showLeiXing, which expects a JSON array of objects with a "name" key.
                if (!dataNR.equals("无数据")) {
                    showLeiXing(dataNR);
                }
            }
        }
    };

    /**
     * The intent opens this class, with the extras under EXTRA and EXTRAID that onResume reads.
     */
    public static Intent newIntent(Context context, String params_1, String params_2) {
        Intent intent = new Intent(context, ShiJianZhuiZongActivity.class);
        intent.putExtra(EXTRA, params_1);
        intent.putExtra(EXTRAID, params_2);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // The order below matters. ZhuJianInit binds the views that the next steps use. values()
        // sets the token that leiXingSouShuo checks for null and inflates the dialog content views
        // that ZhuJianCaoZhuo's listeners attach to.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shi_jian_zhui_zong);
        mContext = this;
        ZhuJianInit();
        values();
        ZhuJianCaoZhuo();
        leiXingSouShuo();

    }

    @Override
    public void onResume() {
        // The filter is reset once in values(); the on-screen fields keep their text, so the
        // query reads most values from the views.
        mMenDianDataJson = getIntent().getStringExtra(EXTRA);
        // May be null if the intent was not built through newIntent. It is also reset to "" when
        // the query button starts a store-based search.
        id = getIntent().getStringExtra(EXTRAID);
        Log.i("巡店", "审核id:" + id);

        super.onResume();
    }

    /****
     * 主界面初始化
     ***/
    public void ZhuJianInit() {


        mTitle_nei_ye = (TextView) findViewById(R.id.title_nei_ye);

        // Views are looked up in the activity layout, so setContentView must already have run.
        mscrollView = (BounceScrollView) findViewById(R.id.xun_dian_cha_xun_scrollView);

        mShi_jian_cha_xun_rv = (RecyclerView) findViewById(R.id.shi_jian_cha_xun_listview);

        // RecyclerView draws nothing without a layout manager, so this is set before any adapter
        // arrives from showShiTuListView.
        mShi_jian_cha_xun_rv.setLayoutManager(new LinearLayoutManager(mContext));

        mShi_jian_geng_xin_ri_qi = (TextView) findViewById(R.id.shi_jian_geng_xin_ri_qi);
        mShi_jian_geng_xin_ri_qi_value = (TextView) findViewById(R.id.shi_jian_geng_xin_ri_qi_value);
        mText_men_dian_ming_cheng = (TextView) findViewById(R.id.tv_store_name);
        mText_men_dian_ming_cheng_value = (TextView) findViewById(R.id.tv_store_name_value);
        mText_men_dian_pin_pai = (TextView) findViewById(R.id.text_bf_gong_si_pin_pai);
        mText_men_dian_pin_pai_value = (TextView) findViewById(R.id.text_bf_gong_si_pin_pai_value);
        mShi_jian_lei_xing = (TextView) findViewById(R.id.shi_jian_lei_xing);
        mShi_jian_lei_xing_value = (TextView) findViewById(R.id.shi_jian_lei_xing_value);

        mShi_jian_hao = (EditText) findViewById(R.id.shi_jian_hao);

        mShi_jian_zhuang_tai = (TextView) findViewById(R.id.shi_jian_zhuang_tai);
        mShi_jian_zhuang_tai_value = (TextView) findViewById(R.id.shi_jian_zhuang_tai_value);

        mTi_jiao_ren_value = (EditText) findViewById(R.id.ti_jiao_ren_value);

        mXun_dian_cha_xun_cha_xun = (TextView) findViewById(R.id.cha_xun_dian_ji_cha_xun);
        mXun_dian_cha_xun_nei_rong = (LinearLayout) findViewById(R.id.xun_dian_cha_xun_nei_rong);


    }

    /**
     * Resets every filter in mZhuiZongLike to empty, with status 0. Only values() calls it, so the
     * filter is cleared once per onCreate.
     */
    public void initZhuiZongLike() {
        mZhuiZongLike.setLikebt("");
        mZhuiZongLike.setShiJianHao("");
        mZhuiZongLike.setTiJiaoRen("");
        mZhuiZongLike.setKstime("");
        mZhuiZongLike.setJstime("");
        mZhuiZongLike.setPinPai("");
        mZhuiZongLike.setShiJianLeiXing("");
        mZhuiZongLike.setShiJianZhuangTai(0);
    }

    /**
     * 初始化值
     */
    public void values() {
        initZhuiZongLike();
        // setToken fills mToken, which every request below sends as a Bearer Authorization header
        // and which leiXingSouShuo requires to be non-null.
        setToken(mContext);
        // Each dialog content view is inflated once here, with no parent, and reused every time
        // its dialog is shown. The list container found inside each is what ShowMenDian and
        // showLeiXing clear and refill.
        mAlertImageViewD = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_image, null);

        mViewD = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_kao_bai_fang_guan_li_search, null);
        mZZ_search_men_dian_name = (LinearLayout) mViewD.findViewById(R.id.bf_search_men_dian);
        TextView tv = (TextView) mViewD.findViewById(R.id.tv_null);
        menDianSearch();

        // This uses the same layout as mViewD but is a separate inflation, so the same ids resolve
        // to the brand dialog's own widgets.
        mViewPPD = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_kao_bai_fang_guan_li_search, null);
        mZZ_search_men_dian_pp = (LinearLayout) mViewPPD.findViewById(R.id.bf_search_men_dian);
        pingPaiSouShuo();

        mViewLX = ((LayoutInflater) mContext.getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.alert_shi_jian_lei_xing_search, null);
        mZZ_shi_jian_lei_xing = (LinearLayout) mViewLX.findViewById(R.id.zhui_zong_shi_jian_lei_xing);
        leiXingSouShuo();

        wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
    }

    /**
     * Rebuilds the event-type list from a JSON array of objects. Each row shows the object's
     * "name" and carries the whole object string, so a tap lets XuanZheLie(…, 3) read the name
     * back out. On malformed JSON the list stays cleared.
     */
    public void showLeiXing(String data) {
        mZZ_shi_jian_lei_xing.removeAllViews();
        try {
            JSONArray leiXingArray = new JSONArray(data);
            // An empty array leaves the list empty because removeAllViews already ran above.
            if (leiXingArray.length() > 0) {
                for (int i = 0; i < leiXingArray.length(); i++) {
                    JSONObject leiXingObj = new JSONObject();
                    TextView tv_bf_ppObj = new TextView(mContext);
                    String nStr = leiXingArray.get(i).toString();
                    leiXingObj = new JSONObject(nStr);

                    String name = leiXingObj.getString("name");
                    tv_bf_ppObj = CreateTextvBf(3, nStr, name);
                    mZZ_shi_jian_lei_xing.addView(tv_bf_ppObj);

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks the server whether the user holds the permission named in mQuanXianName. The blocking
     * call runs on a new thread and the reply body goes to mHandler as message 3. An IOException
     * is only logged, so no prompt appears.
     */
    public void QunXianYanZheng() {
        final OkHttpClient client = new OkHttpClient();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("name", mQuanXianName);

        final Request quanXianRequest = new Request.Builder().addHeader("Authorization", "Bearer " + mToken).url(Config.URL + "app/UserDataQuanXian").post(builder.build()).build();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response quanXianResponse = client.newCall(quanXianRequest).execute();
                    //验证用户权限结果
                    mHandler.obtainMessage(3, quanXianResponse.body().string()).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

        mThread.start();

    }

    /**
     * 按筛选条件查询事件记录
     */
    public void XunDianShuJuChaXun() {
        // Shows the loading dialog that the worker thread below closes once the request finishes
        // or fails.
        LoadingStringEdit("加载中");
        try {
            // The date field holds "start~end". If it has no "~", reading seStr[1] throws, the
            // catch ignores it, and the previous dates in mZhuiZongLike are sent unchanged.
            String[] seStr = mShi_jian_geng_xin_ri_qi_value.getText().toString().split("~");
            kstime = seStr[0];
            jstime = seStr[1];
            mZhuiZongLike.setKstime(kstime);
            mZhuiZongLike.setJstime(jstime);
        } catch (Exception e) {

        }

        // The store field is filled by XuanZheLie as "number-name". With the text "A01-Shop",
        // listr[0] is "A01" and only "Shop" is sent as likebt. Only the segment between the first
        // and second hyphen is used.
        String likeStr = mText_men_dian_ming_cheng_value.getText().toString().trim();

        String likebtStr = "";
        if (!"".equals(likeStr)) {
            String[] listr = mText_men_dian_ming_cheng_value.getText().toString().trim().split("-");
            String pinpaiStr = listr[0];
            likebtStr = listr[1];
        }

        final OkHttpClient client = new OkHttpClient();
        // Apart from the dates, each filter is read straight from its view or from selStatus, so
        // whatever is on screen at click time is sent, even if mZhuiZongLike differs.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("likebt", likebtStr)
                .addFormDataPart("tiJiaoRen", mTi_jiao_ren_value.getText().toString().trim())
                .addFormDataPart("kstime", mZhuiZongLike.getKstime())
                .addFormDataPart("jstime", mZhuiZongLike.getJstime())
                .addFormDataPart("pinPai", mText_men_dian_pin_pai_value.getText().toString())
                .addFormDataPart("shiJianLeiXing", mShi_jian_lei_xing_value.getText().toString())
                .addFormDataPart("shiJianZhuangTai", String.valueOf(selStatus))
                .addFormDataPart("shiJianHao", mShi_jian_hao.getText().toString());


        final Request request = new Request.Builder().addHeader("Authorization", "Bearer " + mToken).url(mZhuiZongJiLuURL).post(builder.build()).build();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = client.newCall(request).execute();
                    // The body is read in full here, off the main thread, and only the string is
                    // passed to the handler for parsing.
                    mHandler.obtainMessage(1, response.body().string()).sendToTarget();
                    // The loading dialog is closed after a response arrives; on IOException the
                    // catch closes it too.
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                } catch (IOException e) {
                    e.printStackTrace();
                    WeiboDialogUtils.closeDialog(mWeiboDialog);
                    tiShi(mContext, "网络请求失败");
                }
            }
        });

        mThread.start();
    }

    /**
     * Requests the event-type list, filtered by the text last typed in the type dialog and by the
     * company id from ma. The reply goes to mHandler as message 4. Nothing is sent while mToken is
     * null.
     */
    public void leiXingSouShuo() {
        Log.i("巡店", "类型搜索");
        if (mToken != null) {
            OkHttpClient client = new OkHttpClient();
            String leiXingSearchNameStr = "";
            // An empty search name is sent as an empty string, which asks for the list without a
            // name filter.
            if (!mleiXingSearchName.isEmpty()) {
                leiXingSearchNameStr = mleiXingSearchName;
            }
            FormBody body = new FormBody.Builder()
                    .add("name", leiXingSearchNameStr)
                    .add("gongsi_id", ma.getCompanyId())
                    .build();
            final Request request = new Request.Builder().addHeader("Authorization", "Bearer " + mToken).url(mLeiXingSearchURL).post(body).build();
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


    /***
     * 展示数据
     */
    public void showShiTuListView() {
        // Both lists are replaced rather than cleared, so any earlier reference to the old lists
        // keeps the old contents.
        mPhoneZuoYouHuaDong = new ArrayList<>();
        dataZhuiZong = new ArrayList<>();


        List<TreeNode> dirs = new ArrayList<>();//存顶层目录的
        try {
            // Any JSONException here, including a missing key in one record, abandons the whole
            // build. Records parsed so far are dropped and the adapter already on screen stays in
            // place.
            JSONArray dataZhuiZongArray = new JSONArray(mZhuiZongChaXunData);
            if (dataZhuiZongArray.length() > 0) {
                mIsTiaoZhuanWeiZhi = true;

                for (int i = 0; i < dataZhuiZongArray.length(); i++) {
                    final TreeNode<FirstBean> lv0;
                    final TreeNode<SecondBean> lv1;
                    // A fresh list per record, so each child node keeps its own photo paths.
                    cameraDataArrayList = new ArrayList<>();
                    JSONObject sObjData = new JSONObject(dataZhuiZongArray.get(i).toString());


                    // Every record must carry a "path" array. Its entries are the photo paths that
                    // go into the child node.
                    JSONArray nArr = sObjData.getJSONArray("path");
                    for (int k = 0; k < nArr.length(); k++) {

                        cameraDataArrayList.add(nArr.getString(k));
                    }
                    // The store label is built as "number/name". The status is read as an int, so
                    // a non-numeric value fails the whole parse.
                    FirstBean firstBean = new FirstBean(
                            sObjData.getString("shi_jian_hao"),
                            sObjData.getString("men_dian_pin_pai"),
                            sObjData.getString("men_dian_hao") + "/" + sObjData.getString("men_dian_name"),
                            sObjData.getString("shi_jian_lei_xing"),
                            sObjData.getInt("shi_jian_zhuang_tai"),
                            sObjData.getString("shi_jian_ji_lu_shi_jian"),
                            sObjData.getString("ti_jiao_ren")
                    );


                    lv0 = new TreeNode<>(firstBean);
                    dirs.add(lv0);

                    // Each top-level record gets exactly one child, holding its description and
                    // its photo paths; that child is a leaf.
                    lv1 = new TreeNode<>(new SecondBean(
                            sObjData.getString("shi_jian_miao_shu"),
                            cameraDataArrayList
                    ));

                    lv0.addChild(lv1);
                }


                /**
                 * 初始化Adapter
                 */
                adapter = new TreeViewAdapter(
                        dirs,
                        Arrays.asList(new TreeViewBinder[]{new FirstNodeBinder(), new SecondNodeBinder(getApplicationContext())}));
                // 点击事件
                adapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
                    @Override
                    public boolean onClick(TreeNode node, RecyclerView.ViewHolder holder) {
                        // 切换节点的展开与折叠
                        // onToggle(不展开 =false  展开=true)
                        if (!node.isLeaf()) onToggle(!node.isExpand(), holder);


                        // This listener changes no node state itself; it only triggers the arrow
                        // animation through onToggle.
                        return false;
                    }

                    @Override
                    public void onToggle(boolean expand, RecyclerView.ViewHolder holder) {

                        ImageView ivArrow = ((FirstNodeBinder.ViewHolder) holder).getIvArrow();
                        // 展开时箭头旋转90度，折叠时转回
                        int rotateDegree = expand ? 90 : -90;
                        // rotationBy is relative, so an expand followed by a collapse turns the
                        // arrow by 90 and then by -90, back to where it started.
                        ivArrow.animate().rotationBy(rotateDegree).start();


                    }


                });

                mShi_jian_cha_xun_rv.setAdapter(adapter);


            } else {
                // An empty result still installs an adapter with no nodes, which clears any
                // earlier results from the list.
                adapter = new TreeViewAdapter(
                        dirs,
                        Arrays.asList(new TreeViewBinder[]{new FirstNodeBinder(), new SecondNodeBinder(getApplicationContext())}));

                mShi_jian_cha_xun_rv.setAdapter(adapter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * 选择事件更新日期的开始和结束时间
     */
    public void RiQiXuanZhe() {
        // Opens a start-date picker set to today. Choosing a date opens a second picker for the
        // end date, which also starts at today.
        Calendar ca = Calendar.getInstance();
        DatePickerDialog riQi = new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {// 绑定监听器
            @Override
            public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {

                // DatePicker months are 0-based, hence the + 1. Values are not zero-padded, so
                // month index 2 with day 5 gives "-3-5" after the year.
                String rqKs = arg1 + "-" + (arg2 + 1) + "-" + arg3;
                kstime = rqKs;
                mZhuiZongLike.setKstime(kstime);
                Calendar jieshu = Calendar.getInstance();

                DatePickerDialog endriqi = new DatePickerDialog(ShiJianZhuiZongActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {// 绑定监听器
                    @Override
                    public void onDateSet(DatePicker arg0, int arg1, int arg2, int arg3) {
                        ShiJianZhuiZongActivity.this.setTitle("结束时间");
                        String rqJs = arg1 + "-" + (arg2 + 1) + "-" + arg3;
                        jstime = rqJs;
                        try {
                            // If the span between start and end is greater than
                            // Config.XunDianChaXunZuiDaTianShu days, the user is warned, both
                            // dates are cleared in the filter, and picking starts over. The date
                            // field keeps its old text until a valid pair is chosen.
                            int shuju = (int) DateDistance.getDistanceDays(kstime, jstime);
                            if (shuju > Config.XunDianChaXunZuiDaTianShu) {
                                tiShi(mContext, "不能查询超过31天的数据,请重新选择时间");
                                mZhuiZongLike.setKstime("");
                                mZhuiZongLike.setJstime("");
                                RiQiXuanZhe();
                            } else {
                                mZhuiZongLike.setJstime(jstime);
                                // Written in the "start~end" form that XunDianShuJuChaXun splits
                                // on "~".
                                mShi_jian_geng_xin_ri_qi_value.setText(kstime + "~" + jstime);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }, jieshu.get(Calendar.YEAR), jieshu.get(Calendar.MONTH), jieshu.get(Calendar.DAY_OF_MONTH));
                endriqi.setTitle("结束时间");
                endriqi.show();
            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DAY_OF_MONTH));

        riQi.setTitle("开始时间");
        riQi.show();
    }


    /***
     * 主要操做
     **/
    public void ZhuJianCaoZhuo() {
        //顶部文字统一
        mTitle_nei_ye.setText(R.string.shi_jian_ji_lu);
        //更新日期时间默认设置


        String ksTime = getDangQianTime(1);
        // By default the start and end are the same value, so the range covers a single
        // getDangQianTime(1) result.
        String jsTime = ksTime;

        // This default text is what the query sends if the user never opens the date picker.
        mShi_jian_geng_xin_ri_qi_value.setText(ksTime + "~" + jsTime);

        mShi_jian_geng_xin_ri_qi.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RiQiXuanZhe();
                    }
                }
        );

        //品牌选择

        mText_men_dian_pin_pai.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Starts a brand search on every open, even when the dialog already
                        // exists.
                        pingPaiSouShuo();
                        // The dialog is built on the first tap and reused afterwards.
                        // MenDianSearchChuli is attached only here, so the search box gets a
                        // single TextWatcher and each keystroke fires one search.
                        if (dialogpp == null) {
                            AlertDialog.Builder ppbuilder = new AlertDialog.Builder(mContext);
                            EditText et_men_dian_name = (EditText) mViewPPD.findViewById(R.id.bf_men_dian_ming_cheng);
                            et_men_dian_name.setHint("请输入品牌名称");
                            TextView text_clear = (TextView) mViewPPD.findViewById(R.id.tv_null);
                            text_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The clear control closes the dialog and empties the brand
                                    // field and the filter's brand, which drops the brand from the
                                    // next query.
                                    dialogpp.dismiss();
                                    mText_men_dian_pin_pai_value.setText("");
                                    mZhuiZongLike.setPinPai("");
                                }
                            });
                            MenDianSearchChuli(et_men_dian_name, 3);
                            ppbuilder.setView(mViewPPD);
                            ppbuilder.create();
                            dialogpp = ppbuilder.show();
                        } else {
                            dialogpp.show();
                        }
                    }
                }
        );

        //点击门店
        mText_men_dian_ming_cheng.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Built once, like the brand dialog. It shows mViewD, whose list
                        // ShowMenDian mode 2 fills with store rows.
                        if (dialog == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            EditText et_men_dian_name = (EditText) mViewD.findViewById(R.id.bf_men_dian_ming_cheng);
                            et_men_dian_name.setHint("请输入门店名称/门店店号/品牌");
                            TextView text_clear = (TextView) mViewD.findViewById(R.id.tv_null);
                            text_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    mText_men_dian_ming_cheng_value.setText("");
                                    // Clearing the store empties likebt, so the query button will
                                    // ask for a store again unless an event number is entered.
                                    mZhuiZongLike.setLikebt("");
                                }
                            });
                            MenDianSearchChuli(et_men_dian_name, 1);
                            builder.setView(mViewD);
                            builder.create();
                            dialog = builder.show();
                        } else {
                            dialog.show();
                        }

                    }
                }
        );

        mShi_jian_lei_xing.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Built once. Its search box uses mode 2 of MenDianSearchChuli, which
                        // calls leiXingSouShuo as the user types.
                        if (dialogShiJianLeiXing == null) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            EditText et_lei_xing_name = (EditText) mViewLX.findViewById(R.id.shi_jian_lei_xing_ming_cheng);
                            et_lei_xing_name.setHint("请输入事件类型名称");
                            TextView text_clear = (TextView) mViewLX.findViewById(R.id.tv_null);
                            text_clear.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogShiJianLeiXing.dismiss();
                                    mShi_jian_lei_xing_value.setText("");
                                    mZhuiZongLike.setShiJianLeiXing("");
                                }
                            });

                            MenDianSearchChuli(et_lei_xing_name, 2);
                            builder.setView(mViewLX);
                            builder.create();
                            dialogShiJianLeiXing = builder.show();
                        } else {
                            dialogShiJianLeiXing.show();
                        }

                    }
                }
        );


        // Keeps the filter's event number in step with the box, trimmed. The query button relies
        // on this value.
        mShi_jian_hao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                shiJianHao = String.valueOf(s).trim();
                mZhuiZongLike.setShiJianHao(shiJianHao);
            }
        });

        mShi_jian_zhuang_tai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of these labels sets the status codes: index 0 becomes status 1, and
                // "事件关闭" at index 5 becomes status 6.
                final String[] zhuangtai = new String[]{"已提交", "处理中", "处理完成", "处理完成异议", "处理完成确认", "事件关闭"};
                //调用对话框
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(mContext);
                builder.setItems(zhuangtai, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mShi_jian_zhuang_tai_value.setText(zhuangtai[which]);
                        selStatus = which + 1;
                    }
                });
                builder.create();
                builder.show();
            }
        });

        // Mirrors the submitter box into the filter. The query itself reads the box directly.
        mTi_jiao_ren_value.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                tiJiaoRen = String.valueOf(s).trim();
                mZhuiZongLike.setTiJiaoRen(tiJiaoRen);
            }
        });

        mXun_dian_cha_xun_cha_xun.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An event number alone is enough to query. Without one, a store must have
                        // been picked through the store dialog, otherwise only the "请选择门店" prompt
                        // appears.
                        if (!"".equals(mZhuiZongLike.getShiJianHao())) {
                            XunDianShuJuChaXun();
                        } else {
                            if (!mZhuiZongLike.getLikebt().equals("")) {
                                // For a store-based query, the scroll target and the review id are
                                // reset before the request is sent.
                                mIsTiaoZhuanWeiZhi = true;
                                mGunDongDuoShaoHang = 0;
                                id = "";
                                mISFanHuiChaXun = 1;
                                XunDianShuJuChaXun();
                            } else {
                                tiShi(mContext, "请选择门店");
                            }
                        }

                    }
                }
        );


    }

    /***
     * 重载门点点击事件,让其在搜索的同一个方法中使用不同数据
     ***/
    public void MenDianSearchChuli(EditText search, final int type) {
        search.addTextChangedListener(new

                                              TextWatcher() {
                                                  @Override
                                                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                                  }

                                                  @Override
                                                  public void onTextChanged(CharSequence s, int start, int before, int count) {

                                                  }

                                                  @Override
                                                  public void afterTextChanged(Editable s) {
                                                      // Every change to the text sends a new request, so
                                                      // typing a word starts one search per character.
                                                      if (type == 1) {//门店名称搜索
                                                          mSearchString = String.valueOf(s).trim();
                                                          menDianSearch();
                                                      } else if (type == 3) {//品牌搜索
                                                          mPinPaiSearch = String.valueOf(s).trim();
                                                          pingPaiSouShuo();
                                                      } else if (type == 2) {//事件类型搜索
                                                          mleiXingSearchName = String.valueOf(s).trim();
                                                          leiXingSouShuo();
                                                      }

                                                  }
                                              });
    }


    @Override
    public void shuJuHuiDiao(String msg, int biaoshi) {
        if (biaoshi == 1) {//门店品牌
            mMengDianPingpaiJsonData = msg;
            setData(msg, 1);
            ShowMenDian(msg, 1);
        } else if (biaoshi == 2) {//门店名称
            mMengDianJsonData = msg;
            setData(msg, 2);
            ShowMenDian(mMengDianJsonData, 2);
        }

    }

    /**
     * 事件类型展示查询门店部分功能所有动态生成门店列表
     *
     * @param biaoSHi 1代表品牌 2代表门店名称 3代表事件类型
     */
    public void ShowMenDian(final String nStr, int biaoSHi) {


        try {
            if (biaoSHi == 1) {//品牌

                mZZ_search_men_dian_pp.removeAllViews();
                JSONArray shujuArray = new JSONArray(nStr);
                if (shujuArray.length() > 0) {
                    for (int i = 0; i < shujuArray.length(); i++) {
                        JSONObject sObj = new JSONObject();
                        TextView tv_bf_ppObj = new TextView(mContext);
                        String pStr = shujuArray.get(i).toString();
                        sObj = new JSONObject(pStr);

                        String name = sObj.getString("name");
                        // Brand rows use CreateTextvBf type 2, so a tap hides dialogpp and sets
                        // the brand through XuanZheLie.
                        tv_bf_ppObj = CreateTextvBf(2, pStr, name);
                        mZZ_search_men_dian_pp.addView(tv_bf_ppObj);

                    }
                }
            }
            if (biaoSHi == 2) {//门店名称

                mZZ_search_men_dian_name.removeAllViews();
                JSONArray shujuArray = new JSONArray(nStr);
                if (shujuArray.length() > 0) {
                    for (int i = 0; i < shujuArray.length(); i++) {//展示查询子集选择
                        JSONObject sObj = new JSONObject();
                        TextView tv_bf_nameStr = new TextView(mContext);
                        String pStr = shujuArray.get(i).toString();
                        sObj = new JSONObject(pStr);

                        // Store rows are labelled "brand-number-name" and carry the full store
                        // object, which XuanZheLie type 1 reads id, name, brand and number from.
                        String ppmdh = sObj.getString("men_dian_ping_pai") + "-" + sObj.getString("men_dian_hao") + "-" + sObj.getString("name");
                        tv_bf_nameStr = CreateTextvBf(1, pStr, ppmdh);
                        mZZ_search_men_dian_name.addView(tv_bf_nameStr);

                    }
                }
            } else if (biaoSHi == 3) {//事件类型

                mZZ_shi_jian_lei_xing.removeAllViews();
                JSONArray shujuArray = new JSONArray(nStr);
                if (shujuArray.length() > 0) {//展示查询子集选择
                    // In this mode, only the first element of the outer array is used, as an array
                    // of plain values. Each value is both the row label and the data passed on
                    // tap.
                    JSONArray nArray = new JSONArray(shujuArray.get(0).toString());
                    if (nArray.length() > 0) {
                        for (int j = 0; j < nArray.length(); j++) {
                            TextView tv_bf_nameStr = new TextView(mContext);
                            String ppmdh = nArray.get(j) + "";
                            tv_bf_nameStr = CreateTextvBf(3, ppmdh, ppmdh);
                            mZZ_shi_jian_lei_xing.addView(tv_bf_nameStr);
                        }
                    }
                }
            }

        } catch (
                JSONException e)

        {

        }

    }

    /***
     * 创建TextView数据,方便操做
     * type 1代表门店名称 2是品牌名称 3是事件类型
     * params 点击后交给XuanZheLie处理的数据
     * biaoshi 显示的文字
     ***/
    public TextView CreateTextvBf(final int type, final String params, String biaoshi) {
        TextView tv_bf_ppObj = new TextView(mContext);
        LinearLayout.LayoutParams paramsTL = new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, 100);
        paramsTL.setMargins(0, 10, 0, 0);
        tv_bf_ppObj.setLayoutParams(paramsTL);
        tv_bf_ppObj.setGravity(Gravity.CENTER_VERTICAL);
        tv_bf_ppObj.setBackground(getResources().getDrawable(R.drawable.bottom_border));
        tv_bf_ppObj.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type == 1) {//门店点击事件
                            // hide rather than dismiss keeps the dialog object, so the next tap on
                            // the field can show it again without rebuilding it.
                            dialog.hide();
                        }
                        if (type == 2) {//品牌点击事件
                            dialogpp.hide();
                        }

                        if (type == 3) {//事件类型
                            dialogShiJianLeiXing.hide();
                        }
                        XuanZheLie(params, type);
                    }
                }
        );
        tv_bf_ppObj.setText(biaoshi);

        return tv_bf_ppObj;
    }

    /**
     * 事件类型查询门店指定位置接收处理数据
     *
     * @param parms    string 代表门店名称 品牌名称等
     * @param biaoshyi 1代表门店名称 2是品牌名称 3是事件类型
     */
    public void XuanZheLie(String parms, int biaoshyi) {
        try {
            JSONObject sObj = new JSONObject();
            // Choosing a brand only sets the brand text and mMen_Dian_ping_pai, then re-runs
            // menDianSearch. It does not change mZhuiZongLike's brand.
            if (biaoshyi == 2) {//指定品牌搜索
                sObj = new JSONObject(parms);
                String nstr = sObj.getString("name");
                mText_men_dian_pin_pai_value.setText(nstr);
                mMen_Dian_ping_pai = nstr;
                menDianSearch();
            }
            if (biaoshyi == 1) {//门店名称搜索
                sObj = new JSONObject(parms);
                // This local id shadows the field and is not used further.
                String id = sObj.getString("id");
                String men_dian_ming_cheng_biao_ji = sObj.getString("name");
                String ppStr = sObj.getString("men_dian_ping_pai");
                String mdhStr = sObj.getString("men_dian_hao");
                // The store name becomes likebt, which lets the query button proceed.
                likebt = men_dian_ming_cheng_biao_ji;
                mZhuiZongLike.setLikebt(likebt);

                pinPai = ppStr;
                mZhuiZongLike.setPinPai(pinPai);
                // The "number-name" form written here is what XunDianShuJuChaXun splits on "-" to
                // get the name back.
                mText_men_dian_ming_cheng_value.setText(mdhStr + "-" + men_dian_ming_cheng_biao_ji);
                mText_men_dian_pin_pai_value.setText(ppStr);

            } else if (biaoshyi == 3) {//类型选择
                sObj = new JSONObject(parms);
                String nstr = sObj.getString("name");
                // Only the label is set. The query sends this text as shiJianLeiXing.
                mShi_jian_lei_xing_value.setText(nstr);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }


    /**
     * Points the base class's callback field at this activity, so brand and store results reach
     * shuJuHuiDiao.
     */
    @Override
    public void onAttachedToWindow() {
        // 接收Activity
        mCallbacksc = (KaoQingCommonActivity.Callbacks) mContext;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing dialogs that may still be showing avoids leaking their windows once the
        // activity is gone.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (mImagedialog != null) {
            mImagedialog.dismiss();
        }

        if (dialogShiJianLeiXing != null) {
            dialogShiJianLeiXing.dismiss();
        }

    }

    /**
     * Required by KaoQingCommonActivity.Callbacks; this screen has nothing to do for it.
     */
    @Override
    public void dingWeiData() {


    }
}
