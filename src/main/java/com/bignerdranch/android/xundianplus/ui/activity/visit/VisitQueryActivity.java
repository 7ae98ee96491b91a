/*
 * Shows a paged, filterable list of visit records. Each query reads the filter views (the date
 * range text, brand, store and submitter), runs the remote call on an IO thread, and appends the
 * rows on the main thread to a list that the adapter is given. Tapping the query button or pulling
 * to refresh resets the page counter and the list, then asks for page 1. Pulling up for more
 * increments the counter first and rolls it back when the server returns no rows. Photo changes
 * for a single row come back through onActivityResult.
 */
package com.bignerdranch.android.xundianplus.ui.activity.visit;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.visit.VisitNewslistAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreData;
import com.bignerdranch.android.xundianplus.model.visit.VisitQueryData;
import com.bignerdranch.android.xundianplus.model.visit.VisitQueryListNews;
import com.bignerdranch.android.xundianplus.ui.activity.routingstore.SelectStoreActivity;
import com.bignerdranch.android.xundianplus.utils.LogUtils;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.utils.PublicMethodUtils;
import com.bignerdranch.android.xundianplus.widget.MyScrollVerticalRecyclerView;
import com.bignerdranch.android.xundianplus.widget.wheelcalendar.SelectDoubleCalendar;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 拜访查询
 */

public class VisitQueryActivity extends SelectStoreActivity {

    TextView tv_title;
    MyScrollVerticalRecyclerView rc_visit_query;
    TextView xun_dian_text_cha_xun_ri_qi_value;
    TextView text_bf_gong_si_pin_pai_value;
    TextView text_bf_gong_si_ming_cheng_value;
    EditText ti_jiao_ren_value;
    LinearLayout ll_list_header;
    RelativeLayout rl_edit_text;
    SmartRefreshLayout refreshLayout;
    TextView tv_page_details;//加载显示具体页数
    /**
     * Number of the page most recently requested. It is reset to 1 by refresh and by the query
     * button, incremented before each load-more, and decremented by queryVisitNews when a page
     * comes back empty.
     */
    int firstPage = 1;
    private VisitNewslistAdapter mVisitNewslistAdapter;
    /**
     * Accumulates rows across pages. Refresh and the query button replace it with a new list, so
     * the adapter keeps the old reference until the next response passes the new one to setData.
     */
    private ArrayList<VisitQueryListNews> mVisitQueryListNewsList = new ArrayList<>();

    @Override
    protected int getContentView() {
        return R.layout.activity_visit_query;
    }

