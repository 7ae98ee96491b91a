/*
 * Drives a store-inspection query screen. The user picks a date range, brand, store, store type,
 * submitter and project name, and the screen pages results from mRemoteService.getRoutingStoreNews
 * into a list shown by RotingStoreQueryAdapter. refreshData starts over at page 1 with a fresh
 * mListData, while loadMore fetches the next page into the same list, and queryFlag decides
 * whether qeryData or qeryImgData sends the request. Each response subscriber remembers the list
 * it was started for and drops its result if a refresh has since replaced mListData. Results from
 * the examine screen come back through onActivityResult and patch or remove one row by position.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.RotingStoreQueryAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.RoutingStoreQueryListData;
import com.bignerdranch.android.xundianplus.model.RoutingStoreQueryNews;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreData;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.bignerdranch.android.xundianplus.widget.MyScrollview;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectDoubleCalendar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 巡店查询
 */

public class RoutingStoreQueryActivity extends SelectStoreActivity {

    TextView tv_title;

    TextView xun_dian_text_cha_xun_ri_qi_value;
    TextView text_bf_gong_si_pin_pai_value;
    TextView tv_store_type_value;
    TextView tv_store_name_value;
    EditText ti_jiao_ren_value;
    EditText tv_store_project_name_value;
    MyScrollVerticalRecyclerView rc_routing_store_query;

    TextView tv_param_content;


    SmartRefreshLayout refreshLayout;
    EditText et_request_f;
    TextView tv_page_details;
    Button cha_xun_dian_ji_cha_xun;
    RadioButton rb_pic;
    RadioButton rb_param;
    MyScrollview my_sc;
    /**
     * Request code that onActivityResult matches; replies carrying any other request code are
     * ignored here.
     */
    public static final int requestExaminCode = 228;


    /**
     * Page number last requested. refreshData sets it to 1 and loadMore adds one before sending.
     * The subscribers take one back when the server returns no data object or the call fails, so
     * the next load-more asks for the same page again.
     */
    int firstPage = 0;
    private RotingStoreQueryAdapter mRotingStoreQueryAdapter;
    /**
     * Holds either "参数显示" or "图片显示". refreshData and loadMore compare it to "参数显示" to choose
     * qeryData or qeryImgData, and it is passed to the adapter on every setData.
     */
    private String queryFlag = "参数显示";
    /**
     * Replaced rather than cleared on each refresh, so the identity of this list marks which query
     * a response belongs to.
     */
    private ArrayList<RoutingStoreQueryListData> mListData = new ArrayList<>();//数据源

    @Override
    public void initView() {
        // Each radio button gets its own 20dp-square selector drawable on the left. setBounds is
        // required because setCompoundDrawables draws the drawable at whatever bounds it already
        // has.
        Drawable drawable1 = getDrawable(R.drawable.rb_storequery_selector);
        drawable1.setBounds(0, 0, PublicMethodUtils.dip2px(mActivity, 20), PublicMethodUtils.dip2px(mActivity, 20));
        rb_pic.setCompoundDrawables(drawable1, null, null, null);

        Drawable drawable2 = getDrawable(R.drawable.rb_storequery_selector);
        drawable2.setBounds(0, 0, PublicMethodUtils.dip2px(mActivity, 20), PublicMethodUtils.dip2px(mActivity, 20));
        rb_param.setCompoundDrawables(drawable2, null, null, null);
        rb_param.setChecked(true);
        LogUtils.printD("巡店查询");
        tv_title.setText("巡店查询");
        // The date range is written as "start~end", from today to today; qeryData and qeryImgData
        // split this text on "~" to get the two request dates.
        xun_dian_text_cha_xun_ri_qi_value.setText(PublicMethodUtils.getCurrentDate() + "~" + PublicMethodUtils.getCurrentDate());
//      初始化
        rc_routing_store_query.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter must exist before refreshData runs, since refreshData calls into it.
        mRotingStoreQueryAdapter = new RotingStoreQueryAdapter(mActivity);
        rc_routing_store_query.setAdapter(mRotingStoreQueryAdapter);
        Log.i("巡店", "巡店查询onCreate");

    }

    @Override
    public void initData() {
        // Starts in parameter mode and loads page 1 at once.
        rb_param.setChecked(true);
        refreshData();

    }

    @Override
    public void initEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

                refreshData();

