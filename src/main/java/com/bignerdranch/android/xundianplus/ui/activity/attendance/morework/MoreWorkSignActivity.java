/*
 * Records overtime attendance: the user picks a date, a sign-in time and a sign-out time, and the
 * screen posts them together with the latest location fix, while a list below shows the records of
 * the chosen day. Requests go through mMyHttpForStr with the user token, and their callbacks push
 * list and text updates through runOnUiThread. The location field links getLocation to submitData:
 * it stays null until a fix arrives, and submission is refused until then. The time texts also act
 * as state, with string resources serving as the "not chosen" placeholders.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance.morework;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.sign.morework.MoreWorkSignAdapter;
import com.bignerdranch.android.xundianplus.ui.activity.attendance.sign.BasePositionActivity;
import com.bignerdranch.android.xundianplus.utils.DataUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SeclectTimeRoulPan;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SingleSelectTime;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

public class MoreWorkSignActivity extends BasePositionActivity {

    TextView tv_title;
    TextView tv_date;
    TextView tv_sign_in_time;
    TextView tv_sign_out_time;
    MapView bmapView;
    RecyclerView rc_sign;

    private MoreWorkSignAdapter mMoreWorkSignAdapter;
    /**
     * Holds the last list response body; it is written in the request callback and read by the
     * Runnable that hands it to the adapter.
     */
    private String reaponseStr;
    /**
     * Holds the latest fix from getLocation. It is null until the first one arrives, and
     * submitData reads latitude, longitude and address from it.
     */
    private BDLocation location = null;

    @Override
    public void initData() {
        tv_title.setText("加班考勤");
        String currentDate = PublicMethodUtils.getCurrentDate();
        tv_date.setText(currentDate);
        rc_sign.setLayoutManager(new LinearLayoutManager(mActivity));
        mMoreWorkSignAdapter = new MoreWorkSignAdapter(mActivity);
        rc_sign.setAdapter(mMoreWorkSignAdapter);
        //请求考勤列表数据
        requestSignListData(currentDate, currentDate);
        Log.i("巡店", "加班考勤init");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_attendance_apply_morework;
    }


    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sign_out_time:
                // A sign-out time can only be chosen after a sign-in time; empty text or the
                // sign-in placeholder resource counts as not chosen.
                if (TextUtils.isEmpty(tv_sign_in_time.getText().toString()) || DataUtils.getResoursStr(mActivity, R.string.more_work_attendance_sign_in).equals(tv_sign_in_time.getText().toString())) {
                    showToast("请先选择加班签到时间");
                    return;
                }
                //选择加班签退时间
                new SeclectTimeRoulPan(mActivity, tv_sign_in_time, tv_sign_out_time);
                break;
            case R.id.tv_sign_in_time:
                // Picking a new sign-in resets sign-out to its placeholder first, so a sign-out
                // chosen for an earlier sign-in cannot be submitted with the new one.
                tv_sign_out_time.setText(DataUtils.getResoursStr(mActivity, R.string.more_work_attendance_sign_out));
                //选择加班签到时间
                new SeclectTimeRoulPan(mActivity, tv_sign_in_time, null);
                break;
            case R.id.ll_calendar:
                //选择日期
                SingleSelectTime singleSelectTime = new SingleSelectTime(mActivity, tv_date, 2);
                singleSelectTime.showCalendarDialog();
                // On confirm, the list is reloaded for the chosen day, which is passed as both
                // start and end.
                singleSelectTime.setmOnclickSureListener(new SingleSelectTime.OnclickSureListener() {
                    @Override
                    public void onClick(String data) {
                        requestSignListData(data, data);
                    }
                });
                break;
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_right:
                // The toast appears before start is called, so it does not confirm that a fix was
                // obtained.
                showToast("开始定位成功");
                mLocationService.start();
                break;
            case R.id.tv_submit_data:
                // Checks run in order: sign-in chosen, sign-out chosen, then a fix with a
                // non-empty address; the first failing check shows its toast and stops.
                if (TextUtils.isEmpty(tv_sign_in_time.getText().toString())||DataUtils.getResoursStr(mActivity, R.string.more_work_attendance_sign_in).equals(tv_sign_in_time.getText().toString())) {
                    showToast("请选择加班签到时间");
                    return;
                }
                if (TextUtils.isEmpty(tv_sign_out_time.getText().toString())||DataUtils.getResoursStr(mActivity, R.string.more_work_attendance_sign_out).equals(tv_sign_out_time.getText().toString())) {
                    showToast("请选择加班签退时间");
                    return;
                }
                if (location == null || TextUtils.isEmpty(location.getAddrStr())) {
                    //定位中……
                    showToast("正在定位，请稍等～");
                    return;
                }

                //提交签到数据
                submitData();

                break;
        }
    }

    private void submitData() {
        // Posts to shen_qing_jia_ban. The body is built when this call is made, so it holds the
        // date, times and location as they are at submission. Each time field is the tv_date text,
        // a space, then the picked time; for example, date text D and time T give "D T".
        mMyHttpForStr.postData("shen_qing_jia_ban", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                dismissLoadingDialog();
                showToast("提交失败，考勤未记录，请检查网络后重试");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                dismissLoadingDialog();
                // Only the exact text 申请成功 counts as success; any other reply leaves the picked
                // times as they are.
                String str = response.body().string();
                if ("申请成功".equals(str)) {
                    //刷新考勤列表
                    requestSignListData(tv_date.getText().toString(), tv_date.getText().toString());
                    //清空数据
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            tv_sign_in_time.setText(DataUtils.getResoursStr(mActivity, R.string.more_work_attendance_sign_in));
                            tv_sign_out_time.setText(DataUtils.getResoursStr(mActivity, R.string.more_work_attendance_sign_out));
                        }
                    });
                }
                // Runs for every reply, success or not; the toast shows whatever
                // PublicMethodUtils.retureTip returns for the server text.
                showToast(PublicMethodUtils.retureTip(str));
            }
        }, ma.getToken(), getApplyParamBody(tv_date.getText().toString() + " " + tv_sign_in_time.getText().toString(), tv_date.getText().toString() + " " + tv_sign_out_time.getText().toString(), "" + location.getLatitude(), "" + location.getLongitude(), location.getAddrStr()));
    }

    //申请加班
    public MultipartBody getApplyParamBody(String qian_dao_time, String qian_tui_time, String gpsLat, String gpsLng, String gpsAddr) {

        // Adds five form fields with fixed names. An exception from any addFormDataPart is logged
        // and the parts after it are skipped, but a body is still built from the parts added
        // before it.
        MultipartBody.Builder urlBuilder = new MultipartBody.Builder();
        try {
            urlBuilder.addFormDataPart("qian_dao_time", qian_dao_time);
            urlBuilder.addFormDataPart("qian_tui_time", qian_tui_time);
            urlBuilder.addFormDataPart("gps_lat", gpsLat);
            urlBuilder.addFormDataPart("gps_lng", gpsLng);
            urlBuilder.addFormDataPart("gps_addr", gpsAddr);

        } catch (Exception e) {
            MyAppLoggerUtils.syso("参数拼接异常" + e);
        }
        //form 表单形式上传
        urlBuilder.setType(MultipartBody.FORM);
        return urlBuilder.build();
    }

    //请求考勤列表数据
    private void requestSignListData(String startTime, String endTime) {
        // Posts to cha_xun_kao. A non-empty reply replaces the adapter data on the UI thread; an
        // empty one only shows a toast and keeps the current list.
        mMyHttpForStr.postData("cha_xun_kao", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read once into the field, and the Runnable below reads it from
                // there.
                reaponseStr = response.body().string();
                if (!TextUtils.isEmpty(reaponseStr)) {
                    //显示列表数据
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mMoreWorkSignAdapter.setData(reaponseStr);
                        }
                    });
                } else {
                    showToast("请求到的数据为空");
                }
            }
        }, ma.getToken(), getDateParamBody(startTime, endTime));
    }

    //请求数据体拼接
    public MultipartBody getDateParamBody(String hai_yuan_dates, String end_get_time) {

        // Sends the range as the form fields start and end, taking the two parameters in that
        // order.
        MultipartBody.Builder urlBuilder = new MultipartBody.Builder();
        urlBuilder.addFormDataPart("start", hai_yuan_dates);
        urlBuilder.addFormDataPart("end", end_get_time);
        //form 表单形式上传
        urlBuilder.setType(MultipartBody.FORM);
        return urlBuilder.build();
    }


    /**
     * Base-class hook for a new fix: it stores the fix for submitData, then centres the map on it
     * at zoom 20 and redraws the marker.
     */
    @Override
    public void getLocation(BDLocation location) {

        LatLng llA = new LatLng(location.getLatitude(), location.getLongitude());
        this.location = location;
        MapStatus.Builder builder = new MapStatus.Builder();
        builder.target(llA).zoom(20.0f);
        BaiduMap baidumap = bmapView.getMap();
        // 清除当前地图所有的覆盖物
        baidumap.clear();
        // 改变地图状态(依据中心点坐标，地图放大比例)
        baidumap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        // 绘制大头针
        MarkerOptions ooMarker;
        // 显示自己位置的图标
        ooMarker = new MarkerOptions()
                .icon(BitmapDescriptorFactory
                        .fromResource(R.drawable.ding_wei_lan_se)).position(llA)
                .draggable(true);
        // Because the map was cleared first, only one marker remains, the one for the latest fix.
        baidumap.addOverlay(ooMarker);
    }


}
