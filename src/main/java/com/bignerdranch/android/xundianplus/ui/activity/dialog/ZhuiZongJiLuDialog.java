/*
 * Loads the event-tracking records for one store and shows them as swipeable pages in a popup.
 * showDialog() first reads the saved token, then posts the company and store ids from a background
 * thread. The response body goes back to the main thread through mHandler, and initData() parses
 * it into sjzzList, dots and pager pages. The pos field ties the pager to the two action buttons:
 * it holds the selected record, which is either opened in TraceActivity or saved as today's
 * no-reminder choice.
 */
package com.bignerdranch.android.xundianplus.ui.activity.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.App;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.comm.ShiJianZhuiZong;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.DoorStoreNews;
import com.bignerdranch.android.xundianplus.ui.activity.trace.TraceActivity;
import com.bignerdranch.android.xundianplus.ui.viewpager.BasePagerAdapter;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ZhuiZongJiLuDialog extends Dialog {
   private Context mContext;
    private Activity mActivity;
    /**
     * Confirmation popup for the not-remind button; its cancel listener dismisses it through this
     * field.
     */
    AlertDialog alertDialog1;
    private List<ImageView> mDots;
    Dialog dialog;
    /**
     * Static, so every instance shares the login model and login read by the latest values() call.
     */
    private static   LoginModel mLoginModel;
    private static Login mLogin;
    private String mToken;
    /**
     * Public and static, so it holds only the most recently started request thread.
     */
    public static Thread mThread;
    /**
     * Endpoint built from the shared base URL; it is posted to with a bearer token.
     */
    private String mShiJianZhuiZongUrl = Config.URL+"app/get_zhui_zong_ji_lus";
    private  LinearLayout mLinearLayout ;
    private  DoorStoreNews  doorStoreNews;
    /**
     * Carries the store id set in the constructor and is passed whole to TraceActivity as an
     * extra.
     */
    private LocationBaiDu mLocationBaiDu = new LocationBaiDu();
    /**
     * Filled by initData() and read by the dots, the pager adapter and both buttons.
     */
    List<ShiJianZhuiZong> sjzzList = new ArrayList();
    /**
     * Index of the selected page; it starts at 0 because a pager shows its first page first and
     * onPageSelected is not called for it.
     */
    int pos = 0;
    App ma;
    String tvMenDianName = null;
    /**
     * The activity inflates views and builds the popups, and the context opens TraceActivity and
     * SharedPreferences; this Dialog's own window is never shown.
     */
    public ZhuiZongJiLuDialog(Activity activity, Context context, DoorStoreNews doorStoreNews, App m) {
        super(context);
        this.mActivity = activity;
        this.mContext = context;
        this.doorStoreNews = doorStoreNews;
        ma = m;
        // Copies the store id now so that the trace screen gets it with no further setup.
        mLocationBaiDu.setMenDianId(doorStoreNews.id);
    }
    /**
     * Created on the thread that builds the object, so it runs initData() on that thread even
     * though the request runs on another.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Log.i("事件追踪记录",msg.obj.toString());
                // A two-character body, such as an empty JSON array "[]", is skipped, so no popup
                // appears when there are no records.
                if(msg.obj.toString().length() != 2){
                    initData(msg.obj.toString());
                }
            }else if ( msg.what == 2) {
                if(dialog != null)
                    dialog.dismiss();
            }
        }
    };
    /**
     * values() must run first, because the request needs the token it loads.
     */
    public void showDialog(){
        values();
        ShiJianZhuiZongJiLu();

    }
    public void values() {
        mLoginModel = LoginModel.get(mContext);
        // Always reads the login stored under id 1; the token is taken from it without a null
        // check.
        mLogin = mLoginModel.getLogin(1);
        mToken = mLogin.getToken();
    }
    /**
     * Builds the form body and request on the calling thread; only execute() runs on the new
     * thread.
     */
    public void ShiJianZhuiZongJiLu() {
        final OkHttpClient client = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("gongsi_id",ma.getCompanyId())
                .add("men_dian_id",String.valueOf(doorStoreNews.id))
                .build();
        final Request request = new Request.Builder()
                .addHeader("Authorization", "Bearer " + mToken)
                .url(mShiJianZhuiZongUrl)
                .post(body)
                .build();
        // The blocking execute() is kept off the main thread here.
        mThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Response response;
                try {
                    response = client.newCall(request).execute();
                    // Passes the body as text whatever the HTTP status, so an error body still
                    // reaches the length check and the JSON parse.
                    mHandler.obtainMessage(1, response.body().string()).sendToTarget();
                } catch (IOException e) {
                    // On a network failure no message is sent, so no popup is shown.
                    e.printStackTrace();
                }
            }
        });
        mThread.start();
    }


    /**
     * Each call builds a new AlertDialog and overwrites the dialog field that the handler and
     * buttons dismiss.
     */
    public void initData(String str) {
        View view = View.inflate(mActivity, R.layout.dialog_zhui_zong_ji_lu, null);
        final Button btnCheck = (Button) view.findViewById(R.id.btn_check);
        final Button btn_not_remind = (Button) view.findViewById(R.id.btn_not_remind);
        Button btnBack = (Button) view.findViewById(R.id.btn_back);
        ViewPager vp = (ViewPager) view.findViewById(R.id.viewpager);
        mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_circles);
        dialog = new AlertDialog.Builder(mActivity).setView(view).create();
        dialog.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        dialog.show();
        // The popup is made non-cancelable, so it closes only through the buttons, message 2 or a
        // parse error.
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(null);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.5f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //数据解析
        try {
            JSONArray jsonArray = new JSONArray(str);
            // With an empty array no dots or adapter are set up; the buttons are still wired
            // below, and check and not-remind do nothing while the list is empty.
            if (jsonArray.length() > 0) {
                // Each element must have all ten keys with the right types; a missing key throws
                // JSONException and ends the loop.
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    ShiJianZhuiZong sjzz = new ShiJianZhuiZong();
                    sjzz.setmZhuiZongId(obj.getInt("zhui_zong_id"));
                    sjzz.setmMenDianHao(obj.getString("men_dian_hao"));
                    sjzz.setmMenDian(obj.getString("men_dian_name"));
                    sjzz.setmPinPai(obj.getString("men_dian_pin_pai"));
                    sjzz.setmStatus(obj.getInt("shi_jian_zhuang_tai"));
                    sjzz.setmShiJianMiaoShu(obj.getString("shi_jian_miao_shu"));
                    sjzz.setmShiJianHao(obj.getString("shi_jian_hao"));
                    sjzz.setmShiJianLeiXing(obj.getString("shi_jian_lei_xing"));
                    sjzz.setmMenDianId(obj.getInt("men_dian_id"));
                    sjzz.setmTiJiaoShiJian(obj.getString("shi_jian_ji_lu_shi_jian"));
                    sjzzList.add(sjzz);
                }
                // Called only when the array is non-empty, which initDots() needs because it marks
                // dot 0.
                initDots();
                vp.setAdapter(new ZhuiZongJiLuAdapter());
                vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int position) {

                        //重新设置选中点的背景
                        // position是viewpage显示页面的索引值
                        pos = position;
                        // Resets every dot to the unselected image and then marks the new page;
                        // for example, moving to page 2 of 3 leaves dots 0 and 1 unselected and
                        // marks dot 2.
                        for (int i = 0; i < sjzzList.size(); i++) {
                            mDots.get(i).setImageResource(R.drawable.ka_qing_ku_lian);
                        }
                        mDots.get(position).setImageResource(R.drawable.ka_qing_xiao_lian);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }
                });
            }
        } catch (JSONException e) {
            // The popup was already shown, so a parse error closes it; records parsed before the
            // error stay in sjzzList.
            e.printStackTrace();
            dialog.dismiss();
        }

        //检查点击事件的相关事件
        btnCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sjzzList.isEmpty()) {
                    return;
                }
                // Uses the page last reported by the pager; the record is put in the intent as a
                // Serializable extra.
                ShiJianZhuiZong szz = sjzzList.get(pos);
                Intent intent = new Intent(mContext, TraceActivity.class);
                intent.putExtra("tag",TraceActivity.FROMKSXD);
                intent.putExtra(TraceActivity.TRACEACTIVITY,mLocationBaiDu);
                Bundle bundle = new Bundle();
                bundle.putSerializable("shijianzhuizong", szz);
                intent.putExtras(bundle);
               mContext.startActivity(intent);
                dialog.dismiss();
            }
        });

        //今天不再提醒点击事件的相关事件
        //点击事件
        btn_not_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sjzzList.isEmpty()) {
                    return;
                }
                // Built on mContext and shown on top of the records popup, which stays open until
                // the choice is confirmed.
                final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                builder.setMessage("确认当天不再提醒");
                builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //存到sharedPreferences key为-----》当前时间  value----》false
                        String timeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                        // Stores today's date, in yyyy-MM-dd form, as a key set to false; the
                        // reader of this file is outside this code.
                        SharedPreferences sp = mContext.getSharedPreferences("zhuiZongDialogIsShow", 0);
                        SharedPreferences.Editor editor = sp.edit();
                        // 存入数据
                        editor.putBoolean(timeString,false);
                        // userid and mendian are single keys, so each confirmation overwrites the
                        // previous values.
                        editor.putString("userid",ma.getUserId_2());
                        // Stores the selected record's brand, store number and store name joined
                        // with "/", the same text as the page header.
                        editor.putString("mendian",sjzzList.get(pos).getmPinPai()+"/"+sjzzList.get(pos).getmMenDianHao()+"/"+sjzzList.get(pos).getmMenDian());
                        // 提交修改
                        editor.commit();
                        btn_not_remind.setEnabled(false);
                        btn_not_remind.setBackgroundResource(R.drawable.btn_bg_huise);
                        // The outer name is needed because the click parameter named dialog hides
                        // the field; this closes the records popup.
                        ZhuiZongJiLuDialog.this.dialog.dismiss();
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

                    @Override
                    public void onCancel(DialogInterface arg0) {
                        alertDialog1.dismiss();
                    }
                });
                alertDialog1 = builder.create();
                alertDialog1.show();

            }
        });
    }


    private void initDots() {
        mDots = new ArrayList<>();
        //动态创建小圆点，设置布局参数
        for (int i = 0; i < sjzzList.size(); i++) {
            ImageView img = new ImageView(mContext);
            // Size and padding are raw pixels, not dp, so dots look smaller on denser screens.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(35, 35);
            img.setLayoutParams(layoutParams);
            img.setPadding(5, 5, 5, 5);
            img.setImageResource(R.drawable.ka_qing_ku_lian);
            mDots.add(img);
            mLinearLayout.addView(img);
        }
        // Marks the first dot as selected, matching the page the pager shows first.
        mDots.get(0).setImageResource(R.drawable.ka_qing_xiao_lian);

    }

   /**
    * Pages come from sjzzList in list order, so page index equals list index and pos can index the
    * list directly.
    */
   private class ZhuiZongJiLuAdapter extends BasePagerAdapter {
        @Override
        public int getCount() {
            // The list is created when the field is declared and never set to null, so this
            // fallback to zero is never used.
            if(sjzzList != null){
                return sjzzList.size();
            }else{
                return 0;
            }

        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Builds a fresh view for each page from the record at that index.
            ShiJianZhuiZong sjzz = sjzzList.get(position);
            View view = View.inflate(mActivity, R.layout.rv_zhui_zong_item,null);
            TextView tvMenDianXinXi = (TextView) view.findViewById(R.id.men_dian_xin_xi);
            TextView tvShiJianHao = (TextView) view.findViewById(R.id.tv_shi_jian_hao);
            TextView tvShiJianZhuangTai = (TextView) view.findViewById(R.id.tv_shi_jian_zhuang_tai);
            TextView tvShiJianZhuangTaiTime = (TextView) view.findViewById(R.id.shi_jian_zhuang_tai_time);
            TextView tvShiJianMiaoShuValue = (TextView) view.findViewById(R.id.shi_jian_miao_shu_value);
            tvMenDianXinXi.setText(sjzz.getmPinPai()+"/"+sjzz.getmMenDianHao()+"/"+sjzz.getmMenDian());
            tvShiJianHao.setText("事件号："+sjzz.getmShiJianHao());
            // Maps status codes 1 to 4 to labels; other codes keep the layout's own text, and 5 or
            // 6 also post message 2.
            if(sjzz.getmStatus() == 1){
                tvShiJianZhuangTai.setText("事件状态："+"已提交");
            }else if(sjzz.getmStatus() == 2){
                tvShiJianZhuangTai.setText("事件状态："+"处理中");
            }else if(sjzz.getmStatus() == 3){
                tvShiJianZhuangTai.setText("事件状态："+"处理完成");
            }else if(sjzz.getmStatus() == 4){
                tvShiJianZhuangTai.setText("事件状态："+"处理完成异议");
            }else if(sjzz.getmStatus() == 5 || sjzz.getmStatus() == 6){
                mHandler.sendEmptyMessage(2);
            }
            tvShiJianZhuangTaiTime.setText("事件状态更新时间："+sjzz.getmTiJiaoShiJian());
            tvShiJianMiaoShuValue.setText(sjzz.mShiJianMiaoShu);
            // The view is added to the container and returned, so the pager can match the page to
            // its view.
            container.addView(view);
            return view;
        }

    }


}
