/*
 * Shows a progress dialog and uploads cached store-inspection records, up to three at a time on a
 * fixed thread pool. The constructor builds the dialog, then parses each cached record's JSON and
 * hands it to its own runnable. Each runnable first uploads any local images that have no server
 * path yet and writes the returned paths back into its rows. Only when every pending image has
 * reported success does it rebuild the record as JSON and post it. Each accepted post bumps a
 * shared counter, refreshes that record's list row and the progress bar on the UI thread, and
 * deletes the record from the local database; when the counter reaches the list size, the pool
 * shuts down and the dialog closes after a delay.
 */
package com.bignerdranch.android.xundianplus.threadutil;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.SubmitNDAdapter;
import com.bignerdranch.android.xundianplus.comm.LocationBaiDu;
import com.bignerdranch.android.xundianplus.database.MyDbUtils;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyRequest;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewById;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.RoutingStoreNewsByIdParam;
import com.bignerdranch.android.xundianplus.model.routingstorcontrol.dbcache.RoutingStoreDb;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.NetWorkSpeedUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.CheckNativeSuccessDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 检查数据线程池的封装处理
 */

public class ThreadPoolUtils {
    private String TAG = ThreadPoolUtils.class.getSimpleName();
    /**
     * Receives network-speed messages (what == 100) from NetWorkSpeedUtils and writes them into
     * tv_speed on the thread that created the handler.
     */
    private Handler mHnadler;
    private TextView tv_speed;
    private Activity mActivity;
    protected MyRequest mMyHttpForStr;
    private Dialog dialogCheck;
    private TextView mQing_chu_huan_cun;

    //使用dbUtils缓存数据
    private final MyDbUtils myDbUtils;

    //要检查提交的数据源
    private ArrayList<RoutingStoreDb> getSubmitData;

    //成功提交数据的所有条数
    private int submitSize;

    //进度条
    private ProgressBar pb_submit;
    private SubmitNDAdapter mSubmitNDAdapter;
    private Gson gson;

    //定义一个线程池
    private ExecutorService fixedThreadPool;

