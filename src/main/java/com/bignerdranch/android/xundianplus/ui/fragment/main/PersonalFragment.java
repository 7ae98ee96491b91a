/*
 * Runs the personal-center screen: on load it reads login record 1, shows the app version and
 * cache size, requests the user profile, uploads cached patrol-day entries from before today, and
 * starts an update check when the stored update time is more than a day old. Row taps are routed
 * through onClick. The data-check flow sends the tokenKeys of local DB rows to the server and
 * deletes every row whose key is not returned, and the matched rows go to ThreadPoolUtils. The
 * update flow first checks the install-unknown-sources permission on Android O and later, then the
 * storage-write permission, then runs UpdateVersionAsyncTask; answers from the settings screen and
 * the permission prompt come back through onActivityResult and onRequestPermissionsResult.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.main;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.LoginActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.comm.AtyContainer;
import com.bignerdranch.android.xundianplus.comm.Config;
import com.bignerdranch.android.xundianplus.comm.Installation;
import com.bignerdranch.android.xundianplus.comm.Login;
import com.bignerdranch.android.xundianplus.database.MyDbUtils;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.CheckData;
import com.bignerdranch.android.xundianplus.model.CompanyData;
import com.bignerdranch.android.xundianplus.model.LoginModel;
import com.bignerdranch.android.xundianplus.model.UserMineData;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache.RoutingStoreDb;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.startnew.CacheNativeDayData;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.startnew.DayData;
import com.bignerdranch.android.xundianplus.threadutil.ThreadPoolUtils;
import com.bignerdranch.android.xundianplus.ui.CircleImageView;
import com.bignerdranch.android.xundianplus.ui.activity.DayDataActivity;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.CommonTipDialog;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.CommonTipSureDialog;
import com.bignerdranch.android.xundianplus.ui.activity.dialog.ExitAppDialog;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.update.asynctask.UpdateVersionAsyncTask;
import com.bignerdranch.android.xundianplus.update.utils.UpCommenutils;
import com.bignerdranch.android.xundianplus.utils.CacheUtils;
import com.bignerdranch.android.xundianplus.utils.DataUtils;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.MyDataCleanManager;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.utils.SpUtils;
import com.bignerdranch.android.xundianplus.utils.TimeUtil;
import com.bignerdranch.android.xundianplus.widget.CheckNativeSuccessDialog;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 个人中心
 */
public class PersonalFragment extends BaseFragment {

    /**
     * Static, so every instance of this fragment shares them; initData reassigns both each time,
     * and the exit dialog reloads mLogin before reading it.
     */
    private static LoginModel mLoginModel;
    private static Login mLogin;

    private static final String TAG = PersonalFragment.class.getSimpleName();
    @BindView(R.id.cir_head)
    CircleImageView cir_head;
    @BindView(R.id.tv_name_value1)
    TextView tv_name_value1;
    @BindView(R.id.tv_name_value2)
    TextView tv_name_value2;
    @BindView(R.id.tv_name_value3)
    TextView tv_name_value3;
    @BindView(R.id.tv_name_value4)
    TextView tv_name_value4;
    @BindView(R.id.tv_name_value5)
    TextView tv_name_value5;
    @BindView(R.id.tv_name_value7)
    TextView tv_name_value7;
    @BindView(R.id.tv_name_8)
    TextView tv_name_8;
    @BindView(R.id.tv_name_value8)
    TextView tv_name_value8;
    @BindView(R.id.tv_name_value11)
    TextView tv_name_value11;
    @BindView(R.id.ll_item_9)
    LinearLayout ll_item_9;
    @BindView(R.id.view_line)
    View view_line;

    /**
     * Toggle state for the unique-ID row: true while the ID is showing, flipped on each tap by
     * lookSingleFlag.
     */
    private boolean clickSingle;


    /**
     * Created in initData; the clear-data click returns early while it is still null.
     */
    private MyDbUtils myDbUtils;
    /**
     * getSaveData is filled by checkNativeData before the check request is sent and read again in
     * submitAndCheckNativeData when the reply arrives, so the reply is matched against that
     * snapshot. getSubmitData is rebuilt on each reply.
     */
    private ArrayList<RoutingStoreDb> getSubmitData;
    private ArrayList<RoutingStoreDb> getSaveData;
    /**
     * Passed to UpdateVersionAsyncTask: false for the automatic check started from initData, true
     * when the user taps the version row.
     */
    private boolean isTip;

