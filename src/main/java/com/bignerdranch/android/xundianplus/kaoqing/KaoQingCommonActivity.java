/*
 * Base for query screens: it holds the login token, a loading dialog and the brand and store
 * search state. menDianSearch and pingPaiSouShuo each build a form and pass it to post. post runs
 * a blocking OkHttp call on a new thread and sends the reply body to mHandler. mHandler, on the
 * main thread, closes the dialog and forwards the JSON to mCallbacksc. setToken has to run before
 * any search, since post does nothing while mToken is null. setData turns a returned JSON array of
 * objects into the name arrays used as options.
 */
package com.bignerdranch.android.xundianplus.kaoqing;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.comm.CommActivity;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.WeiboDialogUtils;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询页面的公共父类：登录 token、加载框、品牌与门店搜索（结果经 mCallbacksc 回调）
 */
public class KaoQingCommonActivity extends CommActivity {
    public TextView mTitle_nei_ye = null;
    public Context mContext = null;
    /**
     * Static, so it is shared by every instance; each post overwrites it with the newest worker
     * thread.
     */
    public static Thread mThread;
    public App ma;
    // 门店品牌 json 数据
    public String mMengDianPingpaiJsonData = "";
    // 门店 json 数据
    public String mMengDianJsonData = "";
    // 门店品牌 选项
    public String[] mMengDianPingPaiData;
    // 门店 选项
    public String[] mMengDianData = {};
    // 搜索时输入的门店名称
    public String mSearchString = "";
    // 搜索时输入的品牌名称
    public String mPinPaiSearch = "";
    // 搜索时选中的品牌
    public String mMen_Dian_ping_pai = "";

    // 搜索门店功能接口
    public String mMenDianSearchURL = Config.URL + "app/menDian";
    // 品牌接口
    public String mPinPaiSearchURL = Config.URL + "app/get_ping_pai";

    public String mQuanXianName = "";

    public Dialog mWeiboDialog;

    public String mToken = null;

    //回调接口
    public Callbacks mCallbacksc;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ma = (App) getApplicationContext();
        // 子类在 onAttachedToWindow 里才设置回调，onCreate 里发出的搜索可能先回来
        if (this instanceof Callbacks) {
            mCallbacksc = (Callbacks) this;
        }
    }

    /**
     * 设置 Header token
     */
    public void setToken(Context context) {
        // Takes the token from login row 1. The row must exist, since getLogin returns null when
        // it is missing.
        mToken = LoginModel.get(context).getLogin(1).getToken();
    }

    public void DianJiFanHui(View view) {
        finish();
    }

    /**
     * dateType 1 表示获取当前日期, 2 表示获取当前时间
     */
    public String getDangQianTime(int dateType) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Any dateType other than 2, including 1, gets the date-only pattern.
        if (dateType == 2) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }
        return formatter.format(Calendar.getInstance(Locale.CHINA).getTime());
    }

    public static void tiShi(Context context, String msg) {
        PublicMethodUtils.showToast(context, msg);
    }

    public void LoadingStringEdit(String msg) {
        // mContext starts null in this class, so a subclass has to assign it before calling this.
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, msg);
    }

    /**
     * what 1 门店数据 → showType 2, what 2 品牌数据 → showType 1
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Runs for every message, including what 0 from a failed request, so a failure closes
            // the dialog but calls no callback.
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            if (msg.what == 1) {
                // The request code is mapped to setData's numbering: store results (what 1) become
                // showType 2, and brand results (what 2) become showType 1.
                mCallbacksc.shuJuHuiDiao(msg.obj.toString(), 2);
            } else if (msg.what == 2) {
                mCallbacksc.shuJuHuiDiao(msg.obj.toString(), 1);
            }
        }
    };

    public interface Callbacks {
        // 一般用来更新UI
        void dingWeiData();

        /**
         * showType 1 carries brand data and 2 carries store data, the same numbering setData uses
         * for showSet.
         */
        void shuJuHuiDiao(String jsonString, int showType);
    }

    /**
     * 设置 品牌 以及 门店 数据
     *
     * @param showSet 1 表示门店品牌数据 2 表示门店数据
     */
    public void setData(String jsonData, int showSet) {
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            // Example: [{"name":"A"},{"name":"B"}] gives {"A","B"}. An element without "name"
            // throws JSONException.
            String[] names = new String[jsonArray.length()];
            for (int i = 0; i < jsonArray.length(); i++) {
                names[i] = new JSONObject(jsonArray.get(i).toString()).getString("name");
            }
            // The arrays are assigned only after the whole array has parsed, so a parse error
            // leaves the previous options unchanged. A showSet other than 1 or 2 discards the
            // result.
            if (showSet == 1) {
                mMengDianPingPaiData = names;
            } else if (showSet == 2) {
                mMengDianData = names;
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 搜索门店，结果通过 mHandler 回调
     */
    public void menDianSearch() {
        // Both fields are always sent, as empty strings when nothing was typed or picked.
        FormBody body = new FormBody.Builder()
                .add("name", mSearchString)
                .add("pin_pai", mMen_Dian_ping_pai)
                .build();
        post(mMenDianSearchURL, body, 1);
    }

    /**
     * 搜索品牌，结果通过 mHandler 回调
     */
    public void pingPaiSouShuo() {
        FormBody body = new FormBody.Builder()
                .add("name", mPinPaiSearch)
                .build();
        post(mPinPaiSearchURL, body, 2);
    }

    private void post(String url, FormBody body, final int what) {
        // Without a token no thread starts and nothing reaches mHandler, so neither the callback
        // nor the dialog close runs.
        if (mToken == null) {
            return;
        }
        // A new client is built for every request.
        final OkHttpClient client = new OkHttpClient();
        final Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + mToken)
                .url(url)
                .post(body)
                .build();
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // execute blocks until the reply arrives, which is why the call runs on its
                    // own thread.
                    Response response = client.newCall(request).execute();
                    // mHandler was created with the activity on the main thread, so handleMessage
                    // receives the body there. msg.obj is the body String.
                    mHandler.obtainMessage(what, response.body().string()).sendToTarget();
                } catch (IOException e) {
                    e.printStackTrace();
                    // what 0 matches neither branch in handleMessage, so an I/O failure only
                    // closes the dialog.
                    mHandler.obtainMessage(0).sendToTarget();
                }
            }
        });
        mThread.start();
    }
}
