/*
 * Shows a company's monthly progress rows in a list, fetched by a multipart POST to
 * XDJD_jin_du_xiaolv for the shown month and a company id. Behaviour splits on the inherited
 * isSpeed flag. When it is false, the fragment loads at once with ma.getCompanyId(), and a refresh
 * or a new month reloads. When it is true, the user picks a company (and optionally a person)
 * first. The detail button then calls requestPower, and onPowerEnd, reading isHavePower, runs
 * requestdata with companyID. companyID is set by onItemClick and cleared by onNullSelected, and
 * the response callbacks post every view change through runOnUiThread.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.routingstoreprogress;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.company.CompanyItemAdapter;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.CompanyProgressData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company.CompanyItemData;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectCalendarOnlyMonth;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Response;

public class CompanyProgressFragment extends BaseProgressFragment {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_month_values)
    TextView tv_month_values;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.rc_company_query)
    MyScrollVerticalRecyclerView rc_company_query;
    @BindView(R.id.ll_item_header)
    LinearLayout ll_item_header;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.tv_look_details)
    TextView tv_look_details;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.ll_people)
    LinearLayout ll_people;

    private CompanyItemAdapter mCompanyItemAdapter;
    /**
     * Id of the company picked in the chooser. It starts empty, and the people and detail clicks
     * treat empty as no choice and reject it with a toast.
     */
    private String companyID = "";


    @Override
    protected int getContentView() {
        return R.layout.fragment_company_progress;
    }

    @Override
    protected void initData() {
        super.initData();
        // In isSpeed mode the company chooser, person chooser and detail button are shown.
        // Otherwise only the detail button is hidden; the other two keep their layout visibility.
        if (isSpeed) {
            ll_company.setVisibility(View.VISIBLE);
            tv_look_details.setVisibility(View.VISIBLE);
            ll_people.setVisibility(View.VISIBLE);
        } else {
            tv_look_details.setVisibility(View.GONE);
        }
        // The month label is also the request's date parameter, since requestdata reads its text,
        // so it must be filled before any request.
        tv_month_values.setText(PublicMethodUtils.getCurrentMonth());
        rc_company_query.setLayoutManager(new LinearLayoutManager(mActivity));
        mCompanyItemAdapter = new CompanyItemAdapter(mActivity);
        rc_company_query.setAdapter(mCompanyItemAdapter);
        rc_company_query.setAnimation(null);

        // Only the non-isSpeed mode loads at once. isSpeed waits for a company choice and a press
        // of the detail button.
        if (!isSpeed) {

            requestData();
        }
    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                // The spinner closes after 400 ms whether or not the request has finished. In
                // isSpeed mode a pull only closes it and loads nothing.
                refreshlayout.finishRefresh(400);
                if (!isSpeed) {
                    requestData();
                }
            }
        });
    }


    @OnClick({R.id.ll_calendar, R.id.ll_company, R.id.ll_people, R.id.tv_look_details})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_calendar:
                // The picker writes into tv_month_values itself, and the sure-listener only
                // reloads outside isSpeed mode. In isSpeed mode a new month takes effect on the
                // next detail click.
                new SelectCalendarOnlyMonth(mActivity, tv_month_values).setmOnclickSureListener(new SelectCalendarOnlyMonth.OnclickSureListener() {
                    @Override
                    public void onClick(String change) {
                        if (!isSpeed) {
                            requestData();
                        }
                    }
                });

                break;
            case R.id.ll_company:

                requestCompany();
                break;
            case R.id.ll_people:
                // People are looked up within companyID in isSpeed mode, or within
                // ma.getCompanyId() otherwise; tv_people is passed along as the target view.
                if (isSpeed) {
                    if (TextUtils.isEmpty(companyID)) {
                        showToast("请选择公司");

                    } else {
                        requestPeopleData(companyID, tv_people);

                    }

                } else {

                    requestPeopleData(ma.getCompanyId(), tv_people);
                }

                break;
            case R.id.tv_look_details:
                // The detail button needs a chosen company. The permission check is asked with the
                // label 公司, and loading continues in onPowerEnd.
                if (TextUtils.isEmpty(companyID)) {
                    showToast("请选择公司");

                } else {

                    requestPower("公司");
                }


                break;

            default:
                break;


        }
    }

    /**
     * Routes by mode: isSpeed goes through the permission check, otherwise it loads directly for
     * ma.getCompanyId().
     */
    private void requestData() {
        if (isSpeed) {
            requestPower("公司");
        } else {
            requestdata(ma.getCompanyId());
        }
    }


    @Override
    protected void onPowerEnd() {

        if (isHavePower) {
            requestdata(companyID);
        } else {
            showToast("无权限");
        }

    }

    @Override
    protected void onItemClick(CompanyProgressData data) {
        tv_company.setText(data.name);
        companyID = data.id;
    }

    @Override
    protected void onNullSelected() {
        //为空
        companyID = "";
        tv_company.setText("");
        ll_item_header.setVisibility(View.GONE);

        mCompanyItemAdapter.setData(null);
    }


    /**
     * Posts companyId and the shown month, then fills the adapter. It returns early if the views
     * are already unbound (tv_month_values null) or if the id is empty, and in either case no
     * dialog is shown.
     */
    private void requestdata(String companyId) {

        if (tv_month_values == null) {
            return;
        }
        String monthDate = tv_month_values.getText().toString();

        if (TextUtils.isEmpty(companyId)) {
            showToast("请重新登录");
            return;
        }
        showLodingDialog();
        mMyHttpForStr.postData("XDJD_jin_du_xiaolv", new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                requestDataNull();
                showToast("网络异常" + e);
                dismissLoadingDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // The dialog is closed before parsing, so it also goes away when parsing fails.
                dismissLoadingDialog();

                String responseStr = response.body().string();

                MyAppLoggerUtils.syso("请求到的数据是》》》" + responseStr);


                // Three forms count as empty: a plain text marker, an empty body, and a
                // one-element JSON array holding an escaped text. Each of them clears the list
                // without reaching Gson.
                if ("没有数据".equals(responseStr) || TextUtils.isEmpty(responseStr) || "[\"\\u6ca1\\u6709\\u6570\\u636e\"]".equals(responseStr)) {
                    requestDataNull();

                } else {

                    // Any parse failure, such as a body that is not a JSON array, ends in the
                    // catch, which clears the list and shows a toast.
                    try {

                        final ArrayList<CompanyItemData> companyItemData = gson
                                .fromJson(responseStr, new TypeToken<ArrayList<CompanyItemData>>() {
                                }.getType());

                        // A null or empty list, for example the body [], takes the same path as no
                        // data.
                        if (companyItemData != null && companyItemData.size() > 0) {

                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The null check covers a response that arrives after unbind
                                    // has nulled the view fields.
                                    if (ll_item_header != null) {
                                        ll_item_header.setVisibility(View.VISIBLE);
                                    }
                                    MyAppLoggerUtils.syso("请求到的数据个数是》》》" + companyItemData.size());
                                    mCompanyItemAdapter.setData(companyItemData);
                                }
                            });


                        } else {
                            requestDataNull();
                        }


                    } catch (Exception e) {

                        requestDataNull();
                        showToast("没有数据");
                    }


                }

            }
        }, ma.getToken(), getPictureParamBody(companyId,monthDate));
    }

    /**
     * 组合请求的参数
     */
    public MultipartBody getPictureParamBody(String moregsid, String moredate) {
        // Builds the form fields gsid, an optional uid, date, and is=2 in isSpeed mode. It also
        // copies gsid, uid and date into ma's more* fields, with moreUid reset to null first so
        // that a missing uid is recorded as null. Example: in isSpeed mode with no person chosen,
        // the body holds gsid, date and is=2, and moreUid stays null.
        MultipartBody.Builder builder = new MultipartBody.Builder();// 创建MultipartBody.Builder，用于添加请求的数据

        try {



            builder.addFormDataPart("gsid", moregsid);
            ma.moregsid=moregsid;
            ma.moreUid=null;

                if (isSpeed) {

                    if (mCurrentPeopleData != null && !TextUtils.isEmpty(mCurrentPeopleData.id)) {
                        builder.addFormDataPart("uid", mCurrentPeopleData.id);
                        ma.moreUid=mCurrentPeopleData.id;
                    }
                } else {

                    // Outside isSpeed mode uid comes from ma.getUserId_2(). If that is empty, a
                    // toast is shown and the body is still built, without uid.
                    if (TextUtils.isEmpty(ma.getUserId_2())) {
                        showToast("请重新登录");
                    } else {
                        builder.addFormDataPart("uid", ma.getUserId_2());

                        ma.moreUid=ma.getUserId_2();
                    }


                }
            ma.moredate=moredate;
            builder.addFormDataPart("date", moredate);



        // An exception in these steps is caught, and the body is built from whatever parts had
        // already been added.
        if (isSpeed) {
            builder.addFormDataPart("is", "2");

        }}catch (Exception e){}



        // FORM gives the body the multipart/form-data content type.
        builder.setType(MultipartBody.FORM);// 设置类型

        return builder.build();

    }

    /**
     * Shared empty-result path, used by the failure, empty and parse-error branches. On the UI
     * thread it hides the header, clears the adapter and shows a no-data toast.
     */
    private void requestDataNull() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ll_item_header != null) {
                    ll_item_header.setVisibility(View.GONE);
                }

                mCompanyItemAdapter.setData(null);
                showToast("没有数据");
            }
        });
    }


}
