/*
 * Shows the leave requests that have already been reviewed within a date range the user picks.
 * initData shows the range picker, fills the label with the current month range, attaches the
 * adapter to the list and loads data. getData posts the range to the server and fills the adapter
 * on the UI thread. Tapping the picker row opens a two-date calendar, and confirming it reloads.
 * Both the request body and the reload read the range back from the label text, so the label is
 * the only place the range is kept.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.examine;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.askworkleave.examine.AskForLeaveExamineAdapter;
import com.bignerdranch.android.xundianplus.model.askworkleave.examine.AskForLeaveNData;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectCalendar;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectDoubleCalendar;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 *     已审批的请假
 */

public class AskForLeaveHasExamineFragment extends BaseFragment {

    /**
     * These three views are assigned by AskForLeaveHasExamineFragment_ViewBinding, so they are
     * null until binding has run.
     */
    TextView xun_dian_text_cha_xun_ri_qi_value;
    LinearLayout ll_calendar;
    RecyclerView rc_item;

    private AskForLeaveExamineAdapter mAskForLeaveExamineAdapter;

    @Override
    protected int getContentView() {
        return R.layout.fragment_askforleave_notexamine;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initData() {
        ll_calendar.setVisibility(View.VISIBLE);
        // The label's text must have the form "start~end", because getParamBody splits it on "~"
        // to build the request.
        xun_dian_text_cha_xun_ri_qi_value.setText(PublicMethodUtils.getCurrentMonthPart());
        rc_item.setLayoutManager(new LinearLayoutManager(mActivity));
        // The tag string passed here is this class's name; the adapter is shared with the
        // not-reviewed screen.
        mAskForLeaveExamineAdapter = new AskForLeaveExamineAdapter(mActivity, "AskForLeaveHasExamineFragment");
        rc_item.setAdapter(mAskForLeaveExamineAdapter);
        getData();
    }

    /**
     * Called by the binding's debounced click listener registered on ll_calendar.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_calendar:
                SelectDoubleCalendar mSelectDoubleCalendar = new SelectDoubleCalendar(mActivity, xun_dian_text_cha_xun_ri_qi_value);
                mSelectDoubleCalendar.setmOnSureClickListener(new SelectCalendar.OnSureClickListener() {
                    // start and end are ignored; getData rebuilds the range from the label text
                    // that was handed to the calendar.
                    @Override
                    public void onSureClick(String start, String end) {
                        getData();
                    }
                });

                break;
        }
    }

    private void getData() {
        showLodingDialog();
        mMyHttpForStr.postData("qing_jia_yi_shen_he_data", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showToast("请求异常");
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The loading dialog is closed before the body is read, so it also closes when
                // parsing fails.
                dismissLoadingDialog();
                final String responseText = response.body().string();
                try {
                    // If the body is not a JSON array of AskForLeaveNData, Gson throws, and the
                    // catch below shows the text that PublicMethodUtils.retureTip builds from the
                    // raw response.
                    final ArrayList<AskForLeaveNData> askForLeaveList = gson.fromJson(responseText,
                            new TypeToken<ArrayList<AskForLeaveNData>>() {
                            }.getType());

                    // onResponse runs off the main thread, so the adapter update is posted to the
                    // UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null or empty list only adds a toast; setData is still called with
                            // it, which clears any list shown before.
                            if (askForLeaveList == null) {
                                showToast("请求数据为空");
                            } else if (askForLeaveList.size() == 0) {
                                showToast("请求数据为空");
                            }
                            mAskForLeaveExamineAdapter.setData(askForLeaveList);
                        }
                    });
                } catch (Exception e) {
                    showToast(PublicMethodUtils.retureTip(responseText));
                }

            }
        }, ma.getToken(), getParamBody());
    }

    /**
     * For the label "A~B" this sends kstime "A" and jstime "B". If there is no "~", index 1 throws
     * after kstime has been added, the catch logs it, and the body goes out with kstime only.
     */
    public MultipartBody getParamBody() {
        MultipartBody.Builder mBuidler = new MultipartBody.Builder();
        try {
            mBuidler.addFormDataPart("kstime", xun_dian_text_cha_xun_ri_qi_value.getText().toString().split("~")[0]);
            mBuidler.addFormDataPart("jstime", xun_dian_text_cha_xun_ri_qi_value.getText().toString().split("~")[1]);
        } catch (Exception e) {
            MyAppLoggerUtils.syso("参数拼接异常" + e);
        }
        mBuidler.setType(MultipartBody.FORM);
        RequestBody requestBody = mBuidler.build();
        return (MultipartBody) requestBody;
    }
}
