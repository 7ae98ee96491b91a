/*
 * Base activity for review screens that subclasses extend for shared helpers. It turns a JSON
 * array of leave records into nested LinearLayout rows, each with approve and reject controls or a
 * status label, plus a chain of reviewer icons. It also posts a store search from a background
 * thread and passes the reply back through mHandler. It follows the device location through the
 * Baidu location SDK until the first successful fix and rescales photos into JPEG files. Results
 * and taps go out through the Callbacks held in mCallbacksc, so a subclass must set mCallbacksc,
 * mContext, mMapView and mDingWeiTextView before the related methods run. mActivityLeiXing picks
 * the pending layout (0) or the reviewed layout (1).
 */
package com.bignerdranch.android.xundianplus.shujuyushenhe;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.bignerdranch.android.xundianplus.LoginActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.CommActivity;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.comm.PictureUtils;
import com.bignerdranch.android.xundianplus.comm.WeiboDialogUtils;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShuJuYuShenHeCommActivity extends CommActivity {
    public TextView mTitle_nei_ye = null;
    public Context mContext = null;
    /**
     * Static, so it holds the last search thread started by any instance of this class or its
     * subclasses, not one per activity.
     */
    public static Thread mThread;
    // 门店品牌 json 数据
    public String mMengDianPingpaiJsonData = "";
    // 门店 json 数据
    public String mMengDianJsonData = "";
    // 门店品牌 选项
    public String[] mMengDianPingPaiData;
    // 门店 选项
    public String[] mMengDianData = {};
    // 搜索时选中的名称
    public String mSearchString = "";
    // 搜索时选中的品牌
    public String mMen_Dian_ping_pai = "";

    // 搜索门店功能接口
    public String mMenDianSearchURL = Config.URL + "/app/menDian";
    // 品牌接口
    public String mPinPaiSearchURL = Config.URL + "/app/get_ping_pai";
    // 图片提交接口
    public String mTuPanTJURL = Config.URL + "/app/xun_dian_ti_jiao/tuPian";

    /**
     * When set to 1, CreateDiYiHang appends the record's "creates" value after the applicant's
     * numbered name.
     */
    public int mIsShenHe = 0;

    public String mQuanXianName = "";

    /**
     * Created by LoadingStringEdit and closed by mHandler on every message it receives, whatever
     * the what value.
     */
    public Dialog mWeiboDialog;

    public String mToken = null;

    /**
     * Static fields are shared by every instance, and each setToken call overwrites them.
     */
    public static LoginModel mLoginModel;
    public static Login mLogin;


    /**
     * 设置 Header token
     *
     * @param context
     */
    public void setToken(Context context) {
        // Looks up the stored login with the argument 1 and keeps its token in mToken, which
        // menDianSearch sends as a Bearer Authorization header; if getLogin returns null, the
        // getToken call throws NullPointerException.
        mLoginModel = LoginModel.get(context);
        mLogin = mLoginModel.getLogin(1);
        mToken = mLogin.getToken();
    }


    /**
     * Reset to 0 and raised by 120 for each record in QingJiaDataShow, so three records leave it
     * at 360.
     */
    public int mQingJiaHeight = 0;


    /**
     * 0 builds approve/reject buttons and a normal bottom border; 1 builds a plain status label
     * and the grey border. CreateDiYiHang, CreateLinear and CreateTextView read this flag.
     */
    public int mActivityLeiXing = 0;

    /**
     * Takes a View so a layout can bind it as a click handler; it only closes this activity.
     */
    public void DianJiFanHui(View view) {
        finish();
    }


    public String getDangQianTime(int dateType) {
        /*
        dateType 1 表示获取当前日期
        dateType 2 表示获取当前时间
        其他 表示获取当前日期
         */
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        if (dateType == 1) {
            formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        } else if (dateType == 2) {
            formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        }

        // The Calendar uses the device's default time zone, so the formatted string is local time;
        // any dateType other than 2 falls back to the date-only pattern.
        Calendar getNowDate = Calendar.getInstance(Locale.CHINA);
        getNowDate.setFirstDayOfWeek(Calendar.MONDAY);		//将每周第一天设为星期一，默认是星期天
        getNowDate.setTimeInMillis(System.currentTimeMillis());		//设置当前时间
        return formatter.format(getNowDate.getTime());
    }

    public static void tiShi(Context context,String msg) {
        PublicMethodUtils.showToast(context, msg);
    }



    /**
     * Returns true only when an active network exists and reports itself connected.
     */
    public boolean isNetworkAvailableAndConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        boolean isNetworkAvailable = cm.getActiveNetworkInfo() != null;

        // The && short-circuit keeps isConnected from being called when getActiveNetworkInfo
        // returned null.
        boolean isNetworkConnected = isNetworkAvailable && cm.getActiveNetworkInfo().isConnected();

        return isNetworkConnected;
    }


    /**
     * Needs mContext set first; the dialog is kept in mWeiboDialog so mHandler can close it when a
     * result arrives.
     */
    public void LoadingStringEdit(String msg) {
        mWeiboDialog = WeiboDialogUtils.createLoadingDialog(mContext, msg);
    }
    
    /**
     * Built with no Looper argument, so it is bound to the thread that creates the activity,
     * letting the search thread hand its reply back for UI work.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            WeiboDialogUtils.closeDialog(mWeiboDialog);
            // 请求成功返回的数据是一个 JsonArray
            if (msg.what == 1) {
                String jsonResult = msg.obj.toString();

                // what 1 is passed on as showType 2 and what 2 as showType 1; any other what value
                // only closes the loading dialog.
                mCallbacksc.shuJuHuiDiao(jsonResult,2);

            } else if(msg.what == 2) {
                String jsonResult = msg.obj.toString();
                mCallbacksc.shuJuHuiDiao(jsonResult,1);
            }

        }
    };

    /**
     * 解析  String 数组数据
     * @param data
     * @param dataType
     * 1 表示多个字符串
     * 2 表示一个字符串
     */
    public String JieXi(String data,int dataType) {

        // With dataType 2 the first element is returned; with 1 all elements are joined by commas,
        // so ["a","b","c"] gives "a,b,c". An empty array, any other dataType or unparsable data
        // returns "".
        String dataResult = "";

        try {
            JSONArray jsonArray = new JSONArray(data);
            if (jsonArray.length() > 0) {
                if (dataType == 2) {
                    dataResult = String.valueOf(jsonArray.get(0));
                } else if(dataType == 1) {
                    for (int i = 0; i < jsonArray.length(); i ++) {
                        // The test is on the running result, so an empty first element is dropped
                        // with no leading comma: ["","b"] with dataType 1 gives "b".
                        if (dataResult.equals("")) {
                            dataResult = String.valueOf(jsonArray.get(i));
                        } else {
                            dataResult = dataResult + "," + jsonArray.get(i);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataResult;
    }

    /**
     * 请求到数据 显示在每行
     * @param qinjiaJson
     * @param layout
     */
    public void QingJiaDataShow(String qinjiaJson,LinearLayout layout) {
        MyAppLoggerUtils.syso("请求到的已审核的记录》》》" + qinjiaJson);

        int i = 0;

        mQingJiaHeight = 0;
        // Clearing first makes each call replace the list instead of appending to it; an empty
        // string leaves the layout empty and the height at 0.
        layout.removeAllViews();

        if (!qinjiaJson.equals("")) {
            try {
                // Malformed JSON throws here, before any row is added, so the layout stays empty.
                JSONArray jsonArray = new JSONArray(qinjiaJson);
                if (jsonArray.length() > 0) {
                    for (i = 0; i < jsonArray.length(); i ++) {
                        LinearLayout linearLayout = null;
                        // Each record adds a fixed 120 to the height, whatever the row's real
                        // content.
                        mQingJiaHeight = mQingJiaHeight + 120;
                        linearLayout = CreateLinear(1);
                        // Each record gets a vertical CreateLinear(1) container that
                        // CreateDiYiHang fills, with the 0-based index passed in for numbering.
                        CreateDiYiHang(linearLayout,jsonArray.get(i).toString(),i);
                        layout.addView(linearLayout);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Set to "是" when a pending row is built and "否" when a reviewed row is built, so it reflects
     * the mode of the last row drawn.
     */
    public String mBuTongYiGengHuanYanSe = "";

    /**
     * 创建一行
     * @param linearLayouts
     * @param dataString
     */
    public void CreateDiYiHang(LinearLayout linearLayouts,String dataString,int position) {
        // Layout of one record: linearLayout_1 (horizontal) holds linearLayout_2 (name and leave
        // text) beside linearLayout_qing_jia (right-aligned buttons). Below it, linearLayout_aika
        // holds the reviewer chain. A missing key throws JSONException before linearLayout_1 is
        // attached, so the outer row stays empty, but QingJiaDataShow still counts it.
        try {
            JSONObject jsonObject = new JSONObject(dataString);
            String name = "";

            JSONObject jsonObjectName = new JSONObject();
            // The applicant arrives as a JSON-encoded string; getString returns "null" for a JSON
            // null, in which case the name block is skipped.
            if (!jsonObject.getString("users_id_s").equals("null")) {
                jsonObjectName = new JSONObject(jsonObject.getString("users_id_s"));
            }

            LinearLayout linearLayout_1 = CreateLinear(2);
            LinearLayout linearLayout_2 = CreateLinear(3);
            LinearLayout linearLayout_qing_jia = CreateLinear(4);
            LinearLayout linearLayout_aika = CreateLinear(5);
            LinearLayout linearLayout_user = CreateLinear(6);


            // Without an applicant, the name and leave text are left out, but the buttons and
            // reviewer chain are still built.
            if (jsonObjectName.length() > 0) {
                name = jsonObjectName.getString("name");
                TextView textViewName = CreateTextView(1, (position+1) + " " + name, 0);
                if (mIsShenHe == 1) {
                    textViewName = CreateTextView(1, (position+1) + " " + name + " " + jsonObject.getString("creates"), 0);

                }

                String qinJiaTime = "";
                // Whole-day leave joins the an_tian_qing_jia array with commas; otherwise the
                // first an_shi_jian_dun element is followed by each half-day range whose start and
                // end are both present, e.g. " D 上午 09:00-12:00 下午 13:00-18:00".
                if (!jsonObject.getString("an_tian_qing_jia").equals("null")) {
                    qinJiaTime = JieXi(jsonObject.getString("an_tian_qing_jia"), 1);

                } else {
                    // If an_shi_jian_dun is not a JSON array, the constructor throws and the rest
                    // of this row is abandoned.
                    qinJiaTime = " " + new JSONArray(jsonObject.getString("an_shi_jian_dun")).get(0);
                    if (!jsonObject.getString("an_shi_jian_duan_shang_wu_kai_shi").equals("null") &&
                            !jsonObject.getString("an_shi_jian_duan_shang_wu_jie_shu").equals("null")) {
                        qinJiaTime = qinJiaTime + " 上午 "
                                + jsonObject.getString("an_shi_jian_duan_shang_wu_kai_shi") + "-"
                                + jsonObject.getString("an_shi_jian_duan_shang_wu_jie_shu") ;
                    }

                    if (!jsonObject.getString("an_shi_jian_duan_xia_wu_kai_shi").equals("null") &&
                            !jsonObject.getString("an_shi_jian_duan_xia_wu_jie_shu").equals("null")) {
                        qinJiaTime = qinJiaTime + " 下午 "
                                + jsonObject.getString("an_shi_jian_duan_xia_wu_kai_shi") + "-"
                                + jsonObject.getString("an_shi_jian_duan_xia_wu_jie_shu") ;
                    }
                }

                // The second text line is the time text, then the leave type, then the reason,
                // separated by single spaces.
                TextView textViewQingJia = CreateTextView(2, qinJiaTime + " " + jsonObject.getString("qing_jia_lei_xing") + " " + jsonObject.getString("qing_jia_yuan_yin"), 0);

                linearLayout_2.addView(textViewName);
                linearLayout_2.addView(textViewQingJia);
            }

            // Both buttons carry the numeric record id; a non-numeric "id" throws
            // NumberFormatException, which the JSONException handler here does not catch.
            if (mActivityLeiXing == 0) {
                // 应该显示的是同意和不同意

                TextView textViewTongYi = CreateTextView(3," 同意 ",Integer.valueOf(jsonObject.getString("id")));
                linearLayout_qing_jia.addView(textViewTongYi);

                mBuTongYiGengHuanYanSe = "是";

                TextView textViewBuTongYi = CreateTextView(3,"不同意",Integer.valueOf(jsonObject.getString("id")));
                linearLayout_qing_jia.addView(textViewBuTongYi);
            } else if (mActivityLeiXing == 1) {
                // 显示的是审核状态
                mBuTongYiGengHuanYanSe = "否";

                // In reviewed mode the overall status text gets the approve look but no click
                // handler, because CreateTextView attaches listeners only when mActivityLeiXing is
                // 0.
                TextView textViewBuTongYi = CreateTextView(3,jsonObject.getString("qing_jia_zhuang_tai"),Integer.valueOf(jsonObject.getString("id")));
                linearLayout_qing_jia.addView(textViewBuTongYi);
            }

            // 表示是不同意  需要显示不同意原因
            if (jsonObject.getString("qing_jia_zhuang_tai").equals("不同意")) {
                String yuanyinTemp = jsonObject.getString("bu_tong_yi_yuan_yin");
                ImageView imageView_bu_tong_yi = CreateImageView(1,yuanyinTemp,R.drawable.kao_qing_xing);
                linearLayout_qing_jia.addView(imageView_bu_tong_yi);
            }


            // Added text first, buttons second, so they appear left to right in the horizontal
            // linearLayout_1.
            linearLayout_1.addView(linearLayout_2);
            linearLayout_1.addView(linearLayout_qing_jia);

            linearLayouts.addView(linearLayout_1);

            // CreateDierhang parses dataString again on its own and fills linearLayout_user with
            // the reviewer chain.
            CreateDierhang(linearLayout_user,dataString);
            linearLayout_aika.addView(linearLayout_user);
            linearLayouts.addView(linearLayout_aika);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void CreateDierhang(LinearLayout linearLayout, String dataString) {
        try {
            // The applicant's shenheren_jibie picks how many reviewers show: "null" or "" gives
            // three, "3" gives two, "2" gives one, and any other value gives none. If users_id_s
            // is null, jsonObjectUser stays empty, getString throws, and no chain is drawn.
            JSONObject jsonObject = new JSONObject(dataString);
            // 申请人
            JSONObject jsonObjectUser = new JSONObject();
            // 审核人1
            JSONObject jsonObjectUser_1 = new JSONObject();
            // 审核人2
            JSONObject jsonObjectUser_2 = new JSONObject();
            // 审核人3
            JSONObject jsonObjectUser_3 = new JSONObject();

            if (!jsonObject.getString("users_id_s").equals("null")) {
                jsonObjectUser = new JSONObject(jsonObject.getString("users_id_s"));
            }

            if (!jsonObject.getString("users_id_1_s").equals("null")) {
                jsonObjectUser_1 = new JSONObject(jsonObject.getString("users_id_1_s"));
            }

            if (!jsonObject.getString("users_id_2_s").equals("null")) {
                jsonObjectUser_2 = new JSONObject(jsonObject.getString("users_id_2_s"));
            }

            if (!jsonObject.getString("users_id_3_s").equals("null")) {
                jsonObjectUser_3 = new JSONObject(jsonObject.getString("users_id_3_s"));
            }

            // Three horizontal, bottom-aligned slots are made up front, each to receive an avatar,
            // a name and a status icon.
            LinearLayout linearLayout_3 = CreateLinear(7);
            LinearLayout linearLayout_5 = CreateLinear(7);
            LinearLayout linearLayout_4 = CreateLinear(7);

            ImageView imageViewUser = CreateImageView(2,"",R.drawable.kao_qing_yong_hu2);
            ImageView imageViewUser_1 = CreateImageView(2,"",R.drawable.kao_qing_yong_hu2);
            ImageView imageViewUser_2 = CreateImageView(2,"",R.drawable.kao_qing_yong_hu2);
            TextView textViewName = CreateTextView(4,"",0);
            TextView textViewName_1 = CreateTextView(4,"",0);
            TextView textViewName_2 = CreateTextView(4,"",0);

            ImageView imageViewTuBiao = CreateImageView(3,"",R.drawable.ka_qing_ku_lian);
            ImageView imageViewTuBiao_1 = CreateImageView(3,"",R.drawable.ka_qing_ku_lian);
            ImageView imageViewTuBiao_2 = CreateImageView(3,"",R.drawable.ka_qing_ku_lian);

            // Names default to empty TextViews so a slot with no reviewer object still keeps its
            // place.
            if (jsonObjectUser_1.length() > 0) {
                textViewName = CreateTextView(4,jsonObjectUser_1.getString("name"),0);
            }
            if (jsonObjectUser_2.length() > 0) {
                textViewName_1 = CreateTextView(4,jsonObjectUser_2.getString("name"),0);
            }
            if (jsonObjectUser_3.length() > 0) {
                textViewName_2 = CreateTextView(4,jsonObjectUser_3.getString("name"),0);
            }

            // Slot pairing: linearLayout_3 holds reviewer 1 and zhuang_tai_1, linearLayout_5 holds
            // reviewer 2, and linearLayout_4 holds reviewer 3. They are added 4, 5, 3, so reviewer
            // 3 is on top and reviewer 1 at the bottom.
            if (jsonObjectUser.getString("shenheren_jibie").equals("null") || jsonObjectUser.getString("shenheren_jibie").equals("")) {
                // 创建三行

                linearLayout_3.addView(imageViewUser);
                linearLayout_3.addView(textViewName);
                isTuBiao(linearLayout_3,imageViewTuBiao,jsonObject.getString("zhuang_tai_1"));

                linearLayout_5.addView(imageViewUser_1);
                linearLayout_5.addView(textViewName_1);
                isTuBiao(linearLayout_5,imageViewTuBiao_1,jsonObject.getString("zhuang_tai_2"));

                linearLayout_4.addView(imageViewUser_2);
                linearLayout_4.addView(textViewName_2);
                isTuBiao(linearLayout_4,imageViewTuBiao_2,jsonObject.getString("zhuang_tai_3"));

                linearLayout.addView(linearLayout_4);
                linearLayout.addView(linearLayout_5);
                linearLayout.addView(linearLayout_3);
            }

            // The three checks compare against different values, so at most one branch runs, and
            // each view is added to a parent only once.
            if (jsonObjectUser.getString("shenheren_jibie").equals("3")) {
                // 创建两行

                linearLayout_3.addView(imageViewUser);
                linearLayout_3.addView(textViewName);
                isTuBiao(linearLayout_3,imageViewTuBiao,jsonObject.getString("zhuang_tai_1"));

                linearLayout_5.addView(imageViewUser_1);
                linearLayout_5.addView(textViewName_1);
                isTuBiao(linearLayout_5,imageViewTuBiao_1,jsonObject.getString("zhuang_tai_2"));

                linearLayout.addView(linearLayout_5);
                linearLayout.addView(linearLayout_3);

            }

            // 创建一行
            if (jsonObjectUser.getString("shenheren_jibie").equals("2")) {
                linearLayout_3.addView(imageViewUser);
                linearLayout_3.addView(textViewName);
                isTuBiao(linearLayout_3,imageViewTuBiao,jsonObject.getString("zhuang_tai_1"));

                linearLayout.addView(linearLayout_3);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断 审核状态 显示图标
     * @param linearLayout
     * @param imageView
     * @param ztType
     * 待审核 显示苦脸
     * 不同意 显示待审核图标
     * 空值或 null 表示还未执行到审核
     * 同意 显示笑脸
     */
    public void isTuBiao(LinearLayout linearLayout,ImageView imageView, String ztType) {
        // Each match replaces the drawable; an unmatched status keeps the ka_qing_ku_lian icon
        // that CreateImageView already set.
        if (ztType.equals("待审核")) {
            Drawable drawable = getResources().getDrawable(R.drawable.ka_qing_ku_lian);
            imageView.setImageDrawable(drawable);
        }

        if (ztType.equals("不同意")) {
            Drawable drawable = getResources().getDrawable(R.drawable.ka_qing_dai_shen_he);
            imageView.setImageDrawable(drawable);
        }

        if (ztType.equals("") || ztType.equals("null")) {
            Drawable drawable = getResources().getDrawable(R.drawable.ka_qing_hei_se);
            imageView.setImageDrawable(drawable);
        }

        // Only the exact spaced form " 同意 " matches, so a bare "同意" keeps the default icon.
        if (ztType.equals(" 同意 ")) {
            Drawable drawable = getResources().getDrawable(R.drawable.ka_qing_xiao_lian);
            imageView.setImageDrawable(drawable);
        }

        // Added last, so each slot reads avatar, name, then status icon.
        linearLayout.addView(imageView);

    }

    /**
     * type 1 is a record container with margins and a bottom border, 2 a horizontal top row, 3 a
     * weighted text block, and 4 a weighted, right-aligned button area. 5 is a padded chain area,
     * 6 a horizontal chain holder, 7 a horizontal bottom-aligned slot and 8 a padded block. Margin
     * and padding values are in pixels.
     */
    public LinearLayout CreateLinear(int type) {

        LinearLayout linearLayout = new LinearLayout(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (type == 1) {
            params.setMargins(0,10,0, 20);
        } else if (type == 2) {
            params.setMargins(0,5,0, 0);
        } else if (type == 3) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        } else if (type == 4) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
            params.setMargins(0,0, 30, 0);
        } else if (type == 5) {
            params.setMargins(0,5,0, 0);
        } else if (type == 7) {
            params.setMargins(0,0,10, 0);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        } else if (type == 8) {
            params.setMargins(0,35,0, 0);
        }

        linearLayout.setLayoutParams(params);
        // Vertical is the default; the branches below switch types 2, 4, 6 and 7 to horizontal.
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        // 整个布局
        if (type == 1) {
            linearLayout.setPadding(0,0,0,30);
            if (mActivityLeiXing == 1) {
                // Reviewed mode uses the grey bottom border and pending mode the normal one.
                linearLayout.setBackground(getResources().getDrawable(R.drawable.bottom_border_huise));
            } else {
                linearLayout.setBackground(getResources().getDrawable(R.drawable.bottom_border));
            }
        } else if (type == 2 || type == 6) {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        } else if (type == 4) {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.RIGHT);
        } else if (type == 5) {
            linearLayout.setPadding(15,0,0,0);
        } else if (type == 7) {
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setGravity(Gravity.BOTTOM);
        } else if (type == 8) {
            linearLayout.setPadding(0,0,0,10);
        }

        return linearLayout;
    }

    /**
     * type 1 is a 15sp black name, 2 a full-width 12sp detail line, 3 an action or status button,
     * 4 a bottom-aligned reviewer name, and 5 a zhuti-coloured text with a bottom border. content
     * and id are final so the click listeners can capture them.
     */
    public TextView CreateTextView(int type, final String content, final int id) {
        TextView textView = new TextView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        if (type == 2) {
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(0,5,0, 0);
        }

        // In pending mode any view whose content is exactly "不同意" gets a 20px left margin, which
        // separates the reject button from the approve button beside it.
        if (mActivityLeiXing == 0) {
            if (!content.equals(" 同意 ")) {
                if (content.equals("不同意")) {
                    params.setMargins(20,0,0, 0);
                }
            }
        }

        textView.setLayoutParams(params);

        if (type == 1) {
            textView.setTextColor(getResources().getColor(R.color.heise));
            textView.setTextSize(15);
            textView.setText(content);
        } else if (type == 2) {
            textView.setPadding(15,0,0,0);
            textView.setText(content);
            textView.setTextSize(12);
        } else if (type == 3) {
            if (mActivityLeiXing == 0) {
                textView.setPadding(20,5,20,5);
                textView.setTextSize(14);
                if (content.equals(" 同意 ")) {
                    textView.setTextColor(getResources().getColor(R.color.colorAccent));
                    textView.setBackground(getResources().getDrawable(R.color.zhuti));

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Approve reports the label, the record id and an empty reason.
                            mCallbacksc.weiShenHe(content,id,"");
                        }
                    });
                } else if (content.equals("不同意")) {
                    textView.setTextColor(getResources().getColor(R.color.heise));
                    textView.setBackgroundColor(getResources().getColor(R.color.huangse));

                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reject first opens a dialog from alert_shu_qing_jia_shen_he_no. Its
                            // submit button reports the label, the id and the typed reason, then
                            // closes the dialog.
                            LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                            View layout = layoutInflater.inflate(R.layout.alert_shu_qing_jia_shen_he_no,null);
                            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                            final EditText editText_qing_jia_bu_tong_yi_ti_jiao = layout.findViewById(R.id.edittext_qing_jia_bu_tong_yi_ti_jiao);
                            Button button_qing_jia_bu_tong_yi_ti_jiao = layout.findViewById(R.id.button_qing_jia_bu_tong_yi_ti_jiao);

                            builder.setView(layout);
                            builder.create();
                            // The shown dialog is kept in the shared field dialog so the submit
                            // listener can dismiss it; opening another reject dialog replaces that
                            // reference.
                            dialog = builder.show();

                            button_qing_jia_bu_tong_yi_ti_jiao.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    mCallbacksc.weiShenHe(content,id,editText_qing_jia_bu_tong_yi_ti_jiao.getText().toString());
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                }
            } else if (mActivityLeiXing == 1) {
                // Reviewed mode gets the approve styling but no click listener.
                textView.setPadding(20,5,20,5);
                textView.setTextSize(14);
                textView.setTextColor(getResources().getColor(R.color.colorAccent));
                textView.setBackground(getResources().getDrawable(R.color.zhuti));
            }

            textView.setText(content);
        } else if (type == 4) {
            textView.setGravity(Gravity.BOTTOM);
            textView.setTextColor(getResources().getColor(R.color.heise));
            textView.setTextSize(14);
            textView.setText(content);
        } else if (type == 5) {
            textView.setTextColor(getResources().getColor(R.color.zhuti));
            textView.setPadding(0,0,0,10);
            textView.setBackground(getResources().getDrawable(R.drawable.bottom_border));
            textView.setText(content);
        }
        return textView;
    }

    /**
     * Icon sizes are in pixels: by default 58 for types 1 and 3 and 68 for type 2, and 32 and 42
     * when density is exactly 2.0. Any other type keeps wrap_content.
     */
    public ImageView CreateImageView(int type,final String message,int tubiaoName) {

        ImageView imageView = new ImageView(mContext);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Resources resources = getResources();
        int hight = 58;
        int weidth = 68;
        float density = resources.getDisplayMetrics().density;

        // An exact float comparison, so densities such as 1.5 or 3.0 keep the default sizes.
        if (density == 2) {
            hight = 32;
            weidth = 42;
        }

        if (type == 1) {
            params = new LinearLayout.LayoutParams(hight, hight);
        } else if (type == 2) {
            params = new LinearLayout.LayoutParams(weidth, weidth);
        } else if (type == 3) {
            params = new LinearLayout.LayoutParams(hight, hight);
        }

        imageView.setLayoutParams(params);

        Drawable drawable = getResources().getDrawable(tubiaoName);
        imageView.setImageDrawable(drawable);

        // Only type 1, the rejection icon, is clickable; tapping it shows the captured message in
        // a plain AlertDialog.
        if (type == 1) {
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setMessage(message);
                    builder.create();
                    builder.show();
                }
            });
        }
        return imageView;
    }

    public Dialog dialog = null;

    /*
    百度地图使用
     */
    //定位相关
    public LocationClient mLocClient;
    /**
     * Created when the field is set up, so it exists before BaiDuDingWeiDiaoYong registers it with
     * the client.
     */
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Only the first fix animates the camera; the listener clears this flag so later fixes just
     * move the location marker.
     */
    public boolean isFirstLoc = true;


    // UI相关
    public MapView mMapView;
    public BaiduMap mBaiduMap;
    public TextView mDingWeiTextView;

    public MyLocationConfiguration.LocationMode mCurrentMode;

    /**
     * Set by a GPS, network or offline fix; once true, each later callback also calls
     * DingWeiChengGong.
     */
    public boolean mIsDingWeiChengGong = false;

    /**
     * Holds the fields of the latest fix, which DingWeiChengGong reads for the address text.
     */
    public LocationBaiDu mLocationBaiDu = new LocationBaiDu();

    /**
     * 定位 相关
     */
    public void BaiDuDingWeiDiaoYong(Context context) {


        // mMapView must already be set, because the map object is taken from it next.
        mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;

        // 地图初始化
        mBaiduMap = mMapView.getMap();         //获取地图对象

        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);    //普通地图

        mBaiduMap.setMyLocationEnabled(true);          //开启定位图层
        // 定位初始化
        mLocClient = new LocationClient(context);
        mLocClient.registerLocationListener(myListener);

        LocationClientOption option = new LocationClientOption();
        // Address and location description are requested because DingWeiChengGong shows both.
        option.setIsNeedAddress(true);          // 需要地址信息
        option.setIsNeedLocationDescribe(true);     // 需要位置语义化信息
        option.setOpenGps(true);
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Asks for a fix every 2000 ms until DingWeiChengGong stops the client after the first
        // success.
        option.setScanSpan(2000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    //回调接口
    public Callbacks mCallbacksc;

    /**
     * Shows the address and location description, tells the callback, then stops the client so
     * updates end after a successful fix.
     */
    public void DingWeiChengGong() {
        mDingWeiTextView.setText("当前地址 : " + mLocationBaiDu.getAddr() + "\n详细地址 : " + mLocationBaiDu.getLocationDescribe());
        mCallbacksc.dingWeiData();
        mLocClient.stop();
    }

    /**
     * dingWeiData follows a successful fix; shuJuHuiDiao carries the JSON reply and display type
     * from mHandler; weiShenHe carries a button label, record id and reject reason ("" for
     * approve).
     */
    public interface Callbacks {
        // 一般用来更新UI
        void dingWeiData();

        void shuJuHuiDiao(String jsonString, int showType);

        void weiShenHe(String btnTxt,int id,String content);
    }

    /**
     * 设置 品牌 以及 门店 数据
     * @param jsonData
     * @param showSet
     * 1 表示门店品牌数据
     * 2 表示门店数据
     */
    public void setData(String jsonData, int showSet) {
        // showSet 1 fills the brand names and 2 the store names, each from an object's "name"; an
        // empty array gives a zero-length array, and other showSet values change nothing.
        try {
            JSONArray jsonArray = new JSONArray(jsonData);
            if (jsonArray.length() > 0) {
                if (showSet == 1) {
                    mMengDianPingPaiData = new String[jsonArray.length()];
                } else if (showSet == 2) {
                    mMengDianData = new String[jsonArray.length()];
                }

                // A JSONException here is swallowed after the array was already sized, so with
                // three items where the second lacks "name", the result is [name0, null, null].
                for (int i = 0; i < jsonArray.length(); i ++) {
                    JSONObject jsonObject = new JSONObject(jsonArray.get(i).toString());
                    if (showSet == 1) {
                        mMengDianPingPaiData[i] = jsonObject.getString("name");
                    } else if (showSet == 2) {
                        mMengDianData[i] = jsonObject.getString("name");
                    }
                }
            } else {
                if (showSet == 1) {
                    mMengDianPingPaiData = new String[0];
                } else if (showSet == 2) {
                    mMengDianData = new String[0];
                }
            }

        } catch (JSONException e) {
        }
    }

    /**
     * 搜索门店，结果通过 mHandler 回调
     */
    public void menDianSearch() {
        // Without a token set by setToken, no request is made and no message is posted.
        if (mToken != null) {
            final OkHttpClient client = new OkHttpClient();
            String name = !mSearchString.isEmpty() ? mSearchString : "";
            String pinPai = !mMen_Dian_ping_pai.isEmpty() ? mMen_Dian_ping_pai : "";
            // Empty strings are sent for the name and brand when nothing is chosen.
            FormBody body = new FormBody.Builder()
                    .add("name", name)
                    .add("pin_pai", pinPai)
                    .build();
            final Request request = new Request.Builder()
                    .addHeader("Authorization", "Bearer " + mToken)
                    .url(mMenDianSearchURL)
                    .post(body)
                    .build();
            // OkHttp's execute blocks, so the call runs on its own thread and posts the reply to
            // mHandler for the UI thread.
            mThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // execute throws only on transport failure, so an error status still
                        // arrives as what 1 carrying the response body text.
                        Response response = client.newCall(request).execute();
                        // what 1 carries the result; an IOException sends what 0, which only
                        // closes the loading dialog.
                        mHandler.obtainMessage(1, response.body().string()).sendToTarget();
                    } catch (IOException e) {
                        e.printStackTrace();
                        mHandler.sendEmptyMessage(0);
                    }
                }
            });
            mThread.start();
        }
    }

    //定位请求回调接口
    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {

            //地图展示位置
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            //站位图标，可以用自己的图标替代
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())      //定位精度
                    .direction(100)         //顺时针角度
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(latLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
            StringBuffer sb = new StringBuffer(256);
            sb.append("time : ");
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

            // Only GPS, network and offline results count as success; the error types below add
            // text only, so the client keeps polling.
            if (location.getLocType() == BDLocation.TypeGpsLocation){
                // GPS定位结果
                mIsDingWeiChengGong = true;
                sb.append("\nspeed : ");
                sb.append(location.getSpeed());

                sb.append("\nsatellite : ");
                sb.append(location.getSatelliteNumber());

                sb.append("\nheight : ");
                sb.append(location.getAltitude());

                sb.append("\ndirection : ");
                sb.append(location.getDirection());

                sb.append("\naddr : ");
                mLocationBaiDu.setAddr(location.getAddrStr());
                sb.append(location.getAddrStr());

                sb.append("\ndescribe : ");
                mLocationBaiDu.setDescribe("gps定位成功");
                sb.append("gps定位成功");

            } else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
                // 网络定位结果
                mIsDingWeiChengGong = true;
                sb.append("\naddr : ");
                mLocationBaiDu.setAddr(location.getAddrStr());
                sb.append(location.getAddrStr());

                //运营商信息
                sb.append("\noperationers : ");
                sb.append(location.getOperators());

                sb.append("\ndescribe : ");
                mLocationBaiDu.setDescribe("网络定位成功");
                sb.append("网络定位成功");
            } else if (location.getLocType() == BDLocation.TypeOffLineLocation) {
                // 离线定位结果
                mIsDingWeiChengGong = true;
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
            // The location description is stored for every result, including failed ones, and
            // DingWeiChengGong shows it.
            mLocationBaiDu.setLocationDescribe(location.getLocationDescribe());//位置语义化信息
            sb.append(location.getLocationDescribe());
            List<Poi> list = location.getPoiList();
            if (list != null) {
                sb.append("\npoilist size = : ");
                sb.append(list.size());
                for(Poi p:list){
                    sb.append("\npoi= : ");
                    sb.append(p.getId() + " " + p.getName() + " " + p.getRank());
                }
            }

            if (mIsDingWeiChengGong) {
                DingWeiChengGong();
            }
        }
    }

    public File getPhotoFile(String photoFileName) {
        // The app-specific external pictures directory; null when external storage is unavailable.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return null;
        }
        return new File(dir, photoFileName);
    }

    /**
     * 图片命名
     * @return
     */
    public String getPhotoFilename() {
        // The name depends only on LoginActivity.getTime(), so two calls returning the same value
        // give the same file name.
        return "IMG_" + LoginActivity.getTime() + ".jpg";
    }



    /**
     * 图片压缩
     *
     * @param path      该图片的path
     * @param newWeight 压缩后的图片的宽度
     * @param newHeight 压缩后的图片的高度
     * @return
     */
    public String imgYaSuo(String path, int newWeight, int newHeight) {
        // Scales the image at path with PictureUtils, writes it as a JPEG to a new file in the
        // pictures directory and returns that file's path.
        Bitmap bitmap = PictureUtils.getScaledBitmap(path, newWeight, newHeight);
        File filenew = null;
        filenew = getPhotoFile(getPhotoFilename());
        try {
            //按新的图片名称新建这个文件
            if (filenew.exists()) {
                // Deleting first lets the new image replace a file with the same generated name.
                filenew.delete();
            }
            FileOutputStream out = new FileOutputStream(filenew);
            // Quality 100 means the size reduction comes from scaling alone, not from JPEG
            // compression.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100,
                    out);
            // 刷新缓冲区
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return filenew.getPath();
    }
}
