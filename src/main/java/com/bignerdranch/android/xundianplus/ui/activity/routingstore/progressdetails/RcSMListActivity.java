/*
 * Shows a paged list of store child rows for one store parent entry passed in through the intent,
 * using the same refresh and load-more pattern. page starts at 1, each response sets lastPage, and
 * its rows are appended to mendian before the whole list goes to the adapter. The request form
 * carries the entry's brand under men_dian_ping_pai, a fixed is value of 2, and filter values from
 * ma. getData itself returns early when no entry was passed, so neither listener can send a
 * request without one.
 */
package com.bignerdranch.android.xundianplus.ui.activity.routingstore.progressdetails;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.routingstore.progress.child.store.StoreChildAdapter;
import com.bignerdranch.android.xundianplus.datanet.myrequest.MyCallBack;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.MoreStoreData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreChildData;
import com.bignerdranch.android.xundianplus.model.routingstoreprogress.childprogress.store.StoreParentData;
import com.bignerdranch.android.xundianplus.ui.activity.visit.BaseActivity;
import com.bignerdranch.android.xundianplus.utils.MyAppLoggerUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import okhttp3.MultipartBody;

public class RcSMListActivity extends BaseActivity {
    /**
     * Intent extra key for the serializable StoreParentData; initData needs it to set the title
     * and start loading.
     */
    public static String GETMOREDaTA = "get_more_data";
    TextView tv_title;
    SmartRefreshLayout refreshLayout;
    ImageView img_back;
    RecyclerView rc_item;
    private StoreChildAdapter mStoreChildAdapter;
    private StoreParentData mStoreParentData;
    private int page = 1;
    private int lastPage;
    public ArrayList<StoreChildData> mendian;

    @Override
    protected int getContentView() {
        return R.layout.activity_progress_store_more;
    }

    @Override
    public void initView() {
        rc_item.setLayoutManager(new LinearLayoutManager(mActivity));
        mStoreChildAdapter = new StoreChildAdapter(mActivity);
        rc_item.setAdapter(mStoreChildAdapter);
    }

    @Override
    public void initData() {

        mStoreParentData = (StoreParentData) getIntent().getSerializableExtra(GETMOREDaTA);
        if (mStoreParentData == null) return;
        // Concatenating with an empty string turns a null brand into the text "null" rather than
        // passing null to setText.
        tv_title.setText("" + mStoreParentData.men_dian_ping_pai);
        initRefresh();
    }


    @Override
    public void initEvents() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshLayout.finishRefresh();
                initRefresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadmore();
                // Before any response lastPage is 0, so this branch also stops load-more while the
                // first page is still pending.
                if (page >= lastPage) {
                    showToast("已加载完全部数据");
                    return;
                }
                page++;
                getData();
            }
        });
        img_back.setOnClickListener(v -> onBackPressed());
    }

    private void getData() {
        if (mStoreParentData == null) return;
        mMyHttpForStr.postData("XDJD_men_dian_mx?page=" + page, new MyCallBack(mActivity) {
                    @Override
                    public void onSuccess(String s) {
                        super.onSuccess(s);
                        try {
                            MoreStoreData moreStoreData = gson.fromJson(s, new TypeToken<MoreStoreData>() {
                            }.getType());
                            // A null parse result leaves lastPage and the list unchanged and shows
                            // no toast.
                            if (moreStoreData == null) return;
                            lastPage = moreStoreData.last_page;
                            if (page == lastPage) {
                                showToast("已加载完全部数据");
                            }
                            // Appends this page after the earlier ones; a refresh starts over with
                            // the new list created in initRefresh.
                            mendian.addAll(moreStoreData.data);
                            mStoreChildAdapter.setData(mendian);

                        } catch (Exception e) {
                            showToast("没有更多数据了");
                        }
                    }
                }, ma.getToken(), getPictureParamBody()
        );
    }

    /**
     * Builds the form sent with every page request. uid is included only when non-empty. An
     * exception while adding parts is logged, and the parts added before it are kept.
     */
    public MultipartBody getPictureParamBody() {
        MultipartBody.Builder builder = new MultipartBody.Builder();
        try {
            builder.addFormDataPart("gsid", ma.moregsid);
            if (!TextUtils.isEmpty(ma.moreUid)) {
                builder.addFormDataPart("uid", ma.moreUid);
            }
            // Sent as the constant 2 on every page request.
            builder.addFormDataPart("is", "2");
            builder.addFormDataPart("men_dian_ping_pai", mStoreParentData.men_dian_ping_pai);
            builder.addFormDataPart("date", ma.moredate);
            builder.addFormDataPart("paginate", "10");
        } catch (Exception e) {
            MyAppLoggerUtils.syso("异常信息是》》》" + e);
        }
        builder.setType(MultipartBody.FORM);
        return builder.build();
    }

    /**
     * Resets the paging state; this must run before getData so that the request asks for page 1.
     */
    private void initRefresh() {
        mendian = new ArrayList<>();
        page = 1;
        getData();
    }
}