    @Override
    protected int getContentView() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        mLoginModel = LoginModel.get(getActivity());
        mLogin = mLoginModel.getLogin(1);
        LogUtils.printD(ma.getCompanyName() + "------------");

        //数据检测权限
        requestPower("数据检测", "Android数据检测");

        // The version label is filled only when package info is available; otherwise the layout's
        // text stays.
        PackageInfo info = UpCommenutils.getNativeAppInfo(getActivity());
        if (info != null) {
            tv_name_value11.setText(" " + DataUtils.getStr(info.versionName));
        }

        // tv_name_value7 shows the total cache size; the clear-cache action and the check dialogs
        // also receive or refresh this view.
        myDbUtils = new MyDbUtils(mActivity);
        tv_name_value7.setText("" + MyDataCleanManager.getTotalCacheSize(mActivity));

        isTip = false;

        getPersonalData();
        //自动提交巡点上传日志
        submitDayData();

        //检测是否需要更新
        long lastTime = Long.parseLong("" + SpUtils.get(getActivity(), "UpdateLastTimeSP", "0")) + 24 * 60 * 60 * 1000;
        // lastTime is the stored time plus 86,400,000 ms (one day). With the default "0", lastTime
        // is 86,400,000, far below the current epoch millis, so a first run always checks.
        if (lastTime < TimeUtil.getcurrentTimeMillis()) {
            checkAndroidO();
        }
    }

    @Override
    protected void onPowerEnd(String power) {
        super.onPowerEnd(power);

        // Returns early when the row or its divider is null, so the visibility calls never run on
        // a missing view.
        if (ll_item_9 == null || view_line == null) {
            return;
        }

        if (isHavePower) {
            //有权限
            ll_item_9.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.VISIBLE);
        } else {
            //没权限
            ll_item_9.setVisibility(View.GONE);
            view_line.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_item_7, R.id.ll_item_8, R.id.ll_item_9, R.id.tv_exist, R.id.ll_item_11, R.id.ll_item_12})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_item_11:
                //版本更新
                isTip = true;
                checkAndroidO();
                break;
            case R.id.ll_item_12:
                //巡点日志
                Intent intent = new Intent(mActivity, DayDataActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_item_7:
                //清除数据
                if (myDbUtils == null) {
                    return;
                }
                // This local list shadows the field of the same name, so the count taken here does
                // not change the list the data check uses. Any unsubmitted row blocks clearing and
                // shows a tip instead.
                ArrayList<RoutingStoreDb> getSaveData = myDbUtils.find();
                if (getSaveData.size() > 0) {
                    new CommonTipDialog(mActivity, "本地有" + myDbUtils.find().size() + "条数据，未提交到服务器；可以点击数据检测，提交");
                    return;
                }
                clearCacheData();
                break;
            case R.id.ll_item_8:
                //查看唯一标识
                lookSingleFlag();
                break;
            case R.id.ll_item_9:
                //数据检测
                checkNativeData();
                break;
            case R.id.tv_exist:
                //弹框退出
                showExitDialog();
                break;

        }
    }

    //    更新apk权限操作
    private void checkPermissionNew() {
        // Storage-write permission is needed before the update task runs; without it the request
        // is raised and onRequestPermissionsResult resumes the flow.
        if (checkPermission()) {
            UpdateVersionAsyncTask versionAsyncTask = new UpdateVersionAsyncTask(getActivity(), isTip);
            versionAsyncTask.execute();
        } else {
            requestPermission();
        }
    }

    private void getPersonalData() {
        //网络请求
        mMyHttpForStr.postData("user", new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                UserMineData userMineData = null;
                // A parse failure shows a toast and leaves userMineData null, so the method
                // returns before touching any view.
                try {
                    userMineData = gson.fromJson(response, new TypeToken<UserMineData>() {
                    }.getType());
                } catch (Exception e) {
                    showToast("数据解析异常");
                }
                if (userMineData == null) {
                    return;
                }

                // The views are set only while the fragment is still added, because the reply can
                // arrive after the fragment has left its activity.
                if (isAdded()) {
                    setUIData(userMineData);
                }
            }
        }, ma.getToken());
    }

    private void setUIData(UserMineData mineData) {
        // Every step sits in one try, so an exception part-way through (for example a view not
        // bound) stops the remaining fields and is only logged.
        try {
            if (!TextUtils.isEmpty(mineData.touXiang) && cir_head != null) {
                // The avatar URL is Config.URL followed by the relative path from the server.
                Glide.with(mActivity).load(Config.URL + mineData.touXiang).into(cir_head);
            }

            tv_name_value1.setText(DataUtils.getStr(mineData.name));

            DataUtils.setTextView(tv_name_value1, mineData.name);

            if (mineData.gong_si != null && mineData.gong_si.size() > 0) {
                // The company whose id equals logined_gongsi_id is shown and stored; the loop
                // breaks at the first match, so a later duplicate id is ignored, and with no match
                // the company field stays unchanged.
                for (CompanyData companyData : mineData.gong_si) {
                    if (companyData != null) {
                        if (companyData.id == mineData.logined_gongsi_id) {
                            DataUtils.setTextView(tv_name_value2, companyData.name);
                            ma.setCompanyName(companyData.name);
                            LogUtils.printD("--------" + companyData.name);
                            break;
                        }
                    }
                }
            }

            //保存用户名
            CacheUtils.saveUserName(getActivity(), DataUtils.getStr(mineData.name));
            DataUtils.setTextView(tv_name_value3, mineData.bian_hao);
            DataUtils.setTextView(tv_name_value4, mineData.gong_hao);
            DataUtils.setTextView(tv_name_value5, mineData.mobile_phone);

        } catch (Exception e) {
            MyAppLoggerUtils.loglzz(TAG, "用户信息设置异常");
        }
    }

    //    检查存储写权限
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 10000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // 10000 is the code used by requestPermission. An empty result array shows a toast and
        // asks again; a denied first result does nothing; any other request code also asks again.
        if (requestCode == 10000) {
            if (grantResults.length > 0) {
                int result0 = grantResults[0];
                if (result0 == PackageManager.PERMISSION_GRANTED) {
                    UpdateVersionAsyncTask versionAsyncTask = new UpdateVersionAsyncTask(getActivity(), isTip);
                    versionAsyncTask.execute();
                }
            } else {
                PublicMethodUtils.showToast(getActivity(), "请允许读写权限，否则不能更新应用！");
                requestPermission();
            }
        } else {
            requestPermission();
        }
    }


    /**
     * 数据检测
     */
    private void checkNativeData() {
        try {
            LogUtils.printD("检测中...");
            // The loading dialog stays open until one of the paths below or a callback in
            // submitAndCheck dismisses it.
            loadingDialog = PublicMethodUtils.creatLoadDialog(mActivity, "检测中...");
            loadingDialog.show();

            getSaveData = myDbUtils.find();
            // With no local rows nothing is sent to the server; the success dialog is shown right
            // away.
            if (getSaveData == null || getSaveData.size() == 0) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                CheckNativeSuccessDialog checkNativeSuccessDialog = new CheckNativeSuccessDialog(getActivity(), tv_name_value7);
                checkNativeSuccessDialog.showReDialog();

                String routingStoreNews = CacheUtils.readCache(mActivity, "routing_store_news");
                if (!TextUtils.isEmpty(routingStoreNews)) {
                    if (!"null".equals(routingStoreNews)) {
                    }
                }

                return;
            }

            JSONObject jsonArray = new JSONObject();

            // Keys are the row index as a string; two rows give {"0": first tokenKey, "1": second
            // tokenKey}. A failed put is logged and that row is left out of the request.
            for (int i = 0; i < getSaveData.size(); i++) {
                LogUtils.printD("提交时候的UUID值是》》》" + getSaveData.get(i).tokenKey);
                try {
                    jsonArray.put("" + i, getSaveData.get(i).tokenKey);
                } catch (Exception e) {
                    LogUtils.printD("异常信息是》》》" + e);
                }
            }
            LogUtils.printD("提交时候的jsonArray值是--》》》" + jsonArray.toString());
            submitAndCheck(jsonArray.toString());

        } catch (Exception e) {
        }
    }

    /**
     * 哪些数据是需要检测上传的
     */
    private void submitAndCheck(String stringJson) {
        // The reply lists the tokenKeys the server still wants; submitAndCheckNativeData compares
        // it with getSaveData.
        mMyHttpForStr.postData("UUIDChaXun", new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        // On a network failure the dialog is dismissed on the UI thread and local
                        // rows stay untouched, so the check can be repeated.
                        PublicMethodUtils.showToast(mActivity, "数据检测失败，请重新检测数据");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }
                            }
                        });
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        // The body is read here, before switching to the UI thread, where the
                        // dialog and views are touched.
                        final String resposeStr = response.body().string();

                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null) {
                                    loadingDialog.dismiss();
                                }

                                // An empty reply is treated as nothing left to check and shows the
                                // success dialog without reading the DB again.
                                if (TextUtils.isEmpty(resposeStr)) {
                                    CheckNativeSuccessDialog checkNativeSuccessDialog = new CheckNativeSuccessDialog(getActivity(), tv_name_value7);
                                    checkNativeSuccessDialog.showReDialog();
                                } else {
                                    submitAndCheckNativeData(resposeStr);
                                }
                            }
                        });
                        LogUtils.printD("巡店检测提交后的返回值" + resposeStr);
                    }
                }, ma.getToken(),
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), stringJson));
    }

    /**
     * 获取最终数据来提交后
     *
     * @param response
     */
    private void submitAndCheckNativeData(String response) {
        getSubmitData = new ArrayList<>();
        // getSaveData is null only when no check has filled it; then nothing is matched or
        // deleted.
        if (getSaveData == null) {
            return;
        }

        CheckData checkData = null;
        try {
            checkData = gson.fromJson(response, new TypeToken<CheckData>() {
            }.getType());
        } catch (Exception e) {
            LogUtils.printD("异常信息是》》》" + e);
        }
        // A reply that does not parse, or has no data list, stops here before any row is deleted.
        if (checkData == null || checkData.data == null) {
            PublicMethodUtils.showToast(mActivity, "数据解析异常2");
            return;
        }

        // A local row is queued when one of the returned keys equals its tokenKey. A row that
        // matches no key is removed from the DB.
        for (int i = 0; i < getSaveData.size(); i++) {
            boolean isWanted = false;
            for (int j = 0; j < checkData.data.size(); j++) {
                // A key listed twice in the reply adds the same row twice. Example: local keys A,
                // B, C and reply [A, C] queue A and C and delete B.
                if (checkData.data.get(j).getAsString().equals(getSaveData.get(i).tokenKey)) {
                    getSubmitData.add(getSaveData.get(i));
                    isWanted = true;
                    LogUtils.printD("数据检测得到的gson数据是》》》" + getSaveData.get(i).dbCacheDataStr);
                }
            }
            if (!isWanted) {
                myDbUtils.delete(getSaveData.get(i).tokenKey);
                LogUtils.printD("--------");
            }
        }

        // With no row wanted, the whole table is cleared; otherwise the wanted rows are handed to
        // ThreadPoolUtils together with the cache-size view for submission and removal.
        if (getSubmitData.size() == 0) {
            showToast("本地无数据需要提交");
            myDbUtils.clear();
            return;
        }

        //提交并删除
        new ThreadPoolUtils(mActivity, mMyHttpForStr, getSubmitData, tv_name_value7);
    }

    private void lookSingleFlag() {
        // First tap shows the Installation id; the next tap restores the prompt text and blanks
        // the value.
        if (clickSingle) {
            tv_name_8.setText("点击查看唯一标识码");
            tv_name_value8.setText("");
            clickSingle = false;
        } else {
            tv_name_8.setText("唯一标识码：");
            tv_name_value8.setText(DataUtils.getStr(Installation.id(getActivity())));
            clickSingle = true;
        }
    }

    private void clearCacheData() {
        // The toast is shown before clearing; the size label is recomputed after both the cache
        // and the pictures are deleted.
        PublicMethodUtils.showToast(mActivity, "清除成功");
        MyDataCleanManager.clearAllCache(mActivity);
        PublicMethodUtils.deleteAllPic(mActivity);
        tv_name_value7.setText("" + MyDataCleanManager.getTotalCacheSize(mActivity));
    }


    private void showExitDialog() {
        new ExitAppDialog(mActivity, new ExitAppDialog.OnSelectListener() {
            @Override
            public void exitApp() {
//                退出app
                mLogin = mLoginModel.getLogin(1);
                // When getIsBaoCun() returns 2, login record 1 is deleted before the process ends;
                // with any other value it is kept. System.exit(0) then ends the process.
                if (mLogin.getIsBaoCun() == 2) {
                    mLoginModel.deleteLogin(1);
                }
                System.exit(0);
            }

            @Override
            public void changUser() {
                // Switching user blanks the stored user name and three plan/store caches, deletes
                // login record 1, registers this activity with AtyContainer and opens
                // LoginActivity with 1.
                CacheUtils.saveUserName(getActivity(), "");
                CacheUtils.saveCache(mActivity, "plan_data_week", "");
                CacheUtils.saveCache(mActivity, "plan_data", "");
                CacheUtils.saveCache(mActivity, "routing_store_news", "");
                mLoginModel.deleteLogin(1);

//                 跳转登录界面
                AtyContainer.addActivity(getActivity());
                Intent newIntent = LoginActivity.newIntent(getActivity(), 1);
                startActivity(newIntent);
            }
        });
    }


    private void submitDayData() {
        // The cache holds a CacheNativeDayData JSON object with a company name, a time and a list
        // of day entries.
        String routingStoreNews = CacheUtils.readCache(mActivity, "routing_store_day_news");
        LogUtils.printD("缓存的日志信息是》》》" + routingStoreNews);
        if (TextUtils.isEmpty(routingStoreNews)) {
            return;
        }

        try {
            CacheNativeDayData cacheNativeDayData = gson.fromJson(routingStoreNews, new TypeToken<CacheNativeDayData>() {
            }.getType());

            // Two copies share gsname and time: submitData receives entries from other days for
            // upload, saveDailyData keeps today's entries to write back.
            CacheNativeDayData submitData = new CacheNativeDayData();
            submitData.gsname = cacheNativeDayData.gsname;
            submitData.time = cacheNativeDayData.time;
            final ArrayList<DayData> dayDataSub = new ArrayList<>();

            final CacheNativeDayData saveDailyData = new CacheNativeDayData();
            saveDailyData.gsname = cacheNativeDayData.gsname;
            saveDailyData.time = cacheNativeDayData.time;
            final ArrayList<DayData> dates = new ArrayList<>();

            if (cacheNativeDayData != null) {
                for (DayData dayData : cacheNativeDayData.data) {

                    if (dayData != null) {
                        String date = PublicMethodUtils.getCurrentDate();
                        String time = dayData.shijian;
                        // The first ten characters of shijian are compared with getCurrentDate();
                        // an equal value stays local, any other value is uploaded.
                        String time2 = DataUtils.getSubStr(0, 10, time);
                        if (date.equals(time2)) {
                            //当天的存起来
                            dates.add(dayData);
                        } else {
                            dayDataSub.add(dayData);
                        }
                    }
                }
                submitData.data = dayDataSub;
                saveDailyData.data = dates;

                String t = gson.toJson(submitData);
                LogUtils.printD("提交的数据是》》》" + t);

                final String saveData = gson.toJson(saveDailyData);
                LogUtils.printD("更新的数据是》》》" + saveData);

                // When every entry is from today no request is sent and the cache is left as it
                // is.
                if (submitData.data.size() > 0) {
                    mMyHttpForStr.postJsonData("xunDianJiLv",
                            new Callback() {
                                @Override
                                public void onResponse(Call call, Response response) throws IOException {
                                    final String stringData = response.body().string();
                                    // Only an exact "上传成功" reply replaces the cache with today's
                                    // entries; any other reply or a failure keeps the full cache,
                                    // so older entries are sent again on the next load.
                                    if ("上传成功".equals(stringData)) {
                                        //更新缓存
                                        CacheUtils.saveCache(mActivity, "routing_store_day_news", saveData);
                                    }
                                }

                                @Override
                                public void onFailure(Call call, IOException e) {

                                }
                            }, ma.getToken(), t);
                }
            }

        } catch (Exception e) {

        }

    }


    private void checkAndroidO() {
        // 8.0及以上需先允许安装未知来源应用
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // When the install permission is missing only the dialog is shown; its sure button
            // opens the settings page, and the flow continues in onActivityResult.
            if (!mActivity.getPackageManager().canRequestPackageInstalls()) {
                CommonTipSureDialog dialog = new CommonTipSureDialog(mActivity, "需要打开允许来自此来源，请去设置中开启此权限");
                dialog.setmOnSureClickListener(new CommonTipSureDialog.OnSureClickListener() {
                    @Override
                    public void onClick() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            toInstallPermissionSettingIntent();
                        }
                    }
                });
            } else {
                checkPermissionNew();
            }
        } else {
            checkPermissionNew();
        }
    }

    /**
     * 跳转到设置-允许安装未知来源-页面
     *
     */
    private void toInstallPermissionSettingIntent() {
        // The package URI opens the unknown-sources setting for this app alone.
        Uri packageURI = Uri.parse("package:" + mActivity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
        // 9999 is matched in onActivityResult to resume the update check.
        startActivityForResult(intent, 9999);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled settings screen or any other request code does not
        // restart the update flow.
        if (resultCode == -1) {
            if (requestCode == 9999) {//设置了允许这个app安装
                checkPermissionNew();
            }
        }
    }
}
