/*
 * Shows a paged list of store rows for one company entry passed in through the intent. The request
 * posts the entry's brand plus filter values from ma as a multipart form, and each returned page
 * is appended to one list. initData reads the entry and starts the first load. Pull-to-refresh
 * restarts from page 1 with a new list, and load-more advances page until it reaches lastPage,
 * which comes from the latest response. page, lastPage and mendian are shared between the
 * listeners and the network callback, and the adapter is handed the whole accumulated list after
 * every successful page.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails;

import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.company.CompanyStoreAdapter;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.MoreChildData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company.CompanyItemData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.company.StoreItemData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.bignerdranch.android.xundianplus.widget.MoreRecyclerview;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class RcCMListActivity extends BaseActivity {
    /**
     * Intent extra key under which the caller must put a serializable CompanyItemData; without it
     * initData stops before any request is sent.
     */
    public static String GETRSMDATA = "get_rsm_data";
    private static final String TAG = "RcCMListActivity";
    TextView tv_title;
    SmartRefreshLayout refreshLayout;
    ImageView img_back;
    MoreRecyclerview rc_item;
    private CompanyStoreAdapter mAdapter;
    private CompanyItemData mCompanyItemData;
    /**
     * Current page number, sent as the page query parameter; initRefresh sets it to 1 and only the
     * load-more listener raises it.
     */
    int page;
    /**
     * last_page from the most recent response. It stays 0 until a response arrives, so a load-more
     * before the first reply takes the end branch, since page 1 >= 0.
     */
    private int lastPage;
    LinearLayout ll_item_header;
    TextView tv_head_1;
    /**
     * Rows gathered from every page loaded since the last refresh; a refresh replaces this list
     * rather than clearing it.
     */
    public ArrayList<StoreItemData> mendian;

    @Override
    protected int getContentView() {
        return R.layout.activity_routing_store_more;
    }

    @Override
    public void initView() {
        mAdapter = new CompanyStoreAdapter(mActivity);
        rc_item.setLayoutManager(new LinearLayoutManager(mActivity));
        rc_item.setAdapter(mAdapter);
        ll_item_header.setBackgroundColor(getResources().getColor(R.color.white));

    }

    @Override
    public void initData() {
        tv_head_1.setText("门店");
        mCompanyItemData = (CompanyItemData) getIntent().getSerializableExtra(GETRSMDATA);
        // Without the entry there is no brand to send, so neither the title nor any data load
        // happens.
        if (mCompanyItemData == null) return;
        tv_title.setText(mCompanyItemData.men_dian_ping_pai);
        initRefresh();
    }


    @Override
    public void initEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // finishRefresh stops the header animation at once; the list is refilled later,
                // when the asynchronous response arrives.
                refreshLayout.finishRefresh();
                initRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
                // Example: with last_page 3, two load-mores request pages 2 and 3, and a third
                // shows the end toast without sending a request.
                if (page >= lastPage) {
                    showToast("已加载完全部数据");
                    return;
                }
                page++;
                getData();
            }
        });
        rc_item.setScrollBottomListener(new MoreRecyclerview.ScrollBottomListener() {
            @Override
            public void onBottom() {
                MyAppLoggerUtils.loglzz(TAG, "滑到底部了》》》》》" + page);
            }
        });
        img_back.setOnClickListener(v -> onBackPressed());
    }

    private void getData() {
        // The page number travels in the URL query while the filters go in the form body.
        mMyHttpForStr.postData("XDJD_jin_du_xiaolv_mixi?page=" + page, new MyCallBack(mActivity) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            MoreChildData moreChildData = gson.fromJson(s, new TypeToken<MoreChildData>() {
                            }.getType());
                            if (moreChildData != null) {
                                lastPage = moreChildData.last_page;
                                // Shows the end toast as soon as the final page arrives, for
                                // example on the very first response when last_page is 1.
                                if (page == lastPage) {
                                    showToast("已加载完全部数据");
                                }
                                if (moreChildData.data != null && moreChildData.data.size() > 0) {
                                    mendian.addAll(moreChildData.data);
                                }
                                // The adapter receives the full accumulated list, not just the new
                                // page, so it redraws every row loaded so far.
                                mAdapter.setData(mendian);
                            } else {
                                showToast("请求到的数据为空");
                            }
                        } catch (Exception e) {
                            showToast("没有数据");
                            MyAppLoggerUtils.syso("异常信息是》》" + e);
                        }
                    }
                }, ma.getToken(), getPictureParamBody()
        );
    }

    /**
     * Builds the form sent with every page request, asking for ten rows per page. uid is added
     * only when non-empty. An exception while adding parts is logged, and the parts added before
     * it are kept.
     */
    public MultipartBody getPictureParamBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            builder.addFormDataPart("gsid", ma.moregsid);
            if (!TextUtils.isEmpty(ma.moreUid)) {
                builder.addFormDataPart("uid", ma.moreUid);
            }
            builder.addFormDataPart("pinpai", mCompanyItemData.men_dian_ping_pai);
            builder.addFormDataPart("date", ma.moredate);
            builder.addFormDataPart("paginate", "10");
        } catch (Exception e) {
            MyAppLoggerUtils.syso("异常信息是》》》" + e);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    private void initRefresh() {
        // A fresh list means the next setData call drops the rows from the previous load.
        mendian = new ArrayList<>();
        page = 1;
        getData();
    }
}