    /**
     * Must run on a thread with a Looper, normally the main thread, because the no-argument
     * Handler constructor binds to the current thread's Looper.
     */
    public ThreadPoolUtils(Activity activityMain, MyRequest myHttpForStr, ArrayList<RoutingStoreDb> listhcl, TextView qingChu) {
        mHnadler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Any exception while showing the speed text is ignored, so a bad message cannot
                // crash the handler's thread.
                if (msg.what == 100) {
                    try {
                        tv_speed.setText("当前网速： " + msg.obj.toString());
                    } catch (Exception e) {

                    }
                }
                super.handleMessage(msg);
            }
        };
        this.mActivity = activityMain;
        this.mMyHttpForStr = myHttpForStr;
        this.mQing_chu_huan_cun = qingChu;
        gson = new Gson();
        myDbUtils = new MyDbUtils(activityMain);
        this.getSubmitData = listhcl;
        // Three threads let up to three records upload images and submit at the same time.
        // submitSize is shared across those threads.
        fixedThreadPool = Executors.newFixedThreadPool(3);
        // The dialog is built before any record is queued, because pool threads later use
        // pb_submit and mSubmitNDAdapter, which showTipDialog assigns.
        showTipDialog();

        // The list index is passed along as the row position, so the adapter row for that record
        // can be refreshed after it is submitted.
        for (int i = 0; i < listhcl.size(); i++) {
            RoutingStoreDb routingStoreDb = listhcl.get(i);
            MyAppLoggerUtils.loglzz(TAG,routingStoreDb.tokenKey);
            if (routingStoreDb != null){
                handleCurrentRoutingData(listhcl.get(i), i);
            }

        }
    }


    /**
     * A null parse result or any parse exception skips the record. Skipped records are never
     * queued and never counted toward submitSize.
     */
    public void handleCurrentRoutingData(RoutingStoreDb mRoutingStoreDb, int position) {
        try {
            RoutingStoreNewById mRoutingStoreNewById = gson.fromJson(mRoutingStoreDb.dbCacheDataStr, new TypeToken<RoutingStoreNewById>() {
            }.getType());
            if (mRoutingStoreNewById == null) {
                return;
            }
            SubmitRoutingImagRunnable mRunnable = new SubmitRoutingImagRunnable(mRoutingStoreNewById, mRoutingStoreDb, position);
            fixedThreadPool.execute(mRunnable);
        } catch (Exception e) {
            MyAppLoggerUtils.syso("操作本条数据的异常信息是》》》" + e);
        }

    }

    /**
     * Holds the whole upload-then-submit sequence for one record, with its own image counters and
     * its own count of 日常检查 rows.
     */
    private class SubmitRoutingImagRunnable implements Runnable {
        private RoutingStoreNewById mRoutingStoreNewById;
        private int notiPosition;
        private RoutingStoreDb mRoutingStoreDb;
        //用来统计上传图片的计数器
        private ArrayList flagImg1 ;
        private ArrayList flagImg2;
        /**
         * Alias of can_shu, which the upload callbacks use to store returned server paths.
         */
        ArrayList<RoutingStoreNewsByIdParam> mlistNews;
        //日常检查项目的条数（每条记录自己的）
        private int count = 0;

        public SubmitRoutingImagRunnable(RoutingStoreNewById mRoutingStoreNewById, RoutingStoreDb mRoutingStoreDb, int position) {
            this.mRoutingStoreNewById = mRoutingStoreNewById;
            this.mRoutingStoreDb = mRoutingStoreDb;
            this.notiPosition = position;
        }

        @Override
        public void run() {
            if (mRoutingStoreNewById == null) {
                return;
            }

            checkImagePath();
        }

        /**
         * Makes two passes over the rows: the first counts pending images and 日常检查 rows, and the
         * second starts one upload per pending image. A null row list ends the run without
         * submitting anything.
         */
        private void checkImagePath() {
            MyAppLoggerUtils.loglzz(TAG,"查询是否有未提交的图片");
            flagImg1 = new ArrayList();
            flagImg2 = new ArrayList();
            if (mRoutingStoreNewById.can_shu == null) {
                return;
            }
            // 这里是查询是否有未提交的图片
            int countri = 0;
            for (int a = 0; a < mRoutingStoreNewById.can_shu.size(); a++) {
                RoutingStoreNewsByIdParam mRoutingStoreNewsByIdParam = mRoutingStoreNewById.can_shu.get(a);
                if (mRoutingStoreNewsByIdParam != null) {

                    // An image is pending when a local path is set, no server path has been stored
                    // yet, and the local file still exists.
                    if (!TextUtils.isEmpty(mRoutingStoreNewsByIdParam.imgUrlpath)){
                        if (TextUtils.isEmpty(mRoutingStoreNewsByIdParam.path)) {
                            if (new File(mRoutingStoreNewsByIdParam.imgUrlpath).exists()) {
                                flagImg1.add("");
                            }
                        }

                    }

                    if ("日常检查".equals(mRoutingStoreNewsByIdParam.jian_cha_lei_xing)) {
                        countri = countri + 1;
                    }
                }

            }
            count = countri;
            for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {
                mlistNews = mRoutingStoreNewById.can_shu;
                RoutingStoreNewsByIdParam mRoutingStoreNewsByIdParam = mRoutingStoreNewById.can_shu.get(i);
                if (mRoutingStoreNewsByIdParam != null) {
                    if (!TextUtils.isEmpty(mRoutingStoreNewsByIdParam.imgUrlpath)) {
                        if (TextUtils.isEmpty(mRoutingStoreNewsByIdParam.path)) {
                            if (new File(mRoutingStoreNewsByIdParam.imgUrlpath).exists()) {
                                // Rows below count are passed with their own index, and later rows
                                // are passed relative to count. For example, with count 3, row 5
                                // is passed as 2, and the callback adds 3 back to reach row 5.
                                if (i < count) {
                                    submitPic(i, mRoutingStoreNewsByIdParam.jian_cha_lei_xing);
                                } else {
                                    submitPic(i - count, mRoutingStoreNewsByIdParam.jian_cha_lei_xing);
                                }

                            }
                        }

                    }
                }

            }
            // With nothing to upload, the record is submitted right away; otherwise the last
            // successful upload callback triggers submission.
            if (flagImg1.size() == 0) {
                rebuildSubmitData();
            }

        }


        //上传图片
        private void submitPic(int j, final String jian_cha_lei_xing) {
            // Final copy so the anonymous callback can use the index.
            final int position = j;
            SubmitPicUtils.PicCallBack mCallBack = new SubmitPicUtils.PicCallBack() {
                @Override
                public void onSuccess(String path, String s) {
                    // For 日常检查 rows the index is used as-is. After the server path is stored, the
                    // local file is deleted.
                    if ("日常检查".equals(jian_cha_lei_xing)) {
                        mlistNews.get(position).path = path;
                        File file = new File(mlistNews.get(position).imgUrlpath);
                        if (file.exists()){
                            MyAppLoggerUtils.syso("缓存提交图片完成后，删除了图片"+ file.getAbsolutePath());
                            file.delete();
                        }

                    } else {
                        // The non-日常检查 index is relative, so this record's count is added back to
                        // reach the row.
                        mlistNews.get(count + position).path = path;
                        File file = new File(mlistNews.get(count + position).imgUrlpath);
                        if (file.exists()){
                            MyAppLoggerUtils.syso("缓存提交图片完成后，删除了图片"+ file.getAbsolutePath());
                            file.delete();
                        }
                    }
                    // The submit step runs once the number of successful uploads equals the number
                    // of pending images. If an upload fails, onError records nothing, so the
                    // counts never match and this record is not submitted in this run.
                    flagImg2.add("");
                    if (flagImg1.size() == flagImg2.size()) {
                        rebuildSubmitData();
                    }
                }

                @Override
                public void onError() {
                    System.out.println("上传失败");
                }
            };
            // Given the record, the row index and the check type, SubmitPicUtils reports back
            // through mCallBack.
            new SubmitPicUtils(mMyHttpForStr, mRoutingStoreNewById.saveToken, mActivity, mRoutingStoreNewById, j, jian_cha_lei_xing, mCallBack);
        }


        //重新组装提交的json数据
        private void rebuildSubmitData() {
            // Builds one object keyed by each row's id. Each value holds that row's answer, the
            // store id, location, timing and score fields from the record. A null row ends the
            // method with nothing sent, and a row whose put calls throw is logged and left out.
            JSONObject jsonObject = new JSONObject();
            for (int i = 0; i < mRoutingStoreNewById.can_shu.size(); i++) {
                JSONObject reJsonObject = new JSONObject();
                RoutingStoreNewsByIdParam mParam = mRoutingStoreNewById.can_shu.get(i);
                if (mParam == null) {
                    return;
                }
                LocationBaiDu mCacheLocationBaiDu = mRoutingStoreNewById.mCacheLocationBaiDu;
                try {
                    reJsonObject.put("id", mParam.id);
                    reJsonObject.put("mendianid", mCacheLocationBaiDu.getMenDianId());
                    reJsonObject.put("value", mParam.writeContent);
                    // path is only sent for rows whose image was uploaded.
                    if(!TextUtils.isEmpty(mParam.path)){
                        reJsonObject.put("path", mParam.path);
                    }

                    //uuid 修补
                    if (TextUtils.isEmpty(""+mRoutingStoreNewById.uuid) || mRoutingStoreNewById.uuid == null){
                        reJsonObject.put("uuid", mRoutingStoreDb.tokenKey);
                    }else {
                        reJsonObject.put("uuid", mRoutingStoreNewById.uuid);
                    }

                    reJsonObject.put("uuid", mRoutingStoreDb.tokenKey);
                    reJsonObject.put("gps_lat", mCacheLocationBaiDu.getLatitude());
                    reJsonObject.put("gps_lng", mCacheLocationBaiDu.getLontitude());
                    reJsonObject.put("gps_addr", mCacheLocationBaiDu.getAddr());
                    reJsonObject.put("gps_addr_yuyihua", mCacheLocationBaiDu.getLocationDescribe());
                    reJsonObject.put("is_chao_shi", mRoutingStoreNewById.is_chao_shi);
                    reJsonObject.put("chao_shi_shi_jian", mRoutingStoreNewById.chao_shi_shi_jian);

                    reJsonObject.put("yong_shi_jian", mRoutingStoreNewById.yong_shi_jian);
                    reJsonObject.put("xun_kai_si_time", mRoutingStoreNewById.mXunKaiShiTime);
                    reJsonObject.put("xun_jie_shu_time", mRoutingStoreNewById.mXunJieShuTime);
                    reJsonObject.put("chao_fan_wei", mRoutingStoreNewById.chao_fan_wei);
                    reJsonObject.put("anquan_jiancha_fen_shu", mRoutingStoreNewById.anquan_jiancha_fen_shu);

                    reJsonObject.put("richang_jiancha_fen_shu", mRoutingStoreNewById.richang_jiancha_fen_shu);

                    Log.i("巡店", reJsonObject.toString());
                    // Keys are the row id as a string, so a duplicate id replaces the earlier
                    // row's entry.
                    jsonObject.put(mParam.id+"",reJsonObject);

                } catch (Exception e) {
                    MyAppLoggerUtils.syso("异常信息是》》"+e);
                }

            }
            // An empty object, for example from a record with no rows, sends no request.
            if (jsonObject.length()>0){
                submitCurrentItem(jsonObject.toString());

            }
        }


        /**
         * Posts the JSON body to "xun_dian_ti_jiaos" with the record's saveToken. A network
         * failure does nothing, so the record stays cached and is not counted.
         */
        private void submitCurrentItem(String jsonArray){
            MyAppLoggerUtils.loglzz(TAG,"开始提交数据》》" + jsonArray);
            mMyHttpForStr.postData("xun_dian_ti_jiaos", new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // Runs on an OkHttp callback thread, not the UI thread.
                    String responseStr = response.body().string();
                    MyAppLoggerUtils.loglzz(TAG, "提交成功后的数据是》》》" + responseStr);
                    // Success means a non-empty response that contains the literal 上传成功.
                    // Any other body is treated as a failure and is reported through
                    // submitErrorData.
                    if (!TextUtils.isEmpty(responseStr) && responseStr.contains("上传成功")) {
                        // Counts accepted records across all runnables. The progress bar and the
                        // completion check both read this shared counter.
                        submitSize = submitSize + 1;
                        mRoutingStoreDb.submitSuccess=true;
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSubmitNDAdapter.notifyItemChanged(notiPosition);
                                //算百分比
                                pb_submit.setProgress(submitSize * 100 / getSubmitData.size());
                            }
                        });
                        // The cached copy is removed by tokenKey only after the server accepted
                        // it.
                        myDbUtils.delete(mRoutingStoreDb.tokenKey);

                        // When every record in the list has been accepted, the dialog is closed
                        // six seconds later through the main Looper, because this callback is not
                        // on the main thread. The pool is then shut down, so it takes no new
                        // tasks.
                        if (submitSize == getSubmitData.size() && submitSize>0) {
                            //延迟6秒关闭dialog（在主线程）
                            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    dissmissDialog();
                                }
                            }, 6000);
                            fixedThreadPool.shutdown();
                        }

                    } else {
                        // A rejected record closes the progress dialog. The response body is then
                        // sent to the error-report call, along with the token and endpoint.
                        if (dialogCheck != null) {
                            dialogCheck.dismiss();
                        }
                        PublicMethodUtils.showToast(mActivity, "数据提交异常");
                        PublicMethodUtils.submitErrorData(mMyHttpForStr, responseStr, mRoutingStoreNewById.saveToken, "xun_dian_ti_jiaos", "数据检测巡店数据");
                    }
                }
            },mRoutingStoreNewById.saveToken, RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonArray));
        }

    }

    /**
     * Inflates the tip layout and starts the speed monitor that feeds mHnadler. It gives the
     * adapter the same list whose submitSuccess flags are set later, so notifyItemChanged shows
     * each result. The dialog is only shown if the activity is not finishing.
     */
    private void showTipDialog() {
        View mTipView = View.inflate(mActivity, R.layout.dialog_tip_checkdata, null);
        tv_speed =(TextView) mTipView.findViewById(R.id.tv_speed);
        NetWorkSpeedUtils mSpeedUtils = new NetWorkSpeedUtils(mActivity, mHnadler);
        mSpeedUtils.startShowNetSpeed();
        pb_submit = mTipView.findViewById(R.id.pb_submit);
        RecyclerView rc_submit = mTipView.findViewById(R.id.rc_submit);
        rc_submit.setLayoutManager(new LinearLayoutManager(mActivity));
        mSubmitNDAdapter = new SubmitNDAdapter(mActivity, getSubmitData);
        rc_submit.setAdapter(mSubmitNDAdapter);
        MyAppLoggerUtils.loglzz(TAG, "" + getSubmitData.size());

        dialogCheck = new AlertDialog.Builder(mActivity)
                .setView(mTipView)
                .create();
        dialogCheck.getWindow().setWindowAnimations(R.style.dialogNewAnimation);
        if (!mActivity.isFinishing()) {
            dialogCheck.show();
            dialogCheck.setCancelable(true);
            dialogCheck.getWindow().setBackgroundDrawable(null);
        }
    }

    /**
     * 检查数据完成后弹窗
     */
    private void dissmissDialog() {
        // Replaces the progress dialog with CheckNativeSuccessDialog, which is given the
        // clear-cache TextView passed to the constructor.
        if (dialogCheck != null) {
            dialogCheck.dismiss();
            new CheckNativeSuccessDialog(mActivity, mQing_chu_huan_cun).showReDialog();
        }
    }

}
