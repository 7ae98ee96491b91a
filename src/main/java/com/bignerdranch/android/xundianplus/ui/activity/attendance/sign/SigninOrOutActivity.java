/*
 * Screen for the day's attendance check-ins and check-outs. On start it posts today's date to
 * cha_xun_kao and loads the returned records into the list adapter. Each tap on the right header
 * icon starts location updates, which arrive in getLocation; that method keeps the latest fix in
 * location and marks it on the map. submitData, given the list and a row position, needs a fix
 * before it goes on, then passes through judgeTime (rows after the first) and judgeDistance, and
 * submitSignData posts to kao_qing_ti_jiao. The fields mCurrentEData and subDistance carry the
 * chosen record and its out-of-range excess across the confirmation dialogs, and each submission
 * response reloads the list.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance.sign;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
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
import com.baidu.mapapi.utils.DistanceUtil;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.sign.SignAttendanceAdapter;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.attendance.sign.SignData;
import com.bignerdranch.android.xundianplus.model.attendance.sign.SignItemData;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

import org.json.JSONArray;

public class SigninOrOutActivity extends BasePositionActivity {

    @BindView(R.id.tv_title)
    TextView          tv_title; //头部标题
    @BindView(R.id.tv_date)
    TextView          tv_date;  //标题日期
    @BindView(R.id.bmapView)
    MapView           bmapView; //地图控件
    @BindView(R.id.rc_sign)
    RecyclerView      rc_sign;  //签到signRl


    /**
     * Tip text from the last submission response; it is written on the network thread and read by
     * the runnable on the UI thread.
     */
    String content = "";
    private SignAttendanceAdapter mSignAttendanceAdapter;

    /**
     * Null until the first fix arrives, so getLocation moves the camera only once; after that it
     * is replaced on every fix.
     */
    protected MarkerOptions marker;
    /**
     * Record picked in submitData; the 30-minute dialog and the out-of-range confirmation read it
     * after submitData has returned.
     */
    private SignItemData mCurrentEData;
    /**
     * Meters beyond the allowed radius as an integer string, set by judgeDistance and sent only
     * when the user confirms an out-of-range submission.
     */
    private String subDistance="";

    @Override
    protected int getContentView() {
        return R.layout.activity_sign_inorout;
    }

    @Override
    public void initView() {
        rc_sign.setLayoutManager(new LinearLayoutManager(mActivity));
        mSignAttendanceAdapter = new SignAttendanceAdapter(mActivity);
        rc_sign.setAdapter(mSignAttendanceAdapter);
    }

    @Override
    public void initEvents() {


    }

    /**
     * Latest fix from getLocation; it stays null until the first fix, and both submitData and
     * submitSignData stop with a toast while it is null.
     */
    private BDLocation location=null;

    @Override
    public void initData() {
        tv_title.setText("签到签退");

        LogUtils.printD("签到签退");
        // The same date string feeds the weekday label and the request.
        String date = PublicMethodUtils.getCurrentDate();
        tv_date.setText(date + " 周" + PublicMethodUtils.getWeek(date));

        requestSignListData(date);
    }

    /**
     * 获取当前日期的签到数据
     *
     * @param currentDate
     */
    private void requestSignListData(String currentDate) {
        showLodingDialog();
        // The reply is a JSON array whose first element is parsed as SignData; if parsing throws,
        // the list stays as it was and no message is shown.
        mMyHttpForStr.postData("cha_xun_kao", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                String s = response.body().string();
                try {
                    String s1 = new JSONArray(s).get(0).toString();
                    SignData signData = gson.fromJson(s1, new TypeToken<SignData>() {
                    }.getType());
                    // An empty or missing data list only shows a toast, and the adapter keeps the
                    // rows it already had.
                    if (signData != null && signData.data != null && signData.data.size() > 0) {
                        // OkHttp runs this callback off the main thread, so the adapter is updated
                        // through runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mSignAttendanceAdapter.setData(signData.data);

                            }
                        });

                    } else {
                        showToast("无考勤信息");
                    }
                } catch(Exception e){

                }
            }
        }, ma.getToken(), getDateParamBody(currentDate));
    }

    /**
     * 请求体
     *
     * @param currentDate
     * @return
     */
    public MultipartBody getDateParamBody(String currentDate) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // Start and end are the same date, so the query covers only that one day.
        builder.addFormDataPart("start", currentDate);
        builder.addFormDataPart("end", currentDate);
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }


    @OnClick({R.id.img_back, R.id.img_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_right:
                showToast("开始定位成功");
                // Fixes arrive later in getLocation; until the first one, submitData answers with
                // the "still locating" toast.
                mLocationService.start();
                break;
        }
    }

    /**
     * 提交数据
     *
     * @param mDatas
     * @param positon
     */

    public void submitData(ArrayList<SignItemData> mDatas, int positon) {
        // mDatas.get(positon) throws if positon is outside the list; a null entry or an empty id
        // stops here with a toast.
        if (mDatas == null || mDatas.get(positon) == null) {
            showToast("签到数据为空");
            return;
        }
        if (TextUtils.isEmpty(mDatas.get(positon).id)) {
            showToast("签到的ID为空");
            return;
        }
        if (location==null||TextUtils.isEmpty(location.getAddrStr())
                ||TextUtils.isEmpty(location.getLongitude()+"")||
                TextUtils.isEmpty(location.getLatitude()+"")){
            showToast("正在定位，稍后请重试");
         return;
        }
        // Stored before branching because the 30-minute dialog and the range confirmation read it
        // later.
        mCurrentEData = mDatas.get(positon);
        // The first row has no earlier record to compare with, so it skips the time check.
        if(positon==0){
           judgeDistance(mCurrentEData);
        } else {
          judgeTime(mDatas,positon);
        }
     MyAppLoggerUtils.syso("");
    }

    /**
     * 判断与上一次考勤的时间间隔
     * @param mDatas
     * @param pos
     */
    private void judgeTime(ArrayList<SignItemData> mDatas, int pos) {
       // Looks at the previous row's kao_qing_time: if it is empty, or judgeTime30 returns false,
       // the flow goes straight to the distance check; otherwise the 30-minute dialog asks first.
       if(mDatas.get(pos)!=null&&!TextUtils.isEmpty(mDatas.get(pos-1).kao_qing_time)){
           if(PublicMethodUtils.judgeTime30(mDatas.get(pos-1).kao_qing_time)){
               showTip30();
           } else {
               judgeDistance(mDatas.get(pos));
           }
       } else {
           judgeDistance(mDatas.get(pos));
       }
    }

    /**
     * 提交签到的数据
     */

    private void submitSignData(final SignItemData mCurrentEData, String qin_dao_cha_chu) {
        if(location==null){
            showToast("定位失败，请重新定位");
            return;
        }
         showLodingDialog();
        mMyHttpForStr.postData("kao_qing_ti_jiao", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                showToast("提交失败，考勤未记录，请检查网络后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // retureTip turns the raw body into the text shown to the user; it is kept in the
                // field so the UI runnable can read it.
                SigninOrOutActivity.this.content = PublicMethodUtils.retureTip(response.body().string());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoadingDialog();
                        showSignResult(content);
                        // The list is reloaded after every response, whatever the result text
                        // says.
                        requestSignListData(PublicMethodUtils.getCurrentDate()); //刷新一次签到的数据
                    }
                });
            }
        }, ma.getToken(), getLocationParamBody(mCurrentEData.id, location.getLatitude() + "", location.getLongitude() + "", location.getAddrStr(), qin_dao_cha_chu
        ));
    }

    /**
     * 判断定位
     * @param EData
     */
    private void judgeDistance(SignItemData EData) {

        // Without a configured point and radius, the record is submitted with no range check and
        // an empty excess.
        if(!TextUtils.isEmpty(EData.lat)&&!TextUtils.isEmpty(EData.lng)&&!TextUtils.isEmpty(EData.wu_cha_fan_wei)){
            // DistanceUtil gives the distance in meters between the current fix and the record's
            // point.
            Double distance = DistanceUtil.getDistance(new LatLng(location.getLatitude(), location.getLongitude()), new LatLng(Double.parseDouble(EData.lat),Double.parseDouble(EData.lng)));
            if(distance>Double.parseDouble(EData.wu_cha_fan_wei)){
                // Example: a distance of 230.7 and a wu_cha_fan_wei of 200 give (int) 30.7 = 30,
                // so subDistance is "30" and the dialog reports 30 meters.
                subDistance=(int) (distance-Double.parseDouble(EData.wu_cha_fan_wei))+"";
                // This title is also the key that onCommonSureClick matches, so the two strings
                // must stay equal.
                showCommonDialogRequest("超范围判断",  "提交超出提交范围"+subDistance+"米,是否继续?"); //非误差范围
            } else {
                submitSignData(EData,"");
            }
        } else {
            submitSignData(EData,"");
        }
    }

    @Override
    protected void onCommonSureClick(String title) {
        switch (title) {
            case "超范围判断" :
                if(mCurrentEData!=null)
                   submitSignData(mCurrentEData,subDistance);
                break;
        }

    }

    /**
     * 30分钟提示框
     */
    protected void showTip30() {

        // The dialog cannot be dismissed by back or by an outside touch. Cancel drops the
        // submission, and Confirm goes on to the distance check for mCurrentEData.
        View dialogView = View.inflate(mActivity, R.layout.dialog_tip_30, null);
        TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
        TextView tv_sure = (TextView) dialogView.findViewById(R.id.tv_sure);

        final Dialog dialog = new AlertDialog.Builder(mActivity)
                .setView(dialogView).create();
        dialog.show();
        dialog.setCancelable(false);

        //添加点击事件
        tv_cancel.setOnClickListener((v) -> dialog.dismiss());
        tv_sure.setOnClickListener((v)->{
            if(mCurrentEData!=null){
                judgeDistance(mCurrentEData);
                dialog.dismiss();
            } else {
                showToast("无法签到");
            }
           });

    }

    /**
     * 请求体
     *
     * @param id
     * @param lat
     * @param lng
     * @param bl
     * @param S
     * @return
     */
    public MultipartBody getLocationParamBody(String id, String lat, String lng, String bl, String S) {
        // S is sent as qin_dao_cha_chu: empty inside the radius, or the excess meters after an
        // out-of-range confirmation. If adding a part throws, the error is logged and shown, and
        // the body is still built from the parts already added.
        MyAppLoggerUtils.syso("输出的地址为》》》" + bl);
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            builder.addFormDataPart("id", id);
            builder.addFormDataPart("gps_lat", lat);
            builder.addFormDataPart("gps_lng", lng);
            builder.addFormDataPart("gps_addr", bl);
            builder.addFormDataPart("qin_dao_cha_chu", S);
        } catch (Exception e) {
            MyAppLoggerUtils.syso("异常信息是》》》》" + e);
            showToast("提交时的异常信息是》》" + e);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    @Override
    public void getLocation(BDLocation bdLocation) {
        // Each fix clears all overlays before adding a new marker, so only the latest position is
        // drawn.
        LatLng point = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());  //定位的经纬度
        this.location = bdLocation;

        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(point).zoom(20.0f); //zoom越大放大的越多
        BaiduMap mBaiduMap = bmapView.getMap();
        mBaiduMap.clear(); // 清空百度地图对象
        // 复位地图
        if (marker == null) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }
        marker = new MarkerOptions();
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.ding_wei_lan_se);
        marker.icon(bitmap).position(point).draggable(true);
        mBaiduMap.addOverlay(marker);
    }

    /**
     * 展示提交的结果
     *
     * @param contest
     */
    private void showSignResult(String contest) {
        // A response containing <html> counts as an error page: the raw text is reported to
        // AppError and the screen closes instead of showing a result.
        if(contest.contains("<html>")){//异常数据
            submitErrorData(contest);
            showToast("数据异常");
            onBackPressed();
        } else {
            View dialogView = View.inflate(mActivity, R.layout.dialog_roting_success, null);
            TextView tv_dialog_title = (TextView) dialogView.findViewById(R.id.tv_dialog_title);
            TextView tv_result_content = (TextView) dialogView.findViewById(R.id.tv_result_content);
            TextView btn_next = (TextView) dialogView.findViewById(R.id.btn_next);

            tv_dialog_title.setText("考勤结果");
            tv_result_content.setText(contest);
            btn_next.setText("返回");

            final Dialog dialog = new AlertDialog.Builder(mActivity)
                    .setView(dialogView).create();
            dialog.show();
            dialog.setCancelable(false);

            //添加点击事件
            btn_next.setOnClickListener((v) -> dialog.dismiss()
            );
        }
    }
    /**
     * 提交错误信息
     * @param contest
     */
    private void submitErrorData(String contest) {
            // The report's response only goes through MyCallBack's default handling; nothing on
            // this screen depends on it.
            mMyHttpForStr.postData("AppError", new MyCallBack(mActivity){
                @Override
                public void onSuccess(String s) {
                    super.onSuccess(s);
                }
            }, ma.getToken(), getErrorBody(contest));
        }



    /**
     * Tags the raw response with the interface name kao_qing_ti_jiao and the label 考勤 so the
     * report shows which call failed.
     */
    public MultipartBody getErrorBody(String contest) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            builder.addFormDataPart("body", contest);
            builder.addFormDataPart("jie_kou","kao_qing_ti_jiao");
            builder.addFormDataPart("name", "考勤");
        } catch (Exception e) {
            MyAppLoggerUtils.syso("异常信息是》》》》" + e);
            showToast("提交时的异常信息是》》" + e);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }
}
