/*
 * Shows a paged list of notices in a RecyclerView inside a SmartRefreshLayout, with two tabs that
 * choose the notice type (1 for rl_left, 0 for rl_right). initData attaches the adapter;
 * initEvents asks the host MainPageActivity for the new-notice state, loads page 1, and wires
 * pull-to-refresh (back to page 1) and load-more (next page). requestNoticeData fetches 10 items
 * per page off the main thread and appends them to mListDatas on the main thread. updateView shows
 * or hides each tab's red dot from the two flags it is given.
 */
package com.bignerdranch.android.xundianplus.ui.fragment.main;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.bignerdranch.android.xundianplus.MainPageActivity;
import com.bignerdranch.android.xundianplus.R;
import com.bignerdranch.android.xundianplus.adapter.notice.NoticeAdapter;
import com.bignerdranch.android.xundianplus.datanet.MySubscriber;
import com.bignerdranch.android.xundianplus.model.notice.Notice;
import com.bignerdranch.android.xundianplus.model.notice.NoticeData;
import com.bignerdranch.android.xundianplus.ui.fragment.BaseFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.OnClick;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 通知公告页面的
 */
public class NotifyMessageFragment extends BaseFragment {

    @BindView(R.id.rc_notice)
    RecyclerView rc_notice;// 收件箱，发件箱
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rl_left)
    RelativeLayout rl_left;// 收件箱状态
    @BindView(R.id.rl_right)
    RelativeLayout rl_right;// 发件箱状态

    @BindView(R.id.view_red_left)
    View view_red_left;// 红点
    @BindView(R.id.view_red_right)
    View view_red_right;// 红点

    /**
     * Page number sent to the server; recoverStart resets it to 1 and each load-more raises it by
     * one.
     */
    private int currentPage = 1;// 默认的页码
    /**
     * Sent as the type parameter of the request; requestNoticeData also uses it to choose which
     * tab is coloured as selected.
     */
    private int currentType = 1;// 1 是收件箱，0是发件箱
    private NoticeAdapter mNoticeAdapter;

    /**
     * Collects every page loaded for the current type. recoverStart replaces it with a new list
     * rather than clearing it, so a response that is still in flight can tell it belongs to an
     * older list.
     */
    private ArrayList<NoticeData> mListDatas = new ArrayList();


    @Override
    protected int getContentView() {
        return R.layout.fragment_notify_main;
    }

    @Override
    protected void initData() {
        rc_notice.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter receives the HTTP helper, the token and this fragment, so it can make its
        // own requests.
        mNoticeAdapter = new NoticeAdapter(mActivity, mMyHttpForStr, ma.getToken(),this);
        rc_notice.setAdapter(mNoticeAdapter);
    }

    @Override
    protected void initEvents() {
        // 先请求是否有新的通知公告
        ((MainPageActivity)mActivity).getTongZhiGongGao();

        // 加载出收件箱的数据
        recoverStart();
        // The first load happens here, before the refresh listeners are set.
        requestNoticeData(currentType, currentPage);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner is closed after a fixed 400 ms delay, not when the new data arrives.
                refreshlayout.finishRefresh(400);
                recoverStart();
                requestNoticeData(currentType, currentPage);
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // The page is raised before the request, so after page 1 the next load-more asks
                // for page 2.
                currentPage++;
                requestNoticeData(currentType, currentPage);
            }
        });

    }

    @OnClick({R.id.rl_left, R.id.rl_right})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_left:// 收件箱
                // These colours are set again by requestNoticeData from currentType.
                rl_left.setBackgroundColor(getResources().getColor(R.color.zhuti));
                rl_right.setBackgroundColor(getResources().getColor(R.color.huise));
                currentType = 1;
                recoverStart();
                requestNoticeData(currentType, currentPage);
                break;
            case R.id.rl_right:// 发件箱
                rl_left.setBackgroundColor(getResources().getColor(R.color.huise));
                rl_right.setBackgroundColor(getResources().getColor(R.color.zhuti));
                currentType = 0;
                recoverStart();
                requestNoticeData(currentType, currentPage);
                break;
        }

    }

    /**
     * 让各种状态恢复默认
     */
    private void recoverStart() {
        currentPage = 1;
        // A new list instance makes any response still pending for the old list fail the identity
        // check in onNext.
        mListDatas = new ArrayList<>();
    }

    /**
     * 根据上拉下拉等条件，重新获取消息通知数据
     */
    private void requestNoticeData(int currentType, int currentPage) {

        switch (currentType) {
            case 0:// 发件箱
                rl_left.setBackgroundColor(getResources().getColor(R.color.huise));
                rl_right.setBackgroundColor(getResources().getColor(R.color.zhuti));
                break;
            case 1:// 收件箱
                rl_left.setBackgroundColor(getResources().getColor(R.color.zhuti));
                rl_right.setBackgroundColor(getResources().getColor(R.color.huise));
                break;
        }

        // Captures the list this request belongs to, so onNext can compare it with the list that
        // is current when the response arrives.
        final ArrayList<NoticeData> requestList = mListDatas;
        // Type, page and page size are all sent as strings; the page size is fixed at 10.
        mRemoteService.getNoticeData(ma.getToken(), "" + currentType, "" + currentPage, "10")
                .subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
                .observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
                .subscribe(new MySubscriber<Notice>(mActivity) {
                    @Override
                    public void onNext(Notice notice) {
                        // Example: page 1 of type 1 is still loading when rl_right is clicked;
                        // recoverStart has replaced mListDatas, so the late type-1 result is
                        // dropped instead of being mixed into the type-0 list.
                        if (requestList != mListDatas) {
                            return;
                        }
                        // A null or empty result still hands the current list to the adapter and
                        // closes the load-more indicator.
                        if (notice != null && notice.data != null && notice.data.size() > 0) {
                            mListDatas.addAll(notice.data);
                        }
                        mNoticeAdapter.setData(mListDatas);
                        // Runs for every accepted response, including those started by a refresh
                        // or a tab click.
                        refreshLayout.finishLoadmore(400);
                    }
                });
    }

    /**
     * Makes the same host-activity call that initEvents makes first, to fetch the new-notice state
     * again.
     */
    public void refreshView(){
        ((MainPageActivity)mActivity).getTongZhiGongGao();
    }

    public void updateView(String newMsg, String newFSMsg) {
        // Only the exact string "有" shows a dot; null or any other value hides it.
        if ("有".equals(newMsg)) {
            view_red_left.setVisibility(View.VISIBLE);
        } else {
            view_red_left.setVisibility(View.GONE);
        }
        if ("有".equals(newFSMsg)) {
            view_red_right.setVisibility(View.VISIBLE);
        } else {
            view_red_right.setVisibility(View.GONE);
        }
    }
}
