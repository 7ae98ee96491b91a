/*
 * Lists attendance records awaiting review and lets the reviewer approve or reject each one. The
 * adapter's agree and disAgree callbacks store the record and suggestion in fields, then start a
 * permission query, and onPowerEnd reads those fields once isHavePower is set. With permission,
 * the suggestion 不同意 first opens an input dialog for the reason, while any other suggestion is
 * submitted at once with an empty reason. A submission posts to jia_bu_shen_he_ti_jiao and, on any
 * HTTP response, shows a toast and reloads the list.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.attendance;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.attendance.examine.AttendanceExamineAdapter;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.attendance.examine.AttendanceExamineNotData;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.dialog.CommonInputDialog;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

/**
 * 考勤未审核 Fragment
 */

public class NotExamineFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rc_examine)
    RecyclerView rc_examine;
    private AttendanceExamineAdapter mAttendanceExamineAdapter;
    /**
     * Record and suggestion from the last button press, kept across the asynchronous permission
     * query; a second press before the reply overwrites them.
     */
    private AttendanceExamineNotData mGData;
    private String mSuggesttions;

    @Override
    protected int getContentView() {
        return R.layout.fragment_attendance_examine;
    }

    @Override
    protected void initData() {
        rc_examine.setLayoutManager(new LinearLayoutManager(mActivity));
        mAttendanceExamineAdapter = new AttendanceExamineAdapter(mActivity, "sffsr");
        rc_examine.setAdapter(mAttendanceExamineAdapter);
        requestData();
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(400);
                requestData();
            }
        });

        /**
         * adapter按钮点击监听
         */
        mAttendanceExamineAdapter.setmOnClickBtnListener(new AttendanceExamineAdapter.OnClickBtnListener() {
            @Override
            public void agree(AttendanceExamineNotData g, String suggestion) {
                mGData = g;
                mSuggesttions = suggestion;
                // The two buttons ask for different permission names, but both replies land in the
                // same onPowerEnd, which branches on the stored suggestion rather than on the
                // name.
                requestPower("android-考勤审核-同意");
            }

            @Override
            public void disAgree(AttendanceExamineNotData g, String suggestion) {
                mGData = g;
                mSuggesttions = suggestion;
                requestPower("android-考勤审核-不同意");
            }
        });
    }

    @Override
    protected void onPowerEnd() {
        super.onPowerEnd();
        if (isHavePower) {
            if ("不同意".equals(mSuggesttions)) {
                // The dialog's listener supplies the reason text, and only then is the rejection
                // submitted.
                new CommonInputDialog(mActivity, R.string.turn_back, R.string.input_turn_back_content, new CommonInputDialog.OnEndListener() {
                    @Override
                    public void onEnd(String content) {
                        submitData(mGData, mSuggesttions, content);
                        // Cleared only once the reason is entered, so the suggestion stays
                        // available while the input dialog is open; mGData is left as is.
                        mSuggesttions="";
                    }
                });
            } else {
                submitData(mGData, mSuggesttions, "");
                mSuggesttions="";
            }
        } else {
            // Without permission nothing is submitted, and the stored record stays until the next
            // button press.
            showToast("您没有访问权限");
        }
    }

    private void requestData() {
        // Same query and parsing as HasExamineFragment, but without a date range and with the 未审核
        // condition.
        mMyHttpForStr.postData("jia_bu_shen_he_cha_xun", new MyCallBack(mActivity) {
            @Override
            public void onSuccess(String result) {
                if (!TextUtils.isEmpty(result) && !"[\"\\u6570\\u636e\\u4e3a\\u7a7a\"]".equals(result)) {
                    try {
                        ArrayList<AttendanceExamineNotData> attendanceVisitbeanList = gson.fromJson(result,
                                new TypeToken<ArrayList<AttendanceExamineNotData>>() {
                                }.getType());
                        mAttendanceExamineAdapter.setData(attendanceVisitbeanList);
                    } catch (Exception e) {
                        showToast(PublicMethodUtils.retureTip(result));
                    }
                } else {
                    showToast("数据为空");
                    mAttendanceExamineAdapter.setData(null);
                }
            }
        }, ma.getToken(), getAppParamBody());
    }

    public MultipartBody getAppParamBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            builder.addFormDataPart("tiao_jian", "未审核");
        } catch (Exception e) {
            MyAppLoggerUtils.syso("参数拼接异常" + e);
        }
        // 设置类型
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    public void submitData(AttendanceExamineNotData g, String suggesttion, String content) {

        mMyHttpForStr.postData("jia_bu_shen_he_ti_jiao", new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response counts as success here, whatever its status or body, and
                // triggers a toast and a reload of the list.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("操作成功");
                        requestData();
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
            }
        }, ma.getToken(), getApplyParamBody(g.id, suggesttion, content));
    }

    /**
     * Form fields are kqid for the record id, state for the suggestion string, and bo_hui for the
     * reason text, which is empty for approvals.
     */
    public MultipartBody getApplyParamBody(String id, String suggesttion, String content) {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            builder.addFormDataPart("kqid", id);
            builder.addFormDataPart("state", suggesttion);
            builder.addFormDataPart("bo_hui", content);
        } catch (Exception e) {
            MyAppLoggerUtils.syso("参数拼接异常" + e);
        }
        // 设置类型
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

}
