/*
 * Shows attendance records and lets the user request a missed sign-in. requestData posts start and
 * end dates, taken from DateUtils.getFirstDay and PublicMethodUtils.getCurrentDate, to
 * MyApi.cha_xun_kao with the app token. It parses the reply into a SignData list for the adapter.
 * submitSignData posts one record id to MyApi.shen_qing_bu_qian and then calls requestData again,
 * so the list is reloaded. Both go through MyCallBack, so parsing runs on the main thread and a
 * failed request is only logged.
 */
package com.bignerdranch.android.xundianplus.ui.activity.attendance;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.attendance.AttendanceDetailsAdapter;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyApi;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.attendance.sign.SignData;
import com.bignerdranch.android.xundianplus.model.attendance.sign.SignItemData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.DateUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.MultipartBody;

/**
 * 考勤详情：本月每天的签到签退，未考勤的可以申请补签
 */
public class AttendanceDetailsActivity extends BaseActivity {
    TextView tv_title;
    RecyclerView rc_details;
    private AttendanceDetailsAdapter mAttendanceDetailsAdapter;

    @Override
    protected int getContentView() {
        return R.layout.activity_attendance_details;
    }

    @Override
    public void initView() {
        tv_title = findViewById(R.id.tv_title);
        rc_details = findViewById(R.id.rc_details);
        tv_title.setText("考勤详情");
        rc_details.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter starts empty and is attached at once. setData fills it when the reply
        // arrives.
        mAttendanceDetailsAdapter = new AttendanceDetailsAdapter(mActivity);
        rc_details.setAdapter(mAttendanceDetailsAdapter);
    }

    @Override
    public void initData() {
        requestData();
    }

    @Override
    public void initEvents() {
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
    }

    /**
     * 本月1号到今天的考勤
     */
    private void requestData() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.addFormDataPart("start", DateUtils.getFirstDay());
        builder.addFormDataPart("end", PublicMethodUtils.getCurrentDate());
        // The form type is applied when the body is built, so setting it after the parts is fine.
        builder.setType(MultipartBody.FORM);
        mMyHttpForStr.postData(MyApi.cha_xun_kao, new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String result) {
                try {
                    // A reply that is not a JSON array, such as an error object, throws here and
                    // lands in the catch.
                    ArrayList<SignData> signData = gson.fromJson(result, new TypeToken<ArrayList<SignData>>() {
                    }.getType());
                    mAttendanceDetailsAdapter.setData(signData);
                } catch (Exception e) {
                    // On a parse failure the adapter keeps its previous data and only the tip
                    // taken from the reply is shown.
                    showToast(PublicMethodUtils.retureTip(result));
                }
            }
        }, ma.getToken(), builder.build());
    }

    /**
     * 申请补签
     */
    public void submitSignData(SignItemData item) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        // The form has only the record's id field.
        builder.addFormDataPart("id", item.id);
        builder.setType(MultipartBody.FORM);
        mMyHttpForStr.postData(MyApi.shen_qing_bu_qian, new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String result) {
                // The tip is shown and the list reloaded whatever the server answered. The reload
                // reflects the outcome.
                showToast(PublicMethodUtils.retureTip(result));
                requestData();
            }
        }, ma.getToken(), builder.build());
    }
}
