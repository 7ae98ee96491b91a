/*
 * Shows per-person store progress for a month. Rows are loaded through
 * mRemoteService.getPeopleRoutingStoreDetails on an IO thread and handed to PeopleProgressAdapter
 * on the main thread. The request sends currentCompany's id in isSpeed mode when a company is
 * chosen, or ma.getCompanyId() otherwise, plus the chosen person's id or an empty string. Nothing
 * loads on start. Refresh and the detail button call getData, which in isSpeed mode needs a
 * company and goes through requestPower; onPowerEnd then starts the load. Choosing a new company
 * clears the chosen person.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.routingstoreprogress;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.progress.people.PeopleProgressAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.CompanyProgressData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.RoutingStoreProgressData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectCalendarOnlyMonth;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PeopleProgressFragment extends BaseProgressFragment {


    @BindView(R.id.tv_month_values)
    TextView tv_month_values;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rc_people_progress)
    MyScrollVerticalRecyclerView rc_people_progress;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.ll_people)
    LinearLayout ll_people;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.tv_people)
    TextView tv_people;


    private PeopleProgressAdapter mPeopleProgressAdapter;

    /**
     * The company picked in the chooser; null means none. In isSpeed mode, null blocks both the
     * people chooser and loading.
     */
    private CompanyProgressData currentCompany ;
    /**
     * Overwritten on each request with the company id actually sent.
     */
    private    String companyId;


    @Override
    protected int getContentView() {
        return R.layout.fragment_people_progress;
    }

    @Override
    protected void initData() {
        super.initData();
        // The person and company choices are reset each time initData runs, so earlier picks do
        // not carry into a new view.
        mCurrentPeopleData = null;

        currentCompany  = null;
        if (isSpeed) {
            ll_company.setVisibility(View.VISIBLE);
        }
        // The person chooser is shown in both modes; the company chooser only in isSpeed mode.
        ll_people.setVisibility(View.VISIBLE);
        tv_month_values.setText(PublicMethodUtils.getCurrentMonth());
        rc_people_progress.setLayoutManager(new LinearLayoutManager(mActivity));
        mPeopleProgressAdapter = new PeopleProgressAdapter(mActivity);
        rc_people_progress.setAdapter(mPeopleProgressAdapter);

    }

    @Override
    protected void initEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {


                // The spinner closes after 400 ms, independent of the request.
                refreshlayout.finishRefresh(400);
                getData();


            }
        });
    }


    @OnClick({R.id.ll_calendar, R.id.ll_company, R.id.ll_people,R.id.tv_look_details})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ll_calendar:
                // The picker only updates tv_month_values and starts no reload, so the new month
                // applies on the next refresh or detail click.
                new SelectCalendarOnlyMonth(mActivity, tv_month_values);
                break;
            case R.id.ll_company:
                // Clearing the person first keeps a person from the old company from being sent
                // together with a new company.
                mCurrentPeopleData = null;
                tv_people.setText("");
                requestCompany();
                break;
            case R.id.ll_people:
             if (isSpeed){
                 if (currentCompany==null){
                     showToast(" 请先选择公司");
                 }else {
                     requestPeopleData(currentCompany.id,tv_people);

                 }

             }else {
                 requestPeopleData(ma.getCompanyId(),tv_people);

             }



                break;
            case R.id.tv_look_details:
               getData();
                break;
            default:
                break;


        }
    }

    @Override
    protected void onPowerEnd() {
        // After the base handling, it loads only when isHavePower is set.
        super.onPowerEnd();
        if (isHavePower){
            requseData();
        }else {
            showToast("您没有访问权限");
        }
    }

    /**
     * Common path for refresh and detail. isSpeed needs a chosen company and a permission check;
     * otherwise it loads directly.
     */
    private void getData(){
        if (isSpeed) {
            if (currentCompany==null){
                showToast(" 请先选择公司");
            }else {
                requestPower("人员");
            }

        }else {

            requseData();
        }
    }

    @Override
    protected void onItemClick(CompanyProgressData data) {
        tv_company.setText(data.name);
        currentCompany = data;

    }

    @Override
    protected void onNullSelected() {

        tv_company.setText("");
        currentCompany = null;
    }

    private void requseData(){

        // uid is sent as an empty string when no person is chosen.
        String useID ;
       if (mCurrentPeopleData==null){
           useID = "";
       }else {

           useID = mCurrentPeopleData.id;
       }
        // Example: in isSpeed mode with a chosen company whose id is 12, "12" is sent. Without
        // isSpeed, or with no company chosen, ma.getCompanyId() is sent.
        if (isSpeed&&currentCompany!=null){
            companyId = ""+currentCompany.id;
        }else {
            companyId = ma.getCompanyId();
        }
        // The call runs on Schedulers.io() and results arrive on the main thread, so the adapter
        // is updated directly without runOnUiThread.
        mRemoteService
                .getPeopleRoutingStoreDetails(ma.getToken(), companyId,useID , tv_month_values.getText().toString(),"2")
                .subscribeOn(Schedulers.io())//IO线程加载数据
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<ArrayList<RoutingStoreProgressData>>(mActivity) {
                    @Override
                    public void onNext(ArrayList<RoutingStoreProgressData> data) {
                        super.onNext(data);
                        mPeopleProgressAdapter.setData(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After MySubscriber's own error handling, the list is emptied and a
                        // no-data toast is shown.
                        super.onError(e);
                       showToast("没有数据");
                        mPeopleProgressAdapter.setData(null);
                    }
                });
    }

}