                // The refresh animation is closed after 400 ms whether or not the request has
                // answered; load-more is closed by the subscriber instead.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                loadMore();
            }
        });
    }

    /**
     * Click handler bound to the header, the filter rows, the query button and both radio buttons.
     * The brand and store pickers fill text_bf_gong_si_pin_pai_value and tv_store_name_value,
     * which the next query reads. Switching display mode and pressing query both restart from page
     * 1.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.ll_calendar:
                new SelectDoubleCalendar(mActivity, xun_dian_text_cha_xun_ri_qi_value);
                break;
            case R.id.ll_store_brand:
                queryCompanyBrand2("1", text_bf_gong_si_pin_pai_value, tv_store_name_value, null);
                break;
            case R.id.ll_store_name:
                // The store list request is limited to the brand currently shown, so choosing a
                // brand first narrows the store choice.
                requestStoreData(text_bf_gong_si_pin_pai_value.getText().toString(), "", "1", "1", "20");
                break;
            case R.id.ll_store_type:
                getStoreType(tv_store_type_value, text_bf_gong_si_pin_pai_value, "1");
                break;
            case R.id.cha_xun_dian_ji_cha_xun://查询
                refreshData();
                break;
            case R.id.rb_param:
                queryFlag = "参数显示";
                tv_param_content.setText("参数显示");
                refreshData();
                break;
            case R.id.rb_pic:
                queryFlag = "图片显示";
                tv_param_content.setText("图片显示");
                refreshData();
                break;

        }
    }

    /**
     * A new list is swapped in before sending so that any request still in flight sees a different
     * requestList and discards its result. For example, if page 3 is loading when query is tapped,
     * its rows never land in the new page-1 list.
     */
    private void refreshData() {
        mListData = new ArrayList<>();
        firstPage = 1;
        //重置选择的position
        mRotingStoreQueryAdapter.resetSelectPosition();
        mRotingStoreQueryAdapter.notifyDataSetChanged();

        if("参数显示".equals(queryFlag)) {
            qeryData(firstPage);
        }else {
            qeryImgData(firstPage);
        }

    }

    /**
     * Appends to the current mListData. The page number is advanced first and rolled back by the
     * subscriber on failure.
     */
    private void loadMore() {
        firstPage ++;
        if("参数显示".equals(queryFlag)) {
            qeryData(firstPage);
        }else {
            qeryImgData(firstPage);
        }
    }


    @Override
    protected void onStoreItemClick(StoreData item) {
        super.onStoreItemClick(item);
        text_bf_gong_si_pin_pai_value.setText(item.men_dian_ping_pai);
        tv_store_name_value.setText(item.men_dian_ping_pai + "-" + item.men_dian_hao + "-" + item.name);
    }

    @Override
    protected void onStoreClickNull() {
        super.onStoreClickNull();
        text_bf_gong_si_pin_pai_value.setText("");
        tv_store_name_value.setText("");
    }



    @Override
    protected int getContentView() {
        return R.layout.activity_routingstore_query;
    }

    /**
     * 参数显示
     */
    private void qeryData(int page) {
        // Filters are read straight from the views at send time; an empty date text sends empty
        // start and end dates.
        String time_bao = xun_dian_text_cha_xun_ri_qi_value.getText() + "";
        String startTime = "";
        String endTime = "";
        if (!TextUtils.isEmpty(time_bao)) {
            String[] strings = time_bao.split("~");
            startTime = strings[0];
            endTime = strings[1];
        }

        // Requests 20 rows per page. This call and qeryImgData differ only in the third-from-last
        // argument, which is empty here and "1" in picture mode.
        mRemoteService.getRoutingStoreNews(ma.getToken(),
                PublicMethodUtils.getEndStr(tv_store_name_value.getText().toString()), ti_jiao_ren_value.getText() + ""
                , startTime, endTime, text_bf_gong_si_pin_pai_value.getText() + ""
                , tv_store_type_value.getText() + "", tv_store_project_name_value.getText()+"",page + "", "20","",ma.getCompanyName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<RoutingStoreQueryNews>(mActivity) {
                    // Captured when the subscriber is created, that is when the request is sent,
                    // so a refresh that happens meanwhile can be detected.
                    private final ArrayList<RoutingStoreQueryListData> requestList = mListData;

                    @Override
                    public void onNext(RoutingStoreQueryNews routingStoreQueryNews) {
                        // Closed before the stale check so the load-more spinner stops even when
                        // the result is thrown away.
                        refreshLayout.finishLoadmore(400); //加载完成,结束加载状态
                        if (requestList != mListData) {
                            return;
                        }
                        // A non-empty page is appended and the label shows the current and last
                        // page from the response. An empty page on an empty list shows 0 of 0, and
                        // an empty page on a non-empty list leaves the rows and label as they
                        // were. A missing data object rolls the page number back.
                        if(routingStoreQueryNews != null && routingStoreQueryNews.data != null){
                            if(routingStoreQueryNews.data.size() > 0){
                                tv_page_details.setText("加载了 " + routingStoreQueryNews.current_page + " 页," + "共 " + routingStoreQueryNews.last_page + " 页");
                                mListData.addAll(routingStoreQueryNews.data);
                            }else if(mListData.size() == 0){
                                tv_page_details.setText("加载了 " + 0 + " 页," + "共 " + 0 + " 页");
                            }
                        }else {
                            firstPage--;
                        }
                        // The whole accumulated list goes to the adapter each time, not only the
                        // new page.
                        mRotingStoreQueryAdapter.setData(mListData, queryFlag, mMyHttpForStr, ma);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishLoadmore(400);
                        // Only a failure of the current query rolls back firstPage, so a stale
                        // failure cannot change the counter of a newer query.
                        if (requestList == mListData) {
                            firstPage--;
                        }
                    }
                });

    }

    /**
     * 图片显示
     */
    private void qeryImgData(int page) {
        // Same flow as qeryData, but the request carries "1" in the third-from-last argument; the
        // paging and stale-result rules are the same.
        String time_bao = xun_dian_text_cha_xun_ri_qi_value.getText() + "";
        String startTime = "";
        String endTime = "";
        if (!TextUtils.isEmpty(time_bao)) {
            String[] strings = time_bao.split("~");
            startTime = strings[0];
            endTime = strings[1];
        }
        LogUtils.printD("--------"+ma.getCompanyName());
        mRemoteService.getRoutingStoreNews(ma.getToken(),
                PublicMethodUtils.getEndStr(tv_store_name_value.getText().toString()), ti_jiao_ren_value.getText() + ""
                , startTime, endTime, text_bf_gong_si_pin_pai_value.getText() + ""
                , tv_store_type_value.getText() + "",tv_store_project_name_value.getText()+"" , page + "","20", "1",ma.getCompanyName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<RoutingStoreQueryNews>(mActivity) {
                    private final ArrayList<RoutingStoreQueryListData> requestList = mListData;

                    @Override
                    public void onNext(RoutingStoreQueryNews routingStoreQueryNews) {
                        refreshLayout.finishLoadmore(400); //加载完成,结束加载状态
                        if (requestList != mListData) {
                            return;
                        }
                        if(routingStoreQueryNews != null && routingStoreQueryNews.data != null){
                            if(routingStoreQueryNews.data.size() > 0){
                                tv_page_details.setText("加载了 " + routingStoreQueryNews.current_page + " 页," + "共 " + routingStoreQueryNews.last_page + " 页");
                                mListData.addAll(routingStoreQueryNews.data);
                            }else if(mListData.size() == 0){
                                tv_page_details.setText("加载了 " + 0 + " 页," + "共 " + 0 + " 页");
                            }
                        }else {
                            firstPage--;
                        }
                        mRotingStoreQueryAdapter.setData(mListData,queryFlag,mMyHttpForStr,ma);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        refreshLayout.finishLoadmore(400);
                        if (requestList == mListData) {
                            firstPage--;
                        }
                    }
                });

    }

    public Boolean is;

    /**
     * Applies the outcome of the examine screen to one row in place. The row index comes back as a
     * string extra and is parsed here. A missing intent, missing extra or non-numeric value throws
     * and is caught and logged, leaving the list unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case requestExaminCode://审核返回
                try {
                    int CurrentPosition = Integer.parseInt(data.getStringExtra(RoutingExamineActivity.CURRENTPOSITION));
                    MyAppLoggerUtils.syso("当前审核页面到返回修改的位置是》》》》" + CurrentPosition);
                    MyAppLoggerUtils.syso("当前审核页面到返回修改的位置是》》》》" + mListData.size());
                    // Negative positions are skipped, and result codes other than the three below
                    // make no change.
                    if(CurrentPosition>-1){
                    switch (resultCode) {
                        // 111 sets the row's shen_cha to "审查" when goodOrBad is "审查" and clears it
                        // otherwise.
                        case 111://审核修改
                            String goodOrBad = data.getStringExtra("goodOrBad");
                            if ("审查".equals(goodOrBad)) {
                                mListData.get(CurrentPosition).setShen_cha("审查");
                            }else {
                                mListData.get(CurrentPosition).setShen_cha("");
                            }
                            mRotingStoreQueryAdapter.setUpdateShow(mListData,CurrentPosition);
                            break;
                        // 222 stores the returned goodsValuse as the row value and sets xiu_gai to
                        // "修改".
                        case 222:
                            String goodsValuse = data.getStringExtra("goodsValuse");
                            mListData.get(CurrentPosition).setValue(goodsValuse );
                            mListData.get(CurrentPosition).setXiu_gai("修改");

                            mRotingStoreQueryAdapter.setUpdateShow(mListData,CurrentPosition);
                            break;
                        case 333:
                            // Removes the row from this list and from the adapter by the same
                            // index so the two stay aligned; an index past the end throws and is
                            // caught below.
                            mListData.remove(CurrentPosition);
                            mRotingStoreQueryAdapter.deleteItem(CurrentPosition);
                            break;
                        }
                    }
                } catch (Exception e) {
                    MyAppLoggerUtils.syso("审查异常的信息是》》》》" + e);
                }
                break;
        }

    }
}