    @Override
    public void initView() {
        tv_title.setText(R.string.bai_fang_cha_xun);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        rc_visit_query.setLayoutManager(linearLayoutManager);
        // The adapter receives the list instance that the field holds at this moment, along with
        // the submitter EditText.
        mVisitNewslistAdapter = new VisitNewslistAdapter(mActivity, mVisitQueryListNewsList, ma.getToken(), ti_jiao_ren_value);
        rc_visit_query.setAdapter(mVisitNewslistAdapter);
        String dangQianTime = PublicMethodUtils.getDangQianTime(1);
        // Both ends of the range use the same value from getDangQianTime(1), joined by '~', which
        // queryVisitNews later splits on.
        xun_dian_text_cha_xun_ri_qi_value.setText(dangQianTime + "~" + dangQianTime);
        Log.i("巡店", "拜访查询InitView");
        LogUtils.printD("拜访查询");
    }

    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                tv_page_details.setText("加载了 0 页，共 0 页");
                mVisitQueryListNewsList = new ArrayList<>();
                firstPage = 1;
                queryVisitNews(firstPage);
                // The refresh header closes after 400 ms regardless of the request, whose result
                // arrives later in onNext.
                refreshlayout.finishRefresh(400);
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The counter is incremented before the request and rolled back if the page is
                // empty. For example, from page 2 an empty load asks for page 3 and leaves the
                // counter at 2, so the next pull asks for page 3 again.
                firstPage++;
                MyAppLoggerUtils.syso("加载第页数是》》》" + firstPage);
                queryVisitNews(firstPage);
                refreshLayout.finishLoadmore(400);
            }
        });
    }

    @Override
    public void initEvents() {
        //内容点击回调
        mVisitNewslistAdapter.setmOnCallContentClickListener(new VisitNewslistAdapter.OnCallContentClickListener() {
            @Override
            public void onClick(int position) {
                MyAppLoggerUtils.syso("滑到的位置是" + position);
            }
        });
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.cha_xun_dian_ji_cha_xun:
                // Same reset as pull-to-refresh, except that there is no refresh header to close.
                tv_page_details.setText("加载了 0 页，共 0 页");
                mVisitQueryListNewsList = new ArrayList<>();
                firstPage = 1;
                queryVisitNews(firstPage);
                break;
            case R.id.ll_calendar://日历
                RiQiXuanZhe();
                break;
            case R.id.ll_company_brand://品牌
                queryCompanyBrand2("3", text_bf_gong_si_pin_pai_value, text_bf_gong_si_ming_cheng_value, null);
                break;
            case R.id.ll_company_name:
                // Stores are looked up using the brand text currently shown. The overrides below
                // fill or clear the brand and store views when a store is picked or cleared.
                requestStoreData(text_bf_gong_si_pin_pai_value.getText().toString(), "", "3", "1", "20");
                break;
            case R.id.ti_jiao_ren_value:
                MyAppLoggerUtils.syso("点击了》》》》》》》》");
                // The submitter field is made focusable only when tapped, then it gets focus, a
                // visible cursor and the soft keyboard.
                ti_jiao_ren_value.setFocusableInTouchMode(true);
                ti_jiao_ren_value.setFocusable(true);
                ti_jiao_ren_value.requestFocus();
                ti_jiao_ren_value.setCursorVisible(true);//设置光标显示
                PublicMethodUtils.showSoftInPut(mActivity, ti_jiao_ren_value);
                break;
        }
    }

    @Override
    protected void onStoreItemClick(StoreData storeData) {
        super.onStoreItemClick(storeData);
        text_bf_gong_si_pin_pai_value.setText(storeData.men_dian_ping_pai);
        // The name view holds brand-number-name. queryVisitNews passes this text through
        // PublicMethodUtils.getEndStr as the store filter, and sends the brand view's text as the
        // brand filter.
        text_bf_gong_si_ming_cheng_value.setText(storeData.men_dian_ping_pai + "-" + storeData.men_dian_hao + "-" + storeData.name);
    }

    @Override
    protected void onStoreClickNull() {
        super.onStoreClickNull();
        // Clearing both views makes the next query send empty brand and store filters.
        text_bf_gong_si_pin_pai_value.setText("");
        text_bf_gong_si_ming_cheng_value.setText("");
    }


    //日期选择
    private String kstime = "";
    /**
     * Last parsed start and end of the range. They are kept between queries, so a failed parse
     * reuses the earlier values.
     */
    private String jstime = "";

    public void RiQiXuanZhe() {
        //双日历
        SelectDoubleCalendar selectDoubleCalendar = new SelectDoubleCalendar(mActivity, xun_dian_text_cha_xun_ri_qi_value);

    }

    /**
     * The parameter shadows the field of the same name, so the response callback uses
     * VisitQueryActivity.this.firstPage to roll the field back.
     */
    private void queryVisitNews(int firstPage) {
        try {
            // Text without a '~', or with nothing after it, yields one element, so split[1] throws
            // and the catch keeps the old jstime. For "A~", kstime becomes A and jstime stays as
            // it was.
            String[] split = xun_dian_text_cha_xun_ri_qi_value.getText().toString().split("~");
            kstime = split[0];
            jstime = split[1];
        } catch (Exception e) {
        }
        MyAppLoggerUtils.syso("开始时间是》》》》》" + kstime);
        MyAppLoggerUtils.syso("结束时间是》》》》》" + jstime);
        // Requests page firstPage with 10 rows per page; the template name filter is always sent
        // empty.
        mRemoteService.getVisitQuerData(ma.getToken(),
                PublicMethodUtils.getEndStr(text_bf_gong_si_ming_cheng_value.getText().toString()),//门店
                ti_jiao_ren_value.getText().toString(),//提交人
                kstime, jstime,
                text_bf_gong_si_pin_pai_value.getText().toString(),//品牌查询
                "",//模板名称
                firstPage + "", "10")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MySubscriber<VisitQueryData>(mActivity) {

                    @Override
                    public void onNext(VisitQueryData visitQueryData) {
                        // The response is turned back into JSON text so that org.json can check
                        // its "data" array before the rows are used.
                        String s = gson.toJson(visitQueryData);
                        LogUtils.printD("拜访请求返回:" + s);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // A missing or empty "data" array means no more rows: the page counter is
                        // rolled back and nothing is appended.
                        if (TextUtils.isEmpty(s) || "null".equals(s) || jsonObject.optJSONArray("data") == null || jsonObject.optJSONArray("data").length() == 0) {
                            VisitQueryActivity.this.firstPage--;
                            showToast("没有更多数据了");
                            MyAppLoggerUtils.syso("请求的数据为空");
                        } else {
                            //json工具解析
                            VisitQueryData visitQueryData1 = gson.fromJson(s, new TypeToken<VisitQueryData>() {
                            }.getType());
                            //显示页数
                            tv_page_details.setText("加载了 " + visitQueryData1.current_page + " 页,共 " + visitQueryData1.last_page + " 页");

                            mVisitQueryListNewsList.addAll(visitQueryData1.data);
                            // The header row is shown once any rows exist across all loaded pages.
                            if (mVisitQueryListNewsList != null && mVisitQueryListNewsList.size() > 0) {
                                ll_list_header.setVisibility(View.VISIBLE);
                            } else {
                                ll_list_header.setVisibility(View.GONE);
                                tv_page_details.setText("加载了 0 页,共 0 页");
                            }

                        }
                        // Runs in both branches, so after a reset the adapter is pointed at the
                        // new list even when the first page is empty.
                        mVisitNewslistAdapter.setData(mVisitQueryListNewsList);

                        refreshLayout.finishLoadmore(400);
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 200 is a custom result code matched here, not Activity.RESULT_OK.
        if (resultCode == 200) {
            ArrayList listBaiFangPhsto = (ArrayList) data.getSerializableExtra(VisitExamineActivity.EXAMINE_IMG_NEWS);
            // The row index arrives as a string extra. It indexes mVisitQueryListNewsList as it
            // stands when the result comes back, and only that row is refreshed.
            int selectPosition = Integer.parseInt(data.getStringExtra(VisitExamineActivity.SELECTPOSITION));
            //添加照片数据
            mVisitQueryListNewsList.get(selectPosition).BaiFangPhoneFan = listBaiFangPhsto;
            mVisitNewslistAdapter.refreshData(mVisitQueryListNewsList, selectPosition);
        }
    }
}
