/*
 * Lets the user pick a month and, in speed mode, a company and person, plus an optional store; it
 * then posts a form to "XDJD_men_dian" and shows the parsed list in a RecyclerView. Base-class
 * selection callbacks update the chosen company and store, and changing the company clears the
 * store. In speed mode a company must be chosen first, and "look details" goes through
 * requestPower, whose result reaches onPowerEnd before requestdata runs. getStoreParamBody builds
 * the form from the current selections and copies gsid, uid and date onto ma.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.routingstoreprogress;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.store.StoreParentAdapter;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.CompanyProgressData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreParentData;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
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

//路线门店 门店入口
public class StoreProgressFragment extends BaseProgressFragment{

    /**
     * Null means no company is chosen; in speed mode this blocks store, people and detail clicks.
     */
    private CompanyProgressData currentCompanyProgressData;
    /**
     * When set, its id is sent as mdid; it is cleared whenever the company changes or is cleared.
     */
    private StoreData currentStoreData;
    /**
     * Recomputed on every getStoreParamBody call, so it only holds the last value sent.
     */
    private String gsid;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.tv_month_values)
    TextView tv_month_values;
    @BindView(R.id.tv_company)
    TextView tv_company;
    @BindView(R.id.ll_store)
    LinearLayout ll_store;
    @BindView(R.id.tv_store)
    TextView tv_store;
    @BindView(R.id.rc_store_parent)
    RecyclerView rc_store_parent;
    @BindView(R.id.ll_item_title)
    LinearLayout ll_item_title;
    @BindView(R.id.tv_people)
    TextView tv_people;
    @BindView(R.id.ll_company)
    LinearLayout ll_company;
    @BindView(R.id.ll_people)
    LinearLayout ll_people;

    /**
     * Created in initData with no data; later refilled or emptied via setData on the UI thread.
     */
    private StoreParentAdapter mStoreParentAdapter;

    @Override
    protected void initData(){
        super.initData();

        // isSpeed is copied from the host before the visibility checks below, and onClick and
        // getStoreParamBody read it afterwards.
        isSpeed = ma.isSpeed;

        // The company and person selectors are only made visible in speed mode; otherwise they
        // keep their layout visibility.
        if(isSpeed){
            ll_company.setVisibility(View.VISIBLE);
            ll_people.setVisibility(View.VISIBLE);
        }

        ll_store.setVisibility(View.VISIBLE);

        currentCompanyProgressData = null;

        setStoreNull();

        // The month label is the only source of the date sent later, so it is seeded with the
        // current month.
        tv_month_values.setText(PublicMethodUtils.getCurrentMonth());

        rc_store_parent.setLayoutManager(new LinearLayoutManager(mActivity));
        mStoreParentAdapter = new StoreParentAdapter(mActivity,null);
        rc_store_parent.setAdapter(mStoreParentAdapter);


    }


    @Override
    protected void initEvents(){

        // Pull-to-refresh only ends the animation after 400 ms; it does not reload the list.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshlayout.finishRefresh(400);
            }
        });

    }

    @OnClick({R.id.ll_calendar,R.id.ll_company,R.id.ll_store,R.id.ll_people,R.id.tv_look_details})
    public void onClick(View view){

        switch(view.getId()){
            case R.id.ll_calendar:
                new SelectCalendarOnlyMonth(mActivity,tv_month_values);
                break;
            case R.id.ll_company:
                requestCompany();
                break;
            case R.id.ll_store:
                // The month is read from the label at click time, so a change made through the
                // calendar dialog is picked up.
                String moredate = tv_month_values.getText().toString();
                if(isSpeed){
                    if(currentCompanyProgressData == null){
                        showToast("请先选择公司");
                        return;
                    }
                    // The fixed string arguments are passed to the base request as they stand; the
                    // store picker then reports back through onStoreItemClick or onStoreClickNull.
                    requestStoreData("",ma.getCompanyId(),"1","1","20",moredate);
                }
                else{
                    requestStoreData("",ma.getCompanyId(),"1","1","20",moredate);
                }
                break;
            case R.id.ll_people:
                // Without a chosen company the people request is skipped with no message.
                if(currentCompanyProgressData == null){
                    return;
                }
                requestPeopleData(ma.getCompanyId(),tv_people);
                break;
            case R.id.tv_look_details:               //查看详情
                // Speed mode asks for permission first and returns; requestdata then runs only
                // from onPowerEnd when access is granted.
                if(isSpeed){
                    if(currentCompanyProgressData == null){
                        showToast("请先选择公司");
                        return;
                    }
                    requestPower("门店");
                    return;
                }
                requestdata();
                break;
        }

    }

    @Override
    protected void onPowerEnd(){
        super.onPowerEnd();
        // isHavePower is set by the base-class permission request that finished just before this
        // callback.
        if(isHavePower){
            requestdata();
        }else{
            showToast("您没有访问权限");
        }
    }


    @Override
    protected void onItemClick(CompanyProgressData currentCompanyProgressData){
        // A new company invalidates the selected store, so the store label and id are reset.
        tv_company.setText(currentCompanyProgressData.name);
        this.currentCompanyProgressData = currentCompanyProgressData;
        setStoreNull();
    }


    @Override
    protected void onNullSelected(){
        tv_company.setText("");
        currentCompanyProgressData = null;
        setStoreNull();
    }

    /**
     * 去获取数据
     */
    private void requestdata(){

        showLodingDialog();

        // OkHttp calls back off the main thread, so adapter and view changes below are posted with
        // runOnUiThread, and the dialog is dismissed on both success and failure.
        mMyHttpForStr.postData("XDJD_men_dian",new Callback(){
            @Override
            public void onFailure(Call call,IOException e){
                dismissLoadingDialog();
            }
            @Override
            public void onResponse(Call call,Response response) throws IOException{
                dismissLoadingDialog();

                // The body can only be read once, so it is kept as a string for both the checks
                // and parsing.
                String data = response.body().string();
                // Three forms count as no data: a fixed JSON-array literal, a plain-text marker,
                // and an empty or null string; each one clears the list.
                if("[\"\\u6ca1\\u6709\\u6570\\u636e\"]".equals(data) || "没有数据".equals(data) || TextUtils.isEmpty(data)){
                    showToast("没有数据");
                    setUINull();
                    return;
                }
                try{

                    // The TypeToken keeps the generic element type, which would otherwise be lost
                    // to erasure, so Gson builds StoreParentData objects.
                    final ArrayList<StoreParentData> mStoreParentData = gson.fromJson(data,new TypeToken<ArrayList<StoreParentData>>(){
                    }.getType());
                    // A null or empty list is handled like no data: the header is hidden and the
                    // adapter is emptied.
                    if(mStoreParentData != null && mStoreParentData.size() > 0){
                        mActivity.runOnUiThread(new Runnable(){
                            @Override
                            public void run(){
                                ll_item_title.setVisibility(View.VISIBLE);
                                mStoreParentAdapter.setData(mStoreParentData);
                            }
                        });
                    }else{
                        setUINull();
                        showToast("请求到的门店数为空");
                    }
                }catch(Exception e){
                    // Any parse failure, such as a body that is not a JSON array, also clears the
                    // list.
                    setUINull();
                    showToast("数据解析异常，稍后请重试");
                }
            }
        },ma.getToken(),getStoreParamBody(tv_month_values.getText().toString()));
    }

    /**
     * Clears the adapter and hides the column header; it is posted to the UI thread because the
     * network callback calls it.
     */
    private void setUINull(){
        mActivity.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                mStoreParentAdapter.setData(null);
                ll_item_title.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 请求参数：gsid、uid、月份date，选了门店时带mdid
     * @param moredate 月份
     * @return 表单请求体
     */
    public MultipartBody getStoreParamBody(String moredate){
        // Example: speed mode with company id 12, person "u7" and no store gives is=2, uid=u7,
        // gsid=12 and the date label; mdid is left out.
        MultipartBody.Builder builder;

        String storeId;
        if(currentStoreData == null){
            storeId = "";
        }else{
            storeId = currentStoreData.id;
        }

        builder = new MultipartBody.Builder();

        try{
            if(isSpeed){
                 builder.addFormDataPart("is","2");
            }

            // The chosen company is used only in speed mode; otherwise, even in speed mode with no
            // company, the host's company and user id are sent.
            if(isSpeed && currentCompanyProgressData != null){
                // The id is concatenated with an empty string to turn it into text for the form
                // part.
                gsid = currentCompanyProgressData.id + "";
                // With a company chosen but no person, no uid part is sent and ma.moreUid is
                // cleared.
                ma.moreUid = null;
                if(mCurrentPeopleData != null && !TextUtils.isEmpty(mCurrentPeopleData.id)){
                    builder.addFormDataPart("uid",mCurrentPeopleData.id);
                    ma.moreUid = mCurrentPeopleData.id;
                }
            }else{
                gsid = ma.getCompanyId();
                ma.moreUid = ma.getUserId_2();
                builder.addFormDataPart("uid",ma.getUserId_2());
            }

            builder.addFormDataPart("gsid",gsid);
            // Each value sent is also stored on ma, so ma holds the parameters of the last
            // request.
            ma.moregsid = gsid;

            builder.addFormDataPart("date",moredate);
            ma.moredate = moredate;
            // mdid is only added when a store with a non-empty id is selected.
            if(!TextUtils.isEmpty(storeId)){
                builder.addFormDataPart("mdid",storeId);
            }

        }catch(Exception e){

        }

        // FORM sets the body type to multipart/form-data.
        builder.setType(MultipartBody.FORM);

        return builder.build();
    }

    @Override
    protected void onStoreClickNull(){
        super.onStoreClickNull();
        // Clearing the store picker resets both the label and the id, so mdid is dropped from the
        // next request.
        setStoreNull();
    }

    @Override
    protected void onStoreItemClick(StoreData currentStoreData){
        super.onStoreItemClick(currentStoreData);
        // The label joins brand, store number and name with hyphens.
        tv_store.setText(currentStoreData.men_dian_ping_pai+"-"+currentStoreData.men_dian_hao+"-"+currentStoreData.name);
        this.currentStoreData = currentStoreData;
    }

    /**
     * Clears the store label and the store field together.
     */
    private void setStoreNull(){
        tv_store.setText("");
        currentStoreData = null;
    }

    @Override
    protected int getContentView(){
        return R.layout.fragment_store_progress;
    }
}
